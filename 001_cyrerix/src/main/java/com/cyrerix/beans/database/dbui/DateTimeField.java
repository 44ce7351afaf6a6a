package com.cyrerix.beans.database.dbui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeSupport;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.FocusManager;
import javax.swing.JPanel;

/**
 * The DateTimeField JavaBean class implements a date/time field that 
 * allows users to enter time information in several formats. The
 * DateTimeField is highly customizable, with properties and methods that
 * let you control aspects such as display format, and the range of values
 * users can enter, among others.  
 *
 */
public class DateTimeField extends JPanel implements ActionListener
{	
	// Constants for action types and IDs.
	static final int INCREMENT  = 1;
	static final int DECREMENT  = 2;
	static final int SPINUP     = 3;
	static final int SPINDOWN   = 4;
	static final int DROPDOWN   = 5;
	static final int VALIDATE   = 6;
	static final int MODIFY     = 7;
	static final int MINIMUM    = 8;
	static final int MAXIMUM    = 9;
	static final int EDIT       = 10;
	static final int ID_USE12HOUR    = 0x01;
	static final int ID_USE24HOUR    = 0x02;
	static final int ID_MINUTE       = 0x04;
	static final int ID_SECOND       = 0x08;
	static final int ID_AMPM         = 0x10;
	static final int ID_DAYNO        = 0x20;
	static final int ID_DAYNAME      = 0x40;
	static final int ID_MONTHNO      = 0x80;
	static final int ID_MONTHNAME    = 0x100;
	static final int ID_YEAR2        = 0x200;
	static final int ID_YEAR4        = 0x400;
	static final int ID_CALDROPDOWN  = 0x800;
	static final int ID_SPINNER      = 0x1000;
	static final int ID_ERA          = 0x2000;
	static final int ID_ALL          = 0xFFFF;
	static final int ID_FIXEDYEAR    = 0x01;
	static final int ID_FIXEDMONTH   = 0x02;
	static final int ID_FIXEDDAY     = 0x04;
	static final int ID_FIXEDHOUR    = 0x08;
	static final int ID_FIXEDMINUTE  = 0x10;
	static final int ID_FIXEDSECOND  = 0x20;
	static final int ID_FIXEDDATE    = 0x40;
	static final int ID_FIXEDTIME    = 0x80;
	static final int NOVALIDATION      = 0;
	static final int TIMEVALIDATION    = 1;
	static final int DATEVALIDATION    = 2;
	static final int TIMEDATEVALIDATION  = 3;
	  
	// Constants used in format string.
	protected final char cHours12 = 'h';
	protected final char cHours24 = 'H';
	protected final char cMinutes = 'm';
	protected final char cSeconds = 's';
	protected final char cAmPm = 't';
	protected final char cDay = 'd';
	protected final char cMonth = 'M';
	protected final char cYear = 'y';
	protected final char cEra = 'g';
	
	// Settings.
	protected JPanel      m_pClippingPanel;       // Panel that clips view to allow scrolling.
	protected JPanel      m_pGadgetPanel;         // Panel that holds all the gadget components.
	protected FlowLayout  m_flFlowLayout;         // Layout for gadget components in gadget panel.
	protected Font        m_fnDefaultFont = new Font("Dialog", Font.PLAIN, 12); 
	protected Arrow       m_up, m_down;           // Spinner buttons.
	protected Color       m_colActiveFieldBackground = SystemColor.textHighlight;
	protected Color       m_colActiveFieldForeground = SystemColor.textHighlightText;
	protected boolean     m_bShowSpinnerButtons = true;
	protected int         m_nSpinnerButtonWidth = 16;
	protected int         m_nMargin = 3;          // Margin between text edges and the gadget panel.
	protected Vector      m_gadgets;              // List of gadgets.
	protected Locale      m_lLocale;              // The locale to use for formatting.
	protected MyGregorianCalendar      m_datetime;             // The current (displayed) time.
	protected MyGregorianCalendar      m_gcMin;                // The minimum date allowed.
	protected MyGregorianCalendar      m_gcMax;                // The maximum date allowed.
	protected DTGadget    m_dtgCurrentGadget;         // Gadget currently in focus.
	protected String      m_strFormat;                // The format string being used.
	public    int         m_nPad =5;
    public int m_nxoffset =0;
	
 	/** Creates a new DateTimeField with the default format string, the locale
	    of the user, and the spinner buttons visible. */
	public DateTimeField()
	{
		// The default format gives a month number, a two-digit day, a four-digit year, a 12-hour
		// hour, two-digit minutes and seconds, and an AM/PM list.
		this(" M/dd/yyyy  h:mm:ss t", Locale.getDefault(), true);
	}

	/** Creates a new DateTimeField with the format string specified, the 
	    locale of the user, and the spinner buttons visible. */
	public DateTimeField(String strFormat)
	{
		this(strFormat, Locale.getDefault(), true);
	}

	/** Creates a new DateTimeField with the format string specified, the 
		locale specified, and the spinner buttons visible. */
	public DateTimeField(String strFormat, Locale lMyLocale)
	{
		this(strFormat, lMyLocale, true);
	}

	/** Creates a new DateTimeField with the format string and the locale
		specified. */
	public DateTimeField(String strFormat, Locale lMyLocale, boolean bShowSpinnerButtons)
	{
		// Record the format string and locale.
		m_strFormat = strFormat;
		m_lLocale = lMyLocale;
		m_bShowSpinnerButtons = bShowSpinnerButtons;

		// Create arrow buttons.
		m_up = new Arrow(1);
		m_down = new Arrow(2);
		m_up.setActionCommand("up");
		m_up.addActionListener(this);
		m_up.setContinueType(true);
		m_down.setActionCommand("down");
		m_down.addActionListener(this);
		m_down.setContinueType(true);
		add(m_up);
		add(m_down);

		// Create clipping panel and gadget container.
		m_pClippingPanel = new JPanel(null);
		m_flFlowLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
		m_pGadgetPanel = new JPanel(m_flFlowLayout);
		m_pClippingPanel.setOpaque(false);
		m_pGadgetPanel.setOpaque(false);
		m_pClippingPanel.add(m_pGadgetPanel);
		add(m_pClippingPanel);
		
		// Parse the format string settings and create gadgets.
		m_gadgets = new Vector();
		m_datetime = new  MyGregorianCalendar();
		m_gcMin = null;
		m_gcMax = null;
		parseDateTimeFormat(m_strFormat);
		for (int n = 0; n < m_gadgets.size(); n++)
			m_pGadgetPanel.add((DTGadget)m_gadgets.elementAt(n));

		// Set up for default color scheme.
		super.setFont(m_fnDefaultFont);
		setBackground(Color.white);
		setForeground(Color.black);
		m_up.setEnabled(false);
		m_down.setEnabled(false);
		// A new field starts with no current gadget, so the spinner buttons stay disabled until a
		// gadget is chosen.
		setCurrentGadget(null);
	}

	/** Creates a new DateTimeField with the format string specified, the locale
		of the user, and the spinner buttons visible, if 
		bShowSpinnerButtons is true. */
	public DateTimeField(String strFormat, boolean bShowSpinnerButtons)
	{
		this(strFormat, Locale.getDefault(), bShowSpinnerButtons);
	}

