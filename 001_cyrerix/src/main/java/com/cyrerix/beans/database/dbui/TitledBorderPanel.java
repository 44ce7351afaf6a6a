package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.GridSupport;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;
import com.cyrerix.webform.BeanContainerI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

/**
* This is a Group Box implementation. It looks like a group of RadioButtons
* grouped together in one box representing conceptually that only one of the
* RadioButtons can be selected and a title on the box describing
* the group of RadioButtons. It is simply a container for RadioButtons.
*
* Only RadioButtons can be added to the GroupBox. <br>
* One must nest the RadioButton beans inside the GroupBox bean. <br>
**/
public class TitledBorderPanel extends JPanel implements BeanContainerI, FieldControl, ActionListener, BeanFeedbackI, BeanIO, FocusListener
{
   private String title;
   private Color titleColor;
   private int borderType;
   private int titlePosition;
   private int titleJustification;
   private TitledBorder titledBorder;
   private transient GridSupport support;
   private ButtonGroup bg;
   private FeedbackMgr m_cFeedbackMgr;
   /**
    * Only actionPerformed and checkRadioButton set this. While the bean is not editable,
    * actionPerformed uses it to restore the selection after a click.
    */
   private transient RadioButton m_cCurrSelectedButton;
   private transient boolean m_bEditable;
   private String m_strToolTipText = "";
   private boolean m_bToolTipVisible = false;
   private boolean m_bReadOnly = false;
   private DbProp dbProp;

   /**
   * Constructor of this class.
   **/
   public TitledBorderPanel()
   {
      title = "Title";
      // A null layout means the nested radio buttons keep the bounds they are given, such as those
      // restored by setValuesMap.
      setLayout(null);
      titledBorder = new TitledBorder(title);
      // This runs before setBorder so that titleColor and the border's colour agree from the
      // start.
      setTitleColor(Color.black);
      support = new GridSupport();
      setBorder(titledBorder);
      // line border in the foreground color
      setBorderType(7);
      bg = new ButtonGroup();
      dbProp = new DbProp(this);
      m_cFeedbackMgr = new FeedbackMgr();
      // This runs before any button is added, so the loop finds nothing. It only sets the flag,
      // which is then set again just below.
      setBeanEditable(false);
      m_cCurrSelectedButton = null;
      m_bEditable = false;
      addFocusListener(this);
   }

   /**
    * This method will be called when one of the radio button is pressed.
    * When the bean is editable, it will set the m_cCurrSelectedButton class
    * variable to indicate which is the last radio button that was selected;
    * otherwise it selects that button again.
    *
    * @param e Encapsulate information about an event in the radio button
    */
   public void actionPerformed(ActionEvent e)
   {
      // Only one radio button should be selected, so if there is a currently
      // selected button, set the selected state for that button;
      // else the current user action should define the current selected button
      if (!m_bEditable)
      {
         // This undoes a click by selecting the last recorded button again. If no button was ever
         // recorded, the click stands.
         if (m_cCurrSelectedButton != null)
            m_cCurrSelectedButton.setSelected(true);
      }
      else
         m_cCurrSelectedButton = (RadioButton) e.getSource();
   }

   /**
   * This method has to be overloaded to handle the addition of components
   * to this panel. It filters out the component to be added if it is
   * not a RadioButton.
   *
   * @param comp  The component to be added.
   * @param index The index to add the component at.
   * @return      The RadioButton being added, or null if it was refused.
   */
   public Component add(Component comp, int index)
   {
    // The ButtonGroup makes the added buttons mutually exclusive. Any other component is rejected
    // with type-1 feedback and null, and no exception is thrown.
    if (comp instanceof RadioButton)
      {
         // Add the radio button to the ButtonGroup object
         bg.add((RadioButton) comp);
         // Add listener to determine which radio button is selected
         ((RadioButton) comp).addActionListener(this);
         ((RadioButton) comp).setEditable(false);
         // Then add the button to the panel
         return super.add(comp, index);
      }
      else
         sendFeedbackToMgr(this, 1, "Only Radio Buttons can be added to a group box");
         // Return null if comp is not an Radio
         return null;
   }

   /**
   * This method can be overloaded to handle addition of components.
   *
   * @param comp The component to be added.
   */
   public Component addComponent(Component comp)
   {
      // This goes through the filtering add(comp, index) override, where an index of -1 appends
      // the component at the end.
      return this.add(comp, -1);
   }

