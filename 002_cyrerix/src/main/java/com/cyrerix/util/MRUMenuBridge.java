package com.cyrerix.util;

import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Keeps the items of a menu in step with an MRUList: one item per file,
 * inserted from a fixed index. The file path is the item's name.
 */

public class MRUMenuBridge implements MRUListenerI {

    private JMenu menu;
    private int firstIndex;
    private Action action = null;
    private Vector items = new Vector();

    public MRUMenuBridge(JMenu menu, int firstIndex) {
        this.menu = menu;
        this.firstIndex = firstIndex;
    }

    /**
     * The listener each item calls when chosen.
     */
    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Rebuilds from scratch. The items added by the last call are removed first, so repeated calls
     * never duplicate entries, and other items of the menu stay where they are.
     */
    public void update(MRUList list) {
        for (int i = 0; i < items.size(); i++) {
            menu.remove((JMenuItem)items.elementAt(i));
        }
        items.removeAllElements();

        int index = firstIndex;
        for (int i = 0; i < list.size(); i++) {
            Object entry = list.elementAt(i);
            if (entry == null) {
                continue;
            }
            String path = entry.toString();
            // The number shown is the list position plus one, so a skipped null entry leaves a gap
            // in the numbering, for example 1, 3.
            JMenuItem item = new JMenuItem((i + 1) + " " + path);
            // The name holds the bare path, without the number prefix.
            item.setName(path);
            if (action != null) {
                item.addActionListener(action);
            }
            menu.insert(item, index++);
            items.addElement(item);
        }
    }
}
