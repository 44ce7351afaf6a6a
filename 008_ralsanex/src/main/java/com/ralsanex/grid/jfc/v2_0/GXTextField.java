package com.ralsanex.grid.jfc.v2_0;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Cell editor built on JTextField. It is added to the grid hidden, and the grid shows it over the
 * cell being edited.
 */
public class GXTextField extends JTextField implements GXControl {
   // Adjustment and alignment
    public final static int STANDARD = 1;
    /**
     * LEFT and TOP share the value 1 with STANDARD, so a caller cannot tell an explicit left or
     * top from the default.
     */
    public final static int LEFT     = 1;
    public final static int CENTER   = 3;
    public final static int RIGHT    = 2;
    public final static int TOP      = 1;
    public final static int BOTTOM   = 2;
    
    // Border type
    public final static int NONE   = 0;
    public final static int INSET  = 1;
    public final static int RAISED = 2;
    public final static int NORMAL = 3;

   GXCore1       m_gxGrid;     // Pointer to core

   /**
    * -1 means no limit. Any other value caps the length when a key would add a character.
    */
   int       m_nMaxLength = -1;     // Maximum entry length in characters
   boolean   m_bModified  = false;  // true if the data has been modified

   /**
    * Default control constructor.
    */
   public GXTextField( GXCore1 grid ) {
      super();

      m_gxGrid      = grid;
      m_nMaxLength  = -1;
      m_bModified   = false;

      // Leaves 1 pixel above and below and 5 pixels left and right between the border and the
      // text.
      setBorder( new EmptyBorder( 1, 5, 1, 5 ) );
      ((Container)grid).add( this );
      setVisible( false );
   }

   /**
    * Retrieve the pointer to the grid control.
    */
   public GXCore1 grid() {
      return m_gxGrid;
   }

   /**
    * Returns true if the edit control has been modified.
    */
   public boolean getModify() {
      return m_bModified;
   }

   /**
    * Initializes the grid control from the current style. Can be used by
    * derived classes.
    */
   public void onInitGXControl( GXStyle style, GXTextField text ) {
      if( style.getIncludeFont() ) text.setFont( style.getFont() );
      if( style.getIncludeValue() ) text.setText( style.getValue() );
      else                          text.setText( "" );

      // Loading text from the style is not a user edit, so the modified flag is cleared after
      // setText.
      m_bModified = false;
      text.setAlignmentX( 0.5F );

      if( style.getIncludeBackground() ) text.setBackground( style.getBackground() );
      else                               text.setBackground( ((Component)grid()).getBackground() );

      if( style.getIncludeForeground() ) text.setForeground( style.getForeground() );
      else                               text.setForeground( ((Component)grid()).getForeground() );

      // A style without a max length resets the limit to -1, so a limit from the previously edited
      // cell does not carry over.
      if( style.getIncludeMaxLength() ) m_nMaxLength = style.getMaxLength();
      else                              m_nMaxLength = -1;
   }

   /**
    * Sets the contents of the active grid control from the supplied style or
    * vice versa.
    * @param style The control style
    * @param bSetControl True to set the contents of the control to the message
    * that is passed in or false to set the value of the style from the control.
    */
   public void onSetGXStyle( GXStyle style, boolean bSetControl ) {
      if( bSetControl ) {
         onInitGXControl( style, this );
         m_bModified = false;
      } else {
         // Copies the current text back into the style. The control's own content is left as it
         // is.
         style.setValue( super.getText(), false );
      }
   }

   /**
    * Abandon edit, restoring original contents. Derived classes can override.
    * @return Returns true if the Cancel operation was successful or false if it
    * was unsuccessful and edit mode should not be exited.
    */
   public boolean onCancelEdit() {
      GXStyle style = grid().getCurrentCellStyle();
      // Restores the value still held in the cell style, which edits reach only through
      // onSetGXStyle(style, false).
      setText( style.getValue() );
      return true;
   }