   /**
   * This method will register another feedback listener to this object
   * @param l the feedback listener to be added
   */
   public void addFeedbackListener(FeedbackListener l)
   {
      m_cFeedbackMgr.addFeedbackListener(l);
   }

   /**
   * This method will change the grid's cells dimension
   * @param size the new size of the grid's cells
   */
   public void changeGridCellsDimensions(Dimension size)
   {
      support.setGridCellsDimensions(size);
   }

   /**
   * This method will change the color of the grid
   * @param c (Color) The new color of the grid.
   */
   public void changeGridColor(Color c)
   {
      support.setGridColor(c);
   }

   /**
   * This method will run through the ButtonGroup and
   * will mark the radio button with the given text as selected.
   * @param s the text of the specified radio button
   */
   private void checkRadioButton (String s)
   {
      Enumeration e = bg.getElements();
      RadioButton b;
      // test all radio buttons
      while (e.hasMoreElements())
      {
        // The match uses equalsIgnoreCase, so "yes" selects a button labelled "Yes". Only the
        // first match is selected. A button with null text throws NullPointerException.
        b = (RadioButton) e.nextElement();
        //if the current radio button equals to the specified one, select it
        if (b.getText().equalsIgnoreCase(s))
        {
          b.getModel().setSelected(true);
          m_cCurrSelectedButton = b;
          break;
        }
      }
   } // checkRadioButton

   /**
   * Remove/free all of its local attributes
   * @exception Throwable  If anything goes wrong when finalizing the object
   */
   public void finalize() throws Throwable
   {
      // dbProp is nulled here, which is why the focus handlers check it for null.
      dbProp.finalize();
      dbProp = null;
   } // finalize

   /**
    * This method will be called when the GroupBox components are selected by
    * the user. The client simply calls the dbTable.focusGained(FocusEvent)
    * method of the DbTable object containing the GroupBox component. We need
    * to create and pass a new FocusEvent object as the argument of the method
    * call because when the mouse pressed event occurs in the GroupBox
    * component, no focusGained event will be generated.
    *
    * @param e Encapsulate information about an event in a GroupBox component, when it gets focus.
    */
   public void focusGained(FocusEvent e)
   {
      if (dbProp != null)
      {
         DbTable dbtable = dbProp.getDbtable();
         if (dbtable != null)
            dbtable.focusGained(new FocusEvent(this, 0));
      }
   }

   /**
    * Method called when the GroupBox loses focus to another java GUI component.
    * It passes a new FocusEvent to the dbTable.focusLost(FocusEvent) method
    * of the DbTable object containing the GroupBox component.
    *
    * @param e Encapsulate information about a focus lost in a GroupBox component
    */
   public void focusLost(FocusEvent e)
   {
      if (dbProp != null)
      {
         DbTable dbtable = dbProp.getDbtable();
         if (dbtable != null)
            dbtable.focusLost(new FocusEvent(this, 0));
      }
   }

   /**
   * This method will return the background color of the GroupBox
   * @return (Color) The background color of the GroupBox.
   */
   public java.awt.Color getBackgroundColor()
   {
       return super.getBackground();
   }

   /**
   * This method will return the type of the border of the bean.
   * @return an int indicating the border's type of this bean:<br>
   *           <I>0</I>:: Empty Border <br>
   *           <I>1</I>:: Lowered Border  <br>
   *           <I>2</I>:: Raised Border   <br>
   *           <I>3</I>:: Lowered Soft Border   <br>
   *           <I>4</I>:: Raised Soft Border   <br>
   *           <I>5</I>:: Lowered Etched Border <br>
   *           <I>6</I>:: Raised Etched Border <br>
   *           <I>7</I>:: Colored Border (it'll use the component's foreground color), the default.<br>
   */
   public int getBorderType()
   {
      return borderType;
   }

   /**
   * This method will return the RadioButton that is currently checked.
   * If none, it will return null
   *
   * @return the currently checked RadioButton or null
   */
   private RadioButton getCheckedRadioButton ()
   {
      Enumeration e = bg.getElements();
      RadioButton b;
      // test all radio buttons
      while (e.hasMoreElements())
      {
        b = (RadioButton) e.nextElement();
        //if the current radio button is selected, return it
        if (b.getModel().isSelected())
          return b;
      }
      return null;
   } // getCheckedRadioButton

