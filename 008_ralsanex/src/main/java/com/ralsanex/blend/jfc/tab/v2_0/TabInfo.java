package com.ralsanex.blend.jfc.tab.v2_0;

import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 *	This class encapsulates all the information needed for a tab.
 */
class TabInfo implements Serializable
{
   JPanel  panel;
   String  label;
   int     length;
   int     imgID;
   
   // The key Modifiers
   int     m_nModifiers = 0;
   
   // The hot key
   int     m_nKey = 0;
   
   // Save the Horizontal Scrollbar information
   int  m_nHMax;
   int  m_nHMin;
   int  m_nHValue;
   int  m_nHVisible;
   
   // Save the Vertical Scrollbar information
   int  m_nVMax;
   int  m_nVMin;
   int  m_nVValue;
   int  m_nVVisible;
   
   // Remember if the scorllbar has ever been initialized
   boolean m_bInitialized = false;
   
   public TabInfo(JPanel pnl, String lbl, int len, int img)
   {
      // The hot key and modifiers default to 0.
      this(pnl, lbl, len, img, 0, 0);
   }
   
   public TabInfo(JPanel pnl, String lbl, int len, int img, int ky)
   {
      this(pnl, lbl, len, img, ky, 0);
   }
   
   /**
    * The label, panel and key values are stored as given; no value is checked or copied.
    */
   public TabInfo(JPanel pnl, String lbl, int len, int img, int ky, int md)   
   {
      label   = lbl;
      length  = len;
      panel   = pnl;
      imgID   = img;
      
      // Set the modifiers
      m_nModifiers = md;
      
      // Set the key
      m_nKey = ky;
   }
   
   
   /**
    *	Set the information for the HScrollbar. This is used to remember the 
    *  the last state of the horizontal scrollbar
    *  @param  nValue   the current value of the scrollbar
    *  @param  nVisible the visible area of the scrollbar
    *  @param  nMin     the minimum value the scrollbar
    *  @param  nMax     the maximum value of the scrollbar
    *  @see    #getHScrollbarInfo(JScrollBar)
    */
   public void setHScrollbarInfo(int nValue, int nVisible, int nMin, int nMax)
   {
      // We have been initialized
      m_bInitialized = true;
     
      // Save the values
      m_nHMax = nMax;
      m_nHMin = nMin;
      m_nHValue = nValue;
      m_nHVisible = nVisible;
   }   


   /**
    * get the saved information of the HScrollbar
    * @param   bar   The Scrollbar to get the information
    * @return  true if the scrollbar has ever been initialized otherwise false
    * @see     #setHScrollbarInfo(int, int, int, int)
    */
   public boolean getHScrollbarInfo(JScrollBar bar)
   {
      // Has the scrollbar been initialized?
      if(m_bInitialized && bar.getOrientation() == JScrollBar.HORIZONTAL)
      {
         // Set the values for the scrollbar
         bar.setValues(m_nHValue, m_nHVisible, m_nHMin, m_nHMax);
         return true;
      }
      
         // not initialized
      return false;   
   }


   /**
    *	Set the information for the VScrollbar. This is used to remember the 
    *  the last state of the Vertical scrollbar
    *  @param  nValue   the current value of the scrollbar
    *  @param  nVisible the visible area of the scrollbar
    *  @param  nMin     the minimum value the scrollbar
    *  @param  nMax     the maximum value of the scrollbar
    *  @see    #getVScrollbarInfo(JScrollBar)
    */
   public void setVScrollbarInfo(int nValue, int nVisible, int nMin, int nMax)
   {
      // We have been initialized
      m_bInitialized = true;
     
      // Save the values
      m_nVMax = nMax;
      m_nVMin = nMin;
      m_nVValue = nValue;
      m_nVVisible = nVisible;
   }


   /**
    * get the saved information of the VScrollbar
    * @param   bar   The Scrollbar to get the information
    * @return  true if the scrollbar has ever been initialized otherwise false
    * @see     #setVScrollbarInfo(int, int, int, int)
    */
   public boolean getVScrollbarInfo(JScrollBar bar)
   {
      // Has the scrollbar been initialized?
      if(m_bInitialized && bar.getOrientation() == JScrollBar.VERTICAL)
      {
         // Set the values for the scrollbar
         bar.setValues(m_nVValue, m_nVVisible, m_nVMin, m_nVMax);
         return true;
      }
      
         // not initialized
      return false;   
   }
}
