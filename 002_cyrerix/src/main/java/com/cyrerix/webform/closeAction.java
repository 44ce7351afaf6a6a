package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_CLOSE menu item.
 *
 */
class closeAction extends Actions
{
    /**
     * Action for closing the current window; the work is done by the shared action executor.
     */
    public closeAction()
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
        Manager.actionExecutor.onCloseAction();
    }
}
