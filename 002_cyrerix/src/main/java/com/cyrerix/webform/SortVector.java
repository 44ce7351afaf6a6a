package com.cyrerix.webform;

import java.util.Vector;

public class SortVector extends Vector {

	private Compare compare;

	/**
	 * Constructor
	 */
	public SortVector() {
		super();
		compare = new StringCompare();
	}

	/**
	 * An integer indexed quick sorter
	 * @param left int
	 * @param right int
	 */	
	private void quickSort( int left, int right ) {
		// Lomuto-style quicksort with the rightmost element as pivot.
		if( right > left ) {
			Object pivot = elementAt( right );
			int lpos=left-1, rpos=right;
			while( true ) {
				// left pointer
				while( compare.lessThan( elementAt( ++lpos ), pivot ));
				// right pointer
				while( rpos>0 && !compare.lessThanOrEqual( elementAt( --rpos ), pivot ));
				if( lpos>=rpos ) {
					break;
				}
				swap( lpos, rpos );
			}
			swap( lpos, right );
			// Recurses on both halves, so already sorted input recurses to a depth of about n.
			quickSort( left, lpos-1 );
			quickSort( lpos+1, right );
		}
	}
	
	/**
	 * The public sort
	 */
	public void sort() {
		// On an empty vector this calls quickSort(0, -1), which does nothing.
		quickSort( 0, size()-1 );
	}
	
	/**
	 * swap(a,b)
	 * swaps two elements in the list
	 */
	private void swap( int a, int b ) {
		Object o = elementAt(a);
		setElementAt(elementAt(b),a);
		setElementAt(o,b);	
	}
	

/**
 * Elements must be Strings or the casts throw ClassCastException; comparison ignores case by
 * lowercasing both sides.
 */
class StringCompare implements Compare{

	/**
	 * Compares the strings ignoring case.
	 */
	public boolean lessThan(Object first, Object second) {
		if( ((String)first).toLowerCase().compareTo( ((String)second).toLowerCase() ) <0 )
			return true;
		else
			return false;
	}
    public boolean lessThanOrEqual(Object first, Object second) { 

		if( ((String)first).toLowerCase().compareTo( ((String)second).toLowerCase() ) <=0 )
			return true;
		else
			return false;
	}

}

} // SortVector
