package com.cyrerix.util;

import java.util.EventListener;

/**
 * Listener notified when an MRUList changes.
*/

public interface MRUListenerI extends EventListener {

    /**
     * Called after the content or capacity of the given list has changed.
     */
    public void update(MRUList list);

}
