/*
 * Runs the selection tool of a form editor, drawing a selection overlay over each picked component
 * and moving, resizing, aligning and spacing the picked components. For each selected BeanWrapper
 * it builds a SelectedBean inside a SelectionContainer on a transparent glass panel, plus a
 * MoveAndResizeCanevas on a layer above it. install puts the glass into the DocumentView and
 * builds the selection from the view's focus; focusChanged, mouseClicked and updateSelection add
 * or remove entries, and uninstall removes them all. A press either changes the selection or
 * starts a resize, a drag starts or continues a move or resize on every canevas, and a release
 * finishes it. The two maps and selectionList must stay in step, and the align, size and spacing
 * methods measure against referenceSelection, the entry added last.
 */
package com.cyrerix.webform;

import com.cyrerix.util.CVector;
import com.cyrerix.util.ComparableI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
* Select tool
**/

class SelectTool extends Tool implements MouseListener, MouseMotionListener, ViewListenerI {
	/****** BEGIN OF DATA ********/
	private static final boolean DEBUG_CLASS = false;
	private static final boolean DEBUG = false;

	/**
	 * Set by updateSelection when a press hits no wrapper; mouseDragged and mouseReleased then do
	 * nothing until the next mousePressed clears it.
	 */
	private boolean invalidSelection = false;

	/**
	 * The single instance; the constructor is private, so every caller shares this one tool and
	 * its selection state.
	 */
	static final SelectTool instance = new SelectTool();

	/**
	 * Maps each selected BeanWrapper to its SelectedBean; its size is the selection count that the
	 * align and spacing methods check.
	 */
	private Hashtable mapWrapperToSelection = new Hashtable(8, (float) 8.0);
	/**
	 * The same SelectedBeans in the order they were added; the Hashtables keep no order, so the
	 * last element here is what updateReferenceSelection takes as the reference.
	 */
	private CVector selectionList = new CVector(8, 8);
	/**
	 * The reference entry, drawn in blue; it is null when fewer than two components are selected.
	 */
	private SelectedBean referenceSelection = null;
	/**
	 * A transparent panel with no layout that holds one SelectionContainer per selection; the tool
	 * listens on it so that presses outside any SelectedBean still reach updateSelection.
	 */
	private JPanel selectionGlass = new JPanel(null, false);
	/**
	 * Maps each SelectedBean to its canevas; its keys are the values of mapWrapperToSelection.
	 */
	private Hashtable mapSelectionToCanevas = new Hashtable(8, (float) 8.0);
	// etend le selectionGlass sur toute la surface de son parent.
	private LayoutManager selectionGlassLayout = new LayoutManager() {
		// The component last given to addLayoutComponent; only that one is stretched, and only
		// while it is still a child of the laid-out container.
		private Component glass;
		public synchronized void addLayoutComponent(String name, Component component) {
			glass = component;
		}
		public synchronized void layoutContainer(Container f) {
			if (glass != null && glass.getParent() == f) {
				glass.setBounds(0, 0, f.getWidth(), f.getHeight());
			}
		}

		public Dimension minimumLayoutSize(Container f) {
			return null;
		}
		public Dimension preferredLayoutSize(Container f) {
			return f.getPreferredSize();
		}
		public synchronized void removeLayoutComponent(Component component) {
			if (glass == component) {
				glass = null;
			}
		}
	};

	// layer pour composants a bouger ou a resizer sur la DocumentView.
	private static final Integer MOVE_AND_RESIZE_LAYER = new Integer(JLayeredPane.PALETTE_LAYER.intValue() + 1);
	/**
	 * Set by install from the current view and cleared by uninstall; every selection method
	 * expects them to be set.
	 */
	private Document document;
	private DocumentView documentView;
	/**
	 * The component of the document's top wrapper; updateSelection converts presses into its
	 * coordinates to find the component under the mouse.
	 */
	private Container topWrapper;

	/**
	 * The cursor type of a SelectedBean also tells the mouse handlers what is going on: DEFAULT
	 * means idle, moveCursor marks a move in progress, and any other type means a resize.
	 */
	private static Cursor moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	private static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	/****** END OF DATA *********/

	private SelectTool() {
		selectionGlass.setLayout(null);
		selectionGlass.setOpaque(false);
		// Presses on the glass arrive here as well as those on the SelectedBeans, which
		// addSelection wires up the same way.
		selectionGlass.addMouseListener(this);
		selectionGlass.addMouseMotionListener(this);
	}

