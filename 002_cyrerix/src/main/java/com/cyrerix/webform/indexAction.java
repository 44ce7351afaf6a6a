/*
 * Each action event triggers the shared static executor's onIndexAction(); nothing from the event
 * is passed on.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class indexAction extends Actions {
    public indexAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onIndexAction();
    }
}
