/*
 * Message dialog titled "Error" that shows the given text, then applies the configured look and
 * feel, or the system one when the setting holds the system marker, and logs any failure.
 */
package com.cyrerix.webform;

import java.awt.Frame;

import javax.swing.UIManager;

public class ErrorDialog extends MessageDialog {
  
  public ErrorDialog(Frame p_Parent, String p_cMessage) { 
    super(p_Parent, "Error", p_cMessage);

    try {
      if(Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0)
	UIManager.setLookAndFeel(Manager.getLookAndFeel());
      else
	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      Object[] argums = {e};
      Manager.output.appendLocalized("manager_errorLoadingLF", argums);
    }
  }
}
