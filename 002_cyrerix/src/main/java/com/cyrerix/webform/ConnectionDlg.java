package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.DBConnection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.text.JTextComponent;

public class ConnectionDlg extends JDialog implements ActionListener, KeyListener, BeansEditors, MouseMotionListener
{
	Frame m_owner = null;

	/*
	 *    GUI Components
	 */
	private JCheckBox m_cDriverChkBox;
	
	private JPanel m_cParadoxOptionsPanel;
	private JLabel m_cPdxServerNameLabel;
	private JLabel m_cPdxDBAliasLabel;
	private JLabel m_cPdxSMLabel;
	private JLabel m_cPdxUserLabel;
	private JLabel m_cPdxPswdListLabel;
	private JTextField m_cPdxServerNameField;
	private JTextField m_cPdxDBAliasField;
	private JTextField m_cPdxSMField;
	private JTextField m_cPdxUserField;
	private JPasswordField m_cPdxPswdListField;
	
	private JPanel m_cOtherDriverOptionsPanel;
	private JLabel m_cURLLabel;
	private JLabel m_cDriverLabel;
	private JLabel m_cUIDLabel;
	private JLabel m_cPswdLabel;
	private JTextField m_cURLField;
	private JTextField m_cDriverField;
	private JTextField m_cUIDField;
	private JPasswordField m_cPswdField;
	
	private JPanel m_cButtonPanel;
	private JButton m_cTestButton;
	private JButton m_cOKButton;
	private JButton m_cCancelButton;
	private JButton m_cPrevSettingsButton;
	
	/*
	 *	Layout data
	 */
	private GridBagConstraints m_cGBConstraints;
	private GridBagLayout m_cDlgGBLayout;
	private GridBagLayout m_cPdxOptionsGBLayout;
	private GridBagLayout m_cOtherOptionsGBLayout;
	
	private boolean m_bOKPressed;	// Status var

	// DBConnection object representing the connection attributes
	private DBConnection m_cConnection;	
	private Insets m_insets;

	private static final String JDBCDRIVER_PACKAGE = "com.cyrerix.pdx.driver.PdxJDBCDriver";

	public ConnectionDlg(Frame owner, String sTitle, boolean isModal, DBConnection conn)
	{
		super (owner, sTitle, isModal);
		
		m_owner = owner;
		m_cConnection = conn;

		//
		m_cDlgGBLayout = new GridBagLayout();
		m_cPdxOptionsGBLayout = new GridBagLayout();
		m_cOtherOptionsGBLayout = new GridBagLayout();

		//
		m_cGBConstraints = new GridBagConstraints();
		
		//
		getContentPane().setLayout(m_cDlgGBLayout);
		
		//
		initComponents();
		
		//
		m_insets = new Insets(1, 5, 1, 5);
		// m_insets is read by every addComponentsTo* helper, so it must exist before either panel
		// is built. Each helper reassigns it, and the last value left by one builder carries over
		// into the next.
		buildPdxDriverOptionsPanel();
		buildOtherDriverOptionsPanel();
		
		//
		buildDialog();
		
		//
		addKeyListener(this);
		
		// set the Look and Feel
		try
		{
			// The look and feel is set only after every component has been created. The text
			// "(System's Look & Feel)" is the value that selects the platform look and feel
			// instead of a named class.
			if (Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0) 
				UIManager.setLookAndFeel(Manager.getLookAndFeel());
			else
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			// A failure to load the look and feel is only reported. The dialog is still usable
			// with the current look and feel.
			Object args[] = {e};
			Manager.output.appendLocalized("manager_errorLoadingLF", args);
		}
	}
		
