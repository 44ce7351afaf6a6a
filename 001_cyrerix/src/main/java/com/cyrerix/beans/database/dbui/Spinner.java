package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;

public class Spinner extends JComponent implements Runnable, Serializable,
		ActionListener, FieldControl, BeanIO {
	private DbProp m_dbProp;
	
	String actionCommand = "Current_Item_Changed";
	ActionListener actionListener;
	private boolean Up_Pushed = false;
	private boolean Down_Pushed = false;
	private boolean allowCircle = false;
	private boolean UpDisable = false;
	private boolean DownDisable = false;
	private transient boolean m_bEditable;
	private Vector items = new Vector();
	private int currentItem = 0;
	private int textHigh = 20;
	private int Max = 10;
	private int Min = 0;
	private int nSleepTime = 1000;
	private int nWait = nSleepTime;
	private transient Thread timer;
	public int nIndentText = 7;
	public int nIndentLeft = 3;
	public int nIndentTop = 3;
	public int nButtonSize = 20;
	public int nTriSize = 3;

	public Color m_c3D = SystemColor.control;
	public Color m_cEnabled = Color.black;
	public Color m_cDisabled = SystemColor.textInactiveText;

	private FeedbackMgr m_cFeedbackMgr = new FeedbackMgr ();
	private transient boolean m_bReadOnly = false;

	static Font defaultfont = new Font ("Dialog", Font.PLAIN, 12);
	
	boolean m_bHasFocus = false;

	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	
	/**
	 * crate a Spinner with a range from 0 to 100 and allowCycle is true
	 */
	public Spinner() {
		// The no-argument constructor ranges 0..100 with cycling on, and readResolve relies on it.
		this(0, 100, true);
	}
	/**
	 * create a spinner
	 * @param min legal min value
	 * @param max legal max value
	 * @param allowCycle allow cycle or not. If allow, show when currentValue == min and click down, currentValue change to max
	 */
	public Spinner(int min, int max, boolean allowCycle) {

		Min = min;
		Max = max;
		currentItem = min;
		this.allowCircle = allowCycle;
		updateButtonsStatus();

		setFont(defaultfont);
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		m_dbProp = new DbProp (this);
		
		m_bEditable = false;
	}
	/**
	 * create a spinner with an empty list and min is init to 0, max to 10 
	 * @param allowCycle
	 */
	public Spinner(boolean allowCycle) {
		this.allowCircle = allowCycle;
		// This constructor starts at value 0 with Max 10, so only the down button begins disabled.
		if (!allowCycle)
			DownDisable = true;
		setFont(defaultfont);
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		m_dbProp = new DbProp (this);
		m_bEditable = false;
	}
	
	public void actionPerformed(ActionEvent cEvent) {
		m_dbProp.actionPerformed (cEvent);
	}

	
	/**
	 * add a action Listener
	 * @param al
	 */
	public void addActionListener(ActionListener al) {
		actionListener = AWTEventMulticaster.add(actionListener, al);
	}

	/**
	 *
	 * Adds a field control listener.
	 *
	 * @param listener a feedback listener to be added
	 *
	 */
	public void addFeedbackListener (FeedbackListener listener) {
		m_cFeedbackMgr.addFeedbackListener (listener);
	}

	/**
	 * to add an object to the list with index -1(the end of the list)
	 * @param item the object to be added
	 */
	public synchronized void addItem(Object item) {
		addItem(item, -1);
	}
	
	/**
	 * to add an object to the list with index index
	 * @param item the object to be added
	 * @param nLoc the index of the list. If nLoc == -1, add to the end of the list
	 */
	public synchronized void addItem(Object item, int nLoc) {
		// Any out-of-range index, including one equal to size(), appends instead of throwing.
		if ( nLoc < -1 || nLoc >= items.size() ) {
			nLoc = -1;
		}
		if(nLoc == -1)
			items.addElement(item);
		else
			items.insertElementAt(item, nLoc);
	}		

	/**
	 *
	 * Adds a propertyChangeListener
	 *
	 * @param listener a property change listener to be added
	 *
	 */
public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
}
	/**
	 * set whether the spinner can allow cycle or not
	 * @param allow allow cycle or not
	 */
	public void allowCycle(boolean allow) {
		allowCircle = allow;
		if (allow) {
			UpDisable = false;
			DownDisable = false;
		} else {
			// These are the same bounds updateCurrentItem uses, so the disable flags agree with
			// where stepping would stop.
			int Bounds = items.size() == 0 ? Max + 1 : items.size();
			int lBounds = items.size() == 0 ? Min : 0;
			if (currentItem == Bounds - 1)
				UpDisable = true;
			if (currentItem == lBounds)
				DownDisable = true;
		}
		repaint();
	}
	/**
	 * empty the list
	 */
	public synchronized void clear() {
		// This resets the index but not the button flags, which may still reflect the old
		// position.
		items = new Vector();
		currentItem = 0;
	}
	/**
	 * count the items in the spinner
	 * @return the number of items in the spinner
	 */
	public int countItems() {
		return items.size();
	}	

	/**
	 * to delete an item of the spinner
	 * @param nLoc the index of the item to be deleted
	 */
	public synchronized void delItem(int nLoc) {
		delItems(nLoc, nLoc);
	}
	/**
	 * to delete items from index nStart to nEnd
	 * @param nStart the start index to be deleted
	 * @param nEnd the end index to be deleted
  	 */
	public synchronized void delItems(int nStart, int nEnd) {
		// This removes from the end toward the start so the earlier indices stay valid while
		// deleting. The range is inclusive, and nStart greater than nEnd deletes nothing.
		for (int i = nEnd; i >= nStart; i--)
			items.removeElementAt(i);
		if (items.size() > 0 && currentItem >= items.size())
			currentItem = items.size() - 1;
	}	
	void draw(Graphics g) {
		Rectangle b = getBounds();
		g.setColor(getBackground());
		g.fillRect(0, 0, b.width, b.height);

		// The up button fills the top half and the down button the bottom half, matching the hit
		// test in processMouseEvent, which splits at height / 2.
		paintButton(g, b.width - nButtonSize, 2, nButtonSize-3, b.height / 2 - 2, !Up_Pushed);
		paintButton(g, b.width - nButtonSize, b.height / 2 + 1, nButtonSize-3, (b.height - 6) / 2,!Down_Pushed);

		g.setColor(SystemColor.controlDkShadow);
		// Divider between the buttons
		g.drawLine(b.width - nButtonSize, (b.height - 6) / 2 + 3,
			b.width - 4, (b.height - 6) / 2 + 3);
		g.drawLine(b.width - 3, 2, b.width - 3, b.height - 3);
		g.drawLine(b.width - nButtonSize, b.height - 3, b.width - 3, b.height - 3);
		// Up Button
		drawTriangle(g, b.width -nButtonSize/2-3- nTriSize/2, b.height / 4  + 2,
			nTriSize, 1, UpDisable || !isEnabled());
		// Down Button
		drawTriangle(g, b.width - nButtonSize/2-3- nTriSize/2, b.height * 3 / 4  - 2,
			nTriSize, 2, DownDisable || !isEnabled());
		g.setColor(getForeground());

		drawItem(g, b);

		paintBorder(g, 0, 0, b.width, b.height, false);
	}
	
	protected void drawItem (Graphics g, Rectangle bounds) {

		Dimension size = getSize ();
		int textHigh = g.getFontMetrics().getHeight ();
		if (items.size() == 0) {
			if (isEnabled()) {
				if ( m_bHasFocus ) {
				g.setColor(SystemColor.textHighlight);
					g.fillRect ( nIndentLeft, nIndentTop, bounds.width - nButtonSize - 2 * nIndentLeft, bounds.height - 2 * nIndentTop );
					g.setColor (SystemColor.textHighlightText);
				}
				else
					g.setColor(SystemColor.textText);
			}
			else
				g.setColor(m_cDisabled);
			// With an empty list, currentItem is the numeric value itself rather than an index.
			g.drawString(Integer.toString(currentItem), nIndentText, (size.height / 2) + (textHigh / 2) - 2);
		}
		else {
			// Only String and Color items are drawn; any other type leaves the text area blank.
			// The class name must match exactly, so subclasses of Color are not drawn.
			if (items.elementAt(currentItem).getClass().getName().equals("java.lang.String")) {
				if ( m_bHasFocus ) {
				g.setColor(SystemColor.textHighlight);
					g.fillRect ( nIndentLeft, nIndentTop, bounds.width - nButtonSize - 2 * nIndentLeft, bounds.height - 2 * nIndentTop );
					g.setColor (SystemColor.textHighlightText);
				}
				else
					g.setColor(SystemColor.textText);
				g.drawString((String)items.elementAt (currentItem), nIndentText, (size.height / 2) + (textHigh / 2) - 2);
			} else
			if (items.elementAt(currentItem).getClass().getName().equals("java.awt.Color")) {
				g.setColor((Color)(items.elementAt (currentItem)));
				g.fillRect(nIndentLeft, nIndentTop, bounds.width - nButtonSize - 2 * nIndentLeft, bounds.height - 2 * nIndentTop );
			}
		}
	}
	private void drawTriangle(Graphics g, int nLeft, int nTop, int nSize, int Direction, boolean Disabled) {
		if(Disabled)
			g.setColor ( m_cDisabled );
		else
			g.setColor ( m_cEnabled );
		// Each row shortens by one pixel at both ends, giving a triangle of nSize rows and a base
		// 2 * nSize pixels wide.
		for (int j = 0; j < nSize; j++)
			switch (Direction) {
				case 1 : //NORTH
					g.drawLine(nLeft + j, nTop - j, (nLeft + 2 * nSize) - j - 1, nTop - j);
					break;
				case 2 : // SOUTH
					g.drawLine(nLeft + j, nTop + j, (nLeft + 2 * nSize) - j - 1, nTop + j);
					break;
				case 3 : //WEST
					g.drawLine(nLeft - j, nTop + j, nLeft - j, (nTop + 2 * nSize) - j - 1);
					break;
				case 4 : // EAST
					g.drawLine(nLeft + j, nTop + j, nLeft + j, (nTop + 2 * nSize) - j - 1);
					break;
				default :
					break;
	
			}

	}	

	public void finalize() throws Throwable {
		m_dbProp.finalize ();
		m_dbProp = null;
	}

	/**
	 * judge whether the Spinner allow cycle or not
	 * @return return the value whether the spinner allows cycle or not
	 */
	public boolean getAllowCycle() {
		return allowCircle;
	}

	/**
	 *
	 * Returns the column name.
	 *
	 * @return the column name property
	 *
	 */
	public String getColName() {
		return m_dbProp.getColName ();
	}	

	/**
	 * to get the value of the current item in the spinner
	 * @return The object the current item is pointed to
	 */
	public synchronized Object getCurrentItem() {
		return items.elementAt(currentItem);
	}
	/**
	 * to get index of the current item  in the spinner
	 * @return the index of the current item (value)
	 */
	public synchronized int getCurrentItemIndex() {
		return currentItem;
	}

	/**
	 *
	 * Returns the records property.
	 *
	 * @return the records property
	 *
	 */
	public QuerySetI getDataObject() {
		return(m_dbProp.getQuerySet ());
	}
	/**
	 * 
	 * Returns the SQL data type of the control.
	 * It may be changed to set the data input format and
	 * other user setups.
	 */
	public int getDataType() {
		return(m_dbProp.getDataType ());
	}
		/**
	 *
	 * Returns the Default Value.
	 *
	 * @return the default value property
	 *
	 */
	public String getDefValue() {
		return m_dbProp.getDefValue ();
	}

	/**
	 * Returns the field list restricted to the numeric columns.
	 * @see FieldControl#getField()
	 */
	public FieldList getField() {
		FieldList m_field = m_dbProp.getField ();
		getColName ();

		String[] valueArray = m_field.value ();
		if ( valueArray.length > 0 ) {
			String[] newArray = new String[valueArray.length];
			String strColName;
			int nLength = 0;
			int nColType;
			for ( int i = 0; i < valueArray.length; i++ ) {
				strColName = valueArray[i];
				// An empty column name aborts the filtering and returns the unfiltered field list.
				if ( strColName.equals ( "" ) )
					return m_dbProp.getField ();
				nColType = m_dbProp.getDataType ( strColName );
				// Only columns whose data type is 202, 203 or 204 are kept. These are the same
				// codes setRecord accepts.
				if (nColType == 202 ||
					nColType == 203 ||
					nColType == 204) {
					newArray[nLength] = strColName;
					nLength++;
				}
			}
			String[] resultArray = null;
			// With no matching columns, this returns a one-element array holding null instead of
			// an empty array.
			if ( nLength == 0 )
				resultArray = new String[1];
			else
				resultArray = new String[nLength];
			// newArray was sized for every column, so only the first nLength entries are copied
			// out.
			System.arraycopy ( newArray, 0, resultArray, 0, nLength );
			FieldList resultList = new FieldList ( resultArray );
			resultList.setSelected ( getColName () );
			return( resultList );
		}
		else
			return m_dbProp.getField ();
	}
	
	/**
	 * to get the object of the specified index in the spinner
	 * @param nLoc The index of the object
	 * @return The object of the specified index
	 */
	public Object getItem(int nLoc) {
		return items.elementAt(nLoc);
	}
	
	/**
	 * Search the list for object item and return it's index in the list
	 * @param item The object to be searched for 
	 * @return The index of the search object. Return -1 if not found
	 */
	public int getItemIndex(Object item) {
		for ( int i = 0; i < items.size(); i++ ) {
			// Items are matched by identity, not equals, so an equal but distinct object gives -1.
			if ( item == items.elementAt (i) )
				return i;
		}
		return -1;
	}	

	/**
	 * to get items in a list
	 * @return a list
	 */
	public String[] getItems() {
		String[] returnKeys = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			returnKeys[i] = items.elementAt(i).toString();
		}
		return returnKeys;

	}
	/**
	 * get the max value of the spinner
	 * @return the max value of the spinner
	 */
	public int getMax() {
		return Max;
	}
	/**
	 * get the min value of the spinner
	 * @return The min value of the spinner
	 */
	public int getMin() {
		return Min;
	}	

	/**
	 * return the suggested minimum size of the spinner
	 * @return return the suggested minimum size of the spinner
	 */
	public Dimension getMinimumSize() {
		return new Dimension(50, 25);
	}
	/**
	 *
	 * Returns the preferred size [width, height] of the component.
	 *
	 * @return the size property [width, height]
	 *
	 */
	public Dimension getPreferredSize () {
		synchronized (getTreeLock ()) {
			Dimension cSize = getSize ();
			// The current size is used as the preferred size once the component has been laid out.
			// Before that the 50x25 minimum is used.
			return ((cSize.width <= 0) || (cSize.height <= 0)) ? getMinimumSize () : cSize;
		}
	}

	/**
	 *
	 * Returns the displayed record as a Java type: the value as a String
	 * for the numeric data types setRecord takes, otherwise null.
	 *
	 */
	public Object getRecord() {
		int nDataType = getDataType();
		if(nDataType == 202 ||
			nDataType == 203 ||
			nDataType == 204)
			return Integer.toString(getValue());
		return null;
	}
	/**
	 * to get sleep time of the spinner
	 * @return The sleep time of the spinner
	 */
	public int getSleepTime() {
		return nSleepTime;
	}

	/**
	 *
	 * Returns the table name.
	 *
	 * @return table name property
	 *
	 */
	public String getTableName() {
		return m_dbProp.getTableName ();
	}

	/**
	 * get the value of the current item 
	 * @return the value of the current item of the spinner
	 */
	public int getValue() {
		return currentItem;
	}

	/**
	 * get the values in a serializable Map form: what Proxy carries
	 */
	public Map getValuesMap() {
		Map map = new HashMap();
		Rectangle r = getBounds();
		map.put("bounds.x", new Integer(r.x));
		map.put("bounds.y", new Integer(r.y));
		map.put("bounds.width", new Integer(r.width));
		map.put("bounds.height", new Integer(r.height));

		// UIResource colors and fonts come from the look and feel, so only those set are saved.
		Color color = getBackground();
		if (!(color instanceof UIResource))
			map.put("bgColor", color);
		color = getForeground();
		if (!(color instanceof UIResource))
			map.put("fgColor", color);
		Font font = getFont();
		if (!(font instanceof UIResource))
			map.put("font", font);

		map.put("allowCycle", new Boolean(getAllowCycle()));
		map.put("min", new Integer(getMin()));
		map.put("max", new Integer(getMax()));
		map.put("sleepTime", new Integer(getSleepTime()));
		String name = getName();
		if (name != null)
			map.put("name", name);

		QuerySetI qSet = getDataObject();
		if (DbUtil.isValid(qSet))
			map.put("dataObject", qSet);
		map.put("field", getField());
		return map;
	}

	/**
	 *
	 * Returns the bean mode setting.
	 *
	 */
	public boolean isBeanEditable() {
		return m_bEditable;
	}

	public boolean isFocusTraversable() {
		return true;
	}
	/**
	 * judge whether a spinner can edit or not
	 * @return The value to show whether the spinner can edit or not
	 */
	public boolean isReadOnly() {
		return m_bReadOnly;
	}	

	void paintBorder(Graphics g, int nLeft, int nTop, int width, int height, boolean Inverted) {
		g.setColor(SystemColor.controlLtHighlight);
		if (Inverted) {
			g.drawLine(nLeft, nTop, nLeft + width, nTop);
			g.drawLine(nLeft, nTop, nLeft, nTop + height);
		} else {
			g.drawLine(nLeft + 1, nTop + height - 1, (nLeft + width) - 1, (nTop + height) - 1);
			g.drawLine((nLeft + width) - 1, nTop + 1, (nLeft + width) - 1, (nTop + height) - 1);
		}
		g.setColor(SystemColor.controlHighlight);
		if (!Inverted) {
			g.drawLine(nLeft + 1, (nTop + height) - 2, (nLeft + width) - 2, (nTop + height) - 2);
			g.drawLine((nLeft + width) - 2, nTop + 1, (nLeft + width) - 2, (nTop + height) - 2);
		}
		g.setColor(SystemColor.controlShadow);
		if (Inverted) {
			g.drawLine(nLeft + 1, (nTop + height) - 1, (nLeft + width) - 1, (nTop + height) - 1);
			g.drawLine((nLeft + width) - 1, nTop + 1, (nLeft + width) - 1, (nTop + height) - 1);
		} else {
			g.drawLine(nLeft, nTop, (nLeft + width) - 1, nTop);
			g.drawLine(nLeft, nTop, nLeft, (nTop + height) - 1);
		}
		g.setColor(SystemColor.controlDkShadow);
		if (Inverted) {
			g.drawLine(nLeft, nTop + height, nLeft + width, nTop + height);
			g.drawLine(nLeft + width, nTop, nLeft + width, nTop + height);
		} else {
		g.drawLine(nLeft + 1, nTop + 1, (nLeft + width) - 2, nTop + 1);
		g.drawLine(nLeft + 1, nTop + 1, nLeft + 1, (nTop + height) - 2);
		}
	}
	private void paintButton(Graphics g, int nLeft, int nTop, int width, int height, boolean Inverted) {
		g.setColor(m_c3D);
		g.fillRect(nLeft, nTop, width - 1, height - 1);
		g.setColor(SystemColor.controlLtHighlight);
		if (Inverted) {
			g.drawLine(nLeft, nTop, nLeft + width, nTop);
			g.drawLine(nLeft, nTop, nLeft, nTop + height);
		} else {
			g.drawLine(nLeft + 1, nTop + height - 1, (nLeft + width) - 1, (nTop + height) - 1);
			g.drawLine((nLeft + width) - 1, nTop + 1, (nLeft + width) - 1, (nTop + height) - 1);
		}
		g.setColor(SystemColor.controlShadow);
		if (Inverted) {
			g.drawLine(nLeft + 1, (nTop + height) - 1, (nLeft + width) - 1, (nTop + height) - 1);
			g.drawLine((nLeft + width) - 1, nTop + 1, (nLeft + width) - 1, (nTop + height) - 1);
		} else {
			g.drawLine(nLeft, nTop, (nLeft + width) - 1, nTop);
			g.drawLine(nLeft, nTop, nLeft, (nTop + height) - 1);
		}
		g.setColor(SystemColor.controlDkShadow);
		if (Inverted) {
			g.drawLine(nLeft, nTop + height, nLeft + width, nTop + height);
			g.drawLine(nLeft + width, nTop, nLeft + width, nTop + height);
		} else {
        g.drawLine(nLeft + 1, nTop + 1, (nLeft + width) - 2, nTop + 1);
    	g.drawLine(nLeft + 1, nTop + 1, nLeft + 1, (nTop + height) - 2);
		}
	}
	/**
	 * repaint the spinner
	 * @param g Graphics class in java
	 * 
	 */
	public void paintComponent(Graphics g) {
		g.setFont(getFont());
		draw(g);
	}

	/**
	 * process ActionEvent
	 * @param evt ActionEvent
	 */
	protected void processActionEvent(ActionEvent evt) {
		if (actionListener != null)
			actionListener.actionPerformed(evt);
	}
	/**
	 * process Foucus Evnet
	 * @param e FocusEvent
	 */
	protected void processFocusEvent (FocusEvent e) {
		switch ( e.getID () ) {
			case FocusEvent.FOCUS_GAINED:
				m_bHasFocus = true;
				repaint ();
				break;
			case FocusEvent.FOCUS_LOST:
				// Losing focus ends any auto-repeat so the value does not keep changing.
				stop();
				m_bHasFocus = false;
				repaint ();
				break;
			default:
				break;
			}
		super.processFocusEvent (e);
	}	
	/**
	 * process Key Evnet
	 * @param evt Key Event
	 */
	protected void processKeyEvent(KeyEvent evt) {
		if ( !isEnabled () ) return;
		if (evt.getKeyCode() == KeyEvent.VK_UP) {
			if (evt.getID() == KeyEvent.KEY_PRESSED) {
				Up_Pushed = true;
				updateCurrentItem();
			}
			else
			if (evt.getID() == KeyEvent.KEY_RELEASED) {
				Down_Pushed = false;
				Up_Pushed = false;
				// The action event fires on release, once per gesture rather than once per step.
				processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
				updateInterior();
			}
		}
		else
		if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
			if (evt.getID() == KeyEvent.KEY_PRESSED) {
				Down_Pushed = true;
				updateCurrentItem();
			}
			else
			if (evt.getID() == KeyEvent.KEY_RELEASED) {
				Down_Pushed = false;
				Up_Pushed = false;
				processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
				updateInterior();
			}
		}
		super.processKeyEvent(evt);
	}
	/**
	 * process mouse Event
	 * @param evt Mouse Event
	 */
    protected void processMouseEvent (MouseEvent evt) {
		Dimension size = getSize();
		Point pt = evt.getPoint();
		switch(evt.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				if ( !isEnabled () ) return;
				// Focus is requested first so that a later FOCUS_LOST stops the repeat thread.
				requestFocus ();
				// The press steps once right away, and the timer repeats the step while the button
				// is held. A press outside the button column sets neither flag, so the step
				// changes nothing.
				start();
				Up_Pushed = pt.x > size.width - nButtonSize
					&& pt.y < size.height / 2 ;
				Down_Pushed = pt.x > size.width - nButtonSize
					&& pt.y > size.height / 2 ;
				updateCurrentItem();
				break;
		
			case MouseEvent.MOUSE_RELEASED:
				if ( !isEnabled () ) return;
				stop();
				Down_Pushed = false;
				Up_Pushed = false;
				processActionEvent ( new ActionEvent ( this, ActionEvent.ACTION_PERFORMED, actionCommand ) );
				updateInterior();
				break;
		}	
	}	
	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
		throw new NotSerializableException(getClass().getName());
	}

