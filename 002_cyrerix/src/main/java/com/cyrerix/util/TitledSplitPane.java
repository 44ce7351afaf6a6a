package com.cyrerix.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
 * Draws a SplitPane with a title painted on its horizontal divider. The
 * JSplitPane.HORIZONTAL_SPLIT orientation is rejected.
 * 
 */

public class TitledSplitPane extends JSplitPane {

  /**
   * Created once in init and never replaced; every method except the constructors expects it to be
   * set, but the JSplitPane constructor can call overridden methods before that, hence the null
   * checks in those paths.
   */
  protected  Label title;
  /**
   * Used only as the parent passed to SwingUtilities.paintComponent, so the title label is painted
   * without being added as a child of the split pane.
   */
  static final Container dummyContainer = new JPanel(false);
  /**
   * Left inset in pixels of the title inside the divider.
   */
  protected final int titleXPosition = 35;
  /**
   * The following variable means:
   * A: I need to recalculate title location
   * B. When I am done with A, set dividerLocationChanged to false
   */
  boolean dividerLocationChanged = true;
  
  /**
   * The no-argument JSplitPane constructor gives HORIZONTAL_SPLIT, so init rejects it and this
   * constructor always throws.
   */
  public TitledSplitPane(){
    init();
  }
  
  public TitledSplitPane(int newOrientation) {
    super(newOrientation);
    // default behavior is different for JSplitPane and TitledSplitPane: we
    // enable continuous layout in TitledSplitPane
    setContinuousLayout(true);
    init();
  }

  public TitledSplitPane(int newOrientation,
                  Component newLeftComponent,
                  Component newRightComponent) {
    super(newOrientation, newLeftComponent, newRightComponent);
    init();
  }


  public TitledSplitPane(int newOrientation,
                  boolean newContinuousLayout) {
    super(newOrientation,newContinuousLayout);
    init();
  }

  public TitledSplitPane(int newOrientation,
                  boolean newContinuousLayout,
                  Component newLeftComponent,
                  Component newRightComponent) {
    super(newOrientation,newContinuousLayout,newLeftComponent,newRightComponent);
    init();
  }
  

  private void calculateTitleLocation() {

    calculateTitleLocation(getDividerSize());

  }
  
  /**
   * Centres the title vertically in the divider. With divider location 100, size 20 and a label 14
   * high, the title goes to y = 100 + (20 - 14) / 2 = 103.
   */
  private void calculateTitleLocation(int dividerSize) {

    // Reached from setDividerSize and updateUI while the superclass constructor is still running,
    // before init has created the label.
    if (title == null)  // title not yet created
      return;

    title.setLocation(titleXPosition,getDividerLocation() + (dividerSize - getTitlePrefSize()) / 2);

    title.setSize(title.getPreferredSize());

  }
  
  public String getTitle(){
    return title.getText();
  }
  
  /**
   * Returns 5 while the label does not exist, so the superclass constructor can set a divider size
   * before init runs.
   */
  private int getTitlePrefSize(){
    
    if(title == null)  // title label not yet created
     return 5; // default height
    final Dimension d = title.getPreferredSize();
    return d != null ? d.height : 5;
  }
  
  private void init() {

    // The orientation check runs before any title state exists, so a rejected pane never receives
    // a label.
    if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) 
      throw new IllegalArgumentException("Vertical split not implemented");


    title = new Label(" ");
    
    title.setSize(title.getPreferredSize());

    title.setOpaque(true);
    
    addPropertyChangeListener(new PropertyChangeListener(){
      public void propertyChange(PropertyChangeEvent e){
        // Identity comparison works because the property name is passed as a string literal and
        // literals are interned.
        if(e.getPropertyName() == "lastDividerLocation"){
          dividerLocationChanged = true;
        }
      }
    });

    // Reapplies the current size through the override, which widens the divider to the label
    // height and places the title.
    setDividerSize(getDividerSize());
  }

  /**
   * The title is not a child component, so it is drawn here over the divider after the normal
   * painting.
   */
  public void paint(java.awt.Graphics g){
    super.paint(g);
    if(dividerLocationChanged){
      calculateTitleLocation();
      dividerLocationChanged = false;
    }
    Rectangle oldBounds = title.getBounds();

    // paintComponent reparents and resizes the label for the paint, so its bounds are saved
    // beforehand and restored afterwards.
    SwingUtilities.paintComponent(g, title, dummyContainer, oldBounds);
    title.setBounds(oldBounds);
    
  }  

  /**
   * Overriden to pass the color to the title label UI.
   * @param c
   */
  public void setBackground(Color c) {
    if (title != null)
      title.setBackground(c);
    super.setBackground(c);
  }
  
  /**
   * The divider is never narrower than the title label; smaller requests are raised to the label's
   * preferred height.
   */
  public void setDividerSize(int newSize) {
    int titlePrefSize = getTitlePrefSize();
    if (newSize < titlePrefSize) {
      setDividerSize(titlePrefSize);
      return;
    }
    super.setDividerSize(newSize);

    calculateTitleLocation(newSize);

  }

  /**
   * Overriden to pass the color to the title label UI.
   * @param c
   */
  public void setForeground(Color c)  {
    if (title != null)
      title.setForeground(c);
    super.setForeground(c);
  }

  public void setOrientation(int newOrientation) {

    if (newOrientation == JSplitPane.HORIZONTAL_SPLIT) 
      throw new IllegalArgumentException("Vertical split not implemented");

    super.setOrientation(newOrientation);
  }  
  
  public void setTitle(String str){
    title.setText(str);
    title.setSize(title.getPreferredSize());
    calculateTitleLocation();
  }
  
  public void setUI(ComponentUI ui) {

    // Runs before super.setUI, which can trigger layout and painting; needs title already created,
    // so it is reached only after init.
    title.updateUI(); // Keep the colors of the title label updated
    super.setUI(ui);

    calculateTitleLocation();

  }

  public void updateUI() {

    super.updateUI();
    if (title != null) {
      title.updateUI();
      calculateTitleLocation();
    }

  }

}
