/*
 * Stand-in for the jHelp help index (outside code that can't be had): a
 * frame listing the keywords of an index file read from a jar. Each line of
 * the index is "keyword=page.html[#anchor]"; choosing a keyword shows its
 * page in the help frame.
 */
package jHelp;

import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class htmlHelpIndexFrame extends JFrame {
    private Vector keywords = new Vector();
    private Vector pages = new Vector();
    private htmlHelpFrame frame;
    private JList list;

    public htmlHelpIndexFrame(String title, String indexFile, Frame owner, htmlHelpFrame frame, String jarFile) {
        super(title);
        this.frame = frame;
        ClassLoader loader = owner != null ? owner.getClass().getClassLoader() : htmlHelpIndexFrame.class.getClassLoader();
        URL url = htmlHelpFrame.findResource(jarFile, indexFile, loader);
        if (url != null) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        keywords.addElement(line.substring(0, eq).trim());
                        pages.addElement(line.substring(eq + 1).trim());
                    }
                }
            } catch (IOException ex) {
                System.err.println(ex);
            }
        }
        list = new JList(keywords);
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    showSelected();
                }
            }
        });
        list.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    showSelected();
                }
            }
        });
        getContentPane().add(new JScrollPane(list));
        setSize(250, 400);
    }

    private void showSelected() {
        int i = list.getSelectedIndex();
        if (i >= 0) {
            frame.show((String) pages.elementAt(i));
        }
    }
}
