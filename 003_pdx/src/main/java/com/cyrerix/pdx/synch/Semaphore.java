package com.cyrerix.pdx.synch;

/**
 * Techniques for implementing Semaphores.
 * Values may be positive, zero, or negative.
 */
public abstract class Semaphore {

	/**
	 * The current value. Initialized to zero (use subclass constructors
	 * to set otherwise).
	 */
	protected int value = 0;

	/** Wakeups granted by V and not yet taken by a waiting thread. */
	private int wakeups = 0;

	/**
	 * Create a semaphore with given initial value. Call only from
	 * subclasses. Else enforces nonnegativity. 
	 * @param initial initial value
	 * @exception IllegalArgumentException if initial less than zero
	 */
	protected Semaphore(int initial) {
		if (initial < 0) throw new IllegalArgumentException("initial<0");
		value = initial;
	}

	/** Create a semaphore with initial value 0. */
	protected Semaphore() { value = 0; }

	/**
	 * Wait until value is positive, then decrement value.
	 * Upon return, value is guaranteed to have been positive, and now one less.
	 * Notice that there is NO guarantee that no other P's have been processed
	 * between the time that this V completes and return occurs.
	 */
	public final synchronized void P() {
		// The count drops before any wait, so a negative value is the number of threads waiting.
		--value;
		if (value < 0) {
			while (true) {
				try { 
					// Only a wakeup granted by a V releases this waiter; any other return from
					// wait is ignored.
					while (wakeups == 0) wait();
					--wakeups;
					return;
				}
				catch (InterruptedException ex) { 
					System.err.println("Semaphore.P(): InterruptedException, wait again");
					// After an interrupt, a pending wakeup means a V already released this
					// waiter.
					if (wakeups > 0) { --wakeups; return; } // don't care; we are OK
					// retry if was tickled too soon (when value set to zero by V.
				}
			}
		}
	}

	/**
	 * Increment value, and if previously negative, awaken a P.
	 */
	public final synchronized void V() {
		// A value still at or below zero after the increment means a thread was waiting.
		++value;
		if (value <= 0) {
			++wakeups;
			notify();
		}
	}
	
	/**
	 * Just like a P, except it is interruptible.
	 * If interrupted, an InterruptedException is thrown.
	 */
	public final synchronized void interruptibleP() throws InterruptedException {
		--value;
		if (value < 0) {
			try { 
				while (wakeups == 0) wait();
				--wakeups;
			}
			catch (InterruptedException ex) { 
				System.err.println("Semaphore.interruptibleP(): InterruptedException");
				if (wakeups > 0) { --wakeups; Thread.currentThread().interrupt(); return; }
				// The waiter is removed from the count, because no V will release it now.
				++value; 
				throw ex;   // pass back up
			}
		}
	}

	/**
	 * Reset the value to a given value, but only if no other threads
	 * are currently waiting in a P, else always throwing WouldBlockException
	 * @param newValue new initial value
	 */
	public final synchronized void reset(int newValue)
	throws WouldBlockException {
		// A negative value means threads are waiting in P, so overwriting the count would lose
		// them.
		if (value < 0)
			throw new WouldBlockException();
		value = newValue;
	}


	/** 
	 * @return value converted to String
	 */
	public final synchronized String toString() {
		return String.valueOf(value);
	}
	
	/**
	 * Check if a P would block, and if not perform p.
	 * Upon return from this method, it is guaranteed
	 * that the synchronization operation succeeded
	 * @exception WouldBlockException if P would block
	 */
	 public final synchronized void tryP() throws WouldBlockException
	{
		// P runs only when the value is positive, so it never waits here. The monitor is
		// reentrant.
		if ( value>0 ){
			P();
			return;
		}
		else {
			throw new WouldBlockException();
		}
	}

	/**
	 * @return the current value of the semaphore.
	 *  The value does not necessarily imply anything
	 *  about whether or not a P would block. Since
	 *  semaphores are based on a `deferred-V' technique,
	 *  a zero or negative value does not necessarily
	 *  imply that a P would block. However, a positive
	 *  value does not necessarily imply that any P
	 *  would proceed, unless you use tryP().
	 */
	public final synchronized int value() { return value; }

	/** for internal use during debugging */	
	public final boolean DEBUG = false;		
}
