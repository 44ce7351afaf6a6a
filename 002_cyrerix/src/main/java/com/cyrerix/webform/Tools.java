package com.cyrerix.webform;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
   Define the action of the Classes which are able to create the tools
*/
public class Tools {

  protected ResourceBundle resources;
  protected Manager manager;     
  
  // The following are used for resource loading of actions
  public static final String imageSuffix 	= "Image";
  public static final String actionSuffix	= "Action";
  public static final String tipSuffix 	= "Tooltip";
  public static final String labelSuffix	= "Label";
  /**
   * Name prefix marking a toggle action; a toolbar entry starting with it gets a toggle button.
   */
  public static final String togglePrefix 	= "tgl";
  public static final String checkPrefix 	= "is";
  public static final String subMenuPrefix= ">";
  public static final String selectedSuffix = "Selected";
  public static final String shortcutSuffix = "Shortcut";
  public static final String mnemonicSuffix = "Mnemo";
  public static final String beanSuffix		= "Bean";
  public static final String beanNameSuffix = "Name";
  public static final String tabNamePrefix	= "toolbarTab";
  
  protected static final boolean DEBUG = false;
  /**
   * Static and shared by every instance, so tokenize is not reentrant across threads.
   */
  protected static List buffer = new ArrayList(15);
  
  public Tools () {
    resources = Manager.resources;
    manager = null;
  } 

  public Tools (Manager manager) {
    this.manager = manager;
    resources = Manager.resources;
  }

  public Tools (ResourceBundle res) {
    resources = res;
    manager =null;
  } 

  public Tools (ResourceBundle res, Manager mgr) {
    resources = res;
    manager = mgr;
  }
  
  /** get the Action for that button using the resource file.
     The Action are indexed by Name
     @param actionName  the name of the  action */
  public Actions getAction(String actionName) throws
            java.lang.ClassNotFoundException,
            java.lang.IllegalAccessException,
            java.lang.InstantiationException {
    // Actions are cached by name in the manager; a new one is built from resources only on the
    // first request. A null manager throws here.
    Actions action = (Actions)manager.getAction(actionName);

    if (action == null) {
      String desc = getResourceString(actionName + tipSuffix);
      String label = getResourceString(actionName + labelSuffix);
      String selectedState = getResourceString(actionName + selectedSuffix);
      ImageIcon icon = null;
      
      // if no label use the name
      if (label == null) label = actionName;

      URL url = getResource(actionName + imageSuffix);
      
      // load the icon if there is one
      if (url != null)
        icon = new ImageIcon(url);
      
      action = instantiateAction(actionName);

      // set actions Values
      action.setActionValues(manager, label, desc, icon);
      // check the selected state
      if (selectedState != null)
         if (selectedState.compareTo(Boolean.TRUE.toString()) == 0)
            action.putValue("selected", Boolean.TRUE);

      // Registered so later lookups of the same name reuse this instance.
      manager.registerAction(actionName, action);
    } 

    return action;
  }
  
  /** Utility methods
  */
    // --- resources utilities ------------------------------------------------
  /**Loads an icon via the package name and the filename. */
  protected URL getResource(String key) {
    String name = getResourceString(key);
    if (name != null) {
        // The resource value is a path resolved relative to this class; no key gives null and so
        // no icon.
        return this.getClass().getResource(name);
    }
    return null;
  }
  
  /** Fetches a resource string for the given key.
   *	return the string or null if any error occured */
  protected String getResourceString(String nm) {
    String str;
    try {
      // A missing key gives null instead of an exception, so callers must test for null.
      str = resources.getString(nm);
    } catch (MissingResourceException mre) {
      str = null;
    }
    return str;
  }
  
  /** instantiate the appropriate action corresponding to the name
      the ResourceName is used to find the appropriate class
      we construct the name of the class adding the package prefix and actionSuffix
      if the resourceName ends with beanSuffix we also have to read the property */
  protected Actions instantiateAction(String resourceName)
            throws java.lang.ClassNotFoundException,
            java.lang.IllegalAccessException,
            java.lang.InstantiationException {
    String beanName = null;
    String className = resourceName;
    boolean isBeanAction = false;
    // Every name ending in "Bean" maps to one class, tglInsertABeanAction, e.g. "ButtonBean" and
    // "ListBean" alike; the specific bean is passed through the "beanName" value.
    if ( resourceName.endsWith( beanSuffix)) {
      isBeanAction = true;
      className = new String( "tglInsertABean");
    }
    else
      className = new String( resourceName);
      
    // instantiate the class
    String complete =  "com.cyrerix.webform." + className + actionSuffix;
    Actions action = (Actions)Class.forName(complete).newInstance();
    
    // bean actions handle a beanName property
    // which has to be initialized
    if (isBeanAction) {
      try {
        String prop = resourceName + beanNameSuffix;
        // A missing "Name" entry gives a null beanName rather than an exception.
        beanName = getResourceString( prop);
        action.putValue( "beanName", beanName);
      } catch (NullPointerException npe) {
        Object[] args = new Object[1];
        args[0] = resourceName + beanNameSuffix;
        Manager.output.appendLocalized( "tools_entryNotFound", args);
      }
    }
    return action;
  }
    
  /** tokenize breaks the input string into individual input tokens */
  protected String[] tokenize(String input) {
    // some initialization
     buffer.clear();

    // Splits on whitespace only; an empty input gives an empty array.
    StringTokenizer tokenizer = new StringTokenizer(input);
    while (tokenizer.hasMoreTokens())
      buffer.add(tokenizer.nextToken());

    // now fill in the result
    String[] result = new String[buffer.size()];
    buffer.toArray(result);
    return result;
  }
}
