/*
 * Forwards each action event to the shared static executor's onContentsAction(); the event object
 * is not used.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class table_contentsAction extends Actions {
    public table_contentsAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onContentsAction();
    }
}
