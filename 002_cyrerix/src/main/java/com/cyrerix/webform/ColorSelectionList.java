package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXControl;
import com.ralsanex.grid.jfc.v2_0.GXCore1;
import com.ralsanex.grid.jfc.v2_0.GXStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;

/**
 * Combo box that lets a grid cell pick a color by name or as an "r,g,b" string, drawing a swatch
 * when not being edited and offering a color chooser through the "custom..." entry.
 */
public class ColorSelectionList extends JComboBox implements GXControl, ItemListener
{
	/**
	 * Last rectangle drawn into, compared in draw() to skip repainting the current cell while it
	 * is showing.
	 */
	private Rectangle prevRect = new Rectangle();
	private Color m_cSelectedColor;
	private String m_cColorAsStr;
	private GXCore1 m_gxGrid;
	/**
	 * Set when the user picks a color and cleared when the combo box is reinitialised from a
	 * style.
	 */
	private boolean m_bModified = false;
	/**
	 * Holds the "r,g,b" or standard-name strings added through the chooser; each string is stored
	 * at most once.
	 */
	private Vector m_cCustomColors = new Vector();

    /**
     * Standard names looked up by isColorStandard(); insertItems() adds the same names in a
     * different order, followed by "custom...".
     */
    private static String[] m_aStandardColorStrings =
		{
                  "black",
                  "blue",
                  "dark gray",
                  "gray",
                  "green",
                  "light gray",
                  "cyan",
                  "magenta",
                  "orange",
                  "pink",
                  "red",
                  "white",
                  "yellow"
          };

/** Creates a color selection list from the default standard color */
public ColorSelectionList(GXCore1 gxGrid)
{
     // The grid constructor fills no items here; items arrive later through onSetGXStyle with
     // bInitCM true.
     this("black",Color.black,gxGrid);
}

/** Creates a color selection list from the passed in standard color */
public ColorSelectionList(String colorAsStr, Color selectedColor)
{
      m_cColorAsStr = colorAsStr;
      m_cSelectedColor = selectedColor;
      addItemListener(this);
      setRenderer(ColorListRenderer.INSTANCE);
      // Clears any items first so the standard names are never listed twice.
      if (getItemCount() > 0)
         this.removeAllItems();

      this.insertItems();

      // A non-standard value is inserted at count minus one, which places it just above the
      // trailing "custom..." entry.
      if (!isColorStandard(m_cColorAsStr))
      {
        int before = getItemCount();
        insertItemAt(m_cColorAsStr, before - 1);
      }

      // Selection is only forced while hidden, so a visible list keeps what the user chose.
      if (!isShowing())
         setSelectedItem(m_cColorAsStr);
}

/** Creates a color selection list from the passed in standard color */
public ColorSelectionList(String colorAsStr, Color selectedColor, GXCore1 gxGrid)
{
      m_cColorAsStr = colorAsStr;
      m_cSelectedColor = selectedColor;
      m_gxGrid = gxGrid;
      addItemListener(this);
      setRenderer(ColorListRenderer.INSTANCE);
      this.setBorder(new EmptyBorder(0,0,0,0));
      // The editor must be a child of the grid before it can be positioned; it stays hidden until
      // draw() sets its bounds.
      m_gxGrid.add(this);
      setVisible(false);
}


/** Add a color string to the drop down colour combo box */
public void addCustomColorToList(int theRed, int theGreen, int theBlue)
{
	String theColor;
	Color tempColor;

	// The Color constructor throws IllegalArgumentException if any component is outside 0 to 255.
	tempColor = new Color(theRed,theGreen,theBlue);
	theColor  = this.getStringFromColor(tempColor);

	// Standard colors are already in the list, so they are only selected, never added again.
	if (this.isColorStandard(theColor))
	{
	  this.setSelectedItem(theColor);
	  return;
	}

	// Duplicate custom colors are selected instead of being added a second time.
	if ( this.m_cCustomColors.contains(theColor))
		{
		  this.setSelectedItem(theColor);
		  return;
		}


	int before = getItemCount();

	m_cCustomColors.addElement(theColor);

	// Inserting at count minus one keeps "custom..." as the last item.
	this.insertItemAt(theColor, (before-1) );
	this.setSelectedItem(theColor);
	return;
}


/** Draws the current color selection list */
public void draw(Graphics g,
				 Rectangle rect,
				 int row,
			     int col,
				 GXStyle style)
{
   // Empty rectangles and missing styles draw nothing and leave prevRect unchanged.
   if(rect.width <= 0 || rect.height <=0|| style == null)
      return;

   //--- If the update is originating from a paint event (and ONLY then )
   //--- do we not want to perform the draw() and cause another paint
   GXCell cCurrentCell = new GXCell(row,col);
   // Only the active cell can skip drawing, and only while its editor is showing and the rectangle
   // is unchanged since the last draw.
   if (cCurrentCell.equals(m_gxGrid.getCurrentCell()))
   {
     if (isShowing())
     {
   	  if (!(g instanceof PrintGraphics))
   	  //Printing always proceeds with the draw
      {
   	    if ( rect.equals(prevRect) )
      	{
      	 // If the rects are equal , that means that no
   	     // new painting need take place.
   	     return;
   	    }
   	  }
   	}
   }
   // The editor is moved over the cell being drawn, so the next draw of the active cell can
   // compare against this rectangle.
   setBounds(rect);
   String theColorString = style.getValue();
   Color theColor = getColorFromString(theColorString);
   g.setColor(getBackground());
   g.fillRect(rect.x,rect.y,rect.width,rect.height);
   g.setColor(theColor);
   // The swatch is a 40 by 10 box inset 5 pixels, framed one pixel outside, with the color text
   // starting 50 pixels in.
   g.fillRect(rect.x+5, rect.y+5, 40, 10 );
   g.setColor(Color.black);
   g.drawString(theColorString, rect.x + 50, rect.y + 15);
   g.drawRect( rect.x+4, rect.y+4, 41, 11);

   prevRect = rect;
}

/** Extracts a Color from an RGB String*/
public static Color extractColorFromString(String colorString)
{
    Color theColor;
    // The first and last commas split "r,g,b"; for example "10,20,30" yields red 10, green 20 and
    // blue 30.
    int  firstIndex = colorString.indexOf(",");
    int lastIndex = colorString.lastIndexOf(","); //accounting for the fact that color strings contain ","
    // Text without a comma is not treated as RGB and yields null.
    if ( ( firstIndex != -1 )  && ( lastIndex != -1 ) )
    {
    	String theRedStr   = colorString.substring(0,firstIndex);
    	String theGreenStr = colorString.substring(firstIndex+1, lastIndex);
    	String theBlueStr  = colorString.substring(lastIndex+1, colorString.length());

    	// parseInt throws NumberFormatException on text that is not a number, such as spaces
    	// around the numbers.
    	theColor = new Color(
    	      Integer.parseInt(theRedStr),
    	      Integer.parseInt(theGreenStr),
    	      Integer.parseInt(theBlueStr)
            );

    }
    else
    {
    	return null;
    }
    return theColor;
}

/** Extracts a Color String from an RGB String */
public static String extractColorStringFromString(String theColorString)
{
    Color theColor;
    String theRet;
    int  firstIndex = theColorString.indexOf(",");
    int lastIndex = theColorString.lastIndexOf(","); //accounting for the fact that color strings contain ","
    if ( ( firstIndex != -1 )  && ( lastIndex != -1 ) )
    {
    	String theRedStr   = theColorString.substring(0,firstIndex);
    	String theGreenStr = theColorString.substring(firstIndex+1, lastIndex);
    	String theBlueStr  = theColorString.substring(lastIndex+1, theColorString.length());

    	theColor = new Color(
    	      Integer.parseInt(theRedStr),
    	      Integer.parseInt(theGreenStr),
    	      Integer.parseInt(theBlueStr)
            );

        theRet = getStringFromColor(theColor);
    }
    else
    {
    	// Text without a comma, such as a color name, is returned unchanged.
    	return theColorString;
    }
   	return theRet;
}

protected void finalize() throws Throwable
{
	m_cSelectedColor = null;


   	for (int i = 0; i<  m_cCustomColors.size(); i++)
   	{
   		String theString = (String)m_cCustomColors.elementAt(i);
   		theString = null;
  	}
	m_cCustomColors = null;

	super.finalize();
}

/** Get Color object from identifying string */
public static Color getColorFromString(String theInColorAsStr)
{
		String theColorAsStr;
        Color theColor = Color.black;

        // Matching ignores case and surrounding spaces, so " Red " gives Color.red.
        theColorAsStr = theInColorAsStr.toLowerCase().trim();

		if (theColorAsStr.compareTo("black") == 0)
			theColor = Color.black;
		else if (theColorAsStr.compareTo("blue") == 0)
			theColor = Color.blue;
		else if (theColorAsStr.compareTo("cyan") == 0)
			theColor = Color.cyan;
		else if (theColorAsStr.compareTo("dark gray") == 0)
			theColor = Color.darkGray;
		else if (theColorAsStr.compareTo("gray") == 0)
			theColor = Color.gray;
		else if (theColorAsStr.compareTo("green") == 0)
			theColor = Color.green;
		else if (theColorAsStr.compareTo("light gray") == 0)
			theColor = Color.lightGray;
		else if (theColorAsStr.compareTo("magenta") == 0)
			theColor = Color.magenta;
		else if (theColorAsStr.compareTo("orange") == 0)
			theColor = Color.orange;
		else if (theColorAsStr.compareTo("pink") == 0)
			theColor = Color.pink;
		else if (theColorAsStr.compareTo("red") == 0)
			theColor = Color.red;
		else if (theColorAsStr.compareTo("white") == 0)
			theColor = Color.white;
  		else if (theColorAsStr.compareTo("yellow") == 0)
			theColor = Color.yellow;
  		else if (theColorAsStr.compareTo("custom...") == 0)
		{
		   // "custom..." keeps the default black
		}
  		else
		{
		   // Anything other than a name is parsed as "r,g,b"; text without a comma gives null.
		   theColor = extractColorFromString(theColorAsStr);
         }

		return theColor;
}

/** Has the current color combo box been modified */
public boolean getModify()
{
	return m_bModified;
}



/** Get identifying string from Color object */
public static String getStringFromColor(Color aColor)
{
    int red = aColor.getRed();
	int green = aColor.getGreen();
	int blue = aColor.getBlue();

	//Check common colors first
	if(red ==255 && green == 255 && blue == 255)
		return "white";
	if(red ==192 && green == 192 && blue == 192)
		return "light gray";
	if(red ==128 && green == 128 && blue == 128)
		return "gray";
	if(red ==64 && green == 64 && blue == 64)
		return "dark gray";
	if(red ==0 && green == 0 && blue == 0)
		return "black";
	if(red ==255 && green == 0 && blue == 0)
		return "red";
	if(red ==255 && green == 175 && blue == 175)
		return "pink";
	if(red ==255 && green == 200 && blue == 0)
		 return "orange";
	if(red ==255 && green == 255 && blue == 0)
		return "yellow";
	if(red ==0 && green == 255 && blue == 0)
		return "green";
	if(red ==255 && green == 0 && blue == 255)
		return "magenta";
	if(red ==0 && green == 255 && blue == 255)
		return "cyan";
 	if(red ==0 && green == 0 && blue == 255)
		 return "blue";

 //In case the above check fails, return a string of the color value

 	StringBuffer aString = new StringBuffer(Integer.toString(red));
	aString.append(",");
	aString.append(Integer.toString(green));
	aString.append(",");
	aString.append(Integer.toString(blue));
	return aString.toString();

}

/** Populates the drop down with the list of custom colours as specified by the user */
private void insertCustomColors()
{

	int numberOfCustomColors = m_cCustomColors.size();
	if (numberOfCustomColors <=0)
	{
		return;
	}

	for (int i = 0; i < numberOfCustomColors; i++)
	{
	      int before = getItemCount();
		  this.insertItemAt(m_cCustomColors.elementAt(i), (before-1) );
	}
}

/** Populates the drop down list with the standard selection of colours */
private void insertItems()
{
   addItem("black");
   addItem("blue");
   addItem("cyan");
   addItem("dark gray");
   addItem("gray");
   addItem("green");
   addItem("light gray");
   addItem("magenta");
   addItem("orange");
   addItem("pink");
   addItem("red");
   addItem("white");
   addItem("yellow");
   addItem("custom...");
}

/** Is this a standard color? */
public static boolean isColorStandard(String theColorStr)
{
      String theTmpColorStr = theColorStr.toLowerCase().trim();
	  //We want to effectively ignore the actual colour as the colour will change , what we really
	  //care about is whether this colour matches the set of standard colours or not.
      theTmpColorStr = extractColorStringFromString(theTmpColorStr);

      // Checks every entry of the name array.
      for(int i = 0; i< m_aStandardColorStrings.length;i++)
      {
          if( m_aStandardColorStrings[i].equals(theTmpColorStr))
             return true;
      }
      return false;
}

/**
 * This method handles the selection of a colour from the drop down, or the 
 * choosing of a custom colour.
 */
public void itemStateChanged(ItemEvent e)
{
 	if (e.getStateChange() == ItemEvent.SELECTED)
 	{
       	  // The previous choice is kept so it can be reselected when "custom..." is picked.
       	  String m_cColorAsStrPrev = m_cColorAsStr;

          m_cColorAsStr = (String)e.getItem();
		  if (m_cColorAsStr.compareTo("custom...") != 0)
		  {
		    m_cSelectedColor = getColorFromString(m_cColorAsStr);
            // Unparseable text leaves the modified flag and the grid untouched.
            if (m_cSelectedColor == null)
			   return;
            m_bModified = true;
			if (m_gxGrid != null)
			{
			  GXCell activeCell = this.m_gxGrid.getCurrentCell();
			  if (activeCell != null)
         	   ((PropGrid)this.m_gxGrid).onClickedColorComboBox(activeCell.row,activeCell.col);
			}
	      }
		  else if (m_cColorAsStr.compareTo("custom...") == 0)
		  {
		  //So the user has selected "custom"
		    //Now we want to launch a Java color dialog

			Manager.getManager().setBusy(true);

			//Maintain the previous choice highlighted
			this.setSelectedItem(m_cColorAsStrPrev);

 		    javax.swing.JColorChooser theColorChooser = new javax.swing.JColorChooser();
            java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
	        java.awt.Dimension sr = tk.getScreenSize();
            java.awt.Dimension crd = theColorChooser.getPreferredSize();
	        int x = (sr.width / 2) - (crd.width  / 2);
	        int y = (sr.height / 2) - (crd.height / 2);

            theColorChooser.setLocation ( x, y );  	// put it on screen center
			// showDialog is modal and returns null on cancel, in which case the list is left as it
			// was.
			Color theNewColor = javax.swing.JColorChooser.showDialog( Manager.getManager() , "Edit Colors", m_cSelectedColor);

			if (theNewColor != null)
			{

		      this.addCustomColorToList(theNewColor.getRed(), theNewColor.getGreen(), theNewColor.getBlue());

			}


			// Busy is cleared whether or not a color was chosen.
			Manager.getManager().setBusy(false);


		 }
      }

}

/** EDT specific callback - implemented to override default behaviour */
public boolean onCancelEdit()
{
 	return true;
}


