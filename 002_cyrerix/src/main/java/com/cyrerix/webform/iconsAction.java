/*
 * Hands each action event on to the shared static executor's onMinimizeAction(); the event object
 * goes unused.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class iconsAction extends Actions {
    public iconsAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onMinimizeAction();
    }
}
