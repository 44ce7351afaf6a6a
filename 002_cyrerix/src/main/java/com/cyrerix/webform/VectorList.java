/*
 * Edits a list of strings in a modal Swing dialog. DoModal copies the caller's vector into a
 * working list and blocks until OK or Cancel closes the dialog. Selecting a row loads it into the
 * text field, and each document change in the field is written back by textChanged, which inserts,
 * replaces or removes rows in curValues and keeps indexMap aligned with it position by position.
 * OK and Apply turn indexMap into mapChanged, from each surviving original item to its trimmed
 * current value. Apply also calls the caller's listener and then treats the current list as the
 * new original.
 */
package com.cyrerix.webform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class VectorList extends Tools implements BeansEditors {

  private JList  vectorList;
  /**
   * Working copy shown in the list; edits land here, never in the caller's vector.
   */
  Vector         curValues;
  Hashtable      mapChanged;       // Maps original values to modified values
  Vector indexMap;         // Connecting indices between curValues and orig
  Vector oldItems;         // Orignal values from vectorData
  JTextField     textField;
  private SelectDialog       dialog;
  private JFrame           parent;
  private String           title;
  private JScrollPane      listScrollPane;
  private boolean          OKpressed;
  /**
   * Position in curValues of the row being edited, or -1 when there is none, in which case the
   * next non-empty text is inserted as a new row.
   */
  private int              curIndex    = -1;
  private boolean          newSelection;
  /**
   * When false, the next textChanged call only sets it back to true and returns, so exactly one
   * document event is ignored.
   */
  private boolean          userChange  = true;
  ActionListener				applyListener;
	/////////  Custom Componnets //////////////////////
  private JButton m_cDeleteButton	=	null;
	JButton m_cApplyButton	=	null;
	JButton m_cOKButton	=	null;
	/**
	 * Decides what an emptied field does in textChanged: true blanks the row to " ", false removes
	 * it.
	 */
	boolean	m_bIsEditing	=	false;
	/**
	 * Read only by Delete, when the list has become empty, to decide whether OK and Apply stay
	 * enabled.
	 */
	boolean	m_bAllowEmpty	=	true;
	/**
	 * Checked only when an existing row is edited; a new row inserted at the top is never checked
	 * for duplicates.
	 */
	private boolean	m_bAllowDuplicateNames = true;
	
	/////////  Constants ///////////////////////////
	private final int 	D_WIDTH 	= 260;
	private final int 	D_HEIGHT 	= 275;
	private final int 	LIST_WIDTH= 160;

	/**
	 * Result codes returned by DoModal, which gives IDOK only when OKpressed was set by the OK
	 * button.
	 */
	public static final int IDOK = 0;
	public static final int IDCANCEL = 1;
	
  ///////////// Constructor from JFrame and a title//

  public VectorList(final JFrame parent, ActionListener listener,String title) {
    
    this.parent = parent;
    // The title argument is a resource key, resolved here.
    this.title = getResourceString(title);
	  this.applyListener	=	listener;
    OKpressed = false;
    
		try{
      // The look and feel is set globally before DoModal builds any component; the marker string
      // selects the platform look and feel, and on failure the error is logged and the current one
      // stays.
      if (Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0)
        UIManager.setLookAndFeel(Manager.getLookAndFeel());
      else
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      Object[] s = {e};
      Manager.output.appendLocalized("manager_errorLoadingLF",s) ;
    }



  }
  
	/**
	 * 	Constructor that also sets whether an empty list is allowed.
	 */
	public VectorList(final JFrame parent, ActionListener listener,String title,boolean empty){
		
		// Delegating first sets the parent, title, listener and look and feel before the
		// empty-list policy is overridden.
		this(parent,listener,title);
		m_bAllowEmpty	=	empty;
		
	}
	
  /**
   * The order of steps matters: textField and vectorList must exist before SelectDialog is built,
   * since its constructor places them and attaches its listeners to them.
   */
  public int DoModal(Vector vector) {

    vectorList = new JList(vector);

    /////////////////// Custom Codes /////////////////////
    // Initialize the editing components 
    textField     = new JTextField();
    // TextListener's constructor also adds it as a key listener on textField, so the field must
    // already exist.
    textField.getDocument().addDocumentListener(new TextListener());

    vectorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    vectorList.getSelectionModel().addListSelectionListener(
      new SelectionListener());

    // For an input [a, b, c], oldItems becomes [a, b, c] and indexMap [0, 1, 2], so every row
    // starts mapped to its own original.
    curValues     = (Vector)vector.clone();    
    indexMap      = new Vector();
    oldItems      = new Vector();        
    
    for(int i=0; i < vector.size(); i++){
        
    	oldItems.add(vector.elementAt(i));
		indexMap.add(new Integer(i));
    
    } 
    
    /////////////////// Show the Dialog ////////////////////////////

    dialog = new SelectDialog(this,parent, title, true);

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    // Centers the dialog: on a 1920x1080 screen x = 960 - 130 = 830 and y = 540 - 137 = 403, the
    // halves being integer divisions.
    dialog.setBounds(d.width/2-D_WIDTH/2,d.height/2-D_HEIGHT/2,
                                D_WIDTH,D_HEIGHT);
    // Blocks, the dialog being modal, until OK or Cancel disposes it; OKpressed then picks the
    // result.
    dialog.setVisible(true);

    ////////////////////////////////////////////////////////////

    if (OKpressed)
      return IDOK;
    else
      return IDCANCEL;

  }
  
  
  ///////////////////////////////////////////////////////////////
  // mapChanged maps each original item that is still present to its
  // current (trimmed) value.
  //
  // indexMap holds, for each position in curValues, the index of the item
  // in oldItems, or null for a newly added item.
  //
  // oldItems contains the original data in the original order
  //////////////////////////////////////////////////////////////////
  
  public Hashtable getMapOfChanges(){
		// Null until OK or Apply has run; after Apply then Cancel it still holds the map that
		// Apply built.
		return	mapChanged;
  }


  public Vector getVectorData(){
    // Holds every edit even when the dialog was cancelled, since Cancel does not restore it;
    // values are untrimmed and blanked rows hold " ".
    return curValues;
  }
  
  public static void main(String argv[]) {

    JFrame BeanToEdit = new JFrame("Simple List Example");
    BeanToEdit.setForeground(Color.black);
    BeanToEdit.setBackground(Color.lightGray);
    // Closing the demo frame ends the whole process.
    BeanToEdit.addWindowListener(new AppCloser(null));
    
    VectorList vl = new VectorList(BeanToEdit, new ActionListener(){
      // the demo has no bean to hand the list to
      public void actionPerformed(ActionEvent e) {}
    },"test");
    BeanToEdit.setSize(200, 200);
    BeanToEdit.setResizable(false);
    BeanToEdit.setVisible(true);
    Vector vector =  new Vector();
    
    vector.addElement("123456");
    vector.addElement("123456789");
    vector.addElement("2345");
    vector.addElement("12345678901234567890");
  
    vl.DoModal(vector);

  }  
  
  /**
   * Only valid after DoModal, which creates the dialog.
   */
  public void resetToDefaultButton(){
    
    dialog.resetToDefaultButton();

  }
  
  /**	
  	Dialog
  */
  protected static class SelectDialog extends JDialog implements KeyListener, FocusListener {

    private JPanel contentPane;
    private JButton m_cCancelButton	=	null ;
	private JButton m_cNewButton	=	null ;
	
	final VectorList	owner	;

    /**
     * Reads list.textField and list.vectorList, so it can only run from DoModal after both are
     * built.
     */
    public SelectDialog(final VectorList list, JFrame parent, String title,
                                                        boolean modal) {
      super(parent, title, modal);
	  owner	=	list	;
      m_cCancelButton	=	null ;
      m_cNewButton	=	null ;

      setResizable(false);

      JPanel Text_Panel = new JPanel();
      Text_Panel.setBorder( new EmptyBorder(5,0,5,0) );
      Text_Panel.setLayout( new BorderLayout() );
      Text_Panel.setOpaque(false);
      Text_Panel.add(list.textField, BorderLayout.CENTER);

      JPanel Box_Panel	=	new JPanel();

      Box_Panel.setOpaque(false);
      Box_Panel.setBorder( new EmptyBorder(5,0,5,0) );
	  Box_Panel.add( 
	  	new JScrollPane(list.vectorList){ public Dimension getPreferredSize() {return new Dimension(140,130);}},
	  	BorderLayout.CENTER 
	  );

      JPanel Sort_Panel	=	new JPanel();
	  
      Sort_Panel.setOpaque(false);
      Sort_Panel.setLayout( new GridLayout(1,2) );
      
      AbstractButton m_cMoveUpButton = new JButton(new ImageIcon(list.getResource("upImage")));
      m_cMoveUpButton.addActionListener(list.new MoveItemUp());
      
      AbstractButton m_cMoveDownButton = new JButton(new ImageIcon(list.getResource("downImage")));
      m_cMoveDownButton.addActionListener(list.new MoveItemDown());

      m_cNewButton	=	new JButton(list.getResourceString("newLabel"));
      m_cNewButton.setMnemonic(list.getResourceString("newLabelMnemonic").charAt(0));
      
      m_cNewButton.addActionListener(list.new NewItem());
      
      Sort_Panel.add(m_cMoveUpButton);
      Sort_Panel.add(m_cMoveDownButton);

      JPanel Sort_Panel2	=	new JPanel(); 
      Sort_Panel2.setOpaque(false);
      Sort_Panel2.setLayout( new BorderLayout() );
      Sort_Panel2.add(m_cNewButton,BorderLayout.WEST);
      Sort_Panel2.add(Sort_Panel,BorderLayout.CENTER);


      // The left column's preferred width comes from LIST_WIDTH, 160.
      JPanel Left_Panel =new JPanel(){
								public Dimension getPreferredSize() {return new Dimension(list.LIST_WIDTH,150);}
							};
      Left_Panel.setLayout( new BorderLayout() );
      Left_Panel.setBorder( new EmptyBorder(5,10,0,5) );
      Left_Panel.setOpaque(false);
      Left_Panel.add(Text_Panel,BorderLayout.NORTH);
      Left_Panel.add(Box_Panel,BorderLayout.CENTER);
      Left_Panel.add(Sort_Panel2,BorderLayout.SOUTH);

      JPanel Button_Panel	=	new JPanel(new GridBagLayout());

      Button_Panel.setOpaque(false);
      Button_Panel.setBorder( new EmptyBorder(10,10,10,10) );

	  // OK and Apply are stored on the owner so that TextListener and Delete can enable or disable
	  // them.
	  list.m_cOKButton	=	new JButton( list.getResourceString("okLabel") );
      list.m_cOKButton.addActionListener( list.new OkListener() );

      m_cCancelButton	=	new JButton( list.getResourceString("cancelLabel") );
      m_cCancelButton.addActionListener(  list.new CancelListener());

      list.m_cApplyButton	=	new JButton ( list.getResourceString("applyLabel"));
      list.m_cApplyButton.setMnemonic( list.getResourceString("applyLabelMnemonic").charAt(0) );
	  list.m_cApplyButton.addActionListener(
	  	new ActionListener(){
			// Apply reports changes through applyListener, which must be non-null here.
			public void actionPerformed(ActionEvent e)
			{
				//let Dialog send changes
				//vector	"indexMap"
				
				owner.mapChanged	=	new Hashtable();
				// With oldItems [a, b, c], indexMap [null, 1, 0] and curValues ["x", "b ", "a2"],
				// the map becomes {b: "b", a: "a2"}: c was removed and "x" is new, so neither
				// appears.
				for(int i=0;i<owner.indexMap.size();i++)
				{
					Object	obj=owner.indexMap.elementAt(i);
					if(obj != null)
						{
						int 	oldIndex = ((Integer)obj).intValue();
						owner.mapChanged.put(owner.oldItems.elementAt(oldIndex),((String)owner.curValues.elementAt(i)).trim());
						}
				}
				// Runs after mapChanged is rebuilt, so the listener can read it through
				// getMapOfChanges.
				owner.applyListener.actionPerformed(e);
				
				// now clear indexMap list and rebuild it...
				Vector	tempCopy	=	(Vector)owner.curValues.clone();

				// Rebases the mapping on the current list, so the next Apply or OK reports changes
				// made since this one.
				owner.indexMap	= new Vector();         
    			owner.oldItems	= new Vector();          
				for(int i=0;i < tempCopy.size();i++)
				{
					owner.oldItems.add(tempCopy.elementAt(i));
					owner.indexMap.add(new Integer(i));
				}
				  
			}
	  	}
	  );

      list.m_cDeleteButton	=	new JButton( list.getResourceString("Editor_DeleteLabel") );
	  // Stays disabled until SelectionListener sees a selected row.
	  list.m_cDeleteButton.setEnabled(false);
	  list.m_cDeleteButton.addActionListener(
			  new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					// Deletion works through the text field: with editing off, clearing the field
					// makes textChanged remove the current row from curValues and indexMap.
					owner.m_bIsEditing	= false;
					owner.textField.setText("");	//erase text from field...
					
					// Once the last row is gone, m_bAllowEmpty decides whether the list may be
					// confirmed as empty.
					if(owner.curValues.size() == 0){
						boolean	state	=	list.m_bAllowEmpty;
						owner.m_cApplyButton.setEnabled(	 state );
						owner.m_cOKButton.setEnabled(	 state );
					}
					
				}//actionPerformed
				
		  	}
				  
	  );

      //////////////////////////
      // Layout the buttons
      GridBagConstraints gbc	=	new GridBagConstraints();

	  gbc.insets		=	new Insets(2,2,2,2);
      gbc.anchor		=	GridBagConstraints.WEST ;
      gbc.gridy			=	0 ;
      gbc.fill			=	GridBagConstraints.HORIZONTAL ;
      gbc.weighty		=	0.0 ;
      gbc.gridx			=	0 ;

      Button_Panel.add(list.m_cOKButton,gbc);
      gbc.gridy	=	1 ;
      Button_Panel.add(list.m_cApplyButton,gbc);
      gbc.gridy	=	2 ;
      Button_Panel.add(list.m_cDeleteButton,gbc);
      gbc.gridy	=	3 ;
      Button_Panel.add(m_cCancelButton,gbc);
      // The glue row takes all spare height, keeping the four buttons packed at the top.
      gbc.fill		=	GridBagConstraints.BOTH ;
      gbc.weighty	=	1.0 ;
      Button_Panel.add(Box.createGlue(),gbc);

      JPanel Right_Panel	=	new JPanel();
      
      Right_Panel.setLayout( new BorderLayout() );
      Right_Panel.add(Button_Panel,BorderLayout.NORTH);

      contentPane	=	(JPanel)getContentPane();

      contentPane.setLayout( new BorderLayout() );
      contentPane.add(Left_Panel,BorderLayout.WEST);
      // Empty panels pad the top and bottom edges.
      contentPane.add(new JPanel(),BorderLayout.NORTH);
      contentPane.add(new JPanel(),BorderLayout.SOUTH);
      contentPane.add(Right_Panel,BorderLayout.EAST);

      // Enter outside the text field confirms through OK; TextListener restores this on each key
      // press in the field.
      getRootPane().setDefaultButton(list.m_cOKButton);

      // The dialog handles Enter, Escape and Delete, and focus entering the list.
      list.textField.addKeyListener(this);
      this.addKeyListener(this);
      list.vectorList.addFocusListener(this);

      pack();

    }

    public void focusGained(FocusEvent e) {
      
      if (e.getComponent() == owner.vectorList && owner.vectorList.isSelectionEmpty()) {
        
        // Entering the list with no row selected selects the first row, which loads it into the
        // text field; a click has already selected its row.
        owner.vectorList.setSelectedIndex(0);

      }

    }  
    
    public void focusLost(FocusEvent e) {

    }

    public void keyPressed(KeyEvent e) {

      Object source = e.getSource();
      
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        if (source == owner.textField) {          
          // Enter in the text field starts a new item when there is text, otherwise confirms the
          // dialog; consumed so the default button does not fire as well.
          if (owner.textField.getText().compareTo("") != 0)
            m_cNewButton.doClick();
          else
            owner.m_cOKButton.doClick();
          e.consume();
        }
      }

      // Escape anywhere the listener is attached cancels.
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        m_cCancelButton.doClick();

    }


    public void keyReleased(KeyEvent e) {

      // Delete outside the text field is handled on release and only when an item is selected,
      // since the button is disabled otherwise.
      if (e.getKeyCode() == KeyEvent.VK_DELETE && e.getSource() != owner.textField)
        if (owner.m_cDeleteButton.isEnabled())
          owner.m_cDeleteButton.doClick();
    }

    public void keyTyped(KeyEvent e) {
    }

    public void resetToDefaultButton(){
      
      getRootPane().setDefaultButton(owner.m_cOKButton);
    
    }
    	
  }
  

	private class NewItem implements ActionListener {

		public void  actionPerformed(ActionEvent e) {
			// The order matters: clearing the selection first, then skipping the event of setText
			// (an empty field fires none), makes the next text change insert a new item at the top.
			vectorList.clearSelection();
			curIndex = -1;
			userChange = textField.getText().equals("");
            m_bIsEditing	=	false;
			textField.setText("");
			textField.requestFocus();
			// Re-enables confirmation in case a rejected duplicate had disabled it.
			m_cApplyButton.setEnabled(true);
			m_cOKButton.setEnabled(true);
		}
	}

	private class MoveItemDown implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if (vectorList.getSelectedIndices().length == 0)
				return;

			// Moving down: with curValues [a, b, c] and curIndex 0, curValues becomes [b, a, c],
			// indexMap [1, 0, 2] and curIndex 1; the last row and "no row" are left alone.
			if ( curIndex != (curValues.size() -1) && curIndex != -1) {
				
				String temp;
				
				temp = (String)curValues.elementAt(curIndex);
				curValues.removeElementAt(curIndex);
				curValues.insertElementAt(temp, curIndex +1);

				Object tempIndex;

				tempIndex = indexMap.elementAt(curIndex);
				indexMap.removeElementAt(curIndex);
				indexMap.insertElementAt(tempIndex, curIndex +1);

				vectorList.setListData(curValues);
				// curIndex is updated before setSelectedIndex so SelectionListener sees no change
				// and does not reload the text field.
				curIndex++;
				vectorList.setSelectedIndex(curIndex);

				vectorList.validate();
				vectorList.repaint();	

			}

		}

	}	

	private class MoveItemUp implements ActionListener{

		public void actionPerformed(ActionEvent e) {

			if (vectorList.getSelectedIndices().length == 0)
				return;
			
			// The top row cannot move up, and -1 means nothing is being edited.
			if (curIndex == 0 || curIndex == -1)
				return;

			String temp;
				
			temp = (String)curValues.elementAt(curIndex);
			curValues.removeElementAt(curIndex);
			curValues.insertElementAt(temp, curIndex -1);

			Object tempIndex;

			tempIndex = indexMap.elementAt(curIndex);
			indexMap.removeElementAt(curIndex);
			indexMap.insertElementAt(tempIndex, curIndex -1);			

			vectorList.setListData(curValues);
			// Decremented before reselecting for the same reason as in MoveItemDown.
			curIndex--;
			vectorList.setSelectedIndex(curIndex);

			vectorList.validate();
			vectorList.repaint();	

		}
	}	

	private class OkListener implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			
			// method taken from apply button
			dialog.dispose();
			// DoModal's setVisible call cannot return before this handler finishes, so the flag
			// and map are set in time for it.
			OKpressed = true;
			// record changes from mapChanged data
			mapChanged = new Hashtable();

			// Same mapping as Apply, taken against the originals of the last Apply or of DoModal.
			for (int i = 0; i < indexMap.size(); i++) {

			  Object obj = indexMap.elementAt(i); 
			  if (obj != null) {
			    int oldIndex = ((Integer)obj).intValue();
			    mapChanged.put(oldItems.elementAt(oldIndex), ((String)curValues.elementAt(i)).trim());
			  }
			}
		}
	}

	private class CancelListener implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			// Leaves curValues and mapChanged as they are.
			OKpressed = false;
		}
	  }

	private class SelectionListener implements ListSelectionListener{

		public void valueChanged(ListSelectionEvent e) {
		        
			int indices[] = vectorList.getSelectedIndices();
			// A cleared selection, also caused by each setListData call, only disables Delete.
			if (indices.length == 0) {
				m_cDeleteButton	.setEnabled(false);
				return;
			}
		  
			m_cDeleteButton
								.setEnabled(true);

			// Reselecting the row already being edited must not reload the field, which would undo
			// typing in progress.
			if (curIndex == indices[0])
				return;
		  
			curIndex = indices[0];
			String tempstr;
			tempstr = (String)curValues.elementAt(curIndex);
			// setText fires a remove then an insert when the field already has text; the flag
			// swallows the first event, and the second rewrites the same value.
			userChange = false;
			m_bIsEditing	=	true;					//..... we're in edition mode
			textField.setText(tempstr);

		}
	}
	
	private class TextListener implements DocumentListener,KeyListener{
  
		public TextListener() {
			textField.addKeyListener(this);
		}

		  // Pertains to when an attribute is changed, not text
		public void changedUpdate(DocumentEvent e) { }

		public void insertUpdate(DocumentEvent e) { 
			textChanged(); 
		}

		/**
		 * Typing in the field restores OK as the default button.
		 */
		public void keyPressed(KeyEvent e) { resetToDefaultButton(); }

		public void keyReleased(KeyEvent e) { }

		public void keyTyped(KeyEvent e) { }

		public void removeUpdate(DocumentEvent e) { 
			textChanged(); 
		}

		public void textChanged() {
		  
			if (!userChange) {
				userChange = true;
				return;
			}
			
			String text = textField.getText();
			
			// An empty field while editing blanks the row to " " so it keeps its place; otherwise,
			// as after Delete or after erasing a new row, the row is removed.
			if (text.equals("")) {
			    if (m_bIsEditing != true ){
					curValues.removeElementAt(curIndex);
					indexMap.removeElementAt(curIndex);
					curIndex = -1;
			    } else{//checks that we're in "edition" mode
			    	curValues.setElementAt( " " ,curIndex );
			    }
			} 

			else {
			    if (curIndex != -1) {
			    	boolean	found	=	false;
		            Enumeration enumeration = curValues.elements();
		            while ( enumeration.hasMoreElements() ) {
		                Object item = enumeration.nextElement();
		                // Compares against every other row by reference, so the row being edited
		                // is skipped but an equal string elsewhere counts as a duplicate.
		                if ( item != curValues.elementAt(curIndex) ) {
		                    if ( text.equals( item ) ) {
		                        found	=	true;
		                        break;
		                    }
		                }
		            }
		            // A disallowed duplicate disables OK and Apply and is not stored, so curValues
		            // keeps the previous text until it is changed.
		            if(found && !m_bAllowDuplicateNames){
						m_cApplyButton.setEnabled(false);
						m_cOKButton.setEnabled(false);
		            }else{
						m_cApplyButton.setEnabled(true);
						m_cOKButton.setEnabled(true);
						curValues.setElementAt(text,curIndex);
			    	}
			    }	
			    else {
				// A new row goes to the top with a null index, so OK and Apply leave it out of
				// mapChanged; later keystrokes edit row 0.
				curValues.insertElementAt(text, 0);
				curIndex = 0;   	      

				indexMap.insertElementAt(null, 0);
			    }
			}

			// curIndex is already final here, so reselecting it does not make SelectionListener
			// reload the field.
			vectorList.setListData(curValues);
			vectorList.validate();
			vectorList.repaint();
			vectorList.setSelectedIndex(curIndex);
	  }
	
	}

	protected final static class AppCloser extends WindowAdapter {
		JDialog d;
	public AppCloser(JDialog d) {
			this.d = d;
		}
		public void windowOpened(WindowEvent event) {

		}
		/**
		 * Closing the window ends the whole process.
		 */
		public void windowClosing(WindowEvent event) {
			System.exit(0);
		}
		
	}

	/**
	 * 	Changes the policidy of editing...
	 */
	public void setDuplicateAllowed(boolean allowed)
	{
		// Takes effect on the next edit of an existing row.
		m_bAllowDuplicateNames = allowed;
	}
	
	/**
	 * 	Changes the policidy of editing...
	 */
	public void setEmptyAllowed(boolean allowed)
	{
		// Read the next time Delete empties the list.
		m_bAllowEmpty	=	allowed;
	}

  
};
