package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.LinkFields;
import com.cyrerix.beans.database.dbcomp.QuerySet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * class LinkFieldDialog
 */
public class LinkFieldDialog extends JDialog implements ActionListener, BeansEditors,
		ItemListener, KeyListener {
	private Hashtable m_hParentQuery;
	
	private boolean m_bOK;
	
	private JLabel m_jLb_Parent, m_jLb_ParentLink, m_jLb_ParentAv;
	private JLabel m_jLb_ChildLink, m_jLb_ChildAv;
	private JComboBox m_jCb_Parent;
	private JList m_jLt_ParentAvFields, m_jLt_ParentLinkFields,
			m_jLt_ChildAvFields, m_jLt_ChildLinkFields;
	private JScrollPane m_ParentAvPane, m_ParentLkPane, m_ChildAvPane,m_ChildLkPane;
	private JLabel m_jLb_Child;
	private JComboBox m_jCb_Child;
	private JButton m_jBn_ParentUP, m_jBn_ParentDown, m_jBn_ChildUP,
			m_jBn_ChildDown, m_jBn_Test, m_jBn_OK, m_jBn_Cancel;
	private JPanel m_cButtonContainer, m_pane;
	private GridBagLayout m_gbl;
	private GridBagConstraints m_gbc;
	private Insets m_cInsets;
	private LinkFields m_linkField, m_OldLink;

	private Vector m_vParentLink, m_vChildLink, m_vParentAv, m_vChildAv;

	/**
	 * LinkFieldDialog default constructor.
	 */
	public LinkFieldDialog(JFrame frame, String Title, View comp,
			LinkFields OldLink) {
		super(frame, Title, true);

		m_hParentQuery=new Hashtable();
		m_linkField = new LinkFields(OldLink);
		m_OldLink = OldLink;
		m_bOK = false;
		String strParent, strChild;
		Vector vBW = null;
		// Create the GridBagLayout and its constraints object
		m_gbl = new GridBagLayout();
		m_gbc = new GridBagConstraints();
		m_pane = (JPanel) getContentPane();
		m_pane.setLayout(m_gbl);
		m_cInsets = new Insets(1, 5, 1, 5);

		// Initalize vectors used in both property dialog and the linkfield
		// editor
		m_vParentLink = new Vector();
		m_vChildLink = new Vector();
		m_vParentAv = new Vector();
		m_vChildAv = new Vector();

		// Initialize the comboboxes and the JLabels
		m_jLb_Parent = new JLabel(getResourceString("linkField_parent_query"));
		m_jLb_Parent.setDisplayedMnemonic(getResourceMnemonic("linkField_parent_query"));
		m_jCb_Parent = new JComboBox();
		
		m_jLb_Child = new JLabel(getResourceString("linkField_child_query"));
		m_jLb_Child.setDisplayedMnemonic(getResourceMnemonic("linkField_child_query"));
		m_jCb_Child = new JComboBox();

		// Initialize the JLists and their JLabels and their JScrollPanes
		m_vParentLink = new Vector();
		m_jLb_ParentAv = new JLabel(
				getResourceString("linkField_parent_avail_fields"));
		m_jLb_ParentAv.setDisplayedMnemonic(getResourceMnemonic("linkField_parent_avail_fields"));
		m_jLt_ParentAvFields = new JList();
		m_jLt_ParentAvFields.setVisibleRowCount(5);
		m_jLt_ParentAvFields.setAutoscrolls(true);
		m_jLt_ParentAvFields.setBorder(new BevelBorder(BevelBorder.LOWERED));

		m_vChildLink = new Vector();
		m_jLb_ParentLink = new JLabel(
				getResourceString("linkField_parent_link_fields"));
		m_jLb_ParentLink.setDisplayedMnemonic(getResourceMnemonic("linkField_parent_link_fields"));
		m_jLt_ParentLinkFields = new JList();
		m_jLt_ParentLinkFields.setVisibleRowCount(5);
		m_jLt_ParentLinkFields.setAutoscrolls(true);
		m_jLt_ParentLinkFields.setBorder(new BevelBorder(BevelBorder.LOWERED));

		m_jLb_ChildAv = new JLabel(
				getResourceString("linkField_child_avail_fields"));
		m_jLb_ChildAv.setDisplayedMnemonic(getResourceMnemonic("linkField_child_avail_fields"));
		m_jLt_ChildAvFields = new JList();
		m_jLt_ChildAvFields.setVisibleRowCount(5);
		m_jLt_ChildAvFields.setAutoscrolls(true);
		m_jLt_ChildAvFields.setBorder(new BevelBorder(BevelBorder.LOWERED));

		m_jLb_ChildLink = new JLabel(
				getResourceString("linkField_child_link_fields"));
		m_jLb_ChildLink.setDisplayedMnemonic(getResourceMnemonic("linkField_child_link_fields"));
		m_jLt_ChildLinkFields = new JList();
		m_jLt_ChildLinkFields.setVisibleRowCount(5);
		m_jLt_ChildLinkFields.setAutoscrolls(true);
		m_jLt_ChildLinkFields.setBorder(new BevelBorder(BevelBorder.LOWERED));

		m_ParentAvPane = new JScrollPane(m_jLt_ParentAvFields);
		m_ParentLkPane = new JScrollPane(m_jLt_ParentLinkFields);
		m_ChildAvPane = new JScrollPane(m_jLt_ChildAvFields);
		m_ChildLkPane = new JScrollPane(m_jLt_ChildLinkFields);

		// Initialize the move buttons
		m_jBn_ParentUP = new JButton(getResourceString("linkField_parent_up"));
		m_jBn_ParentUP.setMnemonic(getResourceMnemonic("linkField_parent_up"));
		m_jBn_ParentDown = new JButton(
				getResourceString("linkField_parent_down"));
		m_jBn_ParentDown.setMnemonic(getResourceMnemonic("linkField_parent_down"));
		m_jBn_ChildUP = new JButton(getResourceString("linkField_child_up"));
		m_jBn_ChildUP.setMnemonic(getResourceMnemonic("linkField_child_up"));
		m_jBn_ChildDown = new JButton(
				getResourceString("linkField_child_down"));
		m_jBn_ChildDown.setMnemonic(getResourceMnemonic("linkField_child_down"));
        m_jBn_Test = new JButton(getResourceString("linkField_test_link"));
		m_jBn_Test.setMnemonic(getResourceMnemonic("linkField_test_link"));
		m_jBn_Test.setVisible(false);

		// Initialize the Buttons, right-aligned
      m_cButtonContainer = new JPanel();
      m_cButtonContainer.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
      m_jBn_OK = new JButton(getResourceString("linkField_OK"));
      m_jBn_OK.setEnabled(false);
      m_jBn_Cancel = new JButton(getResourceString("linkField_cancel"));
      // the OK button has the same size as the cancel button
      m_jBn_OK.setPreferredSize(m_jBn_Cancel.getPreferredSize());
		
		// Pack the lists with the data
		m_jLt_ChildAvFields.setListData(m_vChildAv);
		m_jLt_ParentAvFields.setListData(m_vParentAv);
		m_jLt_ParentLinkFields.setListData(m_vParentLink);
		m_jLt_ChildLinkFields.setListData(m_vChildLink);

		// Add a listener to the JLists to allow the transfer of selected items
		// between lists
		JListDblClick ListDblClick = new JListDblClick(this);
		m_jLt_ChildAvFields.addMouseListener(ListDblClick);
		m_jLt_ParentAvFields.addMouseListener(ListDblClick);
		m_jLt_ParentLinkFields.addMouseListener(ListDblClick);
		m_jLt_ChildLinkFields.addMouseListener(ListDblClick);
        // add keyListeners to all the lists to allow moving of LinkFields
		// as well
        m_jLt_ChildAvFields.addKeyListener(this);
        m_jLt_ParentAvFields.addKeyListener(this);
        m_jLt_ParentLinkFields.addKeyListener(this);
        m_jLt_ChildLinkFields.addKeyListener(this);
		
		// add the OK and Cancel buttons
		m_cButtonContainer.add(m_jBn_OK);
		m_cButtonContainer.add(m_jBn_Cancel);

		m_jBn_OK.addActionListener(this);
		m_jBn_Cancel.addActionListener(this);
		m_jBn_ParentDown.addActionListener(this);
		m_jBn_ChildUP.addActionListener(this);
		m_jBn_ChildDown.addActionListener(this);
		m_jBn_ParentUP.addActionListener(this);
		// add the key listener so the dialog can take the short key strokes
        addKeyListener(this); 
        getRootPane().setDefaultButton(m_jBn_OK);
		// Store data in cboxes and hashtables for later access.
		vBW = comp.getDocument().getWrappers();
		QuerySet existingParentQuerySet = m_linkField.getParentQuerySet();
		boolean dataFound = false;
		String existingParent = null;
		// Set the child field.
		BeanWrapper bw = comp.getCurrentWrapper();
		// The three trailing spaces are part of every query label. Parent labels get the same
		// suffix, and the labels double as keys in m_hParentQuery.
		strChild = bw.toString() + "   ";
		m_jCb_Child.addItem(strChild);
        m_jCb_Child.setSelectedIndex(0);
		// check to see if we need to get the child fields
		if ((m_linkField.getChildQuerySet() != null)
				&& (((QuerySet) bw.getBean()) == m_linkField
						.getChildQuerySet())) {
			// From here on the link vectors are the ones returned by m_linkField, not the empty
			// ones created above. Moves made in the dialog modify these objects.
			m_vParentLink = m_linkField.getParentLinks();
			m_vChildLink = m_linkField.getChildLinks();
		} else {
			m_linkField.setChildQuerySet((QuerySet) bw.getBean());
		}
		m_vChildAv = m_linkField.getChildFields();
		// Set the Parents and build the list of parents
		for (int i = 0; i < vBW.size(); i++) {
			BeanWrapper temp = (BeanWrapper) vBW.elementAt(i);
			Object obj;
			obj = temp.getBean();
			if (obj instanceof QuerySet) {
				// The existing parent is matched by reference, not by label, so two queries with
				// equal names still resolve to the right one.
				// The Query name
				strParent = temp.toString() + "   ";
				// a repeated name gets one more trailing space, so each entry keeps its own key
				while (m_hParentQuery.containsKey(strParent)) {
					strParent += " ";
				}
				if (existingParentQuerySet != null
						&& existingParentQuerySet == (QuerySet) obj) {
					dataFound = true;
					existingParent = strParent;
				}
				// the child query itself is not offered as a parent
				if (obj != bw.getBean()) {
					m_jCb_Parent.addItem(strParent);
					m_hParentQuery.put(strParent, temp.getBean());
				}
			}
		}
		// The stored parent is preselected if it is still among the wrappers. Otherwise the first
		// candidate is chosen. With no candidates nothing is selected and setParentAv disables OK.
		if (dataFound == true) {
			m_jCb_Parent.setSelectedItem(existingParent);
		} else if (m_jCb_Parent.getItemCount() > 0) {
			m_jCb_Parent.setSelectedIndex(0);
		}

		// Set the Parent List
		setParentAv();

		// Set any event listeners
		m_jCb_Parent.addItemListener(this);

		// Update the display.
		upDateParentList();
		upDateChildList();

		// Lay out the gridBagConstraintObject
		setGridBagLayOut();
		
		try
		{
		     // A failure to set the look and feel is only logged, and the dialog is still
		     // completed.
		     if(Manager.getLookAndFeel().compareTo("(System's Look & Feel)")!= 0)
					UIManager.setLookAndFeel(Manager.getLookAndFeel());
			else
			    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			Object oData[] = new Object[1];
		   	oData[0] = e;
		   	Manager.output.appendLocalized("manager_errorLoadingLF", oData); //$NON-NLS-1$
		}		
		setResizable(false);// no resizing
	}

	/**
	 * This method implements ActionListener`
	 * 
	 * @return void
	 * @param ae
	 *             java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent ae) {
		String Name;
		// Only OK sets m_bOK, so okPressed stays false for Cancel, Escape or closing the window.
		// After dispose the remaining checks cannot match this source and do nothing.
		if (ae.getSource() == m_jBn_OK || ae.getSource() == m_jBn_Cancel) {
			if (ae.getSource() == m_jBn_OK)
				m_bOK = true;
			dispose();
		}
		if (ae.getSource() == m_jBn_ParentUP) {
			Name = (String) m_jLt_ParentAvFields.getSelectedValue();
			if (Name != null) {
				// Make sure they are the same type so they can be linked
				if (m_vChildLink.size() > 0) {
					int nFieldCount = m_vParentLink.size();
					if (nFieldCount < m_vChildLink.size()) {
						String strName = (String) m_vChildLink
								.elementAt(nFieldCount);
						if (!m_linkField.isPCSameType(Name, strName)) {
							// A type mismatch silently ignores the click; the field stays in the
							// available list.
							return;
						}
					}
				}
				modifyLists(m_vParentAv, m_vParentLink, Name);
				upDateParentList();
			}
		}

		if (ae.getSource() == m_jBn_ChildUP) {
			Name = (String) m_jLt_ChildAvFields.getSelectedValue();
			if (Name != null) {
				// Make sure they are the same type so they can be linked
				if (m_vParentLink.size() > 0) {
					// This is the mirror of the parent check. The new child link is compared with
					// the parent link at the same index, and the parent name is passed first.
					int nFieldCount = m_vChildLink.size();
					if (nFieldCount < m_vParentLink.size()) {
						String strName = (String) m_vParentLink
								.elementAt(nFieldCount);
						if (!m_linkField.isPCSameType(strName, Name)) {
							return;
						}
					}
				}
				modifyLists(m_vChildAv, m_vChildLink, Name);
				upDateChildList();
			}
		}

		if (ae.getSource() == m_jBn_ParentDown) {
			Name = (String) m_jLt_ParentLinkFields.getSelectedValue();
			if (Name != null) {
				// The index is read before the removal because it names the pair to break. The
				// child link at the same position is then also returned. For example, removing
				// parent link 1 also removes child link 1, which keeps the remaining pairs
				// aligned.
				int index = m_jLt_ParentLinkFields.getSelectedIndex();
				modifyLists(m_vParentLink, m_vParentAv, Name);
				upDateParentList();
				if ((m_vChildLink.size() > 0)
						&& (index < m_vChildLink.size())) {
					Name = (String) m_vChildLink.elementAt(index);
					if (Name != null) {
						modifyLists(m_vChildLink, m_vChildAv, Name);
						upDateChildList();
					}
				}
			}
		}
		if (ae.getSource() == m_jBn_ChildDown) {
			Name = (String) m_jLt_ChildLinkFields.getSelectedValue();
			if (Name != null) {
				// This is the mirror of the parent removal. The parent link at the same index is
				// returned together with the selected child link.
				int index = m_jLt_ChildLinkFields.getSelectedIndex();
				modifyLists(m_vChildLink, m_vChildAv, Name);
				upDateChildList();
				if ((m_vParentLink.size() > 0)
						&& (index < m_vParentLink.size())) {
					Name = (String) m_vParentLink.elementAt(index);
					if (Name != null) {
						modifyLists(m_vParentLink, m_vParentAv, Name);
						upDateParentList();
					}
				}
			}
		}
	}

	/**
	 * This method adds a component to the dialogs gridbaglayot.
	 * 
	 * @param x
	 *             int
	 * @param y
	 *             int
	 * @param gw
	 *             int
	 * @param gh
	 *             int
	 * @param fill
	 *             int
	 * @param wx
	 *             int
	 * @param wy
	 *             int
	 * @param anchor
	 *             int
	 * @param comp
	 *             java.awt.Component
	 */
	private void addComponent(int x, int y, int gw, int gh, int fill, int wx,
			int wy, int anchor, Component comp) {
		m_gbc.gridx = x;
		m_gbc.gridy = y;
		m_gbc.gridwidth = gw;
		m_gbc.gridheight = gh;
		m_gbc.fill = fill;
		m_gbc.insets = m_cInsets;
		m_gbc.weightx = wx;
		m_gbc.weighty = wy;
		m_gbc.anchor = anchor;
		m_gbl.setConstraints(comp, m_gbc);
		m_pane.add(comp);
	}

	/**
	 * This method returns LinkFields.
	 * 
	 * @return com.cyrerix.beans.database.dbcomp.LinkFields
	 */
	public LinkFields getLinkFields() {
		// don't want NPEs
		String curItem = (String) m_jCb_Parent.getSelectedItem();
		QuerySet tempSet = null;
		if (curItem != null) {
		  tempSet = (QuerySet) m_hParentQuery.get(curItem);
		}
		// A link with no pairs on either side is returned without a parent QuerySet.
		if (m_vChildLink.size() == 0 || m_vParentLink.size() == 0) {
			tempSet = null;
		}
		// The selected parent, when there is one, is written back here. Callers should read the
		// result only after the dialog closes.
		m_linkField.setParentQuerySet(tempSet);
		m_linkField.setChildLinks(m_vChildLink);
		m_linkField.setParentLinks(m_vParentLink);
		return m_linkField;
	}

	/**
	 * The first character of the "<key>.mnemonic" resource is used. An empty resource value throws
	 * StringIndexOutOfBoundsException.
	 */
	protected char getResourceMnemonic(String key) {
		String s = Manager.resources.getString(key + ".mnemonic"); //$NON-NLS-1$
		return s.charAt(0);
	}

	protected String getResourceString(String key) {
		return Manager.resources.getString(key);
	}

	/**
	 * This method returns the selected object.
	 * 
	 * @return java.lang.Object[]
	 */
	public Object[] getSelectedObject() {
		return null;
	}

	/**
	 * This method returns the selected Vector.
	 * 
	 * @return Vector
	 */
	public Vector getVectorData() {
		return null;
	}

	private void init() {

	}

	/**
	 * This method performs a simple comparison to see if the field has changed
	 * since it was opened.
	 * 
	 * @return boolean
	 */
	private boolean isChanged() {
		// With no parent candidates there is nothing to link, so OK never becomes enabled.
		if (m_jCb_Parent.getItemCount() <= 0) {
			return false;
		}

		// This reports true only when the link differs from the original and at least one side,
		// new or old, has link fields. Two different links that are both empty on both sides do
		// not count as a change.
		if (!m_linkField.equals(m_OldLink)
				&& (!(m_vParentLink.isEmpty() && m_vChildLink.isEmpty())
						|| !(m_OldLink.getParentLinks().isEmpty() && m_OldLink
								.getChildLinks().isEmpty())))
			return true;

		return false;
	}

	public static boolean isEmpty(LinkFields f) {
		return f.getChildFields().size() > 0 && f.getParentFields().size() > 0;
	}

	public void itemStateChanged(ItemEvent ie) {
		// Only the parent combo is listened to; the child combo holds a single fixed entry.
		if (ie.getSource() == m_jCb_Parent) {
			setParentAv();
		}
	}

	public void keyPressed(KeyEvent arg1) {

	}

	public void keyReleased(KeyEvent ke) 
    {
        int key = ke.getKeyCode();
        // Escape goes through the Cancel button so the dialog closes exactly as a click would.
        if (key == KeyEvent.VK_ESCAPE)
        {
            m_jBn_Cancel.doClick();
            return;
        }
        // Alt shortcuts move focus. The lists also select their first row so that a following
        // Enter has an item to move. On an empty list this selects nothing.
        if (ke.isAltDown())
        {
            switch (key)
            {
                case KeyEvent.VK_P:
                    m_jCb_Parent.requestFocus();
                    m_jCb_Parent.setPopupVisible(true);
                    break;
                case KeyEvent.VK_H:
                    m_jLt_ChildAvFields.requestFocus();
                    m_jLt_ChildAvFields.setSelectedIndex(0);
                    break;
                case KeyEvent.VK_L:
                    m_jLt_ParentLinkFields.requestFocus();
                    m_jLt_ParentLinkFields.setSelectedIndex(0);
                    break;
                case KeyEvent.VK_V:
                    m_jLt_ParentAvFields.requestFocus();
                    m_jLt_ParentAvFields.setSelectedIndex(0);
                    break;
                case KeyEvent.VK_C:
                    m_jCb_Child.requestFocus();
                    m_jCb_Child.setPopupVisible(true);
                    break;
                case KeyEvent.VK_F:
                    m_jLt_ChildLinkFields.requestFocus();
                    m_jLt_ChildLinkFields.setSelectedIndex(0);
                    break;
            }
        }
        else if (key == KeyEvent.VK_ENTER && (ke.getSource() instanceof JComboBox))
        {
        	    JComboBox list = (JComboBox)ke.getSource();
                if (list == m_jCb_Parent)
                {
                        if( m_jCb_Parent.isPopupVisible() )
						{
                            m_jCb_Parent.setPopupVisible(false);
						}
						else  {
                            m_jBn_OK.doClick();}
					
					
                }
                else if (list == m_jCb_Child)
                {
                        if(m_jCb_Child.isPopupVisible())
						{
                            m_jCb_Child.setPopupVisible(false);
						}	
						else {
                            m_jBn_OK.doClick();}
					
                }
        }

        // Enter on a list acts like the matching move button, so the type checks and paired
        // removals apply unchanged.
        if (key == KeyEvent.VK_ENTER && (ke.getSource() instanceof JList))
        {
            JList list = (JList)ke.getSource();
            if (list == m_jLt_ParentAvFields)
            {
                m_jBn_ParentUP.doClick();
            }
            else if (list == m_jLt_ParentLinkFields)
            {
                m_jBn_ParentDown.doClick();
            }
            else if (list == m_jLt_ChildAvFields)
            {
                m_jBn_ChildUP.doClick();
            }
            else if (list == m_jLt_ChildLinkFields)
            {
                m_jBn_ChildDown.doClick();
            }
            // The moved item is gone from this list, so the first visible row is reselected to let
            // repeated Enter presses keep moving fields. The value -1 means the list shows no
            // rows.
            int selected = list.getFirstVisibleIndex();
            if (selected != -1)
            {
                list.setSelectedIndex(selected);

            }
            // The event is consumed so that Enter is not also taken as the default OK button
            // press.
            ke.consume();
        }
    }

	public void keyTyped(KeyEvent arg1) {
	}
	// method to modify both the Vector and the list box at the same time
	// so to maintain synchronization
	/**
	 * This method moves a field from one Vector to the other.
	 * 
	 * @param vTo
	 *             Vector
	 * @param vFrom
	 *             Vector
	 * @param Field
	 *             java.lang.String
	 */
	private void modifyLists(Vector vTo, Vector vFrom, String Field) {
		// Get the pointer to the field then remove from old list then add to
		// new
		if (Field != null) {
			// modify From List if required
			if (vTo.contains(Field)) {
				// This removes the field from the first vector and appends it to the second, so
				// the parameter names read in the opposite direction. A name already present in
				// the target is not added twice. The field is always placed at the end.
				vTo.removeElement(Field);

			}
			// modify the to list if required
			if (!vFrom.contains(Field)) {
				vFrom.addElement(Field);

			}
		}

	}

    /**
	 * This method returns m_bOK.
	 * 
	 * @return boolean
	 */
    public boolean okPressed() {
        return m_bOK;
    }

	/**
	 * This method Lays out the LinkFieldsDialogs GridBagLayout.
	 */
	private void setGridBagLayOut() {
		// Put it all togther, addComponent(startX, startY, sizeX,sizeY, fill,
		// weightX, weightY)
		//
		m_ParentAvPane.setPreferredSize(new Dimension(100, 75));
		m_ParentLkPane.setPreferredSize(new Dimension(100, 75));
		m_ChildAvPane.setPreferredSize(new Dimension(100, 75));
		m_ChildLkPane.setPreferredSize(new Dimension(100, 75));
		m_ParentAvPane.setMinimumSize(m_ParentAvPane.getPreferredSize());
		m_ParentLkPane.setMinimumSize(m_ParentLkPane.getPreferredSize());
		m_ChildAvPane.setMinimumSize(m_ChildAvPane.getPreferredSize());
		m_ChildLkPane.setMinimumSize(m_ChildLkPane.getPreferredSize());
		//
		// Top parent labels
		m_cInsets = new Insets(10, 10, 5, 5);
		addComponent(0, 0, 1, 1, GridBagConstraints.NONE, 0, 1,
				GridBagConstraints.WEST, m_jLb_Parent);
		m_cInsets = new Insets(10, 5, 5, 5);
		addComponent(1, 0, 1, 1, GridBagConstraints.BOTH, 1, 1,
				GridBagConstraints.WEST, m_jCb_Parent);
		m_cInsets = new Insets(10, 5, 5, 5);
		addComponent(2, 0, 1, 1, GridBagConstraints.NONE, 0, 1,
				GridBagConstraints.WEST, m_jLb_Child);
		m_cInsets = new Insets(10, 5, 5, 10);
		addComponent(3, 0, 1, 1, GridBagConstraints.BOTH, 1, 1,
				GridBagConstraints.WEST, m_jCb_Child);
		// Middle Labels
		m_cInsets = new Insets(5, 10, 2, 5);
		addComponent(0, 1, 1, 1, GridBagConstraints.NONE, 0, 1,
				GridBagConstraints.WEST, m_jLb_ParentLink);
		m_cInsets = new Insets(5, 5, 2, 5);
		addComponent(2, 1, 1, 1, GridBagConstraints.NONE, 0, 1,
				GridBagConstraints.WEST, m_jLb_ChildLink);

		// Each list sits in its own bordered panel that spans two grid columns, while the labels
		// and buttons occupy one column each.
		JPanel _panel = new JPanel();
		_panel.setLayout(new BorderLayout());
		_panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		_panel.add(m_ParentLkPane, BorderLayout.CENTER);
		// Middle Lists
		m_cInsets = new Insets(2, 10, 2, 5);
		addComponent(0, 2, 2, 1, GridBagConstraints.BOTH, 1, 1,
				GridBagConstraints.WEST, _panel);
		JPanel _panel2 = new JPanel();
		_panel2.setLayout(new BorderLayout());
		_panel2.setBorder(new EmptyBorder(10, 10, 10, 10));
		_panel2.add(m_ChildLkPane, BorderLayout.CENTER);
		m_cInsets = new Insets(2, 5, 2, 10);
		addComponent(2, 2, 2, 1, GridBagConstraints.BOTH, 1, 1,
				GridBagConstraints.WEST, _panel2);
		// Mid buttons
		m_cInsets = new Insets(5, 5, 5, 10);
		addComponent(0, 3, 1, 1, GridBagConstraints.NONE, 1, 1,
				GridBagConstraints.EAST, m_jBn_ParentUP);
		addComponent(1, 3, 1, 1, GridBagConstraints.NONE, 1, 1,
				GridBagConstraints.WEST, m_jBn_ParentDown);
		addComponent(2, 3, 1, 1, GridBagConstraints.NONE, 1, 1,
				GridBagConstraints.EAST, m_jBn_ChildUP);
		addComponent(3, 3, 1, 1, GridBagConstraints.NONE, 1, 1,
				GridBagConstraints.WEST, m_jBn_ChildDown);
		// Bottom Labels
		m_cInsets = new Insets(10, 10, 2, 5);
		addComponent(0, 4, 2, 1, GridBagConstraints.NONE, 0, 1,
				GridBagConstraints.WEST, m_jLb_ParentAv);
		m_cInsets = new Insets(10, 5, 2, 10);
		addComponent(2, 4, 2, 1, GridBagConstraints.NONE, 0, 1,
				GridBagConstraints.WEST, m_jLb_ChildAv);

		JPanel _panel3 = new JPanel();
		_panel3.setLayout(new BorderLayout());
		_panel3.setBorder(new EmptyBorder(10, 10, 10, 10));
		_panel3.add(m_ParentAvPane, BorderLayout.CENTER);
		
		m_cInsets = new Insets(2, 10, 2, 5);
		addComponent(0, 5, 2, 1, // gridWidth, gridHeight 
				GridBagConstraints.BOTH, 1, 1, //fill, weight x, weight y
				GridBagConstraints.WEST, _panel3);
		
		JPanel _panel4 = new JPanel();
		_panel4.setLayout(new BorderLayout());
		_panel4.setBorder(new EmptyBorder(10, 10, 10, 10));
		_panel4.add(m_ChildAvPane, BorderLayout.CENTER);
		
		m_cInsets = new Insets(2, 5, 2, 10);
		addComponent(2, 5, 2, 1, // gridWidth, gridHeight 
				GridBagConstraints.BOTH, 1, 1, //fill, weight x, weight y
				GridBagConstraints.WEST, _panel4);
		// Bottom Buttons
		m_cInsets = new Insets(5, 10, 10, 5);
		 addComponent(0, 6, 1, 1, GridBagConstraints.NONE, 1, 1,
	 		                    GridBagConstraints.WEST, m_jBn_Test);
     m_cInsets = new Insets(5, 5, 10, 5);
 		 // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the OK/Cancel panel fills the rest
 		 // of the last row.
 		 addComponent(1, 6, 0, 1, GridBagConstraints.NONE, 1, 1,
		    GridBagConstraints.EAST, m_cButtonContainer);

	}

	/**
	 * This method populates the To and From parents of the LinkFields for this
	 * DbXTable.
	 */
	private void setParentAv() {
		String tempName;

		tempName = (String) m_jCb_Parent.getSelectedItem();
		// Check to make sure they have added at least one row
		if (tempName == null) {

			m_jBn_OK.setEnabled(false);

			return;
		}
		// Load the AvFields and Link Fields
		QuerySet tempQuery = (QuerySet) m_hParentQuery.get(tempName);
		if (tempQuery != null) {
			// If a different parent was selected, clear the parent link fields
			if (m_vParentLink.size() > 0) {
				QuerySet existingParent = m_linkField.getParentQuerySet();
				if (existingParent != null && existingParent != tempQuery) {
					m_vParentLink.removeAllElements();
					// Update the Field list
					upDateParentList();
				}
			}
			// The parent QuerySet is set before its fields are requested, since getParentFields
			// depends on the current parent.
			m_linkField.setParentQuerySet(tempQuery);
			m_vParentAv = m_linkField.getParentFields();
			// Update the Field list
			upDateParentList();
		}
	}

	/**
	 * This method just displays the relevant LinkFields.
	 */
	public static void showLinkFields(LinkFields lf) {
		System.out.println("LinkFields: " + lf);
		System.out.println("Parent QuerySet: " + lf.getParentQuerySet());
		System.out.println("Child  QuerySet: " + lf.getChildQuerySet());
		System.out.println("Parent LinkFields: " + lf.getParentFields().size());
		System.out.println("Child  LinkFields: " + lf.getChildFields().size());
	}
	
    /**
	 * This method updates all Child Display List Boxes.
	 * 
	 * @return void
	 * 
	 */
    private void upDateChildList() {
        m_jLt_ChildAvFields.setListData(m_vChildAv);
        m_jLt_ChildLinkFields.setListData(m_vChildLink);
        m_jLt_ChildAvFields.validate();
        m_jLt_ChildLinkFields.validate();
        m_jLt_ChildAvFields.repaint();
        m_jLt_ChildLinkFields.repaint();

        // check to see if we need to activate the OK button
        m_jBn_OK.setEnabled(isChanged());
		m_ParentAvPane.getVerticalScrollBar().setMinimum(2);
		m_ParentLkPane.getVerticalScrollBar().setMinimum(2);
		m_ChildAvPane.getVerticalScrollBar().setMinimum(2);
		m_ChildLkPane.getVerticalScrollBar().setMinimum(2);
    }

	/**
	 * This method updates all Parent Display List Boxes.
	 * 
	 * @return void
	 * 
	 */
    private void upDateParentList() {
        m_jLt_ParentAvFields.setListData(m_vParentAv);
        m_jLt_ParentLinkFields.setListData(m_vParentLink);
        m_jLt_ParentAvFields.validate();
        m_jLt_ParentLinkFields.validate();
        m_jLt_ParentAvFields.repaint();
        m_jLt_ParentLinkFields.repaint();

        // check to see if we need to activate the OK button
        m_jBn_OK.setEnabled(isChanged());
		m_ParentAvPane.getVerticalScrollBar().setMinimum(2);
		m_ParentLkPane.getVerticalScrollBar().setMinimum(2);
		m_ChildAvPane.getVerticalScrollBar().setMinimum(2);
		m_ChildLkPane.getVerticalScrollBar().setMinimum(2);
    }

	// ---- an inner class that is used to send double-clicked items to the
	// other list
	public static class JListDblClick extends MouseAdapter {
		private final LinkFieldDialog _linkFieldDlg;

		public JListDblClick(LinkFieldDialog linkDlg) {
            _linkFieldDlg = linkDlg;
		}

		// Send selected item of the List Box to the other listbox
		public void mouseClicked(MouseEvent event) {

            Object o = event.getSource();
			// A double-click goes through the same buttons as clicks and Enter, so all paths share
			// one set of rules.
			if (event.getClickCount() == 2) {
				if (o instanceof JList) {
					JList list = (JList) o;
					if (o == _linkFieldDlg.m_jLt_ParentAvFields) {
                        _linkFieldDlg.m_jBn_ParentUP.doClick();
					} else if (o == _linkFieldDlg.m_jLt_ParentLinkFields) {
                        _linkFieldDlg.m_jBn_ParentDown.doClick();
					} else if (o == _linkFieldDlg.m_jLt_ChildAvFields) {
                        _linkFieldDlg.m_jBn_ChildUP.doClick();
					} else if (o == _linkFieldDlg.m_jLt_ChildLinkFields) {
                        _linkFieldDlg.m_jBn_ChildDown.doClick();
					}
					// reset the focus to the first visible item
                    int selected = list.getFirstVisibleIndex();
					if (selected != -1) {
						list.setSelectedIndex(selected);
					}
                }
			}

		}
    }// end inner class

} // end LinkFieldDialog
