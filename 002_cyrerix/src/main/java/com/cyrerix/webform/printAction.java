/*
 * Each action event calls the shared static executor's onPrintAction(), ignoring the event itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class printAction extends Actions {
    public printAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onPrintAction();
    }
}
