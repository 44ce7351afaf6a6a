package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbui.BeanFeedbackI;
import com.cyrerix.beans.database.dbui.FeedbackEvent;
import com.cyrerix.beans.database.dbui.FeedbackListener;
import com.cyrerix.util.BeanInputStream;
import com.cyrerix.util.BeanOutputStream;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/** 
  * This class displays a document.<br>
  * It also provides an interface for controlling how a document is viewed.<br>
  * Apart from providing an interface for manipulating view modes, it also handles bean insertion and selection.<br>
  */
public class View extends JInternalFrame implements DocumentListenerI {
  /** 
	* Debug var.
	*/
  private final boolean DEBUG_CLASS = false;

  /** 
	* The current tool.
	*/
  private Tool currentTool;

  /** 
	* The last component that received the focus or the last bean inserted.<br>
	*/
  private Selection currentFocus = new Selection();

  /** 
	* A property sheet that is used to view and modify BeanWrapper's properties.
	*/
  private PropertiesGrid propEvtSheet;

  /** 
	* A reference to the manager that spawned this view.
	*/
  private Manager manager;

  /** 
	* The document displayed by this view.
	*/
  private Document document;

  /** 
	* The document (as an instance of {@link DocumentView} wrapped in a JScrollPane)
	*/
  JScrollPane view;
  DocumentView documentView;

  /** 
	* A vector of BeanContainer for the Document tree.<br>
	* It is mainly used for obtaining the grid pains of all the BeanContainers representing a document.
	*/
  Vector containers = new Vector();

  /** 
	* The BeanContainers inside the bean that currently has the focus.
	*/
  Vector currentFocusBeanContainers = new Vector();

  /** 
	* A reference to the container bean that was a source for a latter event.
	*/
  private BeanWrapper sourceBean;

  /** 
	* A listener implemented as an inner class used for receiving messages from the beans in the tree of the bean
	* belonging to this class.
	*/
  private BeanFeedbackListener feedbackListener = new BeanFeedbackListener();

  /** 
	* Whether invisible beans are shown while viewing a document.
	*/
  private static boolean showInvisibleBeans;

  /** 
	* Each beanContainer in this view can have a grid showing the bean position inside that container.<br>
	* @see {@link Document}
	*/
  private boolean showGrid ;

  /** 
	* The grid color.<br> @see Document
	*/
  private Color gridColor;

  /** 
	* The grid cell dimension.<br> @see Document
	*/
  private Dimension gridDimension;

  /** 
	* A vector of ViewListener's that are informed of view specific events.
	*/
  private Vector viewListeners = new Vector();