/**
 * This method requests the control to refresh its content.
 * This control does nothing here.
 * 
 * @see FieldControl#refresh()
 */
public void refresh() {
}

	/**
	 * remove action Listener
	 * @param al action Listener
	 */
	public void removeActionListener(ActionListener al) {
		actionListener = AWTEventMulticaster.remove(actionListener, al);
	}
	
	/**
	 *
	 * Removes a field control listener.
	 *
	 * @param listener a feedback listener to be removed
	 *
	 */
	public void removeFeedbackListener (FeedbackListener listener) {
		m_cFeedbackMgr.removeFeedbackListener (listener);
	}

	/**
	 *
	 * Removes a propertyChangeListener
	 *
	 * @param listener a property change listener to be removed
	 *
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	    changes.removePropertyChangeListener(listener);
	}
	/**
	 * replace an Object to specified location
	 * @param item The object to be replaced
	 * @param nLoc The index to be replaced
	 */
	public synchronized void replaceItem(Object item, int nLoc) {
		// This deletes and then inserts at the same index. If nLoc was the last index, the list is
		// now shorter by one, so addItem treats nLoc as out of range and appends, which puts the
		// new item back at that same last position.
		delItem(nLoc);
		addItem(item, nLoc);
	}
	/**
	 * implement the run method of the runnable
	 */
	public void run() {
		// The loop never ends by itself; it runs until stop() interrupts the thread, which happens
		// on mouse release or focus loss.
		do {
			try {
				// Auto-repeat accelerates: each tick halves the previous wait, floored at 50 ms.
				// With the default 1000 ms sleep time the delays run 500, 250, 125, 62, then 50 ms
				// from then on.
				nWait = nWait / 2 <= 50 ? 50 : nWait / 2;
				Thread.sleep(nWait);
			} catch (InterruptedException e) { return; }
			updateCurrentItem();
		} while (true);
	}

