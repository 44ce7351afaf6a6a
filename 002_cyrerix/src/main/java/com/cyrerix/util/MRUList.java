package com.cyrerix.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * This class is used to internally manage a MRU list.
 * <BR> This class provides ordered tables operations.
 * <BR><BR> This class uses an internal array (of Objects) where objects
 * are inserted in first position when they are added.
 * It is considered that the list is ordered by most-recently-used objects.
 * <BR> If the capacity of the list is reached,
 * when objects are added the least-recently-used one are destroyed.
 * <BR>
 */
public class MRUList implements Serializable {
	/**
	 * EventListenerList serializes only the listeners that are themselves Serializable.
	 */
	protected  EventListenerList listeners = new EventListenerList();
    static final long serialVersionUID = 3013109575833956104L;
    /**
     * The maximum number of choices in the list (static constant):
     */
	public final static int MAX = 9;
	/**
     * The minimum number of choice in the list (static constant):
     */
	public final static int MIN = 1;

	// The List (the ordered list of choices):
	private Vector _data;
	// The capacity (the maximum number of available choices)
	private int _capacity;
    /**
     * Loaded lazily by name and shared by all instances. Concurrent first use can only store the
     * same Class twice.
     */
    static  Class mruListenerClass;

	/**
	 * This constructor defines a maximum of <code>maximum</code> choices.
	 * <BR> <code>IllegalArgumentException</code> is thrown when
	 * <code>maximum</code> is less than one.
	 */
	public MRUList(int max) {
		super();
		if (max < MIN)
			throw new IllegalArgumentException();
		_capacity= max;
		// One extra slot, because addImpl inserts before trimming and the size briefly reaches
		// capacity + 1.
		_data = new Vector(_capacity + 1);
	}

	/**
	 * Inserts a new object in the list at the given index. 
	 * This method provides this list with ordered list operations.
	 * The object should not be duplicated in the list.
	 * If it is already present, the existing occurrence is moved to the given index.
	 * @param index the index from which the object is inserted.
	 * @param obj an Object to be inserted.
	 */
	public synchronized void add(int index, Object obj) {
		addImpl(index, obj);
	}

	/**
	 * Adds a new object in the list. 
	 * The rule used to insert the object is the most-recently-used strategy.
	 * The object should not be duplicated in the list.
	 * If it is already present, the existing occurrence is moved to the front.
	 *
	 * @param obj an Object to be added.
	 */
	public synchronized  void add(Object obj) {
		addImpl(0, obj);   
	}

	protected void addImpl(int index, Object obj) {
		// Null is rejected here, but setElementAt and setSize can still put nulls in the list,
		// which equals handles.
		if (obj == null)
			throw new NullPointerException();

		int value = findObject(obj);
		if ( value < 0 ) 
		{
			// Example: capacity 3 with [a,b,c]; add(d) gives [d,a,b,c] and then [d,a,b]. Inserting
			// at index capacity on a full list drops the new object itself, yet still fires an
			// update. An index larger than the size throws from Vector.
			_data.insertElementAt(obj, index);
			if (_data.size() > _capacity)
				_data.removeElementAt(_capacity);
			fireUpdateEvent();
		}
		else
		{		
			// The index applies after removal, and the size is unchanged, so nothing is trimmed.
			// Example: add(0,c) on [a,b,c] gives [c,a,b].
			_data.removeElementAt(value);
			_data.insertElementAt(obj, index);
			fireUpdateEvent();
		}
	}	
	
	public void addMRUListener(MRUListenerI l) {
        listeners.add(mruListenerClass != null
            ? mruListenerClass
            : (mruListenerClass = classForName("com.cyrerix.util.MRUListenerI")),
            l);
    }
	static  Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }	
	/**
	 * This method tests if a given object belongs to the list of choices.
	 *
	 * @param o an object which we check for membership in the list.
	 * @return true if the given object belongs to the MRUList.
	 */
	public boolean contains(Object o) {
		return _data.contains(o);
	}

	/**
	 * This method returns a reference to the object that belongs to
	 * the given position in the list.
	 */
	public Object elementAt(int index) {
		return _data.elementAt(index);
	}

	/**
	 * Returns an enumeration of the object of the list.
	 * @return an Enumeration of Objects.
	 */
	public synchronized Enumeration elements() {
		return _data.elements();
	}

	private static boolean equals(Object a, Object b) {
		return (a == b) || ((a != null) && a.equals(b));
	}	
	// This method returns -1 to tell next that the object is not indexed.
	private int findObject(Object value) {
		Vector data = this._data;
		for (int i = 0 ; i < data.size() ; i++)
		{
			if (equals(value, (Object) data.elementAt(i))==true) // compare only objects
				return i; // found in the list
		}
		return -1; // not found in the list
	}

	protected void fireUpdateEvent() {
        Object[] listenerList = listeners.getListenerList();
        // The array stores class and listener pairs, so it steps by 2. Walking backwards notifies
        // the most recently added listener first.
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i]
                == (mruListenerClass != null
                    ? mruListenerClass
                    : (mruListenerClass =
                        classForName("com.cyrerix.util.MRUListenerI")))) {
                ((MRUListenerI) listenerList[i + 1]).update(this);
            }
        }
    }

	/**
	 * This method returns the capacity of the list.
	 *
	 * @return the maximum size of the list.
	 */
	public int getCapacity() {
		return _capacity;
	}
	
	/**
	 * Walks through the elements of the list (debug helper, no output).
	 */
	public synchronized void list() {
		// Has no observable effect.
		for (Enumeration e = elements() ; e.hasMoreElements() ;) {
			e.nextElement();
		}
	}

	public void removeMRUListener(MRUListenerI l) {
        listeners.remove(mruListenerClass != null
            ? mruListenerClass
            : (mruListenerClass = classForName("com.cyrerix.util.MRUListenerI")),
            l);
    }

	/**
	 * This method sets the capacity of the list.
	 */
	public void setCapacity(int newCapacity) {
		if (newCapacity < MIN)
			throw new IllegalArgumentException();

		if (_data.size() > newCapacity)
		{
			// Drops from the tail, so the least recently used entries go first.
			for (int i = _data.size() ; i > newCapacity ; i--)
				_data.removeElementAt(i - 1); // index=i-1
		}
		_capacity = newCapacity;
		fireUpdateEvent();
	}
	public void setElementAt(Object obj, int index) {
		// Bypasses the duplicate check that add applies.
		_data.setElementAt(obj, index);
		fireUpdateEvent();
	}
	public void setSize(int newSize) {
		// Growing pads with nulls and can exceed the capacity; no update event is fired.
		_data.setSize(newSize);
		// To modify the capacity, use setCapacity() methods.
	}
	/**
     * This method returns the size of the list.
     * @return number of choices in the list.
     */
    public int size() {
        return _data.size();
    }
	
}
