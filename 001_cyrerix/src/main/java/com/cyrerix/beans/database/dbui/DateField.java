package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.plaf.UIResource;

/**
* Lets the user create, or view an edit field containing date data.<p>
* Since this is a derivative of the SmartEdit bean, the basics have
*  already been taken care of. I.E. Field has been constrained to a certain
*  size, Cursor movement, Selection of Text, and input but of Date data.<p>
* Has eight display styles, with <code>mm/dd/yy</code> being the standard.
* It also has methods which help ascertain what style the field is presently
*  in, as well as convert the date data, associated with the field, to and
*  from a GregorianCalendar.<p>
* Is database bound which means the <code>field</code> property specifies which database 
* column in the table defined by <code>table</code> property this field corresponds 
* to.<p>
* Implements FieldControl to become a database bound component.
* Implements BeanFeedbackI because sometimes the field will need to signal feedback.
*  
* @see com.cyrerix.beans.database.dbui.SmartEdit
* @see com.cyrerix.beans.database.dbui.FieldControl
* @see com.cyrerix.beans.database.dbui.BeanFeedbackI
* @see com.cyrerix.beans.database.dbui.FeedbackMgr
* @see com.cyrerix.beans.database.dbui.FeedbackEvent
* @see com.cyrerix.beans.database.dbui.FeedbackListener
* @see com.cyrerix.beans.database.dbcomp.DbTable
* @see com.cyrerix.beans.database.dbcomp.FieldList
*/
public class DateField extends SmartEdit implements Serializable, ActionListener, 
	FieldControl, BeanFeedbackI, BeanIO, FocusListener {

	static final long 			serialVersionUID = 6142510354662046868L;

	private DbProp 	 			m_dbProp;
	private FeedbackMgr 		m_cFeedbackMgr;
	private boolean 			m_bReadOnly = false;
	private	String 				m_strToolTipText = "";
	private	boolean 			m_bToolTipVisible = false;

	private int 				iStyle = 0;

	/**
	* Mask for the MM/DD/YY date style.
	*/
	public static final String 	MM_DD_YY = "##/##/##";
	/**
	* Mask for the MM/DD/YYYY date style.
	*/
	public static final String 	MM_DD_YYYY = "##/##/####";
	/**
	* Mask for the DD-Mon-YY date style.
	*/
	public static final String 	DD_Mon_YY = "##-???-##";
	/**
	* Mask for the DD-Mon-YYYY date style.
	*/
	public static final String 	DD_Mon_YYYY = "##-???-####";
	/**
	* Mask for the DD-MM-YY date style.
	*/
	public static final String 	DD_MM_YY = "##-##-##";
	/**
	* Mask for the DD-MM-YYYY date style.
	*/
	public static final String 	DD_MM_YYYY = "##-##-####";
	/**
	* Mask for the YY.MM.DD date style.
	*/
	public static final String 	YY_MM_DD = "##.##.##";
	/**
	* Mask for the YYYY/MM/DD date style.
	*/
	public static final String 	YYYY_MM_DD = "####/##/##";
	/**
	* Specifies that the date field style should be set to
	* that specified by the MM_DD_YY property.
	*/
	public static final int 	iMM_DD_YY = 0;
	/**
	* Specifies that the date field style should be set to 
	* that specified by the MM_DD_YYYY property.
	*/
	public static final int 	iMM_DD_YYYY = 1;
	/**
	* Specifies that the date field style should be set to 
	* that specified by the DD_Mon_YY property.
	*/
	public static final int 	iDD_Mon_YY = 2;
	/**
	* Specifies that the date field style should be set to 
	* that specified by the DD_Mon_YYYY property.
	*/
	public static final int 	iDD_Mon_YYYY = 3;
	/**
	* Specifies that the date field style should be set to 
	* that specified by the DD_MM_YY property.
	*/
	public static final int 	iDD_MM_YY = 6;
	/**
	* Specifies that the date field style should be set to 
	* that specified by the DD_MM_YYYY property.
	*/
	public static final int 	iDD_MM_YYYY = 7;
	/**
	* Specifies that the date field style should be set to 
	* that specified by the YY_MM_DD property.
	*/
	public static final int 	iYY_MM_DD = 4;
	/**
	* Specifies that the date field style should be set to 
	* that specified by the YYYY_MM_DD property.
	*/
	public static final int 	iYYYY_MM_DD = 5;

public 					DateField() 
{
	// The mask is applied first through the String constructor. Then eight templates are listed in
	// the same order as the style numbers 0 through 7: iYY_MM_DD is 4 and iDD_MM_YY is 6, while
	// the template order puts DD_MM at 4 and YY_MM at 6.
	this(MM_DD_YY);
	String[] s = {MM_DD_YY,MM_DD_YYYY,
					DD_Mon_YY,DD_Mon_YYYY,
					DD_MM_YY,DD_MM_YYYY,
					YY_MM_DD,YYYY_MM_DD};
	setMaskTemplates(s);
	setMaskTemplatePosition(1);
}

public DateField(String mask) 
{
	super(mask);
	setLayout(null);
	m_dbProp = new DbProp(this);
	m_cFeedbackMgr = new FeedbackMgr();
	// A new field starts non-editable.
	setBeanEditable(false);
	addFocusListener(this);
}

/**
 * Maps a two-digit, zero-padded month to its English abbreviation. "1" or "13" gives the empty
 * string.
 */
protected String 		MMToMon(String str)
{
	String s = "";
	
	if(str.equals("01")){
		s = "Jan";
	}
	else if(str.equals("02")){
		s = "Feb";
	}
	else if(str.equals("03")){
		s = "Mar";
	}
	else if(str.equals("04")){
		s = "Apr";
	}
	else if(str.equals("05")){
		s = "May";
	}
	else if(str.equals("06")){
		s = "Jun";
	}
	else if(str.equals("07")){
		s = "Jul";
	}
	else if(str.equals("08")){
		s = "Aug";
	}
	else if(str.equals("09")){
		s = "Sep";
	}
	else if(str.equals("10")){
		s = "Oct";
	}
	else if(str.equals("11")){
		s = "Nov";
	}
	else if(str.equals("12")){
		s = "Dec";
	}

	return s;
}

public void 			actionPerformed(ActionEvent e)
{
}

/**
* Adds a receiver of feedback that may be generated by this bean.
* @see #removeFeedbackListener(FeedbackListener l)
* @param l FeedbackListener
*/
public void addFeedbackListener(FeedbackListener l) 
{
	m_cFeedbackMgr.addFeedbackListener(l);
}

/**
* Releases the database properties associated with this object.
*/
public void 			finalize()
	    throws Throwable
{
	// Releases DbProp and then drops the reference. The focus handlers check for null, so a late
	// event after this point does nothing.
	m_dbProp.finalize();
	m_dbProp = null;
}

public void 			focusGained(FocusEvent e) 
{
	// Forward the focus change to the bound table, if any
	if(m_dbProp != null){

		DbTable dbt = m_dbProp.getDbtable();
		if(dbt != null){
			// A new event is made with this component as source and id 0, rather than the original
			// event being passed on.
			dbt.focusGained(new FocusEvent(this, 0));
		}
	}
}

public void 			focusLost(FocusEvent e) 
{
	// Forward the focus change to the bound table, if any
	if(m_dbProp != null){

		DbTable dbt = m_dbProp.getDbtable();
		if(dbt != null){
			dbt.focusLost(new FocusEvent(this, 0));
		}
	}
}

/**
 * Builds the display text for the current style from separate year, month and day parts. One-digit
 * months and days get a leading zero. Two-digit styles keep the year from index 2, so years must
 * be at least three characters long or substring throws. For example, with year "2000", month "1",
 * day "5" in style iDD_Mon_YY, the result is "05-Jan-00". bNoSep drops all separators. An unknown
 * style returns null.
 */
public String  			format(String years,
				        	   String months,
				        	   String days, boolean bNoSep)
{
	int style;
	String day, month, year, sep, s1;

	style = iStyle;

	sep = "/";
	day = days;
	month = months;
	year = years;
	s1 = "";

	if (month.length() == 1)
	    month = "0" + month;
	
	if (day.length() == 1)
	    day = "0" + day;
	
	switch (style){
	  case 0:  // MM/DD/YY
	  case 1:  // MM/DD/YYYY
		if (bNoSep)	{
		  sep = "";
		}
		
		if (style == iMM_DD_YY)	{
		  	// Takes the last two digits of a four-digit year, e.g. "2000" gives "00".
		  	year = years.substring(2);
		}
		
		s1 = month + sep + day + sep + year;
		break;
	
	  case 2: // DD-Mon-YY
	  case 3: // DD-Mon-YYYY
		if (bNoSep)	{
		  sep = "";
		}
		else {
		  sep = "-";
		}
		
		// MMToMon needs the zero-padded month, which is why padding is done above; an unknown
		// month gives "" and the result has an empty month slot.
		String s = MMToMon(month);
		
		if (style == iDD_Mon_YY){
			year = years.substring(2);
		}
		
		s1 = day + sep + s + sep + year;
		break;
	
	  case 4: // YY.MM.DD
		if (bNoSep){
		  sep = "";
		}
		else {
		  sep = ".";
		}
		
		s1 = years.substring(2) + sep + month + sep + day;
		break;
	
	  case 5: // YYYY/MM/DD
		if (bNoSep) {
		  sep = "";
		}
		
		s1= years + sep + month + sep + day;
		break;
	
	  case 6: // DD-MM-YY
	  case 7: // DD-MM-YYYY
		if (bNoSep){
		  sep = "";
		}
		else {
		  sep = "-";
		}
		
		if (style == iDD_MM_YY){
		  	year = years.substring(2);
		}
		
		s1 = day + sep + month + sep + year;
		break;

	  default:
		return null;
	}
	
	return s1;
}

public Color 			getBackgroundColor()
{
	return super.getBackground();
}

/** 
* Converts the displayed date data, according to the current style,
*  to a GregorianCalendar.
* @return GregorianCalendar The date shown in the field, or null if it
*  cannot be parsed
* @see #getStyle()
*/
public GregorianCalendar getCalendar()
{
	int iMonth = 0;
	int iDay = 0;
	int iYear = 0;
	// This local shadows the field iStyle and selects the separator and token order used for
	// parsing.
	int iStyle = getStyle();
	boolean bOk = false;

	try{
		switch(iStyle){
			case iMM_DD_YY:
			case iMM_DD_YYYY:{

				// The tokenizer splits on the style's separator, so an incomplete entry yields
				// fewer than three tokens and bOk stays false.
				StringTokenizer s = new StringTokenizer(getDisplayString(), "/");
				if(s.hasMoreTokens()){
					iMonth = Integer.parseInt(s.nextToken());
					if(s.hasMoreTokens()){
						iDay = Integer.parseInt(s.nextToken());
						if(s.hasMoreTokens()){
							iYear = Integer.parseInt(s.nextToken());
							bOk = true;
						}
					}
				}
				break;
			}
			case iDD_Mon_YY:
			case iDD_Mon_YYYY:{

				StringTokenizer s = new StringTokenizer(getDisplayString(), "-");
				if(s.hasMoreTokens()){
					iDay = Integer.parseInt(s.nextToken());
					if(s.hasMoreTokens()){
						// getMonthInt returns 1 for an unknown abbreviation, so a bad month name
						// parses as January rather than failing.
						iMonth = getMonthInt(s.nextToken());
						if(s.hasMoreTokens()){
							iYear = Integer.parseInt(s.nextToken());
							bOk = true;
						}
					}
				}
				break;
			}
			case iDD_MM_YY:
			case iDD_MM_YYYY:{

				StringTokenizer s = new StringTokenizer(getDisplayString(), "-");
				if(s.hasMoreTokens()){
					iDay = Integer.parseInt(s.nextToken());
					if(s.hasMoreTokens()){
						iMonth = Integer.parseInt(s.nextToken());
						if(s.hasMoreTokens()){
							iYear = Integer.parseInt(s.nextToken());
							bOk = true;
						}
					}
				}
				break;
			}
			case iYY_MM_DD:{

				StringTokenizer s = new StringTokenizer(getDisplayString(), ".");
				if(s.hasMoreTokens()){
					iYear = Integer.parseInt(s.nextToken());
					if(s.hasMoreTokens()){
						iMonth = Integer.parseInt(s.nextToken());
						if(s.hasMoreTokens()){
							iDay = Integer.parseInt(s.nextToken());
							bOk = true;
						}
					}
				}
				break;
			}
			case iYYYY_MM_DD:{

				StringTokenizer s = new StringTokenizer(getDisplayString(), "/");
				if(s.hasMoreTokens()){
					iYear = Integer.parseInt(s.nextToken());
					if(s.hasMoreTokens()){
						iMonth = Integer.parseInt(s.nextToken());
						if(s.hasMoreTokens()){
							iDay = Integer.parseInt(s.nextToken());
							bOk = true;
						}
					}
				}
				break;
			}
		}

		// Missing tokens give null. A non-numeric token throws NumberFormatException, which the
		// catch below also turns into null.
		if(bOk){
			if(iYear == 0){
				// A year of 0, such as "00" in a two-digit style, is taken as 2000. Other
				// two-digit years are passed through as is, so "99" becomes year 99.
				iYear = 2000;
			}
			// GregorianCalendar is lenient by default, so out-of-range parts roll over instead of
			// failing, e.g. month 13 becomes January of the next year.
			return new GregorianCalendar(iYear,
										 iMonth-1,	// per API, MONTH is (month - 1)
										 iDay);
		}
		else{
			return null;
		}
	}
	catch(Exception e){
		return null;
	}
}

/**
* Retrieves database column name in the table defined by <code>table</code> property to which
* this field corresponds.
* @return String The database column name for this field
* @see DbProp#getColName()
*/
public String 			getColName()
{
	return m_dbProp.getColName();
}

/**
* Retrieves the QuerySetI object associated with this bean instance.
* Works in conjunction with the getField method, which will return
* the field name contained in the querySet object.
* @see com.cyrerix.beans.database.dbcomp.FieldList
* @see com.cyrerix.beans.database.dbcomp.QuerySet
* @see com.cyrerix.beans.database.dbcomp.QuerySetI
* @see #getField()
* @return QuerySetI The QuerySetI reference
*/
public QuerySetI 		getDataObject()
{
	return m_dbProp.getQuerySet();
}

/**
* Retrieves a <code>DataType</code> constant corresponding to the
* data type of this field.
* @see com.cyrerix.beans.database.dbcomp.DataTypes
* @see #setDataType(int type)
* @return int Constant corresponding to the data type allowed by this field
*/
public int  			getDataType()
{
	return m_dbProp.getDataType();
}

/**
* Retrieves the default value of this field.
* @see #setDefValue(String name)
* @see #getField()
* @return String The default value of this field
*/
public String 			getDefValue()
{
	return m_dbProp.getDefValue();
}

/**
* Retrieves field objects which are associated with the querySet of this field,
*  restricted to the date columns, with the current column selected.
* @see com.cyrerix.beans.database.dbcomp.FieldList
* @see #getDataObject()
* @see #setField(FieldList field)
* @return FieldList List of field objects associated with this field 
*/
public FieldList 		getField()
{
	// Builds a list restricted to columns whose data type is 210, with the current column
	// selected.
	FieldList fld = m_dbProp.getField();

	String 	colName = getColName();

	String[] values = fld.value();
	if(values.length > 0){
		String[] a = new String[values.length];
		int count = 0;

		for(int i = 0;i < values.length;i++){
			String value = (String) values[i];

			// This means that the building of the
			// field list is still in progress.
			// Bail for now.
			if(value.equals("")){
				return m_dbProp.getField();
			}

			int type = m_dbProp.getDataType(value);
			// keep date columns only
			if(type == 210){
				a[count++] = value;
			}
		}

		String[] v = null;

		// When there are no matching columns, the result is one slot holding null rather than an
		// empty array.
		if(count == 0){
			v = new String[1];
		}
		else{
			v = new String[count];
		}
		System.arraycopy(a, 0, v, 0, count);
		
		FieldList fl = new FieldList(v);
		fl.setSelected(getColName());

		return fl;
	}
	else{

		return m_dbProp.getField();
	}
}

public Color 			getForegroundColor()
{
	return super.getForeground();
}

/**
* Retrieves the date of the supplied GregorianCalendar as a
*  string in the MM/DD/YYYY format.
* @see #getCalendar()
* @return String Formatted date data 
*/
public String 			getFormattedCalString(GregorianCalendar cal)
{
	// A year of 0 through 99 is widened to four digits with a pivot at 49. For example, 5 becomes
	// "05" and then "2005", and 75 becomes "1975". Years of three or more digits pass through
	// unchanged.
	int year = cal.get(Calendar.YEAR);
	// Calendar.MONTH is zero-based, so it is incremented before printing; January gives "01".
	int month = cal.get(Calendar.MONTH);
	month++;
	int day = cal.get(Calendar.DAY_OF_MONTH);
	String s1 = Integer.toString(year);
	if(s1.length() == 1){
		s1 = "0" + s1;
	}

	if(s1.length() == 2){
		if(year <= 49){
			s1 = "20" + s1;
		}
		else{
			s1 = "19" + s1;
		}
	}

	String s2 = Integer.toString(month);
	if(month < 10){
		s2 = "0" + s2;
	}

	String s3 = Integer.toString(day);
	if(day < 10){
		s3 = "0" + s3;
	}

	// The output is always MM/DD/YYYY, whatever the display style, because this is the record form
	// setRecord and getRecord exchange.
	return s2 + "/" + s3 + "/" + s1;
}

/** 
* Returns the mask corresponding to the user-specified date format.
* @see #setStyle(int style)
* @see #getStyle()
* @return String The mask corresponding to the user-specified date format
*/
public String 			getMask()
{
	return super.getMask();
}

/**
 * Parsing is case-insensitive, so "JAN" and "jan" both give 1. Anything unrecognised gives 1.
 */
protected int 			getMonthInt(String s1)
{
	int month = 1; // default

	if(s1.equalsIgnoreCase("Jan")){
		month = 1;
	}
	else if(s1.equalsIgnoreCase("Feb")){
		month = 2;
	}
	else if(s1.equalsIgnoreCase("Mar")){
		month = 3;
	}
	else if(s1.equalsIgnoreCase("Apr")){
		month = 4;
	}
	else if(s1.equalsIgnoreCase("May")){
		month = 5;
	}
	else if(s1.equalsIgnoreCase("Jun")){
		month = 6;
	}
	else if(s1.equalsIgnoreCase("Jul")){
		month = 7;
	}
	else if(s1.equalsIgnoreCase("Aug")){
		month = 8;
	}
	else if(s1.equalsIgnoreCase("Sep")){
		month = 9;
	}
	else if(s1.equalsIgnoreCase("Oct")){
		month = 10;
	}
	else if(s1.equalsIgnoreCase("Nov")){
		month = 11;
	}
	else if(s1.equalsIgnoreCase("Dec")){
		month = 12;
	}

	return month;
}

/**
 * Steps the month name forward, wrapping Dec to Jan. It returns null for an unknown name.
 */
protected String 		getNextMonth(String s1)
{
	if(s1.equalsIgnoreCase("Jan")){
		return "Feb";
	}
	else if(s1.equalsIgnoreCase("Feb")){
		return "Mar";
	}
	else if(s1.equalsIgnoreCase("Mar")){
		return "Apr";
	}
	else if(s1.equalsIgnoreCase("Apr")){
		return "May";
	}
	else if(s1.equalsIgnoreCase("May")){
		return "Jun";
	}
	else if(s1.equalsIgnoreCase("Jun")){
		return "Jul";
	}
	else if(s1.equalsIgnoreCase("Jul")){
		return "Aug";
	}
	else if(s1.equalsIgnoreCase("Aug")){
		return "Sep";
	}
	else if(s1.equalsIgnoreCase("Sep")){
		return "Oct";
	}
	else if(s1.equalsIgnoreCase("Oct")){
		return "Nov";
	}
	else if(s1.equalsIgnoreCase("Nov")){
		return "Dec";
	}
	else if(s1.equalsIgnoreCase("Dec")){
		return "Jan";
	}

	return null;
}

/**
 * Returns the spin-up value for the sub-field under the cursor, indexed by getCurrentField in
 * display order. For the style checks, mask comparisons ignore case.
 */
protected Object 		getNextValue(Object obj)
{
	String s1 = (String)obj;
	int i = 0;
	String mask = getMask();

	if(!mask.equalsIgnoreCase(MM_DD_YY) &&
			!mask.equalsIgnoreCase(MM_DD_YYYY))
	{
		if(!mask.equalsIgnoreCase(DD_Mon_YY) &&
					!mask.equalsIgnoreCase(DD_Mon_YYYY))
		{
			if(!mask.equalsIgnoreCase(DD_MM_YY) &&
					!mask.equalsIgnoreCase(DD_MM_YYYY))
			{
				if(!mask.equalsIgnoreCase(YY_MM_DD)&&
					!mask.equalsIgnoreCase(YYYY_MM_DD))
				{
					return null;
				}
				else
				{
					try{
						i = Integer.parseInt(s1);
		
						switch(getCurrentField()){
	 	   					case 0: //year
	 	   						// The year is bounded to 0 through 9999; stepping past that
	 	   						// returns null, so no change is made.
	 	   						if(i+1 <= 9999 && i+1 >= 0)
	 	   							return new Integer(i + 1);
	 	   						else
	 	   							return null;
	 	   					case 1: //MM
	   	  						// Wraps 12 to 1: 12 % 12 + 1 = 1, and 5 gives 6. The day wraps at
	   	  						// 31 the same way, regardless of the month.
	   	  						return new Integer(i % 12 + 1);
	   	  					case 2: //DD
	    						return new Integer(i % 31 + 1);
	  						default:
	    						return null;
	  					}
	 				}
	 				catch(Exception e){
	  					return null;
	  				}
				}
			}
			else
			{
				try{
					i = Integer.parseInt(s1);
		
	 				switch(getCurrentField()){
	 	    				case 0: //DD
	 	    					return new Integer(i % 31 + 1);
	  					case 1: //MM
	  						return new Integer(i % 12 + 1);
	  					case 2: //YYYYY
	    						if(i+1 <= 9999 && i+1 >= 0)
	    							return new Integer(i + 1);
	    						else
	    							return null;
	  					default:
	    					return null;
	  				}
				}
				catch(Exception e){
	  				return null;
				}
			}
		}
		else
		{
			// Unlike the numeric branches, this one has no try block, so a non-numeric day or year
			// here propagates NumberFormatException to the caller.
			switch (getCurrentField()){
	  			case 0: //DD
	  				i = Integer.parseInt(s1);
	  				return new Integer((i % 31) + 1);
	  
	 			case 1: //Mon
	  				return getNextMonth(s1);
	
	  			case 2: //YYYYY
	  				i = Integer.parseInt(s1);
	  				if(i+1 <= 9999 && i+1 >= 0)
	  					return new Integer(i+1);
	  				else
	  					return null;
	
	  			default:
	  					return null;
			}
		}
	}
	else
	{
		try{
			i = Integer.parseInt(s1);
	
			switch (getCurrentField()){
 	  			case 0: //MM
  					return new Integer(i % 12 + 1);

	 		case 1: //DD
  				return new Integer(i % 31 + 1);

		 	case 2: //YY && YYYY
  				// A two-digit year is capped at 99 rather than 9999, so it never grows into three
  				// digits.
  				if(mask.equalsIgnoreCase(MM_DD_YY)){
  					if(i+1 <= 99 && i+1 >= 0)
  						return new Integer(i+1);
  					else
  						return null;
  				}
  				else{
  					if(i+1 <= 9999 && i+1 >= 0)
  						return new Integer(i+1);
  					else
  						return null;
  				}
  					

  			default:
  					return null;
			}
		}
		catch(Exception e){
  			return null;
		}
	}
}

/**
 * Steps the month name back, wrapping Jan to Dec. It returns null for an unknown name.
 */
protected String 		getPrevMonth(String s1)
{
	if(s1.equalsIgnoreCase("Jan")){
		return "Dec";
	}
	else if(s1.equalsIgnoreCase("Feb")){
		return "Jan";
	}
	else if(s1.equalsIgnoreCase("Mar")){
		return "Feb";
	}
	else if(s1.equalsIgnoreCase("Apr")){
		return "Mar";
	}
	else if(s1.equalsIgnoreCase("May")){
		return "Apr";
	}
	else if(s1.equalsIgnoreCase("Jun")){
		return "May";
	}
	else if(s1.equalsIgnoreCase("Jul")){
		return "Jun";
	}
	else if(s1.equalsIgnoreCase("Aug")){
		return "Jul";
	}
	else if(s1.equalsIgnoreCase("Sep")){
		return "Aug";
	}
	else if(s1.equalsIgnoreCase("Oct")){
		return "Sep";
	}
	else if(s1.equalsIgnoreCase("Nov")){
		return "Oct";
	}
	else if(s1.equalsIgnoreCase("Dec")){
		return "Nov";
	}

	return null;
}

/**
 * Mirror of getNextValue, stepping down, with the same wrap and bound rules.
 */
protected Object getPrevValue(Object obj)
{
	String s1 = (String)obj;
	int i = 0;
	String mask = getMask();
	if(!mask.equalsIgnoreCase(MM_DD_YY) &&
			!mask.equalsIgnoreCase(MM_DD_YYYY))
	{
		if(!mask.equalsIgnoreCase(DD_Mon_YY) &&
				!mask.equalsIgnoreCase(DD_Mon_YYYY))
		{
			if(!mask.equalsIgnoreCase(DD_MM_YY) &&
					!mask.equalsIgnoreCase(DD_MM_YYYY))
			{
				if(!mask.equalsIgnoreCase(YY_MM_DD)&&
					!mask.equalsIgnoreCase(YYYY_MM_DD))
				{
					return null;
				}
				else
				{
					try{
						i = Integer.parseInt(s1);
		
						switch(getCurrentField()){
	 	   					case 0: //year
	 	   						if(i-1 <= 9999 && i-1 >= 0)
	 	   							return new Integer(i - 1);
	 	   						else
	 	   							return null;
	 	   					case 1: //MM
	   	  						// Wraps 1 to 12: (1+11) % 12 is 0, so 12 is returned; 5 gives (16
	   	  						// % 12) = 4.
	   	  						if((i+11) % 12 > 0) 
	   	  							return new Integer((i+11) % 12);
	   	  						else
	   	  							return new Integer(12);
	   	  					case 2: //DD
	    						// Wraps 1 to 31: (1+30) % 31 is 0, so 31 is returned; 10 gives 9.
	    						if((i+30) % 31 > 0)
	    							return new Integer((i+30) % 31);
	    						else
	    							return new Integer(31);
	  						default:
	    						return null;
	  					}
	 				}
	 				catch(Exception e){
	  					return null;
	  				}
				}
			}
			else
			{
				try{
					i = Integer.parseInt(s1);
		
	 				switch(getCurrentField()){
	 	    				case 0: //DD
	 	    					if((i+30) % 31 > 0)
	 	    						return new Integer((i+30) % 31);
	 	    					else
	 	    						return new Integer(31);
	  					case 1: //MM
	  						if((i+11) % 12 > 0) 
	  							return new Integer((i+11) % 12);
	  						else
	  							return new Integer(12);
	  					case 2: //YYYYY
	    						if(i-1 <= 9999 && i-1 >= 0)
	    							return new Integer(i - 1);
	    						else
	    							return null;
	  					default:
	    					return null;
	  				}
				}
				catch(Exception e){
	  				return null;
				}
			}
		}
		else
		{
			switch (getCurrentField()){
	  			case 0: //DD
	  				i = Integer.parseInt(s1);
	  				if((i+30) % 31 > 0)
	  					return new Integer((i+30) % 31);
	  				else
	  					return new Integer(31);
	  
	 			case 1: //Mon
	  				return getPrevMonth(s1);
	
	  			case 2: //YYYYY
	  				i = Integer.parseInt(s1);
	  				if(i-1 <= 9999 && i-1 >= 0)
	  					return new Integer(i-1);
	  				else
	  					return null;
	
	  			default:
	  					return null;
			}
		}
	}
	else
	{
		try{
			i = Integer.parseInt(s1);
	
			switch (getCurrentField()){
 	  			case 0: //MM
  					if((i+11) % 12 > 0) 
  						return new Integer((i+11) % 12);
  					else
  						return new Integer(12);

	 		case 1: //DD
  				if((i+30) % 31 > 0)
  					return new Integer((i+30) % 31);
  				else
  					return new Integer(31);
  
		 	case 2: //YY && YYYY
  				if(mask.equalsIgnoreCase(MM_DD_YY)){
  					if(i-1 <= 99 && i-1 >= 0)
  						return new Integer(i-1);
  					else
  						return null;
  				}
  				else{
  					if(i-1 <= 9999 && i-1 >= 0)
  						return new Integer(i-1);
  					else
  						return null;
  				}

  			default:
  					return null;
			}
		}
		catch(Exception e){
  			return null;
		}
	}
}

/**
* Retrieves the date data of the field as a string in the MM/DD/YYYY
*  format. For instance, a date of January 15th, 2000 yields the
*  String <code>01/15/2000</code>.
* @see #setRecord(Object record)
* @return Object The formatted date, or null if the field is empty or
*  the date is invalid
*/
public Object 			getRecord()
{
	// No input = no error
	if(((String)getData()).equals("")){
		// An empty field is not an error; it yields null without feedback and without marking a
		// field value error.
		return null;
	}

	GregorianCalendar c = getCalendar();
	if(c != null){

		// The calendar month is zero-based;
		// getFormattedCalString converts it for the database.

		return getFormattedCalString(c);
	}
	else{
		// Unparseable text is reported through feedback type 1 and flagged on DbProp. It still
		// returns null, the same as an empty field, so callers must check the error flag to tell
		// the two apart.
		sendFeedbackToMgr(this, 1, "Incorrect date format");
		m_dbProp.setFieldValueError(true);
		return null;
	}
}

/**
* Retrieves the date field style as immediately usable information that the 
*  calling method will translate to mean one of the predefined date styles 
*  this edit field is capable of holding.<p>
* This method will return one of the 
*  following constants:<p>
* iMM_DD_YY<br>
* iMM_DD_YYYY<br>
* iDD_Mon_YY<br>
* iDD_Mon_YYYY<br>
* iDD_MM_YY<br>
* iDD_MM_YYYY<br>
* iYY_MM_DD<br>
* iYYYY_MM_DD<p>
* @see #setStyle(int style)
* @see #getMask()
* @return int The date field style
*/
public int   			getStyle()
{
	return iStyle;
}

/**
* Retrieves the table name this field is tied to.
* @see DbProp#getTableName()
* @see #setTableName(String table)
* @return String User-defined Table name
*/
public String 			getTableName()
{
	return m_dbProp.getTableName();
}

/**
 * Snapshot for BeanIO persistence. Colors and fonts that are UIResource come from the look and
 * feel, so they are left out in order to be re-derived on load instead of frozen.
 */
public Map 				getValuesMap()
{
	HashMap hm = new HashMap();

	Rectangle boundsRectangle = getBounds();

	hm.put("bounds.x",		new Integer(boundsRectangle.x));
	hm.put("bounds.y",		new Integer(boundsRectangle.y));
	hm.put("bounds.width",		new Integer(boundsRectangle.width));
	hm.put("bounds.height",	new Integer(boundsRectangle.height));
	Color c = getBackgroundColor();
	if(!(c instanceof UIResource)){
		hm.put("bgColor",	c);
	}
	c = getForegroundColor();
	if(!(c instanceof UIResource)){
		hm.put("fgColor",	c);
	}
	Font f = getFont();
	if(!(f instanceof UIResource)){
		hm.put("font",	f);
	}
	if(isReadOnly()){
		hm.put("readOnly", Boolean.TRUE);
	}
	hm.put("dateMask",		new Integer(getStyle()));
	QuerySetI qs = getDataObject();
	if(DbUtil.isValid(qs)){
		hm.put("dataObject",qs);
	}
	hm.put("field",			       getField());

	return hm;
}

/**
* Retrieves a flag indicating if the field is an editable control or not.<br><br>
* @return boolean true is the field is editable, otherwise false
*/
public boolean 			isBeanEditable()
{
	return super.isEditable();
}

/**
* Retrieves the boolean flag indicating if the field is in ReadOnly mode.
* @return boolean true if field is ReadOnly, false otherwise
*/
public boolean 			isReadOnly()
{
	return m_bReadOnly;
}

protected boolean 		isValidData(int position, char ch)
{
	return isValidData(position, ch, getText());
}

private boolean 		dayFitsMonth(int day, int month)
{
	if(month == 2)
		return day <= 29;
	if(month == 4 || month == 6 || month == 9 || month == 11)
		return day <= 30;
	return true;
}

private int 			twoDigitValue(String text, int pos)
{
	int hi = Character.digit(text.charAt(pos), 10);
	int lo = Character.digit(text.charAt(pos + 1), 10);
	return (hi < 0 || lo < 0) ? -1 : hi * 10 + lo;
}

/**
 * Decides whether ch may go at display position in text. Positions are counted from
 * getFirstDataPos, and separator slots fall to default, which returns false. Checks use only the
 * characters already to the left, so text must hold them.
 */
protected boolean 		isValidData(int position, char ch, String text)
{
	String mask = getMask();
	int ii = 0;
	int i = 3;

	if(!mask.equalsIgnoreCase(MM_DD_YY) &&
		!mask.equalsIgnoreCase(MM_DD_YYYY))
	{
		if(!mask.equalsIgnoreCase(YY_MM_DD) &&
			!mask.equalsIgnoreCase(YYYY_MM_DD))
		{
			if(!mask.equalsIgnoreCase(DD_Mon_YY) &&
				!mask.equalsIgnoreCase(DD_Mon_YYYY))
			{
				if(!mask.equalsIgnoreCase(DD_MM_YY) &&
					!mask.equalsIgnoreCase(DD_MM_YYYY))
				{
					// Unknown mask: reject any input.
					return false;
				}

				int offset = getFirstDataPos();
				switch(position-offset)
				{
					case 0: //dd
			  			// A day's first digit can be only 0 to 3.
			  			if(ch > '3' || ch < '0')
			  				return false;
			  			
			  			break;
			  
			  		case 1: //dd (second digit)
			  			// After a 3, the second day digit is limited to 0 or 1, so 31 is the
			  			// maximum; the month is checked against the day when it is typed.
			  			if(text.charAt(offset) == '3' && ch > '1')
			  				return false;
			  
			  			break;
						
					case 3: //mm
			  			if(ch > '1' || ch < '0')
			  				return false;
			  			
			  			break;
						
					case 4: //mm (second digit)
			  			// i is 3 here, so offset+i is the month's first digit. This rejects 13 to
			  			// 19 and 00.
			  			if((text.charAt(offset+i) == '1' && ch > '2') ||
			  				(text.charAt(offset+i) == '0' && ch == '0'))
			  				return false;
			  			if(!dayFitsMonth(twoDigitValue(text, offset), twoDigitValue("" + text.charAt(offset+i) + ch, 0)))
			  				return false;
			  
			  			break;
	
					case 6: //yy
					case 7:
			  			return true;
								
					case 8: //yyyy
					case 9:
				  		if(mask.equalsIgnoreCase(DD_MM_YYYY))
				  			return true;
				  		else
				  			return false;
						
					default:
						return false;
				}
				
				return true;
			}
			else
			{
				int offset = getFirstDataPos();
			
				switch (position-offset){
					case 0: //dd
		  				if(ch > '3' || ch < '0')
		  					return false;
		  
		  				break;
	
		  			case 1: //dd (second digit)
		  				if(text.charAt(offset) == '3' && ch > '1')
		  					return false;
		  
		  				break;
	
					case 3: //Mon
		  				// Allows only letters that begin a month abbreviation: Jan, Feb, Mar, Apr,
		  				// May, Jun, Jul, Aug, Sep, Oct, Nov, Dec.
		  				if(ch == 'a' || ch == 'A' ||
		  					ch == 'd' || ch == 'D' ||
		  					ch == 'f' || ch == 'F' ||
		  					ch == 'j' || ch == 'J' ||
		  					ch == 'm' || ch == 'M' ||
		  					ch == 'o' || ch == 'O' ||
		  					ch == 'n' || ch == 'N' ||
		  					ch == 's' || ch == 'S')
		  	    				break;
		  				else
		  					return false;
		  
					case 4: //Mon (second char)
		  				String s1 = new StringBuffer().append(text.charAt(offset+3)).append(ch).toString();
			  			// Checks that the first two letters can still form a month, e.g. "ma" for
			  			// Mar and May, and "ju" for Jun and Jul.
			  			if(s1.equalsIgnoreCase("ja") ||
			  				s1.equalsIgnoreCase("fe") ||
			  				s1.equalsIgnoreCase("ma") ||
			  				s1.equalsIgnoreCase("ap") ||
			  				s1.equalsIgnoreCase("ju") ||
			  				s1.equalsIgnoreCase("au") ||
			  				s1.equalsIgnoreCase("se") ||
			  				s1.equalsIgnoreCase("oc") ||
			  				s1.equalsIgnoreCase("no") ||
			  				s1.equalsIgnoreCase("de"))
					  		 	break;
						else
							return false;
	
					case 5: //Mon (third char)
		  				s1 = new StringBuffer().append(text.charAt(offset+3)).append(text.charAt(offset+4)).append(ch).toString();
		  				if(!dayFitsMonth(twoDigitValue(text, offset), getMonthInt(s1)))
		  					return false;
			  			if(s1.equalsIgnoreCase("jan") ||
				  			s1.equalsIgnoreCase("feb") ||
				  			s1.equalsIgnoreCase("mar") ||
				  			s1.equalsIgnoreCase("apr") ||
				  			s1.equalsIgnoreCase("jun") ||
				  			s1.equalsIgnoreCase("aug") ||
				  			s1.equalsIgnoreCase("sep") ||
				  			s1.equalsIgnoreCase("oct") ||
				  			s1.equalsIgnoreCase("nov") ||
				  			s1.equalsIgnoreCase("dec")||
				  			s1.equalsIgnoreCase("jul")||
				  			s1.equalsIgnoreCase("may"))
	     							break;
	   					else
	     							return false;

					case 7:
					case 8:
						return true;

					case 9: //yyyy
					case 10:
				  		// The mask has only two year digits unless it is the four-digit form;
				  		// positions 9 and 10 exist only there.
				  		if(mask.equalsIgnoreCase(DD_Mon_YYYY))
				  			return true;
				  		else
							return false;

					default:
						return false;
				}
				
				return true;
			}
		}
		else
		{
			int offset = getFirstDataPos();
			// length of the year part including its separator
			if(mask.equalsIgnoreCase(YY_MM_DD))
				i = 3;
			else //YYYY_MM_DD
				i = 5;
			
			// The year digits themselves are not restricted.
			if((position-offset) < i)
				return true;

			String test = null;
			int yr = 0;
			int mnth = 0;
			int dy = 0;
			switch(position-offset-i)
			{
				case 0: //mm
					if(ch > '1' || ch < '0')
						return false;
					break;
				case 1: //mm (second digit)
					if((text.charAt(offset+i) == '1' && ch > '2') ||
						(text.charAt(offset+i) == '0' && ch == '0'))
						return false;

					break;
					
				case 3: //dd
					if(ch > '3' || ch < '0')
						return false;
						
					int mt = getIntValue(offset+i, offset+i+1, text);
			
					// Rejects February days starting with 3. The month is read from the text
					// already typed.
					if( mt == 2 && ch == '3')
						return false;
					
					break;
				case 4: //dd (second digit)
					// Builds the typed prefix through this digit so the whole month and day can be
					// read together.
					test = new StringBuffer(new String(text).substring(offset,position)).append(ch).toString();
			
					mnth = getIntValue(i, i+1, test);
					dy = getIntValue(i+3, i+4, test);
						
					// Day 00 is rejected here, as in the MM/DD layout.
					if(dy > 31 || dy == 0)
						return false;
			
					if(mnth == 2 && dy > 29)
						return false;
					else if((mnth == 4 || mnth == 6 || mnth == 9 || mnth == 11) && dy > 30)
						return false;
					else{
					      yr = getIntValue(0, i, test);
					      // Leap-year rule: years not divisible by 4 and century years not
					      // divisible by 400 allow February only up to 28. For example, 1900 gives
					      // 28 and 2000 gives 29. In YY_MM_DD only two digits are read, so "00"
					      // counts as divisible by 4 and by 100 but not by 400, and Feb 29 is
					      // rejected.
					      if(yr%4 != 0 && mnth == 2 && dy > 28)
				  			return false;
				  		if(yr%400 != 0 && yr%100 == 0 && mnth == 2 && dy > 28)
				  			return false;
				  	}
					break;
				default:
					return false;
			}
		}
	}
	else
	{
		String test = null;
		int yr = 0;
		int mnth = 0;
		int dy = 0;
		int offset = getFirstDataPos();
		switch(position-offset)
		{
			case 0: //mm
				if(ch > '1' || ch < '0')
					return false;
					
				break;
			case 1: //mm (second digit)
				// As in the other layouts, a month of 00 is rejected here.
				if((text.charAt(offset) == '1' && ch > '2') ||
					(text.charAt(offset) == '0' && ch == '0'))
					return false;
					
				break;
			case 3: //dd	
				if(ch > '3' || ch < '0')
					return false;
					
				//note for day, need to have it be a real possible day.
				//instead of 42!!
				int mt = getIntValue(offset, offset+1, text);
				
				if( mt == 2 && ch == '3')
					return false;
				
				break;
			case 4: //dd (second digit)
				test = new StringBuffer(new String(text).substring(offset,position)).append(ch).toString();
				
				mnth = getIntValue(0, 1, test);
				dy = getIntValue(3, 4, test);
				
				if(dy > 31 || dy == 0)
					return false;
				
				if(mnth == 2 && dy > 29)
					return false;
				else if((mnth == 4 || mnth == 6 || mnth == 9 || mnth == 11) && dy > 30)
					return false;
					
				break;
			case 6: //yy
			case 7:
			// Year digits other than the last one in the four-digit form are accepted without
			// checks. In MM_DD_YY the year ends at position 7, so no leap check ever runs there.
			case 8:
			  	return true;
			case 9: //yyyy (last digit)
			  	test = new StringBuffer(new String(text).substring(offset,position)).append(ch).toString();

				// The leap rule is applied only when the fourth year digit is typed, with the same
				// 28/29 limits as above; a day already typed, such as Feb 29, is checked at that
				// point.
				yr = getIntValue(6, 9, test);
				mnth = getIntValue(0, 1, test);
				dy = getIntValue(3, 4, test);
				
				if(yr%4 != 0 && mnth == 2 && dy > 28)
			  		return false;
			  	if(yr%400 != 0 && yr%100 == 0 && mnth == 2 && dy > 28)
			  		return false;
				
				break;
			default:
				return false;
		}
	}
	
	return true;
}

/**
* Does nothing for this field.
*/
public void 			refresh()
{
}

/**
* Removes as potential receiver of feedback that may be generated by this bean.
* @see #addFeedbackListener(FeedbackListener l)
* @param l FeedbackListener
*/
public void 			removeFeedbackListener(FeedbackListener l) 
{
	m_cFeedbackMgr.removeFeedbackListener(l);
}

public void 			sendFeedbackToMgr(Object obj, int type, String msg) 
{
	m_cFeedbackMgr.sendFeedback(obj, type, msg);
}

public void 			setBackgroundColor(Color c)
{
	super.setBackground(c);
}

/**
* Specifies whether the bean is editable.
* <br><br>The bean is non-editable by default.<br><br>
* @see com.cyrerix.beans.database.dbui.DateField#isBeanEditable()
* @param bOn Editability flag
*/
public void 			setBeanEditable(boolean bOn)
{
	super.setEditable(bOn);
}

/**
* Sets database column name that this field is to correspond to.
* @param name String The database column name for this field.
* @see DbProp#setColName(String name)
*/
public void 			setColName(String name)
{
	m_dbProp.setColName(name);
}

public boolean 		setData(String source, boolean bSkipCheck)
{
	if(!bSkipCheck){
		// Walks only data positions, from getFirstDataPos via getNextDataPos, so separator
		// characters in the mask are never tested.
		for(int j = getFirstDataPos();j < source.length();j = getNextDataPos(j)){
			if(!isValidData(j, source.charAt(j), source)){
				return false;
			}
		}
	}
	
	boolean bOK = super.setData(source, bSkipCheck);
	
	return bOK;
}

/**
* Sets the QuerySetI object to associate with this bean instance.
*  The operation is cancelled if the querySet has no table name.
*  Works in conjunction with the setField method.
* @see com.cyrerix.beans.database.dbcomp.FieldList
* @see com.cyrerix.beans.database.dbcomp.QuerySet
* @see com.cyrerix.beans.database.dbcomp.QuerySetI
* @see #setField(FieldList field)
* @param qsi The QuerySetI reference
*/
public void 			setDataObject(QuerySetI qsi)
{
	// A query set whose DbTable has no table name is refused with feedback and the previous one is
	// kept. A null query set is accepted and clears the binding.
	if(qsi != null){
		DbTable dbt = qsi.getDbTable();
		String t = null;
		if(dbt != null){
			t = dbt.getTableName();
		}
		if (t == null || t.compareTo("") == 0)
			sendFeedbackToMgr(this, 1, "Table name for the selected querySet must be specified. Operation cancelled");
		else
			m_dbProp.setQuerySet(qsi);
	}
	else{
		m_dbProp.setQuerySet(qsi);
	}
}

/**
* Specifies which type of data is to be allowed to be entered into
* this field.
* @see com.cyrerix.beans.database.dbcomp.DataTypes
* @see #getDataType()
* @param type Constant corresponding to the data type allows by this field
*/
public void 			setDataType(int type)
{
	m_dbProp.setDataType(type);
}

/**
* Sets the default value of this field.
* @see #getDefValue()
* @see #setField(FieldList field)
* @param name String The default value of this field
*/
public void 			setDefValue(String name)
{
	m_dbProp.setDefValue(name);
}

/**
* Sets the FieldList of field objects to associate with this field instance.
* Works in conjunction with the setDataObject method.
* @see com.cyrerix.beans.database.dbcomp.FieldList
* @see #getField()
* @see #setDataObject(QuerySetI qsi)
* @param field List of field objects associated with this field 
*/
public void 			setField(FieldList field)
{
	// No selected Field, so clear anything
	// entered into the field as well
	String 	colName = field.getSelected();
	if(colName.equals("")){
		clearUserData();
	}
	m_dbProp.setField(field);
}

public void 			setForegroundColor(Color c)
{
	super.setForeground(c);
}

/**
* Sets the height of the date field. Values outside the range from the
*  minimum height to 9999 are rejected with a feedback message.
* @param h int The new height of the DateField
*/
public void setHeight(int h)
{
	// Sizes are limited to the component's minimum size through 9999; anything else only sends
	// feedback type 0.
	if(h <= 9999 && h >= this.getMinimumSize().height){
		this.setSize(this.getWidth(), h);
	}
	else{
		sendFeedbackToMgr(this, 0, "Height should be between " + getMinimumSize().height + " and 9999");
	}
}

/** 
* Sets the mask for the field and the matching date style,
*  keeping the current date if one can be read.<br><br>
* @see #setStyle(String s1)
* @see #getMask()
* @param mask The new mask for the field
*/
public void 			setMask(String mask)
{
	// The date must be read before the mask changes, because getCalendar parses the display using
	// the current style; once the mask is replaced, the old text would be split on the wrong
	// separator.
	GregorianCalendar gc = getCalendar();
	super.setMask(mask);
	// Keeps iStyle in step with the new mask. A mask that matches none of the eight constants maps
	// to iMM_DD_YY.
	setStyle(mask);

	if(gc != null){
		// Rewrites the old date in the new layout, going through the MM/DD/YYYY record form. For
		// example, 15-Jan-2000 becomes 01/15/2000 and is then shown as 2000/01/15 under
		// YYYY_MM_DD.
		setRecord(getFormattedCalString(gc));
	}
}

/**
* Sets the field to ReadOnly mode, barring the user from permanently
* altering the field.
* @param bOn boolean to determine if ReadOnly mode is set
*/
public void 			setReadOnly(boolean bOn)
{
	m_bReadOnly = bOn;
}

/** 
* Sets the field data from a date string in the MM/DD/YYYY format,
*  displayed in the current style. A null record clears the field.
* @see #getRecord()
* @param obj The date string
*/
public void 			setRecord(Object obj)
{
	if(obj != null){
		if(obj instanceof String){
			String date = obj.toString();
	
			// The record must hold two slashes in MM/DD/YYYY order. With fewer slashes, beginSlash
			// and endSlash coincide or are -1 and substring throws.
			int beginSlash = date.indexOf("/");
			int endSlash = date.lastIndexOf("/");
	
			//get them in order, mm, dd, yyyy
			String MM = date.substring(0,beginSlash);
			String DD = date.substring(beginSlash+1, endSlash);
			String YYYY = date.substring(endSlash+1);
			
			// Goes through the checked setData path, so a date the current mask rejects leaves the
			// field unchanged and is silently ignored.
			setData(format(YYYY, MM, DD, false), false);
		}
	}
	else{
		// A null record clears the field; a non-String record is ignored.
		clearUserData();
	}
}

/**
* Starts the date field in the specified style as referenced by argument.<p>
* Any one of these styles has a visual pattern associated to it by the constant set, where
* the number symbol <code>(#)</code> takes the place of a single digit through the date field
* size.<p>
* There are four main styles this bean can currently support, but each of these may be 
* displayed as with a four digit or two digit year value.<br><br>
* <code>iMM_DD_YY<br>
* iMM_DD_YYYY<br>
* iDD_Mon_YY<br>
* iDD_Mon_YYYY<br>
* iDD_MM_YY<br>
* iDD_MM_YYYY<br>
* iYY_MM_DD<br>
* iYYYY_MM_DD</code>
* <br><br>
* @see #getStyle()
* @see #setStyle(String s1)
* @param s int alias of one of the date field styles
*/
public void setStyle(int s)
{
	// iStyle is set even for a value outside the eight constants, but then the mask is left
	// unchanged and format returns null for that style.
	iStyle = s;

	// The super version is used since setMask calls this method
	// to correct the style.

	switch (s){
	  // super.setMask is used rather than this.setMask, because DateField.setMask calls setStyle
	  // and the two would recurse.
	  case iMM_DD_YY: // MM/DD/YY
		super.setMask(MM_DD_YY);
		break;
	
	  case iDD_Mon_YY: // DD-Mon-YY
		super.setMask(DD_Mon_YY);
		break;
	
	  case iYY_MM_DD: // YY.MM.DD
		super.setMask(YY_MM_DD);
		break;
	
	  case iMM_DD_YYYY: // MM/DD/YYYY
		super.setMask(MM_DD_YYYY);
		break;
	
	  case iDD_Mon_YYYY: // DD-Mon-YYYY
		super.setMask(DD_Mon_YYYY);
		break;
	
	  case iYYYY_MM_DD: // YYYY/MM/DD
		super.setMask(YYYY_MM_DD);
		break;
	
	  case  iDD_MM_YY: // DD-MM-YY
		super.setMask(DD_MM_YY);
		break;
	
	  case  iDD_MM_YYYY: // DD-MM-YYYY
		super.setMask(DD_MM_YYYY);
		break;
	}
}

public void 			setStyle(String s)
{
	if(s == null){
		return;
	}

	// An unrecognised mask string falls back to 0, which is iMM_DD_YY.
	int dateStyle = 0;

	if(s.equals(MM_DD_YY)){
		dateStyle = iMM_DD_YY;
	}
	else if(s.equals(MM_DD_YYYY)){
		dateStyle = iMM_DD_YYYY;
	}
	else if(s.equals(DD_Mon_YY)){
		dateStyle = iDD_Mon_YY;
	}
	else if(s.equals(DD_Mon_YYYY)){
		dateStyle = iDD_Mon_YYYY;
	}
	else if(s.equals(DD_MM_YY)){
		dateStyle = iDD_MM_YY;
	}
	else if(s.equals(DD_MM_YYYY)){
		dateStyle = iDD_MM_YYYY;
	}
	else if(s.equals(YY_MM_DD)){
		dateStyle = iYY_MM_DD;
	}
	else if(s.equals(YYYY_MM_DD)){
		dateStyle = iYYYY_MM_DD;
	}

	setStyle(dateStyle);
}

/**
* Sets the table name that this field is tied to.
* @see com.cyrerix.beans.database.dbcomp.DbTable
* @see DbProp#setTableName(String table)
* @param table String User-defined table
*/
public void 			setTableName(String table)
{
	m_dbProp.setTableName(table);
}

/* This function shouldn't be used for the dateField
 * @param values string array of values for unique record comboBox
*/
public void 			setUniqueRecords(String[] values)
{
}

/**
 * Expects the keys written by getValuesMap. The bounds and "dateMask" keys must be present, or
 * unboxing throws; the other keys are optional.
 */
public void 			setValuesMap(Map hm)
{
	Integer x = (Integer)hm.get("bounds.x");
	Integer y = (Integer)hm.get("bounds.y");
	Integer width = (Integer)hm.get("bounds.width");
	Integer height = (Integer)hm.get("bounds.height");

	setBounds(new Rectangle(x.intValue(), y.intValue(), width.intValue(), height.intValue()));

	Color c = (Color)hm.get("bgColor");
	if(c != null){
		setBackgroundColor(c);
	}
	c = (Color)hm.get("fgColor");
	if(c != null){
		setForegroundColor(c);
	}
	Font f = (Font)hm.get("font");
	if(f != null){
		setFont(f);
	}
	Object bro = hm.get("readOnly");
	// A missing readOnly key means false, which matches getValuesMap storing the key only when
	// true.
	setReadOnly(Boolean.TRUE.equals(bro));

	// The style is restored before the data binding so the mask is in place first.
	setStyle(((Integer)hm.get("dateMask")).intValue());

	QuerySetI qs = (QuerySetI)hm.get("dataObject");
	if(qs != null){
		setDataObject(qs);
	}
	setField((FieldList)hm.get("field"));
}

/**
* Sets the width of the date field. Values outside the range from the
*  minimum width to 9999 are rejected with a feedback message.
* @param w int The new width of the dateField
*/
public void setWidth(int w)
{
	if(w <= 9999 && w >= this.getMinimumSize().width){
		this.setSize(w, this.getHeight());
	}
	else{
		sendFeedbackToMgr(this, 0, "Width should be between " + getMinimumSize().width + " and 9999");
	}
}

private void 			writeObject(ObjectOutputStream out) throws IOException
{
	// Java serialization is refused outright, even though the class is declared Serializable;
	// state is saved through getValuesMap instead.
	throw new NotSerializableException(this.getClass().getName());
}
}
