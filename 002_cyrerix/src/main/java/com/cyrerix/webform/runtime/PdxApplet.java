package com.cyrerix.webform.runtime;

import com.cyrerix.beans.database.dbui.FeedbackEvent;
import com.cyrerix.beans.database.dbui.FeedbackListener;
import com.cyrerix.util.BeanInputStream;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Applet version of the runtime -- the design file is named by the
 * parameter with key "data-file" and is loaded as a resource.
 *
 * The applet takes the feedback from BeanInputStream and displays
 * it in its own message window.
 */
public class PdxApplet extends JApplet implements Runnable {
    /**
     *  Debug switch, off in deployment.
     */
    private static final boolean DEBUG = false;

    /**
     *  Text-area to display loading-message.
     */
    private JTextArea messageWindow;

    /**
     * Look-and-feel name in the design file that means the system's
     * look and feel.
     */
    public static final String LOCAL_LOOK_AND_FEEL = "(System's Look & Feel)"; 

    /**
     * Set the user interface look-and-feel -- use the system's default
     */
    public void init() {
	// Failure to set the look and feel is ignored, leaving the default in place.
	try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());    
	    SwingUtilities.updateComponentTreeUI(this);
	} catch(Exception e) {}

      	// The message window must exist before setMessage is called, including from the loader
      	// thread.
      	messageWindow = new JTextArea(); // Loading message window
      	Container c = getContentPane();
    	c.setLayout(new BorderLayout());
    	c.add(new JScrollPane(messageWindow), BorderLayout.CENTER);

	// Loading runs off the applet's init thread, so the message shows while the form loads.
	setMessage("Loading - Please wait...");

	// Load the form on a separate thread
	new Thread(this, "PdxApplet-Loader").start();
    }

    /**
     * So that these applets can't be serialized
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Blocks serialization entirely; both directions throw NotSerializableException.
        throw new NotSerializableException(getClass().getName());
    }

    /**
     * So that these applets can't be serialized
     */
    private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException {
        throw new NotSerializableException(getClass().getName());
    }

    /**
     * Reads and displays the bean
     */
    public void run() {
            // Every feedback message is added to the message window; errors are also shown in a
            // dialog first.
            FeedbackListener fl = new FeedbackListener() {
                public void gotFeedback(FeedbackEvent e) {
                    if(e.isError())
                        JOptionPane.showMessageDialog(PdxApplet.this, e.getFeedbackString(), "Error", JOptionPane.ERROR_MESSAGE);

	            setMessage(e.getFeedbackString());
                }
            };

            ClassLoader cl = getClass().getClassLoader();
            String filename = getParameter("data-file");
            try {
                InputStream in;
                // A null class loader means the bootstrap loader, so the system resource lookup is
                // used instead.
                if(cl != null)
                    in = cl.getResourceAsStream(filename);
                else
                    in = ClassLoader.getSystemResourceAsStream(filename);

                // If the resource is not found, in is null and the read below fails; the error
                // goes to the message window.
                BeanInputStream bis = new BeanInputStream(in, fl);

		// The stream is read in a fixed order: the look-and-feel name first, then the root
		// component.
		try {
		    // The design file starts with the look-and-feel class name.
		    String lf = (String) bis.readBean();
		    // The marker keeps the system look and feel set in init()
		    if(!LOCAL_LOOK_AND_FEEL.equals(lf)) { 
			// A look and feel that cannot be set is ignored, keeping the system one.
			try {
			    UIManager.setLookAndFeel(lf);
			    SwingUtilities.updateComponentTreeUI(this);
			} catch(Exception e) {}
		    }

                    // A second object that is not a Component makes the cast throw, which is
                    // reported as an error message.
                    Component c = (Component) bis.readBean();

                    // Swap in the loaded component on the event thread
		    SwingUtilities.invokeLater(new Runnable() {
			    // Runs on the event thread; c is effectively final, so the anonymous class can
			    // capture it.
			    public void run() {
				synchronized(getTreeLock()) {
				    Container pane = getContentPane();
				    // Removing the message window's scroll pane leaves the loaded component as the
				    // only content.
				    pane.removeAll();
				    if(!(pane.getLayout() instanceof BorderLayout))
					pane.setLayout(new BorderLayout());
				    pane.add(c, BorderLayout.CENTER);
				    pane.validate();
				    repaint(); 
				}
			    }
			}); 
                } finally {
		    // Closes the stream even if reading or casting fails.
		    bis.close();
                }
            } catch(Exception e2) {
		// The loader thread's failures end up here, including a null filename or a missing
		// resource.
		setMessage("Error: " + e2.getMessage());
            }
    }

    /**
     * Writes messages to the message window
     * @param msg text message to display in a text-area
     */
    public void setMessage(String msg) {
	// Appends rather than replaces, so the window keeps a log of every message.
	messageWindow.append(msg + '\n');
    }
}
