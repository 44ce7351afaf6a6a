package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_DELETE menu item.
 *
 */
class deleteAction extends Actions
{
    /**
     * Action for delete; the shared action executor decides what is deleted.
     */
    public deleteAction()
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
        Manager.actionExecutor.onDeleteAction();
    }
}