   /**
   * This method will return the column name for the data object
   * @return The column name for the data object
   */
   public String getColName()
   {
      return dbProp.getColName();
   }

   /**
   * This method will return the dataObject.
   * @return The QuerySet connected with this bean.
   * @see com.cyrerix.beans.database.dbcomp.QuerySetI
   */
   public QuerySetI getDataObject()
   {
      return dbProp.getQuerySet();
   }

   /**
   * This method will return the data type of the data object
   * @return The type of the data object
   */
   public int getDataType()
   {
       return dbProp.getDataType();
   }

   /**
   * getField. Get user defined field data
   * @return A user defined field<P>
   */
   public FieldList getField()
   {
      // The FieldList from dbProp is marked with the current column before it is returned. If
      // dbProp has no field, this throws NullPointerException.
      FieldList fl = dbProp.getField();
      fl.setSelected ( getColName() );

      return fl;

   } // getField

   /**
    * This method will return the font to be used for the component.
    */
   public Font getFont()
   {
           // The border's title font is the bean's font. super.getFont() is only reached while
           // titledBorder is still null, that is, during JPanel construction.
           if (titledBorder != null)
                return titledBorder.getTitleFont();
           else
                return super.getFont();
   }
   /**
   * This method will get the grid cells' dimension
   * @return the grid cells' dimension
   */
   public Dimension getGridCellsDimensions()
   {
      return support.getGridCellsDimensions();
   }

   /**
   * This method will get the grid color
   * @return (Color) the grid's color.
   */
   public Color getGridColor()
   {
      return support.getGridColor();
   }

   /**
   * This method will compute a move box of the currently selected component.
   * @param target The bounds of the component to be moved.
   * @param start_pt The starting drag point.
   * @param end_pt The end drag point.
   * @return (Rectangle) The bounding box of the new position.
   */
   public Rectangle getMoveBox(Rectangle target, Point start_pt, Point end_pt)
   {
      Dimension size = getSize();
      return support.getMoveBox(target, size.width, size.height, start_pt, end_pt);
   }

   /**
   * This method will get the preferred size of the panel.
   * @return the preferred size of the panel.
   */
   public Dimension getPreferredSize()
   {
      // The preferred size is always 100x100, whatever the content or the title length.
      return new Dimension(100, 100);
   }

   /**
   * This method will return the selected RadioButton's text
   * @return the selected RadioButton's text
   */
   public Object getRecord()
   {
    RadioButton rb = getCheckedRadioButton ();
    if (rb!=null)
    {
      return rb.getText();
    }
    else
    {
      // If no button is checked, a field-value error is flagged on dbProp and null is returned, so
      // callers see no record.
      dbProp.setFieldValueError (true);
      return null;
    }
   } // getRecord

   /**
   * This method will return the position of a rectangle relative to the grid.
   * @param target The target rectangle to position to a grid.
   * @return (Rectangle) The rectangle at a grid position
   */
   public Rectangle getRectangle(Rectangle target)
   {
      return support.getRectangle(target);
   }

   /**
   * This method will compute a resize box of the currently selected component.
   * @param target The target container in which it can be moved.
   * @param start_pt The starting drag point.
   * @param compass_state The compass state pertaining to which corner / direction of the grip or the drag.
   * @return (Rectangle) The bounding box of the new position.
   */
   public Rectangle getResizeBox(Rectangle target, Point start_pt, Integer compass_state)
   {
      Dimension size = getSize();
      return support.getResizeBox(target, size.width, size.height, start_pt, compass_state);
   }

   /**
   * This method will return the table name for the data object.
   * @return The table name for the data object.
   */
   public String getTableName()
   {
      return dbProp.getTableName();
   }

   /**
   * This method will return the title of the group box
   * @return The title of the group box
   */
   public String getTitle()
   {
      return title;
   }

   /**
   * This will return the title color
   * @return Color The set color to the title
   */
   public Color getTitleColor()
   {
      return titleColor;
   }

   /**
   * This method will return the justification for the title
   * @return The title justification
   */
   public int getTitleJustification()
   {
      return titleJustification;
   }

   /**
   * This method will return the position for the title
   * @return The title position
   */
   public int getTitlePosition()
   {
      return titlePosition;
   }

