package com.ralsanex.blend.jfc.tab.v2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
 *	This class is a action listener for all the buttons in a Tabs widget.
 */
class ButtonCommand implements ActionListener, Serializable
{
   Tabs tab;
   
   //Constructor
   public ButtonCommand(Tabs pnl)
   {
      tab = pnl;
   }


   //Listener for ActionEvents
   public void actionPerformed(ActionEvent event)
   {
      String command = event.getActionCommand();

      // Commands match case-insensitively; any other command string is ignored, and a null command
      // throws NullPointerException.
      if(command.equalsIgnoreCase("left"))
         tab.onLeftButton();
      else if(command.equalsIgnoreCase("right"))
         tab.onRightButton();
      else if(command.equalsIgnoreCase("first"))
         tab.onFirstButton();
      else if(command.equalsIgnoreCase("last"))
         tab.onLastButton();
   }
}
