/*
 * Each action event calls the shared static executor's onWindowPreviousAction(), ignoring the
 * event itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class previousAction extends Actions {
    public previousAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onWindowPreviousAction();
    }
}
