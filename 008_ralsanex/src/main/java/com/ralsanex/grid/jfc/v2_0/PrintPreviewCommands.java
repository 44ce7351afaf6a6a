/*
 * Maps exact, case-sensitive action commands to page navigation or printing on the given
 * OBPrintPreview. Any other command is ignored.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewCommands implements ActionListener 
{

  public PrintPreviewCommands( OBPrintPreview view) 
  {
    m_view = view;
  }

  public void actionPerformed( ActionEvent e ) 
  {
    String c = e.getActionCommand();
    // A null action command would throw here, since equals is called on it.
    if( c.equals("FIRST") )
      m_view.showFirstPage();
    else if( c.equals("LEFT") )
      m_view.showPrevPage();
    else if( c.equals("RIGHT") )
      m_view.showNextPage();
    else if( c.equals("LAST") )
      m_view.showLastPage();
    else if( c.equals("PRINT") )
      m_view.selectedPrint();
  }

  OBPrintPreview m_view;
}
