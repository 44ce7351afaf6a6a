package com.cyrerix.pdx.util;

import java.util.Vector;

//
// This class implements a FIFO (first in first out)
// i.e. addToEnd adds to the end and getFromFront gets the first item in the queue
//

public class Queue extends Vector {
    public static final boolean DEBUG = false;   // for debugging
    public String name = null;

    public void addToEnd(Object anObject) {
	addElement(anObject);
    }

    public Object getFromFront() {
        // firstElement throws NoSuchElementException when the queue is empty.
        Object anObject = firstElement();
        // Removes the first element equal to anObject, which is the element just read.
        removeElement(anObject);
	return anObject;
    }
}
