/*
 * Each action event calls the shared static executor's onPasteAction(), ignoring the event itself.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

class pasteAction extends Actions {
    public pasteAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onPasteAction();
    }
}
