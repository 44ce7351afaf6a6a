/*
 * Dialog that lets the user pick a font name, style and size from three combo boxes and shows a
 * sample line in that font. The constructor stores the starting font, fills the combos from it
 * with change events suppressed, and then lays out the grid. Each later selection updates the
 * stored name, style or size and redraws the preview. OK and Cancel both close the dialog, but
 * only OK sets the flag that okPressed reports, so a caller reads okPressed and then getFont once
 * the dialog is dismissed.
 */
package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class CustomFontDialog extends JDialog implements ActionListener, ItemListener, BeansEditors, KeyListener {
  private JLabel m_cFontNameLabel;
  private JLabel m_cFontStyleLabel;
  private JLabel m_cFontSizeLabel;

  private JComboBox m_cFontNameCombo;
  private JComboBox m_cFontStyleCombo;
  private JComboBox m_cFontSizeCombo;

  private JLabel m_cPreviewLabel;
  private JPanel m_cPreviewComponent;

  private JButton m_cOKButton;
  private JButton m_cCancelButton;
  private JPanel m_cButtonContainer;

  private GridBagLayout gbl;
  private GridBagConstraints gbc;

  /**
   * Set only by the OK button; it stays false when the dialog closes through Cancel or Escape.
   */
  private boolean m_bOKPressed = false;
  /**
   * True while insertItemsInComboBox fills the combos, so itemStateChanged ignores the selection
   * events that adding items fires.
   */
  private boolean m_bInsertingItems = false;
  
  /**
   * Font shown in the preview. It starts as the constructor arguments and each combo selection
   * changes one of these three fields; getFont builds its Font from them.
   */
  private String m_cCurrentFontName;
  private int m_nCurrentFontStyle;
  private int m_nCurrentFontSize;

  /**
   * Padding that addComponent applies to the next component; buildDialog reassigns it before each
   * group.
   */
  private Insets m_cInsets;
  
  private static final String m_StrToDraw = "This is sample text for the font";
  
  public CustomFontDialog(Frame p_Parent, String p_sTitle, boolean p_bModal, 
			  String p_cFontName,
			  int p_nFontStyle,
			  int p_nFontSize) { 
    super(p_Parent, p_sTitle, p_bModal);

    m_cFontNameLabel = new JLabel(getResourceString("customFont_name"));
    m_cFontStyleLabel = new JLabel(getResourceString("customFont_style"));
    m_cFontSizeLabel = new JLabel(getResourceString("customFont_size"));

    m_cFontNameLabel.setDisplayedMnemonic(getResourceMnemonic("customFont_name"));
    m_cFontStyleLabel.setDisplayedMnemonic(getResourceMnemonic("customFont_style"));
    m_cFontSizeLabel.setDisplayedMnemonic(getResourceMnemonic("customFont_size"));

    m_cFontNameCombo = new JComboBox();
    m_cFontNameCombo.addItemListener(this);
    m_cFontNameCombo.setRequestFocusEnabled(true);
    m_cFontNameCombo.setLightWeightPopupEnabled(false);
    // Only the name combo and the dialog itself get the key listener, so the arrow and Alt
    // shortcuts work from those two.
    m_cFontNameCombo.addKeyListener(this);
    
    m_cFontStyleCombo = new JComboBox();
    m_cFontStyleCombo.addItemListener(this);
    m_cFontStyleCombo.setRequestFocusEnabled(true);
    m_cFontStyleCombo.setLightWeightPopupEnabled(false);
    
    m_cFontSizeCombo = new JComboBox();
    m_cFontSizeCombo.addItemListener(this);
    m_cFontSizeCombo.setRequestFocusEnabled(true);
    m_cFontSizeCombo.setLightWeightPopupEnabled(false);
    
    m_cPreviewLabel = new JLabel(getResourceString("customFont_sample")); 
    
    m_cPreviewComponent = new JPanel();
    m_cPreviewComponent.setBackground(Color.white);

    m_cButtonContainer = new JPanel();
    m_cButtonContainer.setLayout(new FlowLayout(FlowLayout.CENTER));

    m_cOKButton = new JButton(getResourceString("customFont_OK"));
    m_cCancelButton = new JButton(getResourceString("customFont_cancel"));

    // Copies Cancel's preferred size so both buttons come out the same size.
    m_cOKButton.setPreferredSize(m_cCancelButton.getPreferredSize());

    m_cButtonContainer.add(m_cOKButton);
    m_cButtonContainer.add(m_cCancelButton);

    // Register the dialog to listen at buttons action.
    m_cOKButton.addActionListener(this); 
    m_cCancelButton.addActionListener(this); 
    
    gbl = new GridBagLayout();
    gbc = new GridBagConstraints();

    // Build a layout for the container
    getContentPane().setLayout(gbl);

    // Init the variable to return
    m_cCurrentFontName = p_cFontName;
    // These must be set before insertItemsInComboBox, which reads them to choose each combo's
    // starting selection.
    m_nCurrentFontStyle = p_nFontStyle;
    m_nCurrentFontSize = p_nFontSize;

    m_cInsets = new Insets(5,5,5,5);
    insertItemsInComboBox();
    buildDialog();
    
    // Pressing Enter in the dialog triggers OK.
    getRootPane().setDefaultButton(m_cOKButton);

    // Listen for ESCAPE...
    addKeyListener(this);

    try {
      // The setting either names a look-and-feel class or holds the literal marker for the
      // platform one; any failure is logged through Manager.output with the exception as argument
      // instead of aborting construction.
      if(Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0)
	UIManager.setLookAndFeel(Manager.getLookAndFeel());
      else
	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      Object[] argums = {e};
      Manager.output.appendLocalized("manager_errorLoadingLF", argums);
    }
  }

  /**
   * Both buttons close the dialog, and the source check marks only OK as confirmation. Escape
   * reaches here through Cancel's doClick.
   */
  public void actionPerformed(ActionEvent p_Event) {
    if(p_Event.getSource() == m_cOKButton)
      m_bOKPressed = true;
    dispose();
  }
  
  /**
   * Places one component in the content pane's grid bag using the shared gbc and the current
   * m_cInsets. GridBagLayout.setConstraints stores a copy, so reusing gbc for the next call leaves
   * earlier components unchanged.
   */
  private void addComponent(int p_nX, int p_nY, 
			    int p_nWidth, int p_nHeight,
			    int p_nFill,
			    int p_nWeightX, int p_nWeightY,
			    int p_nAnchor,
			    Component p_cComp) {
    gbc.gridx = p_nX;
    gbc.gridy = p_nY;
    gbc.gridwidth = p_nWidth;
    gbc.gridheight = p_nHeight;
    gbc.fill = p_nFill;
    gbc.insets = m_cInsets;
    gbc.weightx = p_nWeightX;
    gbc.weighty = p_nWeightY;
    gbc.anchor = p_nAnchor;
    gbl.setConstraints(p_cComp, gbc);
    getContentPane().add(p_cComp);
  }

  private void buildDialog() {
    // Minimum equals preferred so the grid bag does not squeeze the preview below 150 by 40 when
    // space is short.
    m_cPreviewComponent.setPreferredSize(new Dimension(150, 40));
    m_cPreviewComponent.setMinimumSize(m_cPreviewComponent.getPreferredSize());

    // Columns 0 and 1 get a right inset of 5 and the last column 10, so the gaps between columns
    // are 15 pixels (5 + 10) and the outer right margin is 10.
    m_cInsets = new Insets(10,10,2,5);
    // Labels positions
    addComponent(0, 0, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.WEST, m_cFontNameLabel);
    addComponent(1, 0, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.WEST, m_cFontStyleLabel);

    m_cInsets = new Insets(10,10,2,10);
    addComponent(2, 0, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.WEST, m_cFontSizeLabel);

    // Combo boxes positions
    m_cInsets = new Insets(2,10,5,5);
    addComponent(0, 1, 1, 1, GridBagConstraints.BOTH, 1, 1, GridBagConstraints.WEST, m_cFontNameCombo);
    addComponent(1, 1, 1, 1, GridBagConstraints.BOTH, 1, 1, GridBagConstraints.WEST, m_cFontStyleCombo);

    m_cInsets = new Insets(2,10,5,10);
    addComponent(2, 1, 1, 1, GridBagConstraints.BOTH, 1, 1, GridBagConstraints.WEST, m_cFontSizeCombo);

    m_cInsets = new Insets(5,10,1,10);
    addComponent(0, 2, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.WEST, m_cPreviewLabel);
    m_cInsets = new Insets(1,10,5,10);
    // Spans all three columns; the RELATIVE height leaves the last row of the column for the
    // buttons.
    addComponent(0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.RELATIVE, GridBagConstraints.BOTH, 1, 1, GridBagConstraints.CENTER, m_cPreviewComponent);

    // Buttons container
    m_cInsets = new Insets(5,10,10,10);
    // A RELATIVE gridy puts the button row below the last component added, under the preview.
    addComponent(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, 1, 1, GridBagConstraints.CENTER, m_cButtonContainer);
  }

  /**
   * Paints straight onto the preview panel through getGraphics rather than through the panel's own
   * painting, so it has to run again after every repaint (see paint). getGraphics returns null
   * before the panel is displayable, hence the check.
   */
  private void drawSample() {
    Graphics m_gPreviewGraphics = m_cPreviewComponent.getGraphics();
    if(m_gPreviewGraphics != null) {
      m_gPreviewGraphics.setColor(Color.white);
      // Clears the whole panel first; otherwise text in the previous font would stay under the new
      // one.
      m_gPreviewGraphics.fillRect(0, 0, m_cPreviewComponent.getSize().width, m_cPreviewComponent.getSize().height);
      m_gPreviewGraphics.setColor(Color.black);
      m_gPreviewGraphics.setFont(getFont());
      // The baseline sits 10 pixels above the bottom, so with the 40-pixel preferred height it
      // lands at y = 30.
      m_gPreviewGraphics.drawString(m_StrToDraw, 
				    10, 
				    m_cPreviewComponent.getSize().height - 10);
      // The Graphics came from getGraphics, so this method owns it and releases it.
      m_gPreviewGraphics.dispose();
    }
  }

  /**
   * Built from the current fields whether or not OK was pressed, so callers check okPressed before
   * using it. drawSample also calls this, so the preview and the returned font match.
   */
  public Font getFont() {
    return new Font(m_cCurrentFontName, m_nCurrentFontStyle, m_nCurrentFontSize);
  }

  protected char getResourceMnemonic(String p_cResourceName) {
    // Looks up the key with ".mnemonic" appended, for example customFont_name.mnemonic, and takes
    // its first character; an empty value throws StringIndexOutOfBoundsException.
    return Manager.resources.getString(p_cResourceName + ".mnemonic").charAt(0);
  }

  protected String getResourceString(String p_cResourceName) {
    return Manager.resources.getString(p_cResourceName);
  }

  public Vector getVectorData() {
    return null;
  }

  private void insertItemsInComboBox() {
    // Adding the first item to an empty JComboBox selects it and fires SELECTED. Without this flag
    // that event would overwrite m_cCurrentFontName with "Dialog" before the real starting font is
    // selected.
    m_bInsertingItems = true;

    m_cFontNameCombo.addItem("Dialog");
    m_cFontNameCombo.addItem("SansSerif");
    m_cFontNameCombo.addItem("Serif");
    m_cFontNameCombo.addItem("Monospaced");
    m_cFontNameCombo.addItem("Helvetica");
    m_cFontNameCombo.addItem("TimesRoman");
    m_cFontNameCombo.addItem("Courier");
    m_cFontNameCombo.addItem("DialogInput");
    m_cFontNameCombo.addItem("ZapfDingbats");

    // A name that is not in the list leaves the first entry selected in the non-editable combo,
    // while m_cCurrentFontName keeps the given name.
    m_cFontNameCombo.setSelectedItem(m_cCurrentFontName);

    m_cFontStyleCombo.addItem("plain");
    m_cFontStyleCombo.addItem("bold");
    m_cFontStyleCombo.addItem("italic");
    
    // Only the three single styles have an entry. A combined value such as Font.BOLD | Font.ITALIC
    // matches none of these branches, so the combo stays on plain while the field keeps the
    // combined style.
    if(m_nCurrentFontStyle == Font.PLAIN)
      m_cFontStyleCombo.setSelectedItem("plain");
    else if(m_nCurrentFontStyle == Font.BOLD)
      m_cFontStyleCombo.setSelectedItem("bold");
    else if(m_nCurrentFontStyle == Font.ITALIC)
      m_cFontStyleCombo.setSelectedItem("italic");

    m_cFontSizeCombo.addItem("3");
    m_cFontSizeCombo.addItem("5");
    m_cFontSizeCombo.addItem("8");
    m_cFontSizeCombo.addItem("10");
    m_cFontSizeCombo.addItem("12");
    m_cFontSizeCombo.addItem("14");
    m_cFontSizeCombo.addItem("18");
    m_cFontSizeCombo.addItem("24");
    m_cFontSizeCombo.addItem("36");
    m_cFontSizeCombo.addItem("48");

    // Sizes are stored as strings, so the int is converted to match; a size not in the list, such
    // as 11, keeps the first entry selected.
    m_cFontSizeCombo.setSelectedItem(Integer.toString(m_nCurrentFontSize));    
    
    m_bInsertingItems = false;
  }

  public void itemStateChanged(ItemEvent p_Event) {
    if(!m_bInsertingItems) {
      // Changing a selection also fires DESELECTED for the old item; only the SELECTED event
      // carries the new value.
      if(p_Event.getStateChange() == ItemEvent.SELECTED) {
	((JComboBox)p_Event.getSource()).hidePopup();
	
	if(p_Event.getSource() == m_cFontNameCombo)
	  m_cCurrentFontName = (String)p_Event.getItem();
	else if(p_Event.getSource() == m_cFontStyleCombo) {
	  String cItem = (String)p_Event.getItem();
	  if(cItem.compareTo("plain") == 0)
	    m_nCurrentFontStyle = Font.PLAIN;
	  else if(cItem.compareTo("bold") == 0)
	    m_nCurrentFontStyle = Font.BOLD;
	  else if(cItem.compareTo("italic") == 0)
	    m_nCurrentFontStyle = Font.ITALIC;
	}
	else if(p_Event.getSource() == m_cFontSizeCombo)
	  m_nCurrentFontSize = Integer.parseInt((String)p_Event.getItem());
	// Redraws at once with the updated field; getFont picks up the change.
	drawSample();	

	// Makes Enter confirm the dialog again after each selection.
	getRootPane().setDefaultButton(m_cOKButton);
      }
    }
  }
  
  public void keyPressed(KeyEvent e) {}

  /**
   * Keys act on release. Escape clicks Cancel, which runs actionPerformed and closes without
   * setting the OK flag. Left and Right move focus to the previous or next component. Alt with N,
   * S or Z focuses the name, style or size combo and opens its list.
   */
  public void keyReleased(KeyEvent p_Event) {
    int keyCode = p_Event.getKeyCode();

    if (keyCode == KeyEvent.VK_ESCAPE) {
      // Simulate cancel button push
      m_cCancelButton.doClick();
      return;
    }
    if (keyCode == KeyEvent.VK_RIGHT) {
      FocusManager.getCurrentManager().focusNextComponent((Component)p_Event.getSource());
      return;
    }
    if (keyCode == KeyEvent.VK_LEFT) {
      FocusManager.getCurrentManager().focusPreviousComponent((Component)p_Event.getSource());
      return;
    }

    if ((p_Event.getModifiers() & KeyEvent.ALT_MASK) != 0) {
      switch (keyCode) {
        case KeyEvent.VK_N:
          m_cFontNameCombo.requestFocus();
          m_cFontNameCombo.showPopup();
          break;
        case KeyEvent.VK_S:
          m_cFontStyleCombo.requestFocus();
          m_cFontStyleCombo.showPopup();
          break;
        case KeyEvent.VK_Z:
          m_cFontSizeCombo.requestFocus();
          m_cFontSizeCombo.showPopup();
          break;
      }
    }
  }  

  public void keyTyped(KeyEvent p_Event) {}

  /**
   * Read after the dialog closes; it returns true only if the dialog was dismissed with OK.
   */
  public boolean okPressed() {
    return m_bOKPressed;
  }

  /**
   * After the normal paint, the preview panel is painted over with the sample, because drawSample
   * draws outside the panel's own painting.
   */
  public void paint(Graphics g) {
    super.paint(g);
    drawSample();
  }
  
  private void setPreferredSizeOfCombos() {
    // Calculate preferred size for m_cFontNameCombo
    int nPreferredWidth = 0;

    FontMetrics cFontMetrics = m_cFontNameCombo.getToolkit().getFontMetrics(m_cFontNameCombo.getFont());
    int nItemCount = m_cFontNameCombo.getItemCount();

    for(int i = 0; i < nItemCount; i++) {
      int nWidth = cFontMetrics.stringWidth((String)m_cFontNameCombo.getItemAt(i));
      if(nWidth > nPreferredWidth)
	nPreferredWidth = nWidth;
    }
  
    // Calculate preferred size for m_cFontStyleCombo
    nPreferredWidth = 0;

    cFontMetrics = m_cFontStyleCombo.getToolkit().getFontMetrics(m_cFontStyleCombo.getFont());
    nItemCount = m_cFontStyleCombo.getItemCount();

    for(int i = 0; i < nItemCount; i++) {
      int nWidth = cFontMetrics.stringWidth((String)m_cFontStyleCombo.getItemAt(i));
      if(nWidth > nPreferredWidth)
	nPreferredWidth = nWidth;
    }
    
    // Calculate preferred size for m_cFontSizeCombo
    nPreferredWidth = 0;

    cFontMetrics = m_cFontSizeCombo.getToolkit().getFontMetrics(m_cFontSizeCombo.getFont());
    nItemCount = m_cFontSizeCombo.getItemCount();

    for(int i = 0; i < nItemCount; i++) {
      int nWidth = cFontMetrics.stringWidth((String)m_cFontSizeCombo.getItemAt(i));
      if(nWidth > nPreferredWidth)
	nPreferredWidth = nWidth;
    }
  }  
}
