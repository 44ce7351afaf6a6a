/*
 * Builds the editor's Swing toolbars from whitespace-separated command lists in the resource
 * bundle. The lists are read with getResourceString and tokenize, and each action comes from
 * getAction, all inherited from Tools. The main and multiple-selection toolbars are flat rows with
 * separators, plain buttons and toggle buttons. The bean toolbar holds a bottom-tabbed pane whose
 * tab panels receive buttons. Each load call builds a new toolbar and stores it in the matching
 * field, so the getters return null until the matching load method has run.
 */
package com.cyrerix.webform;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/** class managing the toolbar of webform */
public class Toolbar extends Tools {
  /**
   * Number of tab panels initTabbedPane creates; loadBeanToolbar's tab index must stay below it.
   */
  private static final int m_nTotalTabs = 4;
  private JTabbedPane m_cTabbedPane;
  private CToolbar m_cMainToolbar;
  private CToolbar m_cMultipleSelectionToolbar;
  private CToolbar m_cBeanToolbar;
  /**
   * Pixel width of the horizontal strut used both as a separator and as a blank space.
   */
  private final int SEPARATOR_WIDTH = 8;

  public Toolbar(Manager manager, ResourceBundle res) {
    super(res, manager);
    m_cMainToolbar = null;
    m_cMultipleSelectionToolbar = null;
    m_cBeanToolbar = null;
  }
  
  /** configure the button of the toolbar */
  private void configure(AbstractButton but) {
    // Gives every toolbar button the same look: centred vertically, no focus taken on click, a
    // 1-pixel margin and no text, so only the icon shows.
    but.setAlignmentY(0.5f);
    but.setRequestFocusEnabled(false);
    but.setMargin(new Insets(1, 1, 1, 1));
    but.setText("");
  }
  
  // The 3 methods below should be merged..
  protected void createBeanToggleButton(String buttonName, int tabId) {
    try {
      // getAction returns the action already registered under this name, or builds, configures and
      // registers one, so buttons sharing a name share one action.
      Actions action = getAction(buttonName);
      ToggleButton but =
          new ToggleButton((String) ((AbstractAction) action).
          getValue(Action.NAME), (Icon) ((AbstractAction) action).
          getValue(Action.SMALL_ICON));
      but.setHorizontalTextPosition(SwingConstants.CENTER);
      but.setVerticalTextPosition(SwingConstants.BOTTOM);
      but.setEnabled(action.isEnabled());
      but.addActionListener(action);
      // The action notifies the button of its property changes, so the button's selection and
      // enabled state follow the action (see ToggleButton.propertyChange).
      action.addPropertyChangeListener(but);
      but.setToolTipText((String) action.getValue(Action.LONG_DESCRIPTION));
      // The cast needs a ToggleAction. When it fails, or when the tab index does not exist, the
      // exception is caught and the button is left out without any message.
      GroupAction group = ((ToggleAction) action).getGroupAction();
      if (group != null)
          group.getToolbarGroup().add(but);
      ((JPanel) m_cTabbedPane.getComponentAt(tabId)).add(but);
      configure(but);
    } catch (Exception e) {
    }
  }

  protected void createBeanToolbarButton(String buttonName, int tabId) {
    try {
        Actions action = getAction(buttonName);
        JButton but = new JButton((String) action.getValue(Action.NAME),
            (Icon) action.getValue(Action.SMALL_ICON));
        but.addActionListener(action);
        but.setToolTipText((String) action.getValue(Action.LONG_DESCRIPTION));
        ((JPanel) m_cTabbedPane.getComponentAt(tabId)).add(but);
        configure(but);
    } catch (Exception e) {
        System.out.println("Couldn't create the button " + buttonName);
    }
  }

  protected void createSpace(int tab) {
    try {
      ((JPanel) m_cTabbedPane.getComponentAt(tab)).add(Box.createHorizontalStrut(SEPARATOR_WIDTH));
    } catch (Exception e) {
    }
  }
 
  protected void createToggleButton(String buttonName, CToolbar toolBar) {
    try {
      Actions action = (Actions) getAction(buttonName);
      AbstractButton but = toolBar.addToggle(action);
      // selected
      Boolean optBool = (Boolean) action.getValue("selected");
      if (optBool != null)
        but.setSelected(optBool.booleanValue());
      GroupAction group = ((ToggleAction) action).getGroupAction();
      if (group != null)
         group.getToolbarGroup().add(but);
      configure(but);
    } catch (Exception e) {
       System.out.println("Couldn't create the button " + buttonName);
    }
  }

