/*
 * Reverses the byte order of 16-, 32- and 64-bit values by masking each byte and shifting it to
 * the mirrored position. Each hton method and its matching ntoh method run the same steps, since a
 * byte reversal undoes itself.
 */
package com.cyrerix.pdx.util;

//
// This class performs misc. function for network manupulation.
//

public class NetworkObject
{
    public static short htons( short iValue )
    {
	int iTemp;
	short iRet;
	// The low byte moves up and the high byte down, so 0x1234 becomes 0x3412; sign extension of a
	// negative short does no harm because each mask keeps only one byte.
	iTemp = ( iValue &   0xff ) << 8;
	iRet = (short) iTemp;
	iTemp = ( iValue & 0xff00 ) >>> 8;	
	iRet |= (short) iTemp;
	return iRet;
    }

    public static int htoni( int iValue )
    {
	int iTemp = 0;
	// Each byte moves to its mirrored position, so 0x11223344 becomes 0x44332211; the wider mask
	// on the last step still leaves only the top byte after the unsigned shift by 24.
	iTemp =	 ( iValue &	0xff ) << 24; 
	iTemp |= ( iValue &	0xff00 ) << 8; 
	iTemp |= ( iValue &	0xff0000 ) >>> 8; 
	iTemp |= ( iValue & 	0xffffff00 ) >>> 24; 
	return iTemp;
    }

    public static long htonl( long lValue )
    {
	long lTemp = 0L;
	lTemp =  ( lValue &		0xff ) << 56; 
	lTemp |= ( lValue &		0xff00 ) << 40; 
	lTemp |= ( lValue &		0xff0000 ) << 24; 
	lTemp |= ( lValue &		0xff000000L ) << 8; 
	lTemp |= ( lValue & 		0xff00000000L ) >>> 8; 
	lTemp |= ( lValue & 		0xff0000000000L ) >>> 24; 
	lTemp |= ( lValue & 		0xff000000000000L ) >>> 40; 
	lTemp |= ( lValue & 		0xffffffffffffff00L ) >>> 56; 
	return lTemp;
    }

    public static short ntohs ( short iValue )
    {
	int iTemp;
	short iRet;
	iTemp = (short) ( ( iValue &   0xff ) << 8 );
	iRet = (short) iTemp;
	iTemp = (short) ( ( iValue & 0xff00 ) >>> 8 );	
	iRet |= (short) iTemp;
	return iRet;
    }

    public static int ntohi( int iValue )
    {
	int iTemp = 0;
	iTemp =	 ( iValue &	0xff ) << 24; 
	iTemp |= ( iValue &	0xff00 ) << 8; 
	iTemp |= ( iValue &	0xff0000 ) >>> 8; 
	iTemp |= ( iValue & 	0xffffff00 ) >>> 24; 
	return iTemp;
    }

    public static long ntohl( long lValue )
    {
	long lTemp = 0L;
	lTemp =  ( lValue &		0xff ) << 56; 
	lTemp |= ( lValue &		0xff00 ) << 40; 
	lTemp |= ( lValue &		0xff0000 ) << 24; 
	lTemp |= ( lValue &		0xff000000L ) << 8; 
	lTemp |= ( lValue & 		0xff00000000L ) >>> 8; 
	lTemp |= ( lValue & 		0xff0000000000L ) >>> 24; 
	lTemp |= ( lValue & 		0xff000000000000L ) >>> 40; 
	lTemp |= ( lValue & 		0xffffffffffffff00L ) >>> 56; 
	return lTemp;
    }
}
