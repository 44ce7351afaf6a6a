/*
 * Gregorian calendar that can be copied from another calendar's time.
 */
package com.cyrerix.beans.database.dbui;

import java.util.GregorianCalendar;

class MyGregorianCalendar extends GregorianCalendar
{
  public MyGregorianCalendar()
  {
    super();
  }
  
  public MyGregorianCalendar(GregorianCalendar calendar)
  {
    super();
    setTime(calendar.getTime());
  }
  
  /**
   * Returns this time minus the other in milliseconds, positive when this is later.
   */
  public long compare(MyGregorianCalendar calendar)
  {
    return (getTimeInMillis() - calendar.getTimeInMillis());
  }
};
