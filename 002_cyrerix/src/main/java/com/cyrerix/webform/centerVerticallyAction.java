package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for the center vertically menu item.
 *
 */
class centerVerticallyAction extends Actions
{
    /**
     * Action for centering vertically; the work is done entirely by the shared action executor.
     */
    public centerVerticallyAction()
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
        Manager.actionExecutor.onCenterVertically();
    }
}
