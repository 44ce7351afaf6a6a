package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.GridSupport;
import com.cyrerix.util.BeanIO;
import com.cyrerix.util.CVector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.UIResource;

/**
 * TabbedPane model.
 */
public class CTabbedPane extends JTabbedPane implements BeanFeedbackI, BeanIO {
    // tab placement
    private int           tabPlacement;

    /**
     * Tab titles as last set; addNewTab and setTabLabels keep it in step, but the remove methods
     * do not.
     */
    private Vector        tabLabels;
    private transient GridSupport support;

    private FeedbackMgr   m_cFeedbackMgr;

    // All components recorded.
    private boolean       numberOfComponentsChanged = true;

    /**
     * Cached result of getComponents(), rebuilt only when numberOfComponentsChanged is set.
     */
    private CVector       components                = new CVector();

   /**
    * Construct a Tabbed Pane.
    */
    public CTabbedPane()
    {
	support = new GridSupport();

       // Initialize labels
	tabLabels = new Vector();

       // Add some default tabs with labels
	addNewTab(createNewPanel());
	// A new pane always starts with two tabs, "tab_0" and "tab_1".
	addNewTab(createNewPanel());
	
        // Added for FeedbackInterfacce
	m_cFeedbackMgr = new FeedbackMgr();
    }


    public void addFeedbackListener(FeedbackListener listener)
    {
	m_cFeedbackMgr.addFeedbackListener(listener);
    }

    /**
     * Adds the component and marks the recorded component list as outdated.
     */
    protected void addImpl(Component comp, Object constraints, int index)
    {
	// Every add path sets the flag so the cached list is rebuilt on the next read.
	numberOfComponentsChanged = true;
	super.addImpl(comp, constraints, index);
    }

    private void addNewTab(JComponent component)
    {
	int selectedTab = getTabCount();
	// The label is the current tab count, so the first tab is "tab_0", the second "tab_1".
	String label = "tab_" + new Integer(selectedTab).toString();
	tabLabels.addElement(label);
	addTab(label, component);
    }

    /**
     * Adds the tab <code>title</code> with component, <code>component</code>
     * and icon <code>icon</code> to the component.
     */
    public void addTab(String title, Icon icon, JComponent component)
    {
	super.addTab(title, icon, component);
	numberOfComponentsChanged = true;
    }

    /**
     * Adds the tab <code>title</code> with component, <code>component</code>
     * icon <code>icon</code> and tooltip <code>tip</code> to the component.
     */
    public void addTab(String title, Icon icon, JComponent component,
    String tip)
    {
	super.addTab(title, icon, component, tip);
	numberOfComponentsChanged = true;
    }
    /**
     * Adds the tab <code>title</code> with component, <code>component</code>
     * to the component.
     */
    public void addTab(String title, JComponent component)
    {
	super.addTab(title, component);
	numberOfComponentsChanged = true;
    }

    public int countComponents()
    {
	// Counts from the cached list, which may differ from the tab count when nested components were
	// added.
	updateComponentsList();
	return components.size();
    }

    /* private method to create a container */
    private CPanel createNewPanel()
    {
	CPanel panel = new CPanel();

	// Tab panels start with border type 0.
	panel.setBorderType(0);

	// need to watch movement of its container to update grid positions
	panel.addAncestorListener(new AncestorListener() {
	    public void ancestorAdded(AncestorEvent event)
	    {
		updateGridPosition();
	    }

	    public void ancestorMoved(AncestorEvent event)
	    {
		// Only the panel's own moves are handled; moves of outer ancestors are ignored.
		if (event.getAncestor() == panel) {
		    updateGridPosition();
		}
	    }

	    public void ancestorRemoved(AncestorEvent event)
	    {
	    }

	    /**
	     * keep container's x and y position for the GridSupport of
	     * container
	     */
	    private void updateGridPosition()
	    {
		JComponent parent = (JComponent) panel.getParent();

		// The offset is the negative of the panel's position, e.g. a panel at (2, 25) gets (-2,
		// -25).
		panel.setGridSupportOffset(-panel.getX(), -panel.getY());

		panel.repaint();
	    }
	});

	panel.setBackground(getBackground());
	panel.setForeground(getForeground());
	return panel;
    }


