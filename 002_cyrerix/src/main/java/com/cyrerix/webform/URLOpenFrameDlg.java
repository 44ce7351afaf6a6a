/*
 * A dialog for choosing the target frame of a link: same, top, parent, new, or a frame given by
 * name. The incoming target string preselects the combo box entry, or fills the name field for any
 * other value. Pressing OK maps the selection back to "_self", "_top", "_parent", "_blank" or the
 * typed name. Callers read the result with getFrameName and check okPressed once the dialog has
 * closed. The order of the frames array must match the index checks in createComponents,
 * getDataFromDialog and updateFrameNameField.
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public final class URLOpenFrameDlg extends JDialog implements
            KeyListener,
            BeansEditors {

    /**
     * Shared by every grid cell added through addComponent.
     */
    private Insets insets = new Insets(5, 5, 5, 5);
    
    private JButton ok, cancel;

    private JLabel frameNameLbl, frameChoiceLbl;
    
    private JTextField frameName;
    
    private JComboBox frameChoice;
    
    /**
     * Holds the target passed in and is replaced only when OK is pressed, so after Cancel
     * getFrameName returns the original target.
     */
    private String title;

    private GridBagConstraints gbc;
    
    private GridBagLayout gbl;
    
    /**
     * Set when OK was pressed in this dialog.
     */
    private boolean okButtonPressed = false;
    
    private JPanel buttonContainer;
    
    /**
     * Index order 0 to 4 is tied to the target strings "_self", "_top", "_parent", "_blank" and a
     * named frame.
     */
    private String frames[] = {
                Manager.resources.getString("URLOpenFrameDlg.sameFrame"),
                Manager.resources.getString("URLOpenFrameDlg.topFrame"),
                Manager.resources.getString("URLOpenFrameDlg.parentFrame"),
                Manager.resources.getString("URLOpenFrameDlg.newFrame"),
                Manager.resources.getString("URLOpenFrameDlg.frameWithTheName"),};

    /**
     * target must be non-null, because createComponents calls compareTo on it.
     */
    public URLOpenFrameDlg(Frame frame, String label, boolean modal,
                String target) {
        super(frame, label, modal);
        title = target;
        gbc = new GridBagConstraints();
        gbl = new GridBagLayout();
        getContentPane().setLayout(gbl);
        createComponents(target);
        addAndLayoutComponents();
        this.addKeyListener(this);
        // Applies the configured look and feel through UIManager, or the platform's own look and
        // feel when the setting is the special "(System's Look & Feel)" value. A failure is
        // reported through Manager.output and the dialog is still built.
        try {
            if (Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0)
                UIManager.setLookAndFeel(Manager.getLookAndFeel());
            else
                UIManager.setLookAndFeel(
                        UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            Object[] args = new Object[1];
            args[0] = exc;
            Manager.output.appendLocalized("manager_errorLoadingLF", args);
        }
        // Sizes the dialog to its components' preferred sizes.
        pack();
    }

    private void addAndLayoutComponents() {
        // A centred, non-double-buffered, transparent row holding the two buttons.
        buttonContainer = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5), false);
        buttonContainer.add(ok);
        buttonContainer.add(cancel);
        buttonContainer.setOpaque(false);
        // LAYOUT OF COMPONENTS

        addComponent(0, 0, 1, frameChoiceLbl);
        addComponent(1, 0, 1, frameNameLbl);

        addComponent(0, 1, 1, frameChoice);
        addComponent(1, 1, 1, frameName);

        // REMAINDER makes the button row span every column of row 2.
        addComponent(0, 2, GridBagConstraints.REMAINDER, buttonContainer);

        // Make sure the push buttons are resized equally.
        Utils.setEqualPreferredWidth(new JComponent[] { ok, cancel });
    }

    /**
     * Sets every field of the shared constraints on each call, so no value carries over from the
     * previous component.
     */
    private void addComponent(int x, int y, int width, Component component) {
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = width;
        gbc.insets = insets;
        gbl.setConstraints(component, gbc);
        getContentPane().add(component);
    }

    private void createComponents(String target) {
        ok = new JButton(Manager.resources.getString("URLOpenFrameDlg.ok"));
        cancel = new JButton(Manager.resources.getString("URLOpenFrameDlg.cancel"));
        frameNameLbl = new JLabel(
                Manager.resources.getString("URLOpenFrameDlg.frameName"));
        frameChoiceLbl = new JLabel(
                Manager.resources.getString("URLOpenFrameDlg.frameChoice"));
        frameNameLbl.setDisplayedMnemonic(
                Manager.resources.getString("URLOpenFrameDlg.frameName.mnemo").charAt(0));
        frameChoiceLbl.setDisplayedMnemonic(
                Manager.resources.getString("URLOpenFrameDlg.frameChoice.mnemo").charAt(0));
        frameName = new JTextField(15);
        frameChoice = new JComboBox(frames);
        frameChoice.addActionListener(
                    new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                updateFrameNameField();
                            }
                    });

        // initialisation of the frameChoice menu
        if (target.compareTo("_self") == 0)
            frameChoice.setSelectedIndex(0);
        else if (target.compareTo("_top") == 0)
            frameChoice.setSelectedIndex(1);
        else if (target.compareTo("_parent") == 0)
            frameChoice.setSelectedIndex(2);
        else if (target.compareTo("_blank") == 0)
            frameChoice.setSelectedIndex(3);
        else {
            frameChoice.setSelectedIndex(4);
            frameName.setText(target);
        }

        ok.addActionListener(
                new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            // The selection is read before the dialog is disposed, and
                            // okButtonPressed is set only on this path.
                            getDataFromDialog();
                            setVisible(false);
                            dispose();
                            okButtonPressed = true;
                        }
                });

        // default button
        getRootPane().setDefaultButton(ok);

        // Cancel closes the dialog without touching title or okButtonPressed.
        cancel.addActionListener(
                    new ActionListener() {
                            public void actionPerformed(ActionEvent event) {
                                setVisible(false);
                                dispose();
                            }
                });
        frameNameLbl.setLabelFor(frameName);
        frameChoiceLbl.setLabelFor(frameChoice);
    }

    /**
     * For example, index 1 stores "_top", while index 4 stores whatever text is in the name field.
     */
    private void getDataFromDialog() {
        if (frameChoice.getSelectedIndex() == 4) // "Frame with name"
            title = frameName.getText();
        else if (frameChoice.getSelectedIndex() == 0) // "Same Frame"
            title = "_self";
        else if (frameChoice.getSelectedIndex() == 1) // "Top Frame"
            title = "_top";
        else if (frameChoice.getSelectedIndex() == 2) // "Parent Frame"
            title = "_parent";
        else if (frameChoice.getSelectedIndex() == 3) // "New Frame"
            title = "_blank";
        else throw new RuntimeException("Error in dialog URLOpenFrame");

    }

    public String getFrameName() {
        return title;
    }

    public Vector getVectorData() {
        return null;
    }

    //    --- KeyListener Interface  ----------------------------------------

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Escape acts like pressing Cancel.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            cancel.doClick();
    }

    public void keyTyped(KeyEvent e) {
    }

    public boolean okPressed() {
        return okButtonPressed;
    }

    /**
     * The name field and its label are usable only while the named-frame entry is selected.
     */
    private void updateFrameNameField() {
        if (frameChoice.getSelectedIndex() == 4) {
            frameName.setEnabled(true);
            frameNameLbl.setEnabled(true);
        } else {
            frameName.setEnabled(false);
            frameNameLbl.setEnabled(false);
        }
    }

}