	/** Handles the arrow button actions. */
	public void actionPerformed(ActionEvent aeEvent)
	{
		String strArg = aeEvent.getActionCommand();
		// Both the source and the command must match, so commands from other components are
		// ignored.
		if (aeEvent.getSource() == m_up && strArg.equalsIgnoreCase("up"))
			onUpButton();
		else
		if (aeEvent.getSource() == m_down && strArg.equalsIgnoreCase("down"))
			onDownButton();
	}
	// Updates the time, checks that it is within any limits set, and updates gadgets.
	protected boolean changeAmPm(int nType, int nID, int nNewValue)
	{
		// Set correct AM/PM value.
		final int nValidation = DATEVALIDATION;
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		int nHour = m_datetime.get(MyGregorianCalendar.HOUR_OF_DAY);
		switch (nType)
		{
			case INCREMENT:
			case DECREMENT:
			case SPINUP:
			case SPINDOWN:
				// Change to AM if PM and to PM if AM.
				nHour = nHour < 12 ? nHour + 12 : nHour - 12;
				break;
			case VALIDATE:
			case MODIFY:
				// If value from listbox is greater than current, add 12 hours, 
				// else subtract 12 hours.
				if (nNewValue == 1 && nHour < 12)
					nHour += 12;
				else if (nNewValue == 0 && nHour >= 12)
					nHour -= 12;
				break;
			case MINIMUM:
				// Switch to AM.
				if (nHour < 12)
					return true;
				nHour -= 12;
				break;
			case MAXIMUM:
				// Switch to PM.
				if (nHour >= 12)
					return true;
				nHour += 12;
				break;
		}
		datetime.set(MyGregorianCalendar.HOUR_OF_DAY, nHour);
		datetime.setTime(datetime.getTime());

		// Validate the new date.
		if (!validate(datetime, nValidation))
			return false;
		if (nType == VALIDATE)
			return true;

		// Update the gadget display.
		updateGadgets(datetime);
		onChanged();

		return true;
	}
	// Updates the time, checks that it is within any limits set, and updates gadgets.
	protected boolean changeDay(int nType, int nID, int nNewValue)
	{
		int nValidation = TIMEDATEVALIDATION;
		int nBump = 1;
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		int nDay = datetime.get(MyGregorianCalendar.DATE);
		int nMonth = datetime.get(MyGregorianCalendar.MONTH);
		int nYear = datetime.get(MyGregorianCalendar.YEAR);
		switch (nType)
		{
			case SPINUP:
				// Spinning moves at most 2 days per step. The code then falls through to
				// INCREMENT, which uses nBump.
				nBump = nNewValue > 2 ? 2 : nNewValue;
			case INCREMENT:
			{
				// The length table is for a non-leap year. A leap-year February 28 therefore needs
				// its own branch to reach 29 instead of wrapping to 1.
				if (nDay + nBump > maxDaysInMonth[nMonth])
				{
					if ((nMonth == 1) && datetime.isLeapYear(nYear) && (nDay == 28))
						nDay += nBump;
					else
						nDay = 1;
					datetime.set(MyGregorianCalendar.DATE, nDay);
				} 
				else
				{
					datetime.set(MyGregorianCalendar.DATE, nDay + nBump);
				}
				datetime.setTime(datetime.getTime());
				break;
			}
			case SPINDOWN:
				nBump = nNewValue > 2 ? 2 : nNewValue;
				// Falls through to DECREMENT, which uses nBump.
			case DECREMENT:
			{
				if (nDay - nBump < 1)
				{
					// Wrapping below day 1 goes to the last day of the same month, not of the
					// previous month. In a leap-year February the last day is 29, not 28.
					if ((nMonth == 1) && datetime.isLeapYear(nYear))
						nDay = 29;
					else
						nDay = maxDaysInMonth[nMonth];
					datetime.set(MyGregorianCalendar.DATE, nDay);
				}
				else
				{
					datetime.set(MyGregorianCalendar.DATE, nDay - nBump);
				}
				datetime.setTime(datetime.getTime());
				break;
			}
			case VALIDATE:
			case MODIFY:
			{
				if (nID == ID_DAYNAME)
				{
					// Choosing a weekday name moves the date within the current week. For example,
					// if the current day is Wednesday (4) and Monday (2) is chosen, the date moves
					// back 2 days. The setTime call below normalises any result that falls outside
					// the month.
					int nInc = nNewValue - datetime.get(MyGregorianCalendar.DAY_OF_WEEK);
					datetime.set(MyGregorianCalendar.DATE, datetime.get(MyGregorianCalendar.DATE)+nInc);
				}
				else
				{
					if ((nMonth == 1) && datetime.isLeapYear(nYear))
					{
						// February accepts 29 only in a leap year. Otherwise the table limit
						// applies.
						if (nNewValue < 1 || nNewValue > 29)
							return false;
					} else
					if (nNewValue < 1 || nNewValue > maxDaysInMonth[nMonth])
						return false;
					datetime.set(MyGregorianCalendar.DATE, nNewValue);
				}
				break;
			}
			case MINIMUM:
			{
				if (nID != ID_DAYNAME)
					datetime.set(MyGregorianCalendar.DATE, 1);
				// For MINIMUM and MAXIMUM, the level is 4, which is outside the named validation
				// constants. validate ignores the level and checks only the min and max bounds.
				nValidation = 4;
				break;
			}
			case MAXIMUM:
			{
				if (nID != ID_DAYNAME)
				{
					if ((nMonth == 1) && datetime.isLeapYear(nYear))
						nDay = 29;
					else
						nDay = maxDaysInMonth[nMonth];
				}
				datetime.set(MyGregorianCalendar.DATE, nDay);
				nValidation = 4;
				break;
			}
		}
		// getTime followed by setTime forces the calendar to recompute all its fields, so
		// DAY_OF_WEEK and the other derived fields match the new date before comparison and
		// display.
		datetime.setTime(datetime.getTime());

		// Validation.
		if (!validate(datetime, nValidation))
			return false;
		if (nType == VALIDATE)
			return true;

		// Update display.
		updateGadgets(datetime);
		onChanged();

		return true;
	}
	// Updates the time, checks that it is within any limits set, and updates gadgets.
	protected boolean changeHour(int nType, int nID, int nNewValue)
	{
		int nValidation = DATEVALIDATION;
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		switch (nType)
		{
			case SPINUP:
				int nBump = (nNewValue > 2 ? (nNewValue) : 2);
			case INCREMENT:
			{
				if (nID == ID_USE12HOUR)  
				{
					int nHour = m_datetime.get(MyGregorianCalendar.HOUR);
					// The 12-hour gadget wraps within the current half-day: after 11 comes 0, and
					// AM/PM is left as it is.
					datetime.set(MyGregorianCalendar.HOUR, (nHour + 1) > 11 ? 0 : nHour + 1);
				}
				else 
				{
					int nHour = m_datetime.get(MyGregorianCalendar.HOUR_OF_DAY);
					datetime.set(MyGregorianCalendar.HOUR_OF_DAY,
						(nHour + 1) > 23 && nID == ID_USE24HOUR ? 0 : nHour + 1);
				}
				break;
			}
			case SPINDOWN:
				nBump = (nNewValue > 2 ? nNewValue : 2);
			case DECREMENT:
			{
				if (nID == ID_USE12HOUR)
				{
					int nHour = datetime.get(MyGregorianCalendar.HOUR);  
					datetime.set(MyGregorianCalendar.HOUR, nHour == 0 ? 11 : nHour - 1);
				}
				else
				{
					int nHour = datetime.get(MyGregorianCalendar.HOUR_OF_DAY);  
					datetime.set(MyGregorianCalendar.HOUR_OF_DAY, nHour == 0 ? 23 : nHour - 1);
				}
				break;  
			}
			case VALIDATE:
			case MODIFY:
				if (nID == ID_USE12HOUR)
				{
					if (nNewValue < 1 || nNewValue > 12)
						return false;
					// Now compensate for MyGregorianCalendar's AM/PM interpretation.
					if (nNewValue == 12)
						nNewValue = 0;
					if (datetime.get(MyGregorianCalendar.HOUR_OF_DAY) >= 12)
						nNewValue += 12;
				} else
				if (nNewValue < 0 || nNewValue > 23)
					return false;
				datetime.set(MyGregorianCalendar.HOUR_OF_DAY, nNewValue);
				break;
			case MINIMUM:
			{
				nValidation = TIMEDATEVALIDATION;
				datetime.set(MyGregorianCalendar.HOUR_OF_DAY, 0);
				break;
			}
			case MAXIMUM:
			{
				nValidation = TIMEDATEVALIDATION;
				datetime.set(MyGregorianCalendar.HOUR_OF_DAY, 23);
				break;
			}
		}

		// Validation.
		if (!validate(datetime, nValidation))
			return false;
		if (nType == VALIDATE)
			return true;

		// Update display.
		updateGadgets(datetime);
		onChanged();

		return true;
	}
	// Updates the time, checks that it is within any limits set, and updates gadgets.
	protected boolean changeMinute(int nType, int nID, int nNewValue)
	{
		int nBump = 1;
		int nValidation = TIMEVALIDATION;
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		switch (nType)
		{
			case SPINUP:
				nBump = (nNewValue > 2 ? 2 : nNewValue);
			case INCREMENT:
			{
				int nMinutes = datetime.get(MyGregorianCalendar.MINUTE) + nBump;
				// Minutes wrap from 59 to 0, or 58 + 2 to 0, without carrying into the hour.
				// Seconds below follow the same rule.
				if (nMinutes > 59)
					nMinutes = 0;
				datetime.set(MyGregorianCalendar.MINUTE, nMinutes);
				break;
			}
			case SPINDOWN:
				nBump = (nNewValue > 2 ? 2 : nNewValue);
			case DECREMENT:
			{	
				int nMinutes = datetime.get(MyGregorianCalendar.MINUTE) - nBump;
				if (nMinutes < 0)
					nMinutes = 59;
				datetime.set(MyGregorianCalendar.MINUTE, nMinutes);
				break;
			}
			case MODIFY:
			case VALIDATE:
				if (nNewValue < 0 || nNewValue > 59)
					return false;
				datetime.set(MyGregorianCalendar.MINUTE, nNewValue);
				break;
			case MINIMUM:
				nValidation = DATEVALIDATION;
				datetime.set(MyGregorianCalendar.MINUTE, 0);
				break;
			case MAXIMUM:
				nValidation = DATEVALIDATION;
				datetime.set(MyGregorianCalendar.MINUTE, 59);
				break;
		}

		// Validation.
		if (!validate(datetime, nValidation))
			return false;
		if (nType == VALIDATE)
			return true;

		// Update display.
		updateGadgets(datetime);
		onChanged();

		return true;
	}
	// Updates the time, checks that it is within any limits set, 
	// and updates gadgets.
	protected boolean changeMonth(int nType, int nID, int nNewValue)
	{
		int nValidation = 4;
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		int nDay = datetime.get(MyGregorianCalendar.DAY_OF_MONTH);
		// The month is handled as 1 to 12 here, and 1 is subtracted whenever the table or the
		// calendar is indexed.
		int nMonth = datetime.get(MyGregorianCalendar.MONTH) + 1;
		switch (nType)
		{
			case INCREMENT:
			case SPINUP:
			{
				nMonth = (nMonth >= 12) ? 1 : nMonth + 1;
				break;
			}
			case DECREMENT:
			case SPINDOWN:
			{
				nMonth = (nMonth <= 1) ? 12 : nMonth - 1;
				break;
			}
			case MINIMUM:
			{
				nMonth = 1;
				nValidation = 5;
				break;
			}
			case MAXIMUM:
			{
				nMonth = 12;
				nValidation = 5;
				break;
			}
			case VALIDATE:
			case MODIFY:
			{
				if (nID == ID_MONTHNAME)
					nNewValue++;
				else
				if (nNewValue < 1 || nNewValue > 12)
					return false;
				nMonth = nNewValue;
				break;
			}
		}
		// Validate the day as well.
		int nMaxDay = maxDaysInMonth[nMonth - 1];
		if (nMonth == 2 && datetime.isLeapYear(datetime.get(MyGregorianCalendar.YEAR)))
			nMaxDay = 29;
		if (nDay > nMaxDay)
			datetime.set(MyGregorianCalendar.DAY_OF_MONTH, nMaxDay);
		datetime.set(MyGregorianCalendar.MONTH, nMonth - 1);
		datetime.setTime(datetime.getTime());

		// Validation.
		if (!validate(datetime, nValidation))
			return false;
		if (nType == VALIDATE)
			return true;

		// Update display.
		updateGadgets(datetime);
		onChanged();

		return true;
	}
	// Updates the time, checks that it is within any limits set, 
	// and updates gadgets.
	protected boolean changeSecond(int nType, int nID, int nNewValue)
	{
		int nBump = 1;
		int nValidation = NOVALIDATION;
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		switch (nType)
		{
			case SPINUP:
				nBump = (nNewValue > 2 ? 2 : nNewValue);
			case INCREMENT:
			{
				int nSeconds = datetime.get(MyGregorianCalendar.SECOND) + nBump;
				if (nSeconds > 59)
					nSeconds = 0;
				datetime.set(MyGregorianCalendar.SECOND, nSeconds);  
				break;
			}
			case SPINDOWN:
				nBump = (nNewValue > 2 ? 2 : nNewValue);
			case DECREMENT:
			{
				int nSeconds = datetime.get(MyGregorianCalendar.SECOND) - nBump;
				if (nSeconds < 0)
					nSeconds = 59;
				datetime.set(MyGregorianCalendar.SECOND, nSeconds);
				break;
			}
			case MINIMUM:
			{
				nValidation = TIMEVALIDATION;
				datetime.set(MyGregorianCalendar.SECOND, 0);
				break;
			}
			case MAXIMUM:
			{
				nValidation = TIMEVALIDATION;
				datetime.set(MyGregorianCalendar.SECOND, 59);
				break;
			}
			case VALIDATE:
			case MODIFY:
			{
				if (nNewValue < 0 || nNewValue > 59)
					return false;
				datetime.set(MyGregorianCalendar.SECOND, nNewValue);
				break;
			}
        }

		// Validation.
		if (!validate(datetime, nValidation))
			return false;
		if (nType == VALIDATE)
			return true;

		// Update display.
		updateGadgets(datetime);
		onChanged();

		return true;
	}
	// Updates the time, checks that it is within any limits set, and updates gadgets.
	protected boolean changeYear(int nType, int nID, int nNewValue)
	{
		int nBump = 1;
		int nValidation = 5;
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		int nYear = datetime.get(MyGregorianCalendar.YEAR);
		final int nMaxYear = 3000; // Some arbitrary maximum year
		final int nMinYear = 1600; // Some arbitrary minimum year
		switch (nType)
		{
			case SPINUP:
				nBump = nNewValue;
			case INCREMENT:
			{
				nYear += nBump;
				if (nYear > nMaxYear)
					nYear = nMaxYear;
				break;
			}
			case SPINDOWN:
				nBump = nNewValue;
			case DECREMENT:
			{
				nYear -= nBump;
				if (nYear < nMinYear)
					nYear = nMinYear;
				break;
			}
			case MINIMUM:
			{
				nYear = nMinYear;
				break;
			}
			case MAXIMUM:
			{
				nYear = nMaxYear;
				break;
			}
			case VALIDATE:
			case MODIFY:
			{
				// A two-digit year is taken within the current century.
				if (nID == ID_YEAR2)
					nNewValue += nYear / 100 * 100;
				// Typed years outside 1600 to 3000 are rejected. Stepping up or down instead
				// clamps to these limits.
				if (nNewValue < nMinYear || nNewValue > nMaxYear)
					return false;
				nYear = nNewValue;
				break;
			}
		}
		datetime.set(MyGregorianCalendar.YEAR, nYear);

		// Validation.
		if (!validate(datetime, nValidation))
			return false;
		if (nType == VALIDATE)
			return true;

		// Update display.
		updateGadgets(datetime);
		onChanged();

		return true;
	}
	/** Utility function that checks if blocks of identifiers are double. 
		(e.g. MM vs M) */
	protected boolean checkLeadZero(int nIndex, String strDateTimeFormat, char c)
	{
		boolean bLeadZero = false;

		// If the next character repeats c, the parser consumes it by advancing m_nCurrent.
		// Successive calls therefore count runs such as "MMM".
		if (strDateTimeFormat.length() > nIndex + 1 && strDateTimeFormat.charAt(nIndex + 1) == c)
		{
			bLeadZero = true;
			m_nCurrent++;
		}

		return bLeadZero;
	}

