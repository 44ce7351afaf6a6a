/*
 * Converts java.sql dates and times to and from numbers: a day serial where 1 is January 1 of year
 * 1 under Gregorian leap rules, milliseconds within a day, and a timestamp equal to serial times
 * milliseconds per day plus time of day. The timestamp methods split or join that value through
 * the date and time methods, and all results keep whole seconds only.
 */
package com.cyrerix.pdx.util;

import com.cyrerix.pdx.driver.PdxJDBCSQLException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

//
// This class converts dates between PDX format and Date class of Java SDK.
//

public class DateObject
{
    static long MILSECSPERMIN = 60*1000;
    static long MILSECSPERHOUR = 60*MILSECSPERMIN;
    static long MILSECSPERDAY = 24*MILSECSPERHOUR;
    /**
     * Row 0 holds common-year month lengths and row 1 leap-year ones; slot 0 is unused so that
     * months index 1 to 12.
     */
    static int iDayTable[][] =
    {
	{ 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 },
	{ 0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }
    };

    static public Date decodeDate( long lSerial )
    {
	short iYear, iMonth, iDay;
	// Splits the serial into 400-year cycles of 146097 days, centuries of 36524, four-year groups
	// of 1461 and years of 365; serial 365 leaves day 0, which the branch below turns into
	// December 31 of year 1.
	long lFour = lSerial / 146097L;
	int iTotal = (int) (lSerial % 146097);
	int iTemp = iTotal % 36524;
	int iYQuart = (int) (iTemp % 1461);
	int iYear2 = (int) (iYQuart % 365);

	iYear = (short) (1 + lFour * 400 + (iTotal/36524) * 100 + 
			 (iTemp/1461) * 4 + (iYQuart/365));
	iDay = (short) iYear2;
	if( iDay == 0 )
	{
	    // last day of the previous year; leap unless it closes a non-leap century
	    iYear--;
	    if( iYQuart == 0 && ( iTemp != 0 || iTotal == 0 ) )
		iDay = 366;
	    else
		iDay = 365;
	}

	int [] pwList = iDayTable[ (iYear%4 == 0) &&
				   ( iYear%100 != 0 || iYear%400 == 0) 
			       ? 1 : 0];

	// Subtracts month lengths until the day fits within the month.
	for( iMonth = 1; ;iMonth++ )
	{
	    iTemp = pwList[iMonth];
	    if( iDay <= iTemp )
		break;
	    iDay -= iTemp;
	}
	return new java.sql.Date( iYear-1900, iMonth-1, iDay);
    }

    static public java.sql.Time decodeTime( long lMSecs )
    {
	int iHour, iMin, iSecs;
	// A full day or more yields midnight; 3723500 gives 01:02:03, dropping the half second.
	if( lMSecs >= MILSECSPERDAY ) 
	    iHour = iMin = iSecs = 0;
	else
	{
	    iHour = (int) (lMSecs / MILSECSPERHOUR);
	    iMin = (int) ( ( lMSecs - ( iHour*MILSECSPERHOUR ) ) /
			   MILSECSPERMIN );
	    iSecs = (int) ( lMSecs - iHour*MILSECSPERHOUR - iMin*MILSECSPERMIN )
		    / 1000;
	}

        return new java.sql.Time(iHour, iMin, iSecs);
    }

    static public Timestamp decodeTimestamp( double dMSecs )
    {
	long lDate = (long)(dMSecs/MILSECSPERDAY);
	long lMSecs = (long) (dMSecs - (lDate * MILSECSPERDAY));
	// The long casts truncate toward zero, so a negative remainder borrows a day, and the next
	// check keeps the remainder below one day.
	if( lMSecs < 0L )
	{
	    lDate --;	    
	    lMSecs += MILSECSPERDAY;
	}
	
	if( lMSecs >= MILSECSPERDAY )
	{
	    lDate ++;
	    lMSecs -= MILSECSPERDAY;
	}
	
	java.util.Date pDate = decodeDate( lDate );
	java.util.Date pTime = decodeTime( lMSecs );
	return new java.sql.Timestamp( pDate.getYear(), pDate.getMonth(), pDate.getDate(),
	 			 pTime.getHours(), pTime.getMinutes(), pTime.getSeconds(),
				 0 );
    }

    public static long encodeDate(java.util.Date dateObj)
    {
        short iYear, iMonth, iDay, iYearM1;
        short iDays;
        short i;

        iYear = (short) (dateObj.getYear() + 1900);
        iMonth = (short)(dateObj.getMonth() + 1);
        iDay = (short)dateObj.getDate();
        iYearM1 = (short)( iYear - 1);
        iDays = iDay;

        int [] pwList = iDayTable[ (iYear%4 == 0) &&
                                   ( iYear%100 != 0 || iYear%400 == 0)
                               ? 1 : 0];

        for (i = 1; i < iMonth; i++)
           iDays += (short)pwList[i];

        // Adds the days of all earlier years; 2000-03-01 gives 61 + 729635 + 499 - 19 + 4 =
        // 730180.
        return ((long)iDays + ((long)365 * iYearM1) + (iYearM1 / 4) -
                (iYearM1/100) + (iYearM1/400));
    }

    public static long encodeTime(java.util.Date dateObj)
        throws PdxJDBCSQLException
    {
       int iHour = dateObj.getHours();
       int iMin  = dateObj.getMinutes();
       long lMSec = (long)dateObj.getSeconds() * 1000L;

       // Milliseconds are not read, so 01:02:03 encodes to 3723000.
       if ((iHour > 23) || (iMin > 59) || (lMSec > 59999L))
          throw new PdxJDBCSQLException("Invalid Time object!");

       return (iHour * 60L + iMin) * MILSECSPERMIN + lMSec;
    }

    public static double encodeTimestamp(Timestamp dateObj)
	   throws PdxJDBCSQLException
    {
       long lDate = encodeDate(dateObj);
       long lTime = encodeTime(dateObj);

       if ( lTime > MILSECSPERDAY )
           throw new PdxJDBCSQLException("Invalid Timestamp value!");

       return (double)lDate * MILSECSPERDAY + (double)lTime;

    }
}
