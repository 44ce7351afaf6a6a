/*
 * Lets the user place a new bean by pressing and dragging over the document. Installing the tool
 * lays a transparent glass panel with a crosshair cursor over the document view, and that panel
 * and its rubber-band child receive the mouse events. A press finds the deepest bean container
 * under the pointer, creates the bean and its wrapper from the name and icon given to setBeanName,
 * and starts a rectangle at the bean's preferred size. Dragging snaps the end point and redraws
 * the outline in XOR mode. Release hands the container, rectangle and bean to the view's doInsert.
 */
package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.IntrospectionException;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/** Tool that drags beans from the palette into the application */
class InsertTool extends Tool implements MouseListener, MouseMotionListener {
	/**
	 * The only instance, since the constructor is private.
	 */
	static final InsertTool instance = new InsertTool();
	private final Cursor cursor = Cursor.getPredefinedCursor(Cursor.
			CROSSHAIR_CURSOR);
	private static final Color alternColor = Color.lightGray;
	private static final Color paintColor = Color.black;
	private BeanContainerI targetContainer = null;
	/**
	 * Transparent panel added on the palette layer of the document view; it catches the mouse
	 * input while the tool is installed.
	 */
	private final JPanel glass = new JPanel(false);
	private final DrawArea drawArea = new DrawArea(this);

	private static final boolean DEBUG = false;
	private String nameOfBeanToInsert = null;
	private Icon iconOfBeanToInsert = null;
	private BeanWrapper beanToInsert = null;

	private boolean mouseHasBeenDragged;

	private void debug(String aString) {
		if (DEBUG) {
			System.out.println(aString);
		}
	}

	/**
	 * Returns the deepest container on the mouse cursor.
	 * @param c the component to use as a starting point
	 * @param aPoint the location of the mouse relative to c.
	 */
	private BeanContainerI getDeepestBeanContainerIAt(Component c, Point aPoint) {
		Component jc = UIUtilities.getDeepestComponentAt(c, aPoint);
		return currentView.getParentBeanContainer(jc);
	}

	private InsertTool() {
		glass.add(drawArea);
		glass.setOpaque(false);
		glass.setCursor(this.cursor);

		glass.addMouseListener(this);
		glass.addMouseMotionListener(this);
		drawArea.addMouseListener(this);
		drawArea.addMouseMotionListener(this);
	}

	/**
	 * Installs this tool into the application.
	 */
	void install(View aView) {
		// Installing the same tool on the same view again does nothing; otherwise the active tool
		// is uninstalled first, and a null view leaves this tool current but attached to nothing.
		if (currentView == aView && currentTool == this) {
			return;
		}
		if (currentTool != null) {
			currentTool.uninstall();
		}
		currentTool = this;
		currentView = aView;

		if (aView == null) {
			return;
		}

		DocumentView view = aView.getDocumentView();
		// The glass panel takes the bounds of the document's top container, so it covers the area
		// where beans can be dropped.
		view.setLayout(null, JLayeredPane.PALETTE_LAYER.intValue());
		glass.setBounds(((Container) aView.getDocument().getTopContainer()).getBounds());
		view.add(glass, JLayeredPane.PALETTE_LAYER);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		drawArea.setEnd(e.getPoint());
		mouseHasBeenDragged = true;
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * A press outside any bean container raises an Error. If the bean cannot be introspected, a
	 * localized error is reported and the rubber band is not started.
	 */
	public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		mouseHasBeenDragged = false;

		Component component = (Component)e.getSource();

		targetContainer = getDeepestBeanContainerIAt((Container) currentView.getDocument().
				getTopContainer(), p);
		if (targetContainer == null) {
			throw new Error("Assertion failed: InsertTool");
		}

		try {
			beanToInsert = currentView.getDocument().
					createBeanAndWrapper(nameOfBeanToInsert, iconOfBeanToInsert);
			drawArea.setVisible(true);
			drawArea.setStart(targetContainer, p);
		} catch (IntrospectionException ex) {
			Manager.output.appendLocalized("view_insertError");
		}
	}

