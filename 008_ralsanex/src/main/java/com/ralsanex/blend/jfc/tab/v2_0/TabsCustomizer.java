/*
 * Design-time customizer panel for Tabs that lets a user type a label and append a page with it.
 * setObject must run before use: it stores the target and places the label, text field and Add
 * button at fixed positions. Pressing Add, or Enter in the field, adds an empty panel as a new
 * page, clears the field and fires an unnamed property change so listening tools refresh.
 */
package com.ralsanex.blend.jfc.tab.v2_0;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

/**
*	Customizer class associated with the Tabs bean. This customizer
*	allows the user to add new tabs to the Tabs bean.
*/
public class TabsCustomizer extends Panel implements Customizer, ActionListener 
{
   private PropertyChangeSupport support = new PropertyChangeSupport(this);
   private Tabs target;
   private TextField inputField;
   private Button add, clear;
   
	
	
	   /* Constructor of a Customizer.
	   * This resets the layout management to free form.
	   */
	public TabsCustomizer()
	{
		// With no layout manager, the setBounds calls in setObject decide each component's
		// position and size.
		setLayout(null);
	}
   
   
	   public void actionPerformed(java.awt.event.ActionEvent event)
	{
		// Enter in the text field also fires an ActionEvent, so it acts the same as the Add
		// button.
		if (event.getSource() == add || event.getSource() == inputField)
		{
			String name = inputField.getText();
		
			if (name != null)
			{
				JPanel panel = new JPanel();
				panel.setBackground( SystemColor.control );
				target.addPage(name, panel );
			}

			inputField.setText( "" );
      
			// The event has an empty name and null old and new values. PropertyChangeSupport still
			// delivers it, because it skips only events whose two values are non-null and equal.
			support.firePropertyChange( "", null,  null);

		}

	}


   
   public void addPropertyChangeListener(PropertyChangeListener l)
   {
	  support.addPropertyChangeListener(l);
   }


   public Dimension getPreferredSize()
   {
      // A fixed 200x150 size holds the controls, the lowest of which, the Add button, ends at y
      // 125.
      return new Dimension(200, 150);
   }


   public java.beans.EventSetDescriptor[] getTargetEventInfo()
   {
      return null;
   }


   public java.beans.MethodDescriptor[] getTargetMethodInfo() 
   {	
      return null;
   }


   public java.beans.PropertyDescriptor[] getTargetPropertyInfo() 
   {
	  return null;
   }


   public void removePropertyChangeListener(java.beans.PropertyChangeListener l) 
   {
      support.removePropertyChangeListener(l);
   }
	
	
   public void setObject(Object a) 
   {
	   // The cast throws ClassCastException if the tool passes anything other than a Tabs.
	   target = (Tabs) a;
	
		Label plabel = new Label("Tab Label:", Label.LEFT);
		add(plabel);
		plabel.setBounds(20, 5, 60, 25);
		inputField = new TextField();
		add(inputField);
		inputField.addActionListener(this);
		inputField.setBounds(20, 35, 150, 25);
		add = new Button("Add");
		add.addActionListener(this);
		add(add);
		add.setBounds(20, 100, 50, 25);
	}
}
