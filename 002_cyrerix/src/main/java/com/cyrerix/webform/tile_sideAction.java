/*
 * Each action event calls the shared static executor's onTile_sideAction(), ignoring the event
 * itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class tile_sideAction extends Actions {
    public tile_sideAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onTile_sideAction();
    }
}
