package com.ralsanex.blend.jfc.tab.v2_0;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 *	This class is a key listener for hot keys for the tabs.
 */
class HotKeyCmd extends KeyAdapter
{
   Tabs tab;
   
   public HotKeyCmd(Tabs pnl)
   {
      tab = pnl;
   }


   /**
    * Every key press goes to the Tabs widget, which alone decides whether it is a hot key.
    */
   public void keyPressed(KeyEvent event)
   {
      tab.onHotKey(event);
   }
}
