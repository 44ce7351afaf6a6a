package com.cyrerix.webform;

import com.cyrerix.util.DesktopPane;
import com.cyrerix.util.MRUList;
import com.cyrerix.util.TitledSplitPane;

import com.cyrerix.webform.impure.NativeInterfaceI;
import com.cyrerix.webform.impure.WindowsNative;

import jHelp.htmlHelpFrame;
import jHelp.htmlHelpIndexFrame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * The Manager class is the application frame. It controls Actions and 
 * Components.  This is where most of the GUI for the Form Designer <br>
 * This class uses a Singleton pattern to insure only 1 instance of this class 
 * is created.
 *
 * The messageArea allows only copy and deletion.
 */
public class Manager extends JFrame {
	private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );
	private static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
	//this allows get a short unique name from Manager to save a document
	public static String NEW_WINDOW_NAME = ""; 

	private htmlHelpFrame m_cHelpFrame = null;
	private htmlHelpIndexFrame m_cHelpIndex = null;

	static public ResourceBundle resources;
	static public ImageIcon webformIcon;

	private Hashtable commands;
	private GroupAction beanGroup;
	private GroupAction modeGroup;

	private JPanel contentPane;
	private JPanel toolbarPane;
	private DesktopPane desktopPane;
	private JSplitPane verticalSplitPane;
	private TitledSplitPane horizontalSplitPane;

	// Blocks input events to the entire window
	private Component _glassPane;
	private boolean _busy;

	/** this panel contains the scrolling area for messageArea, a JTextArea */
	JScrollPane messagePane;
	/** a stream that accepts bytes, chars, and Strings, for output to the user */
	public static MessageWriter output;
	/** A derivative of the error stream, for collecting exceptions and errors */
	private static ErrorStream errorStream;
	/** Collects messages and errors to be displayed to the user */
	private static JTextArea messageArea;

    // this is the accordion for the er4y panels.
	private JPanel rightPane;

	private Menu currentMenu;
	private Toolbar currentToolbar;
	private Vector documents;
	private static Manager instance = null;
	private View viewLinkedToGrid = null;

	private static boolean isShowInvisibleBean = true;

	/** the size of the entire screen */
	private static final Dimension SCREEN_DIM = Toolkit.getDefaultToolkit().getScreenSize();
	/** the maximum width of the application */
	public static final int MAX_WIDTH = 800;
	/** the maximum height of the application */
	public static final int MAX_HEIGHT = 600;
	/** the actual width of the application */
	public static final int FRAME_SIZE_X = Math.min( SCREEN_DIM.width, MAX_WIDTH );
	/** the actual height of the application */
	public static final int FRAME_SIZE_Y = Math.min( SCREEN_DIM.height, MAX_HEIGHT );
	/** where to put the divider between the design area and ER4Y properties */

	public static int DIVIDER_LOCATION_X = ( 3 * FRAME_SIZE_X / 5 ) - 15;
	/** where to put the divider between the design area and the messages window */

	public static int DIVIDER_LOCATION_Y = FRAME_SIZE_Y - 225;

	/** the minimum size of which to make a divider */
	private static final int MINIMUM_DIVIDER_SIZE = 8;

	/** the tag in manager.properties pointing to a temp. directory to save documents yet to be loaded */
	private static final String TMP_DIR = "temporaryDirectory";
	/** used to speed up compute time */
	private static String temporaryDirectory = null;

	/** the files to be deleted on shutdown, as added by "publish" */
	private static final Set filesToDelete = Collections.synchronizedSet( new HashSet( 15 ) );

	/** the tag in manager.properties pointing to where to find all of the required jar files (ER4Y) */
	private static final String JARS_NAME = "beansJarLocation";
	/** whether or not to print debug information to standard error */
	private static final boolean DEBUG = false;

	public static final boolean DEBUG_TIME = Boolean.getBoolean( "PDX_WFD_DEBUG" );

	private static final String DEFAULT_ACTION_NAME = "tglSelectionArrow";

	// whether or not to send all messages to a log file
	private static final boolean LOG_TO_FILE = false;

	/** the object controlling Actions that can be applied to 1 or several beans */
	private static MultipleSelectionActionManager multipleSelectionActionManager;
	/** the object controlling the states of actions that concerns View and BeanWrapper */
	private static BeansActionsStatus beansActionsStatus;
	/** the object controlling the actual application -- the users actions will be excecuted here */
	static ActionExecutor actionExecutor;
	/** the location of the file where the application stores important information between sessions */
	public static final File MRU_FILE = new File( System.getProperty( "user.home" ), "wfbfiles.data" );
	/** the collection of Strings that have been recently opened, represented by their path */
	public static MRUList mostRecentlyUsed;
	/** the key prefix used when storing the locations of files in the most recently used list */
	private static final String MRU_KEY = "mruFile";
	/** this is appended to MRU_KEY, followed by the position of the given file in the list */
	private static final char MRU_SEPARATOR = '_';
	private String m_strPreviousDirectory = "";

	/** The thread pool used by this application to provide closer to real-time solutions. */
	public static final ThreadPool threadPool;

	/* Run once at load time to load all of the required resources */
	static { // initialization block
		// load up the resources
		try {
			resources = ResourceBundle.getBundle( "manager", Locale.getDefault() );
		}
		catch( MissingResourceException e ) {
			System.err.println( "manager.properties not found" );
			System.exit( 1 );
		}

		// load up the MRU list
		try {
			// read the stored options
			FileInputStream input = new FileInputStream( MRU_FILE );
			// get the values out
			Properties properties = new Properties();
			properties.load( input );

			// create the mostRecentlyUsed object
			Manager.mostRecentlyUsed = new MRUList( ApplicationOptions.getNBOfMRUToShow() );

			Enumeration keysEnum = properties.keys();
			while( keysEnum.hasMoreElements() ) {
				String key = (String) keysEnum.nextElement();

				if( key.startsWith( MRU_KEY ) ) {
					String value = (String) properties.get( key );
					int index = Integer.parseInt( key.substring( key.indexOf( MRU_SEPARATOR ) + 1 ) );

					if( index >= Manager.mostRecentlyUsed.size() ) {
						Manager.mostRecentlyUsed.setSize( index + 1 );
					}
					
					Manager.mostRecentlyUsed.setElementAt( value, index );
					properties.remove( key );
				}
			}
			ApplicationOptions.loadOptions( properties );
			Manager.mostRecentlyUsed.setCapacity( ApplicationOptions.getNBOfMRUToShow() );
		}
		catch( Exception e ) {
			if( DEBUG_TIME ) {
				e.printStackTrace();
				System.out.println( "System ok" );
			}

			Manager.mostRecentlyUsed = new MRUList( ApplicationOptions.getNBOfMRUToShow() );

			// create a blank properties file
			try {
				BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream( MRU_FILE ) );
				ApplicationOptions.saveOptions( out );
				out.close();
			}
			catch( Exception unknown ) {}
		}
		threadPool = new ThreadPool( 5 );
	}

	/**
	 * Builds the single application frame: loads the icon, creates the message streams and action
	 * helpers, applies the look and feel, installs the input-blocking glass pane, then builds the
	 * frame. The streams must exist before CreateFrame, because it hands messageArea to
	 * errorStream.
	 */
	public Manager() {
		URL url = getClass().getResource( resources.getString( "webformIcon" ) );
		webformIcon = new ImageIcon( url );
		setIconImage( webformIcon.getImage() );

		// Screens wider than 640 pixels get the vertical divider 50 pixels further right.
		// DIVIDER_LOCATION_X is static, so every construction adds 50 again.
		if( SCREEN_DIM.width > 640 ) {
			DIVIDER_LOCATION_X += 50;
		}

		// errorStream starts by buffering in memory. Messages written before CreateFrame attaches
		// messageArea are kept and replayed into the text area there.
		errorStream = new ErrorStream( this );
		output = new MessageWriter( errorStream );
		actionExecutor = new ActionExecutor();
		multipleSelectionActionManager = new MultipleSelectionActionManager();
		beansActionsStatus = new BeansActionsStatus();

		try {
			// The stored option holds either a look-and-feel class name or this literal
			// placeholder. The placeholder selects the platform's own look and feel.
			if( ApplicationOptions.getLookAndFeel().compareTo( "(System's Look & Feel)" ) != 0 ) {
				UIManager.setLookAndFeel( ApplicationOptions.getLookAndFeel() );
			}
			else {
				UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
			}
		}
		catch( Exception exception ) {
			// A failed look and feel is reported in the message area, and startup goes on with the
			// current one.
			Object[] args = { exception };

			output.appendLocalized( "manager_errorLoadingLF", args );
		}

		commands = new Hashtable();
		currentMenu = null;
		currentToolbar = null;
		documents = new Vector();

		// The glass pane swallows mouse, motion and key events while busy. Enabling these event
		// types makes it receive them even with no listeners, so they never reach the components
		// underneath.
		_glassPane = new JComponent() {
			{
				enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK );
				setOpaque( false );
				setVisible( false );
			}

			// Returning true keeps Tab and other focus-traversal keys on this component, so they
			// reach processKeyEvent and are consumed too.
			public boolean isManagingFocus() {
				return true;
			} // HACK-- Prevents this from stealing the focus.

			// Consuming the event before passing it on stops key strokes from reaching the window
			// while busy.
			protected void processKeyEvent( KeyEvent event ) {
				event.consume();
				super.processKeyEvent( event );
			}
		};
		setGlassPane( _glassPane );
		CreateFrame();

		// So the in grid editing stuff can access the property panel.
		RunTool.setPropertiesPanel( rightPane );
		// Closing is handled only by AppCloser, which can be cancelled by a document refusing to
		// close. Without DO_NOTHING_ON_CLOSE the frame would hide even when the exit is cancelled.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		multipleSelectionActionManager.update();
	}

	/**
	 * Builds the menu bar, the toolbars and the split panes of the frame.
	 */
	private void CreateFrame() {
		// Order matters: the menu and toolbars register the actions in commands before
		// disableAction and the split panes use them. The divider locations depend on sizes known
		// only after pack().
		addWindowListener( new AppCloser( this ) );

		setTitle( resources.getString( "Title" ) );
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout( new BorderLayout() );

		beanGroup = new GroupAction( this, resources, "beanGroupAction" );
		modeGroup = new GroupAction( this, resources, "modeGroupAction" );

		// The menu bar is built before the toolbars and before any disableAction call, since those
		// look actions up in commands and fail with a NullPointerException if an id is missing.
		LoadNewMenu( "menubar" );
		loadToolbars();

		desktopPane = new DesktopPane();
		rightPane = new JPanel();
		rightPane.setLayout( new BorderLayout() );
		rightPane.setOpaque( false );

		messageArea = new JTextArea();
		messageArea.setLineWrap( true );
		messageArea.setEditable( false );
		errorStream.setTextOutput( messageArea );

		messagePane = new JScrollPane( messageArea );
		// A zero minimum size lets the horizontal divider collapse the message pane completely.
		messagePane.setMinimumSize( new Dimension( 0, 0 ) );

		// messagePane will contain the messages and desktopPane will contain the windows 
		horizontalSplitPane = new TitledSplitPane( JSplitPane.VERTICAL_SPLIT, new JScrollPane( desktopPane ), messagePane );

		horizontalSplitPane.setTitle( resources.getString( "manager_messagesTitle" ) );
		horizontalSplitPane.setContinuousLayout( true );
		// right half of the page contains the panels for ER webform properties and em webform properties
		verticalSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, horizontalSplitPane, rightPane );

		contentPane.add( BorderLayout.CENTER, verticalSplitPane );

		Color color = (Color) UIManager.getDefaults().get( "Panel.background" );
		// Two levels up from rightPane is expected to be the split pane. This relies on the
		// nesting built just above.
		rightPane.getParent().getParent().setBackground( Color.white );
		desktopPane.setBackground( color );
		messageArea.setBackground( color );

		if( verticalSplitPane.getDividerSize() < MINIMUM_DIVIDER_SIZE ) {
			verticalSplitPane.setDividerSize( MINIMUM_DIVIDER_SIZE );
		}

		verticalSplitPane.setOneTouchExpandable( true );
		horizontalSplitPane.setOneTouchExpandable( true );
		// The horizontal divider is set before pack(); AppCloser.windowOpened sets it again once
		// the window is shown.
		horizontalSplitPane.setDividerLocation( DIVIDER_LOCATION_Y );

		pack();

		// The vertical divider is set after pack(), when the split pane has a real width to place
		// it in.
		verticalSplitPane.setDividerLocation( DIVIDER_LOCATION_X );

		disableAction( "cut" );
		disableAction( "delete" );
		disableAction( "paste" );
		//default tool
		SelectTool.instance.install( null );

		// The frame always opens with one empty design window.
		createNewView();
	}

	/**
	 * Retitles the first window showing inDoc. Every internal frame must be a View, or the cast
	 * throws ClassCastException.
	 */
	public void DocNameChanged( Document inDoc ) {
		JInternalFrame[] frames = desktopPane.getAllFrames();
		View tmpView = null;

		for( int nCount = 0; nCount < frames.length; nCount++ ) {
			if( ( (View) frames[nCount] ).getDocument() == inDoc ) {
				frames[nCount].setTitle( inDoc.getName() );
				break;
			}
		}
	}

	/**
	 * Loads a new menubar.
	 *
	 *@param newMenuName  the name of the menu to load.
	 */
	private void LoadNewMenu( String newMenuName ) {
		currentMenu = new Menu( this, resources );
		setJMenuBar( currentMenu.LoadMenu( newMenuName ) );
	}

	/**
	 * Notifies that an action has completed.  This method should be called by
	 * any action that would change the action back to 'Select Arrow' should it
	 * not be cancelled.
	 */
	void actionCompleted( Object source ) {
		// Switches the toggle group back to the selection arrow and installs SelectTool in the
		// selected view.
		beanGroup.setCurrentAction( (ToggleAction) commands.get( DEFAULT_ACTION_NAME ) );
		updateCurrentTool( SelectTool.instance );
	}

	/**
	 * creates a new window in design mode.
	 */
	private View createNewView() {
		// Picks a "NEW"-based title not yet used by any frame or iconified frame on the desktop.
		// NEW_WINDOW_NAME remembers it so later save dialogs can propose it as the file name.
		String name = String.valueOf( resources.getString( "NEW" ) );

		name = Utils.getUniqueName( desktopPane.getComponents(), name, new Utils.StringExtractorI() {
            public String getName( Object obj ) {
                if( obj instanceof JInternalFrame ) {
                    return ( (JInternalFrame) obj ).getTitle();
                } else if( obj instanceof JInternalFrame.JDesktopIcon ) {
                    return ( (JInternalFrame.JDesktopIcon) obj ).getInternalFrame().getTitle();
                } else {
                    return "";
                }
            }
		} );

		// A new document has an empty name; save and publish use that empty name to tell that the
		// document was never saved.
		Document doc = new Document( this, "" );

		documents.addElement( doc );

		View frame = createNewView( doc );

		frame.setTitle( name );
		NEW_WINDOW_NAME = name;

		return frame;
	}

	/**
	 * Every view gets its own document listener and frame listener, and becomes the selected frame
	 * so the current tool is installed in it.
	 */
	private View createNewView( Document doc ) {
		doc.addDocumentChangeListener( new DocumentListener() );

		View form = new View( doc, isShowInvisibleBean, ApplicationOptions.isGridVisible(), new Dimension( ApplicationOptions.getDistanceBetweenGridDivisions(), ApplicationOptions.getDistanceBetweenGridDivisions() ), ColorSelectionList.getColorFromString( ApplicationOptions.getGridColor() ) );
		Dimension dim = desktopPane.getSize();

		// The view is first sized to fill the desktop and then pack() gives it its preferred size.
		form.setBounds( 0, 0, dim.width, dim.height );
		form.pack();
		desktopPane.add( form );

		form.addViewListener( beansActionsStatus );
		form.addInternalFrameListener( new CInternalFrameListener() );
		form.setVisible( true );
		try {
			form.setSelected( true );
		}
		catch( PropertyVetoException e ) {} // this can happen depending on the Java implementation
		updateCurrentTool( form );
		return form;
	}

	/**
	 * creates a java.net.URL representing a local file (in the same way that a
	 * java.io.File represents the file).
	 */
	public URL createURL( String fileName ) throws MalformedURLException {
		// A string that is already a valid URL is returned unchanged. Otherwise it is taken as a
		// local path and turned into a file URL with forward slashes, e.g. C:\a\b.applet becomes
		// file:C:/a/b.applet.
		try {
			// First see if the Url was provided.
			return new URL( fileName );
		}
		catch( MalformedURLException e ) {}

		// Then try again with protocol.
		String path = new File( fileName ).getAbsolutePath().replace( File.separatorChar, '/' );

		return new URL( "file", null, path );
	}

	/**
	 * Prints a message to the System.out stream if the DEBUG property is set.
	 */
	private void debug( String msg ) {
		if( DEBUG ) {
			System.out.println( msg );
		}
	}

	/**
	 * Disables an action.
	 *
	@see #enableAction
	 */
	public void disableAction( String id ) {
		// The id must be registered, or this throws a NullPointerException.
		Action anAction = (Action) commands.get( id );
		anAction.setEnabled( false );
	}

	/**
	 * Enables an action.
	 *
	@see #disableAction
	 */
	public void enableAction( String id ) {
		Action anAction = (Action) commands.get( id );
		anAction.setEnabled( true );
	}

	public static void ensureTmpDirExists() {
		File saveDir = new File( getTmpDir() );

		if( !saveDir.exists() ) {
			saveDir.mkdirs();
		}
	}

	public Action getAction( String id ) {
		return (Action) commands.get( id );
	}

	public Container getGridContainer() {
		return rightPane;
	}

	public htmlHelpFrame getHelpFrame() {
		if( m_cHelpFrame == null ) {
			// The help frame and its index are created together on first use. A non-null
			// m_cHelpFrame therefore means m_cHelpIndex exists too.
			m_cHelpFrame = new htmlHelpFrame( this, "jars/webform.jar", 500, 600 );
			m_cHelpFrame.setPrintButtonVisible( false );
			m_cHelpFrame.setIconImage( getIconImage() );
			m_cHelpFrame.setMaxCache( 1 );
			m_cHelpFrame.setShowBase( "com/cyrerix/webform/helpdocs/" );
			m_cHelpIndex = new htmlHelpIndexFrame( "Web Form Designer Index", "com/cyrerix/webform/helpdocs/webform.idx", this, m_cHelpFrame, "jars/webform.jar" );
			m_cHelpIndex.setIconImage( getIconImage() );
		}
		return m_cHelpFrame;
	}

	/**
	 * retrieves the location of the ER4Y plug-in for MS IE.
	 * This is because it needs to be installed in order for the applet to run properly.
	 * The user may change this in the Options dialog.
	 */
	public static String getIEPluginAdress() {
		return ApplicationOptions.getIEPluginAdress();
	}

	/**
	 * retrieves the location of the jars folder, the actual path
	 * found in the resources manager.properties.
	 */
	public static String getJarsNameAndPath() {
		return resources.getString( JARS_NAME );
	}

	/** Retrieves the Look And Feel choosen by the user. */
	public static String getLookAndFeel() {
		return ApplicationOptions.getLookAndFeel();
	}

	/**
	 * Guarantees only one instance of this class is created by returning always
	 * the same instance of this class, creating if necessary.
	 */
	public static Manager getManager() {
		// Lazy and not synchronized; the first call must come from a single thread, which main
		// does.
		if( instance == null ) {
			instance = new Manager();
		}

		return instance;
	}

	/**
	 * retrieves the location of the ER4Y plug-in for Netscape.
	 * This is because it needs to be installed in order for the applet to run properly.
	 * The user may change this in the Options dialog.
	 */
	public static String getNetscapePluginAdress() {
		return ApplicationOptions.getNetscapePluginAdress();
	}

	/**
	 * Returns the actual size of the application, in pixels.
	 */
	public Dimension getPreferredSize() {
		return new Dimension( FRAME_SIZE_X, FRAME_SIZE_Y );
	}

	public View getSelectedView() {
		return (View) desktopPane.getSelectedInternalFrame();
	}

	/**
	 * The value comes from the resource bundle once and is then cached. A race can only make two
	 * threads read the same value.
	 */
	public static String getTmpDir() {
		// Note: no need to synchronize
		if( temporaryDirectory == null ) {
			temporaryDirectory = resources.getString( TMP_DIR );
		}
		return temporaryDirectory;
	}

	private Toolbar getToolbar() {
		// currentToolbar is created on first use. The load* toolbar methods below reach it through
		// getToolbar() before using the field directly.
		if( currentToolbar == null ) {
			currentToolbar = new Toolbar( this, resources );
		}
		return currentToolbar;
	}

	public boolean isBusy() {
		return _busy;
	}

	/** Verifies that a document is already loaded */
	public boolean isDocumentAlreadyLoaded( String absoluteName ) {
		// Locks documents so the scan does not overlap with adds and removes made under the same
		// lock. Names are compared exactly, so the same file spelled another way counts as not
		// loaded.
		synchronized( documents ) {
			// Note: iterating backwards to try and find the last opened document faster, 
			// assuming that the new document is the last one added.
			for( int index = documents.size() - 1; index >= 0; --index ) {
				if( ( (Document) documents.elementAt( index ) ).getName().equals( absoluteName ) )
					return true;
			}

			return false;
		}
	}

	/** indicates if the grid is shown according to the application options */
	public static boolean isGridVisible() {
		return ApplicationOptions.isGridVisible();
	}

	/** indicates if the invisible beans are shown in the windows */
	public static boolean isShowInvisibleBean() {
		return isShowInvisibleBean;
	}

	/**
	 * @param tbBarName  the name of the bean toolbar to load from the properties file.
	 */
	private void loadNewBeanToolbar( String tbBarName ) {
		// The bean toolbar takes row 1 across two columns, under the main toolbar (row 0, column
		// 0) and the multiple-selection toolbar (row 0, column 1).
		JComponent tlbBar = getToolbar().getBeanToolbar();
		if( tlbBar == null ) {
			tlbBar = currentToolbar.loadBeanToolbar( "beantoolbar" );
		}

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.weightx = 2;

		( (GridBagLayout) toolbarPane.getLayout() ).setConstraints( tlbBar, gridBagConstraints );
		// Adds 3 pixels of space above and below, around whatever border the toolbar already has.
		tlbBar.setBorder( new CompoundBorder( tlbBar.getBorder(), new EmptyBorder( 3, 0, 3, 0 ) ) );
		toolbarPane.add( tlbBar );
	}

	/**
	 * @param mtBarName  the name of the main toolbar to load from the properties file.
	 */
	private void loadNewMainToolbar( String mtBarName ) {
		JComponent tlbBar = getToolbar().getMainToolbar();

		if( tlbBar == null ) {
			tlbBar = currentToolbar.loadMainToolbar( "maintoolbar" );
		}

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridwidth = 1;

		tlbBar.setBorder( new CompoundBorder( tlbBar.getBorder(), new EmptyBorder( 3, 0, 3, 0 ) ) );
		( (GridBagLayout) toolbarPane.getLayout() ).setConstraints( tlbBar, gridBagConstraints );
		toolbarPane.add( tlbBar );
	}

	/**
	 * @param mtBarName  the name of the multiple selection toolbar to load from the properties file.
	 */
	private void loadNewMultipleSelectionToolbar( String mtBarName ) {
		JComponent tlbBar = getToolbar().getMultipleSelectionToolbar();

		if( tlbBar == null ) {
			tlbBar = currentToolbar.loadMultipleSelectionToolbar( "multipleSelectionToolbar" );
		}

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		tlbBar.setBorder( new CompoundBorder( tlbBar.getBorder(), new EmptyBorder( 3, 0, 3, 0 ) ) );
		( (GridBagLayout) toolbarPane.getLayout() ).setConstraints( tlbBar, gridBagConstraints );
		toolbarPane.add( tlbBar );
	}

	private void loadToolbars() {
		toolbarPane = new JPanel();

		toolbarPane.setLayout( new GridBagLayout() );
		// Glue in column 2 of row 0 takes the spare width, so the two toolbars on row 0 stay
		// packed to the left.
		Component glue = Box.createHorizontalGlue();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 2;
		gridBagConstraints.weightx = 1;
		( (GridBagLayout) toolbarPane.getLayout() ).setConstraints( glue, gridBagConstraints );
		toolbarPane.add( glue );
		contentPane.add( BorderLayout.NORTH, toolbarPane );
		loadNewMainToolbar( "maintoolbar" );
		loadNewMultipleSelectionToolbar( "multipleSelectionToolbar" );
		loadNewBeanToolbar( "beantoolbar" );
		toolbarPane.setVisible( true );
	}

	/**
	 * Application's entry point.
	 */
	public static void main( String command_line[] ) {
		// print the build date, taken from the jar file
		try {
			// Prints the jar's last modified time as the build time, or "Unknown" when the jar is
			// not on the search path.
			File fJar = Document.findJarInSearchPath( "webform.jar" );

			System.out.println( "Build: " + DateFormat.getDateTimeInstance().format( new Date( fJar.lastModified() ) ) );
		}
		catch( FileNotFoundException cNotFound ) {
			System.out.println( "Build: Unknown" );
		}
		SplashScreenThread splashScreen = new SplashScreenThread();
		splashScreen.show();

		// ensure that the VM is 1.1.2 or higher
		if( System.getProperty( "java.version" ).compareTo( "1.1.2" ) < 0 ) {
			System.out.println( "!!!WARNING: Swing must be run with a 1.1.2 or higher version VM!!!" );
		}

		// ensure that there is a directory we can write to, if not, let the user know
		File outDir = new File( getTmpDir() ).getAbsoluteFile();

		// try and force the directory to get built
		try {
			outDir.mkdirs();
		}
		catch( Exception e ) {}

		if( !outDir.isDirectory() ) {
			javax.swing.JOptionPane.showMessageDialog( null, resources.getString( "cantCreateDirMessage" ) + "\n\"" + outDir + "\"", resources.getString( "Title" ), javax.swing.JOptionPane.ERROR_MESSAGE );
			System.exit( 3 );
		}

		if( !outDir.canWrite() ) {
			javax.swing.JOptionPane.showMessageDialog( null, resources.getString( "cantWriteDirMessage" ) + "\n\"" + outDir + "\"", resources.getString( "Title" ), javax.swing.JOptionPane.ERROR_MESSAGE );
			System.exit( 3 );
		}

		Manager manager = getManager();

		manager.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
		manager.show();
		// an internal frame is selected only once it shows (Java 1.4 on): select the startup form now,
		// on the event thread, which paints the shown window
		final JInternalFrame[] frames = manager.desktopPane.getAllFrames();
		if( frames.length > 0 )
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					try {
						frames[0].setSelected( true );
					}
					catch( PropertyVetoException e ) {}
				}
			} );

		// set errStream to be standard error
		System.setErr( new PrintStream( errorStream ) );

		splashScreen.setVisible( false );
		splashScreen.dispose();
		manager.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}

	/** this opens the most recently accessed document */
	private void openLastDocument() {
		// With an empty MRU list a new blank view is created instead of opening a file.
		if( Manager.mostRecentlyUsed.size() < 1 ) {
			createNewView();
			return;
		}

		String file = (String) Manager.mostRecentlyUsed.elementAt( 0 );

		//   only open one file
		new OpenDocumentTask( file ).run();
	}

	/**
	 * Registers an Action for use with finding the action when the shortcuts are used.
	 * If the action has a non-null value for "beanName", then it is also a bean `Action'
	 * and its small icon is registered as the icon of that bean class.
	 */
	public void registerAction( String id, Action action ) {
		// A second registration with the same id replaces the first.
		commands.put( id, action );

		String beanName = (String) action.getValue( "beanName" );
		// If it isn't a bean name, then we can stop here.
		if( beanName != null ) {
			try {
				Icon icon = (Icon) action.getValue( Action.SMALL_ICON );
				Class bean = Class.forName( beanName );
				BeanWrapper.setIcon( bean, icon );
			}
			catch( ClassNotFoundException ev ) {
				if( DEBUG_TIME ) {
					System.out.print( "Manager.regsiterAction caught an exception: " );
					ev.printStackTrace( System.out );
				}
			}
		}
	}

	public void removeAction( String id ) {
		commands.remove( id );
	}

	/**
	 * stores the most recently used files into the given table.
	 * Each key is MRU_KEY followed by MRU_SEPARATOR and the position in the list.
	 */
	public static void saveMostRecentlyUsed( Hashtable properties ) {
		try {
			Enumeration mruFiles = Manager.mostRecentlyUsed.elements();
			int count = 0;

			while( mruFiles.hasMoreElements() ) {
				String mruFile = (String) mruFiles.nextElement();

				properties.put( MRU_KEY + MRU_SEPARATOR + count, mruFile );
				count++;
			}
		}
		catch( Exception e ) {
			if( DEBUG_TIME ) {
				System.out.println( "Warning! Got error:" );
				e.printStackTrace();
				System.out.println( "System ok" );
			}
		}
	}

	/**
	 * this selects a new internal frame (one subwindow)
	 */
	private void selectANewInternalFrame() {
		// Selects the first internal frame in component order that accepts selection. Iconified
		// frames are not JInternalFrame components and are skipped.
		int countLevel = desktopPane.getComponentCount();

		for( int count = 0; count < countLevel; count++ ) {
			Component comp = desktopPane.getComponent( count );

			if( comp instanceof JInternalFrame ) {
				try {
					( (JInternalFrame) comp ).setSelected( true );
					return;
				}
				catch( PropertyVetoException ev ) {}
			}
		}
	}

	/**
	 * Does nothing when the state is unchanged. Nested setBusy(true) calls are not counted, so the
	 * first setBusy(false) ends the busy state.
	 */
	public void setBusy( boolean value ) {
		if( value != _busy ) {
			_busy = value;
			if( _busy ) {
				// The glass pane is shown and takes focus, so keys and mouse clicks are blocked.
				// Focus goes back to the frame when busy ends.
				setCursor( WAIT_CURSOR );
				_glassPane.setVisible( true );
				_glassPane.requestFocus();
				_glassPane.setCursor( WAIT_CURSOR );
			}
			else {
				_glassPane.setCursor( DEFAULT_CURSOR );
				_glassPane.setVisible( false );
				requestFocus();
				setCursor( DEFAULT_CURSOR );
			}
		}
	}

	/** chooses the topmost view with the given file name */
	public void setSelectedView( String file ) {
		// Note: Iterating backwards to find the last opended document faster.
		JInternalFrame[] frames = desktopPane.getAllFrames();

		// Every internal frame is cast to View. The frame with the matching name is selected,
		// de-iconified and brought to front. Veto exceptions are ignored so each step is still
		// tried.
		for( int index = frames.length - 1; index >= 0; index-- ) {
			View candidate = (View) frames[index];

			if( candidate.getDocument().getName().equals( file ) ) {
				try {
					candidate.setSelected( true );
				}
				catch( PropertyVetoException ev ) {}
				try {
					candidate.setIcon( false );
				}
				catch( PropertyVetoException ev ) {}
				candidate.toFront();
				break;
			}
		}
	}

	/**
	 * Convenience method to save code used to go search for the selected tool.
	 * The tool to use is found by calling Tool.getCurrentTool().
	 * @see Tool
	 * @see View
	 */
	void updateCurrentTool() {
		updateCurrentTool( Tool.getCurrentTool() );
	}

	/**
	 * Convenience method to save code used to go search for the selected view.
	 * @see View
	 */
	public void updateCurrentTool( Tool tool ) {
		updateCurrentTool( getSelectedView(), tool );
	}

	/**
	 * Convenience method to save code used to go search for the tool to use.
	 * The tool to use is found by calling Tool.getCurrentTool().
	 * @see Tool
	 * @see View
	 */
	void updateCurrentTool( View view ) {
		updateCurrentTool( view, Tool.getCurrentTool() );
	}

	/**
	 * Convenience method to save code used to do pretty much that same thing for
	 * everything.
	 * @see Tool
	 * @see View
	 */
	void updateCurrentTool( View view, Tool tool ) {
		// The tool is installed first and the action states follow. Leaving SelectTool for any
		// other tool disables the bean editing actions. InsertTool keeps the bean group usable so
		// another bean can be chosen.
		tool.install( view );
		if( tool == SelectTool.instance ) {
			// With no windows open, the bean actions stay disabled.
			if( desktopPane.getComponentCount() != 0 ) {
				beansActionsStatus.enable();
			}
		}
		else {
			beansActionsStatus.disable();
			if( tool instanceof InsertTool ) {
				beanGroup.setEnabled( true );
			}
		}
	}

	/**
	 * Installs the tool matching the given action in the given view.
	 * Prefer updateCurrentTool(View, Tool).
	 */
	void updateCurrentTool( View view, Action action ) {
		Tool tool = null;

		// Actions are compared by identity with the registered ones. Any action other than the
		// arrow and run mode is treated as inserting a bean.
		if( action == commands.get( DEFAULT_ACTION_NAME ) ) {
			tool = SelectTool.instance;
		}
		else {
			beansActionsStatus.disable();
			if( action == commands.get( "tglRunMode" ) ) {
				tool = RunTool.instance;
			}
			else {
				tool = InsertTool.instance;
				beanGroup.setEnabled( true );
			}
		}
		updateCurrentTool( view, tool );
	}

	/**
	 * Installs the tool matching the given action in the selected view.
	 * Prefer updateCurrentTool(Tool tool).
	 */
	void updateCurrentTool( Action action ) {
		updateCurrentTool( getSelectedView(), action );
	}

	private void updateProperties() {
		//update to avoid strange states
		View selectedView = getSelectedView();

		if( selectedView != null ) {
			// Bean properties are shown again only when the selected view changes, not on every
			// activation.
			if( viewLinkedToGrid != selectedView ) {
				viewLinkedToGrid = selectedView;
				selectedView.showBeanProperties();
			}
		}
	}

	public void updateUI() {
		// Updating the component tree resets the divider, so its position is saved first and
		// restored after.
		int position = horizontalSplitPane.getDividerLocation();

		SwingUtilities.updateComponentTreeUI( getManager().getRootPane() );
		horizontalSplitPane.setDividerLocation( position );

		Color color = (Color) UIManager.getDefaults().get( "Panel.background" );
		rightPane.setBackground( color );
		desktopPane.setBackground( color );
		messageArea.setBackground( color );

		if( verticalSplitPane.getDividerSize() < MINIMUM_DIVIDER_SIZE ) {
			verticalSplitPane.setDividerSize( MINIMUM_DIVIDER_SIZE );
		}
	}

	/** If the user tries to close the application, do it only after storing information */
	protected static final class AppCloser extends WindowAdapter {
		private final Manager manager;

		protected AppCloser( Manager manager ) {
			this.manager = manager;
		}

		public void windowClosing( WindowEvent ev ) {
			// The exit runs later on the event thread, after the current window event has
			// finished.
			SwingUtilities.invokeLater( new ExitProgram( manager ) );
		}

		public void windowOpened( WindowEvent ev ) {
			// Sets the divider again now that the window is shown and its sizes are final.
			manager.horizontalSplitPane.setDividerLocation( Manager.DIVIDER_LOCATION_Y );
		}
	}

	/** the task to open a given file */
	private class OpenDocumentTask implements Runnable {
		// the name for the document
		private String _fileName;

		OpenDocumentTask( String fileName ) {
			_fileName = fileName;
		}

		public void run() {
			// A file that is already open is brought to front and moved up the MRU list instead of
			// being loaded twice.
			if( ( isDocumentAlreadyLoaded( _fileName ) ) ) {
				setSelectedView( _fileName );
				mostRecentlyUsed.add( _fileName );
				return;
			}

			// The UI stays blocked during the load and is released in finally, even when the load
			// fails.
			setBusy( true );

			try {
				Document doc = Document.load( Manager.this, _fileName );

				documents.addElement( doc );

				createNewView( doc );
			}
			catch( Exception exp ) {
				Object[] args = { _fileName };

				output.appendLocalized( "manager_openFile", args );
				if( DEBUG_TIME ) {
					exp.printStackTrace( output );
					output.println( "System ok" );
				}
				String message = exp.getMessage();

				if( message != null ) {
					output.println( message );
				}
			}
			finally {
				setBusy( false );
			}
		}
	}

	/** this handles the event of saving a document into a certain file name */
	private static class SaveDocumentTask implements Runnable {
		// the document that is to be saved 
		private Document _doc;
		// the file to which the document is to be saved
		private String _file;

		public SaveDocumentTask( Document doc, String file ) {
			_doc = doc;
			_file = file;
		}

		public void run() {
			// The manager is busy for the whole save and released in finally. Exceptions other
			// than IOException are not caught here.
			getManager().setBusy( true );

			try {
				_doc.save( _file );
			}
			catch( IOException ev ) {
				String message = ev.getMessage();

				if( message == null ) {
					message = "";
				}
				Object[] args = { message };

				output.appendLocalized( "manager_cantSaveDocument", args );
				if( DEBUG_TIME ) {
					ev.printStackTrace( output );
					output.println( "System ok" );
				}
				String ev_message = ev.getMessage();

				if( ev_message != null ) {
					output.println( ev_message );
				}
			}
			finally {
				getManager().setBusy( false );
			}
		}
	}

	/* Class to handle whenever the user wants to view the Applet in a browser */
	private static final class ViewInBrowserTask implements Runnable {
		// the document that is to be viewed in the browser
		private Document toView;

		/**
		 * Stores the document that is to be viewed in IE/Netscape */
		public ViewInBrowserTask( Document toView ) {
			this.toView = toView;
		}

		public void run() {
			// find a temporary file name that does not exist already
			try {
				String outputLocation = null;

				while( outputLocation == null ) {
					// Tries random names applet0.html to applet99.html until one does not exist.
					// If all 100 exist, this loop never ends.
					File attemptedLocation = new File( getTmpDir(), "applet" + (int) ( Math.random() * 100 ) + ".html" );

					if( !attemptedLocation.exists() ) {
						outputLocation = attemptedLocation.getAbsolutePath();
					}
				}
				try {
					// The files that publishing will create are recorded first, so ExitProgram
					// deletes them at shutdown. An IOException here still lets publishing go on.
					filesToDelete.addAll( toView.getCreatedFileNamesOnPublish( outputLocation ) );
				}
				catch( IOException ev ) {}
				toView.publish( outputLocation );

				// hand the page to the browser: native on Windows, elsewhere the applet host stand-in
				String url = new File( outputLocation ).toURI().toString();
				NativeInterfaceI browser = System.getProperty( "os.name" ).startsWith( "Windows" )
					? new WindowsNative()
					: (NativeInterfaceI) Class.forName( "applethost.PageHostNative" ).newInstance();
				browser.startBrowser( url );
			}
			catch( Exception e ) {}
		}
	}

	/**
	 * This class is an error stream that is initially buffered and then handled by
	 * the text area when it is set to known.
	 */
	private static class ErrorStream extends OutputStream {
		/** the Manager to which this ErrorStream corrsponds */
		private final Manager manager;
		/** the output, either buffered or to the text area of messageArea */
		OutputStream output;

		/**
		 * Creates an output stream that writes data to a buffer until told otherwise
		 * by calling setTextOutput
		 */
		ErrorStream( Manager manager ) {
			this.manager = manager;
			output = new ByteArrayOutputStream();
		}

		/** closes this stream */
		public void close() {
			try {
				output.close();
			}
			catch( Exception ev ) {}
		}

		/** flushes this stream */
		public void flush() {
			try {
				output.flush();
			}
			catch( Exception ev ) {}
		}

		/** tells the error stream that it should send its output to the given text area */
		public void setTextOutput( JTextArea area ) {
			// Flushes the text buffered so far into the area, in the platform default charset,
			// then sends all later output straight to the area.
			area.append( output.toString() );
			output = new TextAreaStream( this, area );
		}

		/** write the given integer to the stream as a close to ISO Latin 1 encoded character */
		public void write( int b ) {
			// All write errors are swallowed, so reporting errors can never throw.
			try {
				output.write( b );
			}
			catch( Exception ev ) {}
		}

		/** writes the given bytes to the stream */
		public void write( byte b[] ) {
			try {
				output.write( b );
			}
			catch( Exception ev ) {}
		}

		/** writes the given number of bytes from the array starting from the given offset */
		public void write( byte b[], int off, int len ) {
			try {
				output.write( b, off, len );
			}
			catch( Exception ev ) {}
		}

		private static class TextAreaStream extends OutputStream implements java.awt.event.KeyListener {
			private final ErrorStream errorStream;
			// the text area for which the messages are to be shown 
			private final JTextArea output;

			/** creates a stream that writes error messages to the given error stream */
			public TextAreaStream( ErrorStream stream, JTextArea output ) {
				this.errorStream = stream;
				this.output = output;
				// The message area is not editable. This listener lets Delete and Ctrl+X still
				// remove text by making it editable for just that one edit.
				this.output.addKeyListener( this );
			}

			/** closes this stream */
			public void close() {}

			/** flushes this stream */
			public void flush() {
				output.setCaretPosition( output.getText().length() );
			}

			/** Delete removes the selected text, Ctrl+X cuts it */
			public void keyPressed( java.awt.event.KeyEvent ev ) {
				if( ev.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE ) {
					output.setEditable( true );
					output.replaceSelection( "" );
					output.setEditable( false );
					ev.consume();
				}
				else if( ( ev.getKeyCode() == java.awt.event.KeyEvent.VK_X ) && ev.isControlDown() ) {
					output.setEditable( true );
					output.cut();
					output.setEditable( false );
					ev.consume();
				}
			}

			/** nothing to do for key released */
			public void keyReleased( java.awt.event.KeyEvent ev ) {}

			/** nothing to do for key typed */
			public void keyTyped( java.awt.event.KeyEvent ev ) {}

			/** write a character to the stream */
			public void write( int b ) {
				// Each byte becomes its own string, so a multi-byte character written one byte at
				// a time shows up garbled.
				byte[] bytes = new byte[1];

				bytes[0] = (byte) b;
				String output_string = new String( bytes );

				output.append( output_string );
			}

			/** writes the given bytes to the stream */
			public void write( byte b[] ) {
				output.append( new String( b ) );
			}

			/** writes the given number of bytes from the array starting from the given offset */
			public void write( byte b[], int off, int len ) {
				output.append( new String( b, off, len ) );
			}
		}
	}

	/**
	 * This listener monitors changes to the selected Bean, and updates the showing
	 * and enabled state of actions concerned with # of selected Beans
	 */
	class BeansActionsStatus implements ViewListenerI {
		private boolean pasteActionEnabled;
		private int rightPaneDividerLocation;
		// set first time disable called. (Can be called a few times at the beginig) 
		private boolean firstTime = true;

		public void beanCopied( View cView, BeanWrapper cBean ) {}

		public void coyingBean( View cView, BeanWrapper cBean ) {}

		/*
		 * This method will disable the following actions:
		 * cut, copy, delete, setSelectionToFront, setSelectionToBack, paste,
		 * the bean group and the layout actions
		 */
		public void disable() {
			// After the first disable, enable() is allowed to act. Until then it does nothing.
			firstTime = false;
			( (Action) commands.get( "cut" ) ).setEnabled( false );
			( (Action) commands.get( "copy" ) ).setEnabled( false );
			( (Action) commands.get( "delete" ) ).setEnabled( false );
			( (Action) commands.get( "setSelectionToFront" ) ).setEnabled( false );
			( (Action) commands.get( "setSelectionToBack" ) ).setEnabled( false );

			Action pasteAction = (Action) commands.get( "paste" );

			// The paste state is remembered so that enable() restores it rather than always
			// turning paste on.
			pasteActionEnabled = pasteAction.isEnabled();
			pasteAction.setEnabled( false );
			beanGroup.setEnabled( false );
			//not destroy the its value but deactivate it
			PropEvtSheet.setPropGridCurrentCell();
			if( rightPane.isVisible() )
				rightPaneDividerLocation = verticalSplitPane.getDividerLocation();
			rightPane.setVisible( false );
			multipleSelectionActionManager.disableActions();
		}

		/**
		 * This method will enable the following actions, if they exist:
		 * cut, copy, delete, setSelectionToFront, setSelectToBack, paste, 
		 */
		public void enable() {
			// Acts only in design mode with a selected view, and only after disable() has run
			// once. Cut and delete also need a removable selection.
			if( !firstTime && getSelectedView() != null && Tool.getCurrentTool() == SelectTool.instance ) {
				View view = getSelectedView();
				if( view != null ) {
					if( view.getCurrentFocus().isRemovable() ) {
						( (Action) commands.get( "cut" ) ).setEnabled( true );
						( (Action) commands.get( "delete" ) ).setEnabled( true );
					}
				}

				( (Action) commands.get( "copy" ) ).setEnabled( true );
				( (Action) commands.get( "paste" ) ).setEnabled( pasteActionEnabled );
				( (Action) commands.get( "setSelectionToBack" ) ).setEnabled( true );
				( (Action) commands.get( "setSelectionToFront" ) ).setEnabled( true );
				beanGroup.setEnabled( true );
				multipleSelectionActionManager.update();
				if( !rightPane.isVisible() ) {
					rightPane.setVisible( true );
					// since Java 1.4 the split pane gives a hidden pane's room away: put the divider back
					verticalSplitPane.setDividerLocation( rightPaneDividerLocation );
				}
			}
		}

		/** see ViewListenerI
		@see ViewListenerI
		 */
		public void focusChanged( Selection newFocus ) {
			// Cut and delete follow whether the newly focused selection can be removed.
			if( !newFocus.isRemovable() ) {
				disableAction( "cut" );
				disableAction( "delete" );
			}
			else {
				enableAction( "cut" );
				enableAction( "delete" );
			}
			multipleSelectionActionManager.update( newFocus );
		}
	} // end of BeansActionsStatus class

	/**
	 * Tracks which actions to show when one or several Beans are selected.
	 * Alignements and equal spaces tools are needed is several beans are selected, 
	 * it is not needed if only one Bean is selected. <br>
	 * This wasn't in BeansActionsStatus because BeansActionsStatus uses View listener 
	 * while MultipleSelectionActionManager uses Selection listener.
	 */
	final class MultipleSelectionActionManager {
		/** Disables all the actions corrsponding to the layout function. */
		public void disableActions() {
			setEnableAlignementTools( false );
			setEnableEvenlySpaceTools( false );
			setEnableResizeTools( false );
		}

		/** Sets enable or disable the different alignement tools. */
		private void setEnableAlignementTools( boolean newState ) {
			try {
				( (Action) commands.get( "alignLeft" ) ).setEnabled( newState );
				( (Action) commands.get( "alignTop" ) ).setEnabled( newState );
				( (Action) commands.get( "alignRight" ) ).setEnabled( newState );
				( (Action) commands.get( "alignBottom" ) ).setEnabled( newState );
				( (Action) commands.get( "centerVertically" ) ).setEnabled( newState );
				( (Action) commands.get( "centerHorizontally" ) ).setEnabled( newState );
			}
			catch( Exception ev ) {
				if( DEBUG_TIME ) {
					ev.printStackTrace( output );
					output.println( "System ok" );
				}
			}
		}

		/** Sets enable or disable the different evenly spacing tools. */
		private void setEnableEvenlySpaceTools( boolean newState ) {
			try {
				( (Action) commands.get( "equalHorizontalDistance" ) ).setEnabled( newState );
				( (Action) commands.get( "equalVerticalDistance" ) ).setEnabled( newState );
			}
			catch( Exception ev ) {
				if( DEBUG_TIME ) {
					System.out.println( "Warning! Got error:" );
					ev.printStackTrace( System.out );
				}
			}
		}

		/** Sets enable or disable the different resizing tools. */
		private void setEnableResizeTools( boolean newState ) {
			try {
				( (Action) commands.get( "sameHorizontalSize" ) ).setEnabled( newState );
				( (Action) commands.get( "sameVerticalSize" ) ).setEnabled( newState );
			}
			catch( Exception ev ) {
				if( DEBUG_TIME ) {
					ev.printStackTrace( output );
					output.println( "System ok" );
				}
			}
		}

		/** Update the state of all actions related to bean selection. */
		public void update() {
			View cur_view = getSelectedView();

			if( cur_view != null ) {
				update( cur_view.getCurrentFocus() );
			}
			else {
				disableActions();
			}
		}

		/** Update the state of all actions related to bean selection. */
		public void update( Selection newFocus ) {
			// if more than one bean is selected.
			if( newFocus.size() > 1 ) {
				// enable alignement tools (needs two or more beans to work.)
				setEnableAlignementTools( true );
				// enable resizing tool (needs two or more beans to work.)
				setEnableResizeTools( true );
				/* Enable evenly spacing tools only when three or more beans are selected. */
				if( newFocus.size() > 2 ) {
					setEnableEvenlySpaceTools( true );
				}
				else {
					setEnableEvenlySpaceTools( false );
				}
			}
			else {
				disableActions();
			}
		}
	}

	/**
	 * DocumentListener turns on and off the SAVE toolbar button and menubar button.
	 * If there is not a dirty bean, the SAVE is disabled, if a dirty bean exists, 
	 * SAVE is enabled
	 */
	private static class DocumentListener implements DocumentListenerI {
		DocumentListener() {}

		public void documentChanged( Document source ) {
			View cur_view = getManager().getSelectedView();

			// Only the document of the selected view changes the save action, so a change in a
			// background window leaves save as it is.
			if( ( cur_view != null ) && ( cur_view.getDocument() == source ) ) {
				getManager().getAction( "save" ).setEnabled( true );
			}
		}

		/** the name of the document has been changed */
		public void documentNameChanged( Document source, String newName ) {}

		/** the document has been saved to the given file */
		public void documentSaved( Document source ) {
			View cur_view = getManager().getSelectedView();

			if( ( cur_view != null ) && ( cur_view.getDocument() == source ) ) {
				if( !source.isDirty() )
					getManager().getAction( "save" ).setEnabled( false );
			}
		}

		public void savingDocument( Document source ) {}

		public void wrapperDeleted( Document source, Container parent, BeanWrapper child ) {}

		public void wrapperInserted( Document source, Container parent, BeanWrapper child ) {}
	}

	/** the internal frame needs an own listener. */
	private class CInternalFrameListener implements InternalFrameListener {
		CInternalFrameListener() {}

		private int getNbOfNonIconifiedFrames() {
			int nbIframe = 0;

			// This counts every JInternalFrame child. Iconified frames are desktop icons, not
			// JInternalFrame components, so they are left out.
			for( int count = desktopPane.getComponentCount() - 1; count >= 0; count-- ) {
				if( desktopPane.getComponent( count ) instanceof javax.swing.JInternalFrame )
					nbIframe++;
			}

			return nbIframe;
		}

		public void internalFrameActivated( InternalFrameEvent ev ) {
			Manager.NEW_WINDOW_NAME = ( (JInternalFrame) ev.getSource() ).getTitle();
			if( Tool.getCurrentTool() != RunTool.instance ) {
				beansActionsStatus.enable();
			}

			View cur_view = getSelectedView();

			if( cur_view != null ) {
				// The document name is compared with == against "", an identity test and not a
				// string comparison.
				if( cur_view.isDirty() || cur_view.getDocument().getName() == "" ) {
					( (Action) commands.get( "save" ) ).setEnabled( true );
				}
				else {
					( (Action) commands.get( "save" ) ).setEnabled( false );
				}
			}
			else {
				( (Action) commands.get( "save" ) ).setEnabled( false );
			}
			( (Action) commands.get( "save_as" ) ).setEnabled( true );
			( (Action) commands.get( "publish" ) ).setEnabled( true );
			( (Action) commands.get( "tglDesignMode" ) ).setEnabled( true );
			( (Action) commands.get( "tglRunMode" ) ).setEnabled( true );
			( (Action) commands.get( "isInvisibleBeans" ) ).setEnabled( true );
			updateProperties();
			updateCurrentTool();

			ToggleAction grid = (ToggleAction) commands.get( "isGrid" );
			ToggleAction invisible = (ToggleAction) commands.get( "isInvisibleBeans" );

			if( Tool.getCurrentTool() != RunTool.instance ) {
				grid.setEnabled( true );
				invisible.setEnabled( true );
			}
			// The grid and invisible-bean toggles show the settings of the activated view.
			if( ( (View) ev.getSource() ).isGridVisible() ) {
				grid.putValue( "selected", Boolean.TRUE );
			}
			else {
				grid.putValue( "selected", Boolean.FALSE );
			}
			if( ( (View) ev.getSource() ).isShowInvisibleBeans() ) {
				invisible.putValue( "selected", Boolean.TRUE );
			}
			else {
				invisible.putValue( "selected", Boolean.FALSE );
			}
			updateWindowsStatus();
			beansActionsStatus.enable();
		}

		public void internalFrameClosed( InternalFrameEvent ev ) {
			View closed = (View) ev.getSource();
			Document doc = closed.getDocument();

			// The document is dropped along with its view, so isDocumentAlreadyLoaded stops
			// matching it.
			documents.removeElement( doc );
			desktopPane.remove( closed );

			if( desktopPane.getComponentCount() == 0 ) {
				beansActionsStatus.disable();
				( (Action) commands.get( "close" ) ).setEnabled( false );
				( (Action) commands.get( "save" ) ).setEnabled( false );
				( (Action) commands.get( "save_as" ) ).setEnabled( false );
				( (Action) commands.get( "publish" ) ).setEnabled( false );
				( (Action) commands.get( "tglDesignMode" ) ).setEnabled( false );
				( (Action) commands.get( "tglRunMode" ) ).setEnabled( false );
				( (Action) commands.get( "isInvisibleBeans" ) ).setEnabled( false );
				( (Action) commands.get( "close_all" ) ).setEnabled( false );
			}
			updateWindowsStatus();
			desktopPane.repaint();
			// If no window remains selected after a close, another open window is selected.
			if( getSelectedView() == null ) {
				selectANewInternalFrame();
			}
		}

		public void internalFrameClosing( InternalFrameEvent ev ) {}

		public void internalFrameDeactivated( InternalFrameEvent event ) {
			updateProperties();
			updateCurrentTool();

			View cur_view = getSelectedView();

			if( cur_view != null ) {
				if( cur_view.isDirty() || cur_view.getDocument().getName() == "" ) {
					( (Action) commands.get( "save" ) ).setEnabled( true );
				}
				else {
					( (Action) commands.get( "save" ) ).setEnabled( false );
				}
			}
			else {
				( (Action) commands.get( "save" ) ).setEnabled( false );
			}

			ToggleAction grid = (ToggleAction) commands.get( "isGrid" );
			ToggleAction invisible = (ToggleAction) commands.get( "isInvisibleBeans" );

			grid.setEnabled( false );
			invisible.setEnabled( false );
			// With no active view, the toggles show the global defaults and are disabled.
			if( isGridVisible() ) {
				grid.putValue( "selected", Boolean.TRUE );
			}
			else {
				grid.putValue( "selected", Boolean.FALSE );
			}
			if( isShowInvisibleBean() ) {
				invisible.putValue( "selected", Boolean.TRUE );
			}
			else {
				invisible.putValue( "selected", Boolean.FALSE );
			}
			updateWindowsStatus();
			beansActionsStatus.disable();
		}

		public void internalFrameDeiconified( InternalFrameEvent event ) {}

		/**
		 * Selects another frame after iconifying. getSelectedView() is always a JInternalFrame
		 * when not null, so both branches do the same.
		 */
		public void internalFrameIconified( InternalFrameEvent event ) {
			View cur_view = getSelectedView();

			if( cur_view == null ) {
				selectANewInternalFrame();
			}
			else {
				if( cur_view instanceof JInternalFrame )
					selectANewInternalFrame();
			}
		}

		public void internalFrameOpened( InternalFrameEvent ev ) {}

		public void updateWindowsStatus() {
			// the CLOSE and CLOSE_ALL items
			if( desktopPane.getComponentCount() > 0 ) {
				( (Action) commands.get( "close" ) ).setEnabled( true );
				( (Action) commands.get( "close_all" ) ).setEnabled( true );
			}
			else {
				( (Action) commands.get( "close" ) ).setEnabled( false );
				( (Action) commands.get( "close_all" ) ).setEnabled( false );
			}

			// update the NEXT and PREVIOUS items
			if( desktopPane.getComponentCount() > 1 ) {
				( (Action) commands.get( "next" ) ).setEnabled( true );
				( (Action) commands.get( "previous" ) ).setEnabled( true );
			}
			else {
				( (Action) commands.get( "next" ) ).setEnabled( false );
				( (Action) commands.get( "previous" ) ).setEnabled( false );
			}

			int nbOfNonIconifiedFrames = getNbOfNonIconifiedFrames();

			// update the ICONS item
			if( nbOfNonIconifiedFrames > 0 ) {
				( (Action) commands.get( "icons" ) ).setEnabled( true );
			}
			else {
				( (Action) commands.get( "icons" ) ).setEnabled( false );
			}

			// update the CASCADE, TILE_SIDE and TILE_TOP items
			if( nbOfNonIconifiedFrames > 1 ) {
				( (Action) commands.get( "cascade" ) ).setEnabled( true );
				( (Action) commands.get( "tile_top" ) ).setEnabled( true );
				( (Action) commands.get( "tile_side" ) ).setEnabled( true );
			}
			else {
				( (Action) commands.get( "cascade" ) ).setEnabled( false );
				( (Action) commands.get( "tile_top" ) ).setEnabled( false );
				( (Action) commands.get( "tile_side" ) ).setEnabled( false );
			}
		}
	}

	/** this class runs when the application shuts down, it makes sure to perform actions such as saving options */
	private static class ExitProgram extends Thread {
		private final Manager manager;

		public ExitProgram( Manager manager ) {
			this.manager = manager;
		}

		/**
		 * Each view may refuse to close, e.g. when the user cancels saving; any refusal cancels
		 * the whole exit. After that: published temp files are deleted, the pool is stopped,
		 * options and MRU list are saved, and the program exits.
		 */
		public void run() {
			JInternalFrame[] frames = manager.desktopPane.getAllFrames();

			for( int i = 0; i < frames.length; i++ ) {
				if( ( (View) frames[i] ).onInternalFrameClosing() == false ) {
					return;
				}
			}

			// delete the temporary files created
			Iterator iter = filesToDelete.iterator();

			while( iter.hasNext() ) {
				try {
					new File( (String) iter.next() ).delete();
				}
				catch( Exception e ) {}
			}

			threadPool.dispose();

			// save the MRU list

			try {
				// The options file is rewritten from scratch. The MRU keys saved here are the ones
				// the static block reads back at startup.
				BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream( Manager.MRU_FILE ) );
				try {
					Properties properties = new Properties();

					ApplicationOptions.saveOptions( properties );
					saveMostRecentlyUsed( properties );
					properties.save( out, "Web Form Designer options:" );
				}
				catch( Exception e ) {
				}
				finally {
					//release the file
					out.close();
				}
			}
			catch( Exception e ) {
				if( DEBUG_TIME ) {
					e.printStackTrace( output );
					output.println( "System ok" );
				}
			}

			System.exit( 0 );
		}
	}

	/** this class controls all actions that can be done in the the application */
	final class ActionExecutor {
		public void insertBeanAction( String clsName, Icon beanIcon ) {
			updateCurrentTool( InsertTool.instance );
			InsertTool.instance.setBeanName( clsName, beanIcon );
		}

		public void onAboutAction() {
			// this shows up the "About" window
			AboutDialog.show();
		}

		public void onAlignBottom() {
			SelectTool.instance.alignBottom();
		}

		public void onAlignLeft() {
			SelectTool.instance.alignLeft();
		}

		public void onAlignRight() {
			SelectTool.instance.alignRight();
		}

		public void onAlignTop() {
			SelectTool.instance.alignTop();
		}

		public void onCascadeAction() {
			desktopPane.cascade();
		}

		public void onCenterHorizontally() {
			SelectTool.instance.centerHorizontally();
		}

		public void onCenterVertically() {
			SelectTool.instance.centerVertically();
		}

		public void onClearMessagesAction() {
			if( messageArea == null ) {
				return;
			}
			// Clears the whole text, from offset 0 to its current length.
			messageArea.replaceRange( "", 0, messageArea.getText().length() );
		}

		// the CLOSE menu item
		public void onCloseAction() {
			View selectedWindow = getSelectedView();

			if( selectedWindow == null ) {
				return;
			}

			try {
				selectedWindow.setClosed( true );
			}
			catch( PropertyVetoException ev ) {
				javax.swing.JOptionPane.showMessageDialog( null, resources.getString( "manager_cantCloseWindow" ), resources.getString( "manager_errorDialogTitle" ), JOptionPane.ERROR_MESSAGE );
			}
		}

		// the CLOSE_ALL menu item
		public void onClose_allAction() {
			JInternalFrame[] frames = desktopPane.getAllFrames();

			// Windows close last to first. A vetoed window shows an error and the rest are still
			// tried.
			for( int index = frames.length - 1; index >= 0; index-- ) {
				try {
					frames[index].setClosed( true );
				}
				catch( PropertyVetoException ev ) {
					javax.swing.JOptionPane.showMessageDialog( null, resources.getString( "manager_cantCloseWindow" ), resources.getString( "manager_errorDialogTitle" ), JOptionPane.ERROR_MESSAGE );
				}
			}
		}

		public void onContentsAction() {

			getHelpFrame();
			if( m_cHelpFrame != null ) {
				m_cHelpFrame.setLocation( 200, 75 );
				m_cHelpFrame.show( "webform.html" );
			}
		}

		public void onCopyAction() {
			// Assumes a selected view. These actions are enabled only while one is active.
			getSelectedView().copy();
			//leave a item to paste if the copy command was done.
			enableAction( "paste" );
		}

		public void onCutAction() {
			getSelectedView().cut();
			//leave a item to paste if the cut command was done.
			enableAction( "paste" );
		}

		public void onDeleteAction() {
			getSelectedView().deleteSelection();
		}

		public void onDesignModeAction() {
			View view = getSelectedView();

			if( view != null ) {
				beansActionsStatus.enable();
				view.updateFocus();
				( (Action) commands.get( "isGrid" ) ).setEnabled( true );
				getAction( "isInvisibleBeans" ).setEnabled( true );
			}

			// Going back to design mode installs the tool for the current bean group choice. The
			// two toggles swap shortcut values, so the one key works only on the mode not
			// currently active.
			updateCurrentTool( beanGroup.getCurrentAction() );
			( (Action) commands.get( "tglDesignMode" ) ).putValue( "shortcut", new Integer( 65535 ) );
			( (Action) commands.get( "tglRunMode" ) ).putValue( "shortcut", new Integer( 119 ) );
		}

		// EXIT menu item
		public void onExitAction() {
			SwingUtilities.invokeLater( new ExitProgram( Manager.this ) );
		}

		// Show and hide grid.
		public void onHideGridAction( ToggleAction action ) {
			View view = getSelectedView();

			if( view != null ) {
				view.setGridVisible( ( (Boolean) action.getValue( "selected" ) ).booleanValue() );
			}
		}

		public void onIndexAction() {

			getHelpFrame();
			if( m_cHelpIndex != null ) {
				m_cHelpIndex.setLocation( 200, 75 );
				m_cHelpIndex.setVisible( true );
			}
		}

		// the ShowIvisibleBeans menu item
		public void onInvisibleBeanAction() {
			JInternalFrame[] frames = desktopPane.getAllFrames();

			//update ivisible beans state for new windows
			isShowInvisibleBean = !isShowInvisibleBean;
			for( int i = frames.length - 1; i >= 0; i-- ) {
				( (View) frames[i] ).setShowInvisibleBeans( isShowInvisibleBean );
			}
		}

		public void onMRUAction( JMenuItem item ) {
			// the menu item's "name" is the file path
			String file = item.getName();

			// Opens on the thread pool. OpenDocumentTask sets busy itself.
			threadPool.scheduleTask( new OpenDocumentTask( file ) );
		}

		// the MINIMIZE_ALL menu item
		public void onMinimizeAction() {
			JInternalFrame[] frames = desktopPane.getAllOpenedFrames();

			for( int count = frames.length - 1; count >= 0; count-- ) {
				try {
					frames[count].setIcon( true );
				}
				catch( PropertyVetoException exp ) {}
			}
		}

		public void onNewAction() {
			// if it isn't in design mode, go to design mode.
			if( Tool.currentTool == RunTool.instance ) {
				( (Action) commands.get( "tglDesignMode" ) ).actionPerformed( new ActionEvent( this, 0, "New document" ) );
			}
			createNewView();
		}

		public void onOpenAction() {
			FileDialog box = new FileDialog( getManager(), resources.getString( "openDialogTitle" ), FileDialog.LOAD );

			// The directory is remembered only by save-as and publish; open never updates it.
			if( m_strPreviousDirectory.compareTo( "" ) != 0 ) {
				box.setDirectory( m_strPreviousDirectory );
			}

			box.setFile( "*.applet" );
			box.show();

			if( box.getFile() == null ) {
				return;
			}
			File loadFile = new File( box.getDirectory(), box.getFile() );

			if( !( loadFile.exists() ) ) {
				javax.swing.JOptionPane.showMessageDialog( getManager(), loadFile.getPath() + " " + resources.getString( "error_open_notfound" ), resources.getString( "title_open" ), JOptionPane.ERROR_MESSAGE );
				return;
			}
			threadPool.scheduleTask( new OpenDocumentTask( loadFile.getPath() ) );
		}

		// the OPTIONS counter menu item
		public void onOptionsAction() {
			SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    new ApplicationOptions().setVisible( true );
                    // The MRU capacity and the grid settings of every open view are brought in
                    // line with whatever the options dialog left.
                    mostRecentlyUsed.setCapacity( ApplicationOptions.getNBOfMRUToShow() );

                    Color colorGrid = ColorSelectionList.getColorFromString( ApplicationOptions.getGridColor() );
                    JInternalFrame[] frames = desktopPane.getAllFrames();

                    for( int count = frames.length - 1; count >= 0; count-- ) {
                        View frame = (View) frames[count];

                        frame.setGridColor( colorGrid );
                        frame.setGridCellsDimensions( new Dimension( ApplicationOptions.getDistanceBetweenGridDivisions(), ApplicationOptions.getDistanceBetweenGridDivisions() ) );
                        frame.setGridVisible( ApplicationOptions.isGridVisible() );
                    }
                    // update the grid state 
                    if( ApplicationOptions.isGridVisible() ) {
                        ( (Action) commands.get( "isGrid" ) ).putValue( "selected", Boolean.TRUE );
                    }
                    else {
                        ( (Action) commands.get( "isGrid" ) ).putValue( "selected", Boolean.FALSE );
                    }
                }
			} );
		}

		public void onPasteAction() {
			getSelectedView().paste();
		}

		// Prints the current applet document
		public void onPrintAction() {
			// no printing supported
		}

		// the PUBLISH counter menu item
		public void onPublishAction() {
			// Busy for the whole dialog and publish. Each early return still goes through finally
			// and setBusy(false).
			setBusy( true );
			try {
				String fileName = "";

				View view = getSelectedView();
				if( view == null ) {
					return;
				}

				Document document = view.getDocument();
				if( document == null ) {
					return;
				}

				FileDialog box = new FileDialog( getManager(), resources.getString( "manager_saveAsTitle" ), FileDialog.SAVE );
				boolean needToConfirm = false;
				String proposedName = document.getName();

				if( proposedName.length() == 0 ) {
					proposedName = Manager.NEW_WINDOW_NAME;
				}
				else {
					// Cuts at the first dot, e.g. "c:\dir.x\form.applet" becomes "c:\dir.html".
					// Names without a dot, or starting with one, are kept as they are.
					int dotPosition = proposedName.indexOf( "." );

					if( dotPosition > 0 ) {
						proposedName = proposedName.substring( 0, dotPosition ) + ".html";
					}
				}

				box.setDirectory( m_strPreviousDirectory );
				box.setFile( proposedName );
				box.show();

				if( box.getDirectory() != null ) {
					m_strPreviousDirectory = box.getDirectory();
				}

				String file = box.getFile();

				if( file == null ) {
					return;
				}
				// A typed name without .html gets it added. Only then is the user asked before
				// overwriting, because the dialog had checked the name without the suffix.
				if( !file.endsWith( ".html" ) ) {
					file = file.concat( ".html" );
					needToConfirm = true;
				}
				File toSave = new File( box.getDirectory(), file );

				if( toSave != null ) {
					try {
						// The canonical path is used when possible. If that fails, the absolute
						// path is used and the error is reported.
						fileName = toSave.getCanonicalPath();
					}
					catch( IOException ev ) {
						String message = ev.getMessage();

						if( message == null ) {
							message = "";
						}
						Object[] args = { message };

						output.appendLocalized( "manager_couldntSaveAs", args );
						if( DEBUG_TIME ) {
							ev.printStackTrace( output );
							output.println( "System ok" );
						}
						String exp_message = ev.getMessage();

						if( exp_message != null ) {
							output.println( exp_message );
						}
						fileName = toSave.getAbsolutePath();
					}
				}
				if( needToConfirm && toSave != null && toSave.exists() ) {
					if( javax.swing.JOptionPane.showConfirmDialog( getManager(), fileName + " " + resources.getString( "confirm_save" ), resources.getString( "title_save_as" ), JOptionPane.YES_NO_OPTION ) != JOptionPane.YES_OPTION ) {
						return;
					}
				}
				try {
					document.publish( fileName );
				}
				catch( IOException ev ) {
					String message = ev.getMessage();

					if( message == null ) {
						message = "";
					}
					Object[] args = { document.getName(), message };

					output.appendLocalized( "manager_cantPublish", args );
					if( DEBUG_TIME ) {
						ev.printStackTrace( output );
						output.println( "System ok" );
					}
					String exp_message = ev.getMessage();

					if( exp_message != null ) {
						output.println( exp_message );
					}
				}
			}
			finally {
				setBusy( false );
			}
		}

		// RUN menu item
		public void onRunModeAction()

		{
			beansActionsStatus.disable();
			updateCurrentTool( RunTool.instance );
			( (Action) commands.get( "isGrid" ) ).setEnabled( false );
			getAction( "isInvisibleBeans" ).setEnabled( false );
			( (Action) commands.get( "tglDesignMode" ) ).putValue( "shortcut", new Integer( 119 ) );
			( (Action) commands.get( "tglRunMode" ) ).putValue( "shortcut", new Integer( 65535 ) );
		}

		// SAVE menu item
		public boolean onSaveAction() {
			View view = getSelectedView();

			if( view == null ) {
				return false;
			}

			Document document = view.getDocument();
			String file = document.getName();

			// A document never saved has no name and goes through save-as instead.
			if( ( file == null ) || file.length() == 0 ) {
				return onSave_asAction();
			}
			threadPool.scheduleTask( new SaveDocumentTask( document, file ) );
			return true;
		}

		// SAVE_AS menu item
		public boolean onSave_asAction() {
			String fileName = "";
			View view = getSelectedView();

			if( view == null ) {
				return false;
			}
			Document document = view.getDocument();

			if( document == null ) {
				return false;
			}
			FileDialog box = new FileDialog( getManager(), resources.getString( "manager_saveAsTitle" ), FileDialog.SAVE );
			boolean needToConfirm = false;
			String untitledName = resources.getString( "view_documentuntitled" );
			String proposedName = document.getName();
			String proposedDir = m_strPreviousDirectory;
			String slash = "";

			// Untitled or unnamed documents propose the window title. Otherwise the stored path is
			// split into directory and file. A name with no slash proposes the pattern *.applet.
			if( ( proposedName.startsWith( untitledName ) ) || ( proposedName.compareTo( "" ) == 0 ) ) {
				proposedName = Manager.NEW_WINDOW_NAME;
			}
			else {
				// A backslash is looked for first; a forward slash is used only when the name has
				// no backslash.
				int slashPos = proposedName.lastIndexOf( '\\' );

				if( slashPos == -1 ) {
					slashPos = proposedName.lastIndexOf( '/' );
				}
				if( slashPos != -1 ) {
					int length = proposedName.length();

					proposedDir = proposedName.substring( 0, slashPos );
					proposedName = proposedName.substring( slashPos + 1, length );
				}
				else {
					proposedName = "*.applet";
				}
			}
			if( proposedDir.compareTo( "" ) != 0 ) {
				box.setDirectory( proposedDir );
			}
			box.setFile( proposedName );
			box.show();

			if( box.getDirectory() != null ) {
				m_strPreviousDirectory = box.getDirectory();
			}

			String file = box.getFile();

			if( file == null ) {
				return false;
			}
			// Same rule as publish: adding .applet is the case where overwriting must be confirmed
			// here.
			if( !file.endsWith( ".applet" ) ) {
				file = file.concat( ".applet" );
				needToConfirm = true;
			}

			File toSave = new File( box.getDirectory(), file );

			if( toSave != null ) {
				try {
					fileName = toSave.getCanonicalPath();
				}
				catch( IOException ev ) {
					String message = ev.getMessage();

					if( message == null ) {
						message = "";
					}
					Object[] args = { message };

					output.appendLocalized( "manager_couldntSaveAs", args );
					if( DEBUG_TIME ) {
						ev.printStackTrace( output );
						output.println( "System ok" );
					}
					String exp_message = ev.getMessage();

					if( exp_message != null ) {
						output.println( exp_message );
					}
					fileName = toSave.getAbsolutePath();
				}
			}
			if( needToConfirm && ( toSave != null ) && toSave.exists() ) {
				if( javax.swing.JOptionPane.showConfirmDialog( getManager(), fileName + " " + resources.getString( "confirm_save" ), resources.getString( "title_save_as" ), JOptionPane.YES_NO_OPTION ) != JOptionPane.YES_OPTION ) {
					return false;
				}
			}
			threadPool.scheduleTask( new SaveDocumentTask( document, fileName ) );
			return true;
		}

		public void onSelectionArrowChosen() {
			updateCurrentTool( SelectTool.instance );
		}

		public void onSetEqualHorizontalDistance() {
			SelectTool.instance.setEqualHorizontalDistance();
		}

		public void onSetEqualVerticalDistance() {
			SelectTool.instance.setEqualVerticalDistance();
		}

		public void onSetSameHorizontalSize() {
			SelectTool.instance.setSameHorizontalSize();
		}

		public void onSetSameVerticalSize() {
			SelectTool.instance.setSameVerticalSize();
		}

		/** show or hide the ButtonToolbar */
		public void onShowBeanToolbarAction( ToggleAction action ) {
			// The check uses identity with Boolean.TRUE. A "selected" value made as a new Boolean
			// counts as false.
			if( action.getValue( "selected" ) == Boolean.TRUE ) {
				currentToolbar.getBeanToolbar().setVisible( true );
			}
			else {
				currentToolbar.getBeanToolbar().setVisible( false );
			}
			validate();
		}

		/** show or hide the MultipleSelectionToolbar */
		public void onShowLayoutToolbarAction( ToggleAction action ) {
			if( action.getValue( "selected" ) == Boolean.TRUE ) {
				currentToolbar.getMultipleSelectionToolbar().setVisible( true );
			}
			else {
				currentToolbar.getMultipleSelectionToolbar().setVisible( false );
			}
			validate();
		}

		/** show or hide the MainToolbar */
		public void onShowMainToolbarAction( ToggleAction action ) {
			if( action.getValue( "selected" ) == Boolean.TRUE ) {
				currentToolbar.getMainToolbar().setVisible( true );
			}
			else {
				currentToolbar.getMainToolbar().setVisible( false );
			}
			validate();
		}

		// the TILE SIDE menu item
		public void onTile_sideAction() {
			desktopPane.tileVertically();
		}

		// the TILE TOP menu item
		public void onTile_topAction() {
			desktopPane.tileHorizontally();
		}

		// the VIEW ON WEB menu item
		public void onViewInBrowserAction() {
			// Assumes a selected view, otherwise this throws a NullPointerException.
			Document document = getSelectedView().getDocument();

			threadPool.scheduleTask( new ViewInBrowserTask( document ) );
		}

		// View the next frame in the current group.
		public void onWindowNextAction() {
			desktopPane.nextFrame();
		}

		// View the previous frame in the current group.
		public void onWindowPreviousAction() {
			desktopPane.previousFrame();
		}

		/**
		 * moves the current selection of the selected view to the back.
		 */
		public void setSelectionToBack() {
			getSelectedView().setCurrentFocusToBack();
		}

		public void setSelectionToFront() {
			getSelectedView().setCurrentFocusToFront();
		}
	} // end of class ActionExecutor
}
