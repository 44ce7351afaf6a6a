package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

public class Navigator extends JPanel implements Serializable, ActionListener, BeanFeedbackI, BeanIO
{
	/**
	 * Holds one Boolean per button, index 0 to 11 in the order first, prevpage, prior, next,
	 * nextpage, last, insert, delete, edit, save, cancel, refresh; every loop over the buttons
	 * relies on this order and on having at least 12 entries.
	 */
	private   Vector       m_cListData = new Vector();
	private   PdxButton    first, prevpage, prior, next, nextpage, last, insert, delete, edit, save, cancel, refresh;
	private   int          m_nButtonDisplayMode;
    protected FeedbackMgr  m_cFeedbackMgr;
    private   Color        m_cBackground = Color.lightGray;
    private   Color        m_cEnabledForeground = Color.black;
    private   Color        m_cDisabledForeground = Color.gray;
	private   String       m_strToolTipText = "";
	private	  boolean	   m_bToolTipVisible = false;

	public static final int FIRSTRECORD         = 0;
	public static final int DEFAULTRECORD       = 1;
	public static final int LASTRECORD          = 2;
	public static final int EDITRECORD          = 3;

   /// Public Bean Methods

	/**
	Create an instance of the Navigator bean.
	*/
    public Navigator()
    {
        // The null layout is replaced by the inner Layout in init; the panel is not double
        // buffered.
        super (null, false);
        init();
    }

	/**
	Respond to Navigator buttons and run appropriate routines.

	@param evt The action event that caused this event to be received.
	*/
    public synchronized void actionPerformed (ActionEvent evt)
	{
		Object o = evt.getSource();
		// Presses on disabled buttons are ignored; the button's own flag decides this, not the AWT
		// enabled state.
		if(o instanceof PdxButton && ((PdxButton)o).m_bEnabled)
		{
			// Insert, delete and edit switch the buttons to edit mode before listeners run,
			// leaving only save and cancel enabled.
			if(o==insert || o==delete || o==edit)
				updateUI(Navigator.EDITRECORD);

			fireAction(evt);
			return;
		}
	}
	
	/**
	Add an action listener.

	@param l The action listener to be added.
	*/
	public void addActionListener(ActionListener l)
	{
		if(l != null)
			listenerList.add(ActionListener.class, l);
	}

	/**
	Add a feedback listener to this bean.  The Feedback mechanism allows the Navigator bean
	to send messages to its listeners.

	@param l The feedback listener to be added.
	*/
    public void addFeedbackListener (FeedbackListener l)
	{
        m_cFeedbackMgr.addFeedbackListener (l);
    }

	/**
	Query whether or not to execute an event.

	@param o The listener that would receive the event.
	@param evt The event.
	@return Whether or not to execute this event.
	*/
	private boolean canPerform(Object o, ActionEvent evt)
	{
		// Only QuerySet listeners can pass; the cast to DbTable below assumes every QuerySet is
		// also a DbTable.
		if(o instanceof QuerySet)
		{
			DbTable db = (DbTable)o;
			Object source = evt.getSource();

			String s = db.getPrevActionCommand();
			// With the table focused, save and cancel are swallowed unless the table's previous
			// command was insert, edit or delete, so they only reach a table that is in the middle
			// of an edit.
			if(db.hasFocus() && !s.equalsIgnoreCase("insert") && !s.equalsIgnoreCase("edit") && !s.equalsIgnoreCase("delete") && (source==save || source==cancel))
				return false;

			// A focused table always takes the action; an unfocused one takes it only when it is
			// not linked, so a linked detail table follows its focused table instead of moving by
			// itself.
			if(db.hasFocus())
				return true;
			else if(!db.IsLinked())
				return true;
		}
		return false;
	}

