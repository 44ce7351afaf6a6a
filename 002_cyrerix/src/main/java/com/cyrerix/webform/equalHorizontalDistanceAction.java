package com.cyrerix.webform;

import java.awt.event.ActionEvent;

//===========================================================================
/**
 * action implementation for ID_SET_EQUAL_HORIZONTAL_DISTANCE menu item.
 *
 */
class equalHorizontalDistanceAction extends Actions
{
    /**
     * Action for setting equal horizontal spacing; the work is done entirely by the shared action
     * executor.
     */
    public equalHorizontalDistanceAction()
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
        Manager.actionExecutor.onSetEqualHorizontalDistance();
    }
}
