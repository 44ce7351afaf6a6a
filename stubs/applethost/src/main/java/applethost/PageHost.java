/*
 * Stand-in for a web browser with a Java applet plug-in (a host that can't be had):
 * reads a published page (its OBJECT/EMBED/APPLET tag and PARAM values), loads the
 * applet from the page's archive jars and runs it in a window.
 * Usage: java -cp <this jar> applethost.PageHost <page file or file: URL>
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

public class PageHost implements AppletStub, AppletContext {
    private static final Pattern TAG = Pattern.compile("<(object|embed|applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    private final URL page;
    private final Map params = new HashMap();
    private final JFrame frame;
    private final Applet applet;
    private boolean active;

    /** Reads the page and shows its applet in a new window. */
    public PageHost(URL page) throws Exception {
        this.page = page;
        readPage();
        String code = param("code");
        if (code.endsWith(".class"))
            code = code.substring(0, code.length() - 6);
        int width = Integer.parseInt(param("width"));
        int height = Integer.parseInt(param("height"));

        // the applet's classes come only from the page's jars, as in a browser
        StringTokenizer tokens = new StringTokenizer(param("archive"), ", ");
        URL[] urls = new URL[tokens.countTokens()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = new URL(page, tokens.nextToken());
            urls[i].openStream().close(); // a missing jar fails here
        }
        ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        applet = (Applet) Class.forName(code, true, loader).getDeclaredConstructor().newInstance();
        applet.setStub(this);

        frame = new JFrame(page.toString());
        frame.getContentPane().add(applet);
        frame.addNotify();
        appletResize(width, height);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        // threads the applet starts in init see its class loader as their context loader
        ClassLoader caller = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            applet.init();
        } finally {
            Thread.currentThread().setContextClassLoader(caller);
        }
        frame.setVisible(true);
        active = true;
        applet.start();
    }

    public static void main(String[] args) {
        try {
            PageHost host = new PageHost(toURL(args[0]));
            host.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } catch (Exception e) {
            System.err.println("Cannot run the applet of " + (args.length > 0 ? args[0] : "(no page given)") + ": " + e);
            System.exit(1);
        }
    }

    /** Starts a new host process for the page, as a browser window of its own. */
    public static Process launch(String page) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String cp;
        try {
            cp = new File(PageHost.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
        return new ProcessBuilder(java, "-cp", cp, PageHost.class.getName(), page).inheritIO().start();
    }

    static URL toURL(String page) throws IOException {
        return page.indexOf(":/") > 1 ? new URL(page) : new File(page).toURI().toURL();
    }

    /** PARAM name/value pairs first, then the attributes of the applet's tags. */
    private void readPage() throws IOException {
        Matcher tag = TAG.matcher(read(page));
        Map attrs = new HashMap();
        while (tag.find()) {
            Map values = new HashMap();
            Matcher attr = ATTR.matcher(tag.group(2));
            while (attr.find()) {
                String value = attr.group(2) != null ? attr.group(2) : attr.group(3) != null ? attr.group(3) : attr.group(4);
                values.put(attr.group(1).toLowerCase(), value);
            }
            if (tag.group(1).equalsIgnoreCase("param")) {
                if (values.get("name") != null)
                    params.put(((String) values.get("name")).toLowerCase(), values.get("value"));
            } else {
                for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
                    Map.Entry e = (Map.Entry) i.next();
                    if (!attrs.containsKey(e.getKey()))
                        attrs.put(e.getKey(), e.getValue());
                }
            }
        }
        for (Iterator i = attrs.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            if (!params.containsKey(e.getKey()))
                params.put(e.getKey(), e.getValue());
        }
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private String param(String name) throws IOException {
        String value = getParameter(name);
        if (value == null)
            throw new IOException("the page has no " + name);
        return value;
    }

    public JFrame getFrame() {
        return frame;
    }

    public Applet getApplet() {
        return applet;
    }

    /** Stops and destroys the applet and closes its window. */
    public void close() {
        active = false;
        applet.stop();
        applet.destroy();
        frame.dispose();
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return page;
    }

    public URL getCodeBase() {
        try {
            return new URL(page, ".");
        } catch (IOException e) {
            return page;
        }
    }

    public String getParameter(String name) {
        return (String) params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        Insets in = frame.getInsets();
        frame.setSize(width + in.left + in.right, height + in.top + in.bottom);
        frame.validate();
    }

    // AppletContext: pages that carry an applet open in a new host, others are printed

    public void showDocument(URL url, String target) {
        try {
            if (TAG.matcher(read(url)).find()) {
                launch(url.toString());
                return;
            }
        } catch (IOException e) {
        }
        // Pages without an applet tag, and pages that cannot be read, are only printed here. A
        // browser would display them in the target frame.
        System.out.println("showDocument: " + url + (target != null ? " (" + target + ")" : ""));
    }

    public void showDocument(URL url) {
        showDocument(url, null);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Applet getApplet(String name) {
        // Returns null for every name, even the applet's own. In a browser, AppletContext returns
        // the applet on the page whose name attribute matches.
        return null;
    }

    public Enumeration getApplets() {
        return Collections.enumeration(Collections.singleton(applet));
    }

    public void showStatus(String status) {
        // Prints to standard output, whereas a browser shows the string in its status window.
        System.out.println(status);
    }

    /**
     * The key and stream are ignored, so getStream always gives null and getStreamKeys gives no
     * keys. A browser's AppletContext keeps the stream under its key and returns it from
     * getStream.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return Collections.emptyIterator();
    }
}
