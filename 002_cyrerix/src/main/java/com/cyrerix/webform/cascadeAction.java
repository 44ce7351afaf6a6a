package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_CASCADE menu item.
 *
 */
class cascadeAction extends Actions
{
    /**
     * Action for cascading windows; the work is done by the shared action executor.
     */
    public cascadeAction()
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
        Manager.actionExecutor.onCascadeAction();
    }
}
