package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_ABOUT menu item.
 *
 */
class aboutAction extends Actions
{
    /**
     * Action bound to the About item; it hands the work to the shared action executor.
     */
    public aboutAction()
    {
        super();
    }

    //-----------------------------------------------------------------------
    /**
     * called when a hot key or menu/toolbar item assigned
     * to this action is pressed.
     *
     */
    public void actionPerformed(ActionEvent e)
    {
        Manager.actionExecutor.onAboutAction();
    }
}