   /**
    * This method returns the text which is displayed when the mouse hovers on
    * the component
    * @return  The tooltip text for this bean.
    */
   public String getToolTipText()
   {
      return m_strToolTipText;
   }

   /**
    * This method returns a map containing the properties of the GroupBox
    * @return  A Map containing all the properties of this bean
    */
   public Map getValuesMap()
   {
      Map          valuesMap;
      valuesMap = new HashMap();

      // Bounds values
      Rectangle bound = getBounds();
           valuesMap.put( "bounds.x", new Integer(bound.x) );
           valuesMap.put( "bounds.y", new Integer(bound.y) );
           valuesMap.put( "bounds.width",  new Integer(bound.width) );
           valuesMap.put( "bounds.height", new Integer(bound.height) );

      // Background Color
           Color bgColor = getBackgroundColor();
           // UIResource colours and fonts come from the look and feel, so they are not saved.
           // Restoring them would pin the theme's values.
           if( !(bgColor instanceof UIResource)) valuesMap.put( "bgColor", bgColor );

      // Title Color
           Color titleColor = getTitleColor();
           if( !(titleColor instanceof UIResource)) valuesMap.put( "titleColor", titleColor );

      // Font
      Font font = getFont();
           if( !(font instanceof UIResource))
                valuesMap.put( "font", font );

      // Read only
           if( isReadOnly()) valuesMap.put( "readOnly", Boolean.TRUE );

      // Insert the values pertaining to this bean
      valuesMap.put( "borderType", new Integer(getBorderType()) );
      valuesMap.put( "justification", new Integer(getTitleJustification()) );
      valuesMap.put( "titlePosition", new Integer(getTitlePosition()) );
      valuesMap.put( "title", getTitle() );
      valuesMap.put( "tooltipText", getToolTipText() );
      valuesMap.put( "tooltipVisible", isToolTipVisible() ? Boolean.TRUE : Boolean.FALSE );
      valuesMap.put( "readOnly", isReadOnly() ? Boolean.TRUE : Boolean.FALSE );

      QuerySetI qsObject = getDataObject();
      if( DbUtil.isValid(qsObject) ) valuesMap.put( "dataObject", qsObject );
      valuesMap.put( "field", getField() );

      // The child components themselves are stored. setValuesMap re-adds them, so anything that is
      // not a RadioButton will be rejected.
      valuesMap.put( "components", getComponents() );

      return( valuesMap );
   } // getValuesMap

   /**
   * This method will hide the grid.
   */
   public void hideGrid()
   {
      support.setGridVisible(false);
      repaint();
   }

   /**
    * This method will return the editable attribute of the bean.
    * @return  True if the bean is currently set as editable.
    */
   public boolean isBeanEditable()
   {
      return m_bEditable;
   }

   /**
   * This method returns true if this component can be moved in the screen.
   * @param target The Component object to be moved.
   * @return (boolean) true if this component can be moved in the screen.
   * @see java.awt.Component
   */
   public boolean isMovable(Component target)
   {
      return true;
   }

   /**
    * This method will return the read only attribute of the bean.
    * @return  True if this bean is read only.
    */
   public boolean isReadOnly()
   {
      return m_bReadOnly;
   }

   /**
   * This method returns true if this component can be resized in the screen.
   * @param target The Component object to be resized.
   * @return (boolean) true if this component can be resized in the screen.
   * @see java.awt.Component
   */
   public boolean isResizable(Component target)
   {
      return true;
   }

   /**
    * This method returns if the tooltips for this bean is currently displayed
    * or not
    * @return If the tooltips for this bean is currently displayed or not
    */
   public boolean isToolTipVisible()
   {
           return(m_bToolTipVisible);
   }

