/*
 * Each action event calls the shared static executor's onWindowNextAction(), ignoring the event
 * itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class nextAction extends Actions {
    public nextAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onWindowNextAction();
    }
}
