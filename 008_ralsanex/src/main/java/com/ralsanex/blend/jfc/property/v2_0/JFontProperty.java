/*
 * Swing panel for choosing a font. Three lists of family names, style names and point sizes feed
 * read-only text fields above them and a preview field. Any list selection runs
 * onSelectionChanged, which echoes the chosen entry and then rebuilds the whole Font from the
 * current selection of all three lists, filling any gaps with defaults. The result is stored in
 * font and shown in the preview. setFontProperty works the other way, selecting the list entries
 * that match a given Font. Strikeout and underline live only in two disabled check boxes, reached
 * through their accessors.
 */
package com.ralsanex.blend.jfc.property.v2_0;

import java.awt.Font;

import javax.swing.JPanel;

public class JFontProperty extends JPanel
{
    //{{DECLARE_CONTROLS
    class SelectCommand implements javax.swing.event.ListSelectionListener
    {
        public SelectCommand () { super (); }
        public void valueChanged (javax.swing.event.ListSelectionEvent event)
	{
	    onSelectionChanged (event);
	}
    }
    
    /**
     * Null until a list selection or setFontProperty sets it; the constructor leaves it unset, so
     * getFontProperty can return null.
     */
    Font font;
    /**
     * Used to seed the preview in the constructor and restored by resetAll.
     */
    Font defaultFont = new Font("Courier",0,12);
    javax.swing.JPanel panel2;
    javax.swing.JPanel panel1;
    javax.swing.JTextField edit1;
    javax.swing.JList  list1;
    javax.swing.JTextField edit2;
    javax.swing.JTextField edit3;
    javax.swing.JList  list2;
    javax.swing.JList  list3;
    javax.swing.JLabel label1;
    javax.swing.JLabel label2;
    javax.swing.JLabel label3;
    javax.swing.JTextField viewText;
    javax.swing.JCheckBox check1;
    javax.swing.JCheckBox check2;
    //}}

