package com.cyrerix.webform;

import com.cyrerix.beans.database.dbui.Spinner;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Application Options dialog.
 */
public final class ApplicationOptions extends JDialog implements KeyListener {
  /**
   * Options are static, so every dialog and the rest of the program share one copy; the dialog
   * only edits them when OK is pressed.
   */
  private static int nbOfMRU                = 4; // 1-9
  private static int pixelsBetweenGridPoints= 8; // grid
  private static boolean showGrid           = true; // grid
  private static boolean openNewForm        = true; // open
  /**
   * This sentinel means "use the platform look and feel". Everywhere else it is compared by
   * identity, so it must stay the same literal.
   */
  private static String lookAndFeel         = "(System's Look & Feel)";
  private static String gridColor           = ColorSelectionList.getStringFromColor(Color.blue);
  private static String iePluginAdress      = Manager.resources.getString("IEDefaultJDKPluginAdress");
  private static String netscapePluginAdress= Manager.resources.getString("netscapeDefaultJDKPluginAdress");
  private static final String nbMRUId       = "NumberOfMRU";
  private static final String pixelsBetweenGridPointsId = "SpacesBetweenGrids";
  private static final String showGridId    = "ShowGrid";
  private static final String lookAndFeelId = "LookAndFeel";
  private static final String gridColorId   = "GridColor";
  private static final String iePluginId    = "IEPluginAdress";
  private static final String netscapePluginId    = "NetscapePluginAdress";
  
  // Start database options
  private static String strServerName = "localhost";
  private static String strDbAlias = "jSample";
  private static String strSessionMgr = "SessionMgr";
  private static String strRemoteUserName = "";
  private static String strURL = "";
  
  private static String strDriver = "com.cyrerix.pdx.driver.PdxJDBCDriver";
  private static String strSystemUser = "";
  
  private static boolean bParadoxDriver = true;
  
  private static final String strServerNameID = "ServerName";
  private static final String strDbAliasID = "DBAlias";
  private static final String strSessionMgrID = "SessionMgr";
  private static final String strRemoteUserNameID = "RemoteUser";
  private static final String strURLID    = "URL";
  private static final String strDriverID    = "Driver";
  private static final String strSystemUserID = "SystemUser";
  private static final String strParadoxDriverID = "ParadoxDriver";

  // End database options
  
  // User interface components:
  private ColorSelectionList gridColorSelection;
  private Spinner numberOfPixels;
  private JLabel pixelsBetweenGridPointsLabel;
  private JLabel gridColorLabel;
  private Spinner mruSpin;
  private JComboBox lookAndFeelCombo;
  private JCheckBox gridTitle = new JCheckBox();
  private JTextField iePluginAdressField = new JTextField(iePluginAdress,15);
  private JTextField netscapePluginAdressField = new JTextField(netscapePluginAdress,15);

  private Map lookAndFeelNamesToClassNames = new HashMap(10);
  /**
   * Look and feel last applied; compared with lookAndFeel so that UIManager is called only when
   * the selection changes.
   */
  private static String lastLookAndFeel = lookAndFeel;

  private JButton m_cOKButton = null;
  private JButton m_cCancelButton = null;

