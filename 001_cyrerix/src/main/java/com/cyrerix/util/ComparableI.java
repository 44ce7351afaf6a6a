package com.cyrerix.util;

/**
 * CVector.sort calls only isSmaller and isGreater. Both must agree on one ordering, or the
 * partition scans misplace elements.
 */
public interface ComparableI
{
    // performs: a < b
    // That means "is the preceding smaller than the following"
    // for numbers    leftHandSide < rightHandSide
    // for strings    leftHandSide precedes rightHandSide
    //
    public boolean isSmaller( Object leftHandSide, Object rightHandSide );


    // performs: a > b
    //
    public boolean isGreater( Object leftHandSide, Object rightHandSide );


    // performs: a == b
    //
    public boolean isEqual( Object leftHandSide, Object rightHandSide );


    // performs: a >= b
    public boolean isGreaterOrEqual( Object leftHandSide, Object rightHandSide );
}
