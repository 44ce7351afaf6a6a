/*
 * Top-level window that asks for a user name and password, with a message line and OK and Cancel
 * buttons on a four-row grid. show blocks the calling thread on this object's monitor until hide,
 * reached through either button, wakes it. The caller then reads wasCancelled, getUserName and
 * getPassword. Each show resets the results and only OK copies the fields' text into them, so a
 * cancelled run reports null for both values.
 */
package com.cyrerix.beans.database.dbcomp;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * <code>
 * try {
 *     PasswordDialog dialog = new PasswordDialog("connect to server xdb");
 *
 *     dialog.show();
 *     if (dialog.wasCancelled()) {
 *         System.exit(0);
 *     } else {
 *         String userName = dialog.getUserName();
 *         String password = dialog.getPassword();
 *         // Do something with username/password
 *     }
 * } catch (java.awt.HeadlessException ex) {
 * }
 * </code>
 */
public class PasswordDialog extends JFrame implements ActionListener, MouseMotionListener {
    /**
     * Set only by OK; null after show until then.
     */
    private String _userName;
    private String _password;
    /**
     * Starts true so that any way of dismissing the window other than OK counts as a cancel.
     */
    private boolean _cancelled = true;
    private JTextField _txtUserName;
    private JPasswordField _pwdPassword;
    // Constructor
    public PasswordDialog(String warningString)
    {
        setTitle("Enter Your Password");
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setResizable(false);

        Container contentPane = getContentPane();
        ((JComponent)contentPane).setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets.left = 2;
        gridBagConstraints.insets.right = 2;
        gridBagConstraints.insets.top = 2;
        gridBagConstraints.insets.bottom = 2;
        // Rows: 0 holds the user name and 1 the password; row 2 is the message across both columns
        // and row 3 the buttons, centered across both columns. Labels sit in column 0, and the
        // text fields, with weightx 1, take the extra width in column 1.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;

        JLabel label = new JLabel("User Name: ");

        contentPane.add(label, gridBagConstraints);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0;
        _txtUserName = new JTextField(15);
        contentPane.add(_txtUserName, gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        label = new JLabel("Password: ");

        contentPane.add(label, gridBagConstraints);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0;
        _pwdPassword = new JPasswordField(15);
        // This frame listens to drags in the password field; see mouseDragged.
        _pwdPassword.addMouseMotionListener(this);
        _pwdPassword.setText("");
        contentPane.add(_pwdPassword, gridBagConstraints);

        JComponent messageComponent = new JLabel(warningString);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        contentPane.add(messageComponent, gridBagConstraints);
        Font f = UIManager.getFont("TextField.font");
        messageComponent.setFont(f);
        messageComponent.setForeground(UIManager.getColor("TextField.foreground"));

        Container box = Box.createHorizontalBox();
        AbstractButton okButton = new JButton("OK");
        AbstractButton cancelButton = new JButton("Cancel");
        box.add(okButton);
        box.add(Box.createHorizontalStrut(2));
        box.add(cancelButton);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        contentPane.add(box, gridBagConstraints);

        okButton.setActionCommand("OK");
        okButton.addActionListener(this);
        cancelButton.setActionCommand("Cancel");
        cancelButton.addActionListener(this);
    }

    // event handling
    public synchronized void actionPerformed(ActionEvent actionEvent) {
        // Synchronized so the results are written under the same monitor that show waits on and
        // wasCancelled reads. Cancel skips the copy, leaving _cancelled true as set by show.
        if ("OK".equals(actionEvent.getActionCommand()))
        {
            _userName = _txtUserName.getText();
            _password = new String(_pwdPassword.getPassword());
            _cancelled = false;
        }
        // Both buttons end here, which wakes the thread blocked in show.
        hide();
    }

    // Layout
    @Override
    public void addNotify() {
        super.addNotify();

        // Sizes the window to its content once the native peer exists. It then adds 17 pixels of
        // height when Window.getWarningString is non-null; that is the security banner, not the
        // message passed to the constructor.
        pack();
        Dimension prefSize = getSize();
        if (getWarningString() != null) {
            prefSize.height += 17;
            setSize(prefSize);
        }

        Dimension d = getToolkit().getScreenSize();
        // Centers on screen: for a 1024x768 screen and a 300x120 window the origin is (362, 324).
        setLocation((d.width - prefSize.width) / 2, (d.height - prefSize.height) / 2);
    }

    public String getPassword() {
        return _password;
    }

    public String getUserName() {
        return _userName;
    }

    public synchronized void hide() {
        // notifyAll runs while holding the monitor and wakes the thread in show's wait, which
        // resumes only after this method returns and releases the lock.
        notifyAll();

        super.hide();
    }

    public void mouseDragged(MouseEvent event) {
        if (event.getSource() instanceof JPasswordField){
            // Reapplies the field's current selection range, start to end, on each drag event.
            int i = _pwdPassword.getSelectionEnd();
            int j = _pwdPassword.getSelectionStart();
            _pwdPassword.select(j, i);
        }
    }

    public void mouseMoved(MouseEvent event) {

    }

    // Blocks the calling thread until the dialog is hidden again.
    public synchronized void show() {
        // Waiting on the event dispatch thread would stop it from delivering the button click that
        // calls hide, so the wait could never end.
        if (EventQueue.isDispatchThread())
            throw new IllegalThreadStateException("Can not be called from event dispatch thread");

        // Clears the previous run's results before the window appears.
        _cancelled = true;
        _userName = null;
        _password = null;
        super.show();

        try {
            // wait releases this object's monitor, letting the synchronized actionPerformed and
            // hide run on the event thread. An interruption is printed, and show then returns with
            // the current results.
            wait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Meaningful once show has returned; true unless OK was pressed in the latest run.
     */
    public synchronized boolean wasCancelled() {
        return _cancelled;
    }
}
