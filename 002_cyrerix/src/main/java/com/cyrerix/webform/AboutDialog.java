package com.cyrerix.webform;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

class AboutDialog implements Runnable {

  private AboutDialog() {}

  public void run() {
    Manager.getManager();
    ResourceBundle resources = Manager.resources;
    // The icon path is resolved relative to this class, which is looked up once and cached in
    // aboutDialogClass.
    ImageIcon icon = new ImageIcon(
          (aboutDialogClass != null ?
          aboutDialogClass :
            (aboutDialogClass =
              classForName(
                "com.cyrerix.webform.AboutDialog")))
                .getResource(resources.getString("about.icon")));

    Object message[] = {
        resources.getString("Title"),
        resources.getString("about.version") + " " + resources.getString("version"),
        resources.getString("copyright")
      };

    WFDAboutDialog dialog = new WFDAboutDialog(
        Manager.getManager(),
        "About Paradox Web Form Designer",
        true);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The offsets are half the 610x265 size set below, so the dialog is centered. On a 1024x768
    // screen it lands at (207, 259).
    dialog.setLocation( screenSize.width/2-305, screenSize.height/2-125);
    dialog.setSize(new Dimension(610,265));

    dialog.show();

  }

  static void show() {
    // force use of invokeLater in all cases
    SwingUtilities.invokeLater(new AboutDialog());
  }

  static Class aboutDialogClass;

  static Class classForName(String s){
    try{
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception){
      // The checked exception is rethrown as an Error, so callers need no try block.
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

}
