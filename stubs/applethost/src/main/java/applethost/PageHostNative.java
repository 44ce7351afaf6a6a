/*
 * Stand-in for the designer's native browser launcher on hosts other than Windows:
 * "starts the browser" by running the page in the applet host stand-in (PageHost)
 * in a JVM of its own. Loaded by name from the designer's View in Browser task.
 */
package applethost;

import com.cyrerix.webform.impure.NativeInterfaceI;

import java.io.IOException;

public class PageHostNative implements NativeInterfaceI {
    public boolean startBrowser(String url) {
        try {
            PageHost.launch(url);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
