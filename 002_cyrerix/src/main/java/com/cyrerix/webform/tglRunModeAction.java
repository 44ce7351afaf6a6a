/*
 * After the superclass handles the event, fills the inherited manager field from the action's
 * "manager" value if still null, then calls onRunModeAction().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class tglRunModeAction extends ToggleAction {
    public tglRunModeAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        if(manager == null)
            manager = (Manager) getValue("manager");

        Manager.actionExecutor.onRunModeAction();
    }        
}
