package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_CLEAR_MSGS menu item.
 *
 */
class clearMessagesAction extends Actions
{
    /**
     * Action that clears the message output; the work is done by the shared action executor.
     */
    public clearMessagesAction()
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
        Manager.actionExecutor.onClearMessagesAction();
    }
}
