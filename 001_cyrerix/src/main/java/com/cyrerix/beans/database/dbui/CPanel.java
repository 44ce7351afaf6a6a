package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.GridSupport;
import com.cyrerix.util.BeanIO;
import com.cyrerix.webform.BeanContainerI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.UIResource;

/**
 * Panel with absolute layout that hosts beans, draws an optional background image and a grid, and
 * passes feedback messages on to its FeedbackMgr.
 */
public class CPanel extends JPanel implements BeanContainerI,
			BeanIO, BeanFeedbackI {

	// borderType is the int which determines the type of border that is shown
	// around this CPanel.  The constructor sets it to the LINE border
	private int borderType = 0;

	/**
	 * The image is transient; m_pixelData keeps the raw file bytes so the image can be rebuilt
	 * after restore.
	 */
	private transient Image m_cImage;
	
	// Image support
	private transient String    m_strBackgroundImage = "";
	private boolean m_bTileImage = false;

	// GridSupport object
	private transient GridSupport support;
	
	// Feedback support
	private FeedbackMgr m_cFeedbackMgr;

	// needed for serialization purposes in case image source is set
	private byte[] m_pixelData;


	public CPanel() {
		// borderType starts at 0, so 7 differs and a line border is really installed; setting 0
		// first would skip the update.
		setBorderType(7);
		// Null layout keeps children at the bounds they are given, which the move and resize boxes
		// from support depend on.
		setLayout(null);
		support = new GridSupport();
		support.setOffset(0,0);
		m_cFeedbackMgr = new FeedbackMgr();
	}
	
	/* **************************************************
	 * BeanContainerI implementation
	 ************************************************** */

	/* *********************************************************
	 * Adds the component inside this CPanel
	 ********************************************************* */
	public Component addComponent(Component comp) {
		return (Component)super.add(comp);
	}



	/* **************************************************
	 * BeanFeedbackI implementation
	 *
	 * When objects are created, they should send messages about actions
	 * they are performing or problems they meet to the CPanel that
	 * handles them. The CPanel uses a FeedbackListener to act accordingly
	 ************************************************** */

	/* ****************************************
 	* Tells the listener that a bean wishes to send feedback
	 * message to his persistent container.
	 **************************************** */
	public void addFeedbackListener(FeedbackListener listener) {
		m_cFeedbackMgr.addFeedbackListener(listener);
	}

	/* ****************************************
	 * Sets the grid cell dimensions
	 **************************************** */
	public void changeGridCellsDimensions(Dimension dim) {
		support.setGridCellsDimensions(dim);
	}

	/* ****************************************
	 * Sets the grid color
	 **************************************** */
	public void changeGridColor(Color color) {
		support.setGridColor(color);
	}

	/* ****************************************
	 * Removes the listener that a bean requested
	 * to register.
	 **************************************** */
	public void removeFeedbackListener(FeedbackListener listener) {
		m_cFeedbackMgr.removeFeedbackListener(listener);
	}

	/* ****************************************
	 * Method that actually delegates the redirection of the
	 * message to the object that implements the FeedbackListener interface.
	 * This interface is called by the bean to send a feedback.
	 * Parameters:
	 *    - The Object who is sending the feedback message to his container.
	 *      The id of the object will be included in the message. The info
	 *      is available only to the object that implements the FeedbackListener interface.
	 *    - The type of the feedback: Error, Warning, Informational, Other(defined
	 *      in the FeedbackMgr)
	 *    - Message String.
	 **************************************** */
	public void sendFeedbackToMgr(Object comp, int feedbackType, String msg) {
		m_cFeedbackMgr.sendFeedback(comp, feedbackType, msg);
	}

	/* ****************************************
	 * Draws a straight row of images within the CPanel.
	 **************************************** */
	private void drawRow(Image img, int firstImgXPos, int imgYPos, Graphics g ) {
		// Draws one row from x = 0 to the panel width; tiling starts at column 0 whatever
		// firstImgXPos holds, and the loop stops once the next tile would start at or beyond the
		// width.
		int imgWidth;
		int paneWidth = getBounds().width;
	
		g.drawImage(img, 0, imgYPos, this);
		imgWidth = img.getWidth(this);
	
		// A negative width means the image is not loaded yet; one tile is drawn and the rest waits
		// for a repaint.
		if(imgWidth < 0) return;
	
		// draw more
		while((firstImgXPos + imgWidth) < paneWidth) {
			firstImgXPos += imgWidth;
			g.drawImage(img, firstImgXPos, imgYPos, this);
		}
	}

	/* ****************************************
	 * Return background color for the CPanel
 	**************************************** */
	public Color getBackgroundColor() {
		return super.getBackground();
	}
	
	/* ****************************************
	 * Get the border type this CPanel is using
	**************************************** */
	public int getBorderType() {
		return borderType;
	}
	
	/* ****************************************
	 * Returns the grid cell dimensions
	**************************************** */
	public Dimension getGridCellsDimensions() {
		return(support.getGridCellsDimensions());
	}	
	
	/* ****************************************
	 * Returns the grid color
	**************************************** */
	public Color getGridColor() {
		return support.getGridColor();
	}
	
	/* ****************************************
	 * Returns the filename that holds the Image used
	 * for background.
	**************************************** */
	public String getImageSource() {
		return m_strBackgroundImage;
	}	

	/* ****************************************
	 * Gets the moving box for a child component of the CPanel.
	**************************************** */
	public Rectangle getMoveBox(Rectangle rect, Point newPt, Point oldPt) {
		Dimension dim = getSize();
		return(support.getMoveBox(rect, dim.width, dim.height, newPt, oldPt));
	}	

	/* ****************************************
	 * Returns the preferred size of the CPanel
	**************************************** */	
	public Dimension getPreferredSize() {
		return new Dimension(50,50);
	}
	
	/* ****************************************
	 * Gets the rectangle which is necessary for painting the component
	**************************************** */
	public Rectangle getRectangle(Rectangle rect) {
		return(support.getRectangle(rect));
	}

	/* ****************************************
	 * Gets the resizing box for a child component of the CPanel.
	 *************************************** */
	public Rectangle getResizeBox(Rectangle compRect, Point newPt, Integer dir) {
		Dimension dim = getSize();
		return (support.getResizeBox(compRect, dim.width, dim.height, newPt, dir));
	}

	/* ****************************************
	 * Returns true if this CPanel draws the image in a tiled fashion.
	**************************************** */
	public boolean getTileImage() {
		return m_bTileImage;
	}

	/**
	 * get the values in a serializable Map form
	*/
	public Map getValuesMap() {
		// Keys here must match the ones setValuesMap reads; the bounds and borderType entries are
		// always written because setValuesMap unboxes them without a null check.
		HashMap properties = new HashMap();
		Rectangle bounds = getBounds();
		properties.put("bounds.x", new Integer(bounds.x));
		properties.put("bounds.y", new Integer(bounds.y));
		properties.put("bounds.width", new Integer(bounds.width));
		properties.put("bounds.height", new Integer(bounds.height));
		properties.put("borderType", new Integer(borderType));
		
		String tempStr = getName();
		if (tempStr != null){
			properties.put("name", tempStr);
		}
		
		Color bgColor = getBackgroundColor();
		// UIResource colors come from the look and feel, so only colors set explicitly are saved.
		if (!(bgColor instanceof UIResource)){  // don't save if it is the default
			properties.put("bgColor", bgColor);
		}
		
		if (m_bTileImage == true){			// don't save if it is the default
			properties.put("tiled", Boolean.TRUE);
		}
		if (m_pixelData != null){
			properties.put("pixels", m_pixelData);
		}
				
		// Stored even when null, since clearing the image source sets the field to null.
		properties.put("imageSource", m_strBackgroundImage);

		Component[] containedComps = getComponents();
		// The child components themselves go into the map, not copies of their state.
		properties.put("components", containedComps);
		
		return properties;
	}
	
	/* ****************************************
	 * Hides the currently shown grid
	**************************************** */	
	public void hideGrid() {
		support.setGridVisible(false);
		this.repaint();
	}	

	/* ****************************************
	 * Defines if a component inside the CPanel can be moved around or not.
	**************************************** */
	public boolean isMovable(Component comp) {
		return true;
	}

	/* ****************************************
	 * Defines if a component inside the CPanel can be resized or not.
	**************************************** */
	public boolean isResizable(Component comp) {
		return true;
	}

	/* ****************************************
	 * Paints the background image and the grid
	**************************************** */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// A cached image is drawn first; otherwise the image is loaded from the path once and
		// cached for later paints.
		if (m_cImage != null) {
			
			if (m_bTileImage)
				tileImage(m_cImage, g);
			else
				g.drawImage(m_cImage, 0, 0, this);
				
		} else if ((m_strBackgroundImage != null) &&
				   (m_strBackgroundImage.compareTo("") != 0) ) {
				   
			m_cImage = this.getToolkit().getImage(m_strBackgroundImage);

			if (m_bTileImage)
				tileImage(m_cImage, g);
			else
				g.drawImage(m_cImage, 0, 0, this);
		}
		
		// The grid is painted last, so it lies over the background image.
		Dimension d = getSize();
		support.paint(g, d.width, d.height);
	}
	
	/**
	 * Sets the background color.
	 */
	public void setBackgroundColor(Color newColor) {
		super.setBackground(newColor);
	}
	
	/**
	 * Sets the border type.  Allowable values: 0 empty, 1 bevel lowered,
	 * 2 bevel raised, 3 soft bevel lowered, 4 soft bevel raised,
	 * 5 etched lowered, 6 etched raised, 7 line.
	 **/
	public void setBorderType(int newType) {
		// Ignores a repeat of the current type, so border objects are not rebuilt; a line border
		// keeps the foreground color from when it was made.
		if (newType != borderType) {
			borderType = newType;
			AbstractBorder newBorder;
			switch(borderType) {
			case 0:
				newBorder = new EmptyBorder(1,1,1,1);
				break;
			case 1:
				newBorder = new BevelBorder(BevelBorder.LOWERED);
				break;
			case 2:
				newBorder = new BevelBorder(BevelBorder.RAISED);
				break;
			case 3:
		    	newBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
		    	break;
		    case 4:
		    	newBorder = new SoftBevelBorder(SoftBevelBorder.RAISED);
		    	break;
		    case 5:
		    	newBorder =  new EtchedBorder(EtchedBorder.LOWERED);
		    	break;
		    case 6:
		    	newBorder =  new EtchedBorder(EtchedBorder.RAISED);
		    	break;
			case 7:
				newBorder = new LineBorder(this.getForeground());
				break;
			default:
				newBorder = new EmptyBorder(1,1,1,1);
				break;
			}
			setBorder(newBorder);
		}
	}

	/**
	 * Sets the grid offset.
	 */
	void setGridSupportOffset(int x, int y) {
		support.setOffset(x, y);
	}
	
	/* ****************************************
	 * Sets the height for the CPanel. Reasonable
	 * limits should be used - between MinHeight and 9999
	**************************************** */
	public void setHeight(int newVal) {
		// Values outside the range send feedback type 0 and leave the size as it is; the same
		// check is in setWidth.
		Dimension min = getMinimumSize();
		if ((newVal > 9999) || (newVal < min.height)) {
			sendFeedbackToMgr(this,0, "Height should be between " +
										min.height+" and 9999" );
			return;
		}
		
		setSize(this.getWidth(), newVal);		
	}	

	/* ****************************************
	 * Sets the filename that holds the Image to be used
	 * as background
	 **************************************** */
	public void setImageSource(String newImageSrc) {
	
		// Null or empty clears the path, pixels and image together, so the background is removed.
		if ((newImageSrc == null) || ("".equals(newImageSrc))) {
			m_strBackgroundImage = null;
			m_pixelData = null;
			m_cImage = null;
			this.repaint();
			return;
		}
		
		// Same path as before does nothing, so changes to the file are not reloaded.
		if (newImageSrc.equals(m_strBackgroundImage))
			return;
		
		try {
			File fl = new File(newImageSrc);
			
			// If the file doesn't exist
			if (!fl.exists()){
				//do not set m_strBackgroundImage
				return;
			}

			InputStream is = new FileInputStream(fl);		
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream(512);
				byte buf[] = new byte[256];
				int count;
				// Reads the whole file into memory; the pixel bytes are what gets saved, not the
				// path, so the image survives without the file.
				while ((count = is.read(buf)) >= 0) {
					out.write(buf, 0, count);
				}
				m_pixelData =  out.toByteArray();
				m_cImage = getToolkit().createImage(m_pixelData);
				// The path is stored only after the file has been read, so a failed read keeps the
				// old image and path.
				m_strBackgroundImage = newImageSrc;
				prepareImage(m_cImage, new ImageProgressMonitor(this));
				this.repaint();
	
			} finally {
				// Closes the stream even when the read fails; an IOException from either goes to
				// the catch below.
				is.close();
			}
			
		} catch (IOException ioE) {
			// feedback
			sendFeedbackToMgr(this, 1, 
					"An IO error occurred while loading the image:"+ioE.toString());
		}		
	}
	
	/* ****************************************
	 * Sets the flag which determines if the image is drawn
	 * in a tiled mode
	**************************************** */
	public void setTileImage(boolean newVal) {
		m_bTileImage = newVal;
		this.repaint();
	}

	/**
	 * Set the values from the Map onto the object.
	 */
	public void setValuesMap(Map properties) {
		// Bounds and borderType must be present Integers or this throws; name, bgColor, tiled and
		// pixels may be missing.
		int bounds_x = ((Integer)properties.get("bounds.x")).intValue();
		int bounds_y = ((Integer)properties.get("bounds.y")).intValue();
		int bounds_width = ((Integer)properties.get("bounds.width")).intValue();
		int bounds_height = ((Integer)properties.get("bounds.height")).intValue();
		setBounds(new Rectangle(bounds_x,bounds_y,bounds_width,bounds_height));

		setBorderType(((Integer)properties.get("borderType")).intValue());
		
		String tempStr = (String)properties.get("name");
		if (tempStr != null){
			setName(tempStr);
		}
		
		Color bgColor = (Color)properties.get("bgColor");
		if (bgColor != null){
			setBackgroundColor(bgColor);
		}
		
		// A missing or non-Boolean "tiled" entry means not tiled.
		m_bTileImage = Boolean.TRUE.equals(properties.get("tiled"));
		
		m_pixelData  = (byte[])properties.get("pixels");
		m_strBackgroundImage  = (String)properties.get("imageSource");
		// The image is rebuilt from stored bytes; with no bytes, paintComponent loads it again
		// from imageSource if it is set.
		if (m_pixelData != null){
			m_cImage = getToolkit().createImage(m_pixelData);
			prepareImage(m_cImage, new ImageProgressMonitor(this));
		}

		Component[] containedComps = (Component[])properties.get("components");
		// Components are inserted at their saved indices so stacking order is kept; a missing
		// "components" entry throws NullPointerException.
		for (int i = 0; i < containedComps.length; i++){
			this.add(containedComps[i], i);
		}
	}
	
	/* ****************************************
	 * Sets the width for the CPanel. Reasonable
	 * limits should be observed -between MinWidth and 9999
	**************************************** */
	public void setWidth(int newVal) {
		Dimension min = getMinimumSize();
		if ((newVal > 9999) || (newVal < min.width)) {
			sendFeedbackToMgr(this,0, "Width should be between " +
										min.width+" and 9999" );
			return;
		}
		
		setSize(newVal, getHeight());
	}	
	
	/* ****************************************
	 * Displays grids with the set properties
	**************************************** */
	public void showGrid() {
		support.setGridVisible(true);
		this.repaint();

	}	

	/* ****************************************
	 * Rounds the absolute point coordinates to some cell
	 * dimensions
	**************************************** */
	public Point snapPoint(int x, int y) {
		return (support.snapPoint(x, y));
	}
	
	public Point snapPoint(Point oldPt) {
		return (support.snapPoint(oldPt));
	}
	
	
	/* ****************************************
	 * Fills a rectangular area with the image.
	 **************************************** */
	private void tileImage(Image img, Graphics g ) {
		int secondImgYPos;
		int firstImgXPos = 0;
		int firstImgYPos = 0;
	
		// Rows are drawn from y = 0 every image-height pixels until they pass the panel height;
		// e.g. height 100 and image 30 gives rows at 0, 30, 60 and 90.
		int secondToset = getBounds().height;
	
		int imgHeight = img.getHeight(this);
		// A negative height means the image is still loading, so nothing is drawn until a later
		// repaint.
		if(imgHeight < 0) return;
	
		// draw row by row
		for(secondImgYPos = firstImgYPos;
			secondImgYPos < secondToset;
			secondImgYPos += imgHeight) {
			drawRow(img, firstImgXPos, secondImgYPos, g);
			firstImgXPos = 0;
		}
	}
}
