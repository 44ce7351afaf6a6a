/*
 * Lets the ToggleAction superclass handle the event first, then passes this action to the
 * executor's onShowMainToolbarAction().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class isStandardToolbarAction extends ToggleAction {
    public isStandardToolbarAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Manager.actionExecutor.onShowMainToolbarAction(this);
    }
}
