/*
 * Forwards each action event to the shared static executor's setSelectionToBack(); the event
 * object is not used.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class setSelectionToBackAction extends Actions {
    public setSelectionToBackAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.setSelectionToBack();
    }
}
