package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_CUT menu item.
 *
 */
class cutAction extends Actions
{
    /**
     * Action for cut; the shared action executor decides what is cut.
     */
    public cutAction()
    {
        super();
    }

    /**
     * called when a hot key or menu/toolbar item assigned
     * to this action is pressed.
     *
     */
    public void actionPerformed(ActionEvent e)
    {
        Manager.actionExecutor.onCutAction();
    }
}
