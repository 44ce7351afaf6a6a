/*
 * Shows feedback text from other beans in a read-only, word-wrapped text area inside a scroll pane
 * that only scrolls vertically. Sources are attached with setMessageSources, which calls
 * addFeedbackListener(this) on each one, and each gotFeedback call replaces the whole text with
 * the newest message. Its own validation messages go through a private FeedbackMgr to listeners
 * added with addFeedbackListener. Most appearance properties pass straight through to the inner
 * JTextArea. getValuesMap and setValuesMap save and restore the bounds, the border type,
 * explicitly set colors and font, and the source list as a Map.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.util.BeanIO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.UIResource;

/**
 * Read-only text area bean that shows the feedback messages sent by its message sources.
 */
public class MessageListener extends JComponent 
  implements Serializable, ActionListener, BeanFeedbackI,
  FeedbackListener, FeedbackMgrI, BeanIO {
  
  static final long serialVersionUID = -2924560528051867505L;
  
  /**
   * Holds the listeners for this bean's own messages, added through addFeedbackListener; it is
   * separate from m_vMsgListener, which lists the beans this one listens to.
   */
  private FeedbackMgr m_cFeedbackMgr;
  private JScrollPane m_cScrollPane;
  private JTextArea m_cTextArea;
  /**
   * Beans this one is registered on; setMessageSources keeps only BeanFeedbackI entries here, and
   * getMessageSources returns this live vector.
   */
  private Vector m_vMsgListener   = new Vector();
  /**
   * Code of the installed border, 0 to 7 (see setBorderType); it starts at 0 with no border set,
   * so the constructor's call for type 7 installs the first border.
   */
  private int borderType = 0;
  public MessageListener ()
  {
    m_cTextArea = new JTextArea();
    m_cTextArea.setBackground(Color.white);
    // With horizontal scrolling off and line wrap on, long messages wrap at word boundaries
    // instead of scrolling sideways.
    m_cScrollPane = new JScrollPane(
      m_cTextArea,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    m_cScrollPane.setBackground(Color.white);
    setLayout(new BorderLayout());
    add("Center", m_cScrollPane);
    setBackgroundColor(Color.white);
    // line border
    setBorderType(7);
    setLineWrap(true);
    m_cFeedbackMgr = new FeedbackMgr();
    m_cTextArea.setWrapStyleWord(true);
    m_cTextArea.setEditable(false);
  }

  public void actionPerformed(ActionEvent e)
  {
  }

  public void addFeedbackListener(FeedbackListener listener) 
  {
    m_cFeedbackMgr.addFeedbackListener(listener);    
  }

  /**
   * Colors and font are read from the inner text area, so getValuesMap stores what the text area
   * shows.
   */
  public Color getBackgroundColor()
  {
    return m_cTextArea.getBackground();
  }

  public int getBorderType()
  {
    return borderType;
  }
  
  public Color getCursorColor()
  {
    return m_cTextArea.getCaretColor();
  }

  public Font getFont()
  {
    return m_cTextArea.getFont();
  }


  public Color getForegroundColor()
  {
    return m_cTextArea.getForeground();
  }

  /**
   * Returns the live vector rather than a copy, so editing it changes the list without registering
   * or removing this bean on any source.
   */
  public Vector getMessageSources()
  {
    return m_vMsgListener;
  }

  /**
   * A 1x1 minimum is the lower limit that setWidth and setHeight check against.
   */
  public Dimension getMinimumSize()
  {
    return new Dimension(1, 1);
  }

  public Dimension getPreferredSize()
  {
    return(new Dimension(250,100));
  }

  public Color getSelectedTextColor()
  {
    return m_cTextArea.getSelectedTextColor();
  }

  public Color getSelectionColor()
  {
    return m_cTextArea.getSelectionColor();
  }

  public String getText()
  {
    return m_cTextArea.getText();
  }

  /**
   * Example: bounds (10, 20, 250, 100) with border 7 give bounds.x=10, bounds.y=20,
   * bounds.width=250, bounds.height=100 and borderType=7. messageSources is stored as an Object[]
   * from the vector, and setValuesMap turns it back into a Vector.
   */
  public Map getValuesMap()
  {
    Map mapValues = new HashMap();
    Rectangle rectBounds = getBounds();
    mapValues.put("bounds.x", new Integer(rectBounds.x));
    mapValues.put("bounds.y", new Integer(rectBounds.y));
    mapValues.put("bounds.width", new Integer(rectBounds.width));
    mapValues.put("bounds.height", new Integer(rectBounds.height));
    mapValues.put("borderType", new Integer(borderType));
    // only values that were set explicitly (not look-and-feel defaults) are stored
    Color colVal = getBackgroundColor();
    if (!(colVal instanceof UIResource))
      mapValues.put("bgColor", colVal);
    colVal = getForegroundColor();
    if (!(colVal instanceof UIResource))
      mapValues.put("fgColor", colVal);
    colVal = getCursorColor();
    if (!(colVal instanceof UIResource))
      mapValues.put("cursorColor", colVal);
    colVal = getSelectedTextColor();
    if (!(colVal instanceof UIResource))
      mapValues.put("selectedTextColor", colVal);
    colVal = getSelectionColor();
    if (!(colVal instanceof UIResource))
      mapValues.put("selectionColor", colVal);
    Font font = getFont();
    if (!(font instanceof UIResource))
      mapValues.put("font", font);
    Vector vtNonVC = getMessageSources();
    mapValues.put("messageSources", vtNonVC.toArray());
    return mapValues;
  }

  /**
   * Replaces the text with the latest message instead of appending to it, and does not move the
   * caret the way setText does.
   */
  public void gotFeedback(FeedbackEvent evt)
  {
    m_cTextArea.setText(evt.getFeedbackString());
  }

  public boolean isBeanEditable()
  {
    return m_cTextArea.isEditable();
  }

  public boolean isLineWrap()
  {
    return m_cTextArea.getLineWrap();
  }

  /**
   * Draws nothing itself; the border, scroll pane and text area are painted by JComponent's paint
   * path, and each paint also lays out the scroll pane again.
   */
  public void paintComponent(Graphics g)
  {
    validate();
    doLayout();
    m_cTextArea.setText(m_cTextArea.getText());
  }

  // deserialization is not supported
  private void readObject(ObjectInputStream str) 
    throws ClassNotFoundException,IOException
  {
    throw new NotSerializableException (getClass ().getName ());
  }

  public void removeFeedbackListener(FeedbackListener listener) 
  {
    m_cFeedbackMgr.removeFeedbackListener(listener);    
  }

  /**
   * Level 0 is the level used for every size and range rejection in this class.
   */
  public void sendFeedbackToMgr(Object source, int logLevel, String string) 
  {
    m_cFeedbackMgr.sendFeedback(source, logLevel, string);
  }

  /**
   * Sets the color on the text area, the scroll pane and the component, so no differently colored
   * area shows behind the text.
   */
  public void setBackgroundColor(Color colBG)
  {
    m_cTextArea.setBackground(colBG);
    if (m_cScrollPane != null)
      m_cScrollPane.setBackground(colBG);
    super.setBackground(colBG);
  }

  public void setBeanEditable(boolean editable)
  {
    m_cTextArea.setEditable(editable);
  }
  
  /**
   * Codes 0 and above 7 give a 1-pixel empty border, 1/2 a lowered or raised bevel, 3/4 a soft
   * bevel, 5/6 an etched border, and 7 a line border. A call with the current code changes
   * nothing.
   */
  public void setBorderType(int type)
  {
    if( type != borderType )
    {
      borderType = type;
      AbstractBorder border = null;
      switch( type ) {
        case 0:
          border = new EmptyBorder(1, 1, 1, 1);
          break;

        case 1:
          border = new BevelBorder(BevelBorder.LOWERED);
          break;

        case 2:
          border = new BevelBorder(BevelBorder.RAISED);
          break;

        case 3:
          border = new SoftBevelBorder(SoftBevelBorder.LOWERED);
          break;

        case 4:
          border = new SoftBevelBorder(SoftBevelBorder.RAISED);
          break;

        case 5:
          border = new EtchedBorder(EtchedBorder.LOWERED);
          break;

        case 6:
          border = new EtchedBorder(EtchedBorder.RAISED);
          break;

        case 7:
          // Takes the component's foreground at the time of the call; setForegroundColor changes
          // only the text area, so it does not recolor this line.
          border = new LineBorder(getForeground());
          break;

        default:
          border = new EmptyBorder(1, 1, 1, 1);
      }
      setBorder(border);
    }
  }

  public void setCursorColor(Color colCursor)
  {
    m_cTextArea.setCaretColor(colCursor);
  }

  
  /**
   * Setting the text again through setText puts the caret back at position 0 after the font
   * change.
   */
  public void setFont(Font font)
  {
    m_cTextArea.setFont(font);
    setText(getText());
  }
  
  public void setForegroundColor(Color colFG)
  {
    m_cTextArea.setForeground(colFG);
  }
  
  /**
   * Example: setHeight(0) reports "Height should be between 1 and 9999" and keeps the size, while
   * setHeight(150) calls setSize(getWidth(), 150), which is still rejected while the width is 0.
   */
  public void setHeight(int nHeight)
  {
    // getMinimumSize gives a lower limit of 1, matching the check in setSize.
    if(nHeight > 9999)
    {
      sendFeedbackToMgr(this, 0, 
        "Height should be between " + (getMinimumSize() != null ? getMinimumSize().height : 1) + " and 9999");
      return;
    }
    if(getMinimumSize() != null)
      if(nHeight < getMinimumSize().height)
      {
        sendFeedbackToMgr(this, 0, 
          "Height should be between " + getMinimumSize().height + " and 9999");
        return;
      }
    setSize(getWidth(), nHeight);
  }

  public void setLineWrap(boolean lineWrap)
  {
    m_cTextArea.setLineWrap(lineWrap);
  }

  /**
   * First calls removeFeedbackListener(this) on each current BeanFeedbackI source, then registers
   * on each BeanFeedbackI in the new list.
   */
  public void setMessageSources(Vector vMsgListener)
  {
    Object msgListener;
    
    for(int i=0; i<m_vMsgListener.size(); i++)
    {
      msgListener = m_vMsgListener.elementAt(i);
      if(msgListener instanceof BeanFeedbackI)
        ((BeanFeedbackI) msgListener).removeFeedbackListener(this);
    }
    vMsgListener = new Vector(vMsgListener);
    m_vMsgListener.removeAllElements();
    // The new list is copied first, so passing the vector returned by getMessageSources keeps its
    // sources.
    for(int i=0; i<vMsgListener.size(); i++)
    {
      msgListener = vMsgListener.elementAt(i);
      // Entries that are not BeanFeedbackI are dropped without any message.
      if(msgListener instanceof BeanFeedbackI)
      {
        m_vMsgListener.add(msgListener);
        ((BeanFeedbackI)msgListener).addFeedbackListener(this);
      }
    }
  }
  
  public void setSelectedTextColor(Color colSelectText)
  {
    m_cTextArea.setSelectedTextColor(colSelectText);
  }

  public void setSelectionColor(Color colSelectBG)
  {
    m_cTextArea.setSelectionColor(colSelectBG);
  }

  /**
   * Rejects sizes below 1 with a feedback message instead of an exception; the 9999 cap is checked
   * only in setWidth and setHeight.
   */
  public void setSize(int width, int height)
  {
    if(width < 1 || height < 1)
    {
      sendFeedbackToMgr(this, 0, 
        "Width and height should be greater than 0");
      return;
    }
    super.setSize(width, height);
  }
  
  /**
   * Moving the caret to 0 scrolls the view back to the start of the new text.
   */
  public void setText(String newText)
  {
    m_cTextArea.setText(newText);
    m_cTextArea.setCaretPosition(0);
  }

  /**
   * Requires the keys bounds.x, bounds.y, bounds.width, bounds.height, borderType and
   * messageSources with the types that getValuesMap writes. Missing colors or font leave the
   * current values in place.
   */
  public void setValuesMap(Map mapValues)
  {
    Integer valueX = (Integer)mapValues.get("bounds.x"); 
    Integer valueY = (Integer)mapValues.get("bounds.y"); 
    Integer valueWidth = (Integer)mapValues.get("bounds.width"); 
    Integer valueHeight = (Integer)mapValues.get("bounds.height");
    Rectangle rectBounds = new Rectangle(valueX.intValue(), valueY.intValue(), valueWidth.intValue(), valueHeight.intValue()); 
    setBounds(rectBounds);
    Integer borderTypeTmp = (Integer)mapValues.get("borderType");
    setBorderType(borderTypeTmp.intValue());
    Color colVal = (Color)mapValues.get("bgColor");
    if (colVal != null)
      setBackgroundColor(colVal);
    colVal = (Color)mapValues.get("fgColor");
    if (colVal != null)
      setForegroundColor(colVal);
    colVal = (Color)mapValues.get("cursorColor");
    if (colVal != null)
      setCursorColor(colVal);
    colVal = (Color)mapValues.get("selectedTextColor");
    if (colVal != null)
      setSelectedTextColor(colVal);
    colVal = (Color)mapValues.get("selectionColor");
    if (colVal != null)
      setSelectionColor(colVal);
    Font font = (Font)mapValues.get("font");
    if (font != null)
      setFont(font);
    Object[] objTmp = (Object[])(mapValues.get("messageSources"));
    // Rebuilds a Vector from the stored array; setMessageSources then registers this bean on each
    // source again.
    setMessageSources(new Vector(Arrays.asList(objTmp)));
  }
  
  /**
   * Works like setHeight: 10000 or less than 1 reports a message, and any other value goes to
   * setSize with the current height.
   */
  public void setWidth(int nWidth)
  {
    if(nWidth > 9999)
    {
      sendFeedbackToMgr(this, 0, 
        "Width should be between " + (getMinimumSize() != null ? getMinimumSize().width : 1) + " and 9999");
      return;
    }
    if(getMinimumSize() != null)
      if(nWidth < getMinimumSize().width)
      {
        sendFeedbackToMgr(this, 0, 
          "Width should be between " + getMinimumSize().width + " and 9999");
        return;
      }
    setSize(nWidth, getHeight());
  }
}
