package com.cyrerix.pdx.synch;

/**
 * A classic counting semaphore.
 *<p>
 * Example use as a mutex lock:
 * <pre>
 *   CountingSemaphore s = new CountingSemaphore(1);
 *
 *   s.P();
 *   try {
 *     // ... body ...
 *   }
 *   finally { s.V(); }
 * </pre>
 */
public final class CountingSemaphore extends Semaphore {

	/**
	 * Create a semaphore with initial value 0.
	 *<p>
	 * This is equivalent to <code>Semaphore(0)</code>
	 */
	public CountingSemaphore() { super(); }

	/**
	 * Create a semaphore with given initial value
	 * @param initial initial value
	 * @exception IllegalArgumentException if initial less than zero
	 */
	public CountingSemaphore(int initial) {
		// A negative initial value is rejected by the Semaphore constructor.
		super(initial);
	}

}
