/*
 * Dialog that lets the user pick a currency symbol, either from a combo box of four fixed symbols
 * or from a free-text field, starting from the symbol passed to the constructor. The constructor
 * fills the combo and lays out the controls. preSelectCurrency then switches to custom mode when
 * the passed symbol is not one of the four. Radio-button clicks keep exactly one of the two inputs
 * enabled. OK stores the chosen text and sets the flag behind okPressed, while Cancel and Escape
 * only dispose, so callers read okPressed and getCurrencyType once the dialog has closed.
 */
package com.cyrerix.webform;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class CurrencySelDlg
    extends JDialog
    implements ActionListener, BeansEditors, KeyListener
{

    public CurrencySelDlg(Frame owner, String title, boolean modal, String currencyType)
    {
        super(owner, title, modal);
        m_strCurrencyType = "$";
        // currencyType must be non-null, because preSelectCurrency calls equals on it.
        m_strCurrencyType = currencyType;
        m_bOKPressed = false;
        m_bInsertingItems = false;
        m_cGrp = new ButtonGroup();
        m_cStdMoneyButton = new JRadioButton("Pre-defined currency types", true);
        m_cStdMoneyButton.addActionListener(this);
        m_cStdMoneyButton.setMnemonic('P');
        m_cGrp.add(m_cStdMoneyButton);
        m_cCustomMoneyButton = new JRadioButton("Custom currency type", false);
        m_cCustomMoneyButton.addActionListener(this);
        m_cCustomMoneyButton.setMnemonic('C');
        m_cGrp.add(m_cCustomMoneyButton);
        m_cStdMoneyChoice = new JComboBox();
        m_cCustomMoneyField = new JTextField(15);
        m_cCustomMoneyField.setEnabled(false);
        m_cButtonContainer = new JPanel();
        // FlowLayout(1, 5, 0) means centered alignment with a 5-pixel horizontal gap and no
        // vertical gap.
        m_cButtonContainer.setLayout(new FlowLayout(1, 5, 0));
        m_cOKButton = new JButton("OK");
        m_cCancelButton = new JButton("Cancel");
        // Gives OK the Cancel button's preferred size so the two buttons match.
        m_cOKButton.setPreferredSize(m_cCancelButton.getPreferredSize());
        m_cButtonContainer.add(m_cOKButton);
        m_cButtonContainer.add(m_cCancelButton);
        m_cOKButton.addActionListener(this);
        m_cCancelButton.addActionListener(this);
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        getContentPane().setLayout(gbl);
        // The combo must be filled before preSelectCurrency selects an item in it, since
        // setSelectedIndex(0) on an empty JComboBox throws.
        insertItemsInComboBox();
        buildDialog();
        preSelectCurrency();
        // Enter anywhere in the dialog fires OK through the root pane's default button.
        getRootPane().setDefaultButton(m_cOKButton);
        addKeyListener(this);
        // UIManager.setLookAndFeel changes the look and feel for the whole application, not just
        // this dialog. The sentinel label from Manager selects the platform's system look and
        // feel, and any other value is passed on as a class name.
        try
        {
            if(Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0)
                UIManager.setLookAndFeel(Manager.getLookAndFeel());
            else
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            // A failure is logged through Manager's localized output with the exception as the
            // only message argument, and construction still completes.
            Object args[] = {
                e
            };
            Manager.output.appendLocalized("manager_errorLoadingLF", args);
        }
    }

    public void actionPerformed(ActionEvent event)
    {
        if(event.getSource() == m_cOKButton)
        {
            m_bOKPressed = true;
            dispose();
            // Reading the controls after dispose still works, because disposing releases native
            // resources but leaves the Swing models intact. With the custom button selected and
            // the field holding "CHF", for example, getCurrencyType returns "CHF".
            if(m_cGrp.isSelected(m_cStdMoneyButton.getModel()))
                m_strCurrencyType = (String)m_cStdMoneyChoice.getSelectedItem();
            else
            if(m_cGrp.isSelected(m_cCustomMoneyButton.getModel()))
                m_strCurrencyType = m_cCustomMoneyField.getText();
        } else
        if(event.getSource() == m_cCancelButton)
            dispose();
        else
        if(event.getSource() == m_cStdMoneyButton)
        {
            // Returning to predefined mode resets the field to a prompt text and disables it, so
            // only the combo can be edited.
            m_cCustomMoneyField.setText("Enter Currency");
            m_cCustomMoneyField.setEnabled(false);
            m_cStdMoneyChoice.setEnabled(true);
        } else
        if(event.getSource() == m_cCustomMoneyButton)
        {
            // Custom mode resets the combo to its first entry before disabling it.
            m_cStdMoneyChoice.setSelectedIndex(0);
            m_cStdMoneyChoice.setEnabled(false);
            m_cCustomMoneyField.setEnabled(true);
        }
    }

    /**
     * gbc is shared and reused, and setConstraints copies it, so later changes do not affect
     * components already added. Insets are always 5 pixels on every side here.
     */
    private void addComponent(int gridx, int gridy, int gridwidth, int gridheight, int fill, int weightx, int weighty, int anchor, 
            Component component)
    {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.fill = fill;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.anchor = anchor;
        gbl.setConstraints(component, gbc);
        getContentPane().add(component);
    }

    private void buildDialog()
    {
        // One column, rows 0 to 3. Fill 0 is NONE, fill 2 is HORIZONTAL and anchor 17 is WEST.
        addComponent(0, 0, 1, 1, 0, 1, 1, 17, m_cStdMoneyButton);
        addComponent(0, 1, 1, 1, 2, 1, 1, 17, m_cStdMoneyChoice);
        addComponent(0, 2, 1, 1, 0, 1, 1, 17, m_cCustomMoneyButton);
        addComponent(0, 3, 1, 1, 2, 1, 1, 17, m_cCustomMoneyField);
        // Gridwidth 0 is REMAINDER and anchor 10 is CENTER, so the button row sits centered below
        // the inputs.
        addComponent(0, 4, 0, 1, 0, 6, 1, 10, m_cButtonContainer);
    }

    /**
     * Until OK is pressed this returns the constructor's argument, so after Cancel it still holds
     * the original symbol.
     */
    public String getCurrencyType()
    {
        return m_strCurrencyType;
    }

    public Vector getVectorData()
    {
        return null;
    }

    /**
     * The four entries must match the four literals tested in preSelectCurrency, or a predefined
     * symbol would be treated as custom.
     */
    private void insertItemsInComboBox()
    {
        m_bInsertingItems = true;
        m_cStdMoneyChoice.addItem("$");
        m_cStdMoneyChoice.addItem("\243");
        m_cStdMoneyChoice.addItem("\245");
        m_cStdMoneyChoice.addItem("\u20AC");
        m_cStdMoneyChoice.setSelectedIndex(0);
        m_bInsertingItems = false;
    }

    public void keyPressed(KeyEvent event)
    {
    }

    public void keyReleased(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        // Escape cancels the dialog
        if(keyCode == 27)
            m_cCancelButton.doClick();
        // Only Alt combinations reach the mnemonic handling below.
        if(!event.isAltDown())
            return;
        // Alt+P / Alt+C select the radio buttons
        if(keyCode == 80)
        {
            m_cStdMoneyButton.doClick();
            m_cStdMoneyChoice.requestFocus();
            // Opening the popup lets the user choose at once with the keyboard.
            m_cStdMoneyChoice.setPopupVisible(true);
        } else
        if(keyCode == 67)
        {
            m_cCustomMoneyButton.doClick();
            m_cCustomMoneyField.requestFocus();
        }
    }

    public void keyTyped(KeyEvent event)
    {
    }

    /**
     * True only after the OK button fired. It stays false after Cancel, Escape or closing the
     * window.
     */
    public boolean okPressed()
    {
        return m_bOKPressed;
    }

    private void preSelectCurrency()
    {
        // A matching symbol is simply selected in the combo. Anything else, including an empty
        // string, is shown in the enabled text field with the custom radio button selected.
        if(m_strCurrencyType.equals("$") || m_strCurrencyType.equals("\243") || m_strCurrencyType.equals("\245") || m_strCurrencyType.equals("\u20AC"))
        {
            m_cStdMoneyChoice.setSelectedItem(m_strCurrencyType);
        } else
        {
            m_cStdMoneyChoice.setSelectedIndex(0);
            m_cStdMoneyChoice.setEnabled(false);
            m_cCustomMoneyField.setEnabled(true);
            m_cCustomMoneyField.setText(m_strCurrencyType);
            m_cGrp.setSelected(m_cCustomMoneyButton.getModel(), true);
        }
    }

    /**
     * Holds the constructor's symbol and is overwritten only when OK is pressed.
     */
    private String m_strCurrencyType;
    private ButtonGroup m_cGrp;
    private JRadioButton m_cStdMoneyButton;
    private JRadioButton m_cCustomMoneyButton;
    private JComboBox m_cStdMoneyChoice;
    private JTextField m_cCustomMoneyField;
    private JButton m_cOKButton;
    private JButton m_cCancelButton;
    private JPanel m_cButtonContainer;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    private boolean m_bOKPressed;
    private boolean m_bInsertingItems;
}
