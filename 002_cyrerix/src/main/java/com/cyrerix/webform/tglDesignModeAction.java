/*
 * After the superclass handles the event, fills the inherited manager field from the action's
 * "manager" value if still null, then calls onDesignModeAction().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class tglDesignModeAction extends ToggleAction {
    public tglDesignModeAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        if(manager == null)
            manager = (Manager) getValue("manager");

        Manager.actionExecutor.onDesignModeAction();
    }
}
