/*
 * A spin box component that shows one entry at a time and steps it with two small buttons on its
 * right edge or with the Up and Down arrow keys. It has two modes: with an empty item list,
 * currentItem is a number between Min and Max; otherwise it is an index into items. A mouse press
 * starts a background thread that keeps stepping while the button is held, with the delay
 * shrinking each time. Each step goes through updateCurrentItem, which moves the value, sets the
 * end-of-range flags and repaints. Index and value changes are reported to
 * PropertyChangeListeners, and each mouse or arrow-key release fires an ActionEvent carrying
 * actionCommand.
 */
package com.ralsanex.blend.jfc.spin.v2_0;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 *   Spinner
 *               Java Bean with support for "properties",
 *               "PropertyChangeEvent" and "ActionListener" interfaces

                v2.0
   Item component   which is like ListBox or ChoiceBox

*/
public
class Spinner extends JComponent implements Runnable, Serializable{
	//////////////////////////////////////////////////////
	// Declaration of variables ///////////////////////////////
	//////////////////////////////////////////////////////

	// for Action Event

	// After mouse is up, action event is fired.
	String actionCommand = ACTION_COMMAND;
	/**
	 * Listener chain built by AWTEventMulticaster; it is null while no listener is registered.
	 */
	ActionListener actionListener;
	private static final String ACTION_COMMAND = "Current_Item_Changed";

	// to decide drawing inset triangle
	private boolean Up_Pushed = false;
	/**
	 * Together with Up_Pushed this records which button is held, which drives both the drawing of
	 * that button as sunken and the direction of each step.
	 */
	private boolean Down_Pushed = false;

	// for cycling
	private boolean allowCircle = false;
	/**
	 * In non-cycling mode these flags mark that the value sits at an end: the matching triangle is
	 * drawn in m_cDisabled and updateCurrentItem refuses to step that way.
	 */
	private boolean UpDisable = false;
	private boolean DownDisable = false;

	// to store items
	private Vector items = new Vector();

	// font of items
	static Font defaultfont = new Font("Dialog", Font.PLAIN, 12);

	// the current item that on spinner
	private int currentItem;

	// Absolute item count if  - Min, Max = 0 -> 10
	private int Max = 10;
	/**
	 * Inclusive bounds of the numeric mode; they are read only while the item list is empty.
	 */
	private int Min = 0;

	// for timer
	private int nSleepTime = 1000;
	/**
	 * Current repeat delay in milliseconds, reset from nSleepTime each time the timer starts.
	 */
	private int nWait = nSleepTime;
	/**
	 * Non-null only while a mouse button is held; it is not serialized.
	 */
	private transient Thread timer;

	public int nIndentText = 7;
	public int nIndentLeft = 3;
	public int nIndentTop = 3;
	public int nButtonSize = 20;
	public int nTriSize = 3;

	public Color m_cEnabled = Color.black;
	public Color m_cDisabled = Color.darkGray;

	/** Creates new Spinner */
	public Spinner() {
	  // Numeric mode from 0 to 100 with cycling on.
	  this(0, 100,true);
	}

