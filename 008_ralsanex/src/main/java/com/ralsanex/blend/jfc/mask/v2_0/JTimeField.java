package com.ralsanex.blend.jfc.mask.v2_0;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * The JTimeField class is a smart edit field that presents a time field. 
 */
public class JTimeField extends JSmartEdit 
{
	// Predefined Masks
	public static final String HH_MM_SS_AP = "##:##:## ??";
	public static final String HH_MM_SS = "##:##:##";

   /**
    * Creates a time field with the default formatting.
    */
	public JTimeField()
	{
		// The no-argument form sets only the mask and templates; it does not load the current
		// time, unlike the mask constructor.
		super(HH_MM_SS);
		setMaskTemplates(new String[]{HH_MM_SS_AP, HH_MM_SS});
	}

   /**
    * Creates a time field with the specified formatting.
    * @param mask the formatted mask string.
    * <p>
    * Predefined Masks:
    * <p>
    * <pre>
    * <tt>
    * HH_MM_SS             "##:##:##"
    * HH_MM_SS_AP          "##:##:## ??"
    * </tt>
    * </pre>
    */
	public JTimeField(String mask)
	{
		super(mask);

		// initialize current time
		if (mask.equals(HH_MM_SS_AP))
			m_nHour = m_gcCalendar.get(Calendar.HOUR) == 0 ? 12 : m_gcCalendar.get(Calendar.HOUR);
		else
			m_nHour = m_gcCalendar.get(Calendar.HOUR_OF_DAY);
		m_nMinute = m_gcCalendar.get(Calendar.MINUTE);
		m_nSecond = m_gcCalendar.get(Calendar.SECOND);
		m_bAM = m_gcCalendar.get(Calendar.AM_PM) == 0;

		// set time to avoid invalid data
		if (mask.equals(HH_MM_SS_AP))
			setAM(m_bAM);
		setHour(m_nHour);
		setMinute(m_nMinute);
		setSecond(m_nSecond);
	}

   /**
    * Returns the hour.
    * @return an int that is the hour.
    */
   public int getHour() 
	{ 
		parseTime(); 
		return m_nHour; 
	}

   /**
    * Returns the second.
    * @return an int that is the second.
    */
   public int getSecond() 
	{ 
		parseTime(); 
		return m_nSecond; 
	}

   /**
    * Returns the minute.
    * @return an int that is the minute.
    */
   public int getMinute() 
	{ 
		parseTime(); 
		return m_nMinute; 
	}

   /**
    * Returns the AM/PM indicator.
    * @return true is the time is AM, else false the time is PM.
    */
   public boolean isAM(){ 
		parseTime();
		return m_bAM;
	}

   /**
    * Sets the hour.
    * @param nHour an int that is the hour.
    */
   public void setHour(int nHour)
	{
		// Out-of-range values are ignored silently rather than reported; a mask other than the two
		// predefined ones gets no range check.
		if (getMask().equalsIgnoreCase(HH_MM_SS_AP)) 
		{
			if (nHour <= 0 || nHour > 12)
				return;
		} 
		else if (getMask().equalsIgnoreCase(HH_MM_SS))
			if (nHour < 0 || nHour > 23)
				return;

		int nMinute = m_nMinute, nSecond = m_nSecond;
		boolean bAM = m_bAM;
		try
		{
			parseTime();
		}
		catch (RuntimeException e)
		{
			m_nMinute = nMinute;
			m_nSecond = nSecond;
			m_bAM = bAM;
		}
		String sTime = format(nHour, m_nMinute, m_nSecond);
		clearUserData();
		setData(sTime, false);
		// The stored hour is updated only after the text is rebuilt, so format sees the displayed
		// minute and second with the new hour.
		m_nHour = nHour;
	}

   /**
    * Sets the minute.
    * @param nMinute an int that is the minute.
    */
   public void setMinute(int nMinute)
	{
		if (nMinute < 0 || nMinute > 59)
			return;
		String sTime = format(m_nHour, nMinute, m_nSecond);
		clearUserData();
		setData(sTime, false);
		m_nMinute = nMinute;
	}