   /**
   * This method will paint the component.
   * @param g The java.awt.Graphics object to be used for painting.
   * @see java.awt.Graphics
   */
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      Dimension size = getSize();
      support.paint(g, size.width, size.height);
   }

   /**
   * This method won't implement anything
   */
   public void refresh()
   {
   }

   /**
   * This method has been overloaded to handle the removal of the RadioButton
   * objects out of the GroupBox bean. It makes sure that once a RadioButton
   * is removed, it isn't part of the group of buttons of the GroupBox bean
   * @param comp  The component to be removed.
   */
   public void remove (Component comp)
   {
      // The button is removed from the ButtonGroup only if it is a member. The loop returns
      // silently when the button is not found.
      super.remove(comp);
      // look up the component and disconnect it from the button group
      if (comp instanceof RadioButton)
      {
        Enumeration e = bg.getElements();
        Object o;
        do
        {
          if (!e.hasMoreElements()) return;
          o = (Object) e.nextElement();
        }
        while (o != comp);
        bg.remove((RadioButton) comp);
      }
   } // remove

   /**
   * This method will remove a feedback listener from this object
   * @param l the feedback listener to be removed.
   */
   public void removeFeedbackListener(FeedbackListener l)
   {
      m_cFeedbackMgr.removeFeedbackListener(l);
   }
  /**
   * Send the feedback to the attached feedback manager
   *
   * @param source The source of the feedback
   * @param nType The type of the feedback
   * @param strText The feedback itself
   */
   public void sendFeedbackToMgr( Object source, int nType, String strText )
   {
           // Send the feedback to the attached feedback manager
           m_cFeedbackMgr.sendFeedback( source, nType, strText );
   }
   /**
   * This will set the background color of the GroupBox
   * @param c (Color) The color of the GroupBox.
   */
   public void setBackgroundColor(java.awt.Color c)
   {
      super.setBackground(c);
   }

   /**
    * Set the editable attribute of the bean.
    * @param   m_bEditable Editable attribute of the bean (true => editable). */
   public void setBeanEditable( boolean m_bEditable )
   {
           // The parameter hides the field, so the assignment must use this.
           this.m_bEditable = m_bEditable;

           // Set the components inside this panel as editable or not
     Enumeration e = bg.getElements();
     RadioButton b;

     while (e.hasMoreElements())
     {
       b = (RadioButton) e.nextElement();
       b.setEditable(m_bEditable);
     }
   }

   /**
   * Set the type of the border to the bean.
   * @param typeBorder - an int indicating the border's type of this bean:<br>
   *           <I>0</I>:: Empty Border <br>
   *           <I>1</I>:: Lowered Border  <br>
   *           <I>2</I>:: Raised Border   <br>
   *           <I>3</I>:: Lowered Soft Border   <br>
   *           <I>4</I>:: Raised Soft Border   <br>
   *           <I>5</I>:: Lowered Etched Border <br>
   *           <I>6</I>:: Raised Etched Border <br>
   *           <I>7</I>:: Colored Border (it'll use the component's foreground color).<br>
   *           Any other value gives an Empty Border. <br>
   */
   public void setBorderType(int typeBorder)
   {
        // The new border is rebuilt only when the type changes. The colour of type 7 comes from
        // the foreground at that moment and is not updated if the foreground changes later.
        if (typeBorder != borderType)
        {
            borderType = typeBorder;

            AbstractBorder border;
            switch(typeBorder)
            {
                case 2:
                    border = new BevelBorder(BevelBorder.RAISED);
                    break;

                case 1:
                    border = new BevelBorder(BevelBorder.LOWERED);
                    break;

                case 4:
                    border = new SoftBevelBorder(BevelBorder.RAISED);
                    break;

                case 3:
                    border = new SoftBevelBorder(BevelBorder.LOWERED);
                    break;

                case 7:
                    border = new LineBorder(getForeground());
                    break;

                case 6:
                    border = new EtchedBorder(EtchedBorder.RAISED);
                    break;

                case 5:
                    border = new EtchedBorder(EtchedBorder.LOWERED);
                    break;

                case 0:
                    border = new EmptyBorder(1, 1, 1, 1);
                    break;

                // Values outside 0 to 7 still get stored in borderType but are drawn like type 0.
                default:
                    border = new EmptyBorder(1, 1, 1, 1);
                    break;
            }

            // The inner border is swapped inside the existing TitledBorder, so the title, font and
            // colour are kept.
            titledBorder.setBorder(border);
        }
   }

   /**
   * This method will set the column name for the data object.
   * @param s The column name for the data object.
   */
   public void setColName(String s)
   {
      dbProp.setColName(s);
   }

   /**
   * This method will set the dataObject.
   * @param queryset the QuerySet to connect with this bean.
   * @see com.cyrerix.beans.database.dbcomp.QuerySetI
   */
   public void setDataObject(QuerySetI queryset)
   {
     // A non-null QuerySet needs a DbTable with a non-empty table name. Otherwise the change is
     // refused with feedback and the old QuerySet is kept. A null value always clears the
     // QuerySet.
     if(queryset != null)
     {
       String strTableName = null;
       DbTable dbTable = queryset.getDbTable();
       if(dbTable != null)
       {
         strTableName = dbTable.getTableName();
       }
       if(strTableName == null || strTableName.compareTo("") == 0)
       {
         sendFeedbackToMgr(this, 1, "Table name for the selected querySet must be specified. Operation cancelled");
         return;
       }
     }
     dbProp.setQuerySet(queryset);
   }

   /**
   * This method will set the data type of the data object
   * @param dataType The type
   */
   public void setDataType(int dataType)
   {
      dbProp.setDataType(dataType);
   }

   /**
   * setField
   * Set user defined field for Grouped Button insertion.<P>
   *
   * @param fl the field.
   */
   public void setField (FieldList fl)
   {
    dbProp.setField (fl);
   } // setField

	public void setFont(java.awt.Font f)
	{
		// A null font is ignored. So is any font set while titledBorder is null, which covers
		// calls made from the JPanel constructor.
		if (f != null && titledBorder != null)
		{
			super.setFont(f);
			titledBorder.setTitleFont(f);
		}
	}

   /**
   * This method will set the height of the panel.
   * @param height the height of the panel.
   */
   public void setHeight(int height)
   {
      // For example, with a minimum height of 20, a value of 10 or 10000 only sends feedback and
      // the size stays unchanged.
      if(height > 9999 || height < getMinimumSize().height)
      {
         sendFeedbackToMgr(this, 0, "Height should be between " + getMinimumSize().height + " and 9999");
      }
      else
      {
         setSize(getWidth(), height);
      }
   }

    /**
     * This method will set the bean readonly.
     * @param  b  True if this bean is to be set as readonly.
     */
   public void setReadOnly( boolean b )
   {
           m_bReadOnly = b;
   }

  /**
   * Set the record.
   * @param newValue the record.
   */
  public void setRecord(Object newValue){
    // A non-String record throws ClassCastException. Null leaves the current selection as it is.
    if (newValue!=null)
      checkRadioButton ((String) newValue);
  }

   /**
   * This method will set the table name for the data object.
   * @param s The table name for the data object.
   */
   public void setTableName(String s)
   {
      dbProp.setTableName(s);
   }

   /**
   * This method will set the title of the group box.
   * @param title the title of the group box.
   */
   public void setTitle(String title)
   {
      // A null title throws NullPointerException here, before the border is touched.
      this.title = new String(title);
      titledBorder.setTitle(title);
   }

   /**
   * This will set the title color.
   * @param color The color for the title
   */
   public void setTitleColor(Color color)
   {
      titledBorder.setTitleColor(color);
      titleColor = color;
   }

   /**
   * This method will set the justification of the title.
   * @param typeJustification the justification of the title.
   */
   public void setTitleJustification(int typeJustification)
   {
      if (typeJustification != titleJustification)
      {
         titledBorder.setTitleJustification(typeJustification);
         titleJustification = typeJustification;
      }
   }

   /**
   * This method will set the position of the title.
   * @param typePosition the position of the title.
   */
   public void setTitlePosition(int typePosition)
   {
      if (typePosition != titlePosition)
      {
         titledBorder.setTitlePosition(typePosition);
         titlePosition = typePosition;
      }
   }

    /**
     * This method sets text to be displayed as the tooltip for this bean.
     * This method only sets the tooltip if the tooltips is currently
     * visible. The bean's visibility of tooltips can also be set.
     * @param  tipText  The tooltip text for this bean.
     */
   public void setToolTipText( String tipText )
   {
                // While tips are hidden, the text is only kept, and setToolTipVisible(true)
                // applies it later.
                if (m_bToolTipVisible) super.setToolTipText( tipText );
                m_strToolTipText = tipText;
  }

     /**
      * An empty implementation of this
      * method is provided to satisfy inheritance.
      * @param  Array - an array of unique values.
      */
     public void setUniqueRecords(String[] Array){
     }

     /**
      * This method sets whether to display the tooltips for this bean or not.
      * This method will set whether the tooltips for this bean need to be
      * displayed or not. Depending on whether the tooltips will be displayed
      * this method will set or reset the tooltip text.
      * @param  isToolTipVisible  true if the tooltip for this bean are to be visible.
     */
    public void setToolTipVisible( boolean isToolTipVisible){

         // Null clears the Swing tooltip, while the stored text is kept for later.
         if (isToolTipVisible)
            super.setToolTipText( m_strToolTipText );
         else
            super.setToolTipText( (String) null );

         m_bToolTipVisible = isToolTipVisible;
    }

    /**
        * This method sets the map of values of the text controlled by this
        * bean, mainly used by the local storage area to maintain and restore
        * beans
        * @param   valuesMap   Map of values for this bean
        */
        public void setValuesMap( Map valuesMap )
        {
            int          v;

            // Bounds element
           v = ((Integer) valuesMap.get( "bounds.x" )).intValue();
           // All four bounds keys and "components", "borderType", "justification" and
           // "titlePosition" must be present, or unboxing throws. Most of these are written by
           // getValuesMap.
           int y = ((Integer) valuesMap.get( "bounds.y" )).intValue();
           int width = ((Integer) valuesMap.get( "bounds.width" )).intValue();
           int height = ((Integer) valuesMap.get( "bounds.height" )).intValue();

           Rectangle rect = new Rectangle( v, y, width, height );
           setBounds( rect );
      // Background Color
           Color bgColor = (Color) valuesMap.get( "bgColor" );
           if( bgColor != null ) setBackgroundColor( bgColor );

      // Title Color
           Color titleColor = (Color) valuesMap.get( "titleColor" );
           if( titleColor != null ) setTitleColor( titleColor );


      // Font
      Font font = (Font) valuesMap.get( "font" );
           if( font != null ) setFont( font );
      // Add the components into the container
      Component[] components = (Component[]) valuesMap.get( "components" );
           for( int i = 0; i < components.length; i++ )
           {
                // Each component is inserted at its saved index. Index i stays valid only if every
                // earlier one was accepted, so a rejected component breaks the order of the later
                // ones.
                this.add( components[i], i );
      }
           this.setReadOnly( Boolean.TRUE.equals( valuesMap.get( "readOnly" ) ));
      // Values pertaining to this bean
      this.setBorderType (((Integer) valuesMap.get( "borderType" )).intValue() );
      this.setTitleJustification (((Integer) valuesMap.get( "justification" )).intValue() );
      this.setTitlePosition (((Integer) valuesMap.get( "titlePosition" )).intValue() );
      // The title is set after the border, justification and position, and a missing title throws.
      this.setTitle( (String)  valuesMap.get( "title" ) );
      this.setToolTipText((String) valuesMap.get( "tooltipText" ) );
      this.setToolTipVisible(Boolean.TRUE.equals(valuesMap.get("tooltipVisible")));
      this.setReadOnly(Boolean.TRUE.equals(valuesMap.get("readOnly")));

      QuerySetI queryset = (QuerySetI)valuesMap.get( "dataObject" );
      // setDataObject may still reject a restored QuerySet whose table has no name.
      if( queryset != null ) this.setDataObject(queryset);
      // This is set unconditionally, so a missing "field" key stores null.
      this.setField ((FieldList)valuesMap.get( "field" ));
        }


   /**
   * This method will set the width of the panel.
   * @param width the width of the panel.
   */
   public void setWidth(int width)
   {
      // For example, with a minimum width of 20, only widths from 20 to 9999 are applied.
      if(width > 9999 || width < getMinimumSize().width)
      {
         sendFeedbackToMgr(this, 0, "Width should be between " + getMinimumSize().width + " and 9999");
      }
      else
      {
         setSize(width, getHeight());
      }
   }

   /**
   * This method will show the grid.
   */
   public void showGrid()
   {
      support.setGridVisible(true);
      repaint();
   }

   /**
   * This method will snap a point onto the grid.
   * @param x The x value of the point.
   * @param y The y value of the point.
   * @return (Point) The new point.
   */
   public Point snapPoint(int x, int y)
   {
      return support.snapPoint(x, y);
   }

   /**
   * This method will snap a point onto the grid.
   * @param point The point to snap.
   * @return (Point) The new point.
   */
   public Point snapPoint(Point point)
   {
      return support.snapPoint(point);
   }

}
