package com.cyrerix.webform;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Class that represents all actions
 */
public abstract class Actions extends AbstractAction {

  /**
   * Key under which the manager is stored
   */
  public static final String MANAGER = "manager";
  /**
   * Also stored as the MANAGER value when not null, so listeners can reach it through getValue.
   */
  protected Manager manager = null;


  /**
   * Set values on the Action
   *
   * @param manager Manager
   * @param name String
   * @param shortDescription String
   * @param icon Icon
   */
  public void setActionValues(Manager manager, String name,
                                String shortDescription, Icon icon) {
    this.manager = manager;
    if (this.manager != null)
      this.putValue(MANAGER, this.manager);
    if (icon != null)
      this.putValue(AbstractAction.SMALL_ICON, icon);
    if (name != null){
    
      this.putValue(AbstractAction.NAME, name);
      // The name is also stored as DEFAULT, and the short description as LONG_DESCRIPTION, so both
      // keys always carry a value once set. Null arguments leave any earlier value in place.
      this.putValue(AbstractAction.DEFAULT, name);
    }
    if (shortDescription != null){
      this.putValue(AbstractAction.SHORT_DESCRIPTION, shortDescription);
      this.putValue(AbstractAction.LONG_DESCRIPTION, shortDescription);
    }
  }

}
