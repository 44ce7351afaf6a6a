/*
 * After the superclass handles the event, fills the inherited manager field from the action's
 * "manager" value when null, then calls onSelectionArrowChosen().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class tglSelectionArrowAction extends ToggleAction {
    public tglSelectionArrowAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        if(manager == null)
            manager = (Manager) getValue("manager");

        Manager.actionExecutor.onSelectionArrowChosen();
    }
}
