/*
 * Each action event calls the shared static executor's onTile_topAction(), ignoring the event
 * itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class tile_topAction extends Actions {
    public tile_topAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onTile_topAction();
    }
}