	/**
	 * Builds the overlay for one wrapper and records it in both maps and at the end of
	 * selectionList. The caller must first check that the wrapper is not already selected, as
	 * updateSelection and focusChanged do, and must call updateReferenceSelection afterwards.
	 */
	protected void addSelection(BeanWrapper wrapper) {
		// cree un canevas de move & resize, un selectedbean et un container de selection
		// pour le parent du composant selectionne.
		MoveAndResizeCanevas canevas = new MoveAndResizeCanevas(this);
		SelectedBean bean = new SelectedBean();
		SelectionContainer container = new SelectionContainer(document, wrapper.getChild().getParent());
		container.setOpaque(false);
		mapWrapperToSelection.put(wrapper, bean);
		mapSelectionToCanevas.put(bean, canevas);
		selectionList.addElement(bean);
		((Container)documentView).add(canevas, MOVE_AND_RESIZE_LAYER);
		selectionGlass.add(container);
		container.updateBounds();
		debug(new StringBuffer("Position of the container: ").append(container.getBounds()).toString());
		container.add(bean);
		bean.setSelectedBean(wrapper.getChild(), document);
		bean.addMouseListener(this);
		bean.addMouseMotionListener(this);
		// ajouter les listeners: componentlistener, viewlistener et documentlistener.
		synchronized (Tool.currentView.getDocument()) {
			wrapper.getChild().addComponentListener(bean);
			Tool.currentView.addViewListener(bean);
			Tool.currentView.getDocument().addDocumentChangeListener(bean);
		}
	}

