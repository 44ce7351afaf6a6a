package com.cyrerix.webform;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
  * A class extending JTextField in order to implement only numerical
  * keys reception.
  */

public class NumericField
	extends JTextField
{
	static class NumericDocument
		extends PlainDocument {
		private final NumericField numericField;

		NumericDocument(NumericField f) {
			super();
			numericField = f;
		}


		/**
	    	Rejects letters and limits the text to three characters
	    	(four while the first one is '0').
		*/
		public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException
		{
			if (str == null) {
				return;
			}

			String newValue = str;
			int length = getLength();

			// The check uses the current length, not the inserted one. A string pasted into a
			// shorter field can exceed the limit. Only letters are refused; digits, spaces and
			// punctuation pass.
			if (length >= 3) {
				if (length != 3)
					return;
				else if (getText(0, 1).toCharArray()[0] != '0')
					return;
			}

			char[] tmpV = newValue.toCharArray();

			for (int i = 0; i < tmpV.length; i++ ) {
				if (Character.isLetter(tmpV[i]))
					return;
			}
			super.insertString(offs, newValue, a);
			numericField.updatePreview();
		}
	}


	private CustomColorDialog		m_cParent;


	/**
		Constructors
	*/
	public NumericField(String text, CustomColorDialog parent) {
		super(text);
		m_cParent = parent;
	}


	public NumericField(String text, CustomColorDialog parent, int value) {
		super(text, value);
		m_cParent = parent;
	}


	/**
	    Creates the Document for us.

	    @return a new NumericDocument for this field

	*/
	protected Document createDefaultModel() {
		return new NumericDocument(this);
	}


	/**
		Update the preview color associated with this field
	*/
	public void updatePreview() {
		if (m_cParent != null) {
			String value = getText();
			// Drops a leading character from a four-character value, e.g. "0125" becomes "125".
			// The setText re-enters insertString, so the preview update runs again.
			if (value.length() == 4)
				setText(value.substring(1));
			m_cParent.changePreviewColor();
		}
	}
}
