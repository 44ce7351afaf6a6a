package com.cyrerix.pdx.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Circular queue.
 * Internally, the queue is array-based.
 * The constructors initialize the queue.
 * Elements are removed from the front. 
 * When the FIFO operations addToEnd and getFromFront are needed, 
 * they should appear only in synchronized methods. 
 * <p>
 *
 * <B>Programmer notes.</B>
 * Empty queues and a full queues are distinguished 
 * by having the back pointer one past the front pointer.
 * Elements are added to the rear via the closed accessor, addToEnd.
 *
 */

public class CirQueue {
        /**
         * The array has one more slot than the number of elements the queue can hold.
         */
        protected Object m_Elements[];  // the elements
        /**
         * This index is the empty slot just before the first element, not the first element
         * itself.
         */
        private   int m_nFront ;         // the first element
        private   int m_nBack ;          // where to put next
        private   int m_nCapacity;


   /**
    * Construct a queue; internally a array of capacity n+1.
    * 
    * @param n initial capacity
    */

        public CirQueue(int n) {
                // The extra slot keeps full and empty states apart. For example, n=3 gives 4
                // slots, and the third add makes back (4%4=0) equal front, so the queue is full.
                m_Elements = new Object[n+1];
                m_nCapacity = n+1;
                m_nFront = 0;
                m_nBack = 1;
        }

  /** Add element to rear of queue
    * 
    *@param  element the element to add
    *@exception QueueFull thrown if queue is at capacity
    */

        public void addToEnd(Object element) 
           throws QueueFull
        {
                // Back has come round to front, so the queue already holds n elements.
                if (m_nBack == m_nFront) {
                        full();
                } else {
                        m_Elements[m_nBack]  = element;
                        m_nBack = (m_nBack + 1) % m_nCapacity;
                }
        }

  /** Returns an enumeration of the components of this queue. 
    * 
    *@return an Enumeration of the elements in the queue.
    */

        public Enumeration elements() {
                return(new CirQueueEnumeration(this));
        };

  /** What to do when queue empty.
    * Default action is to throw NoSuchElementException
    *@exception NoSuchElementException thrown if queue is empty
    */

        protected void empty() 
throws NoSuchElementException
        {
                throw new NoSuchElementException();
        }

  /** What to do when queue is full.
    * Default action is to throw QueueFull
    *@exception QueueFull thrown if queue is full
    */

        protected void full() 
throws QueueFull
        {
                throw new QueueFull();
        }

  /** Removes the first object from the front of the queue.
    *
    * @return the first object
    *@exception throw NoSuchElementException if queue is empty
    */

        public Object getFromFront() 
           throws NoSuchElementException
        {
          Object obobj = null;

          // Front moves first. If it meets back, the queue was empty.
          m_nFront = (m_nFront + 1) % m_nCapacity;
          if (m_nBack == m_nFront) {
              // Undoes the advance so an empty queue keeps its indices unchanged.
              m_nFront = (m_nFront + m_nCapacity - 1) % m_nCapacity;   // make sure m_nFront doesn't advance
              empty();
          }
          else {
              obobj=m_Elements[m_nFront];
              // The slot is cleared so the queue no longer holds a reference to the removed
              // object.
              m_Elements[m_nFront]=null;
          }
          return obobj;
      }

  /** Clear the queue.
   *
   */

        public void removeAllElements() {
           for (int i=0;i<m_Elements.length;i++)
                 m_Elements[i]=null;
           // These are the same indices the constructor sets, so the queue is empty again.
           m_nFront = 0;
           m_nBack = 1;
        }
};