	/**Provides support for Container method. */
	public void doLayout()
	{
		synchronized (getTreeLock())
		{
			Dimension d = getSize();

			// Position up-down buttons.
			if (m_bShowSpinnerButtons)
			{
				// The spinner buttons split the height in two, with a gap of two pixels, and sit
				// at the right edge. getInsets reserves their width on the right.
				m_up.setBounds(d.width-m_nSpinnerButtonWidth-1, 2,m_nSpinnerButtonWidth, d.height/2 - 1);
				m_down.setBounds(d.width-m_nSpinnerButtonWidth-1,d.height/2 + 1,m_nSpinnerButtonWidth, d.height/2 - 1);
				m_up.setVisible(true);
				m_down.setVisible(true);
			} else
			{
				m_up.setVisible(false);
				m_down.setVisible(false);
			}

			Insets ins = getInsets();
			Dimension pref = m_flFlowLayout.preferredLayoutSize(m_pGadgetPanel);
			// The clipping panel is centred vertically and spans the width between the margins.
			// The gadget panel keeps its preferred size, so wider content is clipped and scrolled
			// by putCurrentGadgetInView.
			m_pClippingPanel.setBounds(ins.left+m_nMargin, (d.height-pref.height)/2, 
				d.width-ins.left-ins.right-2*m_nMargin, pref.height);
			m_pGadgetPanel.setBounds(0,0,pref.width,pref.height);
		}
 	}	
	private void fillBuffer(char c)
	{		
	}
	// Returns the first nonstatic gadget that follows the current one.
	protected DTGadget findNextNonstaticGadget()
	{
		DTGadget dtgorg = getCurrentGadget();
		int nOrigin = m_gadgets.indexOf(dtgorg);
		DTGadget dtg;
		int i = nOrigin;
		do
		{
			// The search wraps around the list and returns the original gadget when no other
			// non-static gadget exists. If there is no current gadget, indexOf returns -1 and the
			// search starts at element 0.
			if (++i == nOrigin)
				return dtgorg;
			if (i >= m_gadgets.size())
				i = 0;
			dtg = (DTGadget)m_gadgets.elementAt(i);
		} while (dtg instanceof DTGadgetStatic);
		return dtg;
	}
	// Returns the first nonstatic gadget that preceeds the current one.
	protected DTGadget findPrevNonstaticGadget()
	{
		DTGadget dtgorg = getCurrentGadget();
		int nOrigin = m_gadgets.indexOf(dtgorg);
		DTGadget dtg;
		int i = nOrigin;
		do
		{
			// This mirrors the forward search, moving backwards and wrapping from index 0 to the
			// last element.
			if (--i == nOrigin)
				return dtgorg;
			if (i < 0)
				i = m_gadgets.size() - 1;
			dtg = (DTGadget)m_gadgets.elementAt(i);
		} while (dtg instanceof DTGadgetStatic);
		return dtg;
	}
	protected void flushStatic(String strFormat)
	{
		// Static text is whatever lies between m_nStart and m_nCurrent. Each token handler flushes
		// this text first so that gadgets keep the order they have in the format.
		if (m_nCurrent == m_nStart)
			return;	// No static text.
		String strText = strFormat.substring(m_nStart, m_nCurrent);
		DTGadgetStatic dtg = new DTGadgetStatic(this, strText);
		m_gadgets.addElement(dtg);
	}
	/**Gets the background color of the DateTimeField's currently active region. */
	public Color getActiveFieldBackground()
	{
		return m_colActiveFieldBackground;
	}
	/**Gets the foreground color of the DateTimeField's currently active region. */
	public Color getActiveFieldForeground()
	{
		return m_colActiveFieldForeground;
	}

