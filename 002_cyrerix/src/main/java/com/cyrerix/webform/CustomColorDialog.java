/*
 * Dialog for entering an RGB colour in three numeric fields with a live preview swatch,
 * remembering the last accepted colour in static fields that every instance shares. The
 * constructor seeds the fields and the preview from those statics, so each new dialog opens with
 * the previously accepted colour, which is white at first. changePreviewColor normalises the field
 * text through checkColorValidity into the instance values and repaints the swatch. keyReleased
 * triggers this refresh on Backspace and Delete. Any action except Cancel sets the OK flag and
 * copies the instance values back into the statics before disposing, and callers then read
 * okPressed and the three getters.
 */
package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class CustomColorDialog
    extends JDialog
    implements ActionListener, KeyListener
{

    public CustomColorDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        m_nRedValue = 255;
        m_nGreenValue = 255;
        m_nBlueValue = 255;
        m_bOKPressed = false;
        // Labels, mnemonics and button captions come from Manager.resources. A key's mnemonic is
        // stored under the key followed by ".mnemonic".
        m_cRedLabel = new JLabel(getResourceString("customColor_red"));
        m_cGreenLabel = new JLabel(getResourceString("customColor_green"));
        m_cBlueLabel = new JLabel(getResourceString("customColor_blue"));
        m_cPreviewLabel = new JLabel(getResourceString("customColor_preview"));
        m_cRedLabel.setDisplayedMnemonic(getResourceMnemonic("customColor_red"));
        m_cGreenLabel.setDisplayedMnemonic(getResourceMnemonic("customColor_green"));
        m_cBlueLabel.setDisplayedMnemonic(getResourceMnemonic("customColor_blue"));
        // Each field starts with the last accepted component as its text and receives a reference
        // to this dialog.
        m_cRedEdit = new NumericField(Integer.toString(m_nsRedValue), this, 3);
        // Registering this dialog as both key and action listener lets Enter in a field accept the
        // colour and lets Backspace or Delete refresh the preview.
        m_cRedEdit.addKeyListener(this);
        m_cRedEdit.addActionListener(this);
        // The focus accelerator reuses the label's mnemonic character, so Alt plus that letter
        // moves focus into the field.
        m_cRedEdit.setFocusAccelerator(getResourceMnemonic("customColor_red"));
        m_cGreenEdit = new NumericField(Integer.toString(m_nsGreenValue), this, 3);
        m_cGreenEdit.addKeyListener(this);
        m_cGreenEdit.addActionListener(this);
        m_cGreenEdit.setFocusAccelerator(getResourceMnemonic("customColor_green"));
        m_cBlueEdit = new NumericField(Integer.toString(m_nsBlueValue), this, 3);
        m_cBlueEdit.addKeyListener(this);
        m_cBlueEdit.addActionListener(this);
        m_cBlueEdit.setFocusAccelerator(getResourceMnemonic("customColor_blue"));
        // Taking the instance values from the statics makes the preview and the getters start at
        // the previously accepted colour.
        m_nRedValue = m_nsRedValue;
        m_nGreenValue = m_nsGreenValue;
        m_nBlueValue = m_nsBlueValue;
        m_cPreviewComponent = new JPanel();
        // The swatch is fixed at 120 by 120 pixels and its background shows the current colour.
        m_cPreviewComponent.setPreferredSize(new Dimension(120, 120));
        m_cPreviewComponent.setBackground(new Color(m_nRedValue, m_nGreenValue, m_nBlueValue));
        m_cButtonContainer = new JPanel();
        // FlowLayout(1) is centered alignment.
        m_cButtonContainer.setLayout(new FlowLayout(1));
        m_cOKButton = new JButton(getResourceString("customColor_OK"));
        m_cCancelButton = new JButton(getResourceString("customColor_cancel"));
        m_cButtonContainer.add(m_cOKButton);
        m_cButtonContainer.add(m_cCancelButton);
        m_cOKButton.addActionListener(this);
        m_cCancelButton.addActionListener(this);
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        addKeyListener(this);
        getContentPane().setLayout(gbl);
        m_cInsets = new Insets(5, 5, 5, 5);
        buildDialog();
        getRootPane().setDefaultButton(m_cOKButton);
        try
        {
            // As in the currency dialog, this sets the application-wide look and feel, and a
            // failure is only logged.
            if(Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0)
                UIManager.setLookAndFeel(Manager.getLookAndFeel());
            else
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            Object args[] = {
                e
            };
            Manager.output.appendLocalized("manager_errorLoadingLF", args);
        }
    }

    /**
     * The values copied are the instance fields as checkColorValidity last set them, not a fresh
     * read of the field text.
     */
    public void actionPerformed(ActionEvent event)
    {
        // Anything but Cancel (OK or Enter in a field) accepts the colour
        if(event.getSource() != m_cCancelButton)
        {
            m_bOKPressed = true;
            m_nsRedValue = m_nRedValue;
            m_nsGreenValue = m_nGreenValue;
            m_nsBlueValue = m_nBlueValue;
        }
        // Dispose runs on every path. After Cancel the statics keep the earlier accepted colour
        // and okPressed stays false.
        dispose();
    }

    /**
     * Insets come from m_cInsets, so each caller sets that field before adding. setConstraints
     * copies gbc, so later changes do not touch components already placed.
     */
    private void addComponent(int gridx, int gridy, int gridwidth, int gridheight, int fill, int weightx, int weighty, int anchor, 
            Component component)
    {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.fill = fill;
        gbc.insets = m_cInsets;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.anchor = anchor;
        gbl.setConstraints(component, gbc);
        getContentPane().add(component);
    }

    private void buildDialog()
    {
        // Labels go in column 0 with no fill, no horizontal weight and anchor 17 (WEST). The first
        // row gets a larger top inset.
        m_cInsets = new Insets(10, 10, 5, 5);
        addComponent(0, 0, 1, 1, 0, 0, 1, 17, m_cRedLabel);
        m_cInsets = new Insets(5, 10, 5, 5);
        addComponent(0, 1, 1, 1, 0, 0, 1, 17, m_cGreenLabel);
        m_cInsets = new Insets(5, 10, 5, 5);
        addComponent(0, 2, 1, 1, 0, 0, 1, 17, m_cBlueLabel);
        m_cInsets = new Insets(10, 10, 5, 5);
        // Fields go in column 1 with fill 1 (BOTH) and take the horizontal weight.
        addComponent(1, 0, 1, 1, 1, 1, 1, 17, m_cRedEdit);
        m_cInsets = new Insets(5, 10, 5, 5);
        addComponent(1, 1, 1, 1, 1, 1, 1, 17, m_cGreenEdit);
        addComponent(1, 2, 1, 1, 1, 1, 1, 17, m_cBlueEdit);
        m_cInsets = new Insets(10, 10, 10, 10);
        // The swatch starts at column 2 and spans 4 columns and 3 rows, beside all three label and
        // field rows.
        addComponent(2, 0, 4, 3, 1, 1, 1, 17, m_cPreviewComponent);
        m_cInsets = new Insets(5, 10, 5, 5);
        // Gridwidth 0 (REMAINDER) stretches the button row across row 3.
        addComponent(0, 3, 0, 1, 1, 1, 1, 17, m_cButtonContainer);
    }

    /**
     * Resetting the default button keeps Enter bound to OK after field edits.
     */
    void changePreviewColor()
    {
        checkColorValidity();
        m_cPreviewComponent.setBackground(new Color(m_nRedValue, m_nGreenValue, m_nBlueValue));
        m_cPreviewComponent.repaint();
        getRootPane().setDefaultButton(m_cOKButton);
    }

    /**
     * An empty field becomes 0 with that digit selected, so the next keystroke replaces it.
     * Clearing the red field, for example, yields the text "0", selection 0 to 1, and red 0.
     * Values above 255 are written back as 255, so "300" becomes "255".
     */
    private void checkColorValidity()
    {
        String redText = m_cRedEdit.getText();
        String greenText = m_cGreenEdit.getText();
        String blueText = m_cBlueEdit.getText();
        int red;
        if(redText.compareTo("") == 0)
        {
            red = 0;
            m_cRedEdit.setText(Integer.toString(red));
            m_cRedEdit.setSelectionStart(0);
            m_cRedEdit.setSelectionEnd(1);
        } else
        {
            red = Integer.parseInt(redText);
        }
        int green;
        if(greenText.compareTo("") == 0)
        {
            green = 0;
            m_cGreenEdit.setText(Integer.toString(green));
            m_cGreenEdit.setSelectionStart(0);
            m_cGreenEdit.setSelectionEnd(1);
        } else
        {
            green = Integer.parseInt(greenText);
        }
        int blue;
        if(blueText.compareTo("") == 0)
        {
            blue = 0;
            m_cBlueEdit.setText(Integer.toString(blue));
            m_cBlueEdit.setSelectionStart(0);
            m_cBlueEdit.setSelectionEnd(1);
        } else
        {
            blue = Integer.parseInt(blueText);
        }
        // Each component above 255 is clamped independently.
        if(red > 255)
        {
            red = 255;
            m_cRedEdit.setText(Integer.toString(red));
        }
        if(green > 255)
        {
            green = 255;
            m_cGreenEdit.setText(Integer.toString(green));
        }
        if(blue > 255)
        {
            blue = 255;
            m_cBlueEdit.setText(Integer.toString(blue));
        }
        if(red == m_nRedValue && green == m_nGreenValue && blue == m_nBlueValue)
            return;
        // Apart from the constructor, this is the only place the instance colour changes, so the
        // getters and the OK path reflect the most recent call.
        m_nRedValue = red;
        m_nGreenValue = green;
        m_nBlueValue = blue;
    }

    /**
     * The getters return the instance values, which after Cancel can still reflect edits previewed
     * before cancelling.
     */
    public int getBlueValue()
    {
        return m_nBlueValue;
    }

    public int getGreenValue()
    {
        return m_nGreenValue;
    }

    public int getRedValue()
    {
        return m_nRedValue;
    }

    protected char getResourceMnemonic(String key)
    {
        // For "customColor_red", for example, this reads "customColor_red.mnemonic" and returns
        // its first character.
        return Manager.resources.getString((new StringBuffer(String.valueOf(key))).append(".mnemonic").toString()).charAt(0);
    }

    protected String getResourceString(String key)
    {
        return Manager.resources.getString(key);
    }

    public void keyPressed(KeyEvent event)
    {
    }

    public void keyReleased(KeyEvent event)
    {
        // Escape returns right after the cancel click. Key events from the fields only matter for
        // Backspace and Delete, and all other sources and keys are ignored.
        Object source = event.getSource();
        int keyCode = event.getKeyCode();
        // Escape cancels the dialog
        if(keyCode == 27)
        {
            m_cCancelButton.doClick();
            return;
        }
        // Backspace or Delete in a colour field refreshes the preview
        if(source == m_cRedEdit)
        {
            if(keyCode == 8 || keyCode == 127)
            {
                changePreviewColor();
                return;
            }
        } else
        if(source == m_cGreenEdit)
        {
            if(keyCode == 8 || keyCode == 127)
            {
                changePreviewColor();
                return;
            }
        } else
        if(source == m_cBlueEdit && (keyCode == 8 || keyCode == 127))
        {
            changePreviewColor();
            return;
        }
    }

    public void keyTyped(KeyEvent event)
    {
    }

    public boolean okPressed()
    {
        // True only after a non-Cancel action reached actionPerformed.
        return m_bOKPressed;
    }

    private JLabel m_cRedLabel;
    private JLabel m_cGreenLabel;
    private JLabel m_cBlueLabel;
    private JLabel m_cPreviewLabel;
    private NumericField m_cRedEdit;
    private NumericField m_cGreenEdit;
    private NumericField m_cBlueEdit;
    private int m_nRedValue;
    private int m_nGreenValue;
    private int m_nBlueValue;
    /**
     * These are public and shared by every instance, carrying the last accepted colour from one
     * dialog to the next. This class writes them only in actionPerformed.
     */
    public static int m_nsRedValue = 255;
    public static int m_nsGreenValue = 255;
    public static int m_nsBlueValue = 255;
    private JPanel m_cPreviewComponent;
    private JButton m_cOKButton;
    private JButton m_cCancelButton;
    private JPanel m_cButtonContainer;
    /**
     * Holds the insets that addComponent applies next. buildDialog reassigns it before each group
     * of components.
     */
    private Insets m_cInsets;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    private boolean m_bOKPressed;
}
