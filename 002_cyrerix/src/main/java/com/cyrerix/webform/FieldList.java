/*
 * Runs a dialog for choosing and ordering field names between two lists: the left list holds
 * available entries and the right list holds the chosen ones, both loaded from a FieldFilter.
 * DoModal or DoModeless copies the filter's two Vectors into fields, builds the JLists and a
 * SelectDialog, and the dialog's constructor wires arrow, sort and up/down buttons to inner
 * listeners. Those listeners edit curLeftValues and curRightValues in place, then refresh both
 * lists and updateButtonsStatus. When the dialog closes, OKpressed and isActive record the
 * outcome, and getFilteredFields wraps the edited vectors in a new FieldFilter.
 */
package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.FieldFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FieldList extends Tools implements BeansEditors {
   /**
    * Fixed order used by reorderVector in single-select mode, where a moved entry is put back into
    * this sequence rather than appended.
    */
   protected final static String[] STR_LIST = { "First", "Prev Rec Set",
         "Previous", "Next", "Next Rec Set", "Last", "Insert", "Delete",
         "Edit", "Save", "Cancel", "Refresh" };

   private JList leftList;	// list of field for the left panel
   /**
    * Chosen entries, shown in the right-hand panel and the only list the up and down buttons act
    * on.
    */
   private JList rightList;
   /**
    * Backing data for the two lists; every move, sort and reorder edits these same Vector objects
    * in place, and getFilteredFields returns them.
    */
   private Vector curLeftValues, curRightValues;
   private SelectDialog dialog;
   private JFrame parent;
   protected String m_strTitle;
   private static int test = 0;

   /**
    * Replaced with a new myScrollPane after items are added to the right, so rightListPanel is
    * kept to swap it.
    */
   private JScrollPane rightScrollPane;
   private JPanel rightListPanel;

   /**
    * Set true only by OkListener and cleared before each modal show, so DoModal returns IDOK only
    * when OK closed the dialog.
    */
   private boolean OKpressed;
   /**
    * True while a dialog is showing; cleared by OK, Cancel or the window's close box, and read
    * through isActive().
    */
   private boolean isActive;

   private ActionListener applyListener;

   private final int D_WIDTH  = 400;
   private final int D_HEIGHT = 275;
   private final int LIST_WIDTH = 140;

   public static final int IDOK = 0;
   public static final int IDCANCEL = 1;

   protected JButton m_sort_left;
   protected JButton m_sort_right;
   protected JButton m_right_all;
   protected JButton m_left_all;
   protected JButton m_left, m_right;

   /**
    * Overwritten by the SelectDialog constructor from the bMultiSelect argument; when false,
    * reorderVector applies STR_LIST order and the sort and up/down buttons are hidden.
    */
   protected boolean m_bMultiSelect = true;

   public FieldList(JFrame parent, ActionListener applyListener, String sTitle) {
      super();
      this.parent = parent;
      // The title is taken as a resource key and resolved before the dialog is built.
      m_strTitle = getResourceString(sTitle);
      this.applyListener = applyListener;
      OKpressed = false;
      try {
         // The configured look and feel is applied unless it equals this sentinel text, which
         // selects the platform's own look and feel instead.
         if((Manager.getLookAndFeel()).compareTo("(System's Look & Feel)") != 0 )
            UIManager.setLookAndFeel(Manager.getLookAndFeel());
         else
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception ex) {
         // A failure to set the look and feel is reported through the localized output with the
         // exception as its argument, and construction continues.
         Object o[] = {ex};
               Manager.output.appendLocalized("manager_errorLoadingLF", o);
      }
   }

   /**
    * Shows a modal dialog and blocks until it closes, then maps OKpressed to IDOK or IDCANCEL; a
    * null filter keeps the lists left in the fields by an earlier call, which SelectDialog then
    * builds on.
    */
   public int DoModal(FieldFilter filedFilter , boolean bMultiSelect) {
         // positionner les donnees
         if (filedFilter != null) {
            curLeftValues = filedFilter.getLeftList();
            curRightValues = filedFilter.getRightList();

            leftList = new JList(curLeftValues);
            rightList = new JList(curRightValues);
            // Preselects the first chosen entry so the right list starts with a selection.
            rightList.setSelectedIndex(0);
         }

         // The dialog's constructor reads leftList, rightList and both Vectors from this object,
         // so they must be set before this call.
         dialog = new SelectDialog(this, parent, m_strTitle, true, bMultiSelect);
         dialog.setSize(D_WIDTH, D_HEIGHT);

         Dimension d1 = dialog.getPreferredSize();
         Dimension d2 = Toolkit.getDefaultToolkit().getScreenSize();
         // Centres on screen from the preferred size, not the size just set: e.g. a 1280x1024
         // screen and a 400x275 preferred size give (640-200, 512-137) = (440, 375).
         dialog.setLocation( ((d2.width/2) - (d1.width/2)),((d2.height/2) - (d1.height /2)));
         // Closing with the window's close box only clears isActive. OKpressed is cleared before
         // show(), so the result is IDCANCEL unless OK is pressed in this dialog.
         dialog.addWindowListener(new dialogClosed(this));
         isActive = true;
         OKpressed = false;

         // For a modal dialog this call returns only after OkListener or CancelListener has
         // disposed the dialog or the window was closed.
         dialog.show();

         if (OKpressed)
            return IDOK;
         else
            return IDCANCEL;
      }

   /**
    * Same as the two-argument DoModal, but also decides whether the right list may be emptied,
    * which shows or hides the all-to-left button.
    */
   public int DoModal(FieldFilter filedFilter , boolean bMultiSelect, boolean bAllowEmptyRightList) {
      // positionner les donnees
      if (filedFilter != null) {
         curLeftValues = filedFilter.getLeftList();
         curRightValues = filedFilter.getRightList();

         leftList = new JList(curLeftValues);
         rightList = new JList(curRightValues);
         rightList.setSelectedIndex(0);
      }

      dialog = new SelectDialog(this, parent, m_strTitle, true, bMultiSelect);
      dialog.setSize(D_WIDTH, D_HEIGHT);

      Dimension d1 = dialog.getPreferredSize();
      Dimension d2 = Toolkit.getDefaultToolkit().getScreenSize();
      dialog.setLocation( ((d2.width/2) - (d1.width/2)),((d2.height/2) - (d1.height /2)));
      dialog.addWindowListener(new dialogClosed(this));
      // Passed through to the SelectedItemsLeft handler behind the single left arrow, which
      // otherwise refuses to leave the right list empty.
      dialog.setAllowEmptyRightList(bAllowEmptyRightList);

      // m_left_all exists only once the SelectDialog constructor has run, where it starts hidden;
      // this must come after the dialog is created.
      m_left_all.setVisible(bAllowEmptyRightList);

      isActive = true;
      OKpressed = false;

      dialog.show();

      if (OKpressed)
         return IDOK;
      else
         return IDCANCEL;
   }

   /**
    * Shows a non-blocking dialog; unlike DoModal it requires a non-null filter and adds listeners
    * so selecting in one list clears the selection in the other.
    */
   public void DoModeless(FieldFilter filterFilter, boolean bMultiSelect) {
         curLeftValues = filterFilter.getLeftList();
         curRightValues = filterFilter.getRightList();

         leftList = new JList(curLeftValues);
         ListSelectionModel selectionModel = leftList.getSelectionModel();
         selectionModel.addListSelectionListener(new leftListListener());

         rightList = new JList(curRightValues);
         selectionModel = rightList.getSelectionModel();
         selectionModel.addListSelectionListener(new rightListListener());

         dialog = new SelectDialog(this, parent, m_strTitle, false, bMultiSelect);
         dialog.addWindowListener(new dialogClosed(this));

         dialog.setSize(D_WIDTH, D_HEIGHT);
         Dimension d1 = dialog.getPreferredSize();
         Dimension d2 = Toolkit.getDefaultToolkit().getScreenSize();
         dialog.setLocation( ((d2.width/2) - (d1.width/2)),
                           ((d2.height/2) - (d1.height /2)));
         // For a non-modal dialog show returns at once, so isActive is set after it and callers
         // poll isActive() to learn when it closes.
         dialog.show();

         isActive = true;
      }

   /**
    * Builds a new FieldFilter from the current vectors, reflecting every move, sort and reorder
    * made in the dialog so far.
    */
   public FieldFilter getFilteredFields() {
      return new FieldFilter(curLeftValues, curRightValues);
   }

   public Vector getVectorData() {
      return null;
   }

   public boolean isActive() {
      return isActive;
   }

   /**
    * Moves every selected left entry to the end of the right list, bound to the single right
    * arrow.
    */
   private class SelectedItemsRight implements ActionListener {
      SelectedItemsRight() {
      }

      public void actionPerformed(ActionEvent event) {
         int indices[] = leftList.getSelectedIndices();

         // Selected slots are nulled rather than removed so the remaining indices stay valid while
         // copying; e.g. left [a,b,c,d] with indices [1,3] gives right +b,d and left
         // [a,null,c,null].
         for (int cnt = 0; cnt < indices.length; cnt++) {
            curRightValues.addElement(curLeftValues.elementAt(indices[cnt]));
            curLeftValues.setElementAt(null, indices[cnt]);
         }

         // Each pass removes the first null found, and there is one pass per moved entry, so all
         // nulls go; in the example left becomes [a,c].
         for (int cnt = 0; cnt < indices.length; cnt++)
            for (int k = 0; k < curLeftValues.size(); k++)
               if (curLeftValues.elementAt(k) == null) {
                  curLeftValues.removeElementAt(k);
                  break;
               }

         updateButtonsStatus();
      	reorderVector(curRightValues);
         rightList.setListData(curRightValues);
         leftList.setListData(curLeftValues);
         leftList.validate();
         leftList.repaint();
         // The right scroll pane is rebuilt around rightList and re-added, then rightListPanel is
         // revalidated below so the new pane is laid out.
         rightListPanel.remove(rightScrollPane);
         rightScrollPane = new myScrollPane(FieldList.this, rightList);
         rightListPanel.add(rightScrollPane, BorderLayout.CENTER);
         leftList.setSelectedIndex(0);

         rightListPanel.validate();
      }
   }

   /**
    * In single-select mode, rewrites vect so its entries follow STR_LIST order, by repeatedly
    * picking the entry with the lowest STR_LIST index from a copy and writing it to the next slot.
    */
   public void reorderVector(Vector vect) {
      if(m_bMultiSelect)
         return;
      Vector vOrder = new Vector();
      Vector vect2 = (Vector)vect.clone();
      int nLowest = 1000000;
      int nLast = 0;

      for(int j=0;j<STR_LIST.length;j++)
         vOrder.addElement(STR_LIST[j]);

      int nbItems = vect.size();
      for(int i=0; i<nbItems; i++ ){
         // Finds the smallest STR_LIST position among entries still in vect2; e.g. [Next, First,
         // Save] gives positions 3, 0, 9, so First is written to slot 0, then Next to 1, then Save
         // to 2.
         for(int k=0;k<vect2.size();k++) {
            int l = vOrder.indexOf(vect2.elementAt(k));
            if( l < nLowest )
               nLowest = l;
         }
         // An entry absent from STR_LIST yields index -1, so the pass writes nothing; since vect2
         // still holds that entry, later passes also skip and the remaining slots keep their
         // current values.
         if( nLowest < 0||nLowest>=STR_LIST.length)
            continue;
         String lowest = STR_LIST[nLowest];
         vect.setElementAt(lowest, nLast++);
         vect2.removeElement(lowest);
         // Reset so the next pass searches afresh.
         nLowest = 1000000;
      }
   }

   /**
    * Moves selected right entries back to the left list, bound to the single left arrow; one
    * instance is kept by SelectDialog so setAllowEmptyRightList can reach it.
    */
   private class SelectedItemsLeft implements ActionListener {
      boolean m_bAllowEmptyRightList = false;
      SelectedItemsLeft() {
      }

      public void actionPerformed(ActionEvent event) {
         int indices[] = rightList.getSelectedIndices();
         ListModel listModel = rightList.getModel();
         int nNbElements = listModel.getSize();

         // Blocks a move that would empty the right list unless allowed: e.g. three entries with
         // all three selected gives 3-3 = 0, so an error message is shown and nothing moves.
         if (!m_bAllowEmptyRightList && nNbElements - indices.length == 0) {
            //the list must remain with one element
           JOptionPane.showMessageDialog(
              parent,
              getResourceString("msg.fieldlist.error.items"),
              getResourceString("msg.fieldlist.title"),
              JOptionPane.ERROR_MESSAGE);
            return;
         }

         // Same null-then-remove scheme as SelectedItemsRight, keeping indices valid while the
         // selected entries are copied out.
         for (int cnt = 0; cnt < indices.length; cnt++) {
            curLeftValues.addElement(curRightValues.elementAt(indices[cnt]));
            curRightValues.setElementAt(null, indices[cnt]);
         }

         for (int cnt = 0; cnt < indices.length; cnt++)
            for (int k = 0; k < curRightValues.size(); k++)
               if (curRightValues.elementAt(k) == null) {
                  curRightValues.removeElementAt(k);
                  break;
               }

         updateButtonsStatus();
         // Moved entries land on the left, so the left list is the one put back into STR_LIST
         // order in single-select mode.
         reorderVector(curLeftValues);
         rightList.setListData(curRightValues);
         leftList.setListData(curLeftValues);
         leftList.validate();
         rightList.validate();
         leftList.repaint();

         // Reselects the first chosen entry so the right list keeps a selection after the move.
         rightList.setSelectedIndex(0);
         rightList.repaint();
      }

      public void setAllowEmptyRightList(boolean bAllowEmptyRightList) {
         m_bAllowEmptyRightList = bAllowEmptyRightList;
      }
   }

   /**
    * Registered only by DoModeless; keeps at most one list with a selection by clearing the right
    * one whenever the left selection changes.
    */
   private class leftListListener implements ListSelectionListener {
      leftListListener() {
      }

      public void valueChanged(ListSelectionEvent event) {
         rightList.clearSelection();
      }
   }

   private class rightListListener implements ListSelectionListener {
      rightListListener() {
      }

      public void valueChanged(ListSelectionEvent event) {
         leftList.clearSelection();
      }
   }

   /**
    * Appends all left entries to the right list in their current order and empties the left list.
    */
   private class AllItemsRight implements ActionListener {
      AllItemsRight() {
      }

      public void actionPerformed(ActionEvent event) {
         for (int cnt = 0; cnt < curLeftValues.size(); cnt++)
            curRightValues.addElement(curLeftValues.elementAt(cnt));
         curLeftValues.removeAllElements();

         updateButtonsStatus();

         rightList.setListData(curRightValues);
         reorderVector(curRightValues);
         leftList.setListData(curLeftValues);
         leftList.validate();
         leftList.repaint();
         rightListPanel.remove(rightScrollPane);
         rightScrollPane = new myScrollPane(FieldList.this, rightList);
         rightListPanel.add(rightScrollPane, BorderLayout.CENTER);

         rightListPanel.validate();
      }
   }

   /**
    * Moves all right entries to the left list; the button is visible only when the three-argument
    * DoModal allowed an empty right list.
    */
   private class AllItemsLeft implements ActionListener {
      AllItemsLeft() {
      }

      public void actionPerformed(ActionEvent event) {
         for (int cnt = 0; cnt < curRightValues.size(); cnt++)
            curLeftValues.addElement(curRightValues.elementAt(cnt));
         curRightValues.removeAllElements();
         updateButtonsStatus();

         rightList.setListData(curRightValues);
         leftList.setListData(curLeftValues);
         leftList.invalidate();
         rightList.invalidate();
      }
   }

   /**
    * Enables each arrow only when its source list has entries; it uses the buttons created by
    * SelectDialog, so it can run only after that constructor.
    */
   public void updateButtonsStatus() {
      int nLeftValueSize= curLeftValues.size();
      int nRightValueSize= curRightValues.size();

      m_left.setEnabled( nRightValueSize == 0 ?false:true);
      m_right.setEnabled( nLeftValueSize == 0 ?false:true);

      m_right_all.setEnabled(nLeftValueSize > 0);
      m_left_all.setEnabled(nRightValueSize > 0);

   }
   /**
    * Moves the single selected right entry one place up; with no selection or several selections
    * it does nothing.
    */
   private class MoveItemUp implements ActionListener {
      MoveItemUp() {
      }

      public void actionPerformed(ActionEvent event) {
         int indices[] = rightList.getSelectedIndices();
         if (indices.length != 1)
            return;

         moveUp(rightList, curRightValues, indices[0]);
      }

      /**
       * The entry is removed and reinserted one slot earlier; e.g. pos 2 in [a,b,c] gives [a,c,b]
       * with selection moved to index 1, and the top entry stays put.
       */
      private void moveUp( JList list, Vector data, int pos) {
      	if (pos == 0)
            return;

         String tmp = (String)data.elementAt(pos);
         data.removeElementAt(pos);
         data.insertElementAt(tmp, pos-1);
         list.setListData(data);
         list.setSelectedIndex(pos-1);
         list.validate();
         list.repaint();
      }
   }

   /**
    * Moves the single selected right entry one place down; with no selection or several selections
    * it does nothing.
    */
   private class MoveItemDown implements ActionListener {
      MoveItemDown() {
      }

      public void actionPerformed(ActionEvent event) {

         int indices[] = rightList.getSelectedIndices();
         if (indices.length != 1)
            return;

         moveDown(rightList, curRightValues, indices[0]);
      }

      private void moveDown(JList list, Vector data, int pos) {
         // The last entry cannot move further down; e.g. pos 0 in [a,b,c] gives [b,a,c] with
         // selection moved to index 1.
         if (data.size() == 0 || pos == data.size()-1)
            return;

         String tmp = (String)data.elementAt(pos);
         data.removeElementAt(pos);
         data.insertElementAt(tmp, pos+1);
         list.setListData(data);
         list.setSelectedIndex(pos+1);
         list.validate();
         list.repaint();
      }
   }

   /**
    * Builds the dialog's layout and creates the arrow, sort and up/down buttons, storing them in
    * the owning FieldList so its listeners and updateButtonsStatus can reach them.
    */
   protected static class SelectDialog extends JDialog implements KeyListener,
                                                                 FocusListener {
      private final FieldList owner;
      private JPanel contentPane;
      JButton m_ok, m_cancel;
      JLabel m_leftListLabel, m_rightListLabel;
      SelectedItemsLeft m_rightListHandler;

      public SelectDialog(FieldList fl,JFrame parent, String title, boolean modal, boolean bMultiSelect)
      {
            super(parent, title, modal);
            owner = fl;

            // Kept in a field so setAllowEmptyRightList can change the single left arrow's
            // behaviour after construction.
            m_rightListHandler = owner.new SelectedItemsLeft();

            // Single- versus multi-select mode is decided here for the owner, controlling
            // reorderVector and which buttons are shown below.
            owner.m_bMultiSelect = bMultiSelect;
            setResizable(false);

            owner.m_right = new JButton(new ImageIcon(owner.getResource("rightImage")));
            owner.m_right.addActionListener(owner.new SelectedItemsRight());

            owner.m_left = new JButton(new ImageIcon(owner.getResource("leftImage")));
            owner.m_left.addActionListener(m_rightListHandler);

            owner.m_right_all = new JButton(new ImageIcon(owner.getResource("right_allImage")));
            owner.m_right_all.addActionListener(owner.new AllItemsRight());

            owner.m_left_all = new JButton(new ImageIcon(owner.getResource("left_allImage")));
            owner.m_left_all.addActionListener(owner.new AllItemsLeft());

            JPanel buttons1_p = new JPanel();
            buttons1_p.setLayout(new BoxLayout(buttons1_p, BoxLayout.Y_AXIS));
            buttons1_p.setBorder(new EmptyBorder(10,10,10,10));

            buttons1_p.add(Box.createVerticalGlue());
            buttons1_p.add(owner.m_right);
            buttons1_p.add(Box.createVerticalGlue());
            buttons1_p.add(owner.m_left);
            buttons1_p.add(Box.createVerticalGlue());
            buttons1_p.add(owner.m_right_all);
            buttons1_p.add(Box.createVerticalGlue());
            buttons1_p.add(owner.m_left_all);
            // Hidden by default; only the three-argument DoModal can show it.
            owner.m_left_all.setVisible(false);
            buttons1_p.add(Box.createVerticalGlue());

            JPanel buttons2_p = new JPanel();
            buttons2_p.setLayout(new BorderLayout());
            buttons2_p.add(buttons1_p, BorderLayout.CENTER);

            JPanel southPanel = new JPanel();
            southPanel.setLayout(new GridLayout(1, 2));

            JButton up = new JButton(new ImageIcon(owner.getResource("upImage")));
            up.addActionListener(owner.new MoveItemUp());

            JButton down = new JButton(new ImageIcon(owner.getResource("downImage")));
            down.addActionListener(owner.new MoveItemDown());

            southPanel.add(up);
            southPanel.add(down);

            JPanel tempPanel = new JPanel();
            tempPanel.setLayout(new BorderLayout());
            tempPanel.add(new JPanel(), BorderLayout.NORTH);
            tempPanel.add(southPanel, BorderLayout.SOUTH);
            tempPanel.add(buttons2_p, BorderLayout.CENTER);

            JPanel left_p = new JPanel();
            left_p.setLayout(new BorderLayout());
            left_p.setBorder(new EmptyBorder(10,10,10,10));

            m_leftListLabel = new JLabel(owner.getResourceString("fieldlist.leftlistlabel"));
            left_p.add(m_leftListLabel,BorderLayout.NORTH);

            // Fixed preferred size matching myScrollPane, so both lists get the same 140-wide
            // column whatever their contents.
            JScrollPane jsp = new JScrollPane(owner.leftList) {
               public Dimension getPreferredSize()
               {
                  return new Dimension(140, 40);
               }
            };
            left_p.add(jsp, BorderLayout.CENTER);

            owner.m_sort_left = new JButton(owner.getResourceString("sort_listbox"));
            // The listener keeps the Vector object present now; the move handlers edit that same
            // object, so sorting always works on the current entries.
            owner.m_sort_left.addActionListener(owner.new SortListener(owner.leftList, owner.curLeftValues));

            JPanel sort_left1 = new JPanel();
            sort_left1.setLayout(new BorderLayout());
            sort_left1.add(owner.m_sort_left, BorderLayout.CENTER);

            JPanel sort_p = new JPanel();
            sort_p.setLayout(new BorderLayout());
            sort_p.setBorder(new EmptyBorder(10,10,0,10));
            sort_p.add(sort_left1, BorderLayout.CENTER);

            left_p.add(sort_p, BorderLayout.SOUTH);

            owner.rightListPanel = new JPanel();
            owner.rightListPanel.setLayout(new BorderLayout());

            m_rightListLabel = new JLabel(owner.getResourceString("fieldlist.rightlistlabel"));
            owner.rightListPanel.add(m_rightListLabel,BorderLayout.NORTH);
            owner.rightListPanel.setBorder(new EmptyBorder(10,10,10,10));

            owner.rightScrollPane = new myScrollPane(owner, owner.rightList);
            owner.rightListPanel.add(owner.rightScrollPane, BorderLayout.CENTER);

            owner.m_sort_right = new JButton(owner.getResourceString("sort_listbox"));
            owner.m_sort_right.addActionListener(owner.new SortListener(owner.rightList, owner.curRightValues));

            JPanel sort_right1 = new JPanel();
            sort_right1.setLayout(new BorderLayout());
            sort_right1.add(owner.m_sort_right, BorderLayout.CENTER);

            JPanel sort_p2 = new JPanel();
            sort_p2.setLayout(new BorderLayout());
            sort_p2.setBorder(new EmptyBorder(10,10,0,10));
            sort_p2.add(sort_right1, BorderLayout.CENTER);

            owner.rightListPanel.add(sort_p2, BorderLayout.SOUTH);

            JPanel centerPanel = new JPanel() {
               public Dimension getPreferredSize()
               {
                  return new Dimension(200, 100);
               }
            };

            centerPanel.setLayout(new BorderLayout());
            centerPanel.add(left_p, BorderLayout.WEST);
            centerPanel.add(tempPanel, BorderLayout.CENTER);
            centerPanel.add(owner.rightListPanel, BorderLayout.EAST);

            JPanel buttonsPanel = new JPanel();
            buttonsPanel.setBorder(new EmptyBorder(10,0,10,0));
            buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

            m_ok = new JButton(owner.getResourceString("okLabel"));
            m_ok.addActionListener(owner.new OkListener());

            m_cancel = new JButton(owner.getResourceString("cancelLabel"));
            m_cancel.addActionListener(owner.new CancelListener());

            Dimension dim = m_cancel.getPreferredSize();
            m_ok.setPreferredSize(dim);

            buttonsPanel.add(Box.createHorizontalGlue());
            buttonsPanel.add(m_ok);
            // Makes OK the default button, so Enter triggers it through the root pane as well as
            // through keyPressed.
            getRootPane().setDefaultButton(m_ok);

            buttonsPanel.add(Box.createHorizontalGlue());
            buttonsPanel.add(m_cancel);
            buttonsPanel.add(Box.createHorizontalGlue());

            contentPane = (JPanel)this.getContentPane();
            contentPane.setLayout(new BorderLayout());
            contentPane.add(centerPanel, BorderLayout.CENTER);

            contentPane.add(new JPanel() {
               public Dimension getPreferredSize()
               {
                  return new Dimension(400, 20);
               }
            }, BorderLayout.NORTH);

            contentPane.add(buttonsPanel, BorderLayout.SOUTH);
            contentPane.add(new JPanel(), BorderLayout.WEST);
            contentPane.add(new JPanel(), BorderLayout.EAST);

            addKeyListener(this);

            // Mnemonics on the labels work through setLabelFor, which passes focus to the matching
            // list and in turn reaches focusGained.
            owner.m_sort_left.setMnemonic('S');
            owner.m_sort_right.setMnemonic('r');
            m_leftListLabel.setDisplayedMnemonic('e');
            m_rightListLabel.setDisplayedMnemonic('A');
            m_leftListLabel.setLabelFor(owner.leftList);
            m_rightListLabel.setLabelFor(owner.rightList);
            m_rightListLabel.addFocusListener(this);
            m_leftListLabel.addFocusListener(this);
            owner.leftList.addFocusListener(this);
            owner.rightList.addFocusListener(this);

            // In single-select mode, manual sorting and reordering are hidden, since reorderVector
            // fixes the order of the right list.
            owner.m_sort_right.setVisible(bMultiSelect);
            owner.m_sort_left.setVisible(bMultiSelect);
            up.setVisible(bMultiSelect);
            down.setVisible(bMultiSelect);
            // Sets the initial enabled state of the arrows from the lists' starting sizes.
            owner.updateButtonsStatus();
         }

      /**
       * Whenever a list or its label gains focus, the first row of that list is selected and focus
       * is placed on the list.
       */
      public void focusGained(FocusEvent event) {

            Component compo = event.getComponent();
            if (compo == m_leftListLabel || compo == owner.leftList) {
               owner.leftList.setSelectedIndex(0);
               owner.leftList.requestFocus();
            }
            else if (compo == m_rightListLabel || compo == owner.rightList) {
               owner.rightList.setSelectedIndex(0);
               owner.rightList.requestFocus();
            }
         }

      public void focusLost(FocusEvent event) {
         }

      /**
       * Escape clicks Cancel and Enter clicks OK, so keyboard closing runs the same listeners as
       * the buttons.
       */
      public void keyPressed(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
               m_cancel.doClick();
            else if (event.getKeyCode() == KeyEvent.VK_ENTER)
               m_ok.doClick();
         }

      public void keyReleased(KeyEvent e)
         {
         }

      public void keyTyped(KeyEvent e)
         {
         }

      /**
       * Forwards the flag to the shared SelectedItemsLeft handler behind the single left arrow.
       */
      public void setAllowEmptyRightList(boolean bAllowEmptyRightList) {
         m_rightListHandler.setAllowEmptyRightList(bAllowEmptyRightList);
         }
   }

   /**
    * Closes the dialog and records OK; DoModal reads OKpressed once show() returns.
    */
   private class OkListener implements ActionListener {

      OkListener() {
      }

      public void actionPerformed(ActionEvent event) {
         dialog.removeAll();
         dialog.dispose();
         OKpressed=true;
         isActive = false;
      }
   }

   /**
    * Closes the dialog and records cancel; the vectors keep any moves already made, since edits
    * are applied in place.
    */
   private class CancelListener implements ActionListener {

      CancelListener() {
      }

      public void actionPerformed(ActionEvent event) {

         dialog.dispose();
         OKpressed=false;
         isActive = false;
      }
   }

   /**
    * Scroll pane with a fixed 140x40 preferred size, used for the right list so its width does not
    * follow its contents.
    */
   static class myScrollPane extends JScrollPane {
      private final FieldList owner;

      public myScrollPane(FieldList fl, Component g) {
         super(g);
         owner = fl;
      }

      public Dimension getPreferredSize() {
         return new Dimension(140, 40);
      }
   }

   /**
    * Static listener holding its FieldList explicitly; on the close box it clears isActive and
    * leaves OKpressed unchanged.
    */
   private static class dialogClosed extends WindowAdapter {
      private final FieldList owner;

      dialogClosed(FieldList fl) {
         owner = fl;
      }

      public void windowClosing(WindowEvent event) {
         owner.isActive = false;
      }
   }

   /**
    * Sorts the given list's Vector with SortVector, then refills the same Vector object so other
    * handlers holding it see the sorted order.
    */
   private class SortListener implements ActionListener {
      private JList list;
      private Vector data;
      public SortListener(JList list, Vector data) {
         this.list = list;
         this.data = data;
      }

      public void actionPerformed(ActionEvent event) {
         SortVector tmpData = new SortVector();
         for (int i=0; i<data.size(); ++i)
            tmpData.addElement(data.elementAt(i));
         tmpData.sort();
         data.removeAllElements();
         for (int i=0; i<tmpData.size(); ++i)
            data.addElement(tmpData.elementAt(i));

         list.setListData(data);
         list.validate();
         list.repaint();
      }
   }
}
