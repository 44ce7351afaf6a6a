/*
 * Each action event calls the shared static executor's onOptionsAction(), ignoring the event
 * itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class optionsAction extends Actions {
    public optionsAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onOptionsAction();
    }
}