	public void mouseReleased(MouseEvent e) {
		drawArea.setVisible(false);
		// Without a drag, the rectangle set up by setStart from the bean's preferred size is used
		// as it is.
		if (mouseHasBeenDragged) {
			drawArea.setEnd(e.getPoint());
		}
		currentView.doInsert(
				drawArea.getDestinationContainer(),
				drawArea.getRectangle(),
				beanToInsert);
		// Cleared so that the next press creates a new bean.
		beanToInsert = null;
	}

	void setBeanName(String aString, Icon anIcon) {
		this.nameOfBeanToInsert = aString;
		this.iconOfBeanToInsert = anIcon;
	}

	/**
	 * Removes the glass panel and forgets the target container, the pending bean and the
	 * rubber-band destination; with no current view there is nothing to remove.
	 */
	protected void uninstall() {
		if (currentView == null) {
			return;
		}
		targetContainer = null;
		beanToInsert = null;
		drawArea.setDestinationContainer(null);
		currentView.getDocumentView().remove(glass);
	}

	/**
	 * Contains code to draw the rectangle that's dragged from some point to
	 * another point on a specific BeanContainerI
	 */
	private static class DrawArea extends JComponent {
		private final InsertTool tool;
		private BeanContainerI container;

		/**
		 * Last rectangle drawn, kept so the next XOR draw can erase it by drawing the same outline
		 * again.
		 */
		private int lastX, lastY, lastWidth, lastHeight;
		/**
		 * True from setStart until the first outline is drawn, while there is no earlier outline
		 * to erase.
		 */
		private boolean firstRectangle;
		/**
		 * Starting point
		 */
		private int startX, startY;
		/**
		 * End point in this component's coordinates, after snapping by the container.
		 */
		private int endX, endY;

		private int x, y, width, height;
		/**
		 * This component's location, subtracted from incoming mouse points to turn them into local
		 * coordinates.
		 */
		private int myX, myY;

		public DrawArea(InsertTool tool) {
			super();
			this.tool = tool;
			this.firstRectangle = true;

			setOpaque(false);
			setForeground(paintColor);
			// Starts outside the view with no size, and hidden until a press gives it real bounds.
			setBounds( -5, -5, 0, 0);
			setVisible(false);
		}

		private void drawRubberBand() {
			if (!isVisible()) {
				return;
			}
			// Drawing the same shape twice in XOR mode restores the pixels, so the old outline is
			// redrawn to erase it before the new one is drawn; nothing happens when the rectangle
			// has not changed.
			if (firstRectangle ||
					lastX != x || lastY != y ||
					lastWidth != width || lastHeight != height) {
				Graphics g = getGraphics();
				g.setColor(paintColor);
				g.setXORMode(alternColor);

				if (!firstRectangle) {
					UIUtilities.draw3LineWidthRectangle(g, lastX, lastY,
							lastWidth,
							lastHeight);
				}
				UIUtilities.draw3LineWidthRectangle(g, x, y, width, height);
				lastX = x;
				lastY = y;
				lastWidth = width;
				lastHeight = height;
				firstRectangle = false;
				g.dispose();
			}
		}

		BeanContainerI getDestinationContainer() {
			return container;
		}

		Rectangle getRectangle() {
			return new Rectangle(x, y, width, height);
		}

		/**
		 * Redraws the last outline in XOR mode after a system repaint.
		 */
		public void paint(Graphics g) {
			if (!firstRectangle) {
				g.setXORMode(alternColor);
				UIUtilities.draw3LineWidthRectangle(g, lastX, lastY, lastWidth,
						lastHeight);
				firstRectangle = false;
			}
		}