   /**
    * Set the second.
    * @param nSecond an int that is the second.
    */
   public void setSecond(int nSecond)
	{
		if (nSecond < 0 || nSecond > 59)
			return;
		String sTime = format(m_nHour, m_nMinute, nSecond);
		clearUserData();
		setData(sTime, false);
		m_nSecond = nSecond;
	}

   /**
    * Sets the AM/PM indicator.
    * @param bAM a boolean that is true for AM, false for PM.
    */
   public void setAM(boolean bAM)
	{
		// Returning early here also skips the redraw, so the constructor's first setAM call only
		// rebuilds the text if the time is PM.
		if (bAM == m_bAM)
			return;

		if (getMask().equalsIgnoreCase(HH_MM_SS_AP)) 
		{
			m_bAM = bAM;
			String sTime = format(m_nHour, m_nMinute, m_nSecond);
			clearUserData();
			setData(sTime, false);
		}
	}

	/**
	 * Each part is padded to two digits, for example 7, 5, 9 becomes "07:05:09", matching the
	 * fixed positions the mask expects.
	 */
	protected String format(int hour, int minute, int second)
	{
		String s = new String();
		if (hour < 10)
			s += "0" + hour + ":";
		else
			s += hour + ":";
		if (minute < 10)
			s += "0" + minute + ":";
		else
			s += minute + ":";
		if (second < 10)
			s += "0" + second;
		else
			s += second;
		if (getMask().equalsIgnoreCase(HH_MM_SS_AP)) 
		{
			if (m_bAM)
				s += " AM";
			else
				s += " PM";
		}
		return s;
	}

	protected void parseTime()
	{
		m_nHour = 0;
		m_nMinute = 0;
		m_nSecond = 0;
		m_bAM = false;

		// The display string is split on colons and spaces, giving three numbers and, for the
		// AM/PM mask, a fourth token; a blank or partly filled field throws here.
		StringTokenizer st = new StringTokenizer(getDisplayString(), ": ");
		m_nHour = Integer.parseInt(st.nextToken());
		m_nMinute = Integer.parseInt(st.nextToken());
		m_nSecond = Integer.parseInt(st.nextToken());
		if (getMask().equalsIgnoreCase(HH_MM_SS_AP)) 
		{
			String sAMPM = st.nextToken();
			// Only "AM" sets the flag, so any other suffix reads as PM.
			if (sAMPM.equalsIgnoreCase("AM"))
				m_bAM = true;
		} 
	}


	protected Object getNextValue(Object oCurrentValue) 
	{
		String sCurrentValue = (String)oCurrentValue;
		String sCurrentMask = getMask();
      int nCurrentValue;

		if (sCurrentMask.equalsIgnoreCase(HH_MM_SS)) 
		{
			try 
			{
				nCurrentValue = Integer.parseInt(sCurrentValue);
				switch(getCurrentField()) 
				{	
					// A field text that is not a number is caught below and yields null, meaning
					// no change.
					case 0 : return new Integer((nCurrentValue + 1) % 24);
					case 1 : return new Integer((nCurrentValue + 1) % 60);
					case 2 : return new Integer((nCurrentValue + 1) % 60);
				}
			} 
			catch (Exception e) 
			{
				return null;
			}
		} 
		else if (sCurrentMask.equalsIgnoreCase(HH_MM_SS_AP)) 
		{
			switch(getCurrentField()) 
			{
				// Stepping up in 12-hour form runs 11 to 12 and 12 to 1 (13 % 12), so 0 is never
				// produced.
				case 0 : nCurrentValue = Integer.parseInt(sCurrentValue);
							if (nCurrentValue == 11)
								return new Integer(12);
							else
								return new Integer((nCurrentValue + 1) % 12);
				case 1 : // fall through...
				case 2 : nCurrentValue = Integer.parseInt(sCurrentValue);
							return new Integer((nCurrentValue + 1) % 60);
				// The meridiem toggles either way; any other text falls out of the switch to null.
				case 3 : if (sCurrentValue.equalsIgnoreCase("AM")) 
							{
								return "PM";
							} 
							else if (sCurrentValue.equalsIgnoreCase("PM")) 
							{
								return "AM";
							}
			}
		}
		return null;
	}