    /**
     * Gets the background color of this component.
     */
    public Color getBackgroundColor()
    {
	return super.getBackground();
    }


    public Component getComponent(int index)
    {
	// Refreshes the cached list first: AWT asks for components by index while a tab is added.
	updateComponentsList();
	return ((Component) components.elementAt(index));
    }


    public int getComponentCount()
    {
	updateComponentsList();

	return countComponents();
    }


    public Component[] getComponents()
    {
	Vector tmpVector = null;

	// Locks the cached list so building and copying form one step.
	synchronized (components) {
	    updateComponentsList();

	    Component tmpArray[] = new Component[components.size()];
	    components.copyInto(tmpArray);

	    return tmpArray;
	}
    }


    /**
     * Gets the foreground color of this component.
     */
    public Color getForegroundColor()
    {
	return super.getForeground();
    }

    // reimplement getPreferredSize to provide a sensible default
    public Dimension getPreferredSize()
    {
	// Fixed 150x50 whatever the tabs contain.
	return new Dimension(150, 50);
    }

    /**
     * Gets the selected tab number.
     */
    public int getSelectedTab()
    {
	return super.getSelectedIndex();
    }

    /**
     * Gets the labels for the tabs.
     */
    public Vector getTabLabels()
    {
	return tabLabels;
    }

    /**
     * Gets the tab placement for this tabbed pane.
     */
    public int getTabPlacement()
    {
	return tabPlacement;
    }

    public Map getValuesMap()
    {
	Map map = new HashMap();
	Rectangle r = getBounds();
	map.put("bounds.x", new Integer(r.x));
	map.put("bounds.y", new Integer(r.y));
	map.put("bounds.width", new Integer(r.width));
	map.put("bounds.height", new Integer(r.height));

	Color bgColor = getBackgroundColor();
	// UIResource values come from the look and feel, so only colors and fonts set explicitly are
	// stored.
	if (!(bgColor instanceof UIResource)) {
	    map.put("bgColor", bgColor);
	}
	Color fgColor = getForegroundColor();
	if (!(fgColor instanceof UIResource)) {
	    map.put("fgColor", fgColor);
	}
	Font font = getFont();
	if (!(font instanceof UIResource)) {
	    map.put("font", font);
	}
	// Both values are written as Integer; setValuesMap casts them back the same way.
	map.put("selectedTab", new Integer(getSelectedTab()));
	map.put("tabPlacement", new Integer(getTabPlacement()));
	int tabCount = getTabCount();
	String[] labels = new String[tabCount];
	// Components are taken per tab, so the array has one entry per label, which setValuesMap
	// checks.
	Component[] components = new Component[tabCount];

	for (int i = 0; i < tabCount; i++) {
	    labels[i] = getTitleAt(i);
	    components[i] = getComponentAt(i);
	}
	map.put("tabLabels", labels);
	map.put("components", components);

	return map;
    }

    /**
     * Removes the tab at <code>index</code>.
     */
    public void remove(int index)
    {
	super.remove(index);
	numberOfComponentsChanged = true;
    }

    public void remove(Component component)
    {
	super.remove(component);
	numberOfComponentsChanged = true;
    }

    /**
     * Removes all the tabs and their corresponding components from the
     * tabbedpane.
     */
    public void removeAll()
    {
	super.removeAll();
	numberOfComponentsChanged = true;
    }


    public void removeFeedbackListener(FeedbackListener listener)
    {
	m_cFeedbackMgr.removeFeedbackListener(listener);
    }

    /**
     * Removes the tab and component corresponding to <code>index</code>.
     */
    public void removeTabAt(int index)
    {
	super.removeTabAt(index);
	numberOfComponentsChanged = true;
    }


    public void sendFeedbackToMgr(Object destObject, int errNo, String errMessage)
    {
	m_cFeedbackMgr.sendFeedback(destObject, errNo, errMessage);
    }

