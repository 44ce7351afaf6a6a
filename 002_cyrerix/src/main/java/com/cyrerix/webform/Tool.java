package com.cyrerix.webform;

/* Abstract Tool Class
   Root class from which all the tools are derived.
   
   It has static members :
     CurrentTool and CurrentView since only of them
     can be in uses at a time.
     
*/

abstract class Tool {

  /* Members */
  protected static Tool currentTool;
  /**
   * Shared by every tool; only one tool and one view are current at a time.
   */
  protected static View currentView;
  
  /** return the current tool */
  public static Tool getCurrentTool() {
    return currentTool;
  }

  /** return the name of the tool */
  String getName() {
    // For "com.cyrerix.webform.SelectTool" this yields "SelectTool"; with no dot lastIndexOf gives
    // -1 and the whole name is returned.
    String complete = this.getClass().getName();
    int i = complete.lastIndexOf(".");
    return complete.substring(i + 1);    
  }
  
  abstract void install(View view);
 
  /*  Gets the parameter string that identifies this tool. */
  protected String paramString() {
    return "";
  }
  
  /** Returns a string representation of this tool object. */
  public String toString() {
    // Empty parameters give "Name[]".
    return getName() + '[' + paramString() + ']';
  }
  
  /** Uninstall the tool, free the data */
  protected abstract void uninstall() ;
}
