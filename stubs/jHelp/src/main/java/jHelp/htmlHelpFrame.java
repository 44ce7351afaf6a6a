/*
 * Stand-in for the jHelp HTML help viewer (outside code that can't be had):
 * a frame that shows help pages read from a jar, following their links.
 * Only the members the designer calls.
 */
package jHelp;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class htmlHelpFrame extends JFrame implements HyperlinkListener {
    private String jarFile;
    private String base = "";
    private ClassLoader loader;
    private JEditorPane pane = new JEditorPane();
    private JButton printButton = new JButton("Print");

    public htmlHelpFrame(Frame owner, String jarFile, int w, int h) {
        this.jarFile = jarFile;
        this.loader = owner != null ? owner.getClass().getClassLoader() : htmlHelpFrame.class.getClassLoader();
        pane.setEditable(false);
        pane.addHyperlinkListener(this);
        printButton.addActionListener(e -> {
            try {
                pane.print();
            } catch (PrinterException ex) {
                System.err.println(ex);
            }
        });
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(printButton);
        getContentPane().add(bar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
        setSize(w, h);
    }

    public void setPrintButtonVisible(boolean visible) {
        printButton.setVisible(visible);
    }

    public void setMaxCache(int max) {
    }

    public void setShowBase(String base) {
        this.base = base;
    }

    /** Loads base + page (an optional #anchor included) and shows the frame. */
    public void show(String page) {
        URL url = findResource(jarFile, base + page, loader);
        if (url == null) {
            pane.setContentType("text/html");
            pane.setText("<html><body>Page not found: " + page + "</body></html>");
        } else {
            showURL(url);
        }
        setTitle(page);
        setVisible(true);
        toFront();
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
            showURL(e.getURL());
        }
    }

    private void showURL(URL url) {
        try {
            pane.setPage(url);
        } catch (IOException ex) {
            pane.setContentType("text/html");
            pane.setText("<html><body>" + ex + "</body></html>");
        }
    }

    /**
     * The URL of path (optionally followed by #anchor) inside jarFile; when
     * that jar is missing, the resource from the class loader.
     */
    static URL findResource(String jarFile, String path, ClassLoader loader) {
        String anchor = "";
        int hash = path.indexOf('#');
        if (hash >= 0) {
            anchor = path.substring(hash);
            path = path.substring(0, hash);
        }
        try {
            File jar = new File(jarFile);
            URL url;
            if (jar.isFile()) {
                url = new URL("jar:" + jar.getAbsoluteFile().toURI() + "!/" + path);
            } else {
                url = loader.getResource(path);
                if (url == null) {
                    return null;
                }
            }
            return new URL(url.toExternalForm() + anchor);
        } catch (MalformedURLException ex) {
            return null;
        }
    }
}
