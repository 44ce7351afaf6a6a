/*
 * Lets the ToggleAction superclass handle the event first, then passes this action itself to the
 * executor's onShowBeanToolbarAction().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class isBeanToolbarAction extends ToggleAction {
    public isBeanToolbarAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Manager.actionExecutor.onShowBeanToolbarAction(this);
    }
}