   /**
    * Called when the grid is about to exit edit mode and an attempt is being
    * made to verify if the cell data is valid. Derived classes should use this
    * to determine if the text entered is valid.
    * @return Returns true if the edit control contains valid data or false if
    * the data is invalid. If the data is invalid, edit mode will not be
    * exited.
    */
   public boolean onValidate() {
      return true;
   }

   /**
    * Called to validate the text entered by the user. Derived classes can
    * override to verify the characters as they are typed by the user.
    * @param sEdit The contents of the edit control
    * @return true if the contents of the edit control are valid or false and
    * the keystroke will be ignored.
    */
   public boolean onValidateString( String sEdit ) { return( true ); }

   /**
    * When the user types in an invalid character. Derived classes can override
    * to warn the user when the keystroke is rejected due to invalid
    * characters.
    */
   public void onInvalidKeyPressed( char theChar ) {
   }

   /**
    * Render a GXTextField control into a grid element.
    */
   public void draw( Graphics g, Rectangle cellRect, int nRow, int nCol,
                     GXStyle style ) {
      GXCell      edCell = grid().getCurrentCell();
      GXLabel     label;

      // While this cell is being edited on screen, the live control shows the text, so nothing is
      // drawn under it. Printing always draws, because the control is not part of the printout.
      if( edCell != null && edCell.row == nRow && edCell.col == nCol && isShowing()
        && !( g instanceof PrintGraphics ) ) return;
      // Static rendering is handed to the grid control at index 1, which is cast to GXLabel.
      label = (GXLabel) grid().getGXControl( 1 );
      label.draw( g, cellRect, nRow, nCol, style );
   }

   /**
    * The opaque keyword tells the graphics engine that we will paint every pixel
    * inside the rectangle. If you have an oval domain and a transparent
    * background, you should return false. If your cell is opaque and you need to
    * avoid flashing when your background color matches the surrounding Frame, you
    * must return true.
    */
   public boolean isOpaque() { return false; }

   /**
    * The Grid Controls get key events first. Allow grid to process special
    * keystrokes and/or call appropriate virtual functions.
    */
   protected void processKeyEvent( KeyEvent e ) {
      int nCode = e.getKeyCode();

      switch( nCode ) {
         // The following are routed to the grid like any other key event.
         case( KeyEvent.VK_ESCAPE )    :
         case( KeyEvent.VK_TAB )       :
         case( KeyEvent.VK_PAGE_UP )   :
         case( KeyEvent.VK_PAGE_DOWN ) :
            ((Component)grid()).dispatchEvent( e );
            return;

         // The carriage return key moves to the next cell on the right.
         case( KeyEvent.VK_ENTER )     :
            grid().moveToNextCell( KeyEvent.VK_RIGHT );     
            return;

         // The following handles navigation keystrokes
         case( KeyEvent.VK_LEFT )      :
            // Moves to the previous cell only on KEY_PRESSED with the caret at the start. The
            // event still goes to the field, so the caret moves as usual when not at the edge.
            if( e.getID() == KeyEvent.KEY_PRESSED && getCaretPosition() <= 0 ) {
               grid().moveToNextCell( KeyEvent.VK_LEFT );
            }
            super.processKeyEvent( e );
            return;
         // Up and down always change cells. The field never sees these keys.
         case( KeyEvent.VK_UP )        :
            grid().moveToNextCell( KeyEvent.VK_UP );          
            return;
         case( KeyEvent.VK_RIGHT )     :
            // Same rule at the end of the text, so a right arrow inside the text only moves the
            // caret.
            if( e.getID() == KeyEvent.KEY_PRESSED
                   && getCaretPosition() >= getText().length() ) {
               grid().moveToNextCell( KeyEvent.VK_RIGHT );
            }
            super.processKeyEvent( e );
            return;
         case( KeyEvent.VK_DOWN )      :
            grid().moveToNextCell( KeyEvent.VK_DOWN );        
            return;
      }

      // Verify that the text does not exceed the maximum length and if the
      // virtual function indicates that this is an invalid keystroke, notify
      // through onInvalidKeyPressed
      boolean bTrans = ( m_nMaxLength == -1 || getText() == null ||
                                        getText().length() < m_nMaxLength ||
                                        e.getID() != KeyEvent.KEY_TYPED ||
                                        Character.isISOControl( e.getKeyChar() ) );
      // The arrows and Enter have already returned above, so only Delete and Backspace actually
      // reach here. These keys shrink the text and skip the length and validation checks.
      boolean bActionKey = ( nCode == KeyEvent.VK_DOWN ||
                             nCode == KeyEvent.VK_UP || 
                             nCode == KeyEvent.VK_LEFT ||
                             nCode == KeyEvent.VK_RIGHT ||
                             nCode == KeyEvent.VK_DELETE ||
                             nCode == KeyEvent.VK_BACK_SPACE ||
                             nCode == KeyEvent.VK_ENTER );

      // Builds the text as it would read with the typed character at the caret. This ignores any
      // selection, so a keystroke that replaces a selection is checked as an insertion.
      String text = getText();
      if( getCaretPosition() < text.length() ) {
         text = text.substring( 0, getCaretPosition() ) + e.getKeyChar()
                       + text.substring( getCaretPosition() );
      } else {
         text = text + e.getKeyChar();
      }

      if( !bActionKey && ( !bTrans || !onValidateString( text ) ) ) {
         onInvalidKeyPressed( e.getKeyChar() );
      } else {
         // Every accepted event, including KEY_RELEASED and keys that change nothing, marks the
         // cell as modified and notifies the grid.
         super.processKeyEvent( e ); // Invoke the key event

         // Handle flagging the modified state
         m_bModified = true;
         GXCell cell = grid().getCurrentCell();
         grid().onTextModified( cell.row, cell.col );
      }
   }