	//  Returns the gadget that currently has focus.
	protected DTGadget getCurrentGadget()
	{
		return m_dtgCurrentGadget;
	}
	/**Returns the date/time value displayed by the DateTimeField. */
	public Date getDateTime()
	{
		return m_datetime.getTime();
	}
	/**Returns the foreground color of the DateTimeField. */
	public Color getForeground()
	{
		return super.getForeground();
	}
	/**Returns a Java Insets class describing the DateTimeField insets. */
	public Insets getInsets()
	{
		// Adjust for the size of the arrow buttons.
		if (m_bShowSpinnerButtons)
			return new Insets(0,0,0,getSpinnerButtonWidth());
		else
			return new Insets(0,0,0,0);
	}
	/**Returns the Java Locale constant specifying the locale of the DateTimeField format. */
	public Locale getLocale()
	{
		return m_lLocale;
	}
	/**Returns the width, in pixels, of the spinner buttons if present. */
	public int getSpinnerButtonWidth()
	{
		return m_nSpinnerButtonWidth;
	}
	/**Returns setting of the showSpinnerButtons property. */
	public boolean isShowSpinnerButtons()
	{
		return m_bShowSpinnerButtons;
	}
	/**This event is fired whenever the value of the DateTimeField changes. */
	public void onChanged()
	{
		// Do nothing.
	}
	// Called when the down arrow button is clicked.    
	protected synchronized void onDownButton()
	{
		if (!isEnabled())
			return;
		DTGadget dtg = getCurrentGadget();
		// Without a current gadget, the button does nothing.
		if (dtg != null)
			onNotify(DECREMENT, dtg.getID(), 0);
	}
	/**
	 * This function is called whenever the user
	 * right arrows past the final field and
	 * moves forward in the control or leaves
	 * the control.
	 */
	protected boolean onNextField()
	{
		return true;
	}