    public JFontProperty ()
    {
        //{{INIT_CONTROLS
        setLayout (null);
        setFont (new java.awt.Font ("Helvetica", 0, 12));
        setBackground (javax.swing.UIManager.getColor ("control"));
        // The preview is read-only, so only the list handler and setFontProperty change its font.
        viewText = new javax.swing.JTextField ("AaBbCcXxYyZz");
        viewText.setFont(defaultFont);
        viewText.setBounds (10, 20, 190, 60);
        viewText.setEditable (false);
        panel2 = new javax.swing.JPanel ();
        panel2.setBorder (javax.swing.BorderFactory.createTitledBorder ("Effects"));
        panel2.setLayout (null);
        panel2.setBackground (javax.swing.UIManager.getColor ("control"));
        add (panel2);
        panel2.setBounds (getInsets ().left+28, getInsets ().top+180, 140, 90);
        panel1 = new javax.swing.JPanel ();
        panel1.setBorder (javax.swing.BorderFactory.createTitledBorder ("Preview"));
        panel1.setLayout (null);
        panel1.setBackground (javax.swing.UIManager.getColor ("control"));
        add (panel1);
        panel1.setBounds (getInsets ().left+189, getInsets ().top+180, 210, 90);
        panel1.add (viewText);
        edit1 = new javax.swing.JTextField (12);
        add (edit1);
        edit1.setBackground (java.awt.Color.white);
        edit1.setEditable (false);
        edit1.setBounds (getInsets ().left+28, getInsets ().top+30, 126, 37);
        list1 = new javax.swing.JList ();
        list1.setBackground (java.awt.Color.white);
        javax.swing.JScrollPane pane = new javax.swing.JScrollPane (list1);
        pane.setAlignmentX ((float)0.0);
        pane.setAlignmentY ((float)0.0);
        add (pane);
        pane.setBounds (getInsets ().left+28, getInsets ().top+75, 126, 80);
        javax.swing.DefaultListModel fontModel = new javax.swing.DefaultListModel ();
        fontModel.addElement ("Helvetica");
        fontModel.addElement ("TimesRoman");
        fontModel.addElement ("Courier");
        fontModel.addElement ("Dialog");
        fontModel.addElement ("DialogInput");
        fontModel.addElement ("ZapfDingbats");
        fontModel.addElement ("Default");
        list1.setModel (fontModel);
        edit2 = new javax.swing.JTextField (6);
        add (edit2);
        edit2.setBackground (java.awt.Color.white);
        edit2.setEditable (false);
        edit2.setBounds (getInsets ().left+329, getInsets ().top+30, 70, 37);
        edit3 = new javax.swing.JTextField (13);
        add (edit3);
        edit3.setBounds (getInsets ().left+175, getInsets ().top+30, 133, 37);
        edit3.setBackground (java.awt.Color.white);
        edit3.setEditable (false);
        list2 = new javax.swing.JList ();
        list2.setBackground (java.awt.Color.white);
        javax.swing.JScrollPane sizePane = new javax.swing.JScrollPane (list2);
        sizePane.setAlignmentX ((float)0.0);
        sizePane.setAlignmentY ((float)0.0);
        add (sizePane);
        sizePane.setBounds (getInsets ().left+329, getInsets ().top+75, 70, 80);
        javax.swing.DefaultListModel sizeModel = new javax.swing.DefaultListModel ();
        sizeModel.addElement ("8");
        sizeModel.addElement ("10");
        sizeModel.addElement ("12");
        sizeModel.addElement ("14");
        sizeModel.addElement ("16");
        sizeModel.addElement ("18");
        sizeModel.addElement ("20");
        sizeModel.addElement ("22");
        sizeModel.addElement ("24");
        sizeModel.addElement ("28");
        sizeModel.addElement ("36");
        sizeModel.addElement ("48");
        sizeModel.addElement ("56");
        sizeModel.addElement ("72");
        list2.setModel (sizeModel);
        list3 = new javax.swing.JList ();
        list3.setBackground (java.awt.Color.white);
        javax.swing.JScrollPane stylePane = new javax.swing.JScrollPane (list3);
        stylePane.setAlignmentX ((float)0.0);
        stylePane.setAlignmentY ((float)0.0);
        add (stylePane);
        stylePane.setBounds (getInsets ().left+175, getInsets ().top+75, 133, 80);
        javax.swing.DefaultListModel styleModel = new javax.swing.DefaultListModel ();
        styleModel.addElement ("Plain");
        styleModel.addElement ("Bold");
        styleModel.addElement ("Italic");
        styleModel.addElement ("Bolditalic");
        styleModel.addElement ("Default");
        styleModel.addElement ("Not Bold");
        styleModel.addElement ("Not Italic");
        list3.setModel (styleModel);
        label1 = new javax.swing.JLabel ("Font");
        add (label1);
        label1.setBounds (getInsets ().left+28, getInsets ().top+7, 112, 23);
        label2 = new javax.swing.JLabel ("Style");
        add (label2);
        label2.setBounds (getInsets ().left+175, getInsets ().top+7, 112, 23);
        label3 = new javax.swing.JLabel ("Size");
        add (label3);
        label3.setBounds (getInsets ().left+329, getInsets ().top+7, 70, 23);
        check1 = new javax.swing.JCheckBox ("Strikeout");
        check1.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
	check1.setEnabled (false);
        panel2.add (check1);
        check1.setBounds (21, 22, 105, 23);
        check2 = new javax.swing.JCheckBox ("Underline");
        check2.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
	check2.setEnabled (false);
        panel2.add (check2);
        check2.setBounds (21, 52, 105, 23);

        // All three lists share one handler. It does not check getValueIsAdjusting, so it also
        // runs for intermediate selection events.
        list1.addListSelectionListener (new SelectCommand ());
        list2.addListSelectionListener (new SelectCommand ());
        list3.addListSelectionListener (new SelectCommand ());
        //}}
    }

