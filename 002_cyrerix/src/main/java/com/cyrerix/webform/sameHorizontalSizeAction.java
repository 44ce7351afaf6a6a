/*
 * Forwards each action event to the shared static executor's onSetSameHorizontalSize(); the event
 * object is not used.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class sameHorizontalSizeAction extends Actions {
    public sameHorizontalSizeAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onSetSameHorizontalSize();
    }
}
