/*
 * Converts between textual date forms and splits qualified column names into table and column
 * parts. Every method is static and keeps no state; the date helpers only reorder and pad the
 * pieces, with no calendar checks. isValid tests that a query set has a table with a non-empty
 * name.
 */
package com.cyrerix.beans.database;

import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.QuerySetI;

import java.util.StringTokenizer;

public class DbUtil {

	/**
	 * Returns the text after the last dot, dropping the quotes around a quoted name; for
	 * "CUST"."NAME" the dot is at 6 and the quote at 7, giving NAME; with no dot the result is
	 * null.
	 */
	static public String getFieldFromTabField(final String TABFIELD) {

		if (TABFIELD == null)
			return null;

		String field = null;

		int nTabIndex = TABFIELD.lastIndexOf('.');

		if (nTabIndex != -1) {

			int nPos = TABFIELD.indexOf("\"", nTabIndex + 1);

			if (nPos != -1)
				field = TABFIELD.substring(nPos + 1, TABFIELD.length() - 1);
			else
				field = TABFIELD.substring(nTabIndex + 1, TABFIELD.length());
		}
		return field;
	}

	/**
	 * Turns day/month/yy into year-day-month text, padding single digits; 5/3/07 becomes
	 * 2007-05-03, with two-digit years under 50 going to 20xx and the rest to 19xx. Input with no
	 * slash is returned unchanged.
	 */
	static public String getJdbcDate(final String DATE) {

		String dateStr = DATE;

		int nPos1 = DATE.indexOf("/");

		if (nPos1 != -1) {

			int nPos2 = DATE.lastIndexOf("/");

			if (nPos2 != -1) {

				String day = DATE.substring(0, nPos1);

				if (day.length() == 1) {
					StringBuffer dayBuff = new StringBuffer("0");
					dayBuff.append(day);
					day = dayBuff.toString();
				}

				String month = DATE.substring(nPos1 + 1, nPos2);

				if (month.length() == 1) {
					StringBuffer monthBuff = new StringBuffer("0");
					monthBuff.append(month);
					month = monthBuff.toString();
				}

				String year = DATE.substring(nPos2 + 1);

				if (year.length() == 2) {
					if (Integer.parseInt(year) < 50) {
						StringBuffer yearBuff = new StringBuffer("20");
						yearBuff.append(year);
						year = yearBuff.toString();
					} else {
						StringBuffer yearBuff = new StringBuffer("19");
						yearBuff.append(year);
						year = yearBuff.toString();
					}
				}

				if ((day != null) && (month != null) && (year != null)) {

					StringBuffer dateBuff = new StringBuffer();

					dateBuff.append(year);
					dateBuff.append("-");
					dateBuff.append(day);
					dateBuff.append("-");
					dateBuff.append(month);
					dateStr = dateBuff.toString();
				}
			}
		}
		return dateStr;
	}

	/**
	 * Splits on dashes and spaces and moves the first token after the next two: 2007-05-03
	 * 10:20:30 becomes 05/03/2007 10:20:30; fewer than four tokens throws inside the try and
	 * yields null.
	 */
	static public String getSQLTimeStamp(final String TIMESTAMP) {
		try {

			StringBuffer tsBuff = new StringBuffer();

			StringTokenizer tokenizer = new StringTokenizer(TIMESTAMP, "- ");

			String day = tokenizer.nextToken();

			tsBuff.append(tokenizer.nextToken() + "/");
			tsBuff.append(tokenizer.nextToken() + "/");
			tsBuff.append(day + " ");

			tsBuff.append(tokenizer.nextToken());

			return tsBuff.toString();

		} catch (Exception e) {}

		return null;
	}


	/**
	 * Reorders year-month-day into month/day/year, so 2007-05-03 becomes 05/03/2007; with no dash
	 * the result is null.
	 */
	static public String getSqlDate(final String DATE) {

		String dateStr = null;

		int nPos1 = DATE.indexOf("-");

		if (nPos1 != -1) {

			int nPos2 = DATE.lastIndexOf("-");

			if (nPos2 != -1) {

				String year = DATE.substring(0, nPos1);
				String month = DATE.substring(nPos1 + 1, nPos2);
				String day = DATE.substring(nPos2 + 1);

				if ((day != null) && (month != null) && (year != null)) {

					StringBuffer dateBuff = new StringBuffer();

					dateBuff.append(month);
					dateBuff.append("/");
					dateBuff.append(day);
					dateBuff.append("/");
					dateBuff.append(year);
					dateStr = dateBuff.toString();
				}
			}
		}
		return dateStr;
	}

	static public String getTableFromTabField(final String TABFIELD) {

		if (TABFIELD == null)
			return null;

		String table = null;

		boolean bDoubleQuotes = false;
		if (TABFIELD.indexOf("\"") != -1)
			bDoubleQuotes = true;

		int nIndex = TABFIELD.lastIndexOf('.');

		if (nIndex != -1) {

			// A quoted name drops its leading quote and the quote before the dot, so "CUST"."NAME"
			// gives CUST.
			if (bDoubleQuotes)
				table = TABFIELD.substring(1, nIndex - 1);
			else
				table = TABFIELD.substring(0, nIndex);

		}
		return table;
	}

	/* Checks if the querySet is valid.
	 * The query is valid if it has a table whose name is not empty.
	 * @param - querySet
	 * @return - boolean
	 */
	static public boolean isValid(QuerySetI querySet) {
		if (querySet != null) {
			DbTable table = querySet.getDbTable();
			// A null table name still counts as valid, since only the empty string is rejected.
			if (table != null)
				return !"".equals(table.getTableName());
		}
		return false;
	}

}
