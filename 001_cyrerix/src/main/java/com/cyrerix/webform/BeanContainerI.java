/*
 * Declares what a container of AWT components must offer: a grid with cell size and colour that
 * can be shown or hidden, point snapping, rectangles for moving and resizing, and adding, removing
 * and checking components.
 */
package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public interface BeanContainerI
{

	public Dimension getGridCellsDimensions();
	public void changeGridCellsDimensions( Dimension dim );
	public void changeGridColor( Color color );
	public Color getGridColor();
	public void showGrid();
	public void hideGrid();

	public Point snapPoint( int x, int y );
	public Point snapPoint( Point p );
	public Rectangle getMoveBox( Rectangle rect, Point startMove, Point endMove );
	/**
	 * The drag mode is a boxed Integer, so callers can pass null.
	 */
	public Rectangle getResizeBox( Rectangle rect, Point endResize, Integer dragMode );
	public Rectangle getRectangle( Rectangle rect );

	public Component addComponent( Component comp );
	public boolean   isResizable( Component source );
	public boolean   isMovable( Component source );

	public void remove(Component source);
}
