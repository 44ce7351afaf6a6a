/*
 * Swing panel for choosing text alignment. Two titled groups of exclusive check boxes pick a
 * horizontal and a vertical alignment, and three free check boxes hold the wrap, auto-size and
 * Enter flags. Item listeners on the eight alignment boxes send every change to
 * onSelectionChanged, which turns the source box into an int code kept in H_align or V_align. The
 * getters read those fields and the flag boxes. The setters write the fields and select the
 * matching box, so code that fills the panel should call them rather than set the fields directly.
 */
package com.ralsanex.blend.jfc.property.v2_0;

public class JAlign extends javax.swing.JPanel implements java.io.Serializable
{
	/**
	 * The codes overlap: STANDARD, LEFT and TOP all equal 1, and RIGHT and BOTTOM both equal 2. A
	 * stored 1 therefore cannot tell Standard from Left or Top.
	 */
	public static final int STANDARD=1;
	public static final int LEFT   =1;
	public static final int RIGHT  =2;
	public static final int CENTER =3;
	public static final int TOP    =1;
	public static final int BOTTOM =2;
	
    /**
     * Routes each alignment box to the one shared handler below. Each box gets its own instance,
     * and the listener holds no state.
     */
    class AlignCommand implements java.awt.event.ItemListener
    {
        public AlignCommand  ()         {  super(); }
        public void itemStateChanged (java.awt.event.ItemEvent event)
        { onSelectionChanged (event); }
    }

	/*
	 * These are private members for state information
	 */
	private int H_align = STANDARD;
	/**
	 * Both fields start at 1, but no box is selected until a setter, resetAll or a user click
	 * selects one.
	 */
	private int V_align = STANDARD;
	private javax.swing.JCheckBox WrapText;
	private javax.swing.JCheckBox AutoSize;
	private javax.swing.JCheckBox AllowEnter;
	
	javax.swing.JPanel panel1;
	javax.swing.JPanel panel2;
    javax.swing.ButtonGroup   group1;
    javax.swing.ButtonGroup   group2;
	
	javax.swing.JCheckBox check1;
	javax.swing.JCheckBox check2;
	javax.swing.JCheckBox check3;
	javax.swing.JCheckBox check4;
	
	javax.swing.JCheckBox check5;
	javax.swing.JCheckBox check6;
	javax.swing.JCheckBox check7;
	javax.swing.JCheckBox check8;

	javax.swing.JCheckBox check9;
	javax.swing.JCheckBox check10;
	javax.swing.JCheckBox check11;
		
	public JAlign()
	{
		super();
		
		//{{INIT_CONTROLS
		setLayout(null);
		this.setFont(new java.awt.Font("Helvetica", 0, 12));
		setBackground(javax.swing.UIManager.getColor("control"));
	
		panel1 = new javax.swing.JPanel();
		panel1.setBorder(javax.swing.BorderFactory.
				createTitledBorder("Horizontal"));
		panel1.setLayout(null);
		panel1.setBackground(javax.swing.UIManager.getColor("control"));
		add(panel1);
		panel1.setBounds(getInsets().left+42, getInsets().top+30, 161, 195);
		
		panel2 = new javax.swing.JPanel();
		panel2.setBorder(javax.swing.BorderFactory.
				createTitledBorder("Vertical"));
		panel2.setLayout(null);
		panel2.setBackground(javax.swing.UIManager.getColor("control"));
		add(panel2);
		panel2.setBounds(getInsets().left+245, getInsets().top+30, 161, 195);

        group1 = new javax.swing.ButtonGroup();
		check1 = new javax.swing.JCheckBox ("Standard");
		panel1.add(check1);
		check1.setBounds(28, 37, 105, 23);

		check2 = new javax.swing.JCheckBox ("Left");
		panel1.add(check2);
		check2.setBounds(28, 75, 105, 22);

		check3 = new javax.swing.JCheckBox ("Center");
		panel1.add(check3);
		check3.setBounds(28, 112, 105, 23);

		check4 = new javax.swing.JCheckBox ("Right");
		panel1.add(check4);
		check4.setBounds(28, 150, 105, 22);
		
        // The group makes the four boxes exclusive, so selecting one clears the others; none of
        // them starts selected.
        group1.add (check1);
        group1.add (check2);
        group1.add (check3);
        group1.add (check4);
        
        check1.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        check2.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        check3.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        check4.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
		
        group2 = new javax.swing.ButtonGroup();
		check5 = new javax.swing.JCheckBox ("Standard");
		panel2.add(check5);
		check5.setBounds(28, 37, 105, 23);

		check6 = new javax.swing.JCheckBox ("Top");
		panel2.add(check6);
		check6.setBounds(28, 75, 105, 22);

		check7 = new javax.swing.JCheckBox ("Center");
		panel2.add(check7);
		check7.setBounds(28, 112, 105, 23);

		check8 = new javax.swing.JCheckBox ("Bottom");
		panel2.add(check8);
		check8.setBounds(28, 150, 105, 22);
		
        group2.add (check5);
        group2.add (check6);
        group2.add (check7);
        group2.add (check8);
        
        check5.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        check6.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        check7.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        check8.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        
		// The three option boxes get no listener; their state is read through isSelected only when
		// a getter is called.
		WrapText = new javax.swing.JCheckBox ("Wrap Text");
		add(WrapText);
		WrapText.setBounds(getInsets().left + 42, 
						getInsets().top + 255, 105, 22);

		AutoSize = new javax.swing.JCheckBox ("Auto Size");
		AutoSize.setEnabled(false);	// Display-Only
		add(AutoSize);
		AutoSize.setBounds(getInsets().left + 161, 
						getInsets().top + 255, 105, 22);
	
		AllowEnter = new javax.swing.JCheckBox ("Allow Enter");
		add(AllowEnter);
		AllowEnter.setBounds(getInsets().left + 287, 
						getInsets().top + 255, 105, 22);
	
		// Listeners are added only after every box is built and grouped, so building the panel
		// never runs the handler.
		check1.addItemListener(new AlignCommand());
		check2.addItemListener(new AlignCommand());
		check3.addItemListener(new AlignCommand());
		check4.addItemListener(new AlignCommand());
		check5.addItemListener(new AlignCommand());
		check6.addItemListener(new AlignCommand());
		check7.addItemListener(new AlignCommand());
		check8.addItemListener(new AlignCommand());
		//}}
	}
	