	//----------------- ActionListener implementation -------------------------
	/**
	 * 	implement ActionListener's actionPerformed()
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object obj = ae.getSource();
		
		// Ticking the checkbox swaps which panel is enabled and overwrites the driver field with
		// the Paradox driver class. Unticking it leaves whatever driver text is already there.
		if (obj == m_cDriverChkBox)
		{			
			//
			disableAppropriateUI(m_cDriverChkBox.isSelected());
			if (m_cDriverChkBox.isSelected())
				m_cDriverField.setText(JDBCDRIVER_PACKAGE);
		}
		else if (obj == m_cTestButton)
			testConnection();
		else if (obj == m_cOKButton)
		{
			// The flag is set before dispose so that callers reading okPressed() after the dialog
			// closes see true. Cancel and Escape leave it false.
			m_bOKPressed = true;

			//
			setConnectionData(true);
			
			dispose();
		}
		else if (obj == m_cCancelButton)
			dispose();
		else if (obj == m_cPrevSettingsButton) {
			//
			m_cConnection.setReadFromFile(true);
			
			//
			initTextFields();
		}
	}
	
	/**
	 * faciliate placement of panel components; simplifies & makes code readable
	 */
	private void addComponentsToDialog(int gridx,int gridy,int gridwidth,int
			gridheight,int fill, int weightx, int weighty, int anchor, Component comp)
	{
		// One GridBagConstraints object is shared by all placements. GridBagLayout.setConstraints
		// stores a copy, so changing the fields afterwards does not move components that are
		// already placed.
		m_cGBConstraints.gridx = gridx;
		m_cGBConstraints.gridy = gridy;
		m_cGBConstraints.gridwidth = gridwidth;
		m_cGBConstraints.gridheight = gridheight;
		m_cGBConstraints.fill = fill;
		m_cGBConstraints.insets = m_insets;
		m_cGBConstraints.weightx = weightx;
		m_cGBConstraints.weighty = weighty;
		m_cGBConstraints.anchor = anchor;
		
		// do the real work here
		m_cDlgGBLayout.setConstraints(comp, m_cGBConstraints);
		
		//
		getContentPane().add(comp);
	}
	
	/**
	 * faciliate placement of panel components; simplifies & makes code readable
	 */
	private void addComponentsToOtherOptionsPanel(int gridx,int gridy,int gridwidth,int
			gridheight,int fill, int weightx, int weighty, int anchor, Component comp)
	{
		m_cGBConstraints.gridx = gridx;
		m_cGBConstraints.gridy = gridy;
		m_cGBConstraints.gridwidth = gridwidth;
		m_cGBConstraints.gridheight = gridheight;
		m_cGBConstraints.fill = fill;
		m_cGBConstraints.insets = m_insets;
		m_cGBConstraints.weightx = weightx;
		m_cGBConstraints.weighty = weighty;
		m_cGBConstraints.anchor = anchor;
		
		// do the real work here
		m_cOtherOptionsGBLayout.setConstraints(comp, m_cGBConstraints);
		
		//
		m_cOtherDriverOptionsPanel.add(comp);
	}
	
	/**
	 * faciliate placement of panel components; simplifies & makes code readable
	 */
	private void addComponentsToPdxOptionsPanel(int gridx,int gridy,int gridwidth,int
			gridheight,int fill, int weightx, int weighty, int anchor, Component comp)
	{
		m_cGBConstraints.gridx = gridx;
		m_cGBConstraints.gridy = gridy;
		m_cGBConstraints.gridwidth = gridwidth;
		m_cGBConstraints.gridheight = gridheight;
		m_cGBConstraints.fill = fill;
		m_cGBConstraints.insets = m_insets;
		m_cGBConstraints.weightx = weightx;
		m_cGBConstraints.weighty = weighty;
		m_cGBConstraints.anchor = anchor;
		
		// do the real work here
		m_cPdxOptionsGBLayout.setConstraints(comp, m_cGBConstraints);
		
		//
		m_cParadoxOptionsPanel.add(comp);
	}

