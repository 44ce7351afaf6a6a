/*
 * Lets the ToggleAction superclass handle the event first, then passes this action to the
 * executor's onShowLayoutToolbarAction().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class isLayoutToolbarAction extends ToggleAction {
    public isLayoutToolbarAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Manager.actionExecutor.onShowLayoutToolbarAction(this);
    }
}
