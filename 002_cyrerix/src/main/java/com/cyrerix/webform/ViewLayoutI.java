package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/*******************************************************

The interface is used as an abstraction for various
semantics provided by the different view types.

******************************************************/

interface ViewLayoutI {

	/** Indicates how beans placed in
		the view would be "inserted" in a view.
		@return 	An object containting the container
				or an object containing other 
				information.
	*/
	public Object getLayoutInsertionInfo (Point where);

	/** Answers the question about if the
		component can be moved.
		
		@return True, if the component can be moved.
	*/
	public boolean isMovable(Component comp);
	
	/** Answers the question about if the
		component can be resized.
		
		@return True, if the component can be resized.
	*/
	public boolean isResizable(Component comp);
	
	
	/** Returns a rectangle with the move box. 
	*/
	public Rectangle getMoveBox(Component comp,Point mousePos,Point topComp);
	

	
	/** Returns a rectangle with the resize box. 
	*/
	public Rectangle getResizeBox(
		Component 		comp,
		Point 			mousePos,
		int				orientation
	);
	
	
	/** Inserts the BeanWrapper to the view. <br>
	    We assume that we will not necessary pass a bean.
	    
	    @see getLayoutInsertionInfo
	*/
	public void insertWrapper (BeanWrapper wrapper,Object layoutInfo);


	/** Paints the layout background, like the grid...
	*/
	public void paint(Graphics g);

	/** Returns true if the layout is showing the grid.
	*/
	public boolean isGridVisible();

	/** Changes the visibility state of the layout.
	*/
	public void setGridVisible(boolean f);

	/** Returns the color of the grid.
	*/
	public Color getGridColor();

	/** Changes the color of the grid.
	*/
	public void setGridColor(Color newcolor);

	
};
