/*
 * Dialog, modal or modeless, for editing the SQL text of a Query in a wrapping text area. OK and
 * Cancel both close it and record which button was pressed. The caller then checks okPressed and,
 * if it is true, calls getQueryData to copy the edited text back into the same Query object.
 */
package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.Query;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits the SQL text of a Query.
 */
public class QueryDlg
    extends JDialog
    implements ActionListener, BeansEditors
{
    private Query m_cQuery;
    private JTextArea m_cText;
    private JButton m_cOKButton;
    private JButton m_cCancelButton;
    /**
     * Stays false when the dialog is closed from its title bar, because only the two buttons reach
     * actionPerformed.
     */
    private boolean m_bOKPressed = false;

    public QueryDlg(Frame owner, String title, boolean modal, Query query)
    {
        super(owner, title, modal);
        m_cQuery = query;
        // A null query, or a query with null text, starts the area empty.
        m_cText = new JTextArea(query == null || query.getQuery() == null ? "" : query.getQuery(), 8, 40);
        m_cText.setLineWrap(true);
        m_cOKButton = new JButton(Manager.resources.getString("okLabel"));
        m_cCancelButton = new JButton(Manager.resources.getString("cancelLabel"));
        m_cOKButton.addActionListener(this);
        m_cCancelButton.addActionListener(this);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_cOKButton);
        buttons.add(m_cCancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(m_cText), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_cOKButton);
        pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any source other than the OK button, which here means Cancel, counts as not accepted.
        m_bOKPressed = (e.getSource() == m_cOKButton);
        dispose();
    }

    public boolean okPressed()
    {
        return m_bOKPressed;
    }

    /** The given query, holding the edited text. */
    public Query getQueryData()
    {
        // Writes into the Query given to the constructor, so the caller's own object changes
        // whether or not it uses the return value.
        m_cQuery.setQuery(m_cText.getText());
        return m_cQuery;
    }

    public Vector getVectorData()
    {
        return null;
    }

    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        // The pack call in the constructor uses this size, so a natural 300 by 180 grows to 450 by
        // 250, and larger sizes pass through unchanged.
        return new Dimension(Math.max(d.width, 450), Math.max(d.height, 250));
    }
}
