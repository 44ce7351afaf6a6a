package com.cyrerix.pdx.appserver;

import java.io.Serializable;

/**
 * Growable int array addressed by index, where size is the count of slots up to the highest
 * index set.
 */
public class NVector implements Serializable
{
    public static final boolean DEBUG          = false;

    protected int[] m_anElems;  // container list
    /**
     * The size() method reports this value.
     */
    protected int   m_nSize;                        // highest index set so far, plus one
    protected int   m_nCapacityIncrement;           // amount by which to increase the vector's capacity
    protected int   m_nCapacity;  // total number of slots available
    
    protected static final int DEF_CAPACITY          = 10;
    protected static final int DEF_CAPACITY_INCR     = 4;
    protected static final double DEF_CAPACITY_INCR_FACTOR = 0.75;

    /**
    * Zero arg constructor.
    */
    public NVector ()
    {
        m_anElems = new int[DEF_CAPACITY];
        m_nSize = 0;
        m_nCapacityIncrement = DEF_CAPACITY_INCR;
        m_nCapacity = DEF_CAPACITY;
    }
/**
  * Integer initial capacity constructor.
  * @param initialCapacity  the initial capacity of the vector.
  */
    public NVector (int initialCapacity)
    {
        m_anElems = new int[initialCapacity];
        m_nSize = 0;

        m_nCapacity = initialCapacity;

        // The increment is 75% of the initial capacity, e.g. 10 gives 7. A capacity of 1 gives 0,
        // so growth comes only from the overshoot branch.
        m_nCapacityIncrement  = (int)(m_nCapacity * DEF_CAPACITY_INCR_FACTOR);
    }

/**
  * Grows the vector when nCapacity is not below the current capacity.
  * @param nCapacity  the index that has to fit into the vector.
  */
    public void ensureCapacity(int nCapacity)
    {
        // Does the requested index reach the capacity?
        if (nCapacity >= m_nCapacity)
        {
            // Growth is the current capacity plus the increment, or the requested index plus the
            // increment when that is larger. For example, capacity 10 and index 20 give 24.
            int nUsedCapacity = m_nCapacity;

            // Calculate the new capacity,
            // first add on the capacityIncrement to the current one
            nUsedCapacity += m_nCapacityIncrement;

            // Does the requested capacity reach this?
            if (nCapacity >= nUsedCapacity)
            {
                // yes, so set the capacity to the specified capacity,
                // dont forget to add on an extra capacity increment (at least one slot)
                nUsedCapacity = nCapacity + Math.max(m_nCapacityIncrement, 1);
            }

            // Now allocate a new array of the necessary size
            int[] anNewElems  = new int[nUsedCapacity];

            // Now copy elems from the old array to new array
            for (int nIdx = 0; nIdx < m_anElems.length; nIdx++)
            {
                // Copies the whole old array, so new slots start at zero.
                anNewElems [nIdx] = m_anElems [nIdx] ;
            }
            // Delete the old array
            m_anElems = null;
            // Set the new array
            m_anElems = anNewElems;
            // Take note of the new capacity
            m_nCapacity   = nUsedCapacity;
        }
    }
  /**
   * Returns the array of ints.
   * @return the array.
   */
    public int[] getElements ()
    {
        // Returns the backing array itself, which is longer than size() and is replaced whenever
        // the vector grows.
        return (m_anElems);
    }
  
  /**
 * This method sets the value at the index element in the vector
 * @param blongValue  the value to set.
 * @param index  the index to set the value at.
 */
    public void setLongAt (int blongValue, int index) throws Exception
    {
        // The catch only rethrows, so a negative index still throws ArrayIndexOutOfBoundsException
        // to the caller.
        try
        {
            // Ensure the new capacity
            ensureCapacity (index);

            // Update size
            if (index + 1 > m_nSize)
            {
                // Writing lower indices never reduces the size.
                m_nSize = index + 1;
            }

            m_anElems[index] = blongValue;
        }
        catch (Exception exception)
        {
            throw (exception);
        }
    }
    
/**
  * Get the number of elements in the vector.
  * @return the size of the vector (one more than the highest index set, 0 when none is set)
  */
    public int size ()
    {
        int nSize;
        if (m_nSize > 0)
        {
           nSize = m_nSize;
        }
        else
        {
           nSize = 0;
        }
        return (nSize);
    }

    /**
   * This method sets the stored size value of the vector.
   * @param nSize  the new size value.
   */
    public void size (int nSize)
    {
        // Stores the count that size() returns; 0 empties the vector.
        this.m_nSize =  nSize;
    }

}
