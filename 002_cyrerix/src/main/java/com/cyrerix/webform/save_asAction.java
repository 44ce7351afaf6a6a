/*
 * Each action event calls the shared static executor's onSave_asAction(), ignoring the event
 * itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class save_asAction extends Actions {
    public save_asAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onSave_asAction();
    }
}
