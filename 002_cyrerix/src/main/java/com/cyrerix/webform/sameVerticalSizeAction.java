/*
 * Forwards each action event to the shared static executor's onSetSameVerticalSize(); the event
 * object is not used.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class sameVerticalSizeAction extends Actions {
    public sameVerticalSizeAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onSetSameVerticalSize();
    }
}