  public ApplicationOptions() {
    super(Manager.getManager(), Manager.resources.getString("options.title"), true);
    setResizable(false);
    Container pane = getContentPane();
    pane.setLayout(new GridBagLayout());
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.insets = new Insets(5, 5, 5, 5);

    constraint.anchor = GridBagConstraints.WEST;

    JLabel nbOfMRULabel = new JLabel(Manager.resources.getString("options.mru"));
    // The spinner limits the MRU count to 1 to 9; values read in loadOptions are not checked
    // against this range.
    mruSpin = new Spinner(1, 9, false);

    nbOfMRULabel.setDisplayedMnemonic(Manager.resources.getString(
      "options.mru.mnemonic").charAt(0));

    nbOfMRULabel.setLabelFor(mruSpin);
    mruSpin.setValue(ApplicationOptions.nbOfMRU);

    constraint.gridy = 1;
    constraint.gridx = 0;
    constraint.gridwidth = 2;
    constraint.fill = GridBagConstraints.NONE;
    pane.add(nbOfMRULabel,constraint);

    constraint.gridx = 2;
    constraint.gridwidth = 1;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    pane.add(mruSpin,constraint);

    // Look and feel
    JLabel lookAndFeelOptionLabel = new JLabel(
          Manager.resources.getString("options.lookAndFeel"));
    constraint.gridy = 2;
    constraint.gridwidth = 2;
    constraint.gridx = 0;
    pane.add(lookAndFeelOptionLabel, constraint);    

    UIManager.LookAndFeelInfo [] lfInfos = UIManager.getInstalledLookAndFeels();

    // One extra slot at the end holds the system look-and-feel sentinel.
    String[] names = new String[lfInfos.length + 1];
    int selectedIndex = 0;
    for (int i = lfInfos.length - 1; i >= 0; --i) {

      UIManager.LookAndFeelInfo info = lfInfos[i];

      names[i] = info.getName();

      lookAndFeelNamesToClassNames.put(info.getName(), info.getClassName());

      // The stored value is a class name, so the match is by class name; if nothing matches, index
      // 0 stays selected.
      if (lookAndFeel.compareTo(info.getClassName()) == 0) {
        selectedIndex = i;
      }

    }

    names[names.length - 1] = "(System's Look & Feel)";
    lookAndFeelNamesToClassNames.put("(System's Look & Feel)",
                                     "(System's Look & Feel)");
    
    // Identity comparison: this is true only while lookAndFeel holds the interned literal, as set
    // by the field initializer or by loadOptions.
    if (ApplicationOptions.lookAndFeel == "(System's Look & Feel)")
      selectedIndex = names.length - 1;

    lookAndFeelCombo = new JComboBox(names);

    lookAndFeelCombo.setSelectedIndex(selectedIndex);
    
    lookAndFeelOptionLabel.setDisplayedMnemonic(
          Manager.resources.getString("options.lookAndFeel.mnemonic").charAt(0));
    constraint.gridx = 2;
    constraint.gridwidth = 1;
    pane.add(lookAndFeelCombo,constraint);

    // Grid
    pixelsBetweenGridPointsLabel = new JLabel(Manager.resources.getString("options.grid.firstPart"));
    gridColorLabel = new JLabel(Manager.resources.getString("options.grid.color"));

    gridTitle.setText(Manager.resources.getString("options.grid.title"));
    gridTitle.setSelected(ApplicationOptions.showGrid);

    gridTitle.setMnemonic(Manager.resources.getString(
      "options.grid.mnemonic").charAt(0));

    gridTitle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        updateGridOptionsStatus();
      }
    });

    // Grid spacing is limited to 1 to 240 pixels through the dialog.
    numberOfPixels = new Spinner(1, 240, false);
    numberOfPixels.setValue(ApplicationOptions.pixelsBetweenGridPoints);

    gridColorSelection =
      new ColorSelectionList(ApplicationOptions.gridColor,
                             ColorSelectionList.getColorFromString(
                             ApplicationOptions.gridColor));

    ((JComboBox) gridColorSelection).setSelectedItem(
      ApplicationOptions.gridColor);

    // Enables or disables the grid controls according to the restored checkbox state before the
    // dialog is first shown.
    updateGridOptionsStatus();

    pixelsBetweenGridPointsLabel.setDisplayedMnemonic(Manager.resources.getString(
      "options.grid.firstPart.mnemonic").charAt(0));
    pixelsBetweenGridPointsLabel.setLabelFor(numberOfPixels);
    gridColorLabel.setDisplayedMnemonic(Manager.resources.getString(
      "options.grid.color.mnemonic").charAt(0));

    constraint.gridwidth = 2;
    constraint.gridx = 0;
    constraint.gridy = 6;
    pane.add(gridTitle, constraint);

    constraint.gridwidth = 1;
    constraint.gridx = 1;
    constraint.gridy = 7;
    pane.add(gridColorLabel, constraint);

    constraint.gridx = 2;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    pane.add(gridColorSelection, constraint);

    constraint.gridx = 1;
    constraint.gridy = 8;
    pane.add(pixelsBetweenGridPointsLabel, constraint);

    constraint.gridx = GridBagConstraints.RELATIVE;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    pane.add(numberOfPixels, constraint);

    // Publish options
    JLabel publishTitleLabel = new JLabel(Manager.resources.getString("options.publish.title"));
    JLabel iePluginLabel = new JLabel(Manager.resources.getString("options.publish.IEPluginAdress"));
    JLabel netscapePluginLabel = new JLabel(Manager.resources.getString("options.publish.NetscapePluginAdress"));

    iePluginLabel.setDisplayedMnemonic(Manager.resources.getString(
      "options.publish.IEPluginAdress.mnemonic").charAt(0));

    netscapePluginLabel.setDisplayedMnemonic(Manager.resources.getString(
      "options.publish.NetscapePluginAdress.mnemonic").charAt(0));

    iePluginLabel.setLabelFor(iePluginAdressField);
    netscapePluginLabel.setLabelFor(netscapePluginAdressField);
    
    constraint.gridx = 0;
    constraint.gridwidth = 2;
    constraint.gridy = 12;
    pane.add(publishTitleLabel,constraint);
    
    constraint.gridx = 1;
    constraint.gridwidth = 1;
    constraint.gridy = 13;
    pane.add(netscapePluginLabel,constraint);
    
    constraint.gridx = 2;
    pane.add(netscapePluginAdressField,constraint);
    
    constraint.gridx = 1;
    constraint.gridy = 14;
    pane.add(iePluginLabel, constraint);

    constraint.gridx = 2;
    pane.add(iePluginAdressField, constraint);
    
    // Ok and Cancel buttons
    JPanel okCancelButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT),false);
    okCancelButtonPanel.setOpaque(false);
    m_cOKButton = new JButton(Manager.resources.getString("options.ok"));
    m_cCancelButton = new JButton(Manager.resources.getString("options.cancel"));

    // Gives both buttons the same width, taken from Cancel.
    m_cOKButton.setPreferredSize(m_cCancelButton.getPreferredSize());

    okCancelButtonPanel.add(m_cOKButton);
    okCancelButtonPanel.add(m_cCancelButton);

    m_cCancelButton.addActionListener(new ActionListener(){ 
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });

    m_cOKButton.addActionListener(new ActionListener(){ 
      public void actionPerformed(ActionEvent e) {
        getValuesFromDialog();
      }
    });

    getRootPane().setDefaultButton(m_cOKButton);


    constraint.gridwidth = 4;
    constraint.gridx = 0;
    constraint.gridy = 15;
    pane.add(okCancelButtonPanel, constraint);

    constraint.gridy = 7;
    constraint.gridwidth = 1;
    constraint.gridx = 0;

    // Empty column 0 indents the grid and publish rows under their headings.
    pane.add(Box.createHorizontalStrut(30), constraint);

    pack();
    // Centres the dialog over the main frame using the packed size.
    Rectangle frameBounds = Manager.getManager().getBounds();
    Dimension dialogPrefSize = this.getPreferredSize();
    setLocation(
      (frameBounds.width - dialogPrefSize.width) / 2 + frameBounds.x,
      (frameBounds.height - dialogPrefSize.height) / 2 + frameBounds.y);

    addKeyListener(this);
  }

  /**
   *  Get the alias of the DB aliaas which Web Form Designer used to connect the DB.
   * @return String DB alias
   */
  public static String getDBAlias(){
    return strDbAlias;
  }
  /**
   * Get distance between divisions.
   * @return int
   */
  public static int getDistanceBetweenGridDivisions() {
    return ApplicationOptions.pixelsBetweenGridPoints;
  }

  /**
   *  Get Driver Name
   * @return String driver class name
   */
  public static String getDriver(){
    return strDriver;
  }
  /**
   * Get grid color.
   * @return String
   */
  public static String getGridColor() {
    return ApplicationOptions.gridColor;
  }

  /**
   * Get IE plug-in's address
   * @return String
   */
  public static String getIEPluginAdress() {
    return ApplicationOptions.iePluginAdress;
  }

  /**
   * Get look and feel.
   * @return String
   */
  public static String getLookAndFeel() {
    return ApplicationOptions.lookAndFeel;
  }

  /**
   * Get number of mru
   * @return int
   */
  public static int getNBOfMRUToShow() {
    return ApplicationOptions.nbOfMRU;
  }

  /**
   * Get Netscape plug-in's address
   * @return String
   */
  public static String getNetscapePluginAdress() {
    return ApplicationOptions.netscapePluginAdress;
  }

  /**
   *  Get remote user name
   * @return String
   */
  public static String getRemoteUserName(){
    return strRemoteUserName;
  }
  /**
   *  Get Paradox Server name
   * @return String server name
   */
  public static String getServerName(){
    return strServerName;
  }

  /**
   *  Get Session Manager for Web Form Designer
   * @return String session manager
   */
  public static String getSessionMgr(){
    return strSessionMgr;
  }
  /**
   *  Get database System user name
   * @return String system user name
   */
  public static String getSystemUser(){
    return strSystemUser;
  }
  /**
   *  Get the URL used to connect to a database
   * @return String connection URL
   */
  public static String getURL(){
    return strURL;
  }
  /**
   * Get information from the Dialog prior to making the user changes permanent.
   */
  private void getValuesFromDialog() {

    // The assignments through this write static fields, so they change the options for the whole
    // program.
    this.gridColor = (String) ((JComboBox) gridColorSelection).getSelectedItem();
    this.nbOfMRU = this.mruSpin.getValue();
    this.pixelsBetweenGridPoints = this.numberOfPixels.getValue();
    this.showGrid = this.gridTitle.isSelected();
    this.lookAndFeel = (String) lookAndFeelNamesToClassNames.get(
          lookAndFeelCombo.getSelectedItem());

    this.netscapePluginAdress = netscapePluginAdressField.getText();
    this.iePluginAdress = iePluginAdressField.getText();

    this.setVisible(false);
    this.dispose();

    // Compares by identity; loadOptions and this method both store the same string objects, which
    // is how an unchanged choice is recognised.
    if (this.lookAndFeel != lastLookAndFeel)

      try {

        // Identity check against the sentinel; the map returns the sentinel literal itself for the
        // system entry.
        if (lookAndFeel != "(System's Look & Feel)") {
          UIManager.setLookAndFeel(lookAndFeel);
        } else {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }

        // Recorded only after setLookAndFeel succeeds, so a failed switch is retried the next time
        // OK is pressed.
        lastLookAndFeel = this.lookAndFeel;
        Manager.getManager().updateUI();

      } catch (Exception ex) {

      }

  }

  /**
   * Should the grid be shown?
   * @return boolean
   */
  public static boolean isGridVisible() {
    return ApplicationOptions.showGrid;
  }

  /**
   * Should a Paradox driver be used
   * @return boolean
   */
  public static boolean isParadoxDriver(){
    return bParadoxDriver;
  }

  /**
   * Overriden for KeyListener implementation
   * @param e KeyEvent
   */
  public void keyPressed(KeyEvent e) {

  }

  /**
   * Overriden for KeyListener implementation
   * @param e KeyEvent
   */
  public void keyReleased(KeyEvent e) {
    // Escape works like the Cancel button; other keys are handled only with Alt, for the two
    // combo-box mnemonics.
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
      m_cCancelButton.doClick();
      return;
    }
    char mnemonic = Character.toUpperCase(e.getKeyChar());
    if (e.isAltDown()) {

      if (mnemonic == Character.toUpperCase(Manager.resources.getString(
      "options.lookAndFeel.mnemonic").charAt(0))) {
        lookAndFeelCombo.requestFocus();
        lookAndFeelCombo.showPopup();
      } else if (mnemonic == Character.toUpperCase(Manager.resources.getString(
      "options.grid.color.mnemonic").charAt(0))) {
        ((JComponent) gridColorSelection).requestFocus();
        ((JComboBox) gridColorSelection).showPopup();
      }

      e.consume();
    }
  }

  /**
   * Overriden for KeyListener implementation
   * @param e KeyEvent
   */
  public void keyTyped(KeyEvent e) {

  }
  
  /**
   * A key that is missing leaves its field at its current value.
   */
  private static void loadConnectionOptions(Properties prop){
    
      try{
        strServerName = prop.getProperty(strServerNameID, strServerName);
        
        strDbAlias = prop.getProperty(strDbAliasID, strDbAlias);
        
        strSessionMgr = prop.getProperty(strSessionMgrID, strSessionMgr);
        
        strRemoteUserName = prop.getProperty(strRemoteUserNameID, strRemoteUserName);
        
        strURL = prop.getProperty(strURLID, strURL);
        
        strDriver = prop.getProperty(strDriverID, strDriver);
        
        strSystemUser = prop.getProperty(strSystemUserID, strSystemUser);
        
        bParadoxDriver = Boolean.valueOf(prop.getProperty(strParadoxDriverID,
            Boolean.toString(bParadoxDriver))).booleanValue();
        
      } catch (Exception ex) {
        if (Manager.DEBUG_TIME){
          System.out.println("Warning! Got error:");
          ex.printStackTrace();
        }
      }
  }
  
  public static void loadOptions(Properties prop) {
      try {
        // Fields are assigned in order inside one try block, so a parse failure or a missing
        // look-and-feel key stops the rest; fields already set keep their new values and later
        // ones keep their old ones.
        ApplicationOptions.nbOfMRU = Integer.parseInt(prop.getProperty(
            ApplicationOptions.nbMRUId));
            
        ApplicationOptions.pixelsBetweenGridPoints =
            Integer.parseInt(prop.getProperty(
            ApplicationOptions.pixelsBetweenGridPointsId));
            
        ApplicationOptions.showGrid =
            Boolean.valueOf(prop.getProperty(ApplicationOptions.showGridId)).booleanValue();
            
        ApplicationOptions.iePluginAdress = prop.getProperty(iePluginId, iePluginAdress);
        
        ApplicationOptions.netscapePluginAdress = prop.getProperty(netscapePluginId, netscapePluginAdress);
        
        String str = prop.getProperty(ApplicationOptions.lookAndFeelId);
        
        // A stored sentinel is replaced by the literal so the identity comparisons elsewhere still
        // match it.
        if (str.compareTo("(System's Look & Feel)") == 0)
          ApplicationOptions.lookAndFeel = "(System's Look & Feel)";
        else
          ApplicationOptions.lookAndFeel = str;
            
        lastLookAndFeel = lookAndFeel;
        ApplicationOptions.gridColor = prop.getProperty(ApplicationOptions.gridColorId, gridColor);
            
      } catch (Exception ex) {
        if (Manager.DEBUG_TIME){
          System.out.println("Warning! Got error:");
          ex.printStackTrace();
        }
      }
      // Database connection options
      loadConnectionOptions(prop);
  }

  /**
   * Save user settings to a stream representing a file
   * @param stream OutputStream
   */
  public static void saveOptions(OutputStream stream) {

    Properties prop = new Properties();
    // Get preferences into a Properties object
    ApplicationOptions.saveOptions(prop);
    // To save the properties file, it must be stored
    try {
      // Write errors are dropped; the caller gets no sign that the save failed.
      prop.store(stream, "Options");
    } catch (IOException e) {
      /* Intentional */
    }
  }
  public static void saveOptions(Properties prop) {
      
      // Save the values in the Property class, so they can be saves later on
      try {
        // Properties.put throws on a null value, so a null field ends the save at that entry and
        // the entries after it are not written.
        prop.put(ApplicationOptions.nbMRUId, Integer.toString(ApplicationOptions.nbOfMRU));

        prop.put(ApplicationOptions.pixelsBetweenGridPointsId,
                       Integer.toString(ApplicationOptions.pixelsBetweenGridPoints));

        prop.put(ApplicationOptions.showGridId,
                       new Boolean(ApplicationOptions.showGrid).toString());

        prop.put(ApplicationOptions.lookAndFeelId, ApplicationOptions.lookAndFeel);

        prop.put(ApplicationOptions.gridColorId, ApplicationOptions.gridColor);

        prop.put(ApplicationOptions.iePluginId, ApplicationOptions.iePluginAdress);
        
        prop.put(ApplicationOptions.netscapePluginId, ApplicationOptions.netscapePluginAdress);
        
        // Start Database options
        prop.put(strServerNameID, strServerName);
        prop.put(strDbAliasID, strDbAlias);
        prop.put(strSessionMgrID, strSessionMgr);
        prop.put(strRemoteUserNameID, strRemoteUserName);
        prop.put(strURLID, strURL);
        prop.put(strDriverID, strDriver);
        prop.put(strSystemUserID, strSystemUser);
        prop.put(strParadoxDriverID, new Boolean(bParadoxDriver).toString());
        // End Database options
        
      } catch (Exception ex) {
        if (Manager.DEBUG_TIME){
          System.out.println("Warning! Got error:");
          ex.printStackTrace();
        }
      }
    }
  /**
   *  Sets the DBAlias of the database which the Web Form Designer will use to connect.
   * @param strCon String DBAlias
   */
  public static void setDBAlias(String strCon){
    strDbAlias = strCon;
  }
  
  /**
   * Sets the class name of the Driver the Web Form Designer uses to connect to the database
   * @param str String driver full class name
   */
  public static void setDriver(String str){
    strDriver = str;
  }

  /**
   * Sets whether or not to use Paradox driver in the connection options
   * @param bParadox boolean flag to use paradox driver
   */
  public static void setParadoxDriver(boolean bParadox){
    bParadoxDriver = bParadox;
  }
  /**
   * Sets the remote user name which will be used to connect to an RDBMS
   * @param str String remote user name
   */
  public static void setRemoteUserName(String str){
    strRemoteUserName = str;
  }
  /**
   * Sets the Paradox server name.
   * @param str String servername
   */
  public static void setServerName(String str){
    strServerName = str;
  }
  /**
   * Sets the Paradox Session manager
   * @param str String Session Manager
   */
  public static void setSessionMgr(String str){
    strSessionMgr = str;
  }
  /**
   * Sets the system user for a Paradox connection
   * @param str String sSystemUser
   */
  public static void setSystemUser(String str){
    strSystemUser = str;
  }
  /**
   * Sets the URL what will be used to connect to a database
   * @param str String URL
   */
  public static void setURL(String str){
    strURL = str;
  }
  
  /**
   * Change grid option states.
   */
  private void updateGridOptionsStatus() {
    boolean status = this.gridTitle.isSelected();

    this.pixelsBetweenGridPointsLabel.setEnabled(status);
    this.gridColorLabel.setEnabled(status);
    this.numberOfPixels.setEnabled(status);
    ((JComboBox) this.gridColorSelection).setEnabled(status);

  }
}