	/**
	Find the listening table that is a parent only.
	*/
	private Object findParent()
	{
		Object o;
		Object listeners[] = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==ActionListener.class)
			{
				o = listeners[i+1];
				if(o instanceof DbTable)
				{
					if(((DbTable)o).IsParentOnly())
						return o;
				}
			}
		}
		return null;
	}

    private void fireAction(ActionEvent evt)
	{
		Object o;
        // Guaranteed to return a non-null array
        Object listeners[] = listenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
		boolean bProcessed = false;
		ActionEvent newEvent = null;
        for (int i = listeners.length-2; i>=0; i-=2)
		{
            if (listeners[i]==ActionListener.class)
			{
				o = listeners[i+1];
				if(canPerform(o, evt))
				{
					bProcessed = true;
					// One forwarded event is built lazily and shared by all listeners, with this
					// navigator as its source and the original action command.
					if(newEvent==null)
						newEvent = new ActionEvent(this, 0, evt.getActionCommand());
                    ((ActionListener)listeners[i+1]).actionPerformed(newEvent);
				}
            }
        }

		// When no listener accepted the action, it falls back to the parent-only table, so a
		// button press is never dropped while such a table is registered.
		if(!bProcessed)
		{
			o = findParent();
			if(o!=null)
			{
				if(newEvent==null)
					newEvent = new ActionEvent(this, 0, evt.getActionCommand());
				((ActionListener)o).actionPerformed(newEvent);
			}
		}

    }

	/**
	Covers the case of multiple Dbtable usage.  If a particular Dbtable gains focus,
	clear the focus of every other listening Dbtable.

	@param t	The table with focus.
	*/
  	public void focusGained(DbTable t)
	{
		Object listeners[] = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==ActionListener.class)
			{
				if(listeners[i+1] instanceof DbTable)
				{
					DbTable tbl = (DbTable)listeners[i+1];
					// Every other registered table loses focus, so at most one table keeps the
					// focus that canPerform checks.
					if(tbl != t)
						tbl.setFocus(false);
				}

			}
		}
	}

	/**
	Return the background color of the buttons.
	*/
    public Color getBackgroundColor()
    {
        return m_cBackground;
    }

	/**
	Return a vector containing the information about the button configuration.
	@return	A vector filled with Boolean objects, where a true object for the nth index specifies
	that the nth button is shown and filled with a Boolean(false) object not shown.
	*/
    public Vector getButtonConfiguration()
    {
        return m_cListData;
    }

	/**
	Return the number of buttons currently shown on the navigator.
	*/
    public int getButtonCount ()
    {
		return super.getComponentCount();
    }

	/**
	Get the way buttons are currently being displayed.
	@return An int representing the current display mode.
	*/
	public int getButtonDisplayMode()
	{
		return this.m_nButtonDisplayMode;
	}

	/**
	Return the color used for disabled captions.
	*/
    public Color getDisabledForegroundColor()
    {
        return m_cDisabledForeground;
    }

	/**
	Return the color used otherwise known as the caption color.
	*/
    public Color getForegroundColor()
    {
        return m_cEnabledForeground;
	}

	public java.awt.Dimension getPreferredSize()
	{
		// The preferred size is always the minimum layout size.
		return getMinimumSize();
	}

	/**
	Return this objects tooltiptext.
	@return The text that will be shown in the tooltip.
	*/
	public String getToolTipText()
	{
		return this.m_strToolTipText;
	}

	public Map getValuesMap()
	{
		HashMap bag = new HashMap();

		Rectangle r = getBounds();
		bag.put("bounds.x", new Integer(r.x));
		bag.put("bounds.y", new Integer(r.y));
		bag.put("bounds.width", new Integer(r.width));
		bag.put("bounds.height", new Integer(r.height));
		bag.put("mode", new Integer(this.m_nButtonDisplayMode));

		Color c = getBackgroundColor();
		// Colors that are UIResource instances come from the look and feel and are left out, so
		// only colors set by the user are saved.
		if(!(c instanceof UIResource))
			bag.put("bgColor", c);

		c = getForegroundColor();
		if(!(c instanceof UIResource))
			bag.put("fgColor", c);

		c = getDisabledForegroundColor();
		if(!(c instanceof UIResource))
			bag.put("disabledColor", c);

		String name = getName();
		if (null != name)
		         bag.put("name", name);


		// Copied to an array so the map holds the button flags apart from the live vector.
		Object[] temp= m_cListData.toArray();
		bag.put("buttonConfig", temp);

		return bag;
	}

	/**
	Create and lay out all of the components for this Navigator object.
	*/
    private void init()
    {
        super.setLayout(new Layout());

        first = new PdxButton(0);
        first.setShowFocus(true);
        first.setFocusTraversable(true);
        first.setActionCommand("first");
        prevpage = new PdxButton(1);
        prevpage.setShowFocus(true);
        prevpage.setFocusTraversable(true);
        prevpage.setActionCommand("prevpage");
        prior = new PdxButton(2);
        prior.setShowFocus(true);
        prior.setFocusTraversable(true);
        prior.setActionCommand("prior");
        next = new PdxButton(3);
        next.setShowFocus(true);
        next.setFocusTraversable(true);
        next.setActionCommand("next");
        nextpage = new PdxButton(4);
        nextpage.setShowFocus(true);
        nextpage.setFocusTraversable(true);
        nextpage.setActionCommand("nextpage");
        last = new PdxButton(5);
        last.setShowFocus(true);
        last.setFocusTraversable(true);
        last.setActionCommand("last");
        insert = new PdxButton(6);
        insert.setShowFocus(true);
        insert.setFocusTraversable(true);
        insert.setActionCommand("insert");
        delete = new PdxButton(7);
        delete.setShowFocus(true);
        delete.setFocusTraversable(true);
        delete.setActionCommand("delete");
        edit = new PdxButton(8);
        edit.setShowFocus(true);
        edit.setFocusTraversable(true);
        edit.setActionCommand("edit");
        save = new PdxButton(9);
        save.setShowFocus(true);
        save.setFocusTraversable(true);
        save.setActionCommand("save");
        cancel = new PdxButton(10);
        cancel.setShowFocus(true);
        cancel.setFocusTraversable(true);
        cancel.setActionCommand("cancel");
        refresh = new PdxButton(11);
        refresh.setShowFocus(true);
        refresh.setFocusTraversable(true);
        refresh.setActionCommand("refresh");

		// m_cListData will hold all of the button info
        super.add (first);
        first.addActionListener(this);
        super.add (prevpage);
        prevpage.addActionListener(this);
        super.add (prior);
        prior.addActionListener(this);
        super.add (next);
        next.addActionListener(this);
        super.add (nextpage);
        nextpage.addActionListener(this);
        super.add (last);
       	last.addActionListener(this);
        super.add (insert);
        insert.addActionListener(this);
        super.add (delete);
        delete.addActionListener(this);
        super.add(edit);
        edit.addActionListener(this);
        super.add (save);
        save.addActionListener(this);
        super.add (cancel);
        cancel.addActionListener(this);
        super.add (refresh);
        refresh.addActionListener(this);
        // All 12 buttons start out shown.
        for(int x = 0 ; x < 12 ; ++x)
            m_cListData.addElement(Boolean.TRUE);

		// Create the feedback mechanism
		m_cFeedbackMgr = new FeedbackMgr ();

        // Needs every button created, since all twelve flags are set.
        this.updateUI(Navigator.DEFAULTRECORD);

        this.m_nButtonDisplayMode = 0;
        this.setOpaque(false);

    }

	public boolean isToolTipVisible()
	{
		return this.m_bToolTipVisible;
	}
	/**
	Remove an action listener.

	@param l The action listener to be removed.
	*/
	public void removeActionListener(ActionListener l)
	{
		if (l != null)
			listenerList.remove(ActionListener.class, l);
	}

	private void removeAllListeners(PdxButton bt[])
	{
		int x;
		// The array must hold at least 12 entries; null entries are skipped.
		for(x=0 ; x<12 ; ++x)
		{
			if(bt[x] != null)
				bt[x].removeActionListener(this);
		}
	}

	/**
	Remove a feedback listener from this bean.  The Feedback mechanism allows the Navigator
	to send messages to its listeners.

	@param l The feedback listener object to be removed.
	*/
    public void removeFeedbackListener (FeedbackListener l)
	{
        m_cFeedbackMgr.removeFeedbackListener (l);
    }

	/**
	Send feedback to the FeedbackMgr for registered listeners.

	@param source The source of the feedback.
	@param code The type of feedback (Information, Warning, etc.).
	@param message A textual message to associate with the feedback.
	*/
    public void sendFeedbackToMgr (Object source, int code, String message)
	{
        m_cFeedbackMgr.sendFeedback (source, code, message);
	}
	/**
	Set the background color for the navigator buttons
	*/
    public void setBackgroundColor (Color clr)
    {
        int x = 0;
        m_cBackground = clr;
        // Colors set before any configuration are only stored and reach the buttons when they are
        // next added.
        if(m_cListData==null)
            return;
        PdxButton temp[] = new PdxButton[] {first, prevpage, prior, next, nextpage, last, insert, delete, edit, save, cancel, refresh};
        for(x=0;x<temp.length;x++)
        {
            if(((Boolean)m_cListData.elementAt(x)).booleanValue() && temp[x]!=null)
            {
                temp[x].setButtonFaceColor(m_cBackground);
            }
        }
        repaint();
        validate();
    }

	/**
	Use the data to update the navigator button configuration.

	@param data A vector of Boolean objects, one per button.
	*/
    public void setButtonConfiguration (Vector data)
    {
        // The vector is kept as given, not copied; a null one leaves the buttons unchanged, but
        // later color setters then return early.
        m_cListData = data;
        if(m_cListData!=null)
        {
            updateStatusButtons();
			this.setButtonDisplayMode(this.m_nButtonDisplayMode);
			// Listeners are told with the command "reconfig" that the shown buttons changed.
			this.fireAction(new ActionEvent(this, 1001, "reconfig"));
        }
    }
	/**
	Set the mode of display for the toolbar buttons.
	@param index An int representing the desired display mode.
	*/
	public void setButtonDisplayMode(int index)
	{
		int x = 0;
        this.m_nButtonDisplayMode = index;
        PdxButton temp[] = new PdxButton[] {first, prevpage, prior, next, nextpage, last, insert, delete, edit, save, cancel, refresh};


        for(x=0;x<temp.length;x++)
		{
            // Only the buttons flagged as shown get the new mode; hidden ones keep their old mode
            // until they are shown and set again.
            if(((Boolean)this.m_cListData.elementAt(x)).booleanValue())
			{
				temp[x].setButtonDisplayMode(index);
				invalidate();
			}
        }

		// The panel only grows to fit the new minimum size and never shrinks here.
		Dimension dim = getMinimumSize();
		if(dim.width>getWidth())
			setSize(dim.width, getHeight());
		if(dim.height>getHeight())
			setSize(getWidth(), dim.height);
        validate();
	}

	/**
	Set the color used for disabled captions.
	*/
    public void setDisabledForegroundColor(Color clr)
    {
        int x = 0;
        m_cDisabledForeground = clr;
        if(m_cListData==null)
            return;

        // Shared button images are rebuilt with both caption colors before each shown button
        // rebuilds its own image.
        PdxButton.createPdxButtonImages(m_cEnabledForeground, m_cDisabledForeground);
        PdxButton temp[] = new PdxButton[] {first, prevpage, prior, next, nextpage, last, insert, delete, edit, save, cancel, refresh};
        for(x=0;x<temp.length;x++)
        {
            if(((Boolean)m_cListData.elementAt(x)).booleanValue() && temp[x]!=null)
            {
                temp[x].createThisButtonImage();
                temp[x].setDisabledForegroundColor(m_cDisabledForeground);
            }
        }
        repaint();
        validate();
    }

	/**
	Set the color used otherwise known as the caption color.
	*/
    public void setForegroundColor(Color clr)
    {
        int x;
        m_cEnabledForeground = clr;

        if(m_cListData==null)
            return;

        PdxButton.createPdxButtonImages(m_cEnabledForeground, m_cDisabledForeground);
        PdxButton temp[] = new PdxButton[] {first, prevpage, prior, next, nextpage, last, insert, delete, edit, save, cancel, refresh};
        for(x=0;x<temp.length;x++)
        {
            if(((Boolean)m_cListData.elementAt(x)).booleanValue() && temp[x]!=null)
            {
                temp[x].createThisButtonImage();
                temp[x].setForegroundColor(m_cEnabledForeground);
            }
        }
        repaint();
        validate();
    }

	/**
	Set the height of the Navigator bean on the screen.

	@param height The desired height.
	*/
	public void setHeight (int height)
	{
		// Heights below the minimum layout height or above 9999 are refused and reported as
		// feedback instead.
		if ((height <= 9999) && (height >= getMinimumSize().height))	
			setSize (getWidth(), height);
		else
			sendFeedbackToMgr (this, 0, "Height should be between " + getMinimumSize().height + " and " + 9999);
	}

	/**
	Set this objects tooltiptext.
	@param text The text that will be shown in the tooltip.
	*/
	public void setToolTipText(String text)
	{
		// The text is always stored, but only reaches the tooltip while tooltips are visible.
		if(this.m_bToolTipVisible)
			super.setToolTipText(text);
		this.m_strToolTipText = text;
	}

	public void setToolTipVisible(boolean visible)
	{
		if(visible)
			super.setToolTipText(this.m_strToolTipText);
		else
			super.setToolTipText(null);
		this.m_bToolTipVisible = visible;
	}
	public void setValuesMap(Map values) throws IOException
	{
		Color c = (Color)values.get("bgColor");
		if(null != c)
			this.setBackgroundColor(c);

		c = (Color)values.get("fgColor");
		if(null != c)
			this.setForegroundColor(c);

		c = (Color)values.get("disabledColor");
		if(null != c)
			this.setDisabledForegroundColor(c);

		// The mode, the button configuration and all four bounds entries must be present; a
		// missing one throws when unboxed or listed.
		this.setButtonDisplayMode( ( (Integer) values.get("mode")).intValue());
		String name = (String) values.get("name");
		if (null != name)
			setName(name);

		Object[] temp= (Object[]) values.get("buttonConfig");

		// Rebuilt as a new vector so the navigator does not share storage with the caller's array.
		Vector blah = new Vector();
		List templ = Arrays.asList(temp);
		blah.addAll(templ);

		// The configuration is applied after the display mode, so the mode is applied again to the
		// buttons that are then shown.
		this.setButtonConfiguration( blah );

		int x = ((Integer) values.get("bounds.x")).intValue();
		int y = ((Integer) values.get("bounds.y")).intValue();
		int width = ((Integer) values.get("bounds.width")).intValue();
		int height = ((Integer) values.get("bounds.height")).intValue();
		// Bounds are set last so that the sizes the earlier steps force do not replace the saved
		// ones.
		this.setBounds(new Rectangle(x,y,width,height));
	}

	/**
	Set the width of the Navigator bean on the screen.

	@param width The desired width.
	*/
	public void setWidth (int width)
	{
		if ((width <= 9999) && (width >= getMinimumSize().width))
			setSize (width, getHeight());
		else
			sendFeedbackToMgr (this, 0, "Width should be between " + getMinimumSize().width + " and " + 9999);
	}

	private void updateSelection()
    {
    }
	/**
	Use the visibility settings for the buttons to remove/add them from the panel.
	*/
	protected void updateStatusButtons()
	{
		int x;

		// All buttons are removed and their listeners dropped first, so adding a shown button back
		// cannot register this navigator twice.
		super.removeAll();

        PdxButton temp[] = new PdxButton[] {first, prevpage, prior, next, nextpage, last, insert, delete, edit, save, cancel, refresh};
		removeAllListeners(temp);

		for (x=0; x<12; ++x)
        {
    		if(((Boolean)this.m_cListData.elementAt(x)).booleanValue())
	        {
		        super.add (temp[x]);
			    temp[x].addActionListener(this);
                temp[x].setButtonFaceColor(m_cBackground);
                temp[x].setForegroundColor(m_cEnabledForeground);
                temp[x].setDisabledForegroundColor(m_cDisabledForeground);
                temp[x].createThisButtonImage();
    		}
        }
        // After a reconfiguration the buttons return to the default state, with save and cancel
        // disabled.
        updateUI(Navigator.DEFAULTRECORD);

        repaint();
        validate();
	}
	public synchronized void updateUI(int which)
	{
		switch(which)
		{
			case FIRSTRECORD:
				first.m_bEnabled = false;
				prevpage.m_bEnabled = false;
				prior.m_bEnabled = false;
				next.m_bEnabled = true;
				nextpage.m_bEnabled = true;
				last.m_bEnabled = true;
        		insert.m_bEnabled = true;
	    		delete.m_bEnabled = true;
		    	edit.m_bEnabled = true;
				refresh.m_bEnabled = true;
				cancel.m_bEnabled = false;
				save.m_bEnabled = false;
				break;
			case DEFAULTRECORD:
				first.m_bEnabled = true;
				prevpage.m_bEnabled = true;
				prior.m_bEnabled = true;
				next.m_bEnabled = true;
				nextpage.m_bEnabled = true;
				last.m_bEnabled = true;
	        	insert.m_bEnabled = true;
		    	delete.m_bEnabled = true;
			    edit.m_bEnabled = true;
				refresh.m_bEnabled = true;
				cancel.m_bEnabled = false;
				save.m_bEnabled = false;
				break;
			case LASTRECORD:
				first.m_bEnabled = true;
				prevpage.m_bEnabled = true;
				prior.m_bEnabled = true;
				next.m_bEnabled = false;
				nextpage.m_bEnabled = false;
				last.m_bEnabled = false;
	        	insert.m_bEnabled = true;
		    	delete.m_bEnabled = true;
			    edit.m_bEnabled = true;
				refresh.m_bEnabled = true;
				cancel.m_bEnabled = false;
				save.m_bEnabled = false;
				break;
			case EDITRECORD:
				first.m_bEnabled = false;
				prevpage.m_bEnabled = false;
				prior.m_bEnabled = false;
				next.m_bEnabled = false;
				nextpage.m_bEnabled = false;
				last.m_bEnabled = false;
        		insert.m_bEnabled = false;
	    		delete.m_bEnabled = false;
		    	edit.m_bEnabled = false;
				refresh.m_bEnabled = false;
				cancel.m_bEnabled = true;
				save.m_bEnabled = true;
				break;
		}

		repaint();
	}

    private class Layout implements LayoutManager
    {
		private int vGap = 0;

		public void addLayoutComponent (String s, Component c)
		{
		}

		public void layoutContainer (Container parent)
		{
			int x = 0;
			int parentWidth = parent.getWidth();
			int nHeight = parent.getHeight();
			int count = parent.getComponentCount();
			int nLeft = parentWidth;
			int i;
			// Share the remaining width evenly among the remaining buttons
			for(i=0 ; i < count ; i++)
			{
				// Each button takes the remaining width divided by the remaining count, so the
				// leftover pixels go to the later buttons; e.g. 100 pixels over 3 buttons gives
				// 33, 33 and 34 with no gap at the right.
				int nWidth = nLeft/(count-i);
				nLeft -= nWidth;
				Component c = parent.getComponent(i);
				c.setBounds(x, 0, nWidth, nHeight);
				x+=nWidth;
			}
		}
		public Dimension minimumLayoutSize (Container parent)
		{
			Insets insets = parent.getInsets();
			int count = parent.getComponentCount();
			int x = 0;
			int y = 0;
			for(int i=0;i<count;i++)
			{
				Component c = parent.getComponent(i);
				Dimension dim = c.getMinimumSize();
				if(x < dim.width)
					x = dim.width;
				if(y < dim.height)
					y = dim.height;
			}
			// Every button is sized to the widest minimum, so the total is the count times the
			// widest plus the gaps; e.g. 12 buttons with a widest of 20 and no insets need 240
			// pixels.
			return new Dimension (insets.left+insets.right+(count*x)+((count-1)*vGap), insets.top+insets.bottom+y);
		}
		public Dimension preferredLayoutSize(Container parent)
		{
			return minimumLayoutSize(parent);
		}

		public void removeLayoutComponent (Component c)
		{
		}
	}
}