    protected void onSelectionChanged (javax.swing.event.ListSelectionEvent event)
    {
	// Only the list that fired updates its echo field. If that list's selection is cleared,
	// getSelectedValue returns null and the field is emptied.
	if (event.getSource () == list1)
	{
	    edit1.setText ((String)list1.getSelectedValue());
	}
	if (event.getSource () == list2)
	{
	    edit2.setText ((String)list2.getSelectedValue());
	}
	if (event.getSource () == list3)
	{
	    edit3.setText ((String)list3.getSelectedValue());
	}

        // All three lists are read whichever one fired, so the preview always combines the current
        // family, style and size.
        String fontName  = (String)list1.getSelectedValue();
        String fontSize = (String)list2.getSelectedValue();
	// For the first four entries the list index equals the Font style constant: 0 plain, 1 bold, 2
	// italic, 3 bold italic.
	int    style    = list3.getSelectedIndex();
	if (style == 4) style = 0;	// "Default" maps to standard Font.
        // current is the previous preview font; the two relative styles below work from its style.
        Font current = viewText.getFont();
        // Not Bold keeps italic if it is present: a current style of 3 or 2 gives 2, and 1 or 0
        // gives 0.
        if ((style == 5) && (current.getStyle ()>1)) style=2;
        if ((style == 5) && (current.getStyle ()<2)) style=0;
        // "Not Italic" subtracts ITALIC (2): 3 becomes 1 and 2 becomes 0. When the style is below
        // 2, it is kept as it is.
        if (style == 6) style = current.getStyle () & ~Font.ITALIC;
        // Fall back to defaults for missing selections.
        if (fontName == null) fontName = "Dialog";
        if (fontSize == null) fontSize = "12";
        // Catches index -1, which getSelectedIndex returns when the style list has no selection.
        if ((style < 0) || (style > 3)) style = 0;
	// fontSize comes only from the size list or the "12" default, so parseInt always receives
	// digits.
	this.font = new java.awt.Font  (fontName,
					style,
					Integer.parseInt  (fontSize));
	
	viewText.setFont  (this.font);
	viewText.repaint  ();
    }
    
        public Font getFontProperty()
    { 
    	return (this.font);
	}
	
	public void setFontProperty(Font f)
	{
		// A null font is ignored, leaving font and all the lists untouched.
		if (f == null) return;
		
		this.font = f;
		String fontStr = f.getName();
		/*
		  * This is where we actually change the font stuff.
		  */
		javax.swing.DefaultListModel model = 
			(javax.swing.DefaultListModel)list1.getModel();
		
		// Family names must match a list entry exactly; an unlisted name leaves the family
		// selection and edit1 as they were.
		for (int i=0;i<model.getSize();i++)
			if (fontStr.equals(model.getElementAt(i)))
			{
				list1.setSelectedIndex(i);
				edit1.setText(fontStr);
			}
		/*
		  * Do the font size.
		  */
		int sizeVal = f.getSize();
		javax.swing.DefaultListModel model2 = 
			(javax.swing.DefaultListModel)list2.getModel();
		// Sizes are compared as strings against the fourteen entries, so an unlisted size such as
		// 13 selects nothing.
		for (int i=0;i<model2.getSize();i++)
		{
			if (model2.getElementAt(i).equals(String.valueOf(sizeVal)))
			{
				list2.setSelectedIndex(i);
				edit2.setText(String.valueOf(sizeVal));
			}
		}
	
		/*
		  * Finally the font style.
		  */
		int style = 0;
		
		// Derives the list index from the bold and italic flags, in the same order as the list.
		if (f.isBold  () && f.isItalic())
			style = 3;
		else if (f.isBold  ())
			style = 1;
		else if (f.isItalic())
			style = 2;
		
		// Each setSelectedIndex here and above fires onSelectionChanged when the selection
		// actually changes, and that rebuilds font from all three lists. font can therefore end up
		// as a list-built font rather than f itself, for example when f's size is not listed.
		list3.setSelectedIndex(style);
		edit3.setText((String)list3.getSelectedValue());
		// The preview receives font as it stands after any of those rebuilds.
		viewText.setFont(this.font);
	}
	
	/**
	 * Both effect boxes are disabled in the constructor, so these setters are the only way their
	 * state changes.
	 */
	public boolean isUnderLine() { return (check2.isSelected());  }
	
	public void setUnderLine (boolean b) { check2.setSelected(b); }
	
	public boolean isStrikeOut() { return (check1.isSelected());  }
	
	public void setStrikeOut(boolean b) { check1.setSelected(b);  }
	
	public void addNotify()
	{
	    super.addNotify();
	}
	
	
	/**
	 * Clears both effects, then selects Courier, Plain and 12 through setFontProperty, leaving
	 * font with the same family, style and size as defaultFont.
	 */
	public void resetAll()
	{
		setUnderLine(false);
		setStrikeOut(false);
		setFontProperty(defaultFont);
	}
}