 /** EDT specific callback - initalise the combo box to the appropriate current value */
private void onInitComboBox(GXStyle theStyle)
{
      if (this.getItemCount() > 0)
         this.removeAllItems();

      this.insertItems();
      this.insertCustomColors();

      // Same rule as the constructor: a non-standard cell value is listed just above "custom...".
      if (!isColorStandard(theStyle.getValue()) && !m_cCustomColors.contains(theStyle.getValue()))
      {
        int before = getItemCount();
        insertItemAt(theStyle.getValue(), (before-1));
      }

      if (!isShowing())
         setSelectedItem(theStyle.getValue());
	 m_bModified = false;
}

/** EDT specific callback - update the value of the EDT when folk click outside the edit control */
public void onSetGXStyle(GXStyle theStyle, boolean bInitCM)
{
	// When bInitCM is false, the list and selection are pushed back into the style; otherwise the
	// combo box is rebuilt from the style.
	if (bInitCM ==  false )
	{
       //Be able to update the value of the EDT when folk click outside the edit control
	   //We have to manually set the value of the GXStyle to match the drop down
       String theList = new String();
	     for (int i = 0; i < this.getItemCount(); i++)
	     {
    	   // The choice list is newline-separated with a trailing newline after every item.
    	   theList += ((this.getItemAt(i)).toString()) + "\n";
	     }
         theStyle.setChoice(theList, false);
	    //Stuff the the list back into the StyleChoice
     	Object anObject = this.getSelectedItem();
	 	if (anObject != null)
	     	theStyle.setValue(anObject.toString(), false);     //update the value displayed in the table
    }
    else
    {
  	  onInitComboBox(theStyle);
	 }
}

/** EDT specific callback - check that the value is valid */
public boolean onValidate()
{
	return true;
}


/** Check for a particular key down press */
public void processKeyEvent(KeyEvent e)
{
     // Only F4 is handled, and the event is not passed to the superclass, so all other keys are
     // consumed without effect.
     switch(e.getKeyCode())
     {
          case KeyEvent.VK_F4:
          	//Spin the combo down (or up) if they press F4
            //Only the KeyPressed event toggles the popup
            if(e.getID() == KeyEvent.KEY_PRESSED)
               setPopupVisible(!isPopupVisible());
            break;
     }
}

public void setBounds(int x, int y, int w, int h)
{
      super.setBounds(x,y,w,h);
      // Any open popup is closed whenever the editor is moved, as draw() does for each cell.
      this.hidePopup();
      doLayout();

}

}
