/*
 * Hands each action event on to the shared static executor's onExitAction(); no event data is
 * passed along.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class exitAction extends Actions {
    public exitAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onExitAction();
    }
}
