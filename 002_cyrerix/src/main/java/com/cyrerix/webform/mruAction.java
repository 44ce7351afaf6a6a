/*
 * Casts the event source to JMenuItem and hands that item to the executor's onMRUAction(); any
 * other source throws ClassCastException.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

class mruAction extends Actions {
    public mruAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        Manager.actionExecutor.onMRUAction((JMenuItem)e.getSource());
    }
}