	protected boolean onNotify(int nType, int nID, int nNewValue)
	{
		switch (nID)
		{
			case ID_USE12HOUR:
				return changeHour(nType, nID, nNewValue);  
			case ID_USE24HOUR:
				return changeHour(nType, nID, nNewValue);  
			case ID_MINUTE:
				return changeMinute(nType, nID, nNewValue);  
			case ID_SECOND:
				return changeSecond(nType, nID, nNewValue);  
			case ID_AMPM:
				return changeAmPm(nType, nID, nNewValue);  
			case ID_DAYNO:
				return changeDay(nType, nID, nNewValue);  
			case ID_DAYNAME:
				return changeDay(nType, nID, nNewValue);  
			case ID_MONTHNO:
				return changeMonth(nType, nID, nNewValue);  
			case ID_MONTHNAME:
				return changeMonth(nType, nID, nNewValue);  
			case ID_YEAR2:
				return changeYear(nType, nID, nNewValue);  
			case ID_YEAR4:
				return changeYear(nType, nID, nNewValue);  
		}
		return false;
	}

	/**This function is called whenever the user
	 * left arrows past the first field and
	 * moves backward in the control or leaves
	 * the control.
	 */
	protected boolean onPrevField()
	{
		return true;
	}
	// Called when the up arrow button is clicked.    
	protected synchronized void onUpButton()
	{
		if (!isEnabled())
			return;
		DTGadget dtg = getCurrentGadget();
		if (dtg != null)
			onNotify(INCREMENT, dtg.getID(), 0);
	}
	protected void parseAmPm(int nIndex, String strFormat, boolean bRetrieve)
	{
		flushStatic(strFormat);
		boolean bShortList = !checkLeadZero(m_nCurrent, strFormat, 't');  
		DTListGadget dtl = new DTListGadget();
		dtl.initialize(this, new DateFormatSymbols(getLocale()).getAmPmStrings(),
		m_datetime.get(MyGregorianCalendar.AM_PM), ID_AMPM);
		m_gadgets.addElement(dtl);
		m_nStart = m_nCurrent + 1;
	}

	/**
	 * Build the gadget list by interpreting the format string.
	 * @param strFormat the format string.
	 */
	protected void parseDateTimeFormat(String strFormat)
	{
		m_nStart = 0;
		m_nCurrent = 0;

		// This is a single pass over the format. Any character that is not a token letter or a
		// quote is gathered into static text.
		while (m_nCurrent < strFormat.length())
		{
			char ch = strFormat.charAt(m_nCurrent);

			// Search for the format tokens.
			switch (ch)
			{
				case '\'':  
					parseQuotedText(m_nCurrent, strFormat, true);
					break;
				case '\"':  
					parseQuotedText(m_nCurrent, strFormat, true);
					break;
				case cDay:  
					parseDay(m_nCurrent, strFormat, true);
					break;
				case cEra:  
					parseEra(m_nCurrent, strFormat, true);
					break;
				case cHours12:  
					parseHours(m_nCurrent, strFormat, true);
					break;
				case cHours24:  
					parseHours(m_nCurrent, strFormat, false);
					break;
				case cMinutes:  
					parseMinutes(m_nCurrent, strFormat, true);
					break;
				case cMonth:    
					parseMonth(m_nCurrent, strFormat, true);
					break;
				case cAmPm:      
					parseAmPm(m_nCurrent, strFormat, true);
					break;
				case cSeconds:  
					parseSeconds(m_nCurrent, strFormat, true);
					break;
				case cYear:  
					parseYear(m_nCurrent, strFormat, true);
					break;
			}
			m_nCurrent++; 
		}
		flushStatic(strFormat);
	}
	protected void parseDay(int nIndex, String strFormat, boolean bRetrieve)
	{
		flushStatic(strFormat);
		boolean bNumber = true;
		boolean bLeadZero = true;
		// The run length picks the gadget: "d" is a plain number, "dd" is a zero-padded number,
		// "ddd" is a short weekday name, and "dddd" is a full weekday name. Months follow the same
		// scheme.
		if (!checkLeadZero(m_nCurrent, strFormat, cDay))
			bLeadZero = false;
		else
		if (checkLeadZero(m_nCurrent, strFormat, cDay))
		{
			bNumber = false;
			if (!checkLeadZero(m_nCurrent, strFormat, cDay))
				bLeadZero = false;
		}
		if (bNumber)
		{
			DTNumericGadget dtn = new DTNumericGadget();
			dtn.initialize(this, 1, 31, m_datetime.get(MyGregorianCalendar.DATE), bLeadZero, ID_DAYNO);
			m_gadgets.addElement(dtn);
		}
		else
		{
			DTListGadget dtl = new DTListGadget();
			DateFormatSymbols dfs = new DateFormatSymbols(getLocale());
			String[]          strDays;
			if (bLeadZero)
				strDays = dfs.getWeekdays();
			else 
				strDays = dfs.getShortWeekdays();
			dtl.initialize(this, strDays, m_datetime.get(MyGregorianCalendar.DAY_OF_WEEK), 
				ID_DAYNAME);
			m_gadgets.addElement(dtl);
		}

		// Static text resumes after the last character of the token, since m_nCurrent has been
		// advanced over the repeated letters.
		m_nStart = m_nCurrent + 1;
	}

	protected void parseEra(int nIndex, String strFormat, boolean bRetrieve)
	{
		flushStatic(strFormat);

		// Create the gadget.
		boolean bShortList = !checkLeadZero(m_nCurrent, strFormat, cEra);  
		DTListGadget dtl = new DTListGadget();
		dtl.initialize(this, new DateFormatSymbols(getLocale()).getEras(),
		m_datetime.get(MyGregorianCalendar.ERA), ID_ERA);
		m_gadgets.addElement(dtl);

		m_nStart = m_nCurrent + 1;
	}
	protected void parseHours(int nIndex, String strFormat, boolean b12HourFormat)
	{
		flushStatic(strFormat);

		// Create the gadget.
		DTNumericGadget dtn = new DTNumericGadget();
		if (!b12HourFormat)
		{
			boolean bLeadZero = checkLeadZero(m_nCurrent, strFormat, cHours24);  
			dtn.initialize(this, 0, 23, m_datetime.get(MyGregorianCalendar.HOUR_OF_DAY), bLeadZero, ID_USE24HOUR);
		}
		else
		{
			boolean bLeadZero = checkLeadZero(m_nCurrent, strFormat, cHours12);  
			// The 12-hour gadget shows hours 13 to 23 as 1 to 11 and shows 0 as 12.
			int nHour = m_datetime.get(MyGregorianCalendar.HOUR_OF_DAY);
			if (nHour > 12)
				nHour -= 12;
			else if (nHour == 0)
				nHour = 12;
			dtn.initialize(this, 1, 12, nHour, bLeadZero, ID_USE12HOUR);
		}
		m_gadgets.addElement(dtn);  

		m_nStart = m_nCurrent + 1;
	}

