/*
 * Shows and edits the properties of the current bean in a two-column grid: column 0 holds
 * read-only property names and column 1 holds a control chosen from each descriptor's editor type.
 * refreshPropGrid builds the rows, taking buttons, combo boxes and color lists from static pools
 * that every PropGrid instance shares, and resets their usage counters on each rebuild. The click,
 * leave and modify handlers read the property name from column 0 and the current value from the
 * view's wrapper. When the cell value differs, they report it through onPropertyChanged and then
 * call updateProperties to bring column 1 back in line with the bean. Button cells open modal
 * editor dialogs later on the event queue, with the manager's busy flag set until the dialog
 * closes.
 */
package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.DBConnection;
import com.cyrerix.beans.database.dbcomp.FieldFilter;
import com.cyrerix.beans.database.dbcomp.LinkFields;
import com.cyrerix.beans.database.dbcomp.Query;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbui.CTabbedPane;
import com.cyrerix.beans.database.dbui.CalcFields;
import com.cyrerix.beans.database.dbui.LookupField;
import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXStyle;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Grid to display the properties of the current Bean
 */
public class PropGrid extends GenGrid {
	   // current Cell Style
	   private GXStyle curCellStyle = new GXStyle(); 
       // current cell position
	   private int curCellRow, curCellCol;           
     // index of the property row in which a FileSelectionControl or URLSelectionControl exists
	   private int m_nFileSelectorRow = -1;
       // editor dialog opened from a button cell
	   BeansEditors curEditor; 

