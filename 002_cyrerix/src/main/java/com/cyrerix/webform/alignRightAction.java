package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_ALIGN_RIGHT menu item.
 *
 */
class alignRightAction extends Actions
{
    /**
     * Action for aligning to the right edge; the work is done by the shared action executor.
     */
    public alignRightAction()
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
        Manager.actionExecutor.onAlignRight();
    }
}
