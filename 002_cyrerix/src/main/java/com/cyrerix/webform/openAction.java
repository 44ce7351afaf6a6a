/*
 * Each action event calls the shared static executor's onOpenAction(), ignoring the event itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class openAction extends Actions {
    public openAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onOpenAction();
    }
}
