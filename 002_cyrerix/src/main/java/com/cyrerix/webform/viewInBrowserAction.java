package com.cyrerix.webform;

import java.awt.event.ActionEvent;

/**
 * Action that forwards the view in browser command to the shared action executor.
 */
class viewInBrowserAction extends Actions {
    public viewInBrowserAction() {
        super();
    }

    /**
     * The shared executor does the work; this only forwards the command.
     */
    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onViewInBrowserAction();
    }
}