	protected void parseMinutes(int nIndex, String strFormat, boolean bRetrieve)
	{
		flushStatic(strFormat);
		boolean bLeadZero = checkLeadZero(m_nCurrent, strFormat, cMinutes);  
		DTNumericGadget dtn = new DTNumericGadget();
		dtn.initialize(this, 0, 59, m_datetime.get(MyGregorianCalendar.MINUTE), bLeadZero, ID_MINUTE);
		m_gadgets.addElement(dtn);
		m_nStart = m_nCurrent + 1;
	}
	// Parse the month-related section.
	protected void parseMonth(int nIndex, String strFormat, boolean bRetrieve)
	{
		flushStatic(strFormat);

		// Create gadget.
		boolean bNumber = true;
		boolean bLeadZero = true;
		if (!checkLeadZero(m_nCurrent, strFormat, cMonth))
			bLeadZero = false;
		else
		if (checkLeadZero(m_nCurrent, strFormat, cMonth))
		{
			bNumber = false;
			if (!checkLeadZero(m_nCurrent, strFormat, cMonth))
				bLeadZero = false;
		}
		if (bNumber)
		{
			DTNumericGadget dtn = new DTNumericGadget();
			dtn.initialize(this, 1, 12, m_datetime.get(MyGregorianCalendar.MONTH) + 1, bLeadZero, ID_MONTHNO);
			m_gadgets.addElement(dtn);
		}
		else
		{
			DTListGadget dtl = new DTListGadget();
			DateFormatSymbols dfs = new DateFormatSymbols(getLocale());
			String[]          strMonths;
			if (bLeadZero)
				strMonths = dfs.getMonths();
			else 
				strMonths = dfs.getShortMonths();
			dtl.initialize(this, strMonths, m_datetime.get(MyGregorianCalendar.MONTH), ID_MONTHNAME);
			m_gadgets.addElement(dtl);
		}

		m_nStart = m_nCurrent + 1;
	}
	// Advances over quoted text.
	protected void parseQuotedText(int nIndex, String strFormat, boolean bRetrieve)
	{
		flushStatic(strFormat);
		// Text inside matching quotes becomes a static gadget, so letters such as 'd' inside
		// quotes are not parsed as tokens. An unclosed quote takes the rest of the string.
		char cOpeningQuote = strFormat.charAt(m_nCurrent);  // Remember the closing quote to look for.

		// Look for closing quote.
		m_nCurrent++;
		m_nStart = m_nCurrent;
		while (m_nCurrent < strFormat.length())
		{
			if (cOpeningQuote == strFormat.charAt(m_nCurrent))
				break;
			m_nCurrent++;
		}
		flushStatic(strFormat);
		// m_nStart skips the closing quote. The main loop's increment then moves past the quote as
		// well.
		m_nStart = m_nCurrent + 1;
	}
	protected void parseSeconds(int nIndex, String strFormat, boolean bRetrieve)
	{  
		flushStatic(strFormat);
		boolean bLeadZero = checkLeadZero(m_nCurrent, strFormat, cSeconds);  
		DTNumericGadget dtn = new DTNumericGadget();
		dtn.initialize(this, 0, 59, m_datetime.get(MyGregorianCalendar.SECOND), bLeadZero, ID_SECOND);
		m_gadgets.addElement(dtn);
		m_nStart = m_nCurrent + 1;
	}

	// Parse the year.
	protected void parseYear(int nIndex, String strFormat, boolean bRetrieve)
	{
		flushStatic(strFormat);
		boolean bShortYear = true;
		boolean bLeadZero  = true;
		// "y" and "yy" give a two-digit gadget. A run of 3 or more gives a four-digit gadget, and
		// one extra 'y' is consumed.
		if (!checkLeadZero(m_nCurrent, strFormat, cYear))
			bLeadZero = false;
		else
		if (checkLeadZero(m_nCurrent, strFormat, cYear))
		{
			bShortYear = false;
			checkLeadZero(m_nCurrent, strFormat, cYear);
		}

		// Create the gadget.
		DTNumericGadget dtn = new DTNumericGadget();
		if (bShortYear)
			dtn.initialize(this, 0, 99, m_datetime.get(MyGregorianCalendar.YEAR) % 100, bLeadZero, ID_YEAR2);
		else
			dtn.initialize(this, 0, 9999, m_datetime.get(MyGregorianCalendar.YEAR), bLeadZero, ID_YEAR4);
		m_gadgets.addElement(dtn);

		m_nStart = m_nCurrent + 1;
	}
	/**Enables keyboard input to DateTimeField object. */
	protected void processKeyEvent(KeyEvent keEvent)
	{
		// The focus manager sees the key first. If it consumes the key, as with focus traversal,
		// the gadget never receives it.
		if (FocusManager.isFocusManagerEnabled())
		{
			FocusManager f = FocusManager.getCurrentManager();
			f.processKeyEvent(this, (KeyEvent)keEvent);
			if (((KeyEvent)keEvent).isConsumed())
				return;
		}

		// Process modifying and navigation keys here.
		if (keEvent.getID() == KeyEvent.KEY_PRESSED && isEnabled())
		{
			DTGadget dtg = getCurrentGadget();
			if (dtg != null)
			{
				switch (keEvent.getKeyCode())
				{
					case KeyEvent.VK_RIGHT:
					{
						setCurrentGadget(findNextNonstaticGadget());
						onNextField();
						keEvent.consume();
						break;
					}
					case KeyEvent.VK_LEFT:
					{
						setCurrentGadget(findPrevNonstaticGadget());
						onPrevField();
						keEvent.consume();
						break;
					}
					case KeyEvent.VK_UP:
					{
						onUpButton();
						keEvent.consume();
						break;
					}
					case KeyEvent.VK_DOWN:
					{
						onDownButton();
						keEvent.consume();
						break;
					}
					case KeyEvent.VK_HOME:
					{
						onNotify(MINIMUM, dtg.m_nID, 0);
						keEvent.consume();
						break;
					}
					case KeyEvent.VK_END:
					{
						onNotify(MAXIMUM, dtg.m_nID, 0);
						keEvent.consume();
						break;
					}
					default:
					{
						// Keys not handled here go to the focused gadget and are not consumed, so
						// the superclass and listeners still receive them.
						dtg.onChar(keEvent.getKeyCode());
						break;
					}
				}
			}
		}

		if (keEvent.isConsumed())
			return;
		super.processKeyEvent(keEvent);
	}
	protected void processMouseEvent(MouseEvent meEvent) 
	{
		if (meEvent.getID() == MouseEvent.MOUSE_PRESSED)  
		{
			if (isEnabled())
			{
				meEvent.consume();
				requestFocus();
				// Clicks on a gadget make that gadget current. The event is consumed, and focus is
				// requested while the field is enabled.
				if ((Object)meEvent.getSource() instanceof DTGadget)
					setCurrentGadget((DTGadget)meEvent.getSource());
				return;
			} else
			requestFocus();
		}
		super.processMouseEvent(meEvent);
	}