    /**
     * Sets the background color for this component.
     * 
     * @param newColor
     *            The color to set.
     */
    public void setBackgroundColor(Color newColor)
    {
	int tabCount = getTabCount();

	// Each tab's component is recolored, not only the pane itself.
	for (int i = 0; i < tabCount; i++) {
	    Component c = getComponentAt(i);
	    if (c != null) {
		c.setBackground(newColor);
	    }
	}
	Component selected = getSelectedComponent();
	if (selected != null) {
	    selected.setVisible(true);
	}
	super.setBackground(newColor);
    }

    /**
     * Sets the foreground color for this component.
     * 
     * @param newColor
     *            The color to set.
     */
    public void setForegroundColor(Color newColor)
    {
	super.setForeground(newColor);
    }

    /**
     * Set the height of the tabbed pane.
     * 
     * @param newHeight
     *            The new height.
     */
    public void setHeight(int newHeight)
    {
	// Out-of-range values leave the size as it is and send feedback code 0; the upper bound is
	// 9999.
	if (newHeight > 9999 || newHeight < getMinimumSize().height) {
	    sendFeedbackToMgr(this, 0, "Height should be between " + getMinimumSize().height + " and "
		    + 9999);
	} else {
	    setSize(getWidth(), newHeight);
	}
    }

    /**
     * Sets the selected tab. Send a feedback if the value set is out of the
     * range: -1 to numTabs-1
     * 
     * @param tab
     *            The tab number
     */
    public void setSelectedTab(int tab)
    {
	// -1 is accepted and clears the selection; anything else out of range sends feedback code 1.
	if (tab < -1 || tab >= getTabCount()) {
	    sendFeedbackToMgr(this, 1, "The value should be between " + "0 and " + (getTabCount() - 1)
		    + ". Set -1 to have no tab selected");
	} else {
	    super.setSelectedIndex(tab);
	}
    }



 /**
     * Sets the labels for the tabs.
     */
    public void setTabLabels(Vector newTabLabels)
    {
       // Rebuilds the tabs from the new labels. A trailing Hashtable maps
       // old tab titles to their new labels; blank labels get "tab_xx" names.
	tabLabels = (Vector) newTabLabels.clone();

       // Retrieve container for non default labels, new names and default index.
	Hashtable table = new Hashtable();
	// The vector is expected to hold only Strings, optionally with a Hashtable last; an empty
	// vector clears all tabs.
	if (!tabLabels.isEmpty() && tabLabels.elementAt(tabLabels.size() - 1) instanceof Hashtable)
	    table = (Hashtable) tabLabels.remove(tabLabels.size() - 1);

	int num = getTabCount();
	int len = tabLabels.size();

       // 1 Find the next free "tab_" index
	int maxindex = 0;
	for (Enumeration e = tabLabels.elements(); e.hasMoreElements(); ) {
	    String lab = (String) e.nextElement();
	    if (lab.startsWith("tab_")) {
		// Labels like "tab_x" with a non-numeric suffix throw NumberFormatException.
		int indexLab = Integer.parseInt(lab.substring(4));
		// maxindex becomes one above the highest suffix, e.g. "tab_0" and "tab_3" give 4.
		if (indexLab >= maxindex)
		    maxindex = indexLab + 1;
	    }
	}
	for (Enumeration e = table.elements(); e.hasMoreElements(); ) {
	    String lab = (String) e.nextElement();
	    if (lab.startsWith("tab_")) {
		int indexLab = Integer.parseInt(lab.substring(4));
		if (indexLab >= maxindex)
		    maxindex = indexLab + 1;
	    }
	}


       // 2) Proceed for unnamed labels
       //    Add each unnamed label to default vector and increment maxindex
	for (Enumeration e = table.keys(); e.hasMoreElements(); ) {
	    Object key = e.nextElement();
	    // Each blank mapped label, "" or " ", takes the next free "tab_" name, and one blank entry
	    // in the list is swapped for it.
	    if ((((String) table.get(key)).equals("")) || (((String) table.get(key)).equals(" "))) {
		for (Iterator i = tabLabels.iterator(); i.hasNext(); ) {
		    String lab = (String) i.next();
		    if (lab.equals("") || lab.equals(" ")) {
			i.remove();
			break;
		    }
		}
		table.remove(key);
		table.put(key, "tab_" + maxindex);
		tabLabels.add("tab_" + maxindex);
		maxindex++;
	    }
	}


       // Store all tabs in a hashtable
	Hashtable dic = new Hashtable();
	for (int i = 0; i < num; i++) {
	    String label = getTitleAt(i);

	    // An old title found as a table key keeps its component under the new label.
	    Object clab = table.get(label); // this defined label in table
	    // (the value of key)
	 // (perhaps label has been redefined at other default label)
	    if (clab != null) {
		dic.put(clab, getComponentAt(i));
	    } else {
		dic.put(label, getComponentAt(i));
	    }
	}

	// Old components are held in dic, so they can be added back after clearing.
	removeAll();

       // add all new tabs.
	String labName = null;

	for (int i = 0; i < tabLabels.size(); i++) {
	    labName = (String) tabLabels.elementAt(i);
	    JComponent tab;
	    Object oldComp = dic.get(labName);

	    if (oldComp != null) {
	 // Label possibly in table
		tab = (JComponent) oldComp;
	    } else {
		// Labels with no existing component get a fresh panel; blank ones are named here as well.
		tab = createNewPanel();
		if (labName.compareTo("") == 0 || labName.equals(" "))
		    labName = "tab_" + new Integer(maxindex++).toString();
	    }
	    addTab(labName, tab);
	}
	Component c = getSelectedComponent();
	if (c != null) {
	    c.setVisible(true);
	}
    }