	/**
	 * The dialog is a single column of four rows: the driver checkbox, the Paradox panel, the
	 * other-driver panel and the buttons. Both option panels must already be filled, because they
	 * are added here as finished components.
	 */
	private void buildDialog()
	{
		// The checkbox uses the insets left by buildOtherDriverOptionsPanel, which are (1, 5, 1,
		// 5). The panels below it get (5, 5, 5, 5).
		addComponentsToDialog(0, 0, 1, 1, GridBagConstraints.VERTICAL, 1, 1, GridBagConstraints.WEST, m_cDriverChkBox);
		
		////--- Update insets
		m_insets = new Insets(5, 5, 5, 5);
		
		addComponentsToDialog(0, 1, 1, 1, GridBagConstraints.BOTH, 1, 1, GridBagConstraints.WEST, m_cParadoxOptionsPanel);
		
		////--- Update insets
		m_insets = new Insets(5, 5, 5, 5);
		
		addComponentsToDialog(0, 2, 1, 1, GridBagConstraints.BOTH, 1, 1, GridBagConstraints.WEST, m_cOtherDriverOptionsPanel);
		
		////--- Update insets
		m_insets = new Insets(5, 5, 5, 5);
		
		addComponentsToDialog(0, 3, 1, 1, GridBagConstraints.BOTH, 1, 1, GridBagConstraints.WEST, m_cButtonPanel);
	}
	
	/**
	 * Build the other driver options panel
	 */
	private void buildOtherDriverOptionsPanel()
	{
		// Each label sits in its own row above its field. Labels get no horizontal weight, while
		// the URL and driver fields span three columns and stretch horizontally.
		addComponentsToOtherOptionsPanel(0, 0, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cURLLabel);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 5, 5);
		
