package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DBConstants;
import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.Query;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

// |LookupField| is a text field with a '...' button that pops up a lookup table
// from which a value can be picked into the text field.
public class LookupField extends JPanel implements Serializable, ActionListener, FocusListener,
  FieldControl, MouseListener, LayoutManager, AncestorListener, BeanIO 
{

    private JTextField    m_cTextField;		// field to store user input text
    private JButton	      m_cLookupButton;	// the button for bringing the table up
    
    private JTable        m_cTable;							// Lookup Table
    private LookupTableMap m_TableModel; 	                // The Table Model for lookup fields

    private JScrollPane   m_cScrollPane;                    // The Scroll Pane
    private JPanelPopup   m_cTablePane;     	            // The popup holding the lookup table
    private JPanel        m_cTFPane;                        // contains the text field and lookup button

    private transient DbTable m_dbTable;                    // Table Object

	private String		  m_strLookupTableName = null;	 	// Lookup table name
	private String		  m_strLookupFieldName = null;		// Lookup field name
	private String[]      m_QueryFields = null;				// Lookup fields
	private DbProp        m_dbProp;
	private int			  m_nFieldSize = 30;				// maximum length of user input

    private FeedbackMgr   m_cFeedbackMgr;
        
	// [runtime ancillaries]
	
    private boolean       m_bReadOnly = false;
    private boolean       m_bLookupEnabled = false;
    private boolean       m_bLookupTableVisible = false;
    private boolean       m_bLookupWasVisible = false;
    private boolean       m_bIsDesignTime = true;
    
    private int           m_nTextFieldWidth = 100;
    private int           m_nTextFieldHeight = 21;

    // for listening to ancestor's mouse clicks for disengaging
    // the database table
    private boolean m_bIsListeningToParentsMouse = false;

    // for restoring the userInput back if it's invalid
    private String      m_strSavedText;
	private String m_strOldLF = null;

	// minimum and preferred layout size
	private transient Dimension MIN_SIZE = new Dimension(BUTTONWIDTH, TEXT_MIN_HEIGHT);

	public final static int MIN_WIDTH = 100;
	public final static int MIN_HEIGHT = 50;
	public final static int TEXTPANE_MIN_WIDTH = 80;
	public final static int TEXT_MIN_HEIGHT = 21;
	public final static int BUTTONWIDTH = 21;
	public final static int TEXT_MIN_WIDTH = 59;

    public LookupField(){

        // [setup the main LookupField]
        super.setOpaque(false);
        m_QueryFields = new String[0];
        m_nFieldSize = 30;
        m_bIsDesignTime = Beans.isDesignTime();
		m_strOldLF = UIManager.getLookAndFeel().getID();

        m_cFeedbackMgr = new FeedbackMgr();
        m_dbProp = new DbProp(this);

        setLayout(this);
        // 100 should be the minimum size 
        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));

        m_cTextField = new JTextField("Empty");
        m_cTextField.setMinimumSize(new Dimension(TEXT_MIN_WIDTH, TEXT_MIN_HEIGHT));
        m_cTextField.setEditable(false);

        m_cLookupButton = new JButton("...");
        m_cLookupButton.setMinimumSize(new Dimension(BUTTONWIDTH, TEXT_MIN_HEIGHT));

        m_cTFPane = new JPanel();
        m_cTFPane.setLayout(null);
        m_cTFPane.setMinimumSize(new Dimension(TEXTPANE_MIN_WIDTH, TEXT_MIN_HEIGHT));

        m_cTFPane.add(m_cTextField);
        m_cTFPane.add(m_cLookupButton);
        // added to place where lyout manager can take action on it
        // i.e., must exist as one of the components coexisting inside 'this' component
        m_cLookupButton.addActionListener(this);
        add(m_cTFPane);

		// [instantiate the table pane]
        // on which the popup table is on
        m_cTablePane = new JPanelPopup(this);
        // The popup records this field as its invoker.
        m_cTablePane.setInvoker(this);

        setupTablePane();

        // [wrapping up]
        m_cLookupButton.setEnabled(m_bLookupEnabled);
        m_cTextField.addActionListener(this);
        m_cTextField.addFocusListener(this);
        m_cTextField.addMouseListener(this);

        // The two size calls have no effect, since their results are not used.
        getWidth();
        getHeight();
        
        addAncestorListener(this);
        addFocusListener(this);
    }

    // |actionPerformed| brings the table into picture
    public void actionPerformed(ActionEvent ae){
		if (ae.getSource() == m_cLookupButton) {
			setLookupTableVisible(!isLookupTableVisible());
			if (isLookupTableVisible() && m_cTable != null)
            	m_cTable.requestFocus();
		} else if (ae.getSource() == m_cTextField) {
			// check input validity
			if (!checkInputValidity()) {
				sendFeedbackToMgr(this, 1, "Input is invalid, you must select from available values");
				refreshTextField();
				setLookupTableVisible(true);
				m_cTextField.requestFocus();
			}
		}
    }

    public void addFeedbackListener(FeedbackListener feedbackListener){
        m_cFeedbackMgr.addFeedbackListener(feedbackListener);
    }

    public void addLayoutComponent(String s, Component component){
        // e.g. m_cTextField, m_cLookupButton
    }

    public void ancestorAdded(AncestorEvent event){
        // not needed
    }

    public void ancestorMoved(AncestorEvent event){
        // when the big window is moved, the LookupField will loose this event.
        // so basically what you need to do is 'push the panel away' and then
        // push it back to where it should be.
        boolean blah = isLookupTableVisible();
        setLookupTableVisible(false);
         
        if(blah)
            setLookupTableVisible(true);
    }

    public void ancestorRemoved(AncestorEvent event){
         // called when the component is removed from its ancestors
        setLookupTableVisible(false);
    }

	/**
	  * Checks whether the text in the field matches a value
	  * in the first column of the lookup table.
	*/

	private boolean checkInputValidity() {
		String strTmp = m_cTextField.getText();

		// nothing to check against when lookup is disabled
		if (!isLookupEnabled())
			return true;
		else if (m_cTable == null) // if no table presented
			return true;

		// this search is not suitable for large tables
		int nRowCount = m_cTable.getRowCount();
		boolean bRet = false;
		// An empty input is matched only by a null or empty cell in column 0.
		boolean bEmptyInputFlag = strTmp.length() == 0;

		// if lookup for numerical value
		if (DBConstants.isNumeric(getDataType())) {
			double dInputValue = 0.0;

			// be careful to deal with Numeric Exception
			try {
				// If the text is empty the parse fails and dInputValue stays 0.0, yet the loop
				// still compares it, so an empty input also matches a cell holding zero.
				dInputValue = Double.parseDouble(strTmp);
			} catch (NumberFormatException ne) {
				if (bEmptyInputFlag == false) {
					return false; // if got exception and non-empty, return
									// false
				}
			}

			// check against the entries in table
			for (int i = 0; i < nRowCount; ++i) {
				Object oTmp = m_cTable.getValueAt(i, 0);
				String strInTable = null;

				if (oTmp != null) {
					strInTable = oTmp.toString();
				}

				if (strInTable == null || strInTable.length() == 0) // null cell
				{
					if (bEmptyInputFlag)
						return true; // if no input and no value this is a match
				} else if (dInputValue == Double.parseDouble(strInTable)) {
					return true;
				}
			}
		} else // lookup for other values
		{
			for (int i = 0; i < nRowCount; ++i) {
				Object oTmp = m_cTable.getValueAt(i, 0);
				String strInTable = null;

				if (oTmp != null) {
					strInTable = oTmp.toString();
				} else if (bEmptyInputFlag) // empty input matches an empty cell
				{
					return true;
				}

				if (oTmp != null && strTmp.equals(strInTable)) {
					bRet = true;
					break;
				}
			}
		}

		return bRet;
	}

    protected void finalize() throws Throwable{
		setLookupTableVisible(false);
		Container nPar = getParent();

	    for(; nPar != null; nPar = nPar.getParent()){
			nPar.removeMouseListener(this);
	    }
    }
    
    public void focusGained(FocusEvent focusevent){
        if (m_dbProp != null)
        {
            DbTable dbtable = m_dbProp.getDbtable();
            if(dbtable != null)
            dbtable.focusGained(new FocusEvent(this, 0));
        }
    }

    public void focusLost(FocusEvent focusevent){
        if(m_dbProp != null)
        {
            DbTable dbtable = m_dbProp.getDbtable();
            if(dbtable != null)
            dbtable.focusLost(new FocusEvent(this, 0));
        }
        Object focusedObject = focusevent.getSource();
                
        // Focus leaving this panel closes the table, and so does focus leaving the table itself,
        // but only at run time.
        if(focusedObject == this || (focusedObject == m_cTable && !Beans.isDesignTime()))
            setLookupTableVisible(false);
    }

    public Color getBackgroundColor(){
        return m_cTextField.getBackground();
    }

    public String getColName(){
        return m_dbProp.getColName();
    }

    public Color getCursorColor(){
        return m_cTextField.getCaretColor();
    }

    public QuerySetI getDataObject(){
        // Return the Querysetobject of the DB table
        return m_dbProp.getQuerySet();
    }

    public int getDataType(){
	return m_dbProp.getDataType();
    }

    public FieldList getField(){
        FieldList dbF = m_dbProp.getField();
        String detFN = getColName();
        
        String[] names = dbF.value();
        if(names.length > 0){
            // filter bad fields out
            String[] buffer = new String[names.length];
            String name;
            int dataType;
            int curIndex = 0;
            for(int i=0; i < names.length; ++i){
                name = names[i];
                // An empty name anywhere makes the whole unfiltered field list come back.
                if(name.equals(""))
                    return m_dbProp.getField();
                
                dataType = m_dbProp.getDataType(name);
                // Fields of these three data types are dropped, and the remaining names keep their
                // order.
                if(dataType != 209 &&
                    dataType != 214 &&
                    dataType != 215)
                    buffer[curIndex++] = name;
            }
            
            // making the string array. Makes sure it has size more than 0
            String detFields[] = null;
            // When every field is filtered out, a one-element array holding null is returned, so
            // the list is never empty.
            if(curIndex == 0){
                sendFeedbackToMgr(this, 0, "No field from the selected table can be displayed in this component");
                detFields = new String[1]; // just to make sure the array is never empty
            } else
                detFields = new String[curIndex];
            System.arraycopy(buffer, 0, detFields, 0, curIndex);
            
            FieldList dbField = new FieldList(detFields);
            // The currently bound column stays selected in the filtered list.
            dbField.setSelected(detFN);
            return dbField;
        } else
            return m_dbProp.getField();
    }

	public int getFieldSize(){
		return m_nFieldSize;
	}

    public Font getFont(){
        if(m_cTextField != null)
            return m_cTextField.getFont();
        else
            return null;
    }

    public Color getForegroundColor(){
        return m_cTextField.getForeground();
    }

    public String getLookupFieldName(){
        if(m_strLookupFieldName == null)
            return m_dbProp.getColName();
        else
            return m_strLookupFieldName;
    }

    public String[] getLookupQuery(){
        return m_QueryFields;
    }

    public Query getLookupQueryObject(){
        return m_TableModel.getLookupQueryObject();
    }

    public String getLookupTableName(){
        if(m_strLookupTableName == null)
            return m_dbProp.getTableName();
        else
            return m_strLookupTableName;
    }

    public Dimension getMinimumSize(){
        return new Dimension(MIN_WIDTH, MIN_HEIGHT);
    }

    public QuerySet getQuerySet(){
        QuerySetI pseudoQuerySet = m_dbProp.getQuerySet();
        if(pseudoQuerySet instanceof QuerySet)
            return (QuerySet)pseudoQuerySet;
        else if(pseudoQuerySet instanceof SimpleManager)
            return ((SimpleManager)pseudoQuerySet).getQuerySet();
        else
            return null;
    }
    
    public Object getRecord(){
		// first check validity
		if (checkInputValidity() == false) {
			sendFeedbackToMgr(this, 1, "Input is invalid, you must select from available values");
			// not allow user to modify the value
			m_dbProp.setFieldValueError(true);
			// restore the last valid value
			refreshTextField();
			setLookupTableVisible(true);
			m_cTextField.requestFocus();

			return null;
		}

        // valid part
        try{
            String getText = m_cTextField.getText();
            int getTextLength = getText.length();

            // The length limit m_nFieldSize applies only to non-numeric types; numeric text is
            // returned at any length.
            if( !DBConstants.isNumeric(getDataType()) && getTextLength > m_nFieldSize  ){
				sendFeedbackToMgr(this, 1, "This field takes in upto " + m_nFieldSize + " characters only");
				m_dbProp.setFieldValueError(true);
				return null;
			} else
				return getText;

        } catch (Exception e){
            m_cTextField.setText("");
            m_dbProp.setFieldValueError(true);
        }

        return null;
    }

    public String[] getSelectedFields(){
        // essentially derive the selected fields from the querysets object
        int getSelectedLength = m_QueryFields.length - 2;
        if( getSelectedLength < 0)
            getSelectedLength = 0;
        String[] gottaBeSelected = new String[getSelectedLength];
        for(int i=0; i < gottaBeSelected.length; ++i)
            gottaBeSelected[i] = m_QueryFields[2+i];

        return gottaBeSelected;
    }

    public Color getSelectedTextColor(){
        return m_cTextField.getSelectedTextColor();
    }

    public Color getSelectionColor(){
        return m_cTextField.getSelectionColor();
    }

    public String getTableName(){
        return m_dbProp.getTableName();
    }

    public String getText(){
        return m_cTextField.getText();
    }

    public int getTextAlignment(){
        return m_cTextField.getHorizontalAlignment();
    }

    public int getTextFieldHeight(){
        return m_nTextFieldHeight;
    }

    public int getTextFieldWidth(){
        return m_nTextFieldWidth;
    }

    public java.util.Map getValuesMap(){
        HashMap hashmap = new HashMap();
        Rectangle rectangle = getBounds();
        hashmap.put("bounds.x", new Integer(rectangle.x));
        hashmap.put("bounds.y", new Integer(rectangle.y));
        hashmap.put("bounds.width", new Integer(rectangle.width));
        hashmap.put("bounds.height", new Integer(rectangle.height));
        Color color = getBackgroundColor();
        if(!(color instanceof UIResource))
            hashmap.put("bgColor", color);
        color = getCursorColor();
        if(!(color instanceof UIResource))
            hashmap.put("cursorColor", color);
        color = getForegroundColor();
        if(!(color instanceof UIResource))
            hashmap.put("fgColor", color);
        color = getSelectedTextColor();
        if(!(color instanceof UIResource))
            hashmap.put("selectedTextColor", color);
        color = getSelectionColor();
        if(!(color instanceof UIResource))
            hashmap.put("selectionColor", color);
        Font font = getFont();
        if(!(font instanceof UIResource))
            hashmap.put("font", font);
        QuerySetI dataObject = getDataObject();
        if(DbUtil.isValid(dataObject))
            hashmap.put("dataObject", dataObject);
        hashmap.put("field", getField());
        String as[] = getLookupQuery();
        if(as != null)
            hashmap.put("lookupQuery", as);
        if(isReadOnly())
            hashmap.put("readOnly", Boolean.TRUE);
        hashmap.put("text", getText());
        hashmap.put("alignment", new Integer(getTextAlignment()));
        hashmap.put("fieldHeight", new Integer(getTextFieldHeight()));
        hashmap.put("fieldWidth", new Integer(getTextFieldWidth()));
		hashmap.put("fieldSize", new Integer(getFieldSize()));

		if (m_cTable != null) {
			TableColumnModel cm = m_cTable.getColumnModel();
			int nColCount = cm.getColumnCount();
			int[] nWidth = new int[nColCount];

			for (int i = 0; i < nColCount; ++i) {
				nWidth[i] = cm.getColumn(i).getPreferredWidth();
			}

			hashmap.put("preferredWidths", nWidth);

		}

        return hashmap;
    }

    public boolean isBeanEditable(){
        return m_cTextField.isEditable();
    }

    public boolean isLookupEnabled(){
        return m_bLookupEnabled;
    }

    public boolean isLookupQueryReady(){
        return m_TableModel.isLookupQueryReady();
    }

    public boolean isLookupTableVisible(){
        return m_bLookupTableVisible;
    }

    public boolean isReadOnly(){
        return m_bReadOnly;
    }

    public void keyPressed(KeyEvent ke){
        // not needed
    }

    public void keyReleased(KeyEvent ke){
        Object src = ke.getSource();
        if((src instanceof JTable) && ke.getKeyCode() == KeyEvent.VK_ENTER)
        setLookupTableVisible(false);
    }

    public void keyTyped(KeyEvent ke){
        // not needed
    }

    public void layoutContainer(Container container){
        Rectangle bounds = container.getBounds();
        int gap = 2;
        int nGap = gap * 2;

        // The text-field width is clamped to the container so the button is never laid out past
        // the right edge; the clamp is stored and persists.
        if(m_nTextFieldWidth > bounds.width)
            m_nTextFieldWidth = bounds.width;

        m_cTextField.setBounds(0, 0, m_nTextFieldWidth - BUTTONWIDTH, m_nTextFieldHeight);
        // The button takes the rightmost BUTTONWIDTH pixels of the text-field width, e.g. width
        // 100 gives a 79-pixel text field and a button at x=79.
        m_cLookupButton.setBounds(m_nTextFieldWidth - BUTTONWIDTH, 0, BUTTONWIDTH, m_nTextFieldHeight);
        m_cTFPane.setBounds(0, 0, m_nTextFieldWidth, m_nTextFieldHeight);
        // The popup gets the full width and whatever height remains below the text field, e.g.
        // bounds 100x50 with height 21 leave 100x29 for the table.
        m_cTablePane.setPreferredSize(new Dimension(bounds.width, bounds.height - m_nTextFieldHeight));
        m_cTablePane.setSize(bounds.width, bounds.height - m_nTextFieldHeight);

		// Under a Motif look and feel the button gets an etched border.
		if(UIManager.getLookAndFeel().getID().toUpperCase().indexOf("MOTIF") != -1){
            m_cLookupButton.setBorder(BorderUIResource.getEtchedBorderUIResource());
        }
    }

	// suppose only 'one' LookupField is listening to upper level's mouse event
    private void listenToParentMouseEvent(){
          // register as mouse listener on every ancestor, so that clicks
          // outside the component can be noticed

        if(m_bIsListeningToParentsMouse == true)
            return;

        Container nPar = getParent();
        for(; nPar != null; nPar = nPar.getParent()){
            nPar.addMouseListener(this);
        }

        m_bIsListeningToParentsMouse = true;
    }

    public Dimension minimumLayoutSize(Container container){
        return MIN_SIZE;
    }

    public void mouseClicked(MouseEvent mouseevent){
		if(mouseevent.getSource() == m_cLookupButton){
            // clicks on the lookup button are handled by actionPerformed
            return;
        }

        // A click anywhere outside while the table is open closes it; m_cTable may still be null
        // here if no lookup query has made it yet.
        if(!mouseevent.isPopupTrigger() && isLookupTableVisible()){
            // implies that this is a mouse that shuts down the m_cTablePane
            setLookupTableVisible(false);
            if(m_cTable != null)
                m_cTable.requestFocus(); // "focues gained" will be passed down to DbTable
        }
    }

    public void mouseDragged(MouseEvent mouseevent){
    }

    public void mouseEntered(MouseEvent mouseevent){
        // not needed
    }

    public void mouseExited(MouseEvent mouseevent){
        // not needed
    }

    public void mouseMoved(MouseEvent mouseevent){
    }

    public void mousePressed(MouseEvent mouseevent){
    }

    public void mouseReleased(MouseEvent mouseevent){
        // not needed
    }

    /**
     * This kind of overrides paint to recognise if we are in edit mode again, and then
     * reset the isLookupTableVisible again.
     */
    public void paint(Graphics g){
                
        super.paint(g);
        // On a switch from design to run mode the popup's state is saved, and closed if lookup is
        // off; on the switch back it is restored.
        boolean thisIsDesign = Beans.isDesignTime();
        if(thisIsDesign != m_bIsDesignTime){
            if(!thisIsDesign){
                m_bLookupWasVisible = isLookupTableVisible();
                if(!isLookupEnabled())
                    setLookupTableVisible(false);
            } else {
                setLookupTableVisible(m_bLookupWasVisible);
            }
            m_bIsDesignTime = thisIsDesign;
        }
        
    }

    public Dimension preferredLayoutSize(Container container){
        return MIN_SIZE;
    }

    /**
     * Java serialization is refused both ways; state is saved and restored through getValuesMap
     * and setValuesMap.
     */
    private void readObject(ObjectInputStream objectinputstream)
    throws ClassNotFoundException, IOException{
        throw new NotSerializableException(getClass().getName());
    }

    public void refresh(){
    }

    // each data field contains information of their own field in storage,
    // So get the field information from m_dbProp.getValue()
    // get corresponding object's user input, formatt it and display it
    // in the user input field.
    private boolean refreshTextField(){
        if(m_dbProp != null){
            DbTable dbtable = m_dbProp.getDbtable();
            if(dbtable != null)
                m_dbProp.actionPerformed(new ActionEvent(dbtable, 0, "refresh"));
            return true;
        } else {
            return false;
        }
    }

    public void removeFeedbackListener(FeedbackListener feedbackListener){
        m_cFeedbackMgr.removeFeedbackListener(feedbackListener);
    }

    public void removeLayoutComponent(Component component){
        // currrently does nothing
    }

    // Sends the feedback to FeedbackMgr where it checks with the FeedbackListeners
    public void sendFeedbackToMgr(Object obj, int m_nLevel, String strMessage){
        m_cFeedbackMgr.sendFeedback(obj, m_nLevel, strMessage);
    }

    public void setBackgroundColor(Color color){
        if(m_cTextField != null)
        m_cTextField.setBackground(color);
    }

    public void setBeanEditable(boolean arg){
        m_cTextField.setEditable(arg);
        setLookupEnabled(arg);
        
        // [table needs to be 'fired shut']
        setLookupTableVisible(false);
        
        if (m_bIsListeningToParentsMouse == false)
            listenToParentMouseEvent();
    }

    public void setBounds(int i, int j, int k, int l){
        // The popup lives in the window's layered pane and does not follow this component, so it
        // is hidden before moving and shown again at the new place.
        boolean flag = isLookupTableVisible();
        setLookupTableVisible(false);
        super.setBounds(i, j, k, l);
        setLookupTableVisible(flag);
    }

    public void setBounds(Rectangle rectangle){
        setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    // I am about to change the colName of the text field
    // the upper datasource and lower bean properties has
    // to deallocate from this pointer too.
    public void setColName(String s){
        m_dbProp.setColName(s);
        
    }

    public void setCursorColor(Color color){
     if(m_cTextField != null)
     m_cTextField.setCaretColor(color);
    }

    /**
     * The text is cleared first, even when the call is rejected below.
     */
    public void setDataObject(QuerySetI obj){
        m_cTextField.setText("");
       if (obj != null)
       {
			m_dbTable = obj.getDbTable();
			String strTableName = null;
					
			  if (m_dbTable != null)
			{
			  strTableName = m_dbTable.getTableName();
			}
			
			// A data object whose table has no name is refused and nothing is stored; a null data
			// object is accepted and clears the binding through the last branch.
			if (strTableName == null || strTableName.compareTo("") == 0)
			{
					sendFeedbackToMgr
					( this, 1, "Table name for the selected querySet must be specified. Operation cancelled" );
			   return; // DO Not Set
			}
      }

        m_dbProp.setQuerySet(obj);
        
        if(obj instanceof QuerySet){
            QuerySet nQObj = (QuerySet)obj;
            m_TableModel.setJDBCDriver(nQObj.getJDBCDriver());
        } else if(obj instanceof SimpleManager){
            QuerySet nQObj = ((SimpleManager)obj).getQuerySet();
            m_TableModel.setJDBCDriver(nQObj.getJDBCDriver());
        } else {
            setLookupTableVisible(false);
            setupTablePane();
            m_TableModel.setJDBCDriver(null);
            m_QueryFields = new String[0];
        }
    }

    // colName's data type has changed!!!
    public void setDataType(int col_data_type){
        m_dbProp.setDataType(col_data_type);
    }

    public void setField(FieldList field){
        // changing to another field, so erase what we have
        m_cTextField.setText("");
        // dbprops doesnt allow multi entry pick.
        // In other words, if you are going to select
        // another field, it will auto deselect the previous selected field.
        m_dbProp.setField(field);
    }

	public void setFieldSize(int nSize)
	{
		boolean b = Beans.isDesignTime();
        // fieldSize applies only once a field is chosen and its type is non-numeric; type 200 is
        // treated like no field.
        if (getField() != null && getDataType() != 200){
			if(DBConstants.isNumeric(getDataType()))
            {
				if ( b )
				{
					sendFeedbackToMgr( this,
									   0, "'fieldSize' is not applicable to a numeric field" );
				}

                return;
			}

        }
        else
        {
			if ( b )
			{
				sendFeedbackToMgr( this,
								   0, "A non-numeric field must be selected before 'fieldSize' is applicable." );
			}
			return;
        }

		// Accepted sizes run from 1 to 255 inclusive; other values are refused and the old size
		// stays.
		if ( nSize < 1 || nSize > 255 )
		{
			if ( b )
			{
				sendFeedbackToMgr( this,
								   0, "The 'fieldSize' value should be between 1 and 255" );
			}

            return;
		}

		m_nFieldSize = nSize;
	}

    public void setFont(Font font){
        if( m_cTextField != null )
		    m_cTextField.setFont( font );
    }

    public void setForegroundColor(Color color){
        if(m_cTextField != null)
        m_cTextField.setForeground(color);
    }

    public void setHeight(int height){
        // Valid heights run from the minimum height, 50, up to 9999.
        if(height > 9999 || height < getMinimumSize().height){
            sendFeedbackToMgr(this, 0, 
                new StringBuffer("Height should be between ").append(getMinimumSize().height)
                    .append(" and 9999").toString());
            return;
        } else {
            setSize(getWidth(), height);
            doLayout();
        }
    }

    /**
     * Same hide and reshow as setBounds, so the popup follows the new location.
     */
    public void setLocation(int x, int y){
        boolean tableVisible = isLookupTableVisible();
        setLookupTableVisible(false);
        super.setLocation(x, y);
        setLookupTableVisible(tableVisible);
    }

    public void setLocation(Point p){
        setLocation(p.x, p.y);
    }

    public void setLookupEnabled(boolean arg){
        // Lookup cannot change state while the model has no JDBC driver, and cannot be switched on
        // until both the lookup table name and field name are known.
        if(m_TableModel != null && m_TableModel.getJDBCDriver() == null)
            return;

        if(arg){
            if(m_strLookupTableName == null)
                return;
            if(m_strLookupFieldName == null)
                return;
        }

        m_strSavedText = m_cTextField.getText();

        m_bLookupEnabled = arg;
        m_cLookupButton.setEnabled(arg);
    }

    // for setting key field in lookup database table
    public void setLookupFieldName(String s){
        m_strLookupFieldName = s;
    }

    public void setLookupQuery(String as[]){
        // the first two entries are table name and lookup field name
        if(as != null && as.length > 1){
            m_QueryFields = as;
            m_strLookupTableName = as[0];
            m_strLookupFieldName = as[1];
            
            // tellthe model the fields
            m_TableModel.setLookupQuery(as);
            // A new table is built for each query, so focus and key listeners are added to it
            // again here.
            m_cTable = new LookupTable(this, m_TableModel);
            m_cScrollPane.setViewportView(m_cTable);

            m_cLookupButton.setEnabled(m_bLookupEnabled);

            // handle 'focus gained' to tables of queries
            m_cTable.addFocusListener (this);

            doLayout();
            // A null event is passed so the model announces a general change.
            m_TableModel.fireTableChanged(null);
        }
    }

    public void setLookupTableName(String s){
        m_strLookupTableName = s;
    }

    public void setLookupTableVisible(boolean arg){
        // Refreshed on every call so that paint() compares against the mode seen at the last show
        // or hide.
        m_bIsDesignTime = Beans.isDesignTime();

        // A read-only field can always be hidden but never shown.
        if(arg && isReadOnly())
            return;

        boolean tableCurVis = isLookupTableVisible();
        // Showing or hiding twice is skipped, so callers may pass the current state without the
        // popup being added to the layered pane a second time.
        if(arg == tableCurVis)
            return;

        if(arg){
            if(!isShowing()){
                // make sure that it shows up when component is visible
                addAncestorListener(new AncestorListener(){
                    public void ancestorAdded(AncestorEvent event){
                        setLookupTableVisible(true);
                        removeAncestorListener(this);
                    }
                    public void ancestorMoved(AncestorEvent event){ }
                    public void ancestorRemoved(AncestorEvent event){ }
                });
                // Returning here leaves m_bLookupTableVisible false, so the listener above can
                // call back with true and get past the "already in that state" check.
                return; // because the code down below assumes it is currently showing.
            } else {
				// reload lookup field
				String strCurLF = null;
				// A changed look and feel leaves the popup's table with stale UI delegates, so the
				// pane is rebuilt and the data object, field and lookup query are applied again
				// before the popup is shown.
				if( ( strCurLF = UIManager.getLookAndFeel().getID() ) != null &&
					!strCurLF.equals( m_strOldLF ) )
				{
					QuerySetI qsetTmp = getDataObject();
					FieldList dbTmp = getField();
					String[] strQTmp = getLookupQuery();

					// rebuild the table pane and restore the old values
					setupTablePane();
					setDataObject(qsetTmp);
					setField(dbTmp);
					setLookupQuery(strQTmp);

					// note down the old LF
					m_strOldLF = UIManager.getLookAndFeel().getID();
				}

                Point pt = getLocationOnScreen();
                // The popup is placed directly below the text field, so its top edge sits
                // m_nTextFieldHeight pixels under the component's screen origin, e.g. origin
                // (200,150) with height 21 gives (200,171).
                m_cTablePane.setLocationOnScreen(pt.x, pt.y + m_nTextFieldHeight);
                m_cTablePane.pack();
                m_cTablePane.show(this);
                // listen to mouse event - just in case one decides to click on your parent.

                listenToParentMouseEvent();
            }
        } else {
            m_cTablePane.hide();
        }

        m_bLookupTableVisible = arg;
    }

    public void setOpaque(boolean flag){
    }

    public void setReadOnly(boolean arg){
        // always make sure no funny bogus action gets done on it
        m_bReadOnly = arg;
    }

    // [Interface-based setRecord]
    public void setRecord(Object obj){
        if(obj == null){
            m_cTextField.setText("");
        }else{
            // Only a String or null is accepted; any other type throws ClassCastException.
            Object objbuf = obj;
            m_cTextField.setText((String)objbuf);
        }
        // move the caret to the start and nudge the size
        // so the text is shown from its beginning
        m_cTextField.setCaretPosition(0);
        Dimension size = m_cTextField.getSize();
        // Shrinking by one pixel and setting the size back forces a relayout, so the text shows
        // from its first character after the caret moves to 0.
        m_cTextField.setSize(size.width - 1, size.height - 1);
        m_cTextField.setSize(size.width, size.height);
    }

    public void setSelectedTextColor(Color color){
        if(m_cTextField != null)
            m_cTextField.setSelectedTextColor(color);
    }

    public void setSelectionColor(Color color){
		if (m_cTextField != null)
            m_cTextField.setSelectionColor(color);
    }

    public void setTableName(String databasetable){
        m_dbProp.setTableName(databasetable);
    }

    public void setText(String s){
        if(m_cTextField != null)
            m_cTextField.setText(s);
    }

    public void setTextAlignment(int alignment){
        if(m_cTextField != null)
            m_cTextField.setHorizontalAlignment(alignment);
    }

    public void setTextFieldHeight(int i){
        // Heights below TEXT_MIN_HEIGHT are refused and give no upper bound here, whatever the
        // message says.
        if(i < TEXT_MIN_HEIGHT){ // note that the button should be able to press on the middle of the textfield
            sendFeedbackToMgr(this, 0, "Text field height should be between 21 and 9999");
            return;
        }
        
        m_nTextFieldHeight = i;
        doLayout();
    }

    public void setTextFieldWidth(int i){
        // Widths below TEXTPANE_MIN_WIDTH are refused, so the button always has room next to the
        // text field.
        if(i < TEXTPANE_MIN_WIDTH){ // note that the button should be able to press on the middle of the textfield
            sendFeedbackToMgr(this, 0, "Text field width should be between 80 and 9999");
            return;
        }
        m_nTextFieldWidth = i;
        doLayout();
    }

    public void setUniqueRecords(String as[]){
        
    }

    public void setValuesMap(java.util.Map map){
        Object obj = map.get("bgColor");
        if(obj != null)
            setBackgroundColor((Color)obj);
        obj = map.get("cursorColor");
        if(obj != null)
            setCursorColor((Color)obj);
        obj = map.get("fgColor");
        if(obj != null)
            setForegroundColor((Color)obj);
        obj = map.get("selectedTextColor");
        if(obj != null)
            setSelectedTextColor((Color)obj);
        obj = map.get("selectionColor");
        if(obj != null)
            setSelectionColor((Color)obj);
        obj = map.get("font");
        if(obj != null)
            setFont((Font)obj);
        obj = map.get("dataObject");
        if(obj != null)
            setDataObject((QuerySetI)obj);
        obj = map.get("field");
        if(obj != null)
            setField((FieldList)obj);
        obj = map.get("lookupQuery");
        if(obj != null)
            setLookupQuery((String[])obj);
        // The popup is closed before read-only is applied and before bounds move, so it is never
        // left open at the old place.
        setLookupTableVisible(false);
        setReadOnly(Boolean.TRUE.equals(map.get("readOnly")));
        obj = map.get("text");
        if(obj != null)
            setText((String)obj);
        obj = map.get("alignment");
        if(obj != null)
            setTextAlignment(((Integer)obj).intValue());
        obj = map.get("bounds.x");
        // The four bounds keys must be there; a missing key throws NullPointerException.
        int x = ((Integer)obj).intValue();
        obj = map.get("bounds.y");
        int y = ((Integer)obj).intValue();
        obj = map.get("bounds.width");
        int width = ((Integer)obj).intValue();
        obj = map.get("bounds.height");
        int height = ((Integer)obj).intValue();
        Rectangle rectangle = new Rectangle(x, y, width, height);
        // Text-field size is restored after the bounds, so layout clamps against the restored
        // width.
        setBounds(rectangle);
        obj = map.get("fieldHeight");
        if(obj != null)
            setTextFieldHeight(((Integer)obj).intValue());
        obj = map.get("fieldWidth");
        if(obj != null)
            setTextFieldWidth(((Integer)obj).intValue());
		obj = map.get("fieldSize");
        if(obj != null)
            setFieldSize(((Integer)obj).intValue());

		if (m_cTable != null) {
			int[] nWidth = (int[]) map.get("preferredWidths");
			if (nWidth != null) {
				TableColumnModel cm = m_cTable.getColumnModel();

				// Saved widths are applied by index, so the stored array must not be longer than
				// the current column count.
				for (int i = 0; i < nWidth.length; ++i) {
					cm.getColumn(i).setPreferredWidth(nWidth[i]);
				}

			}

		}

    }

    public void setWidth(int i){
        if(i > 9999 || i < getMinimumSize().width){
            sendFeedbackToMgr(this, 0, 
                new StringBuffer("Width should be between ").append(getMinimumSize().width)
                .append(" and 9999").toString());
            return;
        } else{
            setSize(i, getHeight());
            doLayout();
        }
    }

    private void setupTablePane(){
      // A new model is made each time, so a driver or query set earlier is lost and must be given
      // again.
      m_TableModel = new LookupTableMap(); 
      
      // Should remove the old scroll Pane if any
      if ( m_cScrollPane != null )
      {
          // pull the scroll pane out
          if(m_cScrollPane.getParent() == m_cTablePane)
              m_cTablePane.remove(m_cScrollPane);

          //Nullify the scroll pane
          m_cScrollPane = null;
      }
      
      
      // The scroll pane will contain the table inside.
      m_cScrollPane = new JScrollPane();
      m_cTablePane.add(m_cScrollPane, BorderLayout.CENTER);
    }

    // called when the LF has changed.
    public void updateUI_dontCall(){
    	// Besides this panel, the popup, table and scroll pane get new UI delegates, since they
    	// are not always inside this component's hierarchy; m_cTable must exist.
    	super.updateUI();
      	m_cTablePane.updateUI();
		m_cTable.updateUI();
		m_cScrollPane.updateUI();

		m_strOldLF = UIManager.getLookAndFeel().getID();
		System.out.println("Set UI: " + m_strOldLF );
	}

    private void writeObject(ObjectOutputStream objectoutputstream)
    throws IOException{
        throw new NotSerializableException(getClass().getName());
    }

    /*--------------------------------------------------------
        The JTable that goes into the TablePane
    --------------------------------------------------------*/
    static class LookupTable extends JTable implements ListSelectionListener,
                                            MouseListener, MouseMotionListener, KeyListener{
        private int     m_nCur;

        private final LookupField lookupField;

        public LookupTable(LookupField lookupfield, TableModel tablemodel){
            super(tablemodel);
			lookupField = lookupfield;
            m_nCur = -1;

            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            sizeColumnsToFit(-1);
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            setRowSelectionAllowed(true);
            setColumnSelectionAllowed(false);
            
            addMouseListener(this);
            addKeyListener(this);
        }

        public void keyPressed(KeyEvent e){
        }

        public void keyReleased(KeyEvent e){
            int nKeyCode = e.getKeyCode();
            
            if(nKeyCode == KeyEvent.VK_ENTER ||
				nKeyCode == KeyEvent.VK_ESCAPE){
                // give focus back
                lookupField.setLookupTableVisible(false);
            }
        }

        public void keyTyped(KeyEvent e){
        }

        public void mouseClicked(MouseEvent mouseevent){
            // a click on the table closes it at runtime
            if(!Beans.isDesignTime()){
				lookupField.setLookupTableVisible(false);
            }
        }

        public void mouseDragged(MouseEvent mouseevent){
        }

        public void mouseEntered(MouseEvent mouseevent){
        }

        public void mouseExited(MouseEvent mouseevent){
            if (!lookupField.m_bIsListeningToParentsMouse)
                lookupField.listenToParentMouseEvent();
        }

        public void mouseMoved(MouseEvent mouseevent){
        }

        public void mousePressed(MouseEvent mouseevent){
        
        }

        public void mouseReleased(MouseEvent mouseevent){
        
        }

        public void valueChanged(ListSelectionEvent listselectionevent){
            if(!(listselectionevent.getSource() instanceof ListSelectionModel))
                return;
            
            // ignore the selection while the lookup button is disabled
            if (!Beans.isDesignTime() && lookupField.m_cLookupButton.isEnabled() == false){
				lookupField.setLookupTableVisible(false);
				return;
			}

		    // get the selected cell's item
            ListSelectionModel listselectionmodel = (ListSelectionModel)listselectionevent.getSource();
            
		    if(listselectionmodel.isSelectionEmpty()){
                // just ignore this, dont bother about user interaction.
		    } else {
                //get the cell data
		        int nRow = listselectionmodel.getMinSelectionIndex();

                // find the lookup field's column, the first column if not found
                int nCol = 0;
                // The column whose name matches the lookup field name, ignoring case, gives the
                // picked value; if none matches, column 0 is used.
                int nColCount = getColumnCount();
                for(int i = 0; i < nColCount; i++){
                    if(getColumnName(i).equalsIgnoreCase(lookupField.m_strLookupFieldName)){
                        nCol = i;
                        break;
                    }
                }

                Object obj = lookupField.m_cTable.getValueAt(nRow, nCol);
                lookupField.m_cScrollPane.repaint();

                if(obj == null){
                    lookupField.m_cTextField.setText("");
                } else {
                    lookupField.m_cTextField.setText(obj.toString());
                }
                // The picked value is saved as the last valid text.
                lookupField.m_strSavedText = lookupField.m_cTextField.getText();
            }

			
        }

    }


    /*--------------------------------------------------------
        A JPanel that behaves like a AWT Popup Menu.
    --------------------------------------------------------*/
    static class JPanelPopup extends javax.swing.JPanel {
        private final LookupField lookupField;

        private Component  m_Invoker;
        private int        desiredLocationX;
        private int        desiredLocationY;

        public JPanelPopup( LookupField lookupfield ) {
			lookupField = lookupfield;
            this.setLayout( new BorderLayout() );
            this.setDoubleBuffered( true );
            this.setOpaque( true );
        }

        public void addComponent( Component component, Object constraints ) {
            this.add( component, constraints );
        }

        Point convertParentLocationToScreen(Container container, int x, int y)
        {
            Component component = null;
            // Adds the enclosing window's screen offset to the point in window coordinates; a
            // popup with no window ancestor throws Error.
            for ( Component seekingglass = this; seekingglass != null; seekingglass = seekingglass.getParent() )
                if ( seekingglass instanceof Window ){
                    component = (Window)seekingglass; break;
                }

            if ( component != null )
            {
                Rectangle rectangle = component.getBounds();
                Point pt = SwingUtilities.convertPoint( container, new Point(x,y), null );
                pt.x += rectangle.x; pt.y += rectangle.y;
                return pt;
            } else
            {
                throw new Error("convertParentLocationToScreen: no window ancestor found" );
            }
        }

        Point convertScreenLocationToParent( Container container, int x, int y )
        {
            Window window = null;
            for ( Component seekingglass = container; seekingglass != null; seekingglass = seekingglass.getParent() )
            if ( seekingglass instanceof Window )
            {
                window = (Window)seekingglass;
                break;
            }

            if ( window != null )
            {
                Point pt = new Point( x, y );
                SwingUtilities.convertPointFromScreen( pt, container );
                return pt;
            } else
            {
                throw new Error( "convertScreenLocationToParent: no window ancestor found" );
            }
        }

        public Rectangle getBoundsOnScreen() {
            Container container = this.getParent();
            if ( container != null )
            {
                Rectangle rectangle = this.getBounds();
                Point pt = convertParentLocationToScreen( container,
                                                          rectangle.x, rectangle.y
                );
                rectangle.x = pt.x;
                rectangle.y = pt.y;
                return rectangle;
            } else {
                throw new Error( "getBoundsOnScreen called on an invisible popup" );
            }
        }

        public Component getComponent(){
            return this;
        }

        public void hide(){
            Container container = this.getParent();
            Rectangle rectangle = this.getBounds();
            // Removing from the parent is what hides the popup; a popup that was never shown has
            // no parent, and the repaint then throws NullPointerException.
            if ( container != null )
                container.remove( this );
            container.repaint(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        }

        public void pack(){
            this.setSize( this.getPreferredSize() );
        }

        public void removeComponent( Component component ){
            this.remove( component );
        }

        public void setInvoker( Component invoker ){
            m_Invoker = invoker;
        }

        public void setLocationOnScreen( int x, int y ) {
            Container parent = getParent();
            // Without a parent the location is only stored; show() then uses it to place the
            // popup.
            if ( parent != null ) {
                Point pt = convertScreenLocationToParent(getParent(), x, y );
                this.setLocation(pt.x, pt.y);
            }
            else {
                // remembered until the popup is shown
                desiredLocationX = x;
                desiredLocationY = y;
            }
        }

        public void show( java.awt.Component component ) {
            Container container = null;
            if( component != null )
                container = component.getParent();
            // go up to find the first JRootPane, then get the layered pane
            // assume that the biggest cointainer(outermost) is the window.

            Window window = null;
            // The popup goes into the POPUP_LAYER of the nearest root pane's layered pane, above
            // ordinary content; with no root pane the window itself holds it.
            for ( Container seekingglass = container; seekingglass != null; seekingglass = seekingglass.getParent() )
            if ( seekingglass instanceof JRootPane ){
                container = ((JRootPane)seekingglass).getLayeredPane();

                Component cTop = container.getParent();
                while(cTop != null && !(cTop instanceof Window))
                    cTop = cTop.getParent();
                window = (Window)cTop;
                
                break;
            } else if ( seekingglass instanceof Window ){
                // if there's no root pane, then it is a window
                container = seekingglass;
                window = (Window)seekingglass;
                break;
            }

            // Stored screen coordinates are turned into the host container's coordinates before
            // adding.
            Point pt = convertScreenLocationToParent(container, desiredLocationX, desiredLocationY);
            this.setLocation(pt.x, pt.y);
            if ( container instanceof JLayeredPane )
                ((JLayeredPane)container).add( this, JLayeredPane.POPUP_LAYER, 0 );
            else container.add(this);
        }

		// paint without clearing the background first
        public void update(Graphics g) {
            // Painting skips the background clear to reduce flicker, and the panel is opaque and
            // paints its own background.
            paint(g);
        }

    }

}
