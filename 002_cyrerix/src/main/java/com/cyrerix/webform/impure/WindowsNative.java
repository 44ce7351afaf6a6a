package com.cyrerix.webform.impure;

/**
 * This class provides Windows specific native methods for the WebForm Builder.
 * startBrowser launches a browser for the given URL.
 */
public class WindowsNative implements NativeInterfaceI {
    /**
     * Implemented in the native library that the static initializer loads.
     */
    public native boolean startBrowser(String url);

    static {
        // Runs when the class is first initialized; if the library is missing, that fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("corelPdxWFB");
    }
}