	public Spinner(boolean alowcircle) {
		// Keeps the field defaults Min 0, Max 10 and currentItem 0, so the value starts at the
		// lower end and a non-cycling spinner disables Down at once.
		allowCircle = alowcircle;
		if(!allowCircle)
			DownDisable = true;
		setFont(defaultfont);
		// Enabling these masks makes the process*Event overrides receive events even when no
		// listeners are registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

	/**
	 * currentItem starts at mmin, so a non-cycling spinner begins with Down disabled.
	 */
	public Spinner(int mmin, int mmax, boolean alowcircle) {
		Min = mmin;
		Max = mmax;
		currentItem = mmin;

		allowCircle = alowcircle;
		if(!allowCircle)
			DownDisable = true;
		setFont(defaultfont);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

	public void setMin(int min){
		// A bound that would cross the other one is ignored; currentItem is not clamped to the new
		// range.
		if (min > Max)
		   return;
		Min = min;
	}
	public void setMax(int max){
		if (Min > max)
		   return;
		Max = max;
	}

	public void setValue(int value){
	   // Out-of-range values are dropped silently, and so are any values in list mode, where Min
	   // and Max are not used.
	   if(value < Min || value > Max) return;
	   int oldValue = currentItem;
	   currentItem = value;
	   repaint();
	   // PropertyChangeSupport sends nothing when the old and new values are equal.
	   changes.firePropertyChange("value", new Integer(oldValue), new Integer(value));
 	}

	public void setValue(Object value){
		Object oldValue = getCurrentItem();
		// The match is by identity, so an equal but distinct object is not found.
		int idx = getItemIndex(value);
		if(idx >= 0)
		  setCurrentItemIndex(idx);
		repaint();
		// The event fires with the given object even when it is not in the list and the index did
		// not change.
		changes.firePropertyChange("value", oldValue, value);
 	}
	public int getMin() {return Min;}
	public int getMax() {return Max;}
	public int getValue() {return currentItem;}

	// Return a count of objects in Spinner
	public int countItems() {
		return items.size();
	}
	// Clear objects AND  set currentItem as 0 in Spinner
	public synchronized void clear() {
		// Empties the list, which returns the spinner to numeric mode with value 0.
		items = new Vector();
		currentItem = 0;
	}
	// delete object that has index specified
	public synchronized void delItem(int index) {
		delItems(index,index);
	}
	// delete objects that between index1 and index2
	public synchronized void delItems(int index1, int index2) {
		// Removing from the highest index down keeps the lower indices valid while the loop runs.
		for(int i=index2;i>=index1;i--)
			items.removeElementAt(i);
		// A current item past the removed range shifts down by the count removed; for example,
		// deleting 2..4 with currentItem 7 gives 4. Otherwise it is clamped to the new last index.
		if(currentItem > index2)
			currentItem -= index2 - index1 + 1;
		else if(currentItem >= items.size())
			currentItem = Math.max(items.size() - 1, 0);
	}

	public synchronized int getCurrentItemIndex() {
		return currentItem;
	}
	public synchronized void setCurrentItemIndex(int c) {
	   // Only list-mode indices are accepted; in numeric mode the list is empty, so every call
	   // returns here.
	   if(c < 0 || c >= items.size())
	   	return;
	   int oldCurrentItem = currentItem;
	   currentItem = c;
	   repaint();
	   changes.firePropertyChange("currentItemIndex", new Integer(oldCurrentItem), new Integer(currentItem));
	}

	public synchronized Object getCurrentItem() {
		// This needs a non-empty list, because in numeric mode currentItem is a value rather than
		// an index.
		return items.elementAt(currentItem);
	}

	public Object getItem(int index){
		return(items.elementAt(index));
	}
	public int getItemIndex(Object item){
		for(int i=0;i<items.size();i++) {
			// Uses == rather than equals, matching setValue(Object).
			if(item == items.elementAt(i))
			  return(i);
		}
		return(-1);
	}
	// Add object to Spinner
	public synchronized void addItem(Object item) {
		addItem(item,-1);
	}

    public void setSleepTime(int sleepTime) {
        nSleepTime = sleepTime;
    }
    public int getSleepTime() {
        return nSleepTime;
    }

	// Add object to Spinner at index
	public synchronized void addItem(Object item, int index) {
		// An index of -1 or one outside 0..size-1 means append; an insert shifts later items up
		// without adjusting currentItem.
		if((index < -1) || (index >= items.size()))
			index = -1;

		if(index == -1)
			items.addElement(item);
		else{
			items.insertElementAt(item,index);
		}
	}
	// Replace all items with the given strings
	public void setItems(String[] item) {
	    // currentItem is left as it was, so it can point past the end of a shorter new list.
	    items.removeAllElements();
		for(int i = 0; i < item.length; i++)
		  items.addElement(item[i]);
	}
	public String[] getItems() {
		String[] ret = new String[items.size()];
		for(int i = 0; i < items.size(); i++)
		  ret[i] = items.elementAt(i).toString();
		return ret;
	}
	// Replace Item at index
	public synchronized void replaceItem(Object item,int index) {
			// delItem may shift currentItem, so it is saved and restored. Replacing the last item
			// works because after the delete its index equals size, and addItem then appends it
			// back in the same place.
			int cur = currentItem;
			delItem(index);
			addItem(item,index);
			currentItem = cur;
	}
	public void setAllowCycle(boolean bCycle) {
		allowCycle(bCycle);
	}
	public boolean getAllowCycle() {
		return allowCircle;
	}
	// set Spinner be able to cycle
	public void allowCycle(boolean value){
		// Turning cycling on frees both directions. Turning it off only sets the flag for an end
		// the value already sits on and clears neither.
		allowCircle = value;
		if(allowCircle) {
			DownDisable = false;
			UpDisable= false;
		}
		else{
			// Same end points as updateCurrentItem: Max+1 and Min in numeric mode, size and 0 in
			// list mode.
			int nMax = (items.size() ==0) ? Max+1 : items.size();
	        	int nMin = (items.size() ==0) ? Min : 0;
	        // if item is at end point, set Inset Triangle not to be pushed.
			if(currentItem == (nMax  - 1))
				UpDisable = true;
			if(currentItem == nMin)
				DownDisable = true;
		}
	    repaint();
	}

    public void addActionListener(ActionListener l) {
        // The multicaster returns a combined listener, so every registered listener receives each
        // event.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    protected void processActionEvent(ActionEvent e) {
        if (actionListener != null) {
            actionListener.actionPerformed(e);
        }
    }
	protected void processMouseEvent(MouseEvent event) {
	   Dimension size = getSize();
	   Point p = event.getPoint();
	   switch(event.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			// Taking focus lets the arrow keys work afterwards. The timer starts before the first
			// step and repeats it until release.
			requestFocus();
			start();
			// Only the nButtonSize-wide strip on the right counts, with the top half for Up and
			// the bottom half for Down. A press in the text area sets neither flag, so the step
			// does nothing.
			Up_Pushed = (p.x > size.width - nButtonSize) && (p.y < (size.height / 2)) ? true : false;
			Down_Pushed = (p.x > size.width - nButtonSize) && (p.y > (size.height / 2)) ? true : false;
			// One immediate step, so a quick click moves exactly once before the timer fires.
			updateCurrentItem();
			break;
		case MouseEvent.MOUSE_RELEASED:
			// The timer is stopped before the flags are cleared, so no further step runs with a
			// button still marked as held.
			stop();
			Down_Pushed = false;
			Up_Pushed = false;
            // automaic fire Action Event if exist
            processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));

			// Redraws at once so the button appears raised again.
			updateInterior();
			break;
	   }
	}