	protected Object getPrevValue(Object oCurrentValue) 
	{
		String sCurrentValue = (String)oCurrentValue;
		String sCurrentMask = getMask();
      int nCurrentValue;
		
		if (sCurrentMask.equalsIgnoreCase(HH_MM_SS)) 
		{
			try 
			{
				nCurrentValue = Integer.parseInt(sCurrentValue);
				switch(getCurrentField()) 
				{	
					// Adding 23 before the modulus avoids a negative result, so 0 steps back to 23
					// rather than -1.
					case 0 : return new Integer((nCurrentValue  + 23) % 24);
					case 1 : return new Integer((nCurrentValue + 59) % 60);
					case 2 : return new Integer((nCurrentValue + 59 ) % 60);
				}
			} 
			catch (Exception e) 
			{
				return null;
			}
		} 
		else if (sCurrentMask.equalsIgnoreCase(HH_MM_SS_AP)) 
		{
			switch(getCurrentField()) 
			{
				// Stepping down runs 1 to 12 and 2 to 1; for 12, (12 + 11) % 12 gives 11.
				case 0 : nCurrentValue = Integer.parseInt(sCurrentValue);
							if (nCurrentValue == 1)
								return new Integer(12);
							else
								return new Integer((nCurrentValue + 11) % 12);
				case 1 : // fall through...
				case 2 : nCurrentValue = Integer.parseInt(sCurrentValue);
							return new Integer((nCurrentValue + 59) % 60);
				case 3 : if (sCurrentValue.equalsIgnoreCase("AM")) 
							{
								return "PM";
							} 
							else if (sCurrentValue.equalsIgnoreCase("PM")) 
							{
								return "AM";
							}
			}
		}
		return null;
	}

	protected boolean isValidData(int nPos, char chTest) 
	{
		int nDataPos = getFirstDataPos();
		String sCurrentText = getText();

		switch((nPos - nDataPos)) 
		{
			case 0 : 
					// Positions are relative to the first data position; a mask longer than 9 past
					// it is treated as the AM/PM form, where the hour tens digit may only be 0 or
					// 1.
					if ((getMask().length() - nDataPos) > 9) 
					{
						if ((chTest > '1') || (chTest < '0')) 
						{
                     return false;
                  }
					} 
					else if ((chTest > '2') || (chTest < '0')) 
					{
						return false;
					}
					break;
			case 1 : 
					// In 12-hour form, 1 allows a units digit of 0 to 2, and 0 forbids 00; in
					// 24-hour form, 2 allows only 0 to 3, so 24 to 29 are rejected.
					if ((getMask().length() - nDataPos) > 9) 
					{
						if ((sCurrentText.charAt(nDataPos) == '1') && 
							 (chTest > '2')) 
						{
                     return false;
                  }
						if ((sCurrentText.charAt(nDataPos) == '0') && 
							 (chTest == '0'))
							return false;
					} 
					else if ((sCurrentText.charAt(nDataPos) == '2') && 
						 (chTest > '3')) 
					{
							return false;
					}
					break;
			case 3 : if ((chTest > '5') || (chTest < '0')) 
					{
						return false;
					}
					break;
			case 4 : if ((chTest > '9') || (chTest < '0')) 
					{
						return false;
					}
					break;
			case 6 : if ((chTest > '5') || (chTest < '0')) 
					{
						return false;
					}
					break;
			case 7 : if ((chTest > '9') || (chTest < '0')) 
					{
						return false;
					}
					break;
			// Offsets 9 and 10 are the AM/PM letters; either case is accepted here, and parsing
			// later compares them ignoring case.
			case 9 : if ((chTest != 'a') && 
						    (chTest != 'A') && 
  							 (chTest != 'p') && 
   						 (chTest != 'P')) 
					{
						return false;
					}
					break;
			case 10 : if ((chTest != 'm') && (chTest != 'M')) 
					{
						return false;
					}
					break;
			// Offsets 2 and 5 are the colons, offset 8 is the space, and anything past 10 is
			// outside the mask, so none accept typed data.
			default : return false;
		}
		return true;
	}

	int m_nHour, m_nMinute, m_nSecond;
	boolean m_bAM;
   GregorianCalendar m_gcCalendar = new GregorianCalendar();
}
