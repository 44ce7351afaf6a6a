/*
 * Forwards each action event to the shared static executor's setSelectionToFront(); the event
 * object is not used.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class setSelectionToFrontAction extends Actions {
    public setSelectionToFrontAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.setSelectionToFront();
    }
}