	protected void putCurrentGadgetInView()
	{
		Rectangle rect = m_pClippingPanel.getBounds();
		Point ptOffset = m_pGadgetPanel.getLocation();
		Rectangle rGadget = getCurrentGadget().getBounds();
		// The gadget panel is shifted so that the current gadget lies fully inside the clipping
		// panel. It aligns to the left edge when the gadget lies to the left of the view, and to
		// the right edge when it lies beyond it.
		if (rGadget.x < -ptOffset.x)
			m_pGadgetPanel.setLocation(-rGadget.x, ptOffset.y);
		else
		if (rGadget.x + rGadget.width > -ptOffset.x + rect.width)
			m_pGadgetPanel.setLocation(-rGadget.x + rect.width - rGadget.width, ptOffset.y);
	}
	public void set(int nField, int nValue)
	{
		switch (nField)
		{
			case Calendar.YEAR:
				changeYear(MODIFY, ID_YEAR4, nValue);
				break;
			case Calendar.MONTH:
				// Calendar months start at 0, but changeMonth with ID_MONTHNO expects 1 to 12, so
				// 1 is added.
				changeMonth(MODIFY, ID_MONTHNO, nValue + 1);
				break;
			case Calendar.DATE:
				changeDay(MODIFY, ID_DAYNO, nValue);
				break;
			case Calendar.DAY_OF_WEEK:
				changeDay(MODIFY, ID_DAYNAME, nValue);
				break;
			case Calendar.AM_PM:
				changeAmPm(MODIFY, ID_AMPM, nValue);
				break;
			case Calendar.HOUR:
				changeHour(MODIFY, ID_USE12HOUR, nValue);
				break;
			case Calendar.HOUR_OF_DAY:
				changeHour(MODIFY, ID_USE24HOUR, nValue);
				break;
			case Calendar.MINUTE:
				changeMinute(MODIFY, ID_MINUTE, nValue);
				break;
			case Calendar.SECOND:
				changeSecond(MODIFY, ID_SECOND, nValue);
				break;
		}
		// onChanged is called here even when the change method rejected the value, and successful
		// changes already call it once.
		onChanged();
	}
	/**Sets the background color of the DateTimeField's currently active region. */
	public void setActiveFieldBackground(Color c)
	{
		Color colOld = getActiveFieldBackground();
		if (colOld.equals(c))
			return;     // No change.
		m_colActiveFieldBackground = c;
		m_pcsChanges.firePropertyChange("activeFieldBackground", colOld, m_colActiveFieldBackground);
	}
	/**Sets the foreground color of the DateTimeField's currently active region. */
	public void setActiveFieldForeground(Color c)
	{
		Color colOld = getActiveFieldForeground ();
		if (colOld.equals(c))
			return;     // No change.
		m_colActiveFieldForeground = c;
		m_pcsChanges.firePropertyChange("activeFieldForeground", colOld, m_colActiveFieldForeground);
	}
	/**Sets the background color of the DateTimeField. */
	public void setBackground(Color c)
	{
		// The superclass constructor calls this before m_gadgets exists; then only the field's own
		// color is set.
		if (m_gadgets == null) { super.setBackground(c); return; }
		Color colOld = getBackground();
		if (colOld != null && colOld.equals(c))
			return;     // No change.
		super.setBackground(c);

		// Update all child gadgets.
		Enumeration enm = m_gadgets.elements();
		while (enm.hasMoreElements())
			((DTGadget)enm.nextElement()).setBackground(c);
		m_pcsChanges.firePropertyChange("background", colOld, getBackground());
	}

	/**Sets the date/time value of the field using a Gregorian Calendar object. */
	public void setCalendar(GregorianCalendar calGregorian)
	{
		// Unlike setDateTime, this does not call onChanged and does not validate against the
		// minimum or maximum.
		updateGadgets(new MyGregorianCalendar(calGregorian));
	}

	//  Updates the gadget that has the focus.
	protected void setCurrentGadget(DTGadget dtg)
	{
		// While the field is disabled, the current gadget cannot change. setEnabled(false) clears
		// it before disabling for this reason.
		if (!isEnabled())
			return;
		if (dtg != m_dtgCurrentGadget)
		{
			if (m_dtgCurrentGadget != null)
				m_dtgCurrentGadget.lostFocus();
			m_dtgCurrentGadget = dtg;
			if (m_dtgCurrentGadget != null)
			{
				m_dtgCurrentGadget.gotFocus();
				putCurrentGadgetInView();
				// The spinner buttons are enabled only while a gadget is current, because the up
				// and down buttons act on that gadget.
				m_up.setEnabled(true);
				m_down.setEnabled(true);
			} else
			{
				m_up.setEnabled(false);
				m_down.setEnabled(false);
			}
		}
	}
	/**
	 * Sets the value of the date/time by specifying the month, day, and year. 
	 * @param nMonth month to set as an int (from 0 to 11)
	 * @param nDay day to set as an int
	 * @param nYear year to set as an int (up to 4 digits)
	 */
	public void setDateTime(int nMonth, int nDay, int nYear)
	{
		set(Calendar.YEAR, nYear);
		set(Calendar.MONTH, nMonth);
		set(Calendar.DATE, nDay);
	}

	/**
	 * Sets the value of the date/time by specifying the hour, minute, second and AM/PM. 
	 * @param nHour hour to set as an int (from 1 to 12)
	 * @param nMinute minute to set as an int
	 * @param nSecond second to set as an int
	 * @param nAmPm 0 for AM, 1 for PM
	 */
	public void setDateTime(int nHour, int nMinute, int nSecond, int nAmPm)
	{
		set(Calendar.HOUR, nHour);
		set(Calendar.MINUTE, nMinute);
		set(Calendar.SECOND, nSecond);
		set(Calendar.AM_PM, nAmPm);
	}

	/**Sets the date/time value for the DateTimeField by specifying a java.util.Date object. */
	public void setDateTime(Date date)
	{
		MyGregorianCalendar datetime = (MyGregorianCalendar) m_datetime.clone();
		// The clone keeps the current calendar's settings, so only the instant changes.
		datetime.setTime(date);
		updateGadgets(datetime);
		onChanged();
	}
	/**Sets the date/time value for the DateTimeField by specifying a java.util.GregorianCalendar object. */
	public void setDateTime(GregorianCalendar calGregorian)
	{
		updateGadgets(new MyGregorianCalendar(calGregorian));
		onChanged();
	}

	/**Enables or disables the DateTimeField. */
	public void setEnabled(boolean b)
	{
		if (!b)
			setCurrentGadget(null);
		super.setEnabled(b);
	}

	/**Specifies the font to use in the DateTimeField. */
	public void setFont(Font fnNewFont)
	{
		// The superclass constructor calls this with the default font before m_gadgets exists.
		if (m_gadgets == null) { super.setFont(fnNewFont); return; }
		Font fnOldFont = getFont();
		if (fnOldFont.equals(fnNewFont))
			return;
		super.setFont(fnNewFont);
		for (int n = 0; n < m_gadgets.size(); n++)
			((DTGadget)m_gadgets.elementAt(n)).setFont(fnNewFont);
		m_pcsChanges.firePropertyChange("font", fnOldFont, getFont());
	}
	/**Specifies the foreground color of the DateTimeField. */
	public void setForeground(Color c)
	{
		if (m_gadgets == null) { super.setForeground(c); return; }
		Color colOld = getForeground();
		if (colOld != null && colOld.equals(c))
			return;
		super.setForeground(c);
		for (int n = 0; n < m_gadgets.size(); n++)
			((DTGadget)m_gadgets.elementAt(n)).setForeground(c);
		m_pcsChanges.firePropertyChange("foreground", colOld, getForeground());
	}
	private void setLength(int nCounter,  char c)
	{
	StringBuffer sb = new StringBuffer(nCounter);

}
	/**Sets the maximum date available for selection by the DateTimeField using a java.util.GregorianCalendar field. */
	public void setMaximum(GregorianCalendar calGregorian)
	{
		MyGregorianCalendar cal = new MyGregorianCalendar(calGregorian);
		cal.setTime(cal.getTime());
		// If the current value is past the new maximum, it is pulled back to the maximum before
		// the limit is stored. The display is refreshed, but onChanged is not called.
		if (m_datetime.compare(cal) > 0L)
			updateGadgets(cal);
		m_gcMax = cal;
	}

	/**Sets the minimum date available for selection by the DateTimeField using a java.util.GregorianCalendar field. */
	public void setMinimum(GregorianCalendar calGregorian)
	{
		MyGregorianCalendar cal = new MyGregorianCalendar(calGregorian);
		cal.setTime(cal.getTime());
		// If the current value is before the new minimum, it is moved up to the minimum.
		if (m_datetime.compare(cal) < 0L)
			updateGadgets(cal);
		m_gcMin = cal;
	}

