/*
 * Builds a Swing menu bar from resource strings: the bar's string is split into menu names, and
 * each menu's own string is split into tokens that become separators, the MRU list, nested menus
 * or items. Each item is created from the action looked up by its token, then gets a mnemonic from
 * the token's "Mnemo" resource and, for a fixed set of tokens, a keyboard shortcut. Every popup
 * built here uses PopupLayout, which stacks items vertically and pads icon-less items with a blank
 * icon sized like a real one, so labels line up.
 */
package com.cyrerix.webform;

import com.cyrerix.util.MRUMenuBridge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class Menu	extends Tools {
	/**
	 * Holds the bar from the latest LoadMenu call; each call replaces it with a new bar.
	 */
	private JMenuBar menuBar = null;

	public Menu(Manager parent, ResourceBundle res) {
		super(res, parent);
	}

	/**
	 * Menus whose creation returns null are left off the bar; the others are added in the order
	 * their names appear in the resource string.
	 */
	public JMenuBar LoadMenu(String argbar) {
		menuBar = new JMenuBar();

		String  strbar = getResourceString(argbar);
		String[] list = tokenize(strbar);

		for (int ii = 0; ii < list.length; ii++) {
			CMenu menu = createMenu(list[ii]);
			if (menu != null) {
				menuBar.add(menu);
			}
		}

		return menuBar;
	}

	/**
	 * If the action lookup or the add fails, a message is printed and null is returned; createMenu
	 * still passes that null to setMnemonic and setShortcut, which swallow the resulting
	 * exceptions.
	 */
	protected JMenuItem createCheckMenuItem(String name, CMenu parent) {

		JCheckBoxMenuItem item = null;

		try {
			item = parent.addCheckBox(getAction(name));
		}
		catch (Exception ex) {
			System.out.println("Couldn't create the menu "+name);
		}

		return item;
	}


	/**
		We must add a menu bridge to the mru to register to mru
		change notification
	*/
	private void createMRUMenu(JMenu menu) {

		// Add the bridge to the loadMRU Menu
		MRUMenuBridge bridge = new MRUMenuBridge(menu, menu.getItemCount());
		// The bridge is given the item count at the moment the "mru" token is reached and is
		// registered on the shared Manager.mostRecentlyUsed, so later MRU changes reach this menu.
		Manager.mostRecentlyUsed.addMRUListener(bridge);

		try {
			// A failed "mru" action lookup is ignored; the bridge stays registered and is still
			// filled below.
			bridge.setAction(getAction("mru"));
		}
		catch (Exception ex) {}

		/*Force MRUMenu to fill it elements
		and it's enable accordingly to the MRUNotSet*/
		bridge.update(Manager.mostRecentlyUsed);
	}



	/**
	 * Reads the item tokens from the name's resource and the label from name + "Label". Token "-"
	 * adds a separator, "mru" inserts the MRU list, prefix "tgl" makes a toggle item, "is" a check
	 * item, ">" a submenu, and anything else a plain item. Example: token ">edit" recurses and
	 * reads ">edit", ">editLabel" and ">editMnemo".
	 */
	protected CMenu createMenu(String name) {
		String strbar = getResourceString(name);
		String[] list = tokenize(strbar);

		CMenu menu = new CMenu(getResourceString(name + "Label"));
		setMnemonic(menu, name);
		// Installed before items are added; the blank-icon padding is then applied whenever this
		// popup is laid out.
		menu.getPopupMenu().setLayout( new PopupLayout( menu.getPopupMenu() ) );

		for (int ii = 0; ii < list.length; ii++) {

			String token = list[ii];
			JMenuItem item = null;
			if (token.equals("-")) {
				menu.addSeparator();
				continue;
			}

			// Add the mru list menu
			if ("mru".equals(token)) {
				createMRUMenu(menu);
				continue;
			}


			// the token prefix selects the kind of menu item
			if (token.startsWith("tgl")) {
			    item = createToggleMenuItem(token, menu);
			} else if (token.startsWith("is")) {
			    item =createCheckMenuItem(token, menu);
			} else if (token.startsWith(">")) {
			    item = createMenu(token);
			    // The recursive result must be a JMenu for this cast to succeed.
			    menu.add((JMenu)item);
			} else {
			    item = createMenuItem(token, menu);
			}
			// The item can be null when creation failed; both helpers tolerate that by catching
			// the exception.
			setMnemonic(item, token);
			setShortcut(item, token);
		}
		// Forces one layout pass now, so icon-less items receive blank icons before the menu is
		// first shown.
		menu.getPopupMenu().doLayout();
		return menu;
	}



	protected JMenuItem createMenuItem(String name, CMenu parent) {

		JMenuItem item = null;

		try {
			item = parent.add(getAction(name));
		}
		catch (Exception ex) {
			System.out.println("Couldn't create the menu "+name);
		}

		return item;
	}



	/**
	 * The item is added to the menu before the ToggleAction cast; if the action is not a
	 * ToggleAction, the cast exception is caught and the item is still returned, just without a
	 * group.
	 */
	protected JMenuItem createToggleMenuItem(String name, CMenu parent) {
		CMenu.RadioButtonMenuItem item = null;

		try {
			//add the menuItem
			Actions unAction = getAction(name);
			item = parent.addToggle(unAction);

			// Add to group of radioButton if needed
			GroupAction gActions = ((ToggleAction)unAction).getGroupAction();
			if (gActions != null) {
				// The item is added to the group action's menu group, which is shared by every
				// toggle item of that group.
				gActions.getMenuGroup().add(item);
			}
		}
		catch (Exception ex) {
			System.out.println("Couldn't create the menu "+name);
		}

		return item;
	}



	/**
	 * Uses the first character of the token + "Mnemo" resource, e.g. "save" reads "saveMnemo" and
	 * a value of "S" gives 'S'. A missing or empty resource or a null item throws inside the try
	 * and leaves the item unchanged.
	 */
	private JMenuItem setMnemonic(JMenuItem item, String token) {
		try {
			item.setMnemonic(getResourceString(token + "Mnemo").charAt(0));
		}
		catch (Exception ex) {
		}

		return item;
	}

	/**
	 * Accelerators come from a fixed table of exact tokens, e.g. "exit" gets Alt+F4, "close"
	 * Ctrl+F4, "tglRunMode" F8, and "delete" the bare Delete key; any other token gets none.
	 */
	private void setShortcut(JMenuItem item, String token) {
		KeyStroke key = null;


		if (token.equals("cut")) {
			key = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK);
		}
		else if (token.equals("delete")) {
			key = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		}
		else if (token.equals("paste")) {
			key = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
		}
		else if (token.equals("copy")) {
			key = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
		}
		else if (token.equals("undo")) {
			key = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
		}
		else if (token.equals("new")){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK);
		}
		else if (token.equals("save")){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
		}
		else if (token.equals("open")){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK);
		}
		else if (token.equals("print")){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
		}
		else if (token.equals("exit")){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK);
		}
		else if (token.equals("close")){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK);
		}
		else if (token.equals("tglRunMode")){
			key = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
		}

		if (key != null) {
			try {
				item.setAccelerator(key);
			}
			catch (Exception ex) {
			}
		}
	}




	/**
	 * Paints nothing but reports a size, so it reserves the same horizontal space as a real icon.
	 */
	private class EmptyIcon
	    implements Icon {
		int width, height;

		public EmptyIcon(int w, int h) {
			width = w;
			height = h;
		}

		public EmptyIcon(Icon icon) {
			this(icon.getIconWidth(), icon.getIconHeight());
		}

		public int getIconHeight() {
			return height;
		}

		public int getIconWidth() {
			return width;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			return;
		}
	}




	/**
	 * Places every popup child at the left inset, one below another at its preferred height, all
	 * at the width of the widest child.
	 */
	private class PopupLayout
	    implements LayoutManager
	{
		/**
		 * Stays null until an item with an icon is found; once set, it is kept and shared by all
		 * padded items of this popup.
		 */
		Icon emptyIcon = null;
		boolean toUpdate = true;
		JPopupMenu popup = null;

		public PopupLayout(JPopupMenu popup) {
			this.popup = popup;
		}

		/**
		 * The scan runs from the last component to the first, so the size comes from the last item
		 * that has an icon: with 16x16 icons on item 2 and 24x24 on item 5, the blank is 24x24.
		 * With no icon at all, nothing changes.
		 */
		private void addEmptyIcons() {
			// if don't have an emptyIcon
			//   find first menuItem with a non-null icon and store the size in an emptyIcon
			// for all items without icons
			//   add an Empty Icon of the appropriate dimension


			int count;
			if (emptyIcon == null) {
				for (count = popup.getComponentCount() - 1; count >= 0; count -= 1) {
					Component cmp = popup.getComponent(count);
					if (cmp instanceof JMenuItem) {
						Icon icon = ((JMenuItem) cmp).getIcon();
						if (icon != null) {
							emptyIcon = new EmptyIcon(icon.getIconWidth(), icon.getIconHeight());
							break;
						}
					}
				}
			}

			if (emptyIcon == null)
				return;

			for (count = popup.getComponentCount() - 1; count >= 0; count -= 1) {
				Component cmp = popup.getComponent(count);
				if (cmp instanceof JMenuItem) {
					JMenuItem mi = (JMenuItem) cmp;
					if (mi.getIcon() == null) {
						mi.setIcon(emptyIcon);
						mi.setDisabledIcon(emptyIcon);
					}
				}
			}
		}

		/**
		 * Only JMenuItems are handled; a new icon-less item is padded at once if a blank icon
		 * exists, and the first item bringing a real icon sets its size and pads every earlier
		 * icon-less item.
		 */
		public void addLayoutComponent(String key, Component comp) {
			System.out.println("addLayout Called");

			if (!(comp instanceof JMenuItem))
				return;

			JMenuItem item = (JMenuItem) comp;
			Icon icon = item.getIcon();
			if (icon == null) {
				if (emptyIcon != null) {
					item.setIcon(emptyIcon);
					item.setDisabledIcon(emptyIcon);
				}
			}

			// new MenuItem's icon != null
			// set emptyIcon based on new MenuItem
			// setup icons in previous (icon == null) MenuItems
			if (icon != null && emptyIcon == null) {
				emptyIcon = new EmptyIcon(icon.getIconWidth(), icon.getIconHeight());
				for (int count = popup.getComponentCount() - 1; count >= 0; count -= 1) {
					Component cmp = popup.getComponent(count);
					if (cmp instanceof JMenuItem) {
						JMenuItem mi = (JMenuItem) cmp;
						if (mi.getIcon() == null) {
							mi.setIcon(emptyIcon);
							mi.setDisabledIcon(emptyIcon);
						}
					}
				}
			}
		}

		/**
		 * Heights are summed and widths maxed, insets excluded: children 100x20, 140x20 and a 10x5
		 * separator give 140 wide by 45 high.
		 */
		private Dimension getMenusPreferredSize() {
			Dimension pref = new Dimension(0, 0);
			for (int count = 0; count < popup.getComponentCount(); count += 1) {
				Component cmp = popup.getComponent(count);
				Dimension dim = cmp.getPreferredSize();
				if (dim != null) {
					pref.height += dim.height;
					pref.width = Math.max(pref.width, dim.width);
				}
			}

			return pref;
		}

		public synchronized void layoutContainer(Container target) {
			// Padding runs first so the preferred sizes measured next already include the icon
			// space.
			addEmptyIcons();

			Dimension size = getMenusPreferredSize();
			Insets insets = popup.getInsets();
			Rectangle bounds = new Rectangle(insets.left, insets.top, size.width, 0);

			Component cmp;
			Dimension dim;

			for (int count = 0; count < popup.getComponentCount(); count += 1) {
				cmp = popup.getComponent(count);
				dim = cmp.getPreferredSize();
				bounds.height = dim.height;
				cmp.setBounds(bounds);
				bounds.y += dim.height;
			}
		}


		public void removeLayoutComponent(Component comp) {}
		public Dimension minimumLayoutSize(Container target) {
			// Minimum equals preferred, so the popup is never sized below its content.
			return preferredLayoutSize(target);
		}

		public Dimension preferredLayoutSize(Container target) {
			Dimension size = getMenusPreferredSize();
			Insets insets = popup.getInsets();
			// Insets are added here because layoutContainer places children inside them.
			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;

			return size;
		}
	}

}
