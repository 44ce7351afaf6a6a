package com.cyrerix.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A Vector with bulk-append, set-difference and in-place sort helpers. Every public mutator shown
 * holds this vector's monitor.
 */
public class CVector extends Vector
{
    /**
     * Constructs an empty vector so that its internal data array
     * is allocated to size <tt>10</tt> and its standard capacity
     * increment is zero.
     */
    public CVector()
	{
        super();
    }

    /**
     * Constructs an empty vector with the specified initial capacity and
     * with its capacity increment equal to zero.
     *
     * @param   initialCapacity   the initial capacity of the vector.
     */
    public CVector( int initialCapacity )
	{
        super( initialCapacity );
    }

    /**
     * Constructs an empty vector with the specified initial capacity and
     * capacity increment.
     *
     * @param   initialCapacity   the initial capacity of the vector.
     * @param   capacityIncrement the amount by which to increase the
     *                            size of the vector when an add operation
     *                            does not fit in the current vector capacity.
     */
    public CVector( int initialCapacity, int capacityIncrement ) {
        super( initialCapacity, capacityIncrement );
    }

    /**
     * Appends the elements of the specified Enumeration to the current vector.
     *
     * @param enumeration the elements to append
     */
    public synchronized void addElements(Enumeration enumeration)
    {
		while( enumeration.hasMoreElements() )
			addElement( enumeration.nextElement() );
	}

	
    public void addElements( Vector  vector )
    {
        // Locks the source so its size and contents cannot change between sizing the array and
        // copying into it.
        Object[] arr;
        synchronized ( vector ) {
            arr = new Object[vector.size()];
            vector.copyInto( arr );
        }
        // This runs after the source's lock is released, and the array overload then takes
        // this vector's lock.
        addElements( arr );
    }


    /**
     * @internal
     * Appends an array of elements to the vector.
     *
     */
    public synchronized void addElements( Object[] array )
    {
        synchronized ( array ) {
            int arrayLen = array.length;
            // Grows the storage once for the whole batch, so the loop below never reallocates.
            ensureCapacity( elementCount + arrayLen );
            for ( int i = 0; i < arrayLen; i++ )
                addElement( array[i] );
        }
    }


    /**
     * Removes from a copy of the current Vector all the elements of the specified Enumeration,
     * and returns the remaining ones.
     *
     * @param enumeration the elements to take off
     * @return the remainder of the current vector after the removal of the specified elements
     */
    public synchronized CVector difference( Enumeration enumeration )
    {
        // The remaining elements
        CVector diffVector = (CVector) clone();
        // removeElement drops only the first match, so each enumerated value removes one
        // occurrence, and a value seen twice removes two.
        while ( enumeration.hasMoreElements() )
            diffVector.removeElement( enumeration.nextElement() );
        return diffVector;
    }


    public synchronized CVector difference( Vector otherVector )
    {
        // The remaining elements
        CVector diffVector = new CVector( size() );
        // Walks from the end, so the result holds the kept elements in reverse order. Every
        // occurrence that is absent from otherVector is kept.
        for ( int j=size()-1; j>=0; j-- ) {
			Object testObj = elementData[j];
            if ( !otherVector.contains( testObj ) )
                diffVector.addElement( testObj );
        }
		return diffVector;
    }


	 /**
	  * Sort the vector
	  *
	  * @param comparator an object comparator
	  */
    public synchronized void sort( ComparableI comparator )
    {
        // An empty vector gives right = -1, which the base case below returns on at once.
        unSynchronizedSort( comparator, 0, elementCount - 1 );
    }


    /**
     * Quicksort on elementData using the last element of the range as the pivot. Callers must hold
     * this vector's lock.
     */
    protected void unSynchronizedSort( ComparableI comparator, int left, int right )
    {
        Object temp = null;
        int len = elementCount;
        int i, j, partition;

        if ( right <= left )
			return;

		partition = right;
        for ( i = left - 1, j = right;; ) {
            /* Move from the left and find an element not smaller than the partition. */
            while ( ( ++i != len ) &&
					( comparator.isSmaller( elementData[i], elementData[partition] ) ) )
				;

            /* Move from the right and find an element not greater than the partition. */
            while ( ( --j != -1 ) &&
					( comparator.isGreater( elementData[j], elementData[partition] ) ) )
				;

            // Swaps only a pair found out of place on both sides. Once the scans cross, the loop
            // ends.
            if ( ( i < j ) && ( i <= len ) && ( j >= 0 ) ) {
                temp = elementData[i];
                elementData[i] = elementData[j];
                elementData[j] = temp;
            }
            if ( i >= j )
				break;
        }
        // Moves the pivot into slot i, its final sorted position, before recursing on each side.
        if ( i <= len ) {
            temp = elementData[i];
            elementData[i] = elementData[right];
            elementData[right] = temp;
        }

        unSynchronizedSort( comparator, left, i - 1 );
        unSynchronizedSort( comparator, i + 1, right );
    }
}
