package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.mask.v2_0.JTimeField;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * Time-mask cell editor. The key handling passes grid navigation out and the rest to JTimeField.
 */
public class GXTimeField extends JTimeField implements GXControl {
   GXCore1  m_gxGrid;
   /**
    * Default control constructor.
    */
   public GXTimeField( GXCore1 grid ) {
      super();
      m_gxGrid = grid;

      // Setup action command processing
      addActionListener( new GXActionCommands( grid ) );
   }

   /**
    * Retrieve the pointer to the grid control.
    */
   public GXCore1 grid() { return m_gxGrid; }

   /**
    * Returns true if the edit control has been modified.
    */
   public boolean getModify() { return super.getModified(); }

   /**
    * Sets the contents of the active grid control from the supplied style or
    * vice versa.
    * @param style The control style
    * @param bSetControl True to set the contents of the control to the message
    * that is passed in or false to set the value of the style from the control.
    */
   public void onSetGXStyle( GXStyle style, boolean bSetControl ) {
      if( bSetControl ) {
         onInitGXControl( style );
         setModified( false );
      } else {
         // Takes the display string, not the raw data, so the style keeps the formatted time.
         style.setValue( getDisplayString(), false );
      }
   }

   /**
    * Initializes the grid control from the current style. Can be used by
    * derived classes.
    * @param style The control style
    */
   public void onInitGXControl( GXStyle style ) {
      // The user attributes of the style serve as the time mask. Without them, the user data is
      // cleared.
      if( style.getIncludeUserAttrs() ) setMask( style.getUserAttrs() );
      else                              clearUserData();

      // With no value in the style, the previous contents stay in the control.
      if( style.getIncludeValue() ) setData( style.getValue(), false );
      if( style.getIncludeFont() ) setFont( style.getFont() );

      if( style.getIncludeBackground() ) setBackground( style.getBackground() );
      else                               setBackground( ((Component)grid()).getBackground() );

      if( style.getIncludeForeground() ) setForeground( style.getForeground() );
      else                               setForeground( ((Component)grid()).getForeground() );
   }

   /**
    * Called when the grid is about to exit edit mode and an attempt is being
    * made to verify if the cell data is valid. Derived classes should use this
    * to determine if the text entered is valid. Default implementation
    * always returns okay.
    * @return Returns true if the edit control contains valid data or false if
    * the data is invalid. If the data is invalid, edit mode will not be
    * exited.
    */
   public boolean onValidate() { return true; }

   /**
    * Abandon edit, restoring original contents. This method should be
    * derived by classes.
    * @return Returns true if the Cancel operation was successful or false if it
    * was unsuccessful and edit mode should not be exited.
    */
   public boolean onCancelEdit() {
      GXStyle style = grid().getCurrentCellStyle();
      setData( style.getValue(), false );
      return true;
   }


   /**
    * Render the control into a grid element.
    */
   public void draw( Graphics g, Rectangle rcElem, int nRow, int nCol,
                     GXStyle gxStyle ) {
      GXCell edCell = grid().getCurrentCell();
      GXLabel label;

      if( edCell != null && edCell.equals( new GXCell( nRow, nCol ) ) && isShowing()
        && !( g instanceof PrintGraphics ) ) return;

      // Forces vertical alignment 3 on the passed style before the label draws it. The change
      // stays on that style object.
      gxStyle.setVerticalAlignment( 3 );
      label = (GXLabel) grid().getGXControl( 1 );
      label.draw( g, rcElem, nRow, nCol, gxStyle );
   }

   /**
    * When set, the up and down arrow keys are passed to the grid instead of
    * being handled by this control.
    */
   boolean m_bPassUpDownKeyToGrid = false;
   public void setPassUpDownKeyToGrid( boolean bPassToGrid ) {
      m_bPassUpDownKeyToGrid = bPassToGrid;
   }
   public boolean getPassUpDownKeyToGrid() {
      return m_bPassUpDownKeyToGrid;
   }

   /**
    * The Grid Controls get key events first. Allow grid to process special
    * keystrokes and/or call appropriate virtual functions.
    */
   protected void processKeyEvent( KeyEvent e ) {
      // Only KEY_PRESSED events are handled. Typed and released events are dropped here and never
      // reach JTimeField or onTextModified.
      if( e.getID() == KeyEvent.KEY_PRESSED ) {
         switch( e.getKeyCode() ) {
         // Allow Cancel, Menu assignments, and Grid navigation
         case( KeyEvent.VK_TAB )      :
         case( KeyEvent.VK_ESCAPE )   :
         case( KeyEvent.VK_ENTER )    :
         case( KeyEvent.VK_PAGE_UP )  :
         case( KeyEvent.VK_PAGE_DOWN ):
            ((Component)grid()).dispatchEvent( e );
            return;
         
         case( KeyEvent.VK_LEFT ):
            // If you press the left arrow key with the cursor at the left edge,
            // then send the key to the grid.
            if( getCaretPosition() == getFirstDataPos() ) {
               ((Component)grid()).dispatchEvent( e );
               return;
            }
            break;
         case( KeyEvent.VK_RIGHT ):
            // Passes the key to the grid only once the caret is past the last data position, not
            // when it is on it.
            if( getCaretPosition() > getLastDataPos() ) {
               ((Component)grid()).dispatchEvent( e );
               return;
            }
            break;
         case( KeyEvent.VK_UP ):
         case( KeyEvent.VK_DOWN ):
            if( m_bPassUpDownKeyToGrid ) {
               ((Component)grid()).dispatchEvent( e );
               return;
            }
            break;
         }

         // Reached by all other keys and by arrows not at an edge. Each one is reported to the
         // grid as a text change, whether or not the field changed.
         super.processKeyEvent( e );// Invoke JTimeField keystroke analysis
         // Handle flagging the modified state
         GXCell cell = grid().getCurrentCell();
         grid().onTextModified( cell.row, cell.col );
      }
   }
}