	/**Calling this method either shows or hides the spinner buttons on the DateTimeField, depending on the value of bShowSpinnerButtons. */
	public void setShowSpinnerButtons(boolean bShowSpinnerButtons)
	{
		if (bShowSpinnerButtons == m_bShowSpinnerButtons)
			return;
		Boolean boolOldValue = new Boolean(m_bShowSpinnerButtons);
		m_bShowSpinnerButtons = bShowSpinnerButtons;
		// Now update the layout.
		doLayout();
		m_pcsChanges.firePropertyChange("showSpinnerButtons", boolOldValue, new Boolean(m_bShowSpinnerButtons));
}

	/**
	 * Sets the number of pixels for the width of the spinner buttons.
	 * 
	 * @param nSpinnerButtonWidth a short specifying the width in pixels
	 */
	public void setSpinnerButtonWidth(int nSpinnerButtonWidth)
	{
		if (m_nSpinnerButtonWidth == nSpinnerButtonWidth)
			return;

		Integer oldObj = new Integer(m_nSpinnerButtonWidth);
		m_nSpinnerButtonWidth = nSpinnerButtonWidth;
		m_pcsChanges.firePropertyChange("spinnerButtonWidth", 
			oldObj, new Integer(m_nSpinnerButtonWidth));
	}
	// An optimized update that only worries about gadgets affected by the nFlags mask.
	protected void updateGadgets(int nFlags)
	{
		DTGadget dtg;
		int      nValue;
		int      nID = 0;
		for (int n = 0; n < m_gadgets.size(); n++)
		{
			dtg = (DTGadget)m_gadgets.elementAt(n);
			// Gadgets with ID -1 are skipped, as are gadgets whose ID bit is not in nFlags. The ID
			// constants are single bits, so one mask can select several gadget kinds at once.
			if (dtg.getID() == -1 || (dtg.getID() & nFlags) == 0)
				continue;
			switch (dtg.getID())
			{
				// HOUR runs 0 to 11, but the 12-hour gadget shows 1 to 12, so 0 is displayed as 12
				// (midnight and noon).
				case ID_USE12HOUR:  nValue = m_datetime.get(MyGregorianCalendar.HOUR);
					if (nValue == 0)
						nValue = 12;
					break;
				case ID_USE24HOUR:  nValue = m_datetime.get(MyGregorianCalendar.HOUR_OF_DAY);  break;
				case ID_MINUTE:     nValue = m_datetime.get(MyGregorianCalendar.MINUTE);       break;
				case ID_SECOND:     nValue = m_datetime.get(MyGregorianCalendar.SECOND);       break;
				case ID_DAYNO:      nValue = m_datetime.get(MyGregorianCalendar.DATE);         break;
				case ID_DAYNAME:    nValue = m_datetime.get(MyGregorianCalendar.DAY_OF_WEEK);  break;
				case ID_MONTHNO:    nValue = m_datetime.get(MyGregorianCalendar.MONTH) + 1;    break;
				// The month-name gadget is indexed 0 to 11, which matches the DateFormatSymbols
				// month arrays. The month-number gadget shows 1 to 12.
				case ID_MONTHNAME:  nValue = m_datetime.get(MyGregorianCalendar.MONTH);        break;
				// Only the last two digits are shown, so 1999 appears as 99.
				case ID_YEAR2:      nValue = m_datetime.get(MyGregorianCalendar.YEAR) % 100;   break;
				case ID_YEAR4:      nValue = m_datetime.get(MyGregorianCalendar.YEAR);         break;
				// PM is index 1 from hour 12 onward, matching the order of the arrays returned by
				// getAmPmStrings.
				case ID_AMPM:       nValue = (m_datetime.get(MyGregorianCalendar.HOUR_OF_DAY) > 11 ? 1 : 0);  break;
				default:
					nValue = 0;
			}
			dtg.setValue(nValue);
		}
	}
	// Replaces the current date/time and updates the gadgets whose values changed.
	protected void updateGadgets(MyGregorianCalendar cal)
	{
		int nFlags = 0;
		// Both HOUR_OF_DAY and HOUR are compared, and any hour change refreshes the AM/PM, 12-hour
		// and 24-hour gadgets together. Moving from 11 to 23, for example, keeps HOUR at 11 but
		// changes AM/PM.
		if (cal.get(MyGregorianCalendar.HOUR_OF_DAY) != m_datetime.get(MyGregorianCalendar.HOUR_OF_DAY) ||         
		cal.get(MyGregorianCalendar.HOUR)        != m_datetime.get(MyGregorianCalendar.HOUR)        )         
			nFlags |= (ID_AMPM | ID_USE12HOUR | ID_USE24HOUR);
		if (cal.get(MyGregorianCalendar.MINUTE) != m_datetime.get(MyGregorianCalendar.MINUTE))
			nFlags |= ID_MINUTE;
		if (cal.get(MyGregorianCalendar.SECOND) != m_datetime.get(MyGregorianCalendar.SECOND))
			nFlags |= ID_SECOND;
		if (cal.get(MyGregorianCalendar.DAY_OF_WEEK) != m_datetime.get(MyGregorianCalendar.DAY_OF_WEEK))
			nFlags |= ID_DAYNAME;
		if (cal.get(MyGregorianCalendar.DATE) != m_datetime.get(MyGregorianCalendar.DATE))
			nFlags |= ID_DAYNO;
		if (cal.get(MyGregorianCalendar.MONTH) != m_datetime.get(MyGregorianCalendar.MONTH))
			nFlags |= (ID_MONTHNAME | ID_MONTHNO);
		if (cal.get(MyGregorianCalendar.YEAR) != m_datetime.get(MyGregorianCalendar.YEAR))
			nFlags |= (ID_YEAR2 | ID_YEAR4);
		// The new calendar must be stored before updateGadgets(int) runs, because that method
		// reads every value from m_datetime rather than from cal.
		m_datetime = cal;
		updateGadgets(nFlags);
	}
	/**
	 * Called when the date of the new date is set and after updating
	 * and validating the date object.
	 * @param calendar MyGregorianCalendar of date to validate
	 * @return         true if date passed validation
	 */
	public boolean validate(MyGregorianCalendar calendar)
	{
		return true;
	}
	/**
	 * Called when the date of the new date is set and after updating
	 * and validating the date object.
	 * @param calendar MyGregorianCalendar of date to validate
	 * @param nLevel   level of validation to perform, one of:
	 *                 NOVALIDATION.
	 *                 DATEVALIDATION.
	 *                 TIMEVALIDATION.
	 *                 TIMEDATEVALIDATION.
	 * @return         true if date passed validation
	 */
	public boolean validate(MyGregorianCalendar calendar, int nLevel)
	{
		// Check minimum and maximum.
		if (m_gcMin != null && calendar.compare(m_gcMin) < 0L)
			return false;
		if (m_gcMax != null && calendar.compare(m_gcMax) > 0L)
			return false;
		return true;
	}
	// Support for property change notifications.
	private PropertyChangeSupport  m_pcsChanges = new PropertyChangeSupport(this);

	// Days in each month of a non-leap year.
	private static final int[] maxDaysInMonth = 
	{
		31,28,31,30,31,30,31,31,30,31,30,31
	};
	/**
	 * This is the parser state. m_nStart marks the start of pending static text, and m_nCurrent is
	 * the scan position.
	 */
	private int m_nStart, m_nCurrent;
 }
