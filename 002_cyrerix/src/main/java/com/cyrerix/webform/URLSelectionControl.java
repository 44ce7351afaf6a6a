package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXCore1;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

/* files and URL directories are loaded using a different control */
/* various extension of the FileSelectionControl */
public class URLSelectionControl extends FileSelectionControl {

  public URLSelectionControl( GXCore1 grid, String target) {
    super( grid, target);
  }

  /** Invoked when an action occurs. The action consists in selecting
      a file.*/
  public void actionPerformed(ActionEvent e) {
    if ( e.getSource() == super.m_cButton) {
      FileDialog fd = new FileDialog( Manager.getManager(), "Select HTML");
      
      // position the dialog in the middle of the screen
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension dialog = fd.getPreferredSize();
      fd.setLocation(screen.width/2 - dialog.width, screen.height/2 - dialog.height);
      fd.show();
      
      String directory = fd.getDirectory();
      String file = fd.getFile();
      
      // Both are null when the user cancels, in which case nothing is changed.
      if (directory != null && file != null) {
        String dir = directory + file;
        super.m_UrlString = new StringBuffer( "file:///").append(dir).toString();
        super.m_cTextField.setText( super.m_UrlString );
        super.m_bModified = true;
        if ( super.m_gxGrid != null ) {
          GXCell cell = super.m_gxGrid.getCurrentCell();
          // The grid is notified of the current cell only when there is one, so it can take the
          // new value.
          if ( cell != null )
            ((PropGrid) super.m_gxGrid).onFileSelection( cell.row, cell.col );
        }
      }
   }
 }  
}
