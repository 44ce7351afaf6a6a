/*
 * Each action event calls the shared static executor's onNewAction(), ignoring the event.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class newAction extends Actions {
    public newAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onNewAction();
    }
}
