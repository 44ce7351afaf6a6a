/*
 * Extends the Swing toolbar so that buttons added through it take their tooltip from the action's
 * long description, and their accessible name and description from the action's name and long
 * description. Plain actions go through the inherited add. Toggle actions get a hand-built button
 * wired to the action.
 */
package com.cyrerix.webform;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

class CToolbar extends JToolBar {
	public JButton add(Action a) {
    JButton but=super.add(a);
    String desc=(String) a.getValue(Action.LONG_DESCRIPTION);
    but.setToolTipText(desc);
    configureAccessible(but,a);
    return but;
  }

  /**
    A usefull helper function for adding toggle buttons to toolbars
  */
  public JToggleButton addToggle(Actions act) {
    String tipText=null;
    // Unlike add(Action), the button is built by hand from the action's name and small icon, so
    // the enabled state and click handling are wired explicitly below.
    ToggleButton button = new ToggleButton((String)act.getValue(Action.NAME), (Icon)act.getValue(Action.SMALL_ICON));
    
    button.setHorizontalTextPosition(AbstractButton.CENTER);
    button.setVerticalTextPosition(AbstractButton.BOTTOM);
    button.setEnabled(act.isEnabled());
    button.addActionListener(act);
    // The button is registered for the action's property changes so later changes can reach it;
    // setEnabled above only copies the current state.
    act.addPropertyChangeListener(button);
    add(button);
    //put in the tooltip
    tipText = (String)act.getValue(Actions.LONG_DESCRIPTION);
    button.setToolTipText(tipText);
    configureAccessible(button,act);
    return (JToggleButton)button;
  }
  
	/**
	 * Does nothing when the component has no accessible context, and returns the same component
	 * either way.
	 */
	protected JComponent configureAccessible(JComponent c,Action a) {
    AccessibleContext ac=c.getAccessibleContext();
    if(ac!=null) {
      String s=(String)a.getValue(Action.LONG_DESCRIPTION);
      ac.setAccessibleDescription(s);
      s=(String)a.getValue(Action.NAME);
      ac.setAccessibleName(s);
    }
    return c;
  }
}
