/*
 * Forwards every action event to the shared static executor's onSetEqualVerticalDistance(),
 * ignoring the event object itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class equalVerticalDistanceAction extends Actions {
    public equalVerticalDistanceAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onSetEqualVerticalDistance();
    }
}