   /**
    * Sets the x offset of the edit window in response to a horizontal scroll
    * event. Currently, this operation does not make sense to do and this
    * function is not currently implemented.
    * @param nOffset The x offset of the edit window.
    */
   public void setXOffset( int nOffset ) {
   }

   /**
    * Returns a vector of strings associated with control wrapped according to
    * some criteria.
    */
   public static Vector wrapText( String string, int nCellWidth,
                                 boolean bWordWrap, FontMetrics fontMetrics ) {
      Vector      vString = new Vector();
      int         nStart = 0, nStringLength = 0;
      int         nWord, i;

      if( bWordWrap ) {
         for( i=0; i<string.length(); i++ ) {
            nStringLength += fontMetrics.charWidth( string.charAt( i ) );

            // Handle word wrap
            if( string.charAt( i ) == '\n' || nStringLength > nCellWidth ) {

               // Wrap back until the last space
               for( nWord = i; nWord > nStart; nWord-- ) {
                  if( string.charAt( nWord ) == '\n' ) break;
                  if( string.charAt( nWord ) == ' ' ) break;
               }

               // No break point was found after nStart, so the split falls at i and the
               // overflowing character starts the next line.
               if( nWord == nStart ) nWord = i;
               if( nWord != nStart || string.charAt( nWord ) == '\n' ) { // Ie, found a word or an empty line
                  vString.addElement( string.substring( nStart, nWord ) );
               }

               // Restart at the non space/newline
               nStart = ( string.charAt( nWord ) != '\n' &&
                                 string.charAt( nWord ) != ' ' ? nWord : nWord+1 );

               // Measures the carried-over text through i, so the next overflow test counts what
               // is already on the new line.
               if( nStart < i ) {
                  nStringLength = fontMetrics.stringWidth(
                        string.substring( nStart, i+1 ) );
               } else {
                  nStringLength = fontMetrics.charWidth( string.charAt( i ) );
               }
            }
         }
      } else {
         // Without word wrap, lines split only at newlines, whatever the width.
         for( i=0; i<string.length(); i++ ) {
            if( string.charAt( i ) == '\n' ) {
               vString.addElement( string.substring( nStart, i ) );
               nStart = i+1;
            }
         }
      }

      // Now handle the remaining string
      if( nStart < string.length() ) {
         vString.addElement( string.substring( nStart ) );
      } else {
         vString.addElement( new String() );
      }

      return vString;
   }
}
