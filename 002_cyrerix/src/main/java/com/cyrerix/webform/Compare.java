/*
 * Declares an ordering over untyped objects, with strict and non-strict less-than tests.
 */
package com.cyrerix.webform;

interface Compare
{
	boolean lessThan( Object obj1, Object obj2 );
	boolean lessThanOrEqual( Object obj1, Object obj2 );
}
