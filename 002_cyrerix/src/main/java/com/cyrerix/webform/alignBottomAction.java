package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_ALIGN_BOTTOM menu item.
 *
 */
class alignBottomAction extends Actions
{
    /**
     * Action for aligning to the bottom; the executor decides what is aligned and how.
     */
    public alignBottomAction()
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
        Manager.actionExecutor.onAlignBottom();
    }
}
