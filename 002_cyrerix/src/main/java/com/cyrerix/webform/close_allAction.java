package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_CLOSE_ALL menu item.
 *
 */
class close_allAction extends Actions
{
    /**
     * Action for closing all windows; the work is done by the shared action executor.
     */
    public close_allAction()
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

        Manager.actionExecutor.onClose_allAction();
    }
}