    /**
     * Compares the event source with each box by identity, stores that box's code and stops at the
     * first match. The event's selected or deselected state is never checked, so a deselection
     * also writes its own box's code. A source that matches no box leaves both fields as they
     * were.
     */
    public void onSelectionChanged(java.awt.event.ItemEvent event)
    {
    	if (event.getSource() == check1)
    	{
    		H_align = STANDARD;
    		return;
    	}
    	if (event.getSource() == check2)
    	{
    		H_align = LEFT;
    		return;
    	}
   		if (event.getSource() == check3)
   		{
   			H_align = CENTER;
    		return;
    	}
   		if (event.getSource() == check4)
   		{
   			H_align = RIGHT;
    		return;
    	}
   		
		/*
		 * Process the V Align Items.
		 */
    	if (event.getSource() == check5)
    	{
    		// The vertical Standard box stores TOP, which equals STANDARD, so getVAlign still
    		// returns 1.
    		V_align = TOP;
    		return;
    	}
    	if (event.getSource() == check6)
    	{
    		V_align = TOP;
    		return;
    	}
   		if (event.getSource() == check7)
   		{
   			V_align = CENTER;
    		return;
    	}
   		if (event.getSource() == check8)
   		{
   			V_align = BOTTOM;
    		return;
    	}    	
    }
    
    //****************************
    // Access methods
    //****************************
    public int getHAlign() { return (H_align); }
    public int getVAlign() { return (V_align); } 
    public boolean getWrapState ()     { return WrapText.isSelected();  }
    public boolean getAutoSizeState () { return AutoSize.isSelected();  }
    public boolean getEnterState    () { return AllowEnter.isSelected();}
    
    /**
     * The code is stored even when no case matches, and in that case the box selection stays as it
     * was. LEFT needs no case because it equals STANDARD, so setHAlign(LEFT) selects the Standard
     * box. Selecting a box also fires its item listener.
     */
    public void setHAlign(int align)
    {
    	H_align = align;
    	switch (align)
    	{
    	case STANDARD:
    		check1.setSelected(true);
    		break;
    	case CENTER:
    		check3.setSelected(true);
    		break;
    	case RIGHT:
    		check4.setSelected(true);
    		break;
    	}
    }
    
    /**
     * TOP and STANDARD are both 1, so either one selects the Standard box check5, never the Top
     * box check6. A 2 selects Bottom and a 3 selects Center.
     */
    public void setVAlign(int align)
    {
    	V_align = align;
    	switch (align)
    	{
    	case TOP:
    		check5.setSelected(true);
    		break;
    	case CENTER:
    		check7.setSelected(true);
    		break;
    	case BOTTOM:
    		check8.setSelected(true);
    		break;
    	}
    }
    
    public void setWrapState (boolean b)
    { 
    	WrapText.setSelected(b);  
    }
    
    public void setAutoSizeState (boolean b) 
    {
    	AutoSize.setSelected(b);  
    }
    
    public void setEnterState (boolean b)
    { 
    	AllowEnter.setSelected(b);
    }
    
    /**
     * Restores the starting choices: Standard both ways, wrap and Enter on, and auto size off.
     */
    public void resetAll()
    {
    	setHAlign(STANDARD);
    	setVAlign(STANDARD);
    	setWrapState(true);
    	setAutoSizeState(false);
    	setEnterState(true);
    }
}
