package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_CENTER_HORIZONTALLY menu item.
 *
 */
class centerHorizontallyAction extends Actions
{
    /**
     * Action for centering horizontally; the work is done entirely by the shared action executor.
     */
    public centerHorizontallyAction()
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
        Manager.actionExecutor.onCenterHorizontally();
    }
}
