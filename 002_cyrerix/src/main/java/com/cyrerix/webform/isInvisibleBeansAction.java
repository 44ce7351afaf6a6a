/*
 * After the ToggleAction superclass handles the event, calls the executor's
 * onInvisibleBeanAction() without passing this action or the event.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class isInvisibleBeansAction extends ToggleAction {
    public isInvisibleBeansAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Manager.actionExecutor.onInvisibleBeanAction();
    }
}
