package com.ralsanex.grid.jfc.v2_0;

import java.util.Vector;

/**
 * An array of objects. It is a subclass of Vector.
 */
public class GXPtrArray extends Vector  {

		/**
		 * Retrieves the element at a given index (position) in the array.
		 * 
		 * @param nIndex
		 *            <i>int</i> The index of the element.
		 * 
		 * @return <i>Object</i> The element at the specified index, or null
		 *         if the index is past the end of the array.
		 */
		public Object getAt(int nIndex){
			// A negative index still reaches elementAt and throws.
			if ( nIndex < size())
				return super.elementAt( nIndex);
			else
				return null;
		}

		/**
		 * Changes the element at a given index (position) in the array.
		 * 
		 * @param nIndex
		 *            <i>int</i> The index of the element to change.
		 * 
		 * @param newElement
		 *            <i>Object</i> The new element of the array.
		 * 
		 */
		public void setAt( int nIndex, Object newElement ){
			// There is no growth here, so an index outside the array throws; setAtGrow grows
			// instead.
			super.setElementAt( newElement, nIndex );
		}

		/**
		 * Changes the element at a given index (position) in the array. If
		 * nIndex points outside the current bounds, the array is grown to
		 * accommodate the new element.
		 * 
		 * @param nIndex
		 *            <i>int</i> The index of the element to change.
		 * 
		 * @param newElement
		 *            <i>Object</i> The new element of the array.
		 * 
		 */
		public void setAtGrow( int nIndex, Object newElement ){
			if ( nIndex < size())
				super.setElementAt( newElement, nIndex );
			else
				insertAt( nIndex, newElement );
		}

		/**
		 * Adds an element to the current end of the array.
		 * 
		 * @param newElement
		 *            <i>Object</i> The new element to add.
		 * 
		 * @return <i>int</i> The index of the array element you just
		 *         appended.
		 */
		public int addArray( Object newElement ){
			addElement( newElement );
			return size() - 1;
		}

		/**
		 * Inserts an element at a specified location in the array.
		 * 
		 * @param nIndex
		 *            <i>int</i> The location of the added element.
		 * 
		 * @param newElement
		 *            <i>Object</i> The element to be inserted.
		 */
		public void insertAt( int nIndex, Object newElement ){
			int nSize = size();
			// Past the end, the gap is padded with nulls. Example: at size 2, insertAt(5, x) adds
			// nulls at 2 to 4 and x at 5.
			if ( nIndex > nSize )
				insertAt( nSize, null, nIndex - nSize );
			insertElementAt( newElement, nIndex );
		}

		/**
		 * Inserts one or more elements at a specified location in the array.
		 * 
		 * @param nIndex
		 *            <i>int</i> The index (location) of the first element
		 *            added.
		 * 
		 * @param newElement
		 *            <i>Object</i> The element to be inserted.
		 * 
		 * @param nCount
		 *            <i>int</i> The number of added elements.
		 */
		public void insertAt( int nIndex, Object newElement, int nCount ){
			// Each copy goes in at the same index. A count of zero or less inserts nothing.
			for ( int i = 0 ; i < nCount ; i++ ){
				insertAt( nIndex, newElement );
			}
		}

		/**
		 * Inserts the elements of another array into this one.
		 * 
		 * @param nStartIndex
		 *            <i>int</i> The location in this list to start the insert.
		 * 
		 * @param newArray
		 *            <i>GXPtrArray</i> The array whose elements are inserted;
		 *            it is not modified.
		 */
		public void insertAt( int nStartIndex, GXPtrArray newArray ){
			int s = newArray.size();
			for ( int i = 0 ; i < s ; i++ )
				insertAt( i + nStartIndex, newArray.getAt( i ) );
		}

		/**
		 * Retrieves the index of the last element in the array.
		 */
		public int getUpperBound(){
			return size() - 1;
		}

		/**
		 * Removes one or more elements from the middle or end of the array.
		 * The elements above the removed ones are shifted down to fill in the
		 * gap.
		 * 
		 * @param nIndex
		 *            <i>int</i> The index of the first of the removed
		 *            elements.
		 * 
		 * @param nCount
		 *            <i>int</i> The number of elements to be removed.
		 */
		public void deleteAt( int nIndex, int nCount ){
			// Removal stops silently once nIndex passes the end, and exceptions from removal are
			// swallowed.
			for ( int i = 0 ; i < nCount ; i++ ){
				try {
					if ( nIndex < size())
						removeElementAt( nIndex );
				}
				catch(Exception e){};
			}
		}

		/**
		 * Moves elements from one location in the array to another. Handles
		 * overlap, and all indexes and counts are checked.
		 * 
		 * @param nIndex
		 *            <i>int</i> The index of the element to move.
		 * 
		 * @param nCount
		 *            <i>int</i> The number of elements to move.
		 * 
		 * @param nDest
		 *            <i>int</i> The index after which the moved elements
		 *            are placed.
		 */
		public void move( int nIndex, int nCount, int nDest ){
			// Nothing happens when source and destination match, the count is zero, or both
			// indexes lie past the end.
			if ( nDest == nIndex || 
				nCount == 0 || 
			    ( getUpperBound() < nIndex && getUpperBound() < nDest )
			   ) return;

			// The placeholders go in at nDest + 1, at or before the source, which shifts the
			// source right by nCount.
			if ( nDest < nIndex )
				nIndex = nIndex + nCount;

			// insert a dummy dest location
			insertAt( nDest + 1, null, nCount );

			// Null sources are skipped because the placeholders are already null. Example:
			// [A,B,C,D] move(2,1,0) puts a placeholder at 1, copies C there and removes the old C
			// at 3, giving [A,C,B,D].
			for ( int n = 0 ; nIndex + n <= getUpperBound() && n < nCount ; n++ ){
				if ( getAt( nIndex + n ) != null )
					setAt( nDest + 1 + n, getAt( nIndex + n ) );
			}

			// The removal is clamped to the end of the array.
			if ( nIndex <= getUpperBound() )
				deleteAt( nIndex, Math.min( nCount, getUpperBound() - nIndex + 1 ) );
		}
}
