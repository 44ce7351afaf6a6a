/*
 * Frame that previews and prints pages drawn by a subclass through getPageCount and showPage. The
 * Preview in the centre draws the current page onto a white paper rectangle sized by setPaperSize
 * and inset by the preview offset. The File and View menus route to the page methods, each of
 * which moves the Preview's page index and shows the one-based page number in the status bar.
 * Print sends every page, in order, to its own graphics from a toolkit print job.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public abstract class OBPrintPreview extends Frame implements ActionListener {
   
  public OBPrintPreview(String title) 
  {
    super(title);
    setLayout(new BorderLayout());
    // Creating the peer first lets the getInsets calls below return the frame's real decoration
    // sizes rather than zero.
    addNotify();
    // m_preView is assigned inline here, and every page method below depends on it.
    add("Center", m_preView  = new Preview(this));
    add("North",  new PrintPreviewTools(this));
    add("South",  status      = new PrintPreviewStatus());
    
    MenuBar mb;
    mb = new MenuBar();
    fileMenu = new Menu("File");
    MenuItem i1 = new MenuItem("Print"); i1.addActionListener(this);
    fileMenu.add(i1);
    i1 = new MenuItem("Exit"); i1.addActionListener(this);
    fileMenu.add(i1);
    mb.add(fileMenu);

    // Add the print preview commands now
    viewMenu = new Menu("View");
    i1 = new MenuItem("First"); i1.addActionListener(this);
    viewMenu.add(i1);
    i1 = new MenuItem("Previous"); i1.addActionListener(this);
    viewMenu.add(i1);
    viewMenu.addSeparator();
    i1 = new MenuItem("Next");  i1.addActionListener(this);
    viewMenu.add(i1);
    i1 = new MenuItem("Last");  i1.addActionListener(this);
    viewMenu.add(i1);
    mb.add(viewMenu);
    
    setMenuBar(mb);

    // This size is overridden by setSize(430, 270) a few lines later.
    setSize(getInsets().left + getInsets().right  + 600,
            getInsets().top  + getInsets().bottom + 500);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setSize(430, 270);
    setTitle("Untitled");
  }

  public void showFirstPage() {
    m_preView.showFirstPage();
    // The Preview index is zero-based, so page index 0 shows as "1"; with no pages the index stays
    // 0 and "1" is still shown.
    status.setMessage( String.valueOf( m_preView.getCurrentPageIndex()+1 ) );
  }
  public void showLastPage() {
    m_preView.showLastPage();
    status.setMessage( String.valueOf( m_preView.getCurrentPageIndex()+1 ) );
  }
  public void showPrevPage() {
    m_preView.showPrevPage(); 
    status.setMessage( String.valueOf( m_preView.getCurrentPageIndex()+1 ) );
  }
  public void showNextPage() {
    m_preView.showNextPage(); 
    status.setMessage( String.valueOf( m_preView.getCurrentPageIndex()+1 ) );
  }

  int       m_nPaperWidth  = 816;    // Eight and a half inches at 96 dpi
  int       m_nPaperHeight = 1056;   // Eleven inches at 96 dpi
  /**
   * No checks are made on the values; Preview uses them for the paper rectangle and for its scroll
   * limits.
   */
  public void setPaperSize( int nWidth, int nHeight )
  {
    m_nPaperWidth  = nWidth;
    m_nPaperHeight = nHeight;
  }

  /**
   * Pixel gap around the paper; Preview shifts the drawing by it and adds twice it to each scroll
   * range.
   */
  int m_nOffset = 50;
  public void setPreviewOffset( int nOffset ) { m_nOffset = nOffset; }
  public int  getPreviewOffset() { return m_nOffset; }

  public Dimension getPaperSize() { return new Dimension( m_nPaperWidth, m_nPaperHeight ); }

  public abstract int getPageCount();
  /**
   * Draws zero-based page nPage onto g; it is used for the translated preview graphics and for
   * each printer page alike.
   */
  public abstract void showPage( Graphics g, int nPage );

  Preview             m_preView;
  Menu                fileMenu;
  Menu                viewMenu;
  PrintPreviewStatus  status;

  protected void processWindowEvent(WindowEvent e) 
  {
    switch( e.getID() ) 
    {
      case WindowEvent.WINDOW_CLOSING:
        setVisible(false);
        dispose();
        break;
    }
    super.processWindowEvent(e);
  }
  public void actionPerformed( ActionEvent e ) 
  {
    if( e.getSource() instanceof MenuItem ) 
    {
      // A MenuItem's action command defaults to its label, and the match ignores case.
      String label = ((MenuItem)e.getSource()).getActionCommand();
      if( label.equalsIgnoreCase("Print") ) {
        selectedPrint();
      } else if( label.equalsIgnoreCase("Exit") ) 
      {
        setVisible(false);
        dispose();
      } else if( label.equalsIgnoreCase("First") ) 
          showFirstPage();
      else if( label.equalsIgnoreCase("Last") ) 
          showLastPage();
      else if( label.equalsIgnoreCase("Previous") ) 
          showPrevPage();
      else if( label.equalsIgnoreCase("Next") ) 
          showNextPage();
    }
  }

  void selectedPrint()
  {
    // A null print job means the print dialog was cancelled, so nothing is printed.
    PrintJob pjob = this.getToolkit().getPrintJob(this, "print", null);
    if (pjob != null)
    {
      for (int i = 0; i < getPageCount(); i++)
      {
        // Each getGraphics call starts a new printer page, and dispose finishes that page before
        // the next one.
        Graphics g = pjob.getGraphics();
        showPage( g, i );
        g.dispose();
      }
      pjob.end();
    }
  }
}
