package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * Scrollable preview area. m_nTopRow and m_nLeftCol act as pixel scroll offsets, not grid rows and
 * columns.
 */
class Preview extends OBBase {

  public Preview( OBPrintPreview target ) 
  {
    m_target       = target;
  }

  public void showFirstPage() { 
    // The current page stays between 0 and getPageCount()-1. With no pages it stays at 0.
    if( m_nCurPage <= 0 ) return;
    m_nCurPage = 0;
    repaint();
  }
  public void showLastPage() { 
    if( m_target.getPageCount() == 0 ) return;
    m_nCurPage = m_target.getPageCount()-1;
    repaint();
  }
  public void showPrevPage() { 
    if( m_nCurPage <= 0 ) return;
    m_nCurPage--;
    repaint();
  }
  public void showNextPage() { 
    if( m_target.getPageCount() == 0 ) return;
    // Stops at the last page, so Next on the final page does nothing.
    if( m_nCurPage >= m_target.getPageCount()-1 ) return;
    m_nCurPage++;
    repaint();
  }

  public void setCurrentPageIndex( int nIndex ) {
    if( nIndex < 0 || nIndex >= m_target.getPageCount() ) return;
     m_nCurPage = nIndex;
    repaint();
  }
  public int  getCurrentPageIndex() { return m_nCurPage; }

  public void draw( Graphics g ) 
  {
    Dimension d = getSize();
    // Clips out the scrollbar areas so the paper never draws under them.
    g.clipRect(0, 0, d.width-getVScrollbarWidth(), d.height-getHScrollbarHeight() );

    g.setColor( SystemColor.controlShadow );
    g.fillRect( 0, 0, d.width, d.height );

    int nOffset      = m_target.getPreviewOffset();
    int nPaperWidth  = m_target.getPaperSize().width;
    int nPaperHeight = m_target.getPaperSize().height;

    // Shifts so that paper coordinate (0,0) lands at the offset, minus the scroll position.
    g.translate( -m_nLeftCol + nOffset, -m_nTopRow + nOffset );

    // Draw the paper and its border
    g.setColor( Color.white ); g.fillRect( 0,0, nPaperWidth,nPaperHeight );
    g.setColor( Color.black ); g.drawRect( 0,0, nPaperWidth,nPaperHeight );
    g.drawRect( 1,1, nPaperWidth-2,nPaperHeight-2 );

    // Paint the current page
    if( m_target.getPageCount() > 0 ) m_target.showPage( g, m_nCurPage );
    
    // Restore the translation before drawing the border
    g.translate( m_nLeftCol - nOffset, m_nTopRow - nOffset );
    drawBorder( g, d );
  }

  /**
  * This function draws the border for the preview and looks like a beveled button
  * with no raised or lowered areas in the middle.
  */
  void drawBorder( Graphics g, Dimension d )
  {
    int nW = getVScrollbarWidth();
    int nH = getHScrollbarHeight();
    // Fills the corner square where the two scrollbars meet.
    g.setColor( SystemColor.control ); g.fillRect( d.width - nW, d.height - nH, nW, nH );
    g.draw3DRect( 0, 0, d.width-1, d.height-1, false );
    g.drawRect(   1, 1, d.width-3, d.height-3 );
    g.setColor( SystemColor.controlDkShadow );  
    g.drawLine(   1, 1, d.width-2, 1 );
    g.drawLine(   1, 1, 1, d.height-3 );
  }

  // --- Methods used by the scrollbars ---

  /**
  * This controls the maximum value of the vertical scrollbar.
  */
  public int getMaxTopRow() { 
    int nOffset = m_target.getPreviewOffset();
    // The scroll range covers the paper plus the offset on both sides and the scrollbar, minus the
    // view. For example, 1056 - 500 + 100 + 16 = 672. The result is never negative.
    int n = ( (int) ( m_target.getPaperSize().height )
                - getSize().height + 2*nOffset + getHScrollbarHeight() );
    return( n > 0 ? n : 0 );
  }

  /**
  * This controls the maximum value of the horizontal scrollbar.
  */
  public int getMaxLeftCol() { 
    int nOffset = m_target.getPreviewOffset();
    int n = ((int) ( m_target.getPaperSize().width )
                - getSize().width + 2*nOffset + getVScrollbarWidth() );
    return( n > 0 ? n : 0 );
  }

  OBPrintPreview    m_target;
  int               m_nCurPage;     // Current page to print
}