	/**
	 * Moves every selected bean so its bottom edge lines up with the reference's bottom edge. For
	 * example, a reference at screen y 100 with height 30 gives bottom 130, so a bean of height 20
	 * moves to y 110. With fewer than two selected it does nothing, and then referenceSelection
	 * may be null.
	 */
	public void alignBottom() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		Dimension d = referenceSelection.getSize();
		final int bottom = referenceSelection.getLocationOnScreen().y + d.height;
		Document doc = Tool.currentView.getDocument();
		synchronized (doc) {
			AlignType o 
			= new AlignType() {
				public void alignComponent(SelectedBean bean) {
					Dimension d = bean.getSize();
					bean.setLocationOnScreen(bean.getLocationOnScreen().x, bottom - d.height);
				}
			};
			alignComponents((Component)doc.getTopContainer(), o, doc);
		}
	}

	/**
	 * Walks the document's component tree depth first from the given component, visiting children
	 * from the last index down to the first, and applies o to the SelectedBean of each selected
	 * component. It locks each container while it walks that container's children.
	 */
	private void alignComponents(Component component, AlignType o, Document doc) {
		// get the wrapper for this component and check if it's selected
		BeanWrapper wrapper = doc.getWrapper(component);
		if (wrapper!=null && mapWrapperToSelection.containsKey(wrapper)) {
			SelectedBean bean = (SelectedBean)mapWrapperToSelection.get(wrapper);
			Component parrent = bean.getParent();
			Component otherParrent = component.getParent();
			// if the parents of the component and of the selectedBean are not at the same place,
			// move the selectedBean's parent over the component's parent.
			if (!parrent.getLocationOnScreen().equals(otherParrent.getLocationOnScreen())) {
				parrent.setBounds(UIUtilities.getLocalBounds(otherParrent, parrent));
			}
			o.alignComponent(bean);
		}
		if (component instanceof Container) {
			synchronized (component) {
				Container container = (Container)component;
				for (int i = container.getComponentCount() - 1; i >= 0 ; i--) {
					alignComponents(container.getComponent(i), o, doc);
				}
			}
		}
	}

	/**
	 * Gives every selected bean the reference's left screen x and keeps each bean's own y.
	 */
	public void alignLeft() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		final int left = referenceSelection.getLocationOnScreen().x;
		Document doc = Tool.currentView.getDocument();
		synchronized (doc) {
			AlignType o = new AlignType() {
				public void alignComponent(SelectedBean bean) {
					bean.setLocationOnScreen(left, bean.getLocationOnScreen().y);
				}
			};
			alignComponents((Component)doc.getTopContainer(), o, doc);
		}
	}

	/**
	 * Lines up right edges. For example, a reference at x 50 with width 100 gives right 150, so a
	 * bean of width 40 moves to x 110.
	 */
	public void alignRight() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		Dimension d = referenceSelection.getSize();
		final int right = referenceSelection.getLocationOnScreen().x + d.width;
		Document doc = Tool.currentView.getDocument();
		synchronized (doc) {
			AlignType o 
			= new AlignType() {
				public void alignComponent(SelectedBean bean) {
					Dimension d = bean.getSize();
					bean.setLocationOnScreen(right - d.width, bean.getLocationOnScreen().y);
				}
			};
			alignComponents((Component)doc.getTopContainer(), o, doc);
		}
	}

	/**
	 * Gives every selected bean the reference's top screen y and keeps each bean's own x.
	 */
	public void alignTop() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		final int top = referenceSelection.getLocationOnScreen().y;
		Document doc = Tool.currentView.getDocument();
		synchronized (doc) {
			AlignType o 
			= new AlignType() {
				public void alignComponent(SelectedBean bean) {
					bean.setLocationOnScreen(bean.getLocationOnScreen().x, top);
				}
			};
			alignComponents((Component)doc.getTopContainer(), o, doc);
		}
	}

	/**
	 * ViewListenerI callback; the tool does nothing when a bean is copied.
	 */
	public void beanCopied(View view, BeanWrapper wrapper) {
	}

	/**
	 * Lines up horizontal centres using integer division. For example, a reference at x 50 with
	 * width 101 gives middle 50 + 50 = 100, so a bean of width 31 moves to x 100 - 15 = 85.
	 */
	public void centerHorizontally() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		Dimension d = referenceSelection.getSize();
		final int middle = referenceSelection.getLocationOnScreen().x + d.width / 2;
		Document doc = Tool.currentView.getDocument();
		synchronized (doc) {
			AlignType o 
			= new AlignType() {
				public void alignComponent(SelectedBean bean) {
					Dimension d = bean.getSize();
					Point p = bean.getLocationOnScreen();
					bean.setLocationOnScreen(middle - d.width / 2, p.y);
				}
			};
			alignComponents((Component)doc.getTopContainer(), o, doc);
		}
	}

	/**
	 * Lines up vertical centres the same way as centerHorizontally, but on y and height.
	 */
	public void centerVertically() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		Dimension d = referenceSelection.getSize();
		final int middle = referenceSelection.getLocationOnScreen().y + d.height/2;
		Document doc = Tool.currentView.getDocument();
		synchronized (doc) {
			AlignType o = new AlignType() {
				public void alignComponent(SelectedBean bean) {
					Dimension d = bean.getSize();
					bean.setLocationOnScreen(bean.getLocationOnScreen().x, middle - d.height / 2);
				}
			};
			alignComponents((Component)doc.getTopContainer(), o, doc);
		}
	}

	/**
	 * ViewListenerI callback; nothing happens while a bean is being copied.
	 */
	public void coyingBean(View view, BeanWrapper wrapper) {
	}

	/**
	 * Every debug message is thrown away.
	 */
	private void debug(String msg) {
	}

	/**
	 * Makes the selection match the view's new focus while holding both the tool and the focus
	 * locks. For example, with {A, B} selected and focus {B, C}, A is removed and C is added, and
	 * B keeps its overlay.
	 */
	public synchronized void focusChanged(Selection focus) {
		debug("Changing focus...");

		synchronized (focus) {
			// ajouter les composants du focus a la selection et effacer ceux qui manquent.
			// on utilise le map avec les wrappers en objet.
			CVector oldSelectedWrappers = new CVector(mapWrapperToSelection.size());
			// The keys are copied into a list first, because removeSelection changes the map while
			// the list is being read.
			oldSelectedWrappers.addElements(mapWrapperToSelection.keys());
			// on obtient 2 listes. celle des composants a ajouter et celle des composants a effacer.
			Vector toAdd = focus.difference(oldSelectedWrappers);
			Vector toRemove = oldSelectedWrappers.difference(focus);
			// efface de la selection.
			Enumeration removed = toRemove.elements();
			while(removed.hasMoreElements()) {
				removeSelection((BeanWrapper)removed.nextElement());
			}
			// ajoute a la selection.
			Enumeration added = toAdd.elements();
			while(added.hasMoreElements()) {
				addSelection((BeanWrapper)added.nextElement());
			}
			// verifie si le composant de reference existe toujours,
			// si pas pren un autre composant s'il reste pluseurs, sinon met a null.
			updateReferenceSelection();
		}

		debug("Focus changed");
		
	}

	/**
	 * Does nothing if this tool is already installed on this view. Otherwise it uninstalls
	 * whichever tool is current (this one too, if it was on another view), records the new view
	 * and tool, and, for a non-null view, adds the glass and builds a selection from the focus.
	 * Passing null leaves the tool current with no view.
	 */
	synchronized void install(View view) {
		debug("Installing...");
		if (Tool.currentView != view || Tool.currentTool != this) {
			if (Tool.currentTool != null) {
				Tool.currentTool.uninstall();
			}
			Tool.currentView = view;
			Tool.currentTool = this;
			if (view == null) {
				return;
			}
			debug("Begin installing");
			// currentView has just been set to view, so both calls read the same view.
			documentView = currentView.getDocumentView();
			document = view.getDocument();
			topWrapper = (Container)document.getTopWrapper().getChild();
			((LayeredPane)documentView).setLayout(selectionGlassLayout, JLayeredPane.PALETTE_LAYER.intValue());
			((LayeredPane)documentView).add(selectionGlass, JLayeredPane.PALETTE_LAYER, "Center");
			BeanWrapper[] ws = view.getCurrentFocus().getBeanWrappers();
			for (int i = 0; i < ws.length; i++) {
				addSelection(ws[i]);
			}
			// The reference is the last wrapper of the focus, which is also the last entry
			// addSelection appended to selectionList, so this matches what
			// updateReferenceSelection would pick.
			if (ws.length > 1) {
				referenceSelection = (SelectedBean)mapWrapperToSelection.get(ws[ws.length - 1]);
				referenceSelection.setForeground(Color.blue);
			} else if (referenceSelection != null) {
				referenceSelection.setForeground(Color.black);
				referenceSelection = null;
			}
			// se ajouter comme view listener.
			view.addViewListener(this);
		}
	}

	/**
	 * False whenever no view is current.
	 */
	static boolean isGridVisible() {
		return currentView != null && currentView.isGridVisible();
	}

	/**
	 * A plain click on a SelectedBean, with neither Ctrl nor Shift held, removes every other
	 * selection and keeps only the clicked one. That bean's component then becomes the view's
	 * current component, with the same false flag a plain press uses.
	 */
	public synchronized void mouseClicked(MouseEvent me) {
		Object obj = me.getSource();
		if (obj instanceof SelectedBean && !me.isControlDown() && !me.isShiftDown()) {
			// enlever tous les objet differents. du focus.
			Enumeration el = mapWrapperToSelection.keys();
			while(el.hasMoreElements()) {
				BeanWrapper wrapper = (BeanWrapper)el.nextElement();
				// objet n'est pas le meme que bean au map.
				if (obj != mapWrapperToSelection.get(wrapper)) {
					removeSelection(wrapper);
				}
			}
			updateReferenceSelection();
			// met le selectedbean bean child au selection.
			currentView.setCurrentComponent(((SelectedBean)obj).getSelectedBean(), false);
		}
	}

	/**
	 * The first drag on a bean with the default cursor starts a move: each movable bean gets
	 * moveCursor and its canevas records the start point. Later drag events then find moveCursor,
	 * which is not DEFAULT, so they fall to the default branch and the canevases draw outlines. A
	 * resize, started in mousePressed, also goes through that branch.
	 */
	public synchronized void mouseDragged(MouseEvent me) {
		if (invalidSelection) {
			return;
		}

		Component comp = me.getComponent();

		if (comp instanceof SelectedBean) {
			// le curseur decide si on fait un move ou un resize.
			switch (comp.getCursor().getType()) {
			case Cursor.DEFAULT_CURSOR:
				// move...
				// le seul composant selectionne n'est pas bougeable.
				if (mapWrapperToSelection.size() == 1
					&& !((SelectedBean)selectionList.elementAt(0)).isMovable()) {
					return;
				}
				Enumeration el = mapSelectionToCanevas.keys();
				while(el.hasMoreElements()) {
					SelectedBean bean = (SelectedBean)el.nextElement();
					if (bean.isMovable()) {
						bean.setCursor(moveCursor);
						MoveAndResizeCanevas canevas = (MoveAndResizeCanevas)mapSelectionToCanevas.get(bean);
						// Each canevas gets the same point, measured in the coordinates of the
						// bean that received the event.
						canevas.startMove(bean, me.getPoint());
						bean.movingOrResizing(true);
					}
				}
				break;
			default:
				// resize...
				Enumeration e = mapSelectionToCanevas.elements();
				while(e.hasMoreElements()) { 
					MoveAndResizeCanevas canevas = (MoveAndResizeCanevas)e.nextElement();
					canevas.mouseDragged(me);
				}
				break;
			}
		} else {
			// An event from the glass is converted into the coordinates of one selected bean,
			// whichever the Hashtable lists first, and handled again as if that bean had sent it.
			// With nothing selected, nextElement throws and the drag is ignored.
			try {
				// translation de coordonnees vers un selectedbean.
				SelectedBean bean = (SelectedBean)(mapWrapperToSelection.elements().nextElement());
				Point p = SwingUtilities.convertPoint(comp, me.getX(), me.getY(), bean);
				mouseDragged(new MouseEvent(bean
										   ,me.getID()
										   ,0
										   ,me.getModifiers()
										   ,p.x
										   ,p.y
										   ,me.getClickCount()
										   ,me.isPopupTrigger()));
			}
			catch (Exception e) {
			}
		}
		debug("Mouse dragged");
		
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseMoved(MouseEvent me) {
	}

	/**
	 * A press on a component whose cursor is not DEFAULT starts a resize of that cursor type on
	 * every selected bean at once; otherwise the press updates the selection.
	 */
	public synchronized void mousePressed(MouseEvent me) {
		int cursor = me.getComponent().getCursor().getType();
		invalidSelection = false;
		if (cursor != Cursor.DEFAULT_CURSOR) {
			// un curseur de resize: on commence le resize pour chaque SB.
			Enumeration el = mapSelectionToCanevas.keys();
			while(el.hasMoreElements()) {
				SelectedBean comp = (SelectedBean)el.nextElement();
				MoveAndResizeCanevas canevas
					= (MoveAndResizeCanevas)mapSelectionToCanevas.get(comp);
				canevas.startResize(comp, cursor);
				comp.movingOrResizing(true);
			}
		} else {
			updateSelection(me);
		}
	}

	/**
	 * Finishes a move or resize only when the source's cursor is not DEFAULT, so a press and
	 * release with no drag between them changes nothing here. Each canevas applies its outline,
	 * and each bean gets back the default cursor and leaves the moving or resizing state.
	 */
	public void mouseReleased(MouseEvent me) {
		if (invalidSelection) {
			return;
		}

		Component source = (Component)me.getSource();

		if (source instanceof SelectedBean) {
			int cursor = me.getComponent().getCursor().getType();
			if (cursor != Cursor.DEFAULT_CURSOR) {
				synchronized (this) {
					Enumeration el = mapSelectionToCanevas.keys();
					// on a eu un release apres un move ou un resize.
					while(el.hasMoreElements()) {
						SelectedBean comp = (SelectedBean)el.nextElement();
						MoveAndResizeCanevas canevas
							= (MoveAndResizeCanevas)mapSelectionToCanevas.get(comp);
						canevas.mouseReleased(me);
						// remet le curseur normal.
						comp.setCursor(defaultCursor);
						comp.movingOrResizing(false);
					}
				}
			}
		} else {
			// Re-sends an event from the glass through one selected bean, as mouseDragged does;
			// with no selection the exception is swallowed.
			try {
				// translation de coordonnees vers un selectedbean.
				SelectedBean bean = (SelectedBean)(mapWrapperToSelection.elements().nextElement());
				Point p = SwingUtilities.convertPoint(source, me.getX(), me.getY(), bean);
				mouseReleased(new MouseEvent(bean
					,me.getID()
					,0
					,me.getModifiers()
					,p.x
					,p.y
					,me.getClickCount()
					,me.isPopupTrigger()));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Undoes addSelection for every entry and then empties both maps and the list. It uses
	 * Tool.currentView, so it must run before the current view is cleared. It also nulls
	 * referenceSelection without recolouring it, because the bean is thrown away.
	 */
	private void removeAllSelections() {
		// enleve toutes les selections et leurs listeners.
		Enumeration el = mapSelectionToCanevas.keys();
		while(el.hasMoreElements()) {
			SelectedBean comp = (SelectedBean)el.nextElement();
			((Container)documentView).remove((Component)mapSelectionToCanevas.get(comp));
			SelectionContainer parent = (SelectionContainer)comp.getParent();
			parent.releaseThisObject();
			selectionGlass.remove(parent);
			// Repaints the area the container covered, so the overlay disappears from the glass.
			selectionGlass.repaint(parent.getBounds());
			comp.getSelectedBean().removeComponentListener(comp);
			Tool.currentView.removeViewListener(comp);
			Tool.currentView.getDocument().removeDocumentChangeListener(comp);
		}
		mapWrapperToSelection.clear();
		mapSelectionToCanevas.clear();
		selectionList.removeAllElements();
		referenceSelection = null;
	}

	/**
	 * Undoes addSelection for one wrapper; an unselected wrapper is ignored. It does not pick a
	 * new reference, so callers follow it with updateReferenceSelection.
	 */
	private void removeSelection(BeanWrapper wrapper) {
		SelectedBean bean = (SelectedBean)mapWrapperToSelection.get(wrapper);
		if (bean == null) {
			return;
		}
		((Container)documentView).remove((Component)mapSelectionToCanevas.get(bean));
		SelectionContainer parent = (SelectionContainer)bean.getParent();
		parent.releaseThisObject();
		selectionGlass.remove(parent);
		selectionGlass.repaint(parent.getBounds());
		bean.getSelectedBean().removeComponentListener(bean);
		Tool.currentView.removeViewListener(bean);
		Tool.currentView.getDocument().removeDocumentChangeListener(bean);
		mapSelectionToCanevas.remove(bean);
		mapWrapperToSelection.remove(wrapper);
		selectionList.removeElement(bean);
	}

	/**
	 * Needs at least three selected. It sorts the beans by screen x and uses the gap between the
	 * first two as the gap for the rest. For example, A at x 0 with width 50 and B at x 70 with
	 * width 30 give a gap of 20 and a right edge of 100, so C of width 40 goes to x 120 and D to x
	 * 180. A bean that cannot move is skipped and does not advance the edge.
	 */
	public void setEqualHorizontalDistance() {
		if (mapWrapperToSelection.size() < 3) { 
			return;
		}
		CVector sorted = new CVector(mapWrapperToSelection.size());
		sorted.addElements(mapWrapperToSelection.elements());
		sorted.sort(new ComparableI() {
			public boolean isEqual(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().x == ((Component)o2).getLocationOnScreen().x;
			}
			public boolean isGreater(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().x > ((Component)o2).getLocationOnScreen().x;
			}
			public boolean isGreaterOrEqual(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().x <= ((Component)o2).getLocationOnScreen().x;
			}
			public boolean isSmaller(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().x < ((Component)o2).getLocationOnScreen().x;
			}
		});
		Component c1 = (Component)sorted.elementAt(0);
		Component c2 = (Component)sorted.elementAt(1);
		int left = c2.getLocationOnScreen().x;
		int distance = left - c1.getLocationOnScreen().x - c1.getSize().width;
		int right = left + c2.getSize().width;
		for (int i = 2 ; i < sorted.size(); i++) {
			SelectedBean bean = (SelectedBean)sorted.elementAt(i);
			if (bean.isMovable()) {
				int newleft = right + distance;
				bean.setLocationOnScreen(newleft, bean.getLocationOnScreen().y);
				right = newleft + bean.getSize().width;
			}
		}
	}

	/**
	 * Does the same as setEqualHorizontalDistance but on y and height: the vertical gap between
	 * the two topmost beans is repeated under each following movable bean.
	 */
	public void setEqualVerticalDistance() {
		if (mapWrapperToSelection.size() < 3) {
			return;
		}
		CVector sorted = new CVector(mapWrapperToSelection.size());
		sorted.addElements(mapWrapperToSelection.elements());
		sorted.sort(new ComparableI() {
			public boolean isEqual(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().y == ((Component)o2).getLocationOnScreen().y;
			}
			public boolean isGreater(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().y > ((Component)o2).getLocationOnScreen().y;
			}
			public boolean isGreaterOrEqual(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().y <= ((Component)o2).getLocationOnScreen().y;
			}
			public boolean isSmaller(Object o1, Object o2) {
				return ((Component)o1).getLocationOnScreen().y < ((Component)o2).getLocationOnScreen().y;
			}
		});
		Component c1 = (Component)sorted.elementAt(0);
		Component c2 = (Component)sorted.elementAt(1);
		int top = c2.getLocationOnScreen().y;
		int distance = top - c1.getLocationOnScreen().y - c1.getSize().height;
		int bottom = top + c2.getSize().height;
		for(int i = 2 ; i < sorted.size(); i++ ) {
			SelectedBean bean = (SelectedBean)sorted.elementAt(i);
			if (bean.isMovable()) {
				int newtop = bottom + distance;
				bean.setLocationOnScreen(bean.getLocationOnScreen().x, newtop);
				bottom = newtop + bean.getSize().height;
			}
		}
	}

	/**
	 * Gives every non-reference bean the reference's width and keeps each bean's own height.
	 */
	public void setSameHorizontalSize() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		int width = referenceSelection.getSize().width;
		Enumeration el = mapWrapperToSelection.elements();
		while(el.hasMoreElements()) {
			SelectedBean comp = (SelectedBean)el.nextElement();
			if (comp != referenceSelection) {
				Dimension d = comp.getSize();
				d.width = width;
				comp.setSize(d);
			}
		}
	}

	/**
	 * Gives every non-reference bean the reference's height and keeps each bean's own width.
	 */
	public void setSameVerticalSize() {
		if (mapWrapperToSelection.size() < 2) { 
			return;
		}
		int height = referenceSelection.getSize().height;
		Enumeration el = mapWrapperToSelection.elements();
		while(el.hasMoreElements()) {
			SelectedBean comp = (SelectedBean)el.nextElement();
			if (comp != referenceSelection) {
				Dimension d = comp.getSize();
				d.height = height;
				comp.setSize(d);
			}
		}
	}

	/**
	 * Takes the glass and every selection out of the view and forgets the document.
	 * Tool.currentView and Tool.currentTool are left for install to replace.
	 */
	protected synchronized void uninstall() {
		debug("Uninstalling...");
		if (currentView == null) {
			return;
		}
		((Component)documentView).repaint();
		((Container)documentView).remove(selectionGlass);
		// Must come before the view is dropped, because removing each bean's listeners goes
		// through Tool.currentView.
		removeAllSelections();
		documentView = null;
		document = null;
		topWrapper = null;
		currentView.removeViewListener(this);
		debug("Unistalled...");
	}

	/**
	 * When two or more are selected, the last entry in selectionList becomes the reference: it is
	 * drawn blue and the old reference goes back to black. Otherwise the reference is cleared. For
	 * example, selecting A and then Ctrl-clicking B makes B the reference; Ctrl-clicking B again
	 * leaves only A, so the reference becomes null.
	 */
	private void updateReferenceSelection() {
		// la reference est le dernier selectionne s'il y en a plusieurs.
		if (mapWrapperToSelection.size() > 1) {
			SelectedBean selected
				= (SelectedBean)selectionList.elementAt(selectionList.size() - 1);
			if (selected != referenceSelection) {
				if (referenceSelection != null) {
					referenceSelection.setForeground(Color.black);
					referenceSelection.repaint();
				}
				selected.setForeground(Color.blue);
				selected.repaint();
				referenceSelection = selected;
			}
		} else {
			if (referenceSelection != null) {
				referenceSelection.setForeground(Color.black);
				referenceSelection.repaint();
				referenceSelection = null;
			}
		}
	}

	/**
	 * Finds the deepest component under the press in topWrapper coordinates and looks up its
	 * wrapper. With Ctrl or Shift held, it adds or removes that wrapper. A plain press on an
	 * unselected component replaces the whole selection. A plain press on a component already
	 * selected keeps the selection, so a following drag moves the whole group.
	 */
	private void updateSelection(MouseEvent me) {
		MouseEvent mEv = SwingUtilities.convertMouseEvent(me.getComponent(), me, topWrapper);
		// maintenant on obtient la deepestcomp au posicion x, y...
		Component component = UIUtilities.getDeepestComponentAt(topWrapper, mEv.getX(), mEv.getY());
		BeanWrapper wrapper = currentView.findWrapper(component);
		if (wrapper == null) {
			// No wrapper under the mouse, so the drag and release that follow must be ignored.
			invalidSelection = true;
			return;
		}
		if (mEv.isControlDown() || mEv.isShiftDown()) {
			if (!mapWrapperToSelection.containsKey(wrapper)) {
				// obiectul nu exista in colectia de selectionate
				addSelection(wrapper);
			} else {
				// obiectu exista in colectia de selectionate deci trebuie sters
				removeSelection(wrapper);
			}
			updateReferenceSelection();
			currentView.setCurrentComponent(wrapper.getChild(), true);
		} else {
			if (!mapWrapperToSelection.containsKey(wrapper)) {
				removeAllSelections();
				addSelection(wrapper);
				updateReferenceSelection();
				currentView.setCurrentComponent(wrapper.getChild(), false);
			}
		}
	}

	/****** INNER CLASSES ********/
	interface AlignType {
		/**
		 * Called by alignComponents for each selected bean; each implementation keeps the
		 * reference edge or middle as a final local value.
		 */
		void alignComponent(SelectedBean bean);
	}

	/**
	 * A transparent component, one per selection, that during a move or resize covers the selected
	 * component's parent and draws a rubber-band outline in XOR mode. The parent, as a
	 * BeanContainerI, computes the move and resize boxes. On release the outline is applied to the
	 * bean.
	 */
	static class MoveAndResizeCanevas extends JComponent {
		/****** BEGIN OF DATA ********/
		private BeanContainerI overlapedContainer;
		private final SelectTool tool;
		private SelectedBean moveChild;
		/**
		 * The press point that the move box is measured from.
		 */
		private Point moveStart;

		private SelectedBean resizeChild;
		/**
		 * The cursor type of the press, which tells the container and getResizeBox which edge or
		 * corner is being dragged.
		 */
		private int resizeCursor;

		// les couleurs pour le dessin du rectangle.
		private final Color alternColor;
		private final Color paintColor;

		// le dernier rectangle dessine.
		private Rectangle lastDrawnRectangle = null;

		private final int padX = 10;
		private final int padY = 10;
		/****** END OF DATA ********/
		public MoveAndResizeCanevas(SelectTool tool) {
			this.tool = tool;
			moveChild = null;
			resizeChild = null;
			alternColor = Color.lightGray;
			paintColor = Color.black;
			lastDrawnRectangle = null;
			setLayout(null);
			setOpaque(false);
		}

		protected void debug(String msg) {
		}

		/**
		 * In XOR mode, drawing the same rectangle a second time puts the original pixels back,
		 * which erases the outline.
		 */
		private void deleteLastDrawnRectangle() {
			if (lastDrawnRectangle == null) {
				return;
			}
			// en mode XOR, redessiner le rectangle l'efface.
			Graphics g = getGraphics();
			g.setColor(paintColor);
			g.setXORMode(alternColor);
			UIUtilities.draw3LineWidthRectangle(g, lastDrawnRectangle.x, lastDrawnRectangle.y, lastDrawnRectangle.width, lastDrawnRectangle.height);
			lastDrawnRectangle = null;
			g.dispose();
		}

		/**
		 * A move changes only the position, so an unchanged x and y means the outline is already
		 * right.
		 */
		private void drawMoveRectangle(Rectangle rect) {
			if (lastDrawnRectangle != null && rect.x == lastDrawnRectangle.x && rect.y == lastDrawnRectangle.y) {
				return;
			}
			drawRectangle(rect);
		}

		/**
		 * Erases the previous outline by drawing it again in XOR mode, draws the new one and
		 * remembers it. The Graphics from getGraphics is disposed after each use.
		 */
		private void drawRectangle(Rectangle rect) {
			Graphics g = getGraphics();
			g.setColor(paintColor);
			g.setXORMode(alternColor);
			if (lastDrawnRectangle != null) {
				UIUtilities.draw3LineWidthRectangle(g, lastDrawnRectangle.x, lastDrawnRectangle.y, lastDrawnRectangle.width, lastDrawnRectangle.height);
			}
			UIUtilities.draw3LineWidthRectangle(g, rect.x, rect.y, rect.width, rect.height);
			lastDrawnRectangle = rect;
			g.dispose();
		}

		/**
		 * Checks only the size, because every resize box from the container changes width or
		 * height when the mouse changes which edge it is on.
		 */
		private void drawResizeRectangle(Rectangle rect) {
			if (lastDrawnRectangle != null && rect.width == lastDrawnRectangle.width && rect.height == lastDrawnRectangle.height) {
				return;
			}
			drawRectangle(rect);
		}

		/**
		 * Applies the final move box to the bean and clears moveChild, so later drags draw
		 * nothing. The caller then erases the outline with deleteLastDrawnRectangle.
		 */
		private void finishMove(Point mousePoint) {
			Rectangle moveRect = getMoveBox(mousePoint);
			debug(new StringBuffer("Finished move for component at ").append(moveChild.getLocation()).append(" at point ").append(mousePoint).toString());
			debug(new StringBuffer("Move to ").append(moveRect).toString());
			moveChild.setSelectedBeanBounds(moveRect.x, moveRect.y, moveRect.width, moveRect.height);
			moveChild = null;
			Tool.currentView.showBeanProperties();
		}

		/**
		 * Applies the final resize box and lays the bean out. Clearing lastDrawnRectangle here
		 * means the deleteLastDrawnRectangle call that follows in mouseReleased does nothing.
		 */
		private void finishResize(Point mousePoint) {
			Rectangle resizeRect = getResizeBox(mousePoint);
			resizeChild.setSelectedBeanBounds(resizeRect.x, resizeRect.y, resizeRect.width, resizeRect.height);
			resizeChild.doLayout();
			resizeChild = null;
			lastDrawnRectangle = null;
			Tool.currentView.showBeanProperties();
		}

		/**
		 * The container gets the component's current bounds, the press point and the mouse point.
		 */
		private Rectangle getMoveBox(Point p) {
			return overlapedContainer.getMoveBox(moveChild.getSelectedBean().getBounds(), moveStart, p);
		}

		/**
		 * When the container's box is below the component's minimum size in one dimension, that
		 * dimension and its position are taken from the last drawn outline, so the outline stops
		 * at the last size that was allowed. lastDrawnRectangle is set by startResize for the
		 * whole resize. A north or south resize then keeps the original x and width, and an east
		 * or west resize keeps the original y and height; for example, bounds (10,10,100,40) with
		 * S_RESIZE and a box of (12,10,98,60) give (10,10,100,60).
		 */
		private Rectangle getResizeBox(Point p) {
			Component o = resizeChild.getSelectedBean();
			Rectangle bounds = o.getBounds();
			Rectangle rect = overlapedContainer.getResizeBox(bounds, p, new Integer(resizeCursor));
			Dimension dim = o.getMinimumSize();
			if (dim != null) {
				if (dim.width >= 0 && dim.width > rect.width) {
					rect.width = lastDrawnRectangle.width;
					rect.x = lastDrawnRectangle.x;
				}
				if (dim.height >= 0 && dim.height > rect.height) {
					rect.height = lastDrawnRectangle.height;
					rect.y = lastDrawnRectangle.y;
				}
			}
			// un resize vertical garde la position et la largeur d'origine.
			if (resizeCursor == Cursor.N_RESIZE_CURSOR || resizeCursor == Cursor.S_RESIZE_CURSOR) {
				rect.x = bounds.x;
				rect.width = bounds.width;
			}
			// un resize horizontal garde la position et la hauteur d'origine.
			if (resizeCursor == Cursor.E_RESIZE_CURSOR || resizeCursor == Cursor.W_RESIZE_CURSOR) {
				rect.y = bounds.y;
				rect.height = bounds.height;
			}
			return rect;
		}

		/**
		 * SelectTool sends the same event to every canevas; each draws only if it has a move or
		 * resize in progress.
		 */
		public synchronized void mouseDragged(MouseEvent me) {
			Point p = me.getPoint();
			if (moveChild != null) {
				drawMoveRectangle(getMoveBox(p));
			}
			if (resizeChild != null) {
				drawResizeRectangle(getResizeBox(p));
			}
		}

		/**
		 * Finishes the move if one is in progress, otherwise the resize; with neither, it does
		 * nothing.
		 */
		public synchronized void mouseReleased(MouseEvent me) {
			if (moveChild != null) {
				finishMove(me.getPoint());
				deleteLastDrawnRectangle();
			} else if (resizeChild != null) {
				finishResize(me.getPoint());
				deleteLastDrawnRectangle();
			}
		}

		/**
		 * Sets the canevas bounds from UIUtilities.getLocalBounds of the container relative to
		 * this canevas, so the outlines are drawn over the container.
		 */
		private void overlapContainer() {
			setBounds(UIUtilities.getLocalBounds((Container)overlapedContainer, this));
		}

		/**
		 * Draws the current outline again in XOR mode whenever Swing repaints, so the screen
		 * matches lastDrawnRectangle.
		 */
		public void paint(Graphics g) {
			g.setColor(paintColor);
			g.setXORMode(alternColor);
			if (lastDrawnRectangle != null) {
				UIUtilities.draw3LineWidthRectangle(g, lastDrawnRectangle.x, lastDrawnRectangle.y, lastDrawnRectangle.width, lastDrawnRectangle.height);
			}
		}

		/**
		 * Only records the move; the first outline appears on the next drag.
		 */
		void startMove(SelectedBean child, Point p) {
			overlapedContainer = (BeanContainerI)child.getSelectedBean().getParent();
			overlapContainer();
			moveChild = child;
			moveStart = p;
			debug(new StringBuffer("Started move for component at ").append(moveChild.getLocation()).append(" at point ").append(p).toString());
		}

		/**
		 * Draws a first outline at the component's bounds right away. If the component is smaller
		 * than its minimum size, the outline uses the snapped minimum instead. lastDrawnRectangle
		 * is cleared first so that drawRectangle does not XOR over an old outline.
		 */
		void startResize(SelectedBean child, int cursor) {
			overlapedContainer = (BeanContainerI)child.getSelectedBean().getParent();
			overlapContainer();
			Component obj = child.getSelectedBean();
			Rectangle rect = obj.getBounds();
			lastDrawnRectangle = null;
			Dimension dim = obj.getMinimumSize();
			if (dim != null) {
				if (dim.width > rect.width) {
					rect.width = overlapedContainer.snapPoint(dim.width, dim.height).x;
				}
				if (dim.height > rect.height) {
					rect.height = overlapedContainer.snapPoint(dim.width, dim.height).y;
				}
			}
			drawRectangle(rect);
			lastDrawnRectangle = rect;
			resizeChild = child;
			resizeCursor = cursor;
		}
	}
}
