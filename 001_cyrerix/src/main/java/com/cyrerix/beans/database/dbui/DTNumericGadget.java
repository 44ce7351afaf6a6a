/*
 * A gadget for a bounded number typed digit by digit. Keystrokes build a pending value that is
 * shown in place of the stored one. When as many digits as the maximum has are typed, or focus
 * leaves with digits pending, checkvalid offers the value with onNotify code 6 and reports it with
 * code 7 if accepted. The display is padded to the digit count with zeros or spaces.
 */
package com.cyrerix.beans.database.dbui;

class DTNumericGadget extends DTGadget {
	protected int m_nMin;
	protected int m_nMax;
	protected boolean m_bLeadZero;
	protected int m_nNewValue;
	protected int m_nCurDigit = 0;
	protected int m_nDigits;

	public DTNumericGadget() {
		m_nMax = 0;
		m_nMin = 0;
		m_bLeadZero = false;
	}

	public boolean checkvalid() {
		// The digit count is reset first, so that on rejection setDisplayString shows the stored
		// value again.
		m_nCurDigit = 0;
		// ask the field to accept the value, then report the change
		if (m_dtfDateTimeField.onNotify(6, m_nID, m_nNewValue)) {
			m_dtfDateTimeField.onNotify(7, m_nID, m_nNewValue);
			m_nNewValue = 0;
			return true;
		}
		setDisplayString();
		return false;
	}

	public void initialize(DateTimeField dtfDateTimeField,
												 int nMin,
												 int nMax,
												 int nValue,
												 boolean bZero,
												 int nID) {
		m_nMin = nMin;
		m_nMax = nMax;
		m_bLeadZero = bZero;
		// A maximum of 59 gives 2 digits and 2099 gives 4. Every maximum of 1000 or more gives 4.
		m_nDigits = (m_nMax < 10) ? 1 : (m_nMax < 100) ? 2 : (m_nMax < 1000) ? 3 : 4;
		m_nID = nID;
		m_dtfDateTimeField = dtfDateTimeField;
		setValue(nValue);
		setPreferredSize(null);
	}

	public void lostFocus() {
		if (m_nCurDigit > 0)
			checkvalid();

		m_nNewValue = 0;
		m_nCurDigit = 0;

		super.lostFocus();
	}

	public void onChar(int ch) {
		if ((ch >= '0') && (ch <= '9')) {
			if (m_nCurDigit == 0)
				m_nNewValue = 0;
			else {
				// With 2 digits, typing '0' leaves the pending value at 0 after one digit, a
				// second '0' is ignored here, and a following '5' makes 5 on the second digit and
				// triggers checkvalid.
				if ((m_nNewValue == 0) && (ch == '0'))
					return;
				m_nNewValue *= 10;		 // mult 10 to adjust rightmost digit up
			}
			m_nNewValue += ch - '0';     // add value of new digit
			m_nCurDigit++;			       // a digit has been entered
			if (m_nCurDigit == m_nDigits)
				checkvalid();
			setDisplayString();
		}
	}

	public void setDisplayString() {
		int nValue;
		StringBuffer sb;
		int nLen;

		// While digits are pending, the partial entry is shown instead of the stored value.
		nValue = (m_nCurDigit > 0) ? m_nNewValue : m_nValue;

		sb = new StringBuffer();
		sb.insert(0, nValue);

		nLen = sb.length();
		// With 2 digits, a value of 7 becomes "07" with leading zeros or " 7" without them.
		while (nLen < m_nDigits) {
			if (m_bLeadZero)
				sb.insert(0, "0");
			else
				sb.insert(0, " ");
			nLen = sb.length();
		}
		setText(new String(sb));
	}
}
