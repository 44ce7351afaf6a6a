/*
 * Canvas that surrounds the document's top container with a border and hands grid operations to a
 * GridSupport. The view's size is the top container's size plus the border on each side, and
 * doLayout places the top container at (border, border). The border starts from the grid spacing
 * in the application options and is recomputed from the cell width whenever the grid cell
 * dimensions change. Move and resize boxes are computed against the view's current size.
 */
package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.GridSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;

class DocumentView extends LayeredPane implements BeanContainerI{
    
    /**
     * Computed once, when the class loads, from the grid spacing set in the application options.
     */
    public static final int BORDER_AROUND_TOP_CONTAINER =
			getBorder(ApplicationOptions.getDistanceBetweenGridDivisions());
    /**
     * Follows the grid cell width after changeGridCellsDimensions; for example, width 8 gives
     * (20/8)*8 = 16 and width 25 gives 25.
     */
    private int currentBorder = BORDER_AROUND_TOP_CONTAINER;
    private GridSupport support;
    private Container topContainer = null;

    DocumentView(View view) {
        support = new GridSupport();
        // Must be set before the size is read below, since getSize measures this container.
        topContainer = (Container)view.getDocument().getTopWrapper().getChild();    
        setOpaque(true);        
        Dimension d = getPreferredSize();
        setBounds(0, 0, d.width, d.height);
    }
    
    public Component addComponent(Component comp) {
	return super.add(comp);
    }

    public void changeGridCellsDimensions(Dimension gridCellsDimensions) {
	support.setGridCellsDimensions(gridCellsDimensions);
	currentBorder = getBorder(gridCellsDimensions.width);
	// Invalidating and then validating reruns doLayout, so the top container moves to the new
	// border offset.
	invalidate();
	validate();
    }

    public void changeGridColor(Color newColor) {
	support.setGridColor(newColor);
    }
	
    public void doLayout() {
        //compute top container's origin
	topContainer.setLocation(currentBorder, currentBorder);
	super.doLayout();
    }
    
    // Border around the top wrapper: the grid step if it exceeds 20 pixels,
    // otherwise 20 pixels rounded down to a multiple of the grid step.
    private static int getBorder(int movingStep){
	return movingStep > 20 ? movingStep 
			       : (20/movingStep) * movingStep;
    }
    
    public Dimension getGridCellsDimensions(){
	return support.getGridCellsDimensions();
    }
       
    public Color getGridColor(){
	return support.getGridColor();
    }

    public Rectangle getMoveBox(Rectangle rect, Point oldPoint, Point newPoint) {
	Dimension size = getSize();
	return support.getMoveBox(rect, size.width, size.height, oldPoint, newPoint);
    }
    
    /**
     * Preferred size equals the computed size, so a parent layout sizes the view to fit the top
     * container.
     */
    public Dimension getPreferredSize() {
	return getSize();
    }
    
    public Rectangle getRectangle(Rectangle rect) {
	return support.getRectangle(rect);
    }
    
    public Rectangle getResizeBox(Rectangle rect, Point vector, Integer edge) {
	Dimension size = getSize();
	return support.getResizeBox(rect, size.width, size.height, vector, edge);
    }
    	
    public Dimension getSize(){
        final int MIN_WIDTH = 0;
        final int MIN_HEIGHT = 0;
        
	Dimension d  = topContainer.getSize();
	// For example, a 400 x 300 top container with border 16 gives 432 x 332.
	int width = d.width + (2 * currentBorder);
	int height = d.height + (2 * currentBorder);
	width = Math.max(MIN_WIDTH, width);
	height = Math.max(MIN_HEIGHT, height);
	return new Dimension(width, height);	
    }

    public void hideGrid() {
	support.setGridVisible(false);
    }

    /**
     * No component can be moved in this container, and any component can be resized.
     */
    public boolean isMovable(Component comp) {
	return false;
    }
    
    public boolean isResizable(Component comp) {
	return true;
    }
    
    public void showGrid() {
	support.setGridVisible(true);
    }    

    public Point snapPoint(int x, int y) {
	return support.snapPoint(x, y);
    }    

    public Point snapPoint(Point point) {
	return support.snapPoint(point);
    }			

    /**
     * Serializing the view is refused outright by throwing.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	throw new NotSerializableException(getClass().getName());
    }
    
}
