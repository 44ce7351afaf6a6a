package com.ralsanex.grid.jfc.v2_0;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 *  This class is used to add the GXGrid as a KeyListener to other objects.
 *  It makes the other object a keypad for the GXGrid allowing for
 *  navigation of the cell selection.  This is helpful when the grid and
 *  spinner are placed in a split pane of a panel and should both have
 *  keyboard grid navigation.
 */

public class GXNavigateCommands extends KeyAdapter implements Serializable {
    /**
     * Grid that receives the forwarded key events.
     */
    GXCore1 m_gxGrid;

    public GXNavigateCommands(GXCore1 grid) {
        m_gxGrid = grid;
    }

    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        switch (key) {
            case 10:
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
                m_gxGrid.processKeyEvent(e);
                return;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_UP:
                if (e.getSource() instanceof GXSpinner) // check if the source is the spinner.
                {
                    return; // let the spinner deal with it
                }
            // Up and Down fall through to here when the source is not a spinner, so they reach the
            // grid like Left and Right. Any key not listed is left alone.
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_LEFT:
                m_gxGrid.processKeyEvent(e);
                return;
        }
    }
}