public void sendFeedbackToMgr (Object source, int nType, String strValue) {
    m_cFeedbackMgr.sendFeedback ( source, nType, strValue );
}
	/**
	 * set whether a spinner can allow cycle or not
	 * @param allow allow cycle or not
	 */
	public void setAllowCycle(boolean allow) {
		allowCycle(allow);
	}
	
	/**
	 *
	 * Sets the bean mode setting.
	 *
	 */
	public void setBeanEditable(boolean editable) {
		m_bEditable = editable;
	}

	/**
	 *
	 * Sets the column name associated with this control.
	 *
	 */
	public void setColName(String name) {
		m_dbProp.setColName (name);
	}	
	
	/**
	 * set the current item of spinner to the index as selected
	 * @param nIndex the index of the item to be set as current item
	 */
	public synchronized void setCurrentItemIndex(int nIndex) {
		// Only list indices are accepted, so this always returns early when the list is empty.
		if (nIndex < 0 || nIndex >= items.size())
			return;
		int preValue = currentItem;
		currentItem = nIndex;
		repaint();
		changes.firePropertyChange("currentItemIndex",
	 	                              new Integer(preValue),
	 	                              new Integer(currentItem));
	}

	/**
	 *
	 * Sets the records property.
	 *
	 * @param records the records property
	 *
	 */
	public void setDataObject(QuerySetI records) {
		m_dbProp.setQuerySet (records);
	}

	/**
	 * 
	 * Sets the SQL data type of the control.
	 * It may be changed to set the data input or output format and
	 * other user setups.
	 */
	public void setDataType(int type) {
		m_dbProp.setDataType (type);
	}

	/**
	 *
	 * Sets the default value.
	 *
	 * @param value the default value property
	 *
	 */
	public void setDefValue(String value) {
		m_dbProp.setDefValue (value);
	}

	/**
	 * Sets the spinner enable or disable
	 */
	public void setEnabled(boolean enabled) {
		if (enabled == isEnabled())
			return;
		super.setEnabled(enabled);
		repaint();
	}

	/**
	 * @see FieldControl#setField(FieldList)
	 */
	public void setField(FieldList m_field) {
		m_dbProp.setField (m_field);
	}	
	public void setItems(String[] sa) {
		items.removeAllElements();
		for (int i = 0; i < sa.length; i++)
			items.addElement(sa[i]);

	}
	
	/**
	 * set the max value of the Spinner
	 * @param max value
	 */
	public void setMax(int max) {
		if (Min > max)
			return;
		Max = max;
		if (items.size() == 0 && currentItem > Max)
			currentItem = Max;
		updateButtonsStatus();
	}
	
	/**
	 * set the min value of the spinner
	 * @param min value
	 */
	public void setMin(int min) {
		if (min > Max) {
			return;
		}
		else {
			Min = min;
			updateButtonsStatus();
		}
	}	
	
	/**
	 *
	 * Sets the records as read-only or not.
	 *
	 */
	public void setReadOnly(boolean enabled) {
		m_bReadOnly = enabled;
	}

	/**
	 *
	 * Sets the value of the control from its String
	 * representation when the data type is numeric.
	 *
	 * @param record the record property
	 *
	 */
	public void setRecord(Object record) {
		int nDataType = getDataType();
		if(nDataType == 202 ||
			nDataType == 203 ||
			nDataType == 204) {
			// Only String records are applied. A non-numeric string makes the Integer constructor
			// throw NumberFormatException, and a value outside Min..Max is ignored by setValue.
			if(record instanceof String)
				setValue(new Integer((String)record).intValue());
		}
	}
	
	/**
	 * set the sleep time of the spinner
	 * @param sleepTime the sleep time
	 */
	public void setSleepTime(int sleepTime) {
		this.nSleepTime = sleepTime;
	}	

	/**
	 *
	 * Sets the table name used to make the query with.
	 *
	 * @param name the table name property
	 *
	 */
	public void setTableName(String name) {
		m_dbProp.setTableName (name);
	}
	/**
	 * not implemented
	 * @param sa
	 */
	public void setUniqueRecords(String[] sa) {}
	/**
	 * set the value of the current item 
	 * @param cValue The value to be set
	 */
	public void setValue(int cValue) {
		// This only checks Min..Max, so in list mode an index here may exceed the list size.
		if (cValue < Min || cValue > Max)
			return;
		int preValue = currentItem;
		currentItem = cValue;
		updateButtonsStatus();
		repaint();
		changes.firePropertyChange("value",
	 	                              new Integer(preValue),
	 	                              new Integer(cValue));
	}	

	public void setValue(Object cValue) {
		// This throws if the list is empty or currentItem is past its end. The "value" event fires
		// even when cValue was not found.
		Object preValue = getCurrentItem();
		int nIndex = getItemIndex (cValue);
		if (nIndex >= 0)
			setCurrentItemIndex (nIndex);
		repaint();
		changes.firePropertyChange("value", preValue, cValue);
	}

	/**
	 * Set the values from the Map onto the object.
	 */
	public void setValuesMap(Map map) {
		int x = ((Integer) map.get("bounds.x")).intValue();
		int y = ((Integer) map.get("bounds.y")).intValue();
		int width = ((Integer) map.get("bounds.width")).intValue();
		int height = ((Integer) map.get("bounds.height")).intValue();
		setBounds(new Rectangle(x, y, width, height));

		Color color;
		if ((color = (Color) map.get("bgColor")) != null)
			setBackground(color);
		if ((color = (Color) map.get("fgColor")) != null)
			setForeground(color);
		Font font;
		if ((font = (Font) map.get("font")) != null)
			setFont(font);

		// Min and max are set together, as the constructor does; one by one, setMin and setMax
		// refuse a value past the other, e.g. min 150 while max is still 100.
		Min = ((Integer) map.get("min")).intValue();
		Max = ((Integer) map.get("max")).intValue();
		setAllowCycle(((Boolean) map.get("allowCycle")).booleanValue());
		setSleepTime(((Integer) map.get("sleepTime")).intValue());
		String name = (String) map.get("name");
		if (name != null)
			setName(name);

		// The data object is applied before the field list so the list relates to its table.
		QuerySetI qSet = (QuerySetI) map.get("dataObject");
		if (qSet != null)
			setDataObject(qSet);
		setField((FieldList) map.get("field"));
	}
	/**
	 * start the thread of the timer
	 */
	private void start() {
		// Only one repeat thread runs at a time. The wait restarts from nSleepTime on each new
		// press.
		if (timer == null) {
			timer = new Thread(this);
			nWait = nSleepTime;
			timer.start();
		}
	}
	/**
	 * stop the timer
	 */
	private void stop() {
		if (timer != null) {
			timer.interrupt();
			timer = null;
		}
	}
	public void update(Graphics g) {
		draw(g);
	}
	protected void updateButtonsStatus() {
		if (!allowCircle) {
			if (currentItem == Min)
				DownDisable = true;
			else
				DownDisable = false;
			if (currentItem == Max)
				UpDisable = true;
			else
				UpDisable = false;
		} else {
			UpDisable = false;
			DownDisable = false;
		}
	}	
	private void updateCurrentItem() {
		int preValue;
		preValue = currentItem;
		// In numeric mode (empty list) the range is Min..Max inclusive, so the upper bound is Max
		// + 1. In list mode it is the list indices 0..size-1. For example, Min 0 and Max 10 give
		// Bounds 11, so the top value is 10.
		int Bounds = items.size() == 0 ? Max + 1 : items.size();
		int lBounds = items.size() == 0 ? Min : 0;
		// Up is tested first, so if both flags were set only the up step happens.
		if (Up_Pushed && !UpDisable) {
			DownDisable = false;
			// At the upper end the value wraps to the lower bound when cycling is on. Otherwise it
			// stays at the end and the up button stays disabled.
			if (currentItem == Bounds - 1)
				currentItem = allowCircle ? lBounds : Bounds - 1;
			else {
				currentItem++;
				if (currentItem == Bounds - 1 && !allowCircle)
					UpDisable = true;
			}
		} else
		if (Down_Pushed && !DownDisable) {
			UpDisable = false;
			// At the lower end the value wraps to the top when cycling is on. Otherwise it stays
			// at the bottom.
			if (currentItem == lBounds)
				currentItem = allowCircle ? Bounds - 1 : lBounds;
			else {
				currentItem--;
				if (currentItem == lBounds && !allowCircle)
					DownDisable = true;
			}
		}
		updateInterior();
		// This fires on every tick, including when the value did not move. PropertyChangeSupport
		// suppresses the event when old and new values are equal.
		changes.firePropertyChange("currentItemIndex",
	 	                              new Integer(preValue),
	 	                              new Integer(currentItem));
	}	

	void updateInterior() {
		Rectangle resize = getBounds();
		Graphics g = getGraphics();
		// getGraphics returns null when the component is not displayable, in which case nothing is
		// drawn.
		if (g == null)
			return;
		// Only the interior inside the 3-pixel border is cleared before the synchronous repaint,
		// which avoids waiting for the event queue.
		g.clipRect(3, 3, resize.width - 5, resize.height - 6);
		g.setColor(getBackground());
		g.fillRect(3, 3, resize.width - 5, resize.height - 6);
		g.setColor(getForeground());
		paint(g);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		throw new NotSerializableException(getClass().getName());
	}
	
	/**
	 * Serialization always goes through Proxy. The direct readObject and writeObject paths throw,
	 * so only the fields listed in Proxy persist.
	 */
	protected Object writeReplace() throws ObjectStreamException {
		return new Proxy(this);
	}	
	private static class Proxy implements Serializable {

		/**
		 * Keep this value fixed so streams written earlier still deserialize.
		 */
		final static long serialVersionUID = 8732236387830491681L;
		private Rectangle bounds;
		private Color foreground;
		private Color background;
		private Font font;
		private boolean allowCycle;
		private int min;
		private int max;
		private int sleepTime;
		private String name;
		private DbProp dbProp;
		
		public Proxy(Spinner cSpinner) {
			bounds = cSpinner.getBounds();
			foreground = cSpinner.getForeground();
			background = cSpinner.getBackground();
			font = cSpinner.getFont();
			allowCycle = cSpinner.getAllowCycle();
			min = cSpinner.getMin();
			max = cSpinner.getMax();
			sleepTime = cSpinner.getSleepTime();
			name = cSpinner.getName();
			dbProp = cSpinner.m_dbProp;
		}
		
		/**
		 * This rebuilds the spinner through the public setters, min and max directly, and skips
		 * the list items and the current value, which are not carried in the proxy. The DbProp is rebound to the new
		 * control so it points at the live instance.
		 */
		protected Object readResolve() throws ObjectStreamException {
			Spinner cSpinner = new Spinner ();
			cSpinner.setBounds(bounds);
			cSpinner.setForeground(foreground);
			cSpinner.setBackground(background);
			cSpinner.setFont(font);
			cSpinner.setAllowCycle(allowCycle);
			// Min and max are set together, as setValuesMap does; one by one, setMin and setMax
			// refuse a value past the other bound.
			cSpinner.Min = min;
			cSpinner.Max = max;
			cSpinner.setSleepTime(sleepTime);
			cSpinner.setName(name);
			cSpinner.m_dbProp = dbProp;
			dbProp.setFieldControl (cSpinner);
			return cSpinner;
		}
	}

}