  /** Creates the tool bar button which is bound to the given textual
     command that is looked up in the resource file. */  
  protected void createToolbarButton(String buttonName, CToolbar toolBar) {
    try {
        // toolBar.add(action) returns the created button, which is configured right away.
        configure(toolBar.add(getAction(buttonName)));
    } catch (Exception e) {
        System.out.println("Couldn't create the button " + buttonName);
    }
  }
  
  public JToolBar getBeanToolbar() {
    return m_cBeanToolbar;
  }

  /** return the main toolbar */
  public JToolBar getMainToolbar() {
    return m_cMainToolbar;
  }

  /** return the multiple selection toolbar */
  public JToolBar getMultipleSelectionToolbar() {
    return m_cMultipleSelectionToolbar;
  }

  /**
   * Builds the four bottom tabs. Each tab is a left-aligned FlowLayout panel with no horizontal
   * gap, titled by the resource entries "toolbarTab0" to "toolbarTab3".
   */
  private void initTabbedPane() {
    m_cTabbedPane = new JTabbedPane(SwingConstants.BOTTOM);
    for (int tab = 0; tab < m_nTotalTabs; tab++) {    
      Object key = new Integer(tab).toString();
      String sTabName = getResourceString(tabNamePrefix + key);
      JPanel pan = new JPanel();
      FlowLayout flow = new FlowLayout(FlowLayout.LEFT);
      flow.setHgap(0);
      pan.setLayout(flow);    
      m_cTabbedPane.add(sTabName, pan);
    }
  }
  
  /**
   * Reads the list named by mapName and places its items across the tabs. For example "a - b _
   * tglC" puts a on tab 0, then b, a space and the toggle tglC on tab 1.
   */
  public JToolBar loadBeanToolbar(String mapName) {
    m_cBeanToolbar = new CToolbar();
    m_cBeanToolbar.setFloatable(false);
    initTabbedPane();    
    m_cBeanToolbar.add(m_cTabbedPane);
    // A "-" token moves to the next tab. With more than three of them the index reaches 4, where
    // getComponentAt throws and the later items are not added.
    int currentTab = 0; // first tab
    
    String form = getResourceString(mapName);
    String tokens[] = tokenize(form);
    for (int i = 0; i < tokens.length; i++) {
      String cmd = tokens[i];

      if (cmd.equals("-"))
        currentTab++;
      else if (cmd.equals("_")) {
        createSpace(currentTab);
      } else if (cmd.startsWith(togglePrefix)) {
        createBeanToggleButton(cmd, currentTab);
      } else
          createBeanToolbarButton(cmd, currentTab);
    }
    return m_cBeanToolbar;    
  }

  /** load the main toolbar */
  public JToolBar loadMainToolbar(String mapName) {
    m_cMainToolbar = loadSimpleToolbar( mapName);
    return m_cMainToolbar;
  }

  /** load the multiple selection toolbar */
  public JToolBar loadMultipleSelectionToolbar(String mapName) {
    m_cMultipleSelectionToolbar = loadSimpleToolbar( mapName);
    return m_cMultipleSelectionToolbar;
  }
  
  /**
   * Builds a flat toolbar. "-" adds a separator strut, names starting with "tgl" or "is" become
   * toggle buttons, and any other name becomes a plain button.
   */
  public CToolbar loadSimpleToolbar(String mapName) {
    CToolbar toolBar = new CToolbar();
    toolBar.setFloatable(false);
    String form = getResourceString(mapName);
    String tokens[] = tokenize(form);

    for (int i = 0; i < tokens.length; i++) {
      String cmd = tokens[i];
   
      if (cmd.equals("-"))
        toolBar.add(Box.createHorizontalStrut(SEPARATOR_WIDTH));
      else if (cmd.startsWith(togglePrefix))
        createToggleButton(cmd, toolBar);
      else if (cmd.startsWith(checkPrefix))
        createToggleButton(cmd, toolBar);
      else
        createToolbarButton(cmd, toolBar);
    }
    // Trailing glue takes the spare width, keeping the buttons packed at the left.
    toolBar.add(Box.createHorizontalGlue());
    return toolBar;
  }
}
