/*
 * Swing panel for picking a foreground and a background colour from fifteen swatch buttons, with a
 * preview box. Two exclusive option boxes set the mode field option: 1 for foreground, 2 for
 * background. onColorButtons copies the clicked swatch's colour into FgColor or BgColor according
 * to that mode and shows it in the preview. While option is still 0, its starting value, swatch
 * clicks change nothing. The setters store a colour and refresh the preview only when that colour
 * is the one in view.
 */
package com.ralsanex.blend.jfc.property.v2_0;

import java.awt.Color;

import javax.swing.JPanel;

public class JColorProperty extends JPanel
{
    /**
     * A button that shows its colour as its background; getColor reads the background back, so the
     * two always agree.
     */
    static class ColorBox extends javax.swing.JButton
    {
	private JColorProperty owner;
        public ColorBox (JColorProperty owner, java.awt.Color bg)
        { 
            super(); setBackground (bg);
	    this.owner = owner;
        }
        public void setColor(java.awt.Color c) 
        { 
            setBackground(c); 
        }
        public java.awt.Color getColor() { return getBackground(); }
        /**
         * Paints the normal button first, then fills an inner rectangle with the background colour
         * so the colour covers whatever the look and feel drew. The previous graphics colour is
         * restored afterwards. For a 49 by 38 swatch the fill is 44 by 33 pixels, starting at
         * (2,2).
         */
        public void paint (java.awt.Graphics graphics)
        {
            super.paint (graphics);
            java.awt.Color previous = graphics.getColor();
            graphics.setColor (getBackground());
            graphics.fillRect (2, 2,getSize().width-5, getSize().height-5);
            graphics.setColor (previous);
        }
    }

    /**
     * One handler type serves all fifteen swatches; the event source tells which swatch was
     * clicked.
     */
    class ColorCommand implements java.awt.event.ActionListener
    {
	public ColorCommand()         {  super(); }
    	public void actionPerformed(java.awt.event.ActionEvent event)
    	{
    	onColorButtons(event);
    	}
    }
    Color BgColor=Color.white;
    Color FgColor=Color.black;
    /**
     * Edit mode: 0 until an option box fires, 1 for foreground, 2 for background. Both setters and
     * onColorButtons read it.
     */
    int	option=0;
    
    class OptionCommand implements java.awt.event.ItemListener
    {
    	public OptionCommand() {super();}
    	public void itemStateChanged(java.awt.event.ItemEvent event)
    	{
    	onCheckboxes(event);
    	}
    }    
	
    //{{DECLARE_CONTROLS
    javax.swing.JPanel panel1;
    javax.swing.JPanel panel2;
    javax.swing.JPanel panel3;
    
    /**
     * The field is static, so every instance shares it and each constructor run reassigns it. The
     * option boxes belong to the group that is created last.
     */
    public static javax.swing.ButtonGroup group1;
    
    ColorBox viewColor;
    
    ColorBox button1;
    ColorBox button2;
    ColorBox button3;
    ColorBox button4;
    ColorBox button5;
    ColorBox button6;
    ColorBox button7;
    ColorBox button8;
    ColorBox button9;
    ColorBox button10;
    ColorBox button11;
    ColorBox button12;
    ColorBox button13;
    ColorBox button14;
    ColorBox button15;
    
    javax.swing.JCheckBox backcolor;
    javax.swing.JCheckBox forecolor;
    //}}