	   // Pool sizes
       private static int nColorPoolSize		= 0;
       /**
        * All pool sizes start at zero, so the constructor loops add nothing, and each pool grows
        * by one whenever a refresh needs more controls of that kind than the pool holds.
        */
       private static int nComboPoolSize		= 0;
       private static int nBtnPoolSize			= 0;
       private static int nWFComboPoolSize		= 0;
	   // Pools of reusable controls
	   private static Vector m_ColorLists 	    = new Vector();
	   /**
	    * These pools are static, so all PropGrid instances share the same controls, and during a
	    * refresh the n-th cell of a kind gets element n of its pool.
	    */
	   private static Vector m_GXCombos 		= new Vector();
	   private static Vector m_GXBtns 		    = new Vector();
	   private static Vector m_WFCombos 	    = new Vector();
	   // Number of items used
	   private static int nCombosUsed 		    = 0;
	   /**
	    * refreshPropGrid resets these counters to zero and each new cell of that kind takes the
	    * next index, so entries from the counter up to the pool size are not in the grid; updateUI
	    * relies on this.
	    */
	   private static int nColorListsUsed 	    = 0;
	   private static int nBtnsUsed 		    = 0;
	   private static int nWFComboUsed 		    = 0;
	   // Flag that pool is created
	   private static boolean poolCreated 	    = false;
	   // First call of updateUI() still pending
	   private static boolean firstUpdateUI     = true;
	   // Flag  to check if the label editor was modified
	   private boolean m_bLabelModified = false;
	/** 
	 * Construct the grid with 2 columns : "Properties", "Value".
	 */
	public PropGrid (PropEvtSheet notify){
		// The parent grid receives the view that is notified of property changes, and its column
		// headers are then replaced with the two labels.
		super(notify);
		super.headers = new String[2] ;
		super.headers[0] = new String("Properties"); 
		super.headers[1] = new String("Value"); 	
		
		// poolCreated is static, so only the first grid built in the program runs these loops, and
		// with pool sizes still at zero they create no controls.
		if (!poolCreated) {
			poolCreated = true;	
			int i;
			for(i = 0; i < nColorPoolSize; i++){
				m_ColorLists.addElement(new ColorSelectionList(this));
			}
			for(i = 0; i < nComboPoolSize; i++){
				m_GXCombos.addElement(new WFComboBox(this));
			}
			for(i = 0; i < nBtnPoolSize; i++){
				m_GXBtns.addElement(new WFButton(this));
			}
			for(i = 0; i < nWFComboPoolSize; i++){
				m_WFCombos.addElement(new WFBeanComboBox(this));
			}
		}
	}   
	/**
	 * Get Beans in the current Bean editor that derived from className.
	 * @return a Vector. Could be null.
	 */
	 private Vector getBeansOf(String className) {
		// Returns null when the class cannot be loaded, and an empty vector when no wrapped bean
		// matches; the result holds the wrappers themselves, not their beans.
		Class beanClass=null;
		try {
			beanClass=Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
		Vector list=super.m_notify.getDocument().getWrappers();	
	    Vector result = new Vector();
	    int n=list.size();	   
	    String output="";
	    for (int i=0; i<n; i++) {
	      BeanWrapper bw=(BeanWrapper) list.elementAt(i);
	      if (Beans.isInstanceOf(bw.getBean(),beanClass)) result.addElement(bw);
	    }
	    return result;
	}	
	/**
	 * Get Names of Beans in the current Bean editor that are instances of className.
	 * @return a String with bean names separated by a linefeed character.
	 * The String is empty if no bean was found.
	 */
	private String getChoiceforBean(String className, boolean bShowNone) {
		Class beanClass=null;
		try {
			beanClass=Class.forName(className);
		} catch (ClassNotFoundException e) {	 
		}
		Vector list=super.m_notify.getDocument().getWrappers();	
	    int n=list.size();	   
	    String output="";	    
	    if (bShowNone) output="<none>\n";
	    // Each wrapper's toString becomes the entry, and getNameFromBean is expected to map a bean
	    // back to that same text when a combo value is set.
	    for (int i=0; i<n; i++) {
	      BeanWrapper bw=(BeanWrapper) list.elementAt(i);
	      if (Beans.isInstanceOf(bw.getBean(),beanClass)) 
		    output=output.concat(bw.toString()+"\n");
	    }
	    return output;
	}
	
	private String getChoiceforWFNavBean() {
		Class beanClass1=null;
		try {
			beanClass1=Class.forName("com.cyrerix.beans.database.dbui.Navigator");
		} catch (ClassNotFoundException e) {	 
		}
		Class beanClass2=null;
		try {
			beanClass2=Class.forName("com.cyrerix.beans.database.dbui.SimpleManager");
		} catch (ClassNotFoundException e) {	 
		}
		Vector list=super.m_notify.getDocument().getWrappers();	
	    int n=list.size();	   
	    String output="<none>\n";	  
	    for (int i=0; i<n; i++) {
	      BeanWrapper bw=(BeanWrapper) list.elementAt(i);
	      Object ob = bw.getBean(); 
	      if (Beans.isInstanceOf(ob,beanClass1) &&
	    	  !Beans.isInstanceOf(ob,beanClass2))
		    output=output.concat(bw.toString()+"\n");
	    }
	    return output;
	}
	
	/**
	 * Attaches pooled button number index to the style and sets its label, which onClickedButton
	 * later matches to choose the dialog to open.
	 */
	private void initBtnCell(int index, GXStyle gxStyle, String sVal) {	
		// Indexes are handed out one after another from a counter reset to zero, so an index at or
		// beyond the pool size always equals that size, and the newly appended button is exactly
		// the element read back.
		if (index >= nBtnPoolSize) {
			m_GXBtns.addElement(new WFButton(this));
			gxStyle.setControl((WFButton) m_GXBtns.elementAt(index));
			nBtnPoolSize++;
		} else {
			gxStyle.setControl((WFButton) m_GXBtns.elementAt(index));
		}
	    gxStyle.setValue(sVal);
	}
	
    private void initWFComboCell(int index, String str, GXStyle gxStyle, BeanPropertyDescriptor bpDesc) {
		if(index >= nWFComboPoolSize){
			m_WFCombos.addElement(new WFBeanComboBox(this));
			gxStyle.setControl((WFBeanComboBox) m_WFCombos.elementAt(index));
			nWFComboPoolSize++;
		} else
			 gxStyle.setControl((WFBeanComboBox) m_WFCombos.elementAt(index));
		 
 	    gxStyle.setChoice(getChoiceforBean(str, true));
 	    
 	   Object bean = bpDesc.getValue();
	   String name = "<none>";

       if ( bean != null ) 
		   name = super.m_notify.getDocument().getNameFromBean(bean);      
	     
       if ( name == null ) name = "<none>";
        
 	   gxStyle.setValue(name);
	}
    
    /**
     * Same as initWFComboCell, except that the choice list comes from getChoiceforWFNavBean, so
     * SimpleManager beans are left out.
     */
    private void initWFNavComboCell(int index, GXStyle gxStyle, BeanPropertyDescriptor bpDesc) {
		if(index >= nWFComboPoolSize){
			m_WFCombos.addElement(new WFBeanComboBox(this));
			gxStyle.setControl((WFBeanComboBox) m_WFCombos.elementAt(index));
			nWFComboPoolSize++;
		} else
			 gxStyle.setControl((WFBeanComboBox) m_WFCombos.elementAt(index));
		 
 	    gxStyle.setChoice(getChoiceforWFNavBean());
 	    
 	   Object bean = bpDesc.getValue();
	   String name = "<none>";

       if ( bean != null ) 
		   name = super.m_notify.getDocument().getNameFromBean(bean);      
	     
       if ( name == null ) name = "<none>";
        
 	   gxStyle.setValue(name);
	}

	/**
	 * Opens the editor dialog whose label is in the clicked button cell. It returns false only
	 * while the manager is busy, which keeps a second dialog from opening; in every other case it
	 * returns true, even when no label matches.
	 */
	protected boolean onClickedButton(int cRow, int cCol){
			final int curRow = cRow; 
			final View m_notify = super.m_notify;
			
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			final Dimension scrSize = screenSize;
			
	        if (Manager.getManager().isBusy() == true) return false;
	        
			GXStyle pStyle = new GXStyle();  
		
	        // The clicked cell's style and position are stored for later use, and applyListener
	        // reads curCellRow to find the property name again.
	        getStyleRowCol(cRow, cCol, pStyle);         
		    curCellStyle = pStyle;
		    curCellRow = cRow;
			curCellCol = cCol;
	    
	        
	        /////////////  get the description of the property that changed.
	        // get the name of the property
	        GXStyle pStyleRow0 = new GXStyle();
	        // Column 0 of the same row holds the property name that getProperty and
	        // onPropertyChanged use.
	        getStyleRowCol(cRow, 0, pStyleRow0);           
	        final String value = pStyleRow0.getValue();
	        final Object currentPropValue;
			// If the property cannot be read, no dialog is opened and the busy flag is left
			// untouched.
			try {
				currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
			} catch (Exception e1) {
				return true;
			}
		    
		    // The button label chooses the branch; the labels are distinct, so at most one branch
		    // runs even though the first three are separate if statements.
		    if ( pStyle.getValue().equalsIgnoreCase("Selection")){
			 	Manager.getManager().setBusy(true);		 	
			 	
			 	final FieldList list = new  
			 		FieldList(super.m_notify.getManager(), 
			 				new applyListener(), "title_fieldlistLabel");
			 	curEditor = list;
			 	
			 	final FieldFilter ff = (FieldFilter) currentPropValue;
			 	// The dialog runs on a later event-queue turn, so this handler returns first, and
			 	// the runnable itself must clear the busy flag set above on every path.
			 	SwingUtilities.invokeLater(new Runnable() {
			      public void run() {
			 	      // A DoModal result of 0 is treated as acceptance; the filtered fields
			 	      // replace the property only when they are not null.
			 	      if ( list.DoModal(ff, true) == 0 ) {			 	    
			 	  	  	  FieldFilter result = ((FieldList)curEditor).getFilteredFields();
			 	  	  	  if ( result != null ){
			 	  	  		 m_notify.onPropertyChanged(value, result);
			 	  	  		 updateProperties();
			 	  	  	  }
			 	      }
			 	      // After every dialog the current cell is moved back to row 1, column 0.
			 	      setCurrentCell(1, 0);
			 	      Manager.getManager().setBusy(false);
			      }
			    });
		    }
		    
		    // Opens the visibility list on the property's current Vector and hands it the apply
		    // listener, so changes can also be committed from inside the dialog.
		    if ( pStyle.getValue().equalsIgnoreCase("Visibility...")){
			 	Manager.getManager().setBusy(true);
			 	
			 	final Vector currentVector = (Vector) currentPropValue;		 	
			 	final VisibilityDialog visibilityList = new  
			 		VisibilityDialog(Manager.getManager(), 
			 				new applyListener(), "title_visibilityList", currentVector);
			
			 	curEditor = visibilityList;
			 	
			 	SwingUtilities.invokeLater(new Runnable() {
			      public void run() {
			 	      if ( visibilityList.show() == 0 ) {  
			 	    	// fieldFilterToBoolean runs before getVectorData, and the vector read from
			 	    	// curEditor afterwards is reported as the new property value.
			 	    	visibilityList.fieldFilterToBoolean();
			 	        Vector result = curEditor.getVectorData();
			 	        Manager.getManager().setBusy(false);
			 	  	  	m_notify.onPropertyChanged(value, result);
			 	  	  	updateProperties();
			 	  	  	                       
			 	      }
			 	      
			 	      Manager.getManager().setBusy(false);
			 	      setCurrentCell(1, 0);
			      }
			    });
		    }
		    
		    // Builds a two-sided list: the left side holds document beans implementing
		    // BeanFeedbackI that are not yet sources, and the right side holds the beans the
		    // property already lists, by name. This branch returns on its own rather than falling
		    // through to the final return.
		    if ( pStyle.getValue().equalsIgnoreCase("Message Sources...")){
			 	Manager.getManager().setBusy(true);
			 	final Vector vect = new Vector();
			 	final Vector vec = vect;
			 	final Object o1 = currentPropValue;
			 	String data = getChoiceforBean("com.cyrerix.beans.database.dbui.BeanFeedbackI",false);
			 		
			 	StringTokenizer token = new StringTokenizer(data, "\n");
			 			
			 	while (token.hasMoreTokens()) {
			 		String s = token.nextToken();
			 		vect.addElement(s);
			 	}		
			 	
			 	final FieldList list = new  FieldList(super.m_notify.getManager(), 
			 			new applyListener(), "title_msgsourceLabel");
			 	
			 	curEditor = list;
	
			 	 SwingUtilities.invokeLater(new Runnable() {
			       public void run() {
			 	    	  Vector complete = new Vector();
			 	    	  
			 	    	  Document doc = m_notify.getDocument();
			 	    	  // Converts the bean list in the property to names and takes each found
			 	    	  // name out of the available list. For example, with property [A, B] and
			 	    	  // candidates A, B, C, the loop runs from the end and leaves complete as
			 	    	  // [B, A] and vec as [C].
			 	    	  if (o1 instanceof Vector) {
			 	    		Vector tVec = (Vector)o1; 
			 	    	    boolean bChanged = false;
			 	    	    String str = null;
			 	    	    for (int i=tVec.size()-1; i>=0; i--) {
			 	    	    	Object bObj = tVec.elementAt(i);
			 	    	    	str = doc.getNameFromBean(bObj);
			 	    	    	if (str != null) {
			 	    	    		complete.addElement(str);
			 	    	    		// The name match ignores case, and only the first matching
			 	    	    		// candidate is removed.
			 	    	    		for (int j=0; j<vec.size(); j++)
			 	    	    			if (str.equalsIgnoreCase((String)vec.elementAt(j))) {
			 	    	    				vec.removeElementAt(j);
			 	    	    				break;
			 	    	    			}
			 	    	    	}
			 	    	    	else bChanged=true; // (bObj == null) or (bObj is not in doc)
			 	    	    }
			 	    	    // If any entry was null or no longer in the document, the property is
			 	    	    // first rewritten with only the beans that still resolve, so the
			 	    	    // dialog and the bean agree.
			 	    	    if (bChanged) {
			 	    	    	// Need to reset the message sources
			 	    	    	Vector beans = new Vector();
			 	    	    	for (int i=0; i<complete.size(); i++) {
			 	    	    		beans.addElement(doc.getBeanFromName((String)complete.elementAt(i)));
			 	    	    	}
			 	    	    	m_notify.onPropertyChanged(value, beans);		 	    	    	
			 	    	    }
			 	    	  }
			 	    	  
			 	    	  // The available names and the current names become the two lists of the
			 	    	  // filter the dialog edits.
			 	    	  FieldFilter ALL = new FieldFilter(vec, complete);
			 		      if ( list.DoModal(ALL,false,true) == 0 ) {
			 		  	  	  FieldFilter result = list.getFilteredFields();
			 		  	  	  if ( result != null ){
			 		  	  		Document doc1 = PropGrid.this.m_notify.getDocument();
			 		  	  		// The right-hand list of the result holds the chosen names, and
			 		  	  		// each one is turned back into its bean before the property is
			 		  	  		// set.
			 		  	  		Vector actualVec = result.getRightList();
			 		  	  		Vector newBeanList = new Vector();
			 		  	  		for (int i=0; i<actualVec.size(); i++) {
			 		  	  			newBeanList.addElement(doc1.getBeanFromName((String)actualVec.elementAt(i)));
			 		  	  		}
			 		  	    	  m_notify.onPropertyChanged(value, newBeanList);		 		  	    	
			 	  	  	          updateProperties();
			 	  	  	  }
			 	      }
			 	      Manager.getManager().setBusy(false);
			 	      setCurrentCell(1, 0);
			       }
			    });
			 	
			 	
			 	return true;
		    }
		    
		    // This branch starts an if/else chain that runs to the end of the method, while the
		    // three branches above are separate checks.
		    if ( pStyle.getValue().equalsIgnoreCase("Edit...")){
			 	Manager.getManager().setBusy(true);
			 	
			        
			 	final VectorList list = new  
			 		VectorList(super.m_notify.getManager(), 
			 				new applyListener(), "title_vectorlistLabel");
			
			 	curEditor = list;
			 	
			 	SwingUtilities.invokeLater(new Runnable() {
			      public void run() {
			 	      Object bean = m_notify.getCurrentBean();
			 	      boolean empty = true;
			 	      boolean dupl = true;
			 	      
			 	      // A CTabbedPane's list accepts neither empty nor duplicate entries; for any
			 	      // other bean the list editor allows both.
			 	      if (bean instanceof CTabbedPane) {
			 	    	 empty = false;
			 	    	 dupl  = false;
			 	      }
			 	      ((VectorList)curEditor).setDuplicateAllowed(dupl);
			 	      ((VectorList)curEditor).setEmptyAllowed(empty);
			 	      
			 	      if ( list.DoModal((Vector) currentPropValue) == 0 ) { 
			 	  	  	  Vector result = new Vector();
			 	  	  	  
			 	  	  	  result = curEditor.getVectorData();
			 	  	  	  // Nothing is reported when the edited vector equals the current one. For
			 	  	  	  // a CTabbedPane the editor's map of changes is added as the last element
			 	  	  	  // of the vector passed to onPropertyChanged.
			 	  	  	  if ( result != null && !result.equals(currentPropValue)){
			 	  	  		 if (bean instanceof CTabbedPane) {
			 	  	  		   result.add(((VectorList)curEditor).getMapOfChanges());
			 	  	  		 }
			 	  	  		 			 	  	  		 
			 	  	  		 PropGrid.this.m_notify.onPropertyChanged(value, result);
			 	  	  	     
			 	  	  		 updateProperties();
			 	  	  	  }
			 	      }
			 	      setCurrentCell(1, 0);
			 	      Manager.getManager().setBusy(false);
			      }
			    });
		    }
		    else if ( pStyle.getValue().equalsIgnoreCase("Connection...")){
			 	Manager.getManager().setBusy(true);
			 	final DBConnection connection = (DBConnection) currentPropValue;             		  	
			 	final ConnectionDlg  dlg = new ConnectionDlg(Manager.getManager(), Manager.resources.getString("connection_title"), true, connection);
			 	curEditor = dlg;
			 	dlg.setVisible(false);
			    SwingUtilities.invokeLater(new Runnable() {
				      public void run() {
						    	   dlg.setResizable(false);
						    	   Dimension preferredSize = dlg.getPreferredSize();
				      			   // Centers the dialog on the screen: with a 1280-pixel-wide
				      			   // screen and a 400-pixel preferred width, x is 640 - 200 = 440,
				      			   // and y is worked out the same way from the heights.
				      			   dlg.setLocation(scrSize.width/2 - preferredSize.width/2,scrSize.height/2 - preferredSize.height/2);
				      			   dlg.setSize (((ConnectionDlg)curEditor).getPreferredSize());

				      			   dlg.show();
				      			   if ( dlg.okPressed() ){
					      			   DBConnection result = dlg.getConnection();
					      			   if ( result != null ){
					      				   m_notify.onPropertyChanged(value, result);
					      				   updateProperties();
					      			   }				   
				      			   }
				      
				      			 setCurrentCell(1, 0);
					 	         Manager.getManager().setBusy(false);
				      }
				    });
		    }
		    else if (pStyle.getValue().equalsIgnoreCase("Frame...")) {
		    	Manager.getManager().setBusy(true);

		    	final String str = (String) currentPropValue;             		  	
		    	final URLOpenFrameDlg  dlg = new URLOpenFrameDlg(Manager.getManager(), Manager.resources.getString("URLOpenFrameDlg.title"), true, str);
		    	curEditor = dlg;
		    	
		    	SwingUtilities.invokeLater(new Runnable() {
		    		
				      public void run() {
				    	   Dimension preferredSize = dlg.getPreferredSize();
				      	   dlg.setLocation(scrSize.width/2 - preferredSize.width/2,scrSize.height/2 - preferredSize.height/2);
				      
					       dlg.setResizable(false);
				      	   dlg.show();
				      	   
				      	   if (((URLOpenFrameDlg)curEditor).okPressed()) {
				      		   m_notify.onPropertyChanged(value, dlg.getFrameName());			      
				      		   dlg.dispose();
				      	   }
				      	 setCurrentCell(1, 0);
				      	 Manager.getManager().setBusy(false);
				      }
		    	});
		    } 
		    else if ( pStyle.getValue().equalsIgnoreCase("Fonts...")){
			 	Manager.getManager().setBusy(true);
			 	final Font font = (Font) currentPropValue;             		  	
			 	// The font dialog is seeded with the name, style and size of the property's
			 	// current Font.
			 	final CustomFontDialog  dlg = new CustomFontDialog(Manager.getManager(), Manager.resources.getString("fontDlg.title"), true, font.getName(), font.getStyle(),font.getSize());
			 	curEditor = dlg;
			 	SwingUtilities.invokeLater(new Runnable() {
				    	 
			      			public void run() {
			      							   
			      				   dlg.pack();
						      	   Dimension preferredSize = dlg.getPreferredSize();
				      			   dlg.setLocation(scrSize.width/2 - preferredSize.width/2,scrSize.height/2 - preferredSize.height/2);
				      			   dlg.show();
				      			   if ( dlg.okPressed() ){
				      			   	   Font result = ((CustomFontDialog)curEditor).getFont();
						      	   	   if ( result != null ){
						      			   PropGrid.this.m_notify.onPropertyChanged(value, result);
							      	       updateProperties();
						      	   	   }
				      			   }
					      			
				    	         setCurrentCell(1, 0);
					 	         Manager.getManager().setBusy(false);
					      
			      			}
			      });
		    }
		    else if (pStyle.getValue().equalsIgnoreCase("Link Fields")) {
		    	Manager.getManager().setBusy(true);
		    	// Link fields are edited only on an exact QuerySet class, compared by name, not on
		    	// subclasses. For any other bean, busy is cleared again at once.
		    	if ( m_notify.getCurrentBean().getClass().getName().compareTo("com.cyrerix.beans.database.dbcomp.QuerySet") == 0){
		    	    final LinkFields link = (LinkFields) currentPropValue;             		  	
		    	    final LinkFieldDialog  dlg = new LinkFieldDialog (m_notify.getManager(), Manager.resources.getString("linkFields.title"), super.m_notify, link );
		    	    curEditor = dlg;
		    	    
		    	    SwingUtilities.invokeLater(new Runnable() {
		    		    // The dialog is first placed relative to the manager window, then moved to
		    		    // the screen center from its preferred size, and packed before it is
		    		    // shown.
		    		    public void run() {
		    		    	dlg.setLocationRelativeTo(Manager.getManager());
		    		    	Dimension preferredSize = ((LinkFieldDialog)curEditor).getPreferredSize();
				      	    ((LinkFieldDialog)curEditor).setLocation(scrSize.width/2 - preferredSize.width/2,scrSize.height/2 - preferredSize.height/2);
				      	    ((LinkFieldDialog)curEditor).pack();
		    		        
		    		        ((LinkFieldDialog)curEditor).show();
				      
				      	    if ( ((LinkFieldDialog)curEditor).okPressed() ) {			      			   
			      		        LinkFields result = ((LinkFieldDialog)curEditor).getLinkFields();
				      			if ( result != null ){
				      				PropGrid.this.m_notify.onPropertyChanged(value, result);
				      	            updateProperties();
				      			}
				      	    }

				    	    setCurrentCell(1, 0);
				    	    Manager.getManager().setBusy(false);
		    		    }
		    	    });
		        }
		        else
		    	    Manager.getManager().setBusy(false);
		    }
		    else if ( pStyle.getValue().equalsIgnoreCase("Calculated Field...")){
				 	Manager.getManager().setBusy(true);
				 	final CalcFields calcFields =(CalcFields) currentPropValue;
				 	// The Calculator gets the property's own CalcFields object, and on OK that
				 	// same object is reported as the new value, so any change must be made on that
				 	// instance.
				 	final Calculator calc = new Calculator(Manager.getManager(), calcFields);
				 	curEditor = calc;
				 	calc.setResizable(false);
				 	SwingUtilities.invokeLater(new Runnable() { 
				      public void run() {
				    	  Dimension preferredSize = ((Calculator)curEditor).getPreferredSize();
				    	  ((Calculator)curEditor).setLocation(scrSize.width/2 - preferredSize.width/2,scrSize.height/2 - preferredSize.height/2);

				    	  ((Calculator)curEditor).show();

				    	  // bOK is a field of the Calculator that is read after show() returns.
				    	  if ( ((Calculator)curEditor).bOK ) {
				    		  PropGrid.this.m_notify.onPropertyChanged(value, calcFields);	
				    		  updateProperties();
				    	  }

				    	  setCurrentCell(1, 0);

				    	  Manager.getManager().setBusy(false);
				      }
				 	});
	    	}
			else if ( pStyle.getValue().equalsIgnoreCase("Lookup Query...")){
				Object bean = m_notify.getCurrentBean();
				
				// For a bean that is not a LookupField nothing is opened and the busy flag is not
				// set; curEditor is not changed in this branch either.
				if ( bean instanceof LookupField ) {
				 	Manager.getManager().setBusy(true);
				 	final LookupQueryDialog dlg = new LookupQueryDialog(Manager.getManager(), "Lookup Query", (LookupField) bean);
		            SwingUtilities.invokeLater(new Runnable() { 
				      public void run() {
				        	Dimension preferredSize = dlg.getPreferredSize();
				        	dlg.setLocation(scrSize.width/2 - preferredSize.width/2,scrSize.height/2 - preferredSize.height/2);
				            dlg.show();
		
				            if ( dlg.okPressed() ) {
				    		   dlg.dispose();
				    		   String[] query = dlg.getQueryString();
				    		   // The query comes back as a String array and is reported without a
				    		   // call to updateProperties.
				    		   PropGrid.this.m_notify.onPropertyChanged(value, query);
				    	    }
		            	 	setCurrentCell(1, 0);
		            	 	Manager.getManager().setBusy(false);
		              }
		            });
		        }
			}
		    else if ( pStyle.getValue().equalsIgnoreCase("Queries...")){
			 	Manager.getManager().setBusy(true);
			 	final  Query query = (Query) currentPropValue;
			 	final QueryDlg dlg = new QueryDlg(Manager.getManager(), Manager.resources.getString("queryDlg.title"), true, query);
			 	curEditor = dlg;
			 	dlg.setResizable(false);
			 	// Unlike the other branches, the size and position are set here before the
			 	// runnable is queued, and the runnable only shows the dialog.
			 	Dimension preferredSize = dlg.getPreferredSize();
			 	dlg.setLocation(scrSize.width/2 - preferredSize.width/2,scrSize.height/2 - preferredSize.height/2);
			 	dlg.setSize (((QueryDlg)curEditor).getPreferredSize());
			 	SwingUtilities.invokeLater(new Runnable() {
				    	 
			      			public void run() {
			      				dlg.show();
			      				if ( dlg.okPressed() ){
			      			   		Query result = dlg.getQueryData();
			      			   		
			      				   	// An OK result is applied only when its query part is not
			      				   	// null.
			      				   	if (result.getQuery() != null) {
			      			   			PropGrid.this.m_notify.onPropertyChanged(value, result);
			      				   
			      	                    updateProperties();
			      				   }				   
			      			   }
			      			     setCurrentCell(1, 0);
			         		  	 Manager.getManager().setBusy(false);
			      			}
			      });
		    }
		    else if ( pStyle.getValue().equalsIgnoreCase("Currency...")){
			 	Manager.getManager().setBusy(true);			 	
			 	final String currentCurrency = (String) currentPropValue;			 		
			 	final CurrencySelDlg dlg = new CurrencySelDlg(Manager.getManager(), Manager.resources.getString("currencyDlg_title"), true, currentCurrency);			 		
			 	curEditor = dlg;
			 	SwingUtilities.invokeLater(new Runnable() {
				    	 
			      			public void run() {
			      				dlg.setResizable(false);
			      				// The currency dialog gets fixed 200x200 bounds, centered by
			      				// subtracting half of that size, 100, from the screen center.
			      				dlg.setBounds(scrSize.width/2 - 100, scrSize.height/2 - 100, 200,200);
			      				dlg.show();
			      				if ( dlg.okPressed() ){
			      			   		String result = dlg.getCurrencyType();
				      			
				      				if (result != null) {
				      					m_notify.onPropertyChanged(value, result);
				      			   
				      	                updateProperties();
				      				}				   
				      			}
			         		  setCurrentCell(1, 0);
			         		  Manager.getManager().setBusy(false);
			      			}
			      });
		    }
		 
	      // Reached by every branch except "Message Sources...", including when no label matches.
	      return true;
	 }
	
	/**
	 * Handle modifications of a
	 * property whose value is a Boolean
	 */
	 protected boolean onClickedCheckbox(int cRow, int cCol){
	        
	        // The property name comes from column 0 of the clicked row, whatever column was
	        // clicked.
	        GXStyle pStyle = new GXStyle();
	        getStyleRowCol(cRow, 0, pStyle);           
	        final String value = pStyle.getValue();
	        Object currentPropValue = null;
			try {
                currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
	        } catch (Exception e1) {
	        	return false;
            }
	    	String cellValue =  getValueRowCol(cRow,cCol);
	       
		    // The cell text is reported as the new value whenever it is not equal to the value
		    // read from the bean, and the wait cursor is shown while the change is applied and the
		    // grid is refreshed.
		    if ( (cellValue != null) && !cellValue.equals(currentPropValue) ) {
		    	Manager.getManager().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    	m_notify.onPropertyChanged(value, cellValue);		    	
		    	updateProperties();
	            setCurrentCell(1, 0);
	            Manager.getManager().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	}
	    	
	    	return true;
	    }
	    
	public boolean onClickedColorComboBox(int cRow, int cCol){
		// Row 0 and rows past the property count are ignored but still answered with true.
		if (cRow <=0 || cRow>super.numRows) return true; // we don't want to edit the Attribute_Description column
		
		GXStyle pStyle = new GXStyle(); 
		
        getStyleRowCol(cRow, cCol, pStyle); 

		// A click on a cell whose control is not a color list is ignored and answered with true.
		if(!(pStyle.getControl() instanceof ColorSelectionList)) return true;
    	   
    	GXStyle pStyle0 = new GXStyle();
        getStyleRowCol(cRow, 0, pStyle0);           
        final String value = pStyle0.getValue();
    		
		Object currentPropValue = null;
		
		try {
            currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
        } catch (Exception e1) {
        	return false;
        }
		
	    
	    String cellValue =  getValueRowCol(cRow,cCol);
	    if( cellValue != null) {
	        // The cell text is turned into a Color before the comparison, because the property
	        // holds a Color and the cell holds its text form.
	        Color colorValue = ColorSelectionList.getColorFromString(cellValue);
	        if ( !colorValue.equals(currentPropValue) ) {
	        	Manager.getManager().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    	m_notify.onPropertyChanged(value,colorValue);
		    	updateProperties();
	            setCurrentCell(1, 0);
	            Manager.getManager().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	        }
	    }
	    
	    return true;
	}
	
	/**
	 * Handle modifications of a
	 * property whose value is an instance of a bean.
	 * This bean must be in the current document editor
	 * (i.e. in the Beans toolbar)
	 * Exemple: a QuerySet can be linked to a Manager.
	 * In that case the manager must be in the current Bean
	 * editor.   
	 */
	 public boolean onClickedWFBeanComboBox(int cRow, int cCol){
		// Sets a property that refers to another bean, found by the name chosen in the combo. It
		// returns true only when a change was reported; unlike the other combo handlers it returns
		// false when the cell's control has the wrong type.
		if (cRow <=0 || cRow>super.numRows) return true; // we don't want to edit the Attribute_Description column
		
		GXStyle pStyle = new GXStyle(); 
        getStyleRowCol(cRow, cCol, pStyle); 
		
        if(!(pStyle.getControl() instanceof WFBeanComboBox)) return false;
    	   
    	GXStyle pStyle0 = new GXStyle();
        getStyleRowCol(cRow, 0, pStyle0);           
        final String value = pStyle0.getValue();
    		
		Object currentPropValue = null;
		
		try {
            currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
        } catch (Exception e1) {
        	setCurrentCell(1, 0);
        	return false;
        }
		
	    
	    String newBeanName =  getValueRowCol(cRow,cCol);
	      
	    
	    // now we get the object itself from the name:
	    Document doc = m_notify.getDocument();
	    // The chosen name is turned back into the document's bean object.
	    Object newBean = doc.getBeanFromName(newBeanName);
	    
        // A null lookup result is always reported, which sets the property to null; otherwise the
        // bean is reported only when it differs from the current value.
        if ( newBean == null || 
        	 !newBean.equals(currentPropValue)) {
        	Manager.getManager().setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    	m_notify.onPropertyChanged(value,newBean);
	    	updateProperties();
            setCurrentCell(1, 0);
            Manager.getManager().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return true;
        }
	    
	    setCurrentCell(1, 0);
	    return false;
	}
	
	/**
	 * Handle modifications of a
	 * simple combo box property like Attribute list box
	 * or if value has changed,
	 * or a list of bean names.
	 * @return false if the property could not be read or nothing was modified. true otherwise.
	 */
	protected boolean onClickedWFComboBox(int cRow, int cCol){
		// we don't want to edit the Attribute_Description column or outside grid and focus of the control
		// similar code exists in onClickedColorComBox() and ClickedWFBeanComboBox:
		if (cRow <=0 || cRow>super.numRows) return true;
		
		GXStyle pStyle = new GXStyle(); 
        getStyleRowCol(cRow, cCol, pStyle); 

		// Returns true without acting when the cell holds some other control, matching
		// onClickedColorComboBox.
		if(!(pStyle.getControl() instanceof WFComboBox)) return true;
    	   
    	GXStyle pStyle0 = new GXStyle();
        getStyleRowCol(cRow, 0, pStyle0);           
        final String value = pStyle0.getValue();
    		
		Object currentPropValue = null;
		
		try {
            currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
        } catch (Exception e1) {
        	setCurrentCell(1, 0);
        	return false;
        }
		
		if ( ((String)currentPropValue).compareTo("") == 0 ) 
			currentPropValue = "<none>";
		
	    
	    String cellValue =  getValueRowCol(cRow,cCol);
	    if( cellValue != null && !cellValue.equals(currentPropValue)) {  
        	Manager.getManager().setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    	if (cellValue.equalsIgnoreCase("<none>")) cellValue="";
	    	m_notify.onPropertyChanged(value,cellValue);
	    	updateProperties();
            setCurrentCell(1, 0);
            Manager.getManager().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return true;
        }
	    
	    setCurrentCell(1, 0);
	    return false;
	}
	    
	/**
	 * Records the style and position of the newly current cell before the parent grid handles the
	 * move, keeping curCellRow up to date for applyListener.
	 */
	protected  void onCurrentCellChanged(int cRow, int cCol) 
	    {
	        if (cRow <=0 || cRow>super.numRows) return;
	                
	    	GXStyle pStyle = new GXStyle(); 
	        getStyleRowCol(cRow, cCol, pStyle); 
	        curCellStyle = pStyle;
	        curCellRow = cRow;
	        curCellCol = cCol;
	        super.onCurrentCellChanged(cRow,cCol);
	   }
	
	
	 
    /**
     * Commits the text of a file or URL selector cell when it differs from the property. Unlike
     * the combo handlers, it neither moves the current cell nor returns false when nothing
     * changed.
     */
    public boolean onFileSelection(int cRow, int cCol){
    	if (cRow <=0 || cRow>super.numRows) return true;
    	
    	GXStyle pStyle = new GXStyle(); 
        getStyleRowCol(cRow, cCol, pStyle); 

        if ( !(pStyle.getControl() instanceof FileSelectionControl)) return true;
    	   
    	GXStyle pStyle0 = new GXStyle();
        getStyleRowCol(cRow, 0, pStyle0);           
        final String value = pStyle0.getValue();
    		
		Object currentPropValue = null;
		
		try {
            currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
        } catch (Exception e1) {
        	return false;
        }
    		
	    String cellValue =  getValueRowCol(cRow,cCol);
	    if( cellValue != null && !cellValue.equals(currentPropValue) ) {
        	Manager.getManager().setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    	m_notify.onPropertyChanged(value, cellValue);
	    	updateProperties();
            Manager.getManager().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
	    
    	return true;
    } 
       
    /**
     * Commits pending edits when the current cell is left, then lets the parent grid decide the
     * return value. The checks look at the control in column 1 of the row being left.
     */
    protected synchronized boolean onLeftCurrentCell(int Row, int Col){
    	
    	if (Row <=0 || Row>super.numRows) return true;

    	if( getGXControl(Row, 1) instanceof WFTextField ){
        	Manager.getManager().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    		// Col is passed through, and onWFTextModified ignores column 0, so leaving a row from
    		// its name cell commits nothing.
    		onWFTextModified(Row, Col);     		
    		Manager.getManager().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	}
    	else if (m_bLabelModified && (getGXControl(Row, 1) instanceof WFLabelField)) {
        	Manager.getManager().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    		// Label edits were already reported as they happened, and the grid refresh they
    		// skipped is done once here.
    		m_bLabelModified = false;
    		updateProperties();
        	Manager.getManager().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	} else {
    		if (m_nFileSelectorRow != -1) {
    			// m_nFileSelectorRow holds the 0-based descriptor index, and grid rows are that
    			// index plus 1: a selector at descriptor 3 sits in row 4, so it is committed when
    			// row 4 is left.
    			if ( m_nFileSelectorRow == (Row-1) ){
    		  		onFileSelection(Row, Col);	
    			}
    		}
    	}

    	return super.onLeftCurrentCell(Row, Col);
    	
    }	  
    
    /**
     * Reports a label edit right away but leaves the grid refresh for onLeftCurrentCell, which
     * checks m_bLabelModified.
     */
    protected boolean onWFLabelModified(int Row, int Col){  
    	if( Col == 0 ) 
	        return true;	    
	        
	    GXStyle pStyle = new GXStyle();        
	    getStyleRowCol(Row, 0, pStyle);           
	    String value = pStyle.getValue();
	    Object currentPropValue =null;
	    	        
	    try {
	    	currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
	    } catch (Exception e1) {
	    	return false;
	    }
			
	    String text =  getValueRowCol(Row,Col);
	    if( text != null && !text.equals(currentPropValue) ) {
	    	m_notify.onPropertyChanged(value, text);
	    	// properties are refreshed when the cell is left
	        if (!m_bLabelModified) m_bLabelModified=true;
	    }
	    
	    return true;
    }
	    
	/**
	 * Reports the text of column Col when it differs from the property and then refreshes the
	 * grid; a change in column 0 is never reported.
	 */
	protected boolean onWFTextModified(int Row, int Col){ 
	    
	    if( Col == 0 ) 
	        return true;	    
	        
	    GXStyle pStyle = new GXStyle();        
	    getStyleRowCol(Row, 0, pStyle);           
	    String value = pStyle.getValue();
	    Object currentPropValue =null;
	    	        
	    try {
	    	currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
	    } catch (Exception e1) {
	    	return false;
	    }
			
	    String text =  getValueRowCol(Row,Col);
	    if( text != null && !text.equals(currentPropValue) ) {
	    	m_notify.onPropertyChanged(value, text);
	    	updateProperties();
	    }
	    
	    return true;
	} 
	  
	public void processMouseEvent(MouseEvent e) {
		// Events to the right of both columns, or below the row count times the height of row 0,
		// are dropped without reaching the parent grid; the height check assumes every row is as
		// tall as row 0.
		if ((e.getX() > this.getColWidth(0) + this.getColWidth(1)) 
			||
		   (e.getY() > this.getRowCount() * this.getRowHeight(0)) )  return; 
		else {
			switch (e.getID()) {
            case MouseEvent.MOUSE_RELEASED:
            	// A mouse release on a button cell opens its dialog and is not passed on to the
            	// parent grid; every other event in the grid area is.
            	GXCell pt = calcValidClientRowColFromPt(e.getX(), e.getY());
            	GXStyle pStyle = new GXStyle();
                getStyleRowCol(pt.row,pt.col, pStyle);
               
            	if (pStyle.getControl() instanceof WFButton) {
                    onClickedButton(pt.row,pt.col);
                    return;
            	}
            	break;
 			}
			
			super.processMouseEvent(e);
		    return;
		}
	}

	/**
	 * Rebuilds all rows for the given view and property descriptors. Descriptor i goes to row i+1,
	 * its name is read-only in column 0, and its editor type picks the control in column 1.
	 */
	public void refreshPropGrid( View notify, Vector props){
		
		m_bLabelModified = false;
		
		super.m_notify = notify;
		
		// Resetting the counters lets this refresh reuse pooled controls from index 0; because the
		// pools are static, the counters of any other grid instance are reset too.
		nCombosUsed=0;
		nColorListsUsed=0;
		nBtnsUsed=0;
		nWFComboUsed=0;
			
		// With a null list, the view and counters are updated but the old rows stay in place.
		if ( props == null ){			
			return;
		}
		
		super.numRows = props.size();
		
		int count = this.getRowCount();
		// Moves the current cell to row 1 before removing the old rows.
		if ( count > 1){
			this.setCurrentCell(1, 0);
            this.removeRows(1, count, 0, 0);
		}
		
		if ( super.numRows == 0 ){
			this.setBackground(SystemColor.window);
			return;
		}
		
		this.setBackground(Color.white);
		
	    if (super.numRows > 0)
		    this.insertRows(1, super.numRows+1);
	   
	    GXStyle gxStyle0;
	    GXStyle gxStyle1;
	    
	    for ( int i =0; i < super.numRows; i++){
	    	BeanPropertyDescriptor bDesc = (BeanPropertyDescriptor) props.elementAt(i);
	    	String attrName = bDesc.getName();
	    
		    gxStyle0 = new GXStyle();
		    gxStyle0.setReadOnly(true);
			gxStyle0.setValue(attrName);
			
			storeStyleRowCol(i+1,0,gxStyle0);

			gxStyle1 = new GXStyle();
	    	
			String editorType = bDesc.getEditorType();
			String [] values = bDesc.getAllowedValues();
	    	
			String choiceList = new String("");
			
			if ( values != null )
				for ( int j = 0; j < values.length; j++ )
					choiceList = choiceList.concat(values[j]+"\n");
							
			// A descriptor with no editor type gets a plain read-only cell. A non-null type that
			// matches no branch below also gets a plain style, but one that is not marked
			// read-only.
			if ( editorType == null ){
				gxStyle1 = new GXStyle();
				gxStyle1.setReadOnly(true);	
			}		
			else if ( editorType.equalsIgnoreCase("textfield")){				
					gxStyle1.setControl(new WFTextField(this));
					gxStyle1.setValue((String) bDesc.getValue());	
				}
				else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.LabelEditor")){				
					gxStyle1.setControl(new WFLabelField(this));
					gxStyle1.setValue((String) bDesc.getValue());			
			     }
			
			  else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.FieldFilterEditor")){						
				  	// Each button label set here must match a label tested in onClickedButton, or
				  	// clicking it opens nothing.
				  	initBtnCell(nBtnsUsed++, gxStyle1, "Selection");

				}		
			  else if ( editorType.compareTo("com.cyrerix.beans.database.dbcomp.LinkFieldEditor") == 0 ) {
				  	initBtnCell(nBtnsUsed++, gxStyle1, "Link Fields");
              } 
		        	  
	  		  else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.ListDataEditor")){				
			        	  initBtnCell(nBtnsUsed++, gxStyle1, "Edit...");
			  } 
		      else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.DBConnectionEditor")){						
			        	initBtnCell(nBtnsUsed++, gxStyle1, "Connection...");
			  } 
		      else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.URLFrameEditor")){						
		        	initBtnCell(nBtnsUsed++, gxStyle1, "Frame...");
			  } 
		      else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.VisibilityEditor")){						
		        	initBtnCell(nBtnsUsed++, gxStyle1, "Visibility...");
			  }     
		      else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.FontEditor")){
		        	initBtnCell(nBtnsUsed++, gxStyle1, "Fonts...");
			  }
		      else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbcomp.QueryEditor")){
		        	initBtnCell(nBtnsUsed++, gxStyle1, "Queries...");
			  }
              else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.LookupQueryEditor")){
                  initBtnCell(nBtnsUsed++, gxStyle1, "Lookup Query...");
              }
		      else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.MsgEditor")){						
		        	initBtnCell(nBtnsUsed++, gxStyle1, "Message Sources...");
			  } 
		      else if( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.CalcEditor")) {
		        	initBtnCell(nBtnsUsed++, gxStyle1, "Calculated Field...");		     
		      }
		      else if( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.CurrencyTypeEditor")) {
		        	initBtnCell(nBtnsUsed++, gxStyle1, "Currency...");		     
		      }	 		        	  
		      else if (editorType.compareTo("com.cyrerix.beans.database.dbui.QSEditor") == 0 ) {
		        	initWFComboCell(nWFComboUsed++, "com.cyrerix.beans.database.dbcomp.QuerySetI", gxStyle1, bDesc);            		  
		      }
		      else if (editorType.compareTo("com.cyrerix.beans.database.dbcomp.JdbcEditor") == 0 ) {
		        	initWFComboCell(nWFComboUsed++, "com.cyrerix.beans.database.dbcomp.JdbcDriver", gxStyle1, bDesc);            		  
		      }
		      else if (editorType.compareTo("com.cyrerix.beans.database.dbcomp.NvEditor") == 0 ) {
		    	  // For a QuerySet the navigator list leaves out SimpleManager beans; for any
		    	  // other bean it lists all Navigators.
		    	  if ( notify.getCurrentBean() instanceof QuerySet )
			        initWFNavComboCell(nWFComboUsed++, gxStyle1, bDesc);    
		    	  else
		        	initWFComboCell(nWFComboUsed++, "com.cyrerix.beans.database.dbui.Navigator", gxStyle1, bDesc);            		  
		      }	
		      else if( editorType.equalsIgnoreCase("combobox") ){   
			         // Takes the next pooled combo box and grows the pool by one when every pooled
			         // box is already in use, as initBtnCell does for buttons.
			         if(nCombosUsed >= nComboPoolSize){
			        	 m_GXCombos.addElement(new WFComboBox(this));
			        	 gxStyle1.setControl((WFComboBox) m_GXCombos.elementAt(nCombosUsed++));
		        		 nComboPoolSize++;
			         }
			         else
		        		gxStyle1.setControl((WFComboBox) m_GXCombos.elementAt(nCombosUsed++));
		        	
			         if ( attrName.equalsIgnoreCase("field") ) {  // add the "<none>" entry
			        	  if(choiceList.length() > 0 && choiceList.charAt(0)=='\n') {
			        		  choiceList="<none>"+choiceList;
			        	  } else choiceList="<none>\n"+choiceList;
			        	gxStyle1.setChoice(choiceList);
			        	String sVal = (String)bDesc.getValue();
			        	if ( sVal.compareTo("") == 0 ) sVal = "<none>";
			              
						gxStyle1.setValue(sVal);
			          } else {
			        	  gxStyle1.setChoice(choiceList);
			        	  gxStyle1.setValue((String)bDesc.getValue());
			          }
					
			      }
			else if (  editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.ColorEditor") ){					
		      
		      // The Color is turned into the text form the color list shows.
		      String colorText = ColorSelectionList.getStringFromColor((Color)bDesc.getValue());
		      
		    	  if(nColorListsUsed >= nColorPoolSize){
		    		      m_ColorLists.addElement(new ColorSelectionList(this));
					      gxStyle1.setControl((ColorSelectionList) m_ColorLists.elementAt(nColorListsUsed++));
					      nColorPoolSize++;
				  } else {
		    	      gxStyle1.setControl((ColorSelectionList) m_ColorLists.elementAt(nColorListsUsed++));
		    	  }
		      
		      gxStyle1.setValue(colorText);
		}	else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.URLEditor")){
				// URL and file selector controls are created fresh for each refresh rather than
				// pooled, and only the last such row is remembered for onLeftCurrentCell.
				m_nFileSelectorRow = i;
				String file = (String) bDesc.getValue();
				gxStyle1.setControl(new URLSelectionControl(this, file));				
				gxStyle1.setValue(file);
		}
			  else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.FileEditor")){
					m_nFileSelectorRow = i;
					String file = (String) bDesc.getValue();
					gxStyle1.setControl(new FileSelectionControl(this, file));				
					gxStyle1.setValue(file);
		      }
			  else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.ImageFileEditor")){
					m_nFileSelectorRow = i;
					String file = (String) bDesc.getValue();
					// The image selector shows only files with these three extensions and turns on
					// a preview.
					String [] extensions = { "gif", "jpg", "jpeg"};
					FileSelectionControl control = new FileSelectionControl(this, file);
					control.setFileFilter(new ExtensionFileFilter(extensions,"Image Files"));
					control.setTitle("Select Image File");
					control.setPreviewVisible(true);
					gxStyle1.setControl(control);				
					gxStyle1.setValue(file);
		      }
			
			this.storeStyleRowCol(i+1,1,gxStyle1);
		}
	
	    // Building ends with row 1, column 0 as the current cell.
	    this.setCurrentCell(1, 0);
	}
	
    /**
     * Runs only the parent's UI update and skips the pool refresh and grid rebuild done by
     * updateUI below.
     */
    public void superUpdateUI(){
    	  super.updateUI();
    }
    
    /**
     * Change RHS Controls to reflect current properties values.
     */
    final synchronized void updateProperties() {
        String cellVal="";
        // cellVal is reset for each row, so types not listed below leave their cell as it is.
        String newChoice=""; // new name
        cellVal="";
        
        View view = super.m_notify;
        
        Vector props = view.getCurrentBeanProps();
        int count = props.size();
        boolean changed = false;
        for( int row=1 ; row <=count; row++ ){
        	
        	BeanPropertyDescriptor bDesc = (BeanPropertyDescriptor) props.elementAt(row - 1);
        	String name = bDesc.getName();
                 
	        changed=false;
	        cellVal=null;
	        
	        // check if it is a Button:
	        if    ( getGXControl(row, 1) instanceof WFButton) continue;
            
	        // get the old value of its cell:
            String oldValue = getCellValue(row, 1);   
           
            String oldChoice = getCellChoice(row,1);
            
            Object newValue = bDesc.getValue(); // get the new value
            newChoice="";
	        // The allowed values are joined the same way refreshPropGrid joins them, so an
	        // unchanged list compares equal to the stored choice text.
	        String [] values = bDesc.getAllowedValues(); // get new choice
	            
	        if ( values != null ) {
	        	for ( int i = 0; i < values.length; i++)
	        		newChoice=newChoice.concat(values[i]+"\n");
            } 
            
	        String editorType = bDesc.getEditorType();
	        // a read-only row, as refreshPropGrid sets it up, has no control to refresh
	        if ( editorType == null ) continue;
	        
	        if ( editorType.equalsIgnoreCase("textfield")) {                      
	                cellVal = (String) newValue;
	        }    
	        else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.LabelEditor")) {                      
                cellVal = (String) newValue;
            }    		        
	        else if(editorType.equalsIgnoreCase("combobox")){		            
				
		        if ( name.equalsIgnoreCase("field") ) {  // add the "<none>" entry		        	
		        	  if(newChoice.length() > 0 && newChoice.charAt(0)=='\n') {
		        		  newChoice="<none>"+newChoice;
		        	  } else newChoice="<none>\n"+newChoice;
			            
			        cellVal = (String)newValue;	
			        if ( cellVal.compareTo("") == 0 ) cellVal = "<none>";	        
		        }
		        else {
		            	cellVal =  (String)newValue;
		        }
		        
	        }
	        else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.ColorEditor")){
		    	   cellVal = ColorSelectionList.getStringFromColor((Color)newValue);	
		        	
	        }
	        else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.QSEditor")){
				    // Bean-referencing combos rebuild their choices from the document each time,
				    // so added or removed beans show up in the list.
				    newChoice = getChoiceforBean("com.cyrerix.beans.database.dbcomp.QuerySetI", true);
                    cellVal = super.m_notify.getDocument().getNameFromBean(newValue);
                    if (cellVal == null) cellVal = "<none>";
	        }
	        else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbcomp.JdbcEditor")){
			    newChoice = getChoiceforBean("com.cyrerix.beans.database.dbcomp.JdbcDriver", true);
                cellVal = super.m_notify.getDocument().getNameFromBean(newValue);
                if (cellVal == null) cellVal = "<none>";
	        }
	        else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbcomp.NvEditor")){
	        	 if ( view.getCurrentBean() instanceof QuerySet )
	        		 newChoice = getChoiceforWFNavBean();    
	        	 else
	        		newChoice = getChoiceforBean("com.cyrerix.beans.database.dbui.Navigator", true);
                cellVal = super.m_notify.getDocument().getNameFromBean(newValue);
                if (cellVal == null) cellVal = "<none>";
	        }
	        else if ( editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.URLEditor") ||
	        		  editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.FileEditor") ||
	        		  editorType.equalsIgnoreCase("com.cyrerix.beans.database.dbui.ImageFileEditor")){
	        	 cellVal = (String)newValue;
	        }
	      
	        // A new choice list is stored only in combo controls, but any difference still marks
	        // the row changed; the comparison ignores case.
	        if ( !newChoice.equalsIgnoreCase(oldChoice)) {
	    		if((getGXControl(row, 1) instanceof WFBeanComboBox) ||
	    				(getGXControl(row, 1) instanceof WFComboBox)){
	    	    	setCellChoice(row,1,newChoice);
	    		}
	    	    changed = true;
	    	}
	      
	        // The value is written only when one was worked out for this editor type and it
	        // differs from what the cell shows.
	        if ( cellVal != null && !cellVal.equals(oldValue)) {
		           setCellValue(row,1, cellVal);
		   	       changed = true;
	        }
	        
	        // Only rows where the choice or the value changed are repainted.
	        if ( changed )
                invalidateRows(row, row);
          
	        
	    }
        
	    
      
    }
    
    /** 
     * Overriden to refresh the pooled controls that are not displayed
     * and the controls displayed on the right hand side.
     */
    public void updateUI() {
        super.updateUI();
       
        // The flag is static, so only the first updateUI call in the whole program skips the pool
        // refresh and rebuild.
        if (firstUpdateUI) {
        	firstUpdateUI = false;
            return;
        }

    	// Only entries from the used counter up to the pool size are refreshed here, because the
    	// controls in the grid get new instances or are attached again by the rebuild that
    	// follows.
    	for (int i=nColorListsUsed; i < nColorPoolSize ; i++ )
    		((JComponent)m_ColorLists.elementAt(i)).updateUI();
    	for (int i=nCombosUsed; i < nComboPoolSize ; i++)
    		((JComponent)m_GXCombos.elementAt(i)).updateUI();
    	for (int i=nBtnsUsed; i < nBtnPoolSize ; i++)	
    		((JComponent)m_GXBtns.elementAt(i)).updateUI();
    	for (int i=nWFComboUsed; i < nWFComboPoolSize ; i++)
    		((JComponent)m_WFCombos.elementAt(i)).updateUI();    		
    	
    	refreshPropGrid(super.m_notify,super.m_notify.getCurrentBeanProps());
    }
    
	/**
	 * Applies a list editor's data while its dialog is still open. It finds the property through
	 * curCellRow and reads the data from curEditor, so both must still belong to the dialog that
	 * fires the event.
	 */
	class applyListener implements ActionListener{

		public void actionPerformed(ActionEvent arg0) {
			GXStyle pStyle = new GXStyle();
			getStyleRowCol(curCellRow, 0, pStyle);
			final String value = pStyle.getValue();
		    Object currentPropValue = null;
		    
			try {
				currentPropValue = m_notify.getCurrentWrapper().getProperty(value);
			} catch (Exception e1) {
				return;
			}
		    
		
  	      Vector result = new Vector();
		  
  	  	  // The data is applied only when it is not null and differs from the property's current
  	  	  // value.
  	  	  result = curEditor.getVectorData();
  	  	  if ( result != null && !result.equals(currentPropValue)){
  	  		Hashtable ht = null;
  	  		
  	  		Object bean= m_notify.getCurrentBean();
			 	      
			// For a CTabbedPane the editor's change map is added as the last element only for the
			// time of the notification, and it is removed afterwards from that same vector object.
			if (bean instanceof CTabbedPane) {
				ht = ((VectorList)curEditor).getMapOfChanges();
  	  			result.add(ht);
			}		  	  			 	  	  		 
  	  	    m_notify.onPropertyChanged(value, result);
  	  	      // The grid is refreshed before the map is taken out again.
  	  	      updateProperties();
			 	  	  		 
			// remove temporarily the list of changes
  	  		if (ht != null) {
  	  			result.removeElement(ht);
  	  			ht=null;
  	  		}
  	  	  }
		}		
	}
}