		// A bottom inset of 5 under a field separates it from the next label. Labels use a bottom
		// inset of 1 so they stay close to the field they describe.
		addComponentsToOtherOptionsPanel(0, 1, 3, 1, GridBagConstraints.HORIZONTAL, 1, 1, GridBagConstraints.WEST, m_cURLField);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 1, 5);
		
		addComponentsToOtherOptionsPanel(0, 2, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cDriverLabel);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 5, 5);
		
		addComponentsToOtherOptionsPanel(0, 3, 3, 1, GridBagConstraints.HORIZONTAL, 1, 1, GridBagConstraints.WEST, m_cDriverField);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 1, 5);
		
		addComponentsToOtherOptionsPanel(0, 4, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cUIDLabel);
		addComponentsToOtherOptionsPanel(1, 4, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cPswdLabel);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 5, 5);
		
		addComponentsToOtherOptionsPanel(0, 5, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.WEST, m_cUIDField);
		addComponentsToOtherOptionsPanel(1, 5, 2, 1, GridBagConstraints.HORIZONTAL, 1, 1, GridBagConstraints.WEST, m_cPswdField);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 1, 5);
	}
	
	/**
	 * Build the Paradox driver options panel.
	 */
	private void buildPdxDriverOptionsPanel()
	{
		// Server name, alias and session manager form three columns. The password list field below
		// spans columns 1 and 2 so it lines up under the alias and session manager.
		addComponentsToPdxOptionsPanel(0, 0, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cPdxServerNameLabel);
		addComponentsToPdxOptionsPanel(1, 0, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cPdxDBAliasLabel);
		addComponentsToPdxOptionsPanel(2, 0, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cPdxSMLabel);	
		
		////--- Update insets
		m_insets = new Insets(1, 5, 5, 5);
		
		addComponentsToPdxOptionsPanel(0, 1, 1, 1, GridBagConstraints.NONE, 1, 1, GridBagConstraints.WEST, m_cPdxServerNameField);
		addComponentsToPdxOptionsPanel(1, 1, 1, 1, GridBagConstraints.NONE, 1, 1, GridBagConstraints.WEST, m_cPdxDBAliasField);
		addComponentsToPdxOptionsPanel(2, 1, 1, 1, GridBagConstraints.NONE, 1, 1, GridBagConstraints.WEST, m_cPdxSMField);
				
		////--- Update insets
		m_insets = new Insets(1, 5, 1, 5);
		
		addComponentsToPdxOptionsPanel(0, 2, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cPdxUserLabel);
		addComponentsToPdxOptionsPanel(1, 2, 1, 1, GridBagConstraints.NONE, 0, 1, GridBagConstraints.SOUTHWEST, m_cPdxPswdListLabel);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 5, 5);
		
		addComponentsToPdxOptionsPanel(0, 3, 1, 1, GridBagConstraints.NONE, 1, 1, GridBagConstraints.WEST, m_cPdxUserField);
		addComponentsToPdxOptionsPanel(1, 3, 2, 1, GridBagConstraints.HORIZONTAL, 1, 1, GridBagConstraints.WEST, m_cPdxPswdListField);
		
		////--- Update insets
		m_insets = new Insets(1, 5, 1, 5);
	}
	
	/**
	 * Disable appropriate UI, to reflect user ability to edit UI.
	 * When true, the Paradox fields are enabled and the other driver fields disabled;
	 * when false, the other way round.
	 */
	private void disableAppropriateUI(boolean bDisableSet2UI) 
	{
	  	// disable/enable appropriate fields
	  	// using Paradox driver ... 
		if (bDisableSet2UI)
		{
			
			// enable set1 fields
			m_cPdxServerNameLabel.setForeground(Color.black);
			m_cPdxDBAliasLabel.setForeground(Color.black);
			m_cPdxSMLabel.setForeground(Color.black);
			m_cPdxUserLabel.setForeground(Color.black);
			m_cPdxPswdListLabel.setForeground(Color.black);
			
			//
			m_cPdxServerNameField.setEnabled(true);
			m_cPdxServerNameField.setBackground(Color.white);
			m_cPdxDBAliasField.setEnabled(true);
			m_cPdxDBAliasField.setBackground(Color.white);		
			m_cPdxSMField.setEnabled(true);
			m_cPdxSMField.setBackground(Color.white);
			
			// enable remote user and password list fields
			m_cPdxUserField.setEnabled(true);
			m_cPdxUserField.setBackground(Color.white);
			m_cPdxPswdListField.setEnabled(true);
			m_cPdxPswdListField.setBackground(Color.white);
			
			//
			m_cURLLabel.setForeground(SystemColor.textInactiveText);
			m_cDriverLabel.setForeground(SystemColor.textInactiveText);
			m_cUIDLabel.setForeground(SystemColor.textInactiveText);
			m_cPswdLabel.setForeground(SystemColor.textInactiveText);
				
			//
			m_cURLField.setEnabled(false);
			m_cURLField.setBackground(Color.lightGray);
			m_cDriverField.setEnabled(false);
			m_cDriverField.setBackground(Color.lightGray);
			m_cUIDField.setEnabled(false);
			m_cUIDField.setBackground(Color.lightGray);
			m_cPswdField.setEnabled(false);
			m_cPswdField.setBackground(Color.lightGray);
		}
		// not using Paradox driver ...
		else
		{
			// disable set1 fields
			m_cPdxServerNameLabel.setForeground(SystemColor.textInactiveText);
			m_cPdxDBAliasLabel.setForeground(SystemColor.textInactiveText);
			m_cPdxSMLabel.setForeground(SystemColor.textInactiveText);
			m_cPdxUserLabel.setForeground(SystemColor.textInactiveText);
			m_cPdxPswdListLabel.setForeground(SystemColor.textInactiveText);
			
			//
			m_cPdxServerNameField.setEnabled(false);
			m_cPdxServerNameField.setBackground(Color.lightGray);
			m_cPdxDBAliasField.setEnabled(false);
			m_cPdxDBAliasField.setBackground(Color.lightGray);
			m_cPdxSMField.setEnabled(false);
			m_cPdxSMField.setBackground(Color.lightGray);
			m_cPdxUserField.setEnabled(false);
			m_cPdxUserField.setBackground(Color.lightGray);
			m_cPdxPswdListField.setEnabled(false);
			m_cPdxPswdListField.setBackground(Color.lightGray);
			
			// enable set2 fields
			m_cURLLabel.setForeground(Color.black);
			m_cDriverLabel.setForeground(Color.black);
			m_cUIDLabel.setForeground(Color.black);
			m_cPswdLabel.setForeground(Color.black);
			
			//
			m_cURLField.setEnabled(true);
			m_cURLField.setBackground(Color.white);
			m_cDriverField.setEnabled(true);
			m_cDriverField.setBackground(Color.white);
			m_cUIDField.setEnabled(true);
			m_cUIDField.setBackground(Color.white);
			m_cPswdField.setEnabled(true);
			m_cPswdField.setBackground(Color.white);
		}
		
		//
		repaint();
	}

	/**
	 * Get the connection object representing the user's connection attrs.
	 * @return a connection object
	 */
	public DBConnection getConnection() {
		return m_cConnection;
	}
	
	/**
	 * get the String associated with the sHandle
	 * @param sHandle 	represent handle of string to fetch
	 * @return string
	 */
	protected String getResourceString(String sHandle) {
	    return Manager.resources.getString(sHandle);
	}

	/**
	 * Get the JDBC URL. Stores the dialog's values in the connection object first;
	 * for the Paradox driver the URL is built from the driver's parameters.
	 * @return the JDBC URL to connect to.
	 */
	private String getURL()
	{
		// This has a side effect: it copies the dialog fields into the connection object before
		// building the URL. It does not save them to the application options.
		StringBuffer sb;
		
		//
		setConnectionData(false);
		
		//
		if (m_cConnection.isParadoxDriver()) 
		{
			String sRemoteUser;
			String sPwdList;
			
			//
			sb = new StringBuffer("jdbc:bdea://");
			sb.append(m_cConnection.getServerName()).append("/");
			sb.append(m_cConnection.getDBAlias()).append(";SM=");
			sb.append(m_cConnection.getSessionMgr());	
			
			// add remote user name if one is set
			sRemoteUser = m_cConnection.getRemoteUserName();
			// A null or empty remote user is left out entirely, so no ";RemoteDbUser=" appears
			// with an empty value. The password list below follows the same rule.
			if (sRemoteUser != null && sRemoteUser.compareTo("") != 0)
				sb.append(";RemoteDbUser=").append(sRemoteUser);
			
			// add password list if one is set
			sPwdList = m_cConnection.getPasswordList();
			if (sPwdList != null && sPwdList.compareTo("") != 0)
				sb.append(";PwdList=").append(sPwdList);

			return sb.toString();	
		}
			
		// For other drivers the URL is the one setConnectionData just copied from the URL field.
		return m_cConnection.getURL();	
	}

	/**
	 * This always returns null.
	 */
	public Vector getVectorData() {
		return null;
	}

	
	//////////////////////////////////////////////////////////////
	/* --------------------------------------------------------- */
	//////////////////////////////////////////////////////////////

	/**
	 * Create the dialog's components and fill the text fields from the connection.
	 */
	private void initComponents()
	{
		// driver checkbox
		m_cDriverChkBox = new JCheckBox(getResourceString("connection_useParadoxDriver"), true);
		m_cDriverChkBox.addActionListener(this);
		
		// connection-set#1 panel
		m_cParadoxOptionsPanel = new JPanel();
		m_cParadoxOptionsPanel.setLayout(m_cPdxOptionsGBLayout);
		m_cParadoxOptionsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
		// labels ...
		m_cPdxServerNameLabel = new JLabel(getResourceString("connection_serverName"));
		m_cPdxDBAliasLabel = new JLabel(getResourceString("connection_dbAlias"));
		m_cPdxSMLabel = new JLabel(getResourceString("connection_sessionManager"));
		m_cPdxUserLabel = new JLabel(getResourceString("connection_userName"));
		m_cPdxPswdListLabel = new JLabel(getResourceString("connection_passwordList"));
		
		// text fields
		m_cPdxServerNameField = new JTextField(10);
		m_cPdxDBAliasField = new JTextField(10);
		m_cPdxSMField = new JTextField(10);
		
		m_cPdxUserField = new JTextField(10);
		m_cPdxPswdListField = new JPasswordField(10);
		m_cPdxPswdListField.addMouseMotionListener(this);	// allow text select in PdxPswdListField
		
		// connection-set#2 panel
		m_cOtherDriverOptionsPanel = new JPanel();
		m_cOtherDriverOptionsPanel.setLayout(m_cOtherOptionsGBLayout);
		m_cOtherDriverOptionsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
		// labels ...
		m_cURLLabel = new JLabel(getResourceString("connection_url"));
		m_cDriverLabel = new JLabel(getResourceString("connection_driver"));
		m_cUIDLabel = new JLabel(getResourceString("connection_user"));
		m_cPswdLabel = new JLabel(getResourceString("connection_password"));
		
		// text fields
		m_cURLField = new JTextField(30);
		m_cDriverField = new JTextField(30);
		
		m_cUIDField = new JTextField(10);
		m_cPswdField = new JPasswordField(10);
		m_cPswdField.addMouseMotionListener(this);	// allow text select in PswdField
		// The password field is never filled from the connection or the options, so the user must
		// type it each time.
		m_cPswdField.setText("");	// the field starts up blank always
		
		// unless reading from file, fill the text fields from the connection
		if (!m_cConnection.isReadFromFile())
			initTextFields();
		
		// button panel
		m_cButtonPanel = new JPanel();
		m_cButtonPanel.setLayout(new GridLayout(1, 4, 5, 5));
		m_cTestButton = new JButton(getResourceString("connection_test"));
		m_cOKButton = new JButton(getResourceString("connection_OK"));
		// Enter triggers OK, so it both saves the options and closes the dialog.
		getRootPane().setDefaultButton(m_cOKButton);
		m_cCancelButton = new JButton(getResourceString("connection_cancel"));
		m_cPrevSettingsButton = new JButton(getResourceString("connection_prev_settings"));
		
		// actin listeners
		m_cTestButton.addActionListener(this);
		m_cOKButton.addActionListener(this);
		m_cCancelButton.addActionListener(this);
		m_cPrevSettingsButton.addActionListener(this);
		
		//
		m_cButtonPanel.add(m_cPrevSettingsButton);
		m_cButtonPanel.add(m_cTestButton);
		m_cButtonPanel.add(m_cOKButton);
		m_cButtonPanel.add(m_cCancelButton);	
		
		// disable appropriate UI
		disableAppropriateUI(m_cDriverChkBox.isSelected());
		
		//
		pack();
	}
	
	/**
	 * Initialize the TextFields contents with the values read from the
	 * file or those various member values set previously.
	 */
	private void initTextFields()
	{
		// The URL shown for the Paradox driver leaves out RemoteDbUser and PwdList, so it can
		// differ from the URL that getURL builds. The password list field is never filled here.
		StringBuffer sb;
		
		// check if we are reading from file, if so use those values to fill the TextFields
		if (m_cConnection.isReadFromFile())
		{	
			//
			m_cDriverChkBox.setSelected(ApplicationOptions.isParadoxDriver());
			disableAppropriateUI(ApplicationOptions.isParadoxDriver());
			
			//
			m_cPdxServerNameField.setText(ApplicationOptions.getServerName());
			m_cPdxDBAliasField.setText(ApplicationOptions.getDBAlias());
			m_cPdxSMField.setText(ApplicationOptions.getSessionMgr());
			m_cPdxUserField.setText(ApplicationOptions.getRemoteUserName());
			
			// set the url
			if (m_cDriverChkBox.isSelected()) {
				sb = new StringBuffer();
				sb.append("jdbc:bdea://");
				sb.append(ApplicationOptions.getServerName()).append('/');
				sb.append(ApplicationOptions.getDBAlias()).append(";SM=");
				sb.append(ApplicationOptions.getSessionMgr());
				
				m_cURLField.setText(sb.toString());
			}
			else
				m_cURLField.setText(ApplicationOptions.getURL());
			
			//
			m_cDriverField.setText(ApplicationOptions.getDriver());
			m_cUIDField.setText(ApplicationOptions.getSystemUser());
		}
		else
		{
			//
			m_cDriverChkBox.setSelected(m_cConnection.isParadoxDriver());
			disableAppropriateUI(m_cConnection.isParadoxDriver());
			
			//
			m_cPdxServerNameField.setText(m_cConnection.getServerName());
			m_cPdxDBAliasField.setText(m_cConnection.getDBAlias());
			m_cPdxSMField.setText(m_cConnection.getSessionMgr());
			m_cPdxUserField.setText(m_cConnection.getRemoteUserName());
			
			// set the url
			if (m_cDriverChkBox.isSelected()) {
				sb = new StringBuffer();
				sb.append("jdbc:bdea://");
				sb.append(m_cConnection.getServerName()).append('/');
				sb.append(m_cConnection.getDBAlias()).append(";SM=");
				sb.append(m_cConnection.getSessionMgr());
				
				m_cURLField.setText(sb.toString());
			}
			else
				m_cURLField.setText(m_cConnection.getURL());
			
			//
			m_cDriverField.setText(m_cConnection.getDriver());
			m_cUIDField.setText(m_cConnection.getSystemUserName());
		}
	}
	
	/**
	 * 	implement KeyListener's keyPressed()
	 */
	public void keyPressed(KeyEvent ke)
	{
		// check what key has been pressed
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
			m_cCancelButton.doClick();
	}
	
	/**
	 * 	implement KeyListener's keyTyped()
	 */
	public void keyTyped(KeyEvent ke)
	{

	}
	
	/**
	 * 	implement KeyListener's keyReleased()
	 */
	public void keyReleased(KeyEvent ke)
	{

	}
	
	/**
	 * Only cares about password fields: extends the selection
	 * while the mouse is dragged, using the selection end value.
	 */
	public void mouseDragged(MouseEvent ae)
	{
		Object obj = ae.getSource();
		
		// Only the two password fields register this listener. Any other source is ignored.
		if (obj instanceof JPasswordField) {
			JTextComponent tc = (JPasswordField) obj;
			int dot = tc.getSelectionEnd();
			tc.select(tc.getSelectionStart(), dot);
		}
	}
	
	/**
	 * 	implement MouseMotionListener's mouseMoved()
	 */
	public void mouseMoved(MouseEvent ae)
	{
		
	}
	
	/**
	 * This method will indicate whether or not the user ok'd the connection or not.
	 * @return true if user clicked OK button, otherwise return false.
	 */
	public boolean okPressed() {
		return m_bOKPressed;
	}

	/**
	 * Store the dialog's values in the connection object. The data of the
	 * driver that is not in use is cleared.
	 * @param bSaveOptions whether to also store the values in the application options.
	 */
	private void setConnectionData(boolean bSaveOptions) {
		//
		boolean bUseParadoxDriver = m_cDriverChkBox.isSelected();
		
		//---- set the values to the user set values ...
		
		// first check if we are using the Paradox driver
		m_cConnection.setParadoxDriver(bUseParadoxDriver);
		// The driver choice is written to ApplicationOptions even when bSaveOptions is false, so a
		// test connection also changes it.
		ApplicationOptions.setParadoxDriver(m_cConnection.isParadoxDriver());
		
		if (bUseParadoxDriver) 
		{
			//
			m_cConnection.setServerName(m_cPdxServerNameField.getText());
			m_cConnection.setDBAlias(m_cPdxDBAliasField.getText());
			m_cConnection.setSessionMgr(m_cPdxSMField.getText());
			m_cConnection.setRemoteUserName(m_cPdxUserField.getText());
			m_cConnection.setPasswordList(m_cPdxPswdListField.getText());
			
			//
			m_cConnection.setURL(null);
			m_cConnection.setDriver(JDBCDRIVER_PACKAGE);
			if (bSaveOptions)
			{
				ApplicationOptions.setServerName(m_cConnection.getServerName());
				ApplicationOptions.setDBAlias(m_cConnection.getDBAlias());
				ApplicationOptions.setSessionMgr(m_cConnection.getSessionMgr());
				ApplicationOptions.setRemoteUserName(m_cConnection.getRemoteUserName());
				// Saving Paradox settings blanks the stored URL and system user. The stored driver
				// becomes the Paradox driver class.
				ApplicationOptions.setURL("");
				ApplicationOptions.setDriver(m_cConnection.getDriver());
				ApplicationOptions.setSystemUser("");
			}
		}
		else
		{
			//
			m_cConnection.setServerName(null);
			m_cConnection.setDBAlias(null);
			m_cConnection.setSessionMgr(null);
			m_cConnection.setRemoteUserName(null);
			m_cConnection.setPasswordList(null);
			
			//
			m_cConnection.setURL(m_cURLField.getText());
			m_cConnection.setDriver(m_cDriverField.getText());
			m_cConnection.setSystemUserName(m_cUIDField.getText());
			// The password is kept only in the connection object and is never copied into
			// ApplicationOptions.
			m_cConnection.setSystemPassword(m_cPswdField.getText());
			
			// will be true only if OK button is hit (as opposed to connection attempt)
			if (bSaveOptions)
			{
				ApplicationOptions.setServerName("");
				ApplicationOptions.setDBAlias("");
				ApplicationOptions.setSessionMgr("");
				ApplicationOptions.setRemoteUserName("");
				ApplicationOptions.setURL(m_cConnection.getURL());
				ApplicationOptions.setDriver(m_cConnection.getDriver());
				ApplicationOptions.setSystemUser(m_cConnection.getSystemUserName());
			}
		}
		
		// mark the connection as using a remote user
		m_cConnection.setRemoteUser(true);
	}

	/**
	 * Test whether a successful connection can be established with the database
	 * corresponding to the connection parameters, and tell the user the result.
	 */
	private void testConnection()
	{
		Connection conn = null;
		
		try 
		{
			//
			setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
			
			// see if we are using the Paradox driver 
			if (m_cDriverChkBox.isSelected())
			{
				// Loading the class by name lets the driver make itself available to
				// DriverManager. A missing class ends up in the general catch below.
				Class.forName(JDBCDRIVER_PACKAGE);
				
				// No user or password is passed here. Paradox credentials travel inside the URL as
				// RemoteDbUser and PwdList.
				conn = DriverManager.getConnection(getURL());
			}
			else
			{
				// get the sDriverName
				String sDriverName = m_cDriverField.getText();
				
				// load the sDriverName 
				Class.forName(sDriverName);
		
				// note: Here we use username and password listed in the the Connect To Dialog.
				conn = DriverManager.getConnection(getURL(), m_cUIDField.getText(), m_cPswdField.getText());
			}
			
			// close connection
			conn.close();
		}
		// catch SQLException
		catch (SQLException e)
		{
			// Both catch blocks report the same localized error and restore the cursor before
			// returning. Only the printed message differs.
			Manager.output.println(e.getMessage());
			JOptionPane.showMessageDialog(m_owner, getResourceString("connection_error"));

			conn = null;

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			return;
		}
		// catch other exceptions
		catch (Exception e)
		{
			Manager.output.println(e.getMessage());
			JOptionPane.showMessageDialog(m_owner, getResourceString("connection_error"));

			conn = null;

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			return;
		}
		
		conn = null;
		
		// The success message is shown only when no exception occurred. The wait cursor stays on
		// until the message box is dismissed.
		JOptionPane.showMessageDialog(m_owner, getResourceString("connection_success"));
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}   

}
