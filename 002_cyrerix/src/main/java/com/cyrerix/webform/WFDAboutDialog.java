package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

//===========================================================================
/**
 *
 * WebForm About dialog
 *
 */


public class WFDAboutDialog
   extends JDialog
   implements ActionListener, MouseListener, Runnable
{
   private JList m_cCookieList;
   private JButton m_cOKButton;
   private ImageContainer comp;
   private JLabel m_cReleaseNo;
   private JLabel m_cCopyRight;
   private boolean m_bEnableEasterEgg;
   private Thread m_cEasterEggThread;

   /**
    * Role headings, each followed by their entries, padded with blank rows at both ends so blank
    * rows separate the last entry from the first as the list wraps round.
    */
   String[] strArrNames = new String[] {
      " ",
      " ",
      " ",
      " ",
      " ",
      " ",
      "DEVELOPMENT MANAGER:",                   "Morgan Hale",
      " ",
      "PROJECT LEADER:",                        "Priya Venn",
      " ",
      "PRODUCT DEVELOPEMENT MANAGER:",          "Claire Dumont",
      " ",
      "DEVELOPERS:",
      "Tomas Reyel",
      "Omar Bisset",
      "Ravi Koppel",
      "Lionel Stark",
      "Arun Mehrotra",
      "Owen Tarrant",
      "Sami Khoury",
      "Karim Nader",
      "Minh Tran",
      "Wei Zhou",
      "Nitin Joshi",
      "Deepak Rao",
      "Glen Harwood",
      "Luc Bernier",
      " ",
      "QA MANAGER:",                            "Paul Grimaldi",
      " ",
      "QUALITY ASSURANCE:",
      "Tony Lam",
      "Pierre Lemay",
      "Neil Fraser",
      "Diane Ashby",
      "Ivan Petrov",
      "Eric Huang",
      "Wade Colton",
      "Roy Fenwick",
      "Felix Ng",
      "Yusuf Patel",
      " ",
      "GRAPHICS:",
      "Hugo Brandt",
      "Martin Doyle",
      " ",
      "DOCUMENTATION:",
      "Sylvie Moreau",
      "Alan Porter",
      "Simon Reed",

      " ",
      " ",
      " ",
      " "
   };

   /**
    * Work arrays of the same length: currNames holds the current rotation and tmpNames receives
    * the next one.
    */
   String[] tmpNames = new String[strArrNames.length];
   String[] currNames = new String[strArrNames.length];

   public static String COPYRIGHT = "Copyright \u00a9 1998-1999 Acme Soft Inc. and Acme Soft Ltd. All rights reserved.";
   public static String BUILD_NO = "Program release: 1.00.367";

   public WFDAboutDialog(Frame frame, String title, boolean modal)
   {
      super(frame, title, modal);
      System.arraycopy(strArrNames,0,currNames,0,strArrNames.length);

      m_cCookieList = new JList(strArrNames);
      m_cCookieList.setBackground(Color.black);
      m_cCookieList.setForeground(Color.green);
      m_cCookieList.setFont(new Font(m_cCookieList.getFont().getName(), Font.BOLD | Font.ITALIC, m_cCookieList.getFont().getSize()+5));

      m_cOKButton = new JButton("Close");
      m_cOKButton.addActionListener(this);
      m_cCopyRight  = new JLabel(COPYRIGHT);
      m_cReleaseNo = new JLabel(BUILD_NO);

      // Same bounds as the image, so once shown the list covers it.
      m_cCookieList.setBounds(5, 5, 500, 185);
      m_cCookieList.setVisible(false);

      m_cOKButton.setBounds(515, 5, 70, 30);
      m_cReleaseNo.setBounds(180, 195, 475, 20);
      m_cCopyRight.setBounds(5, 215, 525, 20);

      getContentPane().setLayout(null);

      getContentPane().add(m_cCookieList);
      getContentPane().add(m_cOKButton);
      getContentPane().add(m_cReleaseNo);
      getContentPane().add(m_cCopyRight);

      // Resolved relative to this class's package; the image is added only when found, but the
      // mouse listener is attached either way.
      URL url = getClass().getResource("images/aboutweb.jpg");
      comp = new ImageContainer(url);
      comp.setBorder(new EtchedBorder());
      comp.addMouseListener(this);
      if (url != null) {
         getContentPane().add(comp);
         comp.setBounds(5, 5, 500, 185);
      }

      m_bEnableEasterEgg = false;

      try
      {
         // Any value other than the system marker is used as a look-and-feel class name; a load
         // failure is reported through Manager.output with the exception as argument.
         if (Manager.getLookAndFeel().compareTo("(System's Look & Feel)")!=0)
            UIManager.setLookAndFeel(Manager.getLookAndFeel());
         else
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      }
      catch (Exception e)
      {
         Object [] arrStr = { e };
         Manager.output.appendLocalized("manager_errorLoadingLF", arrStr);
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == m_cOKButton)
      {
         // Clears the thread reference before the dialog is hidden and disposed.
         m_cEasterEggThread = null;
         setVisible(false);
         dispose();
      }
   }

   public void mouseClicked(MouseEvent e)
   {
      // Coordinates are relative to the image, because the listener is registered on that
      // component.
      int xpos = e.getX();
      int ypos = e.getY();
      // a click in the top left corner arms the credits list
      if (xpos>1 && xpos<26 && ypos>1 && ypos<15)
      {
         m_bEnableEasterEgg = true;
         return;
      }
      // a following click in the bottom left corner shows it
      if (xpos>1 && xpos<26 && ypos>174 && ypos<182)
      {
         // An unarmed click here does nothing; the flag is reset after the list starts, so showing
         // it again needs another top-left click first.
         if (m_bEnableEasterEgg)
         {
            m_cCookieList.setVisible(true);
            m_cEasterEggThread = new Thread(this);
            m_cEasterEggThread.start();
            m_bEnableEasterEgg = false;
         }
         return;
      }


   }

   public void mouseEntered(MouseEvent e)
   {
   }

   public void mouseExited(MouseEvent e)
   {
   }

   public void mousePressed(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   public void run()
   {
      while (true)
      {
         updateCookieList();
         try
         {
            // sleep is static on Thread, so this pauses the running thread whatever the field
            // holds.
            m_cEasterEggThread.sleep(400);
         }
         catch (InterruptedException e)
         {
         }
      }
   }

   private void updateCookieList()
   {
      // Rotates left by one: ["A","B","C"] becomes ["B","C","A"]. That result is copied back into
      // currNames and shown, so the list scrolls up one line per call.
      System.arraycopy(currNames,1,tmpNames,0,currNames.length-1);
      tmpNames[currNames.length-1] = currNames[0];
      System.arraycopy(tmpNames,0,currNames,0,tmpNames.length);
      m_cCookieList.setListData(tmpNames);
      m_cCookieList.repaint();
   }
}
