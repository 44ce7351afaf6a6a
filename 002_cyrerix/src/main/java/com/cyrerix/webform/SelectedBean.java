package com.cyrerix.webform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;

/**
 * SelectedBean is a JComponent that surrounds a certain bean giving you
 * adjustment tabs to enable you resize or move a selected bean.
 */
class SelectedBean extends JComponent
		implements MouseListener, MouseMotionListener, ComponentListener,
			DocumentListenerI, ViewListenerI {

	/**
	 * Width in pixels of each resize tab; the selection is this many pixels larger than the bean
	 * on every side, so the bean sits at (x+5, y+5) and is 10 pixels narrower and shorter.
	 */
	private static final int RESIZE_RECT_DIM = 5;

	//the components this selection bean is wrapping.
	private BeanContainerI selectedBeanWrapperParent = null;
	/**
	 * The wrapped bean; its parent is cast to BeanContainerI in setSelectedBean, and most methods
	 * dereference it, so it must be set before use.
	 */
	private Component selectedBean = null;

	//member is true if and only if the selection is being resized or moved.
	private boolean movingOrResizing = false;

	//the document that the selected bean belongs to.
	private Document document;

	/**
	 * Minimum number of pixels of the bean that must stay inside the parent when it is moved or
	 * resized.
	 */
	private static final int SMALLEST_VISIBLE_PART = 8;

	//various cursor shapes.
	private static Cursor nwResizeCursor = Cursor.getPredefinedCursor( Cursor.NW_RESIZE_CURSOR );
	private static Cursor neResizeCursor = Cursor.getPredefinedCursor( Cursor.NE_RESIZE_CURSOR );
	private static Cursor swResizeCursor = Cursor.getPredefinedCursor( Cursor.SW_RESIZE_CURSOR );
	private static Cursor seResizeCursor = Cursor.getPredefinedCursor( Cursor.SE_RESIZE_CURSOR );
	private static Cursor nResizeCursor  = Cursor.getPredefinedCursor( Cursor.N_RESIZE_CURSOR  );
	private static Cursor sResizeCursor  = Cursor.getPredefinedCursor( Cursor.S_RESIZE_CURSOR  );
	private static Cursor eResizeCursor  = Cursor.getPredefinedCursor( Cursor.E_RESIZE_CURSOR  );
	private static Cursor wResizeCursor  = Cursor.getPredefinedCursor( Cursor.W_RESIZE_CURSOR  );
	private static Cursor moveCursor     = Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR      );
	private static Cursor defaultCursor  = Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR   );

	// the cursor shape currently set on this component.
	private transient Cursor cursor = defaultCursor;


	private static final boolean DEBUG = false;

	/**
	 * Constructor.
	 * Set some internal members to default values.
	 */
	SelectedBean(){

		// The selection listens to its own mouse events to pick cursor shapes and to track when a
		// move or resize starts and ends.
		addMouseListener( this );
		addMouseMotionListener( this );
		setOpaque( false );
	}


	/**
	 * The bean whose wrapper is specified in wrapper object is just copied from its container.
	 */
	public void beanCopied( View view, BeanWrapper wrapper ) {
		synchronized( view.getDocument() ) {
			wrapper.getChild().addComponentListener( this );
		}
	}


	/**
	 * Called from mouseEntered or mouseMoved.
	 * Checks if the mouse is over the selection resize tabs or directly over
	 * the wraped selection bean, and changes the cursor icon accordingly.
	 */
	private synchronized void changeCursorToResizeOrMove( MouseEvent event ){

		// The cursor is frozen while a drag is in progress so the shape chosen at press time stays
		// put.
		if( movingOrResizing ) {
			return;
		}

		int mX = event.getX();
		int mY = event.getY();
		int eventID = event.getID();

		int minBoundX = RESIZE_RECT_DIM;
		int maxBoundX = (int)this.getSize().getWidth() - RESIZE_RECT_DIM;

		int minBoundY = RESIZE_RECT_DIM;
		int maxBoundY = (int)this.getSize().getHeight() - RESIZE_RECT_DIM;

		//if event happened on me and not on my child.
		boolean onResizeArea = event.getSource() == this && (mX < minBoundX || mX > maxBoundX ||
							                                 mY < minBoundY || mY > maxBoundY);
		//assume we don't have to change the cursor shape.
		Cursor cursorToSet = defaultCursor;

		//if we have to change the cursor shape.
		if( onResizeArea ){

			// Middle tab span: for a 105 pixel wide selection, (105-5)/2 = 50, so the top and
			// bottom middle tabs cover x from 51 to 54.
			int smallBoundX = (int)(getSize().getWidth() - RESIZE_RECT_DIM) / 2;
			int smallBoundY = (int)(getSize().getHeight() - RESIZE_RECT_DIM) / 2;
			int largeBoundX = (int)(getSize().getWidth() - RESIZE_RECT_DIM) / 2 + RESIZE_RECT_DIM;
			int largeBoundY = (int)(getSize().getHeight() - RESIZE_RECT_DIM) / 2 + RESIZE_RECT_DIM;

			//widen the tab areas used to pick the cursor shape.
			minBoundX += RESIZE_RECT_DIM;
			minBoundY += RESIZE_RECT_DIM;
			maxBoundX -= RESIZE_RECT_DIM;
			maxBoundY -= RESIZE_RECT_DIM;

			// Middle tabs are tested before corners, so a small selection whose middle overlaps a
			// corner shows the edge cursor.
			if( mX > smallBoundX && mX < largeBoundX ){

				if( isResizable() ) {
					if( mY < minBoundY ){
						cursorToSet = nResizeCursor;
					} else {
						cursorToSet = sResizeCursor;
					}
				}

			} else if( mY > smallBoundY && mY < largeBoundY ){

			if( isResizable() ){
				if( mX < minBoundX ){
					cursorToSet = wResizeCursor;
				} else {
					cursorToSet = eResizeCursor;
				}
			}

			} else if( mX < minBoundX && mY < minBoundY ){

				if( isResizable() ) {
					cursorToSet = nwResizeCursor;
				}

			} else if( mX < minBoundX && mY > maxBoundY ){

				if( isResizable() ) {
					cursorToSet = swResizeCursor;
				}

			} else if( mX > maxBoundX && mY < minBoundY ){

				if( isResizable() ) {
					cursorToSet = neResizeCursor;
				}

			} else if( mX > maxBoundX && mY > maxBoundY ){

				if( isResizable() ) {
					cursorToSet = seResizeCursor;
				}

			} else {

				cursorToSet = defaultCursor;
			}
		} else {

			cursorToSet = defaultCursor;
		}

		//change the cursor only if it is needed to change it.
		if( cursorToSet != cursor ) {
			cursor = cursorToSet;
			setCursor( cursor );
		}
	}


	/**
	 * Informs this selected bean that a component it is wrapping was just hidden.
	 * Implementation of ComponentListener.
	 */
	public void componentHidden( ComponentEvent e ) {
		setVisible( false ); //hide self.
	}

	/**
	 * Informs this selected bean that a component it is wrapping was just moved.
	 * Implementation of ComponentListener.
	 */
	public void componentMoved( ComponentEvent e ) {

		//get the difference between this selection location and the wrapped selection location.
		Point myLocation       = getLocation();
		// Keeps the selection 5 pixels up and left of the bean whenever the bean is moved by other
		// code.
		Point componentLocation= selectedBean.getLocation();

		//if the locations differ.
		if ((myLocation.x + RESIZE_RECT_DIM != componentLocation.x) ||
			(myLocation.y + RESIZE_RECT_DIM != componentLocation.y)) {
			// super is used to bypass this class's setLocation, which would snap the point and
			// move the bean again.
			super.setLocation(componentLocation.x-RESIZE_RECT_DIM, componentLocation.y-RESIZE_RECT_DIM);
			document.dirty(); // dirty the document since the bean has moved
		}
	}


	/**
	 * Informs this selected bean that a component it is wrapping was just resized.
	 * Implementation of ComponentListener.
	 */
	public void componentResized( ComponentEvent e ) {

		//get my and the wrapped components size.
		Dimension mySize  = getSize();
		Dimension compSize= selectedBean.getSize();

		//if the sizes differ.
		if (mySize.width + 2*RESIZE_RECT_DIM != compSize.width ||
			mySize.height+ 2*RESIZE_RECT_DIM != compSize.height ) {
			// super is used to bypass setSize, which would snap the size and resize the bean
			// again.
			super.setSize( compSize.width + 2*RESIZE_RECT_DIM, compSize.height + 2*RESIZE_RECT_DIM );
			document.dirty(); // dirty the document since the bean has resized
		}
	}


	/**
	 * Informs this selected bean that a component it is wrapping was just shown.
	 * Implementation of ComponentListener.
	 */
	public void componentShown( ComponentEvent e ) {
		setVisible( true ); //show this component too.
	}


	/**
	 * The bean whose wrapper is specified in wrapper object is being copied from its container.
	 */
	public void coyingBean( View view, BeanWrapper wrapper ) {
		// Stops tracking while the bean is copied; beanCopied adds the listener back.
		wrapper.getChild().removeComponentListener( this );
	}


	/**
	 * Used for debugging.
	 */
	private static void debug( String s ){
		if( DEBUG ) {
			new Exception("Debug: "+ s).printStackTrace();
		}
	}


	/**
	 * DocumentListener Interface.
	 * Informs this selected bean that a document has just been reloaded.
	 */
	public void documentChanged( Document doc ){}


	/**
	 * DocumentListener Interface.
	 * Informs this selected bean that the name of a document it is listening to has has just changed.
	 * Doesn't matter for now.
	 */
	public void documentNameChanged( Document doc, String newName ){}


	/**
	 * DocumentListener Interface.
	 * Informs this selected bean that a document is has just been saved.
	 */
	public void documentSaved( Document doc ) {
		synchronized ( doc ) {
			// Adds back the listener that savingDocument removed before the save.
			selectedBean.addComponentListener( this );
		}
	}


	/**
	 * DocumentListener Interface.
	 * Informs this selected bean that the select tool has changed the Id it holds.
	 * Doesn't matter for now.
	 */
	public void focusChanged( Selection selection ){}


	/**
	 * Returns the bean this selected bean wraps/is bounding.
	 */
	Component getSelectedBean(){
		return selectedBean;
	}


	/**
	 * Used for moving the selection object to a snapped location.
	 */
	protected Point getSnappedLocation( Point p ) {
		// Converts the selection origin to the bean origin, snaps it to the grid if the grid is
		// visible, and clamps it so at least SMALLEST_VISIBLE_PART pixels stay inside the parent.
		// The loop repeats because snapping can undo a clamp.
		boolean doneMoving = true;
		p.x += RESIZE_RECT_DIM;
		p.y += RESIZE_RECT_DIM;
		do {
			doneMoving = true;
			if (SelectTool.isGridVisible() ) {
				p = selectedBeanWrapperParent.snapPoint( p );
			}
			// check to see whether the component is completely out of the view
			int sizex = getWidth() - RESIZE_RECT_DIM;
			if ((p.x + sizex) < SMALLEST_VISIBLE_PART) {
				p.x = SMALLEST_VISIBLE_PART - sizex;
				doneMoving = false;
			}
			int sizey = getHeight() - RESIZE_RECT_DIM;
			if ((p.y + sizey) < SMALLEST_VISIBLE_PART) {
				p.y = SMALLEST_VISIBLE_PART - sizey;
				doneMoving = false;
			}
			if (p.x > getParent().getWidth() - SMALLEST_VISIBLE_PART) {
				p.x = getParent().getWidth() - SMALLEST_VISIBLE_PART;
				doneMoving = false;
			}
			if (p.y > getParent().getHeight() - SMALLEST_VISIBLE_PART) {
				p.y = getParent().getHeight() - SMALLEST_VISIBLE_PART;
				doneMoving = false;
			}
		} while (!doneMoving);
		// Converts back to the selection origin; the point passed in is modified and returned.
		p.x -= RESIZE_RECT_DIM;
		p.y -= RESIZE_RECT_DIM;
		
		return p;
	}


	/**
	 * Used for resizing the selection object to a snapped size.
	 */
	protected Dimension getSnappedSize( Dimension d ) {

		// Works in bean size: the 10 pixels of tabs are removed here and added back at the end.
		// The Dimension passed in is modified and returned.
		d.width -= 2*RESIZE_RECT_DIM;
		d.height -= 2*RESIZE_RECT_DIM;

		// first check to see whether the size is smaller than the minimum size
		Dimension min_d = selectedBean.getMinimumSize();
		if( min_d != null ){
		   if (d.width < min_d.width) {
			  d.width = min_d.width;
		   }
	       if( min_d != null && d.height < min_d.height ) {
			   d.height = min_d.height;
		   }
		}

		// then snap the new size
		Point p = new Point( d.width, d.height );
		// The snapped point p is copied back into d when the grid is visible.
		if( SelectTool.isGridVisible() ) {
			p = selectedBeanWrapperParent.snapPoint( p );
			d.width = p.x;
			d.height = p.y;
		}

		// then check whethere the size of the component is smaller than the smallest visible part
		boolean doneMoving = true;
		int i = 0;
		do {
		   doneMoving = true;
		   if ((selectedBean.getX() + d.width) < SMALLEST_VISIBLE_PART) {
			  // i grows on each pass, so the size keeps growing until snapping no longer pulls it
			  // below the visible minimum.
			  d.width = SMALLEST_VISIBLE_PART + selectedBean.getX() + i;
			  doneMoving = false;
		   }
		   if ((selectedBean.getY() + d.height) < SMALLEST_VISIBLE_PART) {
			  d.height = SMALLEST_VISIBLE_PART + selectedBean.getY() + i;
			  doneMoving = false;
		   }
		   if (!doneMoving) {
			  p.x = d.width;
			  p.y = d.height;
			  // Snaps even when the grid is hidden, unlike the snap above.
			  p = selectedBeanWrapperParent.snapPoint( p );
			  d.width = p.x;
			  d.height = p.y;
		   }
		   i++;
		} while (!doneMoving);
		d.width += 2*RESIZE_RECT_DIM;
		d.height += 2*RESIZE_RECT_DIM;

		return d;
	}


	/**
	 * Returns the value of the isMovable property of the
	 * current bean.
	 */
	public boolean isMovable() {
		return selectedBeanWrapperParent.isMovable( selectedBean );
	}


	/**
	 * Returns the value of the isResizable property of the
	 * current bean.
	 */
	public boolean isResizable() {
		return selectedBeanWrapperParent.isResizable( selectedBean );
	}


	/**
	 *  Unused.
	 */
	public void mouseClicked( MouseEvent e ){
	}


	/**
	 * Unused.
	 */
	public void mouseDragged( MouseEvent e ){
	}


	/**
	 * On mouse entering this selected bean area, if bean specific resize is not disabled, changes
	 * the cursor icon to the appropriate one (for example resize cursors).
	 */
	public void mouseEntered( MouseEvent e ){
		changeCursorToResizeOrMove( e );
	}


	/**
	 * Unused.
	 */
	public void mouseExited( MouseEvent e ){
	}


	/**
	 * On moving inside this selected after being inside it,
	 * changes the cursor icon to the appropriate one (for example
	 * resize cursors).
	 */
	public void mouseMoved( MouseEvent e ){
		changeCursorToResizeOrMove( e );
	}


	/**
	 * If the cursor icon is anything but default, indicates resizing or
	 * moving the bean is in progress.
	 */
	public void mousePressed( MouseEvent e ){
		// A drag counts as started only when the cursor already shows a move or resize shape; the
		// press itself moves nothing.
		if( getCursor().getType() != Cursor.DEFAULT_CURSOR ) {
			movingOrResizing = true;
		}
	}


	/**
	 * Indicates resizing or moving of the bean is over.
	 */
	public void mouseReleased( MouseEvent e ){
		int cursorType = getCursor().getType();
		movingOrResizing = false;
	}

	/**
	 * Lets other code set or clear the drag flag directly, which also freezes or releases the
	 * cursor.
	 */
	void movingOrResizing(boolean flag) {
		movingOrResizing = flag;	
	}

	/**
	 * Paints the resize tabs in the foreground colour:
	 * one at each corner and one at the middle of each side.
	 */
	protected void paintComponent(Graphics g){
		Dimension d = getSize();
		int width = (int) d.getWidth();
		int height= (int) d.getHeight();

		//draw my corners.
		g.setColor( getForeground() );
		g.fillRect( 0, 0, 5, 5 );
		g.fillRect( width-5, 0, 5, 5 );
		g.fillRect( width-5, height-5, 5, 5 );
		g.fillRect( 0, height-5, 5, 5 );

		// Despite the names, mid_x is the vertical offset of the side tabs and mid_y the
		// horizontal offset of the top and bottom tabs.
		int mid_x = (height-5) / 2;
		int mid_y = (width-5)  / 2;
		g.fillRect( 0, mid_x , 5, 5 );
		g.fillRect( width-5, mid_x , 5, 5 );
		g.fillRect( mid_y, 0 , 5, 5 );
		g.fillRect( mid_y, height-5 , 5, 5 );
	}


	/**
	 * Prevent de-sterializing of this component.
	 */
	private void readObject( ObjectInputStream inStream )throws ClassNotFoundException, IOException{

		throw new InvalidObjectException( getClass().getName() +" is not de-serializable." );
	}

	/**
	 * Unregister our componentListener from the component we're selecting.
	 *
	 */
	public void savingDocument( Document doc ) {
	   // Stops tracking during a save; documentSaved adds the listener back.
	   selectedBean.removeComponentListener( this );
	}

	/**
	 * Sets the selection components location in its correct location.
	 */
	public void setLocation( int x, int y ){
		setLocation( new Point( x, y ) );
	}


	/**
	 * Sets the selection components location in its correct location.
	 */
	public void setLocation( Point p ){

		// Unmovable beans ignore every location change, including the ones from
		// setLocationOnScreen.
		if( !selectedBeanWrapperParent.isMovable( selectedBean ) ){
			return;
		}

		// noSnapP is the same object as p, and getSnappedLocation modifies its argument, so the
		// clamps below act on the already snapped point.
		Point noSnapP = p;
		p = getSnappedLocation( p );

		if( noSnapP.x < -RESIZE_RECT_DIM ) {
			noSnapP.x = -RESIZE_RECT_DIM;
		}
		if( noSnapP.y < -RESIZE_RECT_DIM ) {
			noSnapP.y = -RESIZE_RECT_DIM;
		}

		//move me.
		super.setLocation( p.x, p.y );

		//move what I'm covering.
		selectedBean.setLocation( p.x + RESIZE_RECT_DIM, p.y + RESIZE_RECT_DIM );
		document.dirty(); // bean has moved - need to dirty the document
	}


	/**
	 * Sets the selection components location relative to the
	 * screen coordinates.
	 */
	public void setLocationOnScreen( int x, int y ){
		//Selection location
		Point myLoc    = this.getLocation();
		//Screen location.
		Point myScreenLoc = this.getLocationOnScreen();
		// Converts a screen point to parent coordinates using this component's current offset
		// between the two.
		setLocation( myLoc.x + x - myScreenLoc.x, myLoc.y + y - myScreenLoc.y  );
	}


	/**
	 * Sets the selection components location relative to the
	 * screen coordinates.
	 */
	public void setLocationOnScreen( Point p ){
		setLocationOnScreen( (int) p.getX(), (int) p.getY() );
	}


	/**
	 * Sets the current bean being bounded.
	 */
	void setSelectedBean( Component parent, Document document ){

		this.document = document;
		Container tempParent = parent.getParent();
		// This component must already be inside a SelectionContainer, and the bean's parent must
		// be a BeanContainerI, or these casts fail.
		SelectionContainer myParent = (SelectionContainer) getParent();

		//Set selected beans.
		selectedBean = parent;
		selectedBeanWrapperParent = (BeanContainerI) tempParent;
        myParent.setDocument( document );
		myParent.setContainer( tempParent );

		//Bounds of new bean.
		Rectangle pBounds = UIUtilities.getLocalBounds( parent, this );
		pBounds.x -= RESIZE_RECT_DIM;
		pBounds.y -= RESIZE_RECT_DIM;
		pBounds.width += 2*RESIZE_RECT_DIM;
		pBounds.height += 2*RESIZE_RECT_DIM;

		Rectangle myBounds = getBounds();
		// Repaints the old area before moving, so the tabs are not left drawn at the previous
		// bounds.
		myParent.repaint( myBounds.x, myBounds.y, myBounds.width, myBounds.height );

		//Set bounds of current selection.
		super.setBounds( pBounds );
	}


	/**
	 * Sets the selection components bounds in its correct location.
	 */
	void setSelectedBeanBounds( int x, int y, int width, int height ){
		//set new bounds of bean.
		Component atMyPlace = selectedBean;
		atMyPlace.setBounds( x, y, width, height );
		// Lays out the bean's own children at once for the new size.
		atMyPlace.doLayout();

		//get my bounds and repaint my parent there (unpaint me)
		//and set bounds of selectedBean.
		Rectangle pBounds = UIUtilities.getLocalBounds( atMyPlace, this );
		pBounds.x -= RESIZE_RECT_DIM;
		pBounds.y -= RESIZE_RECT_DIM;
		pBounds.width += 2*RESIZE_RECT_DIM;
		pBounds.height += 2*RESIZE_RECT_DIM;

		Rectangle myBounds = getBounds();
		Container parent = getParent();
		parent.repaint( myBounds.x, myBounds.y, myBounds.width, myBounds.height );

		super.setBounds( pBounds );

		document.dirty(); // bean has changed size - need to dirty the document
	}


	/**
	 * Changes the size of this component and the Bean.
	 */
	public void setSize( Dimension d ) {

		Point doNotSnapTarget = getLocation();

		// d is treated as the whole selection size, tabs included; getSnappedSize removes and then
		// adds back the 10 pixels.
		d = getSnappedSize( d );

		super.setSize( d.width, d.height );
		// The bean gets the snapped size minus the tabs on both sides.
		selectedBean.setSize( d.width - 2*RESIZE_RECT_DIM, d.height - 2*RESIZE_RECT_DIM );
		selectedBean.validate();
	}


	/**
	 * Informs this selected bean that a wrapper has just been deleted from a certain wrapperContainer.
	 */
	public void wrapperDeleted( Document doc, Container wrapperContainer, BeanWrapper wrapper ){
	}


	/**
	 * Informs this selected bean that a wrapper has just been inserted into a certain wrapperContainer.
	 */
	public void wrapperInserted( Document doc, Container wrapperContainer, BeanWrapper wrapper ){
	}


	/**
	 * Prevent serializing this component.
	 */
	private void writeObject( ObjectOutputStream outStream )throws IOException{

		// Selection components hold live listeners and references to the document, so
		// serialization is refused in both directions.
		throw new NotSerializableException( getClass().getName() );
	}
}
