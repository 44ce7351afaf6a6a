package com.cyrerix.webform.impure;

/**
 * Base interface for platform-specific native methods.
 */
public interface NativeInterfaceI {
    /**
     * Returns whether the browser was started for the given URL.
     */
    public boolean startBrowser(String url);
}
