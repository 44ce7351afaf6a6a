/*
 * After the superclass handles the event, reads the "beanName" and "SmallIcon" values as String
 * and Icon and passes both to insertBeanAction().
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class tglInsertABeanAction extends ToggleAction {
    public tglInsertABeanAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Manager.actionExecutor.insertBeanAction((String) getValue("beanName"), (Icon) getValue("SmallIcon"));
    }
}
