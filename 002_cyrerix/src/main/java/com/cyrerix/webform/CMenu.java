/*
 * A Swing menu whose items are built from Actions and kept in step with them. Each created item
 * listens to its action, and the owning menu maps changes of selection, name, enabled state, icon
 * and shortcut onto the item. All three item kinds (plain, check box and radio button) share that
 * mapping through their owner. Each also sends its key events through workaroundFor4171437, which
 * re-dispatches them as menu key events.
 */
package com.cyrerix.webform;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MenuKeyEvent;

/** A menu whose items follow the property changes of their actions.
*/

class CMenu extends JMenu{

    Hashtable actionsAndMenus=new Hashtable();

    CMenu() {
        super();
    }

    CMenu(String name) {
        super(name);
    }

   /**
    * The item takes the action's name, icon and enabled state. The action handles its clicks, and
    * the item listens for later changes to the action. Accessible name and description are copied
    * from the action.
    */
   public JMenuItem add(Action a) {
        MenuItem ret=new MenuItem(this,(String)a.getValue(Actions.NAME),
                                  (Icon)a.getValue(Actions.SMALL_ICON));
        ret.setEnabled(a.isEnabled());
        ret.addActionListener(a);
        a.addPropertyChangeListener(ret);
        add(ret);
        configureAccessible(ret, a);
        return ret;
    }

   /**
    * Like add, but the initial selection comes from the action's "selected" value, set through
    * configureToggleMenu.
    */
   public RadioButtonMenuItem addToggle(Actions a){
        RadioButtonMenuItem ret=new RadioButtonMenuItem(this,(String)a.getValue(
                                                        Actions.NAME),
                                                        (Icon)a.getValue(
                                                        Actions.SMALL_ICON));
        configureToggleMenu(ret, a);
        a.addPropertyChangeListener(ret);
        add(ret);
        return ret;
   }

   public JCheckBoxMenuItem addCheckBox(Actions a){
    CheckBoxMenuItem ret=new CheckBoxMenuItem(this,(String)a.getValue(
                                                  Actions.NAME),
                                              (Icon)a.getValue(
                                                Actions.SMALL_ICON));
    configureToggleMenu(ret, a);
    a.addPropertyChangeListener(ret);
    add(ret);
    return ret;
   }

  /**
   * Leaves the component unchanged when it has no accessible context.
   */
  protected JComponent configureAccessible (JComponent c, Action a) {
    AccessibleContext ac = c.getAccessibleContext();
    if (ac != null) {
      ac.setAccessibleDescription((String)a.getValue(Actions.LONG_DESCRIPTION));
      ac.setAccessibleName((String)a.getValue(a.NAME));
    }
    return c;
  }

  private void configureToggleMenu (JMenuItem c, Action a) {
    c.setEnabled (a.isEnabled ());
    c.addActionListener (a);
    Boolean selected = (Boolean) a.getValue ("selected");
    // When the action has no "selected" value, the item keeps its default state.
    if (selected != null) c.setSelected (selected.booleanValue ());
    configureAccessible (c, a);
  }

  /**
   * Key events to the menu itself also take the re-dispatching path used by its items.
   */
  public void processKeyEvent(
      KeyEvent e, MenuElement path[], MenuSelectionManager manager) {
      workaroundFor4171437(e, path, manager,this);
  }

  /**
   * Unknown property names are ignored. An icon change is applied as the disabled icon too, so a
   * disabled item keeps its picture.
   */
  void propertyChangeImplementation (PropertyChangeEvent evt, JMenuItem c) {
    String prop = evt.getPropertyName ();
    if (prop == "selected") {
      c.setSelected ( ( (Boolean) evt.getNewValue ()).booleanValue ());
    }
    else if (evt.getPropertyName ().equals (Actions.NAME)) {
      c.setText ( (String) evt.getNewValue ());
    }
    else if (prop.equals ("enabled")) {
      c.setEnabled ( ( (Boolean) evt.getNewValue ()).booleanValue ());
    }
    else if (evt.getPropertyName ().equals (Actions.SMALL_ICON)) {
      Icon icon = (Icon) evt.getNewValue ();
      c.setIcon (icon);
      c.setDisabledIcon (icon);
      c.invalidate ();
      c.repaint ();
    }
    else if (evt.getPropertyName().equals ("shortcut")) {
      // The shortcut is a key code, bound with no modifier keys.
      int key = ( (Integer)evt.getNewValue ()).intValue ();
      // 65535 stands for "no shortcut"
      if (key == 65535) c.setAccelerator (null);
      else
        c.setAccelerator (javax.swing.KeyStroke.getKeyStroke (key, 0));
    }
  }

  // Forwards the key event to the item as a menu key event
  private void workaroundFor4171437(KeyEvent e, MenuElement path[], MenuSelectionManager manager,JMenuItem item){
    MenuKeyEvent mke = new MenuKeyEvent(e.getComponent(), e.getID(),
          e.getWhen(), e.getModifiers(),
          e.getKeyCode(), e.getKeyChar(), path, manager);
    item.processMenuKeyEvent (mke);
    // When the item consumes the menu key event, the original event is consumed too, so it is not
    // handled again.
    if (mke.isConsumed()) {
      e.consume();
    }
  }

  /**
   * Plain item that hands property changes and key events to its owning menu.
   */
  static class MenuItem extends JMenuItem
    implements PropertyChangeListener {

    private final CMenu owner;

    public MenuItem(CMenu owner,String name,Icon icon){
      super(name,icon);
      this.owner=owner;
    }

    public void propertyChange (PropertyChangeEvent evt) {
      owner.propertyChangeImplementation(evt,this);
    }

    public void processKeyEvent(
        KeyEvent e, MenuElement path[], MenuSelectionManager manager) {
      owner.workaroundFor4171437(e, path, manager,this);
    }

  }

  /**
   * Check-box item that hands property changes and key events to its owning menu.
   */
  static class CheckBoxMenuItem extends JCheckBoxMenuItem
    implements PropertyChangeListener {

    private final CMenu owner;

    public CheckBoxMenuItem(CMenu owner,String name,Icon icon){
      super(name,icon);
      this.owner=owner;
    }

    public void propertyChange (PropertyChangeEvent evt) {
      owner.propertyChangeImplementation(evt,this);
    }

    public void processKeyEvent(
        KeyEvent e, MenuElement path[], MenuSelectionManager manager) {
      owner.workaroundFor4171437(e, path, manager,this);
    }
  }

  /**
   * Radio-button item that hands property changes and key events to its owning menu.
   */
  static class RadioButtonMenuItem extends JRadioButtonMenuItem
    implements PropertyChangeListener {

    private final CMenu owner;

    RadioButtonMenuItem(CMenu owner,String name,Icon icon){
      super(name,icon);
      this.owner=owner;
    }

    public void propertyChange (PropertyChangeEvent evt) {
      owner.propertyChangeImplementation(evt,this);
    }

    public void processKeyEvent(KeyEvent e, MenuElement path[], MenuSelectionManager manager) {
      owner.workaroundFor4171437(e,path,manager,this);
    }

  }

}