	protected void processKeyEvent(KeyEvent event) {
	   // Press steps once and draws the button sunken; release clears it and fires the action, the
	   // same as the mouse path.
	   if(event.getKeyCode() == KeyEvent.VK_UP ) {
	       if(event.getID() == KeyEvent.KEY_PRESSED) {
			Up_Pushed = true;
			updateCurrentItem();
		}else if(event.getID() == KeyEvent.KEY_RELEASED) {
			Down_Pushed = false;
			Up_Pushed = false;
            		// automaic fire Action Event if exist
            		processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));
			updateInterior();
                    }
        }else if(event.getKeyCode() == KeyEvent.VK_DOWN) {
	       if(event.getID() == KeyEvent.KEY_PRESSED) {
			Down_Pushed = true;
			updateCurrentItem();
	       }else if(event.getID() == KeyEvent.KEY_RELEASED) {
			Down_Pushed = false;
			Up_Pushed = false;
            // automaic fire Action Event if exist
            processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));
			updateInterior();
	       }
	    }
            // Forwarding to the superclass keeps registered KeyListeners working.
            super.processKeyEvent(event);

	}

	boolean m_bHasFocus = false;
	protected void processFocusEvent(FocusEvent e) {
		switch(e.getID()) {
		case FocusEvent.FOCUS_GAINED:
			m_bHasFocus = true;
			repaint();
			break;
		case FocusEvent.FOCUS_LOST:
			// Losing focus mid-press stops the repeat, since the release may never arrive here.
			stop();
			m_bHasFocus = false;
			repaint();
			break;
		}
		super.processFocusEvent(e);
	}

        /**
         * Lets keyboard focus traversal reach the spinner so the arrow keys can be used.
         */
        public boolean isFocusTraversable(){
           return true;
        }

	public void paint(Graphics graphics) {
		draw(graphics);
	}
	/**
	 * Paints from back to front: background, the two buttons, divider lines, the triangles, the
	 * current item, and the border drawn last on top.
	 */
	void draw(Graphics graphics) {
		// get size of spinner
		Rectangle rectangle = getBounds();
		// paint background with no border
		graphics.setColor(UIManager.getColor("text"));
		graphics.fillRect(0,0,rectangle.width, rectangle.height);

		// paint up and down buttons
		paintButton(graphics, rectangle.width-nButtonSize, 2, nButtonSize-3 , rectangle.height/2-2, !Up_Pushed);
		// The Pushed argument means raised, hence the negated flags; each button fills half the
		// height inside a 2-pixel margin.
		paintButton(graphics, rectangle.width-nButtonSize, rectangle.height/2+1, nButtonSize-3, (rectangle.height-6 )/2, !Down_Pushed);
		// paint decoration lines
		graphics.setColor(UIManager.getColor("controlDkShadow"));
		// Separates the two buttons and frames the right and bottom edges of the button column.
		graphics.drawLine(rectangle.width-nButtonSize, 3+(rectangle.height-6)/2, rectangle.width-4, 3+(rectangle.height-6)/2);
	    graphics.drawLine(rectangle.width - 3, 2, rectangle.width - 3, rectangle.height - 3);
	    graphics.drawLine(rectangle.width - nButtonSize, rectangle.height - 3, rectangle.width - 3, rectangle.height - 3);

		// paint up triangle
		drawTriangle(graphics,rectangle.width-nButtonSize/2-3-nTriSize/2,rectangle.height/4+2,nTriSize,1,UpDisable);
		// paint down Triangle
		drawTriangle(graphics,rectangle.width-nButtonSize/2-3-nTriSize/2,rectangle.height*3/4-2,nTriSize,2,DownDisable);

		// set color of text item
		graphics.setColor(getForeground());
		// draw Current Item
		drawItem(graphics,rectangle);
		//paint out border
		paintBorder(graphics, 0, 0, rectangle.width, rectangle.height, false);

	}
	/**
	 * Skips the default clear, because draw already fills the whole background.
	 */
	public void update(Graphics g){
		draw(g);
	}

	/**
	 * Falls back to the 50x25 minimum until the component has been given a positive size.
	 */
	public Dimension getPreferredSize() {
		synchronized(getTreeLock()) {
			Dimension dimension = getSize();
			if(!(dimension.width > 0)|| !(dimension.height > 0 )){
				dimension = getMinimumSize();
			}
			return dimension;
		}
	}

	public Dimension getMinimumSize(){
		return new Dimension(50,25);
	}

	/**
	* Draw current item
	* This is protected method so  that user can override it
	*/
	protected void drawItem(Graphics graphics, Rectangle rectangle){
		Dimension dimension;
		dimension = getSize();
		FontMetrics fontMetrics;
		fontMetrics = graphics.getFontMetrics();
		int nHeight = fontMetrics.getHeight();
		// Numeric mode shows the number itself, vertically centred using the font height.
		if (items.size() ==0) {
			graphics.setColor(UIManager.getColor("textText"));
			graphics.drawString(Integer.toString(currentItem), nIndentText, dimension.height / 2 + nHeight / 2 - 2);
			return ;
		}
		// Strings are drawn as text and Colors as a swatch filling the area left of the buttons;
		// any other item type draws nothing.
		if (items.elementAt(currentItem).getClass().getName().equals("java.lang.String")) {
			graphics.setColor(UIManager.getColor("textText"));
			graphics.drawString((String)items.elementAt(currentItem),nIndentText, dimension.height/2+nHeight/2-2);
			return ;
		}else if (items.elementAt(currentItem).getClass().getName().equals("java.awt.Color")) {
			graphics.setColor((Color)(items.elementAt(currentItem)));
			graphics.fillRect(nIndentLeft - 1, nIndentTop - 1, rectangle.width - nButtonSize -2*nIndentLeft + 2,
                rectangle.height - 2*nIndentTop + 2);
		}
	}

	/**
	 * Direction codes are 1 up, 2 down, 3 left and 4 right; any other code draws nothing.
	 */
	private void drawTriangle(Graphics graphics, int x, int y, int nTriSize,  int Direction, boolean Disable){
		if(Disable)
		    graphics.setColor(m_cDisabled);
		else
		    graphics.setColor(m_cEnabled);
		// Row i has length 2*nTriSize-2i, so nTriSize 3 gives rows of 6, 4 and 2 pixels that
		// narrow toward the tip.
		for(int i=0;i<nTriSize;i++){
			switch(Direction){
				case 1: // up
					graphics.drawLine(x+i,y-i,x+2*nTriSize-i-1,y-i);
					break;
				case 2: // down
					graphics.drawLine(x+i,y+i,x+2*nTriSize-i-1,y+i);
					break;
				case 3: // left
					graphics.drawLine(x-i,y+i,x-i,y+2*nTriSize-i-1);
					break;
				case 4: // right
					graphics.drawLine(x+i,y+i,x+i,y+2*nTriSize-i-1);
					break;
			}
		}
	}

	// decide value of absolute CurrentItem
	private void updateCurrentItem() {
	   	// for event
		int oldCurrentItem = currentItem;
		// nMax is one past the last value. For Min 0, Max 10 in numeric mode, Up from 9 gives 10
		// and, without cycling, sets UpDisable.
		int nMax = (items.size() ==0) ? Max+1 : items.size();
        	int nMin = (items.size() ==0) ? Min : 0;

		if(Up_Pushed && !UpDisable) {
					// set that "down" is not to be freezed any more.
					DownDisable = false;
					// if item is at end point...
					if(currentItem == (nMax  - 1)) { // allow cycle
						// With cycling, Up at 10 wraps to 0; without it, the value stays put.
						currentItem = allowCircle ? (nMin) : (nMax-1);
					}
					else { // not cycle
						currentItem++;
						if((currentItem == (nMax  - 1)) && !allowCircle)
							UpDisable = true;
					}
		}
		else if(Down_Pushed && !DownDisable) {
					// set that "Up" is not to be freezed any more.
					UpDisable = false;
					// if item is at end point...
					if(currentItem == nMin ) { // allow circle
						currentItem = allowCircle ? (nMax-1) : nMin;
					}
					else { // not cycle
							currentItem--;
						// if item is end point
						if((currentItem == nMin) && !allowCircle)
							DownDisable = true;
					}
		}
		// repaint the interior
		updateInterior();
		// This runs on the timer thread too, so listeners may be called from there as well as from
		// the event thread.
		changes.firePropertyChange("currentItemIndex", new Integer(oldCurrentItem), new Integer(currentItem));
	}
	void updateInterior() {
	  Rectangle rectangle = getBounds();
	  // Paints immediately instead of queueing a repaint, and does nothing when the component has
	  // no graphics context yet.
	  Graphics graphics = getGraphics();
	  if(graphics == null) return;
	  // The clip keeps the outer 2-pixel border from being redrawn.
	  graphics.clipRect(2, 2, rectangle.width - 3, rectangle.height - 4);
	  paint(graphics);
	}
	/**
	 * Lighted picks a raised look; draw always passes false for the shaded one. Each colour pass
	 * draws one pair of edges.
	 */
	void paintBorder(Graphics graphics, int x, int y, int nWidth, int nHeight, boolean Lighted) {
		graphics.setColor(UIManager.getColor("controlLtHighlight"));
		if(Lighted) { // lighted border
		    graphics.drawLine(x,y,x+nWidth,y);graphics.drawLine(x,y,x,y+nHeight);
		}
		else { // shaded border
		    graphics.drawLine(x+1,y+nHeight - 1,x+nWidth-1,y+nHeight - 1);graphics.drawLine(x+nWidth - 1,y+1,x+nWidth - 1,y+nHeight - 1);
		}
		graphics.setColor(UIManager.getColor("controlHighlight"));
		if(!Lighted){ // shaded border
		    graphics.drawLine(x+1,y+nHeight - 2,x+nWidth-2,y+nHeight - 2);graphics.drawLine(x+nWidth - 2,y+1,x+nWidth - 2,y+nHeight - 2);
		}
		graphics.setColor(UIManager.getColor("controlShadow"));
		if(Lighted) { //lighted border
		    graphics.drawLine(x+1,y+nHeight - 1,x+nWidth-1,y+nHeight - 1);graphics.drawLine(x+nWidth - 1,y+1,x+nWidth - 1,y+nHeight - 1);
		}
		else { // shaded border
		    graphics.drawLine(x,y,x+nWidth - 1,y);graphics.drawLine(x,y,x,y+nHeight - 1);
		}

		graphics.setColor(UIManager.getColor("controlDkShadow"));
		if(Lighted) { // lighted border
			graphics.drawLine(x,y+nHeight,x+nWidth,y+nHeight);
		    graphics.drawLine(x+nWidth,y,x+nWidth,y+nHeight);
		}
		else { // shaded border
			graphics.drawLine(x+1,y+1,x+nWidth-2,y+1);
		    graphics.drawLine(x+1,y+1,x+1,y+nHeight - 2);
		}
		// draw a rectangle nicely like other list box
		if (m_bHasFocus) {
			// Two nested black rectangles mark keyboard focus.
			graphics.setColor(Color.black);
			graphics.drawRect(x,y,nWidth-1,nHeight-1);
			graphics.drawRect(x+1,y+1 ,nWidth - 3,nHeight -3);
		}

	}
	// Pushed is true when the button is drawn raised
	private void paintButton(Graphics graphics, int x, int y, int nWidth, int nHeight, boolean Pushed){
		// The same edge pattern as paintBorder, applied inside a filled control-coloured button
		// face.
		graphics.setColor(UIManager.getColor("control"));
		graphics.fillRect(x, y, nWidth -1, nHeight -1);
		graphics.setColor(UIManager.getColor("controlLtHighlight"));
		if(Pushed) { // raised border
		    graphics.drawLine(x,y,x+nWidth,y);graphics.drawLine(x,y,x,y+nHeight);
		}
		else { // sunken border
		    graphics.drawLine(x+1,y+nHeight - 1,x+nWidth-1,y+nHeight - 1);graphics.drawLine(x+nWidth - 1,y+1,x+nWidth - 1,y+nHeight - 1);
		}
		graphics.setColor(UIManager.getColor("controlShadow"));
		if(Pushed) { // raised border
		    graphics.drawLine(x+1,y+nHeight - 1,x+nWidth-1,y+nHeight - 1);graphics.drawLine(x+nWidth - 1,y+1,x+nWidth - 1,y+nHeight - 1);
		}
		else { // sunken border
		    graphics.drawLine(x,y,x+nWidth - 1,y);graphics.drawLine(x,y,x,y+nHeight - 1);
		}

		graphics.setColor(UIManager.getColor("controlDkShadow"));
		if(Pushed) { // raised border
			graphics.drawLine(x,y+nHeight,x+nWidth,y+nHeight);
		    	graphics.drawLine(x+nWidth,y,x+nWidth,y+nHeight);
		}
		else { // sunken border
			graphics.drawLine(x+1,y+1,x+nWidth-2,y+1);
		    	graphics.drawLine(x+1,y+1,x+1,y+nHeight - 2);
		}
	 }
	// Start timer to increase value of CurrentItem
	private void start() {
		// At most one timer thread runs, and each press restarts the delay from nSleepTime.
		if(timer == null) {
			timer = new Thread(this);
			nWait = nSleepTime;
			timer.start();
		}
	}
	// stop timer
	private void stop() {
		if(timer != null)  {
			// The interrupt wakes the thread from sleep, and its run loop returns.
			timer.interrupt();
			timer=null;
		}
	}
	// run timer; the delay halves on each step down to 50 ms
	public void run(){
		while(true) {
			try {
				// With nSleepTime 1000 the waits are 500, 250, 125, 62, then 50 ms for every later
				// step.
				nWait = (nWait/2 > 50) ? (nWait/2) : 50;
				Thread.sleep(nWait);
			}catch (InterruptedException interruptedexception) { return; }
			// Steps in the direction of whichever flag is still set.
			updateCurrentItem();
		}
	}

	/**
	 * Used by setValue, setCurrentItemIndex and updateCurrentItem to notify property listeners.
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}
}
