/*
 * Makes a toggle button follow an action's state by listening for its property changes. A
 * "selected" change sets the button's selection and an "enabled" change sets its enabled state.
 * Each new value is read as a Boolean.
 */
package com.cyrerix.webform;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

class ToggleButton extends JToggleButton implements PropertyChangeListener {

  ToggleButton() {
    super();
  }
  
  ToggleButton(String s) {
    super(s);
  }
  
  ToggleButton(String text, Icon icon) {
    super(text, icon);
  }
  
  ToggleButton(Icon icon) {
    super(icon);
  }

  /* Handle the propertyChange event */
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    if (propertyName == "selected")
      setSelected(((Boolean) evt.getNewValue()).booleanValue());
    else if (propertyName.equals("enabled"))
      setEnabled(((Boolean) evt.getNewValue()).booleanValue());
  }
}
