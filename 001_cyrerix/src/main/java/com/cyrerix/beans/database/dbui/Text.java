/*
 * A Swing label bean for a visual builder that can resize itself to its text and draws one of
 * several numbered border styles. Out-of-range width or height values are reported through a
 * feedback manager instead of being applied. Its state is saved and restored as a map of bounds,
 * colors, font, alignment, text, flags and border type through getValuesMap and setValuesMap.
 * Standard Java serialization is refused in both directions. With sizeToFit on, setText sizes the
 * label to the measured text plus four pixels each way. setFont re-sets the text so the size
 * follows the new font.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.UIResource;

public class Text extends JLabel implements Serializable, BeanFeedbackI, BeanIO{

    /**
     * Holds the registered feedback listeners; every constructor creates it, so it is never null
     * after construction.
     */
    private FeedbackMgr m_cFeedbackMgr;
    /**
     * When true, setText resizes the label to the text; on by default.
     */
    private boolean m_bFit = true;
    /**
     * Border style code handled by setBorderType; 0 matches the empty border the constructors
     * install.
     */
    private int borderType = 0;

    /**
     * Starts non-opaque with a one-pixel empty border on each side and the text "Empty".
     */
    public Text() {
        super("Empty");
        m_cFeedbackMgr = new FeedbackMgr(); 
		setTransparent(true);
		setBorder(new EmptyBorder(1,1,1,1));
    }
    public Text(String text) {
        super(text);
        m_cFeedbackMgr = new FeedbackMgr(); 
		setTransparent(true);
		setBorder(new EmptyBorder(1,1,1,1));
    }
    public Text(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        m_cFeedbackMgr = new FeedbackMgr(); 
		setTransparent(true);
		setBorder(new EmptyBorder(1,1,1,1));
    }
    
    /**
     * Method addFeedbackListener adds a FeedbackListener
     * to this bean
     * @param listener
     *     The FeedbackListener to be added
     */
    public void addFeedbackListener(FeedbackListener listener)
    {
	m_cFeedbackMgr.addFeedbackListener(listener);
    }
    @Override
    public Color getBackground() {
        return super.getBackground();
    }
    public Color getBackgroundColor() {
        return super.getBackground();
    }
    public int  getBorderType() {
    	return borderType;
    }
    @Override  
    public Font getFont() {
        return super.getFont();
    }
    public Color getForegroundColor() {
        return super.getForeground();
    }

    /**
     * Font line height in pixels; setText adds 4 to it when fitting.
     */
    public int getLabelHeight() {
        FontMetrics fm = getFontMetrics(getFont());
        return (int)fm.getHeight();
    }

    public int getLabelWidth(String s) {
        FontMetrics fm = getFontMetrics(getFont());
        return (int)fm.stringWidth(s);
    }
    
    public boolean getSizeToFit() {
        return m_bFit;
    }

    public String getText() {
        return super.getText();
    }

    public int getTextAlignment() {
        return super.getHorizontalAlignment();
    }
    
    public Map getValuesMap() {
	// Builds a new map on each call; its keys must match those setValuesMap reads.
	Map map = new HashMap();
	Rectangle r = getBounds();
	map.put("bounds.x", new Integer(r.x));
	map.put("bounds.y", new Integer(r.y));
	map.put("bounds.width", new Integer(r.width));
	map.put("bounds.height", new Integer(r.height));
	// Colors and fonts that are UIResource instances come from look-and-feel defaults, so they are
	// left out and only explicitly set values are stored.
	Color bgColor = getBackgroundColor();
	if (!(bgColor instanceof UIResource))
	    map.put("bgColor", bgColor);
	Color fgColor = getForegroundColor();
	if (!(fgColor instanceof UIResource))
	    map.put("fgColor", fgColor);
	Font font = getFont();
	if (!(font instanceof UIResource))
	    map.put("font", font);
	map.put("alignment", new Integer(getTextAlignment()));
	map.put("text", getText());
	map.put("transparent", new Boolean(isTransparent()));
	map.put("sizeToFit", new Boolean(getSizeToFit()));
	map.put("borderType", new Integer(borderType));
	return map;
    }
    
    public boolean isTransparent() {
        return !isOpaque();
    }

    /**
     * Deserialization always throws even though the class declares Serializable; the values map
     * carries the state instead.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
	throw new NotSerializableException(getClass().getName());
    }
    
    /**
     * Method removeFeedbackListener removes a FeedbackListener
     * from this bean
     * @param listener
     *     The FeedbackListener to be removed
     */

    public void removeFeedbackListener(FeedbackListener listener)
    {
	m_cFeedbackMgr.removeFeedbackListener(listener);
    }
    
    /**
     * Method sendFeedbackToMgr This method broadcasts FeedbackEvents
     * to any FeedbackListeners. This is used to display messages
     * to the user.
     * @param source
     *     The object raising the event
     * @param messageType
     *     The type of the error message encountered
     * @param message
     *     The message returned to the user
     */
    public void sendFeedbackToMgr(Object source,
				  int messageType,
				  String message)
    {

        m_cFeedbackMgr.sendFeedback(source, messageType, message);
    }

    @Override  	
    public void setBackground(Color col) {
        // The standard background setter also makes the label opaque so the color is painted;
        // setBackgroundColor leaves opacity as it is.
        super.setOpaque(true);
        super.setBackground(col);
    }
    public void setBackgroundColor(Color color) {
        super.setBackground(color);
    }
    
    public void setBorderType(int btype) {
    	// Returns early on the same code, so the current border object is kept rather than
    	// rebuilt.
    	if(btype == borderType) return;
    	borderType = btype;
    	AbstractBorder b;
    	switch(btype) {
    	case 0:
    		b = new EmptyBorder(1,1,1,1);
    		break;
    	case 1:
    		b = new BevelBorder(javax.swing.border.BevelBorder.LOWERED);
    		break;
    	case 2:
    		b = new BevelBorder(javax.swing.border.BevelBorder.RAISED);            	
    		break;
    	case 3:
    		b = new SoftBevelBorder(javax.swing.border.SoftBevelBorder.LOWERED);
    		break;
    	case 4:
    		b = new SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED);
    		break;
    	case 5:
    		b = new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
    		break;
    	case 6:
    		b = new EtchedBorder(javax.swing.border.EtchedBorder.RAISED);
    		break;
    	case 7:
    		// Code 7 takes the foreground color at the time of the call; later foreground changes
    		// do not recolor the line.
    		b = new LineBorder(getForeground());
    		break;
    	// Codes outside 0 to 7 are still stored as given but draw the empty border.
    	default:
    		b = new EmptyBorder(1,1,1,1);
    		break;            	

    	}
    	setBorder(b);            	
    }

    public void setFont(Font f) {
        super.setFont(f);
        // Re-setting the same text reruns the size-to-fit measurement with the new font.
        setText(getText());
    }
    
    public void setForegroundColor(Color color) {
        super.setForeground(color);
    }

    public void setHeight(int height) {
    	// The value is checked against 9999 first, then against the minimum height. With a minimum
    	// of 20, setHeight(10) sends "Height should be between 20 and 9999" and keeps the old
    	// size.
    	if(height > 9999) {
    		sendFeedbackToMgr(this, 0,  "Height should be between " + getMinimumSize().height + " and " + 9999);
    		return;
    	}
    	
    	if(height >= getMinimumSize().height)
    	{    	   
    		setSize(getWidth(), height);
    	} else {
    		sendFeedbackToMgr(this, 0,  "Height should be between " + getMinimumSize().height + " and " + 9999);
    	}        
    }


    public void setSizeToFit(boolean flag) {
        if (m_bFit == flag) return;
        m_bFit = flag;
        // Turning fitting on resizes to the preferred size at once; turning it off keeps the
        // current size.
        if (m_bFit)
	  setSize(getPreferredSize());
    }

    public void setText(String s) {

        super.setText(s);
    	if (m_bFit){
            // For example, text 40 pixels wide in a font 15 pixels high gives a 44 by 19 size.
            setSize(getLabelWidth(s) + 4, getLabelHeight() + 4);
	}
    }

    public void setTextAlignment(int flag) {
        super.setHorizontalAlignment(flag);
    }

    public void setTransparent(boolean flag) {
        super.setOpaque(!flag);
    }
    
    public void setValuesMap(Map map) {
            
	// Every key except bgColor, fgColor and font must be present, or unboxing fails. The font is
	// applied before the text so fitting measures with it. Bounds come last so they override any
	// size set by setText or setSizeToFit.
	setBorderType(((Integer) map.get("borderType")).intValue());
	Color color = (Color) map.get("bgColor");
	if (color != null)
	    setBackgroundColor(color);
	color = (Color) map.get("fgColor");
	if (color != null) 
	    setForegroundColor(color);
	Font font = (Font) map.get("font");
	if (font != null)
	    setFont(font);
	setTextAlignment(((Integer) map.get("alignment")).intValue());
	setText((String) map.get("text"));
	setTransparent(((Boolean) map.get("transparent")).booleanValue());
	setSizeToFit(((Boolean) map.get("sizeToFit")).booleanValue());
	
		int x = ((Integer) map.get("bounds.x")).intValue();
		int y = ((Integer) map.get("bounds.y")).intValue();
		int w = ((Integer) map.get("bounds.width")).intValue();
		int h = ((Integer) map.get("bounds.height")).intValue();
		setBounds(new Rectangle(x, y, w, h));	           
    }
    
    public void setWidth(int width) {
    	if(width > 9999) {
    		sendFeedbackToMgr(this, 0,  "Width should be between " + getMinimumSize().width + " and " + 9999);
    		return;
    	}
    	
    	if(width >=  getMinimumSize().width) {
    		setSize(width, getHeight());
    	} else {
    		sendFeedbackToMgr(this, 0,  "Width should be between " + getMinimumSize().width + " and " + 9999);    		
    	}
    }
    
    private void writeObject(ObjectOutputStream s) throws IOException {
		throw new NotSerializableException(getClass().getName());
    }

}
