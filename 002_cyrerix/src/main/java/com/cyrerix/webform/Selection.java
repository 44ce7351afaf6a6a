package com.cyrerix.webform;

import com.cyrerix.util.CVector;

/**
 * A Selection class implements a simple vector of beans. 
 */
public class Selection extends CVector {

	// The default capacity of the selection vector
	private final static int DEFAULT_CAPACITY = 8;

	// The incremental value of the the selection vector
	private final static int DEFAULT_INCREMENT = 8;

/**
 * Creates a vector with the default capacity and increment
 */
public Selection() {
	super( DEFAULT_CAPACITY, DEFAULT_INCREMENT );
}

	/**
	 * Returns the entire selection of beanWrappers as an array of BeanWrappers 
	 */
	public synchronized BeanWrapper[] getBeanWrappers() {
		// A copy is made under the lock, so later changes to the selection do not alter the
		// returned array.
		BeanWrapper[] beanWrapperArray = new BeanWrapper[this.size()];
		this.copyInto( beanWrapperArray );
		return beanWrapperArray;
	}

	public boolean isRemovable() {
		// An empty selection is not removable; otherwise every wrapper must be removable.
		if( size() == 0 ) {
			return false;
		} else {
   			for( int i=size()-1; i>=0; i-- ) {
	 			if (!((BeanWrapper)elementData[i]).isRemovable()) {
					return false;
				}
   			}
		}
		return true;
	}
}
