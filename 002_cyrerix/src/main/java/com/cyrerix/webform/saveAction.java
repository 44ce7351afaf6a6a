/*
 * Each action event calls the shared static executor's onSaveAction(), ignoring the event itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class saveAction extends Actions {
    public saveAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onSaveAction();
    }
}
