/*
 * Modal dialog for building the formula of a calculated field held by a CalcFields object. The
 * constructor fills the field and operation combos from that object, lays them out in a grid, and
 * enables the formula controls only while the Calculated box is checked. Copy Field builds a
 * quoted table.field reference, optionally wrapped in the chosen operation. It splices that
 * reference into the formula at the selection the formula field recorded when it last lost focus.
 * OK writes the selected field, formula text and calculated flag back into CalcFields and sets
 * bOK; Cancel only closes.
 */
package com.cyrerix.webform;

import com.cyrerix.beans.database.dbui.CalcFields;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Calculator extends JDialog implements BeansEditors, KeyListener {
  private JPanel m_cButtonContainer;
  private JButton m_cOKButton;
  private JButton m_cCancelButton;
  private JButton m_cCopyButton;
  private JComboBox m_cOpCombo;
  private JComboBox m_cFldCombo;
  private JLabel m_cFldLabel;
  private JLabel m_cOpLabel;
  private JLabel m_cFormulaLabel;
  private FormulaTextField m_cFormulaField;
  private JCheckBox m_cCalChkBox;
  private Frame m_cParent;
  /**
   * Formula field selection, captured on focus loss by FormulaTextField; both start at 0, so a
   * copy made before the field has lost focus inserts at the front.
   */
  private int m_nSelectionStartIndex, m_nSelectionEndIndex;

  /**
   * Set only by OK, so after the modal dialog returns a caller can tell whether CalcFields was
   * updated.
   */
  public boolean bOK = false;
  /**
   * Set by initUI when the field list is empty or holds a null or empty name; OK and the formula
   * controls are then disabled, leaving Cancel usable.
   */
  private boolean m_bNoFields = false;

  /**
   * Table name from CalcFields, used as the first quoted part of every copied reference.
   */
  private String m_strSelField;
  private String m_strFormula;
  private CalcFields m_cCalcFields;

  private static final Insets m_insets = new Insets( 5, 5, 5, 5 );
  private GridBagLayout gbl;
  private GridBagConstraints gbc;

  private static final String BLANK_STRING = "                        ";
  private static final String NONE_STRING = "<none>";

  public Calculator( Frame parent,CalcFields calcFields) {
    super( parent, Manager.resources.getString("calculator.title"));
    
    m_cParent = parent;
    m_cCalcFields = calcFields;
    m_strSelField = m_cCalcFields.getTable();
    addKeyListener( this );

    setModal( true );
    getContentPane().setLayout( null );
    setVisible( false );

    gbl = new GridBagLayout();
    gbc = new GridBagConstraints();

    // initUI must run before buildDialog, which places the components it creates, and before the
    // m_bNoFields check, which reads the flag it sets.
    initUI();
    getContentPane().setLayout( gbl );
    buildDialog();
    getRootPane().setDefaultButton( m_cOKButton );
    if (m_bNoFields)
      disableUIForNoFields();
    pack();
  }

  public Calculator( String title)
  {
    this();
    setTitle( title);
  }

  /**
   * Builds no components and sets no CalcFields; the handlers rely on the UI that only the Frame
   * constructor creates.
   */
  public Calculator()
  {
    addKeyListener( this );
  }
  
  void actionPerformedOnCalChkBox(ActionEvent event) {
    boolean b = m_cCalChkBox.isSelected();

    m_cCopyButton.setEnabled( b );
    m_cOpCombo.setEnabled( b );
    m_cFormulaField.setEnabled( b );
  }

  void actionPerformedOnCancel(ActionEvent event) {
    dispose();
  }

  void actionPerformedOnCopy(ActionEvent event) {
StringBuffer sb = null;

    if( m_cFldCombo.getSelectedIndex() == -1 )
      return;

    String selField = (String)m_cFldCombo.getSelectedItem();

    if( selField.equals( NONE_STRING ) ) {
      JOptionPane.showMessageDialog( m_cParent, 
      	getResourceString( "cal_no_field_error" ),
          getResourceString( "Title" ), JOptionPane.ERROR_MESSAGE );

      m_cCalChkBox.setSelected(false);
      m_cCopyButton.setEnabled(false);  
      m_cOpCombo.setSelectedItem( NONE_STRING );
      m_cOpCombo.setEnabled(false);
      m_cFormulaField.setEnabled(false);

      return;
    }

    if( ((String)m_cOpCombo.getSelectedItem()).equalsIgnoreCase( NONE_STRING ) ) {
     String temp = "(\"" + m_strSelField + "\"";
     temp += ".\"" + selField + "\"" + ")";
     m_strFormula = temp;
    } else  { 
	String temp=(String)m_cOpCombo.getSelectedItem();
	temp=temp+"(\"";
	temp=temp+ m_strSelField + "\"";
	temp=temp+ ".\"" + selField + "\"" + ")";
	m_strFormula = temp;
      }

    String oldval = m_cFormulaField.getText();
    int oldlen = oldval.length();
    String setsbeg = "";
    String setsend = "";

    // Both branches keep the text before the saved start and after the saved end, so a non-empty
    // selection is replaced and a caret becomes an insertion point. Example: text A+B, start 2,
    // end 3 and reference R give A+ + R + "" = A+R.
    if (m_nSelectionStartIndex != m_nSelectionEndIndex)  {
      if ( m_nSelectionStartIndex > 0)
	setsbeg = oldval.substring(0, m_nSelectionStartIndex);
      if (m_nSelectionEndIndex < oldlen)
	setsend = oldval.substring(m_nSelectionEndIndex);
    } else {
      if ( m_nSelectionStartIndex >0)
	setsbeg = oldval.substring(0, m_nSelectionStartIndex);
      if (m_nSelectionEndIndex < oldlen)
	setsend = oldval.substring(m_nSelectionEndIndex);
    }

    sb = new StringBuffer(setsbeg);
    sb.append(m_strFormula);
    sb.append(setsend);
    // m_strFormula ends up holding the whole combined text, not only the new reference.
    m_strFormula = sb.toString();

    m_cFormulaField.setText(m_strFormula);
  }

  void actionPerformedOnOK( ActionEvent event ) {
    // An unchecked box means the field is stored with an empty formula.
    if( !m_cCalChkBox.isSelected() )
      m_cFormulaField.setText( "" );

    m_cCalcFields.m_fldList.setSelected((String)m_cFldCombo.getSelectedItem());

    m_cCalcFields.m_ParseString = new String( m_cFormulaField.getText() );

    m_cCalcFields.setCalculatedField( m_cCalChkBox.isSelected() );
    bOK = true;
    dispose();
  }

  /**
   * All components share one GridBagConstraints; GridBagLayout.setConstraints stores a copy, so
   * changing gbc for the next component leaves this one's constraints intact.
   */
  private void addComponent(int x, int y, int w, int h, int fill, int wx, int wy, int a, Component c ) {

    gbc.gridx=x;
    gbc.gridy=y;
    gbc.gridwidth=w;
    gbc.gridheight=h;
    gbc.fill=fill;
    gbc.insets=m_insets;
    gbc.weightx=wx;
    gbc.weighty=wy;
    gbc.anchor=a;

    gbl.setConstraints( c, gbc );
    getContentPane().add( c );
  }

  private void buildDialog() 
  {
    // Rows are labels, combos, checkbox beside Copy Field, formula label, formula field, then the
    // OK/Cancel panel; y++ on a row's last call moves to the next row.
    int y = 0;

    addComponent( 0, y, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.SOUTHWEST, m_cFldLabel );
    addComponent( 1, y++, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.SOUTHWEST, m_cOpLabel );
    addComponent( 0, y, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.NORTHWEST, m_cFldCombo );
    addComponent( 1, y++, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.NORTHWEST, m_cOpCombo );
    addComponent( 0, y, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.SOUTHWEST, m_cCalChkBox );
    addComponent( 1, y++, 1, 1, GridBagConstraints.NONE, 1, 0, GridBagConstraints.SOUTHWEST, m_cCopyButton );
    addComponent( 0, y++, 1, 1, GridBagConstraints.HORIZONTAL, 1, 0, GridBagConstraints.SOUTHWEST, m_cFormulaLabel );
    addComponent( 0, y++, 1, 1, GridBagConstraints.HORIZONTAL, 1, 0, GridBagConstraints.NORTHWEST, m_cFormulaField );
    // Width 0 equals GridBagConstraints.REMAINDER, so the button panel spans the rest of its row.
    addComponent( 0, y++, 0, 1, GridBagConstraints.NONE, 0,  0, GridBagConstraints.CENTER, m_cButtonContainer );
  }

  private void disableUIForNoFields() 
  {
    // The field combo and Cancel stay enabled so the user can still look and leave.
    m_cOKButton.setEnabled(false);
    m_cCalChkBox.setEnabled(false);
    m_cCopyButton.setEnabled(false);
    m_cOpCombo.setEnabled(false);
    m_cFormulaField.setEnabled(false);
  }
  protected String getResourceString( String key )
    { return Manager.resources.getString(key); }
	
  public Vector getVectorData()
  {
     return null;		
  }

  private void initUI() {
    //  Button initialisations
    m_cButtonContainer = new JPanel();
    m_cButtonContainer.setLayout( new FlowLayout( FlowLayout.CENTER ) );
    m_cOKButton = new JButton( "OK" );
    m_cCancelButton = new JButton( "Cancel" );
    // Gives OK the same preferred size as Cancel.
    m_cOKButton.setPreferredSize( m_cCancelButton.getPreferredSize() );
    m_cButtonContainer.add( m_cOKButton );
    m_cButtonContainer.add( m_cCancelButton );
    m_cCalChkBox = new JCheckBox( "Calculated" );
    m_cCopyButton = new JButton( "Copy Field" );
    m_cCopyButton.setMnemonic('y');
    m_cOpCombo = new JComboBox();
    m_cFldCombo = new JComboBox();
    m_cFldCombo.setRequestFocusEnabled(true);
    m_cOpCombo.setRequestFocusEnabled(true);
    m_cFldLabel = new JLabel( "Fields:" );
    m_cFldLabel.setDisplayedMnemonic('F');
    m_cOpLabel = new JLabel( "Operations:" );
    m_cOpLabel.setDisplayedMnemonic('O');
    m_cFormulaLabel = new JLabel( "Formula:" );
    m_cFormulaLabel.setDisplayedMnemonic('m');
    m_cCalChkBox.setMnemonic('C');
    // Created after m_cCalcFields is set, starting from its stored parse string.
    m_cFormulaField = new FormulaTextField( this, m_cCalcFields.m_ParseString, 20 );

    // One listener routes all five sources by identity; Enter in the formula field acts as OK.
    SymAction lSymAction = new SymAction();
    m_cOKButton.addActionListener( lSymAction );
    m_cCancelButton.addActionListener( lSymAction );
    m_cCopyButton.addActionListener( lSymAction );
    m_cFormulaField.addActionListener( lSymAction );
    m_cCalChkBox.addActionListener( lSymAction );
    m_cFormulaField.setFocusAccelerator('m');

    m_cOpCombo.addKeyListener( this );
    m_cFldCombo.addKeyListener( this );
    m_cCopyButton.addKeyListener( this );
    // Field and Operation Combo's Data 	
    int i;
    String[] fields;

    m_cOpCombo.addItem( NONE_STRING );
    m_cOpCombo.addItem( "SUM" );
    m_cOpCombo.addItem( "AVG" );
    m_cOpCombo.addItem( "MAX" );
    m_cOpCombo.addItem( "MIN" );
    m_cOpCombo.addItem( "COUNT" );
    fields = m_cCalcFields.getFields();
    if (fields.length == 0)
      m_bNoFields = true;
    m_cFldCombo.addItem(NONE_STRING);
    for( i = 0; i < fields.length; i++ ) {
      if( fields[i] != null && ! fields[i].equals( "" ) )
        m_cFldCombo.addItem( fields[i] );
      else
        m_bNoFields = true;
    }
    // Preselects the stored field; for a non-editable combo, setSelectedItem leaves the selection
    // unchanged if the value is not in the list.
    if (m_cCalcFields.m_fldList.getSelected() !=null)
      m_cFldCombo.setSelectedItem( m_cCalcFields.m_fldList.getSelected() );
        
    // The controls follow the stored calculated flag, as the checkbox handler does later.
    boolean bState = m_cCalcFields.isCalculatedField();
    m_cCalChkBox.setSelected(bState);
    m_cCopyButton.setEnabled(bState);
    m_cOpCombo.setEnabled(bState);
    m_cFormulaField.setEnabled(bState);
  }
  
  public void keyPressed(KeyEvent e) {
  }

  /**
   * Attached to the dialog, both combos and Copy Field: Escape clicks Cancel, and Alt+Y, Alt+F and
   * Alt+O click Copy Field or focus a combo and open its popup.
   */
  public void keyReleased(KeyEvent e) {
    int key = e.getKeyCode();

    if(key == KeyEvent.VK_ESCAPE) {
      m_cCancelButton.doClick();
      return;
    }

    if((e.getModifiers() & KeyEvent.ALT_MASK) != 0) {
      switch(key) {
        case KeyEvent.VK_Y:
          m_cCopyButton.doClick(); 
          break;
        case KeyEvent.VK_F:
          m_cFldCombo.requestFocus();
          m_cFldCombo.showPopup();
          break;
        case KeyEvent.VK_O:
          m_cOpCombo.requestFocus();
          m_cOpCombo.showPopup();
          break;
      }
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if( object == m_cOKButton )
        actionPerformedOnOK( event);
      else if( object == m_cCancelButton )
        actionPerformedOnCancel( event);
      else if( object == m_cCopyButton )
        actionPerformedOnCopy( event);
      else if( object == m_cFormulaField )
        actionPerformedOnOK( event);
      else if( object == m_cCalChkBox )
        actionPerformedOnCalChkBox(event);
      }
  }

  // remembers the selection when focus leaves the formula field
  public static class FormulaTextField extends JTextField
  {
    public FormulaTextField( Calculator calculator, String text, int nCols ) {
      super( text, nCols );
      this.calculator = calculator;
      enableEvents( AWTEvent.FOCUS_EVENT_MASK );
    }

    /**
     * Only the calculator's own formula field records its selection, so clicking Copy Field sees
     * the range as it was before focus moved; the event is still passed on for normal focus
     * handling.
     */
    public void processFocusEvent(FocusEvent focusevent) {
      if( focusevent.getID() == FocusEvent.FOCUS_LOST ) {
        Object object = focusevent.getSource();
        if( object == calculator.m_cFormulaField ) {
          calculator.m_nSelectionStartIndex = getSelectionStart();
          calculator.m_nSelectionEndIndex = getSelectionEnd();
        }
      }
      super.processFocusEvent(focusevent);
    }

    private final Calculator calculator;
  }  
}
