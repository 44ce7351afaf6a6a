package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_COPY menu item.
 *
 */

class copyAction  extends Actions
{
    /**
     * Action for copy; the shared action executor decides what is copied.
     */
    public copyAction()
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
        Manager.actionExecutor.onCopyAction();

    }
}
