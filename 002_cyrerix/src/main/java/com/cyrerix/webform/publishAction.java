/*
 * Each action event calls the shared static executor's onPublishAction(), ignoring the event
 * itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class publishAction extends Actions {
    public publishAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onPublishAction();
    }
}