    /**
     * Sets the tab placement for this tabbed pane.
     */
    public void setTabPlacement(int newTabPlacement)
    {
	super.setTabPlacement(newTabPlacement);
	// Stored after the super call so the getter reports the same value that was applied.
	tabPlacement = newTabPlacement;
	repaint();
    }

    public void setValuesMap(Map map) throws IOException
    {
	// Missing or mistyped entries throw NullPointerException or ClassCastException, not
	// IOException.
	int x = ((Integer) map.get("bounds.x")).intValue();
	int y = ((Integer) map.get("bounds.y")).intValue();
	int width = ((Integer) map.get("bounds.width")).intValue();
	int height = ((Integer) map.get("bounds.height")).intValue();
	setBounds(new Rectangle(x, y, width, height));
	Color color = (Color) map.get("bgColor");

	if (color != null) {
	    setBackgroundColor(color);
	}
	color = (Color) map.get("fgColor");
	if (color != null) {
	    setForegroundColor(color);
	}
	Font font = (Font) map.get("font");

	if (font != null) {
	    setFont(font);
	}
	// Tabs are cleared before the length check, so bad data leaves the pane empty.
	removeAll();
	String[] labels = (String[]) map.get("tabLabels");
	Component[] components = (Component[]) map.get("components");

	if (labels.length != components.length) {
	    throw new IOException("Invalid data");
	}
	for (int i = 0; i < labels.length; i++) {
	    addTab(labels[i], components[i]);
	}
	tabLabels = new Vector(Arrays.asList(labels));
	// Selection is restored after the tabs so the index is checked against the new count.
	setSelectedTab(((Integer) map.get("selectedTab")).intValue());
	setTabPlacement(((Integer) map.get("tabPlacement")).intValue());
    }


    /**
     * Set the width of the tabbed pane.
     * 
     * @param newWidth
     *            The new width.
     */
    public void setWidth(int newWidth)
    {
	if (newWidth > 9999 || newWidth < getMinimumSize().width) {
	    sendFeedbackToMgr(this, 0, "Width should be between " + getMinimumSize().width + " and "
		    + 9999);
	} else {
	    setSize(newWidth, getHeight());
	}
    }


   /**
    * Helper method which records add and removes.
    */
    private void updateComponentsList()
    {
	// When nothing was added or removed, the cached list is reused without relocking.
	if (!numberOfComponentsChanged)
	    return;

	synchronized (this) {
	    components.removeAllElements();
	    components.addElements(super.getComponents());

	   /*
            * Add components not detected in TabbedPane list (added from a
	    * nested container.
	    */
	    for (int i = getTabCount() - 1; i >= 0; i--) {
		if (!components.contains(getComponentAt(i))) {
		    components.addElement(getComponentAt(i));
		}
	    }
	    numberOfComponentsChanged = false;
	}
    }

}

// vim: ts=4:sw=4:tw=0:nowrap