  /** 
	* A crosshair cursor.
	*/
  protected final static Cursor CROSSHAIR_CURSOR =
    Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);

  /** 
	* A default cursor.
	*/
  protected final static Cursor DEFAULT_CURSOR =
    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

  /** 
	* A single shared instance of an empty vector.
	*/
  private static final Vector emptyVector = new Vector(0);

  /** 
	* Indicates if a document should be pushed into the tool box when it is closed or it should be associated with
	* the previous current tool of that document.<br>
	*/
  private static boolean defineOnDemand = true;

  /** 
	* The default dimension for the grid cells.
	*/
  private final static Dimension DEFAULT_GRID_DIMENSION = new Dimension(10,
													  10);

  /** 
	* Cached classes.
	*/
  static Class containerClass, beanContainerClass, fieldListClass;

  /** 
	* Creates a view from a document.<br>
	* Additionally some defaults are created.
	*/
  View(Document document, boolean showInvisibleBeans, boolean showGrid,
	   Dimension gridDimension, Color gridColor) {

	super(document.getName(), true, true, true, true);
	setFrameIcon(Manager.webformIcon);

	View.showInvisibleBeans = showInvisibleBeans;
	this.showGrid = showGrid;
	// The colour is copied through its RGB value, so later changes to the argument do not reach
	// this view.
	this.gridColor = new Color(gridColor.getRGB());
	this.gridDimension = gridDimension;
	this.document = document;
	manager = this.document.getManager();
	propEvtSheet = new PropEvtSheet(this, manager.getGridContainer());

	BeanWrapper wrapper = this.document.getTopWrapper();
	Container topLevel = (Container) wrapper.getChild();

	documentView = new DocumentView(this);
	documentView.setLayout(null);
	((JComponent) documentView).setBackground(getBackground().darker());

	// add the top level container to the document view
	documentView.add(topLevel);

	// The top-level container becomes the initial focus.
	doSetCurrentFocus(wrapper.getChild(), false);

	view = new JScrollPane(documentView);
	setContentPane(view);

	// The top wrapper is registered once; registration recurses into contained wrappers, so that
	// every container gets the grid settings and every feedback bean gets the listener.
	registerBean(wrapper);
	Enumeration elems = this.document.getWrappers().elements();
	BeanWrapper next;
	while (elems.hasMoreElements()) {
	  next = (BeanWrapper) elems.nextElement();
	  if (next.isInvisibleWrapper()) {
		next.getChild().setVisible(showInvisibleBeans);
	  }
	}

	/* no default action on close, performed by listener */
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addInternalFrameListener(new InternalFrameAdapter() {
	  public void internalFrameClosing(InternalFrameEvent evt) {
		// Closing is deferred to the event queue, and it is this listener that performs it,
		// because the default close operation is set to do nothing.
		SwingUtilities.invokeLater(new Runnable() {
		  public void run() {
			onInternalFrameClosing();
		  }
		});
	  }
	});
	this.document.addDocumentChangeListener(this);

	if(showGrid)
	  documentView.showGrid();
	else
	  documentView.hideGrid();
	documentView.changeGridCellsDimensions(gridDimension);
	documentView.changeGridColor(gridColor);

	pack();
	setRequestFocusEnabled(true);
  }

  /** 
	* Add a ViewListenerI to this View.
	*/
  public void addViewListener(ViewListenerI listener) {
	this.viewListeners.addElement(listener);
  }

  static Class classForName(String clsName) {
	try {
	  return Class.forName(clsName);
	}
	catch (ClassNotFoundException e) {
	  // A class name that is missing is treated as a linkage failure rather than a checked
	  // exception.
	  throw new NoClassDefFoundError(e.getMessage());
	}
  }

  /** 
	* Show the grid in a container if the document allows, set the grid cell dimension and the grid color.
	*/
  private void configureGrid(BeanContainerI bean) {
	if(showGrid)
	  bean.showGrid();
	else
	  bean.hideGrid();
	bean.changeGridColor(gridColor);
	bean.changeGridCellsDimensions(gridDimension);
  }

  static Point convertPoint(Component source, Point pnt, Component s) {
	return convertPoint(source, pnt.x, pnt.y, s);
  }

  static Point convertPoint(Component source, int x, int y,
							Component destination) {
	// Both components must be showing on screen, because getLocationOnScreen throws otherwise. For
	// example, with the source at 100,50 on screen, the destination at 80,40 and x,y = 5,5, the
	// result is 25,15.
	Point p = source.getLocationOnScreen();
	Point p1 = destination.getLocationOnScreen();
	return new Point(p.x - p1.x + x, p.y - p1.y + y);
  }


  /** 
	* Copy the selected BeanWrappers to the {@link Clipboard}.<br>
	* If copying fails (for example a {@link ViewListenerI} throws an exception) the clipboard is cleared.<br>
	* @return false when copying failed
	*/
  boolean copy() {
	try {
	  BeanOutputStream out = Clipboard.getOutputStream();
	  synchronized (currentFocus) {
		debug("Copying " + currentFocus.size() + " beans");
		// The bean count is written first; paste reads this Integer and then reads exactly that
		// many beans.
		out.writeBean(new Integer(currentFocus.size() ));
		int i = 0;
		try {
		  // The loop walks from the last index down, so paste reads the beans back in reverse
		  // order of the selection.
		  for (i = currentFocus.size() - 1; i >= 0; --i) {
			BeanWrapper wrap = (BeanWrapper) currentFocus.elementAt(i);
			synchronized (viewListeners) {
			  for (int j = viewListeners.size() - 1; j >= 0; --j) {
				( (ViewListenerI) viewListeners.elementAt(j)).coyingBean(this,
																	   wrap);
			  }
			}
			out.writeBean(wrap);
			out.flush();
			synchronized (viewListeners) {
			  for (int j = viewListeners.size() - 1; j >= 0; --j) {
				( (ViewListenerI) viewListeners.elementAt(j)).beanCopied(this,
																		wrap);
			  }
			}
		  } // for
		  debug("Done!");
		}
		catch (Exception e) {
		  // system failed -> undo it
		  Clipboard.clear();
		  // A count of 0 is written after clearing, so a later paste reads no beans. The failing
		  // index i is still valid here, so it names the bean that failed.
		  out.writeBean(new Integer(0));
		  Object[]localizedParams = {((BeanWrapper) currentFocus.
									  elementAt(i)).getBeanName()};
		  Manager.output.appendLocalized("view_copyError", localizedParams);
		  if (Manager.DEBUG_TIME) {
			e.printStackTrace(Manager.output);
			Manager.output.println("System ok");
		  }
		  return false;
		}
	  }
	}
	catch (IOException e) {
	  debug("Couldn't copy " + e);
	  if (Manager.DEBUG_TIME) {
		e.printStackTrace(Manager.output);
		Manager.output.println("System ok");
	  }
	  return false;
	}
	return true;
  }

  /** 
	* Copy the selected BeanWrappers to the {@link Clipboard}.<br>
	* That copy must be the result of a Cut action.<br>
	*/
  void cut() {
	if (copy())
	  deleteSelection();
  }

  private void debug(String s) {
	if (DEBUG_CLASS) {
	  Manager.output.println("(View): " + s);
	}
  }

  /** 
	* Delete the BeanWrappers in the currentFocus vector.
	*/
  void deleteSelection() {
	BeanWrapper[] wrappers = currentFocus.getBeanWrappers();

	for (int i = wrappers.length - 1; i >= 0; --i) {
	  try {
		document.delete(wrappers[i]);
		// The bean's finalize method is called only if the delete succeeded.
		finalizeBean(wrappers[i].getBean());
	  }
	  catch (IllegalArgumentException e) {
		// ingore if not possible to delete bean
		if(Manager.DEBUG_TIME) {
		  e.printStackTrace(Manager.output);
		  Manager.output.println("System ok");
		}
	  }
	}
	// After deleting, the focus returns to the top-level container.
	setCurrentComponent(document.getTopWrapper().getChild(), false);
  }

  /** 
	* Insert a wrapper in container.<br>
	* If the rectangle that represents the new bean has no positive dimensions, then the rectangle is modified relative
	* to the containers grid and the wrapper is inserted in the next available cell.<br>
	* @see {@link BeanContainerI#getRectangle}<br>
	*/
  void doInsert(BeanContainerI container, Rectangle rect, BeanWrapper wrapper) {
	if (container == null)
	  return;

	try {
	  Component c = wrapper.getChild();

	  int count = 1;

	  // A size that is zero or negative is replaced by a growing square (1x1, 2x2, ...) that the
	  // container places on its grid, until the container hands back a rectangle with a positive
	  // width and height. If the container never does, this loop does not end.
	  while ( (rect.width <= 0) || (rect.height <= 0)) {
		rect.width = rect.height = count++;
		rect = container.getRectangle(rect);
	  }

	  c.setBounds(rect);
	  /*
		Verify here if the invisible bean should be shown or not, according
		to this view's showInvisibleBeans mode
	   */
	  if (wrapper.isInvisibleWrapper())
		c.setVisible(showInvisibleBeans);

	  // The bounds and visibility are set before the insert, so the document receives the
	  // component already sized and positioned.
	  document.insert(wrapper, container);
	  // The selection is cleared first, so the new bean becomes the only selected bean rather than
	  // being added to the old selection.
	  currentFocus.removeAllElements();
	  setCurrentComponent(c, false);
	  registerBean(wrapper);
	  manager.actionCompleted(wrapper);
	}
	catch (Exception e) {
	  // report if container cannot hold bean
	  Manager.output.appendLocalized("view_insertError");
	  if(Manager.DEBUG_TIME) {
		e.printStackTrace(Manager.output);
		Manager.output.println("System ok");
	  }
	  // The manager is told the action is complete even on failure, with null in place of a
	  // wrapper.
	  manager.actionCompleted(null);
	}
  }
  
  /** 
	* Set the current focus on comp; if add is set, comp is toggled in the current selection
	* instead of replacing it.
	*/
  private synchronized void doSetCurrentFocus(Component comp, boolean add) {
	PropEvtSheet.setPropGridCurrentCell();
	BeanWrapper focus = findWrapper(comp);
	if (focus == null) {
	  debug("Invalid focus");
	  return;
	}
	// Without add the selection is replaced by this one component. With add the component is
	// toggled: it is removed if it was already selected and added if it was not.
	if (add == false)
	  currentFocus.removeAllElements();
	if (currentFocus.contains(focus)) {
	  if (add)
		currentFocus.removeElement(focus);
	}
	else
	  currentFocus.addElement(focus);
	// Listeners receive a clone, so a listener that keeps it is not affected by later changes to
	// the selection.
	Selection copy = (Selection) currentFocus.clone();
	synchronized (viewListeners) {
	  for (int i = viewListeners.size() - 1; i >= 0; --i) {
		( (ViewListenerI) viewListeners.elementAt(i)).focusChanged(copy);
	  }
	}
	showBeanProperties();
	requestFocus();
  }

  /** 
	* @see com.cyrerix.webform.DocumentListenerI#documentChanged
	* Ignored: not interested
	*/
  public void documentChanged(Document doc) {}

  /** 
	* @see DocumentListenerI#documentLoaded
	* Ignored: not interested
	*/
  public void documentLoaded(Document doc) {
	debug("loaded");
  }

  /** 
	* @see DocumentListenerI#documentNameChanged
	* Ignored: not interested
	*/
  public void documentNameChanged(Document doc, String origName) {
	debug("Name changed");
  }

  /** 
	* @see DocumentListenerI#documentSaved
	* Ignored: not interested
	*/
  public void documentSaved(Document doc) {
	debug("saved");
  }

  /** 
	* Invoke the bean's public "finalize" method, if it has one.
	*/
  private void finalizeBean(Object bean) {
	try {
	  Class cls = bean.getClass();
	  Class[] params = new Class[0];
	  // Only a public finalize method is found this way; if there is none, getMethod throws and
	  // the exception is ignored.
	  Method method = cls.getMethod("finalize", params);
	  if (method != null)
		method.invoke(bean, null);
	}
	catch (Exception e) {/* ignore */
	  if(Manager.DEBUG_TIME)
		Manager.output.println("No finalize for class " + bean.getClass().getName());
	}
  }

  /** 
	* @see UIUtilities#getDeepestComponentAt
	*/
  public Component findComponentAt(Point p) {
	return UIUtilities.getDeepestComponentAt(documentView, p.x, p.y);
  }


  /** 
	* Find the component associated wrapper.
	*/
  BeanWrapper findWrapper(Component bean) {
	return document.findWrapper(bean);
  }

  /** 
	* Set internal references to null and finalize the document's beans.<br>
	*/
  private void freeReferences() {
	if (containers != null)
	  containers.removeAllElements();
	containers = null;
	if (currentFocusBeanContainers != null)
	  currentFocusBeanContainers.removeAllElements();
	currentFocusBeanContainers = null;
	currentTool = null;

	if (document != null) {
	  Object[] ops = document.getBeans();
	  for (int i = ops.length - 1; i >= 0; --i) {
		finalizeBean(ops[i]);
	  }
	}
	document = null;
	if (documentView != null) {
	  view.getViewport().removeAll();
	  view.getViewport().add(new Component() {});
	}
	documentView = null;
	feedbackListener = null;
	propEvtSheet = null;
	sourceBean = null;
	if (viewListeners != null)
	  viewListeners.removeAllElements();
	viewListeners = null;
	if (currentFocus != null)
	  currentFocus = null;
	System.gc();
	System.runFinalization();
  }

  /** 
	* Get all the containers within 'rootContainer'.<br>
	* Includes also the root of the search.<br> Recursive method.
	*/
  private static Vector getBeanContainers(Container rootContainer,
											  Vector containers) {
	// The root itself is included when it is a BeanContainerI, and every Container child is
	// searched recursively. The Class objects are looked up once and then cached in the static
	// fields.
	if (Beans.isInstanceOf(rootContainer,
						   beanContainerClass == null ?
						   (  (beanContainerClass = classForName(
		  "com.cyrerix.webform.BeanContainerI"))) :
						   beanContainerClass)) {
	  containers.addElement(rootContainer);
	}
	Component[] comps = rootContainer.getComponents();
	for (int i = comps.length - 1; i >= 0; --i) {
	  Component next = comps[i];
	  if (Beans.isInstanceOf(next, containerClass == null ?
							 (containerClass = classForName("java.awt.Container")) :
							 containerClass))
		containers = getBeanContainers( (Container) next, containers);

	}
	return containers;
  }

  /** 
	* Retrieve the bean object associated with the current focus.
	*/
  Object getCurrentBean() {
	return getCurrentWrapper().getBean();
  }

  /** 
	* Retrieve the properties of the JavaBean currently selected in this viewr, or an empty vector if
	* the selection does not hold exactly one bean.<br>
	*/
  public Vector getCurrentBeanProps() {
	return currentFocus.size() == 1 ?
	  ( (BeanWrapper) currentFocus.elementAt(0)).getProperties(true, true) :
	  emptyVector;
  }

  /** 
	* Retrieve the last component that received the focus.
	*/
  Component getCurrentComponent() {
	BeanWrapper wrapper = getCurrentWrapper();
	return wrapper.getChild();
  }

  /** 
	* Return the current selection.
	*/
  public Selection getCurrentFocus() {
	return currentFocus;
  }

  /** 
	* Retrieve the wrapper associated with the current focus.
	*/
  BeanWrapper getCurrentWrapper() {
	BeanWrapper wrapper ;

	// This assertion is checked only when Manager.DEBUG_TIME is set; otherwise the first element
	// is returned.
	if (Manager.DEBUG_TIME && currentFocus.size() != 1) {
	  throw new RuntimeException(
		  "Assertion failed in View::onPropertyChange;"
		  + " This method should be called just for one selection");
	}
	wrapper = (BeanWrapper) currentFocus.elementAt(0);
	return wrapper;
  }

  /** 
	* Get a flag that indicates if a document should be pushed into the tool box when it is closed of should be
	* associated with the previous current tool of that document.<br>
	*/
  public static boolean getDefineOnDemand() {
	return defineOnDemand;
  }

  /** 
	* Retrieve the document associated with this view.<br>
	*/
  public Document getDocument() {
	return document;
  }


  /** 
	* Get the current document view.
	*/
  DocumentView getDocumentView() {
	return documentView;
  }

  /** 
	* Get the manager that created this view.<br>
	*/
  public Manager getManager() {
	return manager;
  }

  /** 
	* Retrieve the nearest parent container of comp that implements BeanContainerI.<br>
	* If 'comp' itself implements BeanContainerI, simply return comp.<br>
	*/
  BeanContainerI getParentBeanContainer(Component comp) {
	BeanContainerI bean;
	try {
	  // Walks up the parents until it finds a BeanContainerI. If none is found, comp becomes null,
	  // and the resulting NullPointerException is turned into an Error with a localized message.
	  while (! (Beans.isInstanceOf(comp,
								   beanContainerClass == null ?
								   (beanContainerClass =
								   classForName(
		  "com.cyrerix.webform.BeanContainerI")) :
								   beanContainerClass)))
		comp = comp.getParent();
	  bean = (BeanContainerI) comp;
	}
	catch (NullPointerException e) {
	  String msg = Manager.resources.getString("view_noContainerForBean");
	  throw new Error(msg);
	}

	return bean;
  }


  /** 
	* Look for a visible BeanContainer inside comp and return it [if any].<br>
	*/
  private BeanContainerI getVisibleBeanContainerChildOf(Component comp) {
	if (comp instanceof BeanContainerI && comp.isVisible())
	  return (BeanContainerI) comp;
	if (comp instanceof Container) {
	  Container cont = (Container) comp;
	  int count = cont.getComponentCount();
	  for (int i = count - 1; i >= 0; --i) {
		Component child = cont.getComponent(i);
		if (child.isVisible()) {
		  Component pane = (Component) getVisibleBeanContainerChildOf(child);
		  if (pane != null)
			return (BeanContainerI) pane;
		}
	  }
	  return null;
	}
	return null;
  }

  /** 
	* Change this viewr iconized state.
	*/
  private void iconize(boolean state) {
	try {
	  setIcon(state);
	}
	catch (PropertyVetoException e) {
	  // ignore
	}
  }

  /** 
	* Determine if a component and all it's parents are visible.<br>
	*/
  private boolean isComponentAndParentVisible(Component child) {
	// Reaching the DocumentView ends the walk up the parents. A component that is not inside it
	// reaches a null parent and is treated as not visible.
	if (child == null)
	  return false;
	if (child instanceof DocumentView)
	  return true;
	if (child.isVisible())
	  return isComponentAndParentVisible(child.getParent());
	else
	  return false;
  }


  /** 
	* Indicate if the document associated with this window has been changed since last saving<br> @see
	* {@link Document#isDirty}<br>
	*/
  public boolean isDirty() {
	return document.isDirty();
  }

  /** 
	* JInternalFrames are focus traversable.<br>
	* JComponents not.<br>
	*/
  public boolean isFocusTraversable() {
	return true;
  }

  /** 
	* Is the grid visible?
	*/
  public boolean isGridVisible() {
	return showGrid;
  }

  /** 
	* Gets a flag indicating if invisible beans are visible.
	*/
  public boolean isShowInvisibleBeans() {
	return showInvisibleBeans;
  }

  
  /** 
	* Called when this view is about to close.<br>
	* If the document is dirty, the user is asked whether to save it first.<br>
	* Release the resources and set internal references to null.<br>
	* Returns false if the closing was cancelled.<br>
	*/
  boolean onInternalFrameClosing() {
	// The user is asked about saving only when the document is dirty. Cancel, closing the dialog,
	// or a failed save all keep the frame open and put back its iconified state.
	if ( (document != null) && isDirty()) {
	  String name = document.getName();
	  // A document whose name is empty is shown under the default new-window name in the prompt.
	  if (name.compareTo("") == 0)
		name = Manager.NEW_WINDOW_NAME;
	  Object[] localizedParams = {name};
	  String warning = MessageFormat.format(
		  Manager.resources.getString("view_saveBeforeExitWarning"),
		  localizedParams);
	  String title = Manager.resources.getString("view_saveBeforeExitTitle");

	  boolean hasIcon = isIcon();
	  if (hasIcon == true)
		iconize(false);
	  int flag = JOptionPane.showOptionDialog(this, warning,
											  title,
											  JOptionPane.YES_NO_CANCEL_OPTION,
											  JOptionPane.QUESTION_MESSAGE,
											  null,
											  null, null);
	  switch (flag) {
		case 0: { // yes
		  if (Manager.actionExecutor.onSaveAction() == false) {
			if (hasIcon)
			  iconize(true);
			return false; // don't allow the closing; save failed
		  }
		  break;
		}
		case 1: {
		   // no
		  break;
		}
		case JOptionPane.CANCEL_OPTION:
		case JOptionPane.CLOSED_OPTION: {
		   // cancel
		  if (hasIcon)
			iconize(true);
		  return false; // don't allow the closing;
		}
	  }
	  document.clean(); // clean the document's dirty flag
	}
	try {
	  // The frame is un-maximized and closed before the references are freed. Once freeReferences
	  // has run, fields such as document and viewListeners are null.
	  setMaximum(false);
	  super.setClosed(true);
	  dispose();
	  freeReferences();
	}
	catch (PropertyVetoException e) {/* ignore */
	}
	return true; // allow the closing
  }

  /** 
	* A property of the JavaBean in the current focus was changed.<br>
	* The new value is set on the bean and the document is marked dirty; the grids of any BeanContainers
	* inside the bean are then updated.<br>
	*/
  public void onPropertyChanged(String name, Object newValue) {
	// The element is read before the single-selection check, and the check runs only when
	// Manager.DEBUG_TIME is set; an empty selection fails here.
	BeanWrapper wrapper = (BeanWrapper) currentFocus.elementAt(0);

	if (Manager.DEBUG_TIME && currentFocus.size() != 1) {
	  throw new RuntimeException(
		  "Assertion failed in View::onPropertyChange;"
		  + " This method should be called just for one selection");
	}
	try {
	  wrapper.setProperty(name, newValue);
	  document.dirty();
	}
	catch (InvalidValueException ivex) {
	  if(Manager.DEBUG_TIME) {
		ivex.printStackTrace(Manager.output);
		Manager.output.println("System ok");
	  }
	  // feedback
	  feedbackListener.gotFeedback(new FeedbackEvent(this,
		  0, ivex.getMessage()));
	  if (Manager.DEBUG_TIME)
		System.out.println("Caught exception " + ivex );
	}
	catch (Exception e) {
	  String m = e.getMessage();
	  if (m == null)
		m = "";
	  Object[] localizedParams = {name,
		  wrapper.getBeanName(),
		  m};
	  Manager.output.appendLocalized("view_invalidValue", localizedParams);
	  if(Manager.DEBUG_TIME) {
		e.printStackTrace(Manager.output);
		Manager.output.println("System ok");
	  }
	}
	Object op = wrapper.getBean();
	if (Beans.isInstanceOf(op, containerClass == null?
									 (containerClass = classForName("java.awt.Container")):
									 containerClass)  ) {
	  Vector v = getBeanContainers( (Container)op, new Vector());
	  

	  Enumeration elems = v.elements();
	  BeanContainerI next;
	  while (elems.hasMoreElements()) {
		next = (BeanContainerI) elems.nextElement();
		// Containers that were already collected for this bean when it became the focus are kept
		// as they are. Only containers that are new are added and have the grid settings applied.
		if (!currentFocusBeanContainers.contains(next)) {
		  containers.addElement(next);
		  configureGrid(next);
		}
	  }

	  // remove from container the containers of the previous focus
	  // that are not in the current focus
	  elems = currentFocusBeanContainers.elements();
	  while (elems.hasMoreElements()) {
		next = (BeanContainerI) elems.nextElement();
		// Containers found for the previous focus that are no longer inside the bean are dropped
		// from the list of containers.
		if (!v.contains(next))
		  containers.removeElement(next);
	  }
	}
  }

  /** 
	* Paste a selection of beans from the clipboard to this view.<br>
	*/
  synchronized void paste() {
	if ( (currentFocus.size() != 1)) {
	  Manager.output.appendLocalized("view_pasteError");
	  return;
	}
	BeanWrapper wrapper = (BeanWrapper) currentFocus.elementAt(0);
	BeanContainerI container = getVisibleBeanContainerChildOf(wrapper.
		getChild());
	if (container == null) {
	  Manager.output.appendLocalized("view_pasteError");
	  return;
	}
	BeanInputStream input;
	try {
	  input = Clipboard.getInputStream();
	  Selection ops = new Selection();
	  try {
		// The count written by copy decides how many beans are read. A failed read ends the loop,
		// and the catch below keeps every bean that was already inserted.
		for (int size = ( (Integer) input.readBean()).intValue() - 1;
			 size >= 0;
			 --size) {
		  BeanWrapper bean = (BeanWrapper) input.readBean();
		  if (bean != null) { // ignore
			// Beans pasted into the document are marked removable, so they can be deleted again
			// later.
			bean.setRemovable(true); // because we insert here
			document.insert(bean, container);
			registerBean(bean);
			Component comp = bean.getChild();
			ops.addElement(bean);
			if (bean.isInvisibleWrapper()) {
			  comp.setVisible(showInvisibleBeans);
			  // An invisible bean that is not being shown is left out of the new selection, so no
			  // hidden component is ever selected.
			  if (showInvisibleBeans == false)
				ops.removeElement(bean);
			}
			Object op = bean.getBean();
			Class cls = op.getClass();
			try {
			  // reset FieldList field, if the bean has one
			  Class[] params = new Class[1];
			  // If the bean has a public setField(FieldList) method, it is reset to an empty
			  // FieldList. Beans that have no such method throw here, and the exception is
			  // ignored.
			  params[0] = (fieldListClass == null) ?
				  (  (fieldListClass = classForName(
					  "com.cyrerix.beans.database.dbcomp.FieldList"))) :
				  fieldListClass;

			  Method m = cls.getMethod("setField", params);
			  FieldList constraint = new FieldList("");
			  m.invoke(op, new Object[] {constraint});

			} // try
			catch (Exception e) {/* ignore */
			}
			// there is no need to transpose the old location
			comp.setLocation(0, 0);
		  }
		} // for
	  }
	  catch (Exception e) { // stop reading
		Manager.output.appendLocalized("view_pasteError2");
		if(Manager.DEBUG_TIME) {
		  e.printStackTrace(Manager.output);
		  Manager.output.println("System ok");
		}
	  }
	  // The selection changes only if at least one bean that can be seen was pasted. Otherwise
	  // listeners are notified again with the old selection.
	  if (ops.size() > 0)
		currentFocus = ops;

	  for (int i = viewListeners.size() - 1; i >= 0; --i) {
		( (ViewListenerI) viewListeners.elementAt(i)).focusChanged(currentFocus);
	  }
	  showBeanProperties();
	  requestFocus();
	}
	catch (IOException e) {
	  debug("Couldn't paste " + e);
	}
  }

	
  /** 
	* Things to do when a wrapper is inserted.
	*/
  private void registerBean(BeanWrapper aBean) {
	Component child = aBean.getChild();
	if (Beans.isInstanceOf(child, containerClass == null ?
						   (containerClass = classForName("java.awt.Container")) :
						   containerClass)) {
	  Vector v = getBeanContainers( (Container)child, new Vector());
	  Enumeration elems = v.elements();
	  BeanContainerI next;
	  while (elems.hasMoreElements()) {
		next = (BeanContainerI) elems.nextElement();
		if (!containers.contains(next)) {
		  containers.addElement(next);
		  configureGrid(next);
		}
	  }
	}

	// check if we need to add a feedback listener
	if (aBean.getBean() instanceof BeanFeedbackI) {
	  ( (BeanFeedbackI)aBean.getBean()).addFeedbackListener(feedbackListener);
	}

	// register all wrappers belonging to aBean
    BeanWrapper[] children = aBean.getContainedBeans();
	// The registration recurses into contained wrappers, so registering the top of a subtree
	// registers the whole subtree.
	for (int i = 0; i < children.length; ++i)
	  registerBean(children[i]);
  }

  /** 
      * Remove a ViewListener from this View.<br>
   */
  public void removeViewListener(ViewListenerI listener) {
 	this.viewListeners.removeElement(listener);
  }
  /**
	* @see DocumentListenerI#savingDocument
	* Ignored: not interested
	*/
  public void savingDocument(Document doc) {
	debug("saving");
  }

  /** This method overrides its superclass so that closing goes through
      * onInternalFrameClosing, which lets the user save a dirty document first.<br>
      */  
  public void setClosed(boolean b) throws PropertyVetoException {
	// Every request to close, including setClosed(false), is sent to the save prompt. The
	// superclass is closed only from onInternalFrameClosing.
	onInternalFrameClosing(); // Frame behavior
  }


  /** 
	* Sets the current focus to be 'comp'.<br>
	* comp is usually the component that was pressed.<br> (kind of a focus for a component)
	*/
  void setCurrentComponent(Component comp, boolean add) {
	if (comp == null) {
	  // set the root container
	  BeanWrapper wrapper = document.getTopWrapper();
	  comp = wrapper.getChild();
	}
	doSetCurrentFocus(comp, add);
  }

  /** 
	* Move the components in the current focus to the back.<br>
	*/
  public synchronized void setCurrentFocusToBack() {
	BeanWrapper[] wrappers = currentFocus.getBeanWrappers();
	Component child;
	Container parent;

	for (int i = wrappers.length - 1; i >= 0; --i) {
	  // Walks the selection from the last index down; each child is removed and re-added at its
	  // parent's highest index, which AWT paints beneath the lower ones.
	  child = wrappers[i].getChild();
	  parent = child.getParent();
	  // The child is removed before it is re-added so the parent holds it only once at its new
	  // position.
	  parent.remove(child);
	  // The child is hidden while it is moved and shown again afterwards so that it is repainted
	  // at its new place in the stacking order.
	  child.setVisible(false);
	  parent.add(child, parent.getComponentCount());
	  child.setVisible(true);
	}
	// dirty the document
	document.dirty();
  }

  public synchronized void setCurrentFocusToFront() {
	BeanWrapper[] wrappers = currentFocus.getBeanWrappers();
	Component child;
	Container parent;

	for (int i = wrappers.length - 1; i >= 0; --i) {
	  child = wrappers[i].getChild();
	  parent = child.getParent();
	  parent.remove(child);
	  child.setVisible(false);
	  // Index 0 is painted last by AWT, so adding the child there brings it to the front of its
	  // parent.
	  parent.add(child, 0);
	  child.setVisible(true);
	}
	// dirty the document
	document.dirty();
  }

  /** 
	* Set the grid cell dimensions.
	*/
  public void setGridCellsDimensions(Dimension d) {
	BeanContainerI[] copy = null;
	// The list is copied while it is locked, so the containers are updated without holding the
	// lock.
	synchronized(containers) {
	  copy = new BeanContainerI[containers.size()];
	  containers.copyInto(copy);
	}
	for (int i = copy.length - 1; i >= 0; --i)
	  copy[i].changeGridCellsDimensions(d);
	gridDimension = d;
	documentView.changeGridCellsDimensions(d);
  }

  /** 
	* Set the grid color.
	*/
  public void setGridColor(Color gridColor) {
	BeanContainerI[] copy=null;
	this.gridColor = new Color(gridColor.getRGB());
	synchronized(containers) {
	  copy = new BeanContainerI[containers.size()];
	  containers.copyInto(copy);
	}
	for (int i = copy.length - 1; i >= 0; --i)
	  copy[i].changeGridColor(gridColor);
	documentView.changeGridColor(gridColor);
  }

  /** 
	* Show/hide the grids in containers that allow a grid and in the top container.<br>
	* Outside design time the grids are only hidden, never shown.
	*/
  public void setGridVisible(boolean visible) {
	this.showGrid = visible;
	// Turning the grid off always takes effect. Turning it on takes effect only at design time,
	// although showGrid is stored in either case.
	if (!visible || (Beans.isDesignTime() == true)) {
	  if (showGrid)
			showGrid(true);
	  else
			showGrid(false);
	  if (visible)
		documentView.showGrid();
	  else
		documentView.hideGrid();
	}
  }

  /** 
	* Show/hide invisible beans [for this viewr].<br>
	* Outside design time invisible beans are only hidden, never shown.<br>
	* Hidden beans are removed from the current focus.<br>
	*/
  public void setShowInvisibleBeans(boolean showInvisibleBeans) {
	// Nothing is done if the value is unchanged. The flag is static, so a change here affects
	// every View.
	if (showInvisibleBeans == this.showInvisibleBeans)
	  return;
	this.showInvisibleBeans = showInvisibleBeans;

	// Hiding always takes effect, while showing takes effect only at design time.
	if (!showInvisibleBeans || (Beans.isDesignTime() == true)) {
	  showInvisibleBeans(showInvisibleBeans);
	  if (showInvisibleBeans == false) { // check currentFocus; maybe removed invisible beans
		boolean changed = false;
		BeanWrapper[] wrappers = currentFocus.getBeanWrappers();
		for (int i = wrappers.length - 1; i >= 0; --i) {
		  BeanWrapper wrapper = (BeanWrapper) wrappers[i];
		  if (wrapper.isInvisibleWrapper()) {
			changed = true;
			currentFocus.removeElement(wrapper);
		  }
		}
		if (changed == true) {
		  Selection copy = (Selection) currentFocus.clone();
		  synchronized (viewListeners) {
			Enumeration elems = viewListeners.elements();
			while (elems.hasMoreElements()) {
			  ( (ViewListenerI) elems.nextElement()).focusChanged(copy);
			}
		  }
		  showBeanProperties(); // current focus invalid; refresh property sheet
		}
	  }
	}
  }

  /** 
	* Set the title of this view and repaint the title bar.<br>
	*/
  public void setTitle(String title) {
	super.setTitle(title);
	// refresh border - otherwise the title will be not be repainted
	final BasicInternalFrameUI ui = (BasicInternalFrameUI) super.getUI();
	// The title bar is repainted later, on the event thread.
	SwingUtilities.invokeLater(new Runnable() {
	  public void run() {
		ui.getNorthPane().repaint();
	  }
	});
  }

  /** 
	* Display the selection's properties.<br>
	* If there is more than one selection, clear everything.<br> If there is just one, show its properties and
	* collect the BeanContainers it holds.<br>
	*/
  void showBeanProperties() {
	// Unless exactly one bean is selected, the property sheet is given the shared empty vector.
	if (currentFocus.size() != 1) {
	  propEvtSheet.SetPropertiesGrid(this, emptyVector);
	}
	else {
	  BeanWrapper wrapper = (BeanWrapper) currentFocus.elementAt(0);
	  Object op = wrapper.getBean();
	  if (Beans.isInstanceOf(op,
							 containerClass == null ?
							 (  (containerClass = classForName(
		  "java.awt.Container"))) :
							 containerClass)) {
		// The containers held by the focused bean are collected again, so onPropertyChanged can
		// compare the old and new sets.
		currentFocusBeanContainers.removeAllElements();
		currentFocusBeanContainers = getBeanContainers( (Container)op,
			currentFocusBeanContainers);
	  }
	  propEvtSheet.SetPropertiesGrid(this, (wrapper.getProperties(true, true)));
	}
  }


  /** 
	* Show or hide the grids in all BeanContainers of this viewr.
	*/
  private void showGrid(boolean show) {
	BeanContainerI[] copy = null;
	synchronized (containers) {
	  copy = new BeanContainerI[containers.size()];
	  containers.copyInto(copy);
	}
	if (show) {
	  for (int i = copy.length - 1; i >= 0; --i)
		copy[i].showGrid();
	}
	else {
	  for (int i = copy.length - 1; i >= 0; --i)
		copy[i].hideGrid();
	}
  }

  /** 
	* Set all the invisible beans to 'visible'.<br>
	*/
  private void showInvisibleBeans(boolean visible) {
	Enumeration elems = document.getInvisibleWrappers().elements();
	while (elems.hasMoreElements()) {
	  ( (BeanWrapper) elems.nextElement()).
		getChild().setVisible(visible);
	}
  }

  /** 
	* If component in currentFocus is not visible anymore [or there is no component],
	* remove the component from focus and eventually make currentFocus to be the root container;
	* dispatch focusChanged event.
	*/
  public void updateFocus() {
	boolean changed = false;

	synchronized (currentFocus) {
	  // After an element is removed, i is decremented so the element that shifts into its slot is
	  // still checked.
	  for (int i = 0; i < currentFocus.size(); ++i) {
		Component comp = ( (BeanWrapper) currentFocus.elementAt(i)).getChild();
		if (!isComponentAndParentVisible(comp)) {
		  currentFocus.removeElementAt(i);
		  --i;
		  changed = true;
		}
	  }
	  // The selection is never left empty: the top wrapper takes the place of the removed beans.
	  if (currentFocus.size() == 0) {
		currentFocus.add(document.getTopWrapper());
	  }
	}
	if (changed == true) {
	  // show changes
	  showBeanProperties();
	  Selection copy = (Selection) currentFocus.clone();
	  synchronized (viewListeners) {
		for (int i = viewListeners.size() - 1; i >= 0; --i) {
		  ( (ViewListenerI) viewListeners.elementAt(i)).focusChanged(copy);
		}
	  }
	}
  }

  /** 
	* Show the grids and invisible beans only if they are enabled and we are at design time.<br>
	*/
  public void updateMode() {
	boolean show = Beans.isDesignTime();
	if (isGridVisible() && show)
	  showGrid(true);
	else
	  showGrid(false);
	if (isShowInvisibleBeans() && show)
	  showInvisibleBeans(true);
	else
	  showInvisibleBeans(false);
  }


  /** 
	* Property updates are not handled by this view.
	*/
  public void updateProperty(String path,
							 String param) {
	int count = 1;
  }
  
	/** 
	 * <i>From DocumentListenerI interface</i><br>
	 * Notification of a wrapper which was just deleted.<br>
	 * Repaint the container the wrapper was removed from.<br>
	 */
	public void wrapperDeleted(Document doc, Container parentContainer, BeanWrapper wrapper) {
		if (parentContainer != null) {
		  parentContainer.repaint();
		}
		debug("deleted");
	}
	
	/** 
	 * <i>From DocumentListnerI interface</i><br>
	 * Notification of a wrapper which was just inserted into a wrapper<br>
	 */
	public void wrapperInserted(Document doc, Container c, BeanWrapper child) {
		debug("inserted");
	}
	
   class BeanFeedbackListener implements FeedbackListener {
	public BeanFeedbackListener()
	{
	}
	public synchronized void gotFeedback(FeedbackEvent e) {
	  if (e.isError()) {
		// Error feedback opens a dialog on the event thread, wrapped at 80 columns; all other
		// feedback is printed to the output.
		showDialog(e.getFeedbackString());
		return;
	  }
	  Manager.output.println(e.getFeedbackString());
	}
	protected void showDialog(final String msg) {
	  final String wrapped = Utils.wrapString(msg, 80);
	  SwingUtilities.invokeLater(new Runnable() {
		  public final void run(){
			JOptionPane.showMessageDialog(View.this, wrapped,
										  Manager.resources.getString("Title"),
												  JOptionPane.OK_OPTION);
		  }
	  });
	}
  }
}