    public JColorProperty ()
    {
        //{{INIT_CONTROLS
        setLayout (null);
        setFont (new java.awt.Font ("Helvetica", 0, 12));
        setBackground (javax.swing.UIManager.getColor ("control"));
        panel1 = new javax.swing.JPanel ();
        panel1.setBorder (javax.swing.BorderFactory.createTitledBorder ("Colors"));
        panel1.setLayout (null);
        panel1.setBackground (javax.swing.UIManager.getColor ("control"));
        add (panel1);
        panel1.setBounds (getInsets ().left+42, getInsets ().top+10, 343, 180);
        panel2 = new javax.swing.JPanel ();
        panel2.setBorder (javax.swing.BorderFactory.createTitledBorder ("Option"));
        panel2.setBackground (javax.swing.UIManager.getColor ("control"));
        add (panel2);
        panel2.setBounds (getInsets ().left+42, getInsets ().top+195, 154, 90);
        panel3 = new javax.swing.JPanel ();
        panel3.setBorder (javax.swing.BorderFactory.createTitledBorder ("Preview"));
        panel3.setLayout (null);
        panel3.setBackground (javax.swing.UIManager.getColor ("control"));
        add (panel3);
        panel3.setBounds (getInsets ().left+224, getInsets ().top+195, 161, 90);
        // The preview starts black to match the initial FgColor. It is disabled and has no
        // listener, so it only displays.
        viewColor = new ColorBox(this, Color.black);
        panel3.add (viewColor);
    
        viewColor.setBounds(10, 20, 140, 60);
        viewColor.setEnabled(false);

        group1 = new javax.swing.ButtonGroup();
	
	button1 = new ColorBox (this, java.awt.Color.black);
        panel1.add (button1);
        button1.setBounds (21, 22, 49, 38);
	
	button2 = new ColorBox(this, java.awt.Color.blue);
        panel1.add (button2);
        button2.setBounds (84, 22, 49, 38);
	
	button3 = new ColorBox (this, java.awt.Color.cyan);
        panel1.add (button3);
        button3.setBounds (147, 22, 49, 38);
	
	button4 = new ColorBox (this, java.awt.Color.darkGray);
        panel1.add (button4);
        button4.setBounds (210, 22, 49, 38);
	
	button5 = new ColorBox (this, java.awt.Color.gray);
        panel1.add (button5);
        button5.setBounds (273, 22, 49, 38);
	
	button6 = new ColorBox (this, java.awt.Color.green);
        panel1.add (button6);
        button6.setBounds (147, 127, 49, 38);
	
	button7 = new ColorBox (this, java.awt.Color.lightGray);
        panel1.add (button7);
        button7.setBounds (21, 75, 49, 37);
	
	button8 = new ColorBox (this, java.awt.Color.magenta);
        panel1.add (button8);
        button8.setBounds (84, 75, 49, 37);

	button9 = new ColorBox (this, java.awt.Color.orange);
        panel1.add (button9);
        button9.setBounds (147, 75, 49, 37);
	
	button10 = new ColorBox (this, java.awt.Color.pink);
        panel1.add (button10);
        button10.setBounds (210, 75, 49, 37);

	button11 = new ColorBox (this, java.awt.Color.red);
        panel1.add (button11);
        button11.setBounds (273, 75, 49, 37);

	button12 = new ColorBox (this, java.awt.Color.white);
        panel1.add (button12);
        button12.setBounds (84, 127, 49, 38);

	button13 = new ColorBox (this, java.awt.Color.yellow);
        panel1.add (button13);
        button13.setBounds (21, 127, 49, 38);
	
	button14 = new ColorBox (this, new java.awt.Color (50, 72, 145));
        panel1.add (button14);
        button14.setBounds (210, 127, 49, 38);
	
	button15 = new ColorBox (this, new java.awt.Color (50, 145, 72));
        panel1.add (button15);
        button15.setBounds (273, 127, 49, 38);

        // Creates the group again, replacing the one made above; only this new group receives the
        // option boxes.
        group1 = new javax.swing.ButtonGroup();
        backcolor = new javax.swing.JCheckBox ("Background Color");
        panel2.add (backcolor);
        backcolor.setBounds (14, 22, 133, 23);
        forecolor = new javax.swing.JCheckBox ("Foreground Color");
        panel2.add (forecolor);
        forecolor.setBounds (14, 52, 133, 23);
        
        // Grouping keeps at most one mode selected. Neither box starts selected, so option stays 0
        // until a click or resetAll.
        group1.add (forecolor);
        group1.add (backcolor);

    	button1.addActionListener(new ColorCommand());
    	button2.addActionListener(new ColorCommand());
    	button3.addActionListener(new ColorCommand());
    	button4.addActionListener(new ColorCommand());
    	button5.addActionListener(new ColorCommand());
    	button6.addActionListener(new ColorCommand());
    	button7.addActionListener(new ColorCommand());
    	button8.addActionListener(new ColorCommand());
    	button9.addActionListener(new ColorCommand());
    	button10.addActionListener(new ColorCommand());
    	button11.addActionListener(new ColorCommand());
    	button12.addActionListener(new ColorCommand());
    	button13.addActionListener(new ColorCommand());
    	button14.addActionListener(new ColorCommand());
    	button15.addActionListener(new ColorCommand());
    	
    	backcolor.addItemListener(new OptionCommand());
    	forecolor.addItemListener(new OptionCommand());
        //}}
    }
  
/*
 * Save Color Properties
 */

  public void setFgColor(Color c) 
  { 
    FgColor = c; 
    // The preview changes only while foreground mode is active; otherwise the new colour is only
    // stored. setBgColor mirrors this for mode 2.
    if (option == 1) viewColor.setColor(FgColor);
  }
  
  public void setBgColor(Color c)
  {
    BgColor = c;
    if (option == 2) viewColor.setColor(BgColor);
  }
  
  public Color getFgColor() { return (FgColor); }
  public Color getBgColor() { return (BgColor); }


    protected void onColorButtons(java.awt.event.ActionEvent event)
    {
    	// The cast holds because ColorCommand is registered only on ColorBox swatches.
    	ColorBox source = (ColorBox)event.getSource();
    	// Mode 1 writes FgColor and mode 2 writes BgColor, so in mode 0 the click is ignored.
    	// Example: in background mode a click on the red swatch sets BgColor to red and paints the
    	// preview red.
    	if (option == 1)
    	{
    	    FgColor = source.getColor();
    	    viewColor.setColor(FgColor);
    	    viewColor.repaint();
    	}
    	if (option == 2)
    	{
    	    BgColor = source.getColor();
    	    viewColor.setColor(BgColor);
    	    viewColor.repaint();
    	}
    }
    
    /**
     * The event's state is never checked, so a deselection event also switches to its own box's
     * mode and shows that box's stored colour.
     */
    protected void onCheckboxes(java.awt.event.ItemEvent event)
    {
    	if (event.getSource() == forecolor)
    	{
    	    viewColor.setColor(FgColor);
    	    option = 1;
    	    }
    	    else if (event.getSource() == backcolor)
    	    {
    	    	viewColor.setColor(BgColor);
    	    	option= 2;
    	    	}
    	    	    // The repaint runs after every event, including one from neither box.
    	    	    viewColor.repaint();
    }
	    
    
     /**
      * The preview is set to black directly, so it shows the foreground whatever the mode was.
      * Selecting forecolor then fires onCheckboxes and sets option to 1, but only if forecolor was
      * not already selected.
      */
     public void resetAll()
    {
	setFgColor(Color.black);
	setBgColor(Color.white);
	viewColor.setColor(Color.black);
	backcolor.setSelected(false);
	forecolor.setSelected(true);
	
	}
    }
