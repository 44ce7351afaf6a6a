package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_ALIGN_LEFT menu item.
 *
 */
class alignLeftAction extends Actions
{
    /**
     * Action for aligning to the left edge; the work is done by the shared action executor.
     */
    public alignLeftAction()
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
        Manager.actionExecutor.onAlignLeft();
    }
}
