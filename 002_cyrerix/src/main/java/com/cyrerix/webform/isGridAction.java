/*
 * After the ToggleAction superclass handles the event, passes this action to the shared executor's
 * onHideGridAction().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class isGridAction extends ToggleAction {
    public isGridAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Manager.actionExecutor.onHideGridAction(this);
    }
}