		/**
		 * Normalises start and end into a top-left corner and a positive size. When the new width
		 * or height is below the bean's minimum, that axis keeps its previous position and size;
		 * for example, with a minimum width of 40, a drag from x 10 to 30 gives width 20, so the
		 * old x and width stay.
		 */
		private void recalculateRect() {
			int newX = Math.min(startX, endX);
			int newY = Math.min(startY, endY);
			int newWidth = Math.abs(endX - startX);
			int newHeight = Math.abs(endY - startY);
			Dimension d = tool.beanToInsert.getChild().getMinimumSize();
			if (d != null) {
				if (d.width >= 0 && d.width > newWidth) {
					newWidth = width;
					newX = x;
				}
				if (d.height >= 0 && d.height > newHeight) {
					newHeight = height;
					newY = y;
				}
			}
			x = newX;
			y = newY;
			width = newWidth;
			height = newHeight;
		}

		void setDestinationContainer(BeanContainerI aContainer) {
			this.container = aContainer;
		}

		void setEnd(Point end) {
			endX = end.x - myX;
			endY = end.y - myY;

			// Expects the container set by setStart; the end point is snapped by that container
			// before the rectangle is rebuilt.
			Point snappedEnd = container.snapPoint(endX, endY);
			endX = snappedEnd.x;
			endY = snappedEnd.y;
			tool.debug("End: " + end);
			tool.debug("Snapped end: " + snappedEnd);
			recalculateRect();
			drawRubberBand();
		}

		void setStart(BeanContainerI aContainer, Point start) {
			tool.debug("SetStart: " + aContainer);
			tool.debug("Start point : " + start);
			firstRectangle = true;
			// The component takes the bounds that UIUtilities.getLocalBounds returns for the
			// target container, and its resulting location converts the press point into local
			// coordinates.
			setBounds(UIUtilities.getLocalBounds((Container) aContainer, this));
			Point pp = getLocation();
			this.myX = pp.x;
			this.myY = pp.y;
			startX = start.x - pp.x;
			startY = start.y - pp.y;
			Point snappedStart = aContainer.snapPoint(startX, startY);
			startX = snappedStart.x;
			startY = snappedStart.y;
			container = aContainer;
			tool.debug("Snapped start: " + snappedStart);

			Dimension preferredSize = tool.beanToInsert.getChild().
					getPreferredSize();
			if (preferredSize != null) {
				Dimension d = tool.beanToInsert.getChild().getMinimumSize();
				// The 3x3 defaults apply only when the bean reports no minimum size.
				int minimumWidth = 3, minimumHeight = 3;
				if (d != null) {
					minimumWidth = d.width;
					minimumHeight = d.height;
				}
				Point ps = aContainer.snapPoint(preferredSize.width,
						preferredSize.height);
				// Grows the snapped preferred size until both axes reach the minimum, adding 1,
				// then 2, then 3 and so on, and snapping again after each step. For example, a
				// width of 20 with a minimum of 25 becomes 21, then 23, then 26, provided snapping
				// leaves those values unchanged. The growing step lets the value escape a snap
				// that rounds small increments back down.
				int i = 1;
				while (ps.x < minimumWidth || ps.y < minimumHeight) {
					if(ps.x<minimumWidth) {
						ps.x += i;
					}
					if(ps.y<minimumHeight) {
						ps.y += i;
					}
					ps = aContainer.snapPoint(ps.x, ps.y);
					i++;
				}
				endX = ps.x + startX;
				endY = ps.y + startY;

				x = Math.min(startX, endX);
				y = Math.min(startY, endY);
				// The starting size is the unsnapped preferred size, while the end point comes
				// from the snapped and enlarged size; recalculateRect then derives the size from
				// start and end unless that falls below the minimum.
				width = preferredSize.width;
				height = preferredSize.height;
			} else {
				// With no preferred size, the rectangle starts as a single point at the snapped
				// start.
				endX = startX;
				endY = startY;
			}
			tool.debug("End X " + endX + "; end y " + endY);
			recalculateRect();
			drawRubberBand();
		}
	}
}
