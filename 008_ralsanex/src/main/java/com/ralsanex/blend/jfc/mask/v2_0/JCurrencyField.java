/*
 * A masked text field for currency amounts whose mask is split by a separator character (default
 * '.') into a whole part and a cents part, which are edited differently. Digits typed in the whole
 * part enter from the right and push existing digits left. Cents are inserted at the caret and
 * keep to the left. Typing, deleting, cutting, key navigation and mouse clicks all edit the
 * inherited buffer in place, call redoMaskChars to show or hide literal mask characters, and fire
 * a textModified action event after an edit. getDollars, getCents, getWholeAmount and getData read
 * the result back by walking the data positions between getFirstDataPos and the separator's index
 * in the mask.
 */
package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

public class JCurrencyField extends JMaskEdit
{
	public JCurrencyField()
	{
		this("###,###,###.##");
	}

	public JCurrencyField(String mask)
	{
		super(mask);
		// Records position 0 in the inherited shown-positions array; redoMaskChars always keeps
		// literals at shown positions visible.
		m_nShownPositions = new int[1];
		m_nShownPositions[0] = 0;
	}

	/**
	 * Null or empty masks are ignored, and a mask with no mask character is passed on unchanged.
	 */
	public void setMask(String mask)
	{
		if (mask == null || mask.length() < 1)
			return;
		int pos = 0;
		for (pos=0; pos<mask.length(); ++pos)
			if (isMaskChar(mask.charAt(pos)))
				break;
		// put a '&' in front of the first mask character unless it is one already
		if (pos < mask.length() && mask.charAt(pos) != '&')
		{
			String new_mask = new String();
			if (pos > 0)
				new_mask += mask.substring(0, pos);

			new_mask += '&';
			new_mask += mask.substring(pos);

			super.setMask(new_mask);
		}
		else
		{
			super.setMask(mask);
		}
	}

	/**
	 * Removes the selected characters without breaking alignment. The whole part stays
	 * right-aligned: characters left of the selection slide right to close the gap. Cents stay
	 * left-aligned: characters right of the selection slide left. Prompts fill the slots that are
	 * freed.
	 */
	public void cut()
	{
		if (getSelectedText() == null)
			return;

		int start = getSelectionStart();
		int end = getSelectionEnd();
		if (start == end)
			return;

		if (!getModified())
			setModified(true);

		if (start > end)
		{
			int temp = start;
			start = end;
			end = temp;
		}

 		// nEndPos is the last whole-part slot the shift writes to: the slot before the selection
 		// end, but never past the last digit before the separator.
 		int t_nLastNumericPosition = getPrevDataPos(getMask().indexOf(m_chSeparator));
		int nEndPos = Math.min(t_nLastNumericPosition, getPrevDataPos(end));
		int nStartPos = start;
		// Walks right to left, copying the character that lies as many data positions before the
		// selection start as the target lies before nEndPos. Reads before the first data position
		// yield the prompt character.
		if (start < getMask().indexOf(m_chSeparator))
		{

			for (int sourcePos = nEndPos; sourcePos >= getFirstDataPos(); sourcePos=getPrevDataPos(sourcePos))
			{
				nStartPos = getPrevDataPos(nStartPos);

				char c;
				if (nStartPos < getFirstDataPos())
					c = m_chPrompt;
				else
					c = buffer.charAt(nStartPos);
				buffer.setCharAt(sourcePos, c);
			}
		}

		// Only true when the selection reaches past the separator. Cents after the selection end
		// are then copied left, starting at the separator's next data slot or at the selection
		// start, whichever is later.
		if ( (nEndPos < getPrevDataPos(end)))
		{
			int sourcePos = Math.max(getNextDataPos(getMask().indexOf(m_chSeparator)), start);
			nEndPos = getPrevDataPos(end);
			for (; sourcePos < getMask().length(); sourcePos = getNextDataPos(sourcePos))
			{
				nEndPos = getNextDataPos(nEndPos);
				char c;
				if (nEndPos >= getMask().length())
					c = m_chPrompt;
				else
					c = buffer.charAt(nEndPos);
				buffer.setCharAt(sourcePos, c);
			}

		}

		if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
		setCursorAt(end, false, false);

		// Snaps the caret after the cut: in the whole part to just after the first filled slot, in
		// the cents part to the separator if the selection began in the whole part.
		int c_end = getSelectionEnd();

		if (c_end <= getMask().indexOf(m_chSeparator))
		{
			setCaretPosition(getFirstFillPos(c_end));
			setCursorAt(getCaretPosition() + 1);

		}
		else
		{
			if (getSelectionStart() < getMask().indexOf(m_chSeparator))
			{
				setCursorAt(getMask().indexOf(m_chSeparator));
			}
			else
			{
 			 	setCursorAt(getSelectionStart());
			}
		}
               int caret = getCaretPosition();
               processActionEvent(new ActionEvent(this,
			ActionEvent.ACTION_PERFORMED,textModified));
	}

	protected void cut(boolean app)
	{
		return;

	}


	public int getCents()
	{
		return getCents(getText());
	}

	/**
	 * Parses the text after the mask's separator index as an int, so "05" gives 5. It gives 0 when
	 * the mask has no separator or the text does not parse.
	 */
	public int getCents(String text)
	{
		int nValue = 0;
		int nSep = getMask().indexOf(m_chSeparator);
		if (nSep >= 0)
		{
			try
			{
				nValue = Integer.parseInt(text.substring(nSep + 1).trim());
			} catch (Exception e)
		 	{
				nValue = 0;
			}
		}
		return nValue;
	}

	public char getCurrencySeparatorChar()
	{
		return m_chSeparator;
	}


	/**
	 * Builds "dollars" + separator + "cents" from the text. Leading prompt slots and a leading '+'
	 * are dropped. It returns an empty string when both parts are empty, for example when the
	 * field holds only prompts.
	 */
	public Object getData()
	{
		String t_strData = getText();

		int t_nSeparator = getMask().indexOf(m_chSeparator);

		int t_nFirstNumericPosition = -1;

		// Caches the first data position in the inherited field before scanning; getDollars and
		// getWholeAmount do the same.
		this.firstDataPos = getFirstDataPos();

		for(int t_ipos = this.firstDataPos; t_ipos < t_nSeparator; t_ipos = getNextDataPos(t_ipos))
		{
			if (t_strData.charAt(t_ipos) != m_chPrompt)
			{
				t_nFirstNumericPosition = t_ipos;
				break;
			}
		}

		String t_strDollars = new String();

		if (t_nFirstNumericPosition >= 0)
		{
			if (t_strData.charAt(t_nFirstNumericPosition) == '+')
			t_nFirstNumericPosition = getNextDataPos(t_nFirstNumericPosition);

		for(int i = t_nFirstNumericPosition; i < t_nSeparator; i = getNextDataPos(i))
		{
			// A prompt after the first non-prompt character means the whole part is not one
			// contiguous run, so the dollars are discarded.
			if ( t_strData.charAt(i) == m_chPrompt)
			{
				t_strDollars = "";
				break;
			}
			t_strDollars += t_strData.charAt(i);
		}

		}
	        String t_strCents = new String();
		if (t_nSeparator >= 0)
			t_strCents = t_strData.substring(t_nSeparator + 1).trim();
		if ( t_strDollars.length() == 0 && t_strCents.length() == 0)
			return t_strDollars;
		else
			return t_strDollars + m_chSeparator + t_strCents;
	}


	public int getDollars()
	{
		return getDollars(getText());
	}

	/**
	 * Same scan as getData over the whole part only. It returns 0 if every slot is a prompt, if a
	 * prompt interrupts the digits, or if the string does not parse as an int (for example when it
	 * is too large).
	 */
	public int getDollars(String text)
	{
		int nValue = 0;
		int nSep = getMask().indexOf(m_chSeparator);

		int t_nFirstNumericPosition = -1;

		this.firstDataPos = getFirstDataPos();

		for(int i = this.firstDataPos; i < nSep; i = getNextDataPos(i))
		{
			if (text.charAt(i) != m_chPrompt)
			{
				t_nFirstNumericPosition = i;
				break;
			}
		}

		if (t_nFirstNumericPosition < 0)
		{
			return 0;
		}

		if (text.charAt(t_nFirstNumericPosition) == '+')
			t_nFirstNumericPosition = getNextDataPos(t_nFirstNumericPosition);

		String t_strDollars = new String();

		for(int i = t_nFirstNumericPosition; i < nSep; i = getNextDataPos(i))
		{
			if ( text.charAt(i) == m_chPrompt)
			{
				t_strDollars = "";
				break;
			}
			t_strDollars += text.charAt(i);
		}

		try
		{
			nValue = Integer.parseInt(t_strDollars);
		} catch (Exception e)
		{
			nValue = 0;
		}
	return nValue;
	}

	/**
	 * Returns the slot just left of the first filled character in the whole part: the place where
	 * a sign goes and where Home or a click lands. For example, starting at 1 with a first
	 * non-prompt at data slot 4, the scan stops at 4 and getPrevDataPos(4) is returned. If the
	 * starting slot is already filled, it is returned unchanged.
	 */
	public int getFirstFillPos(int pos) {
		int p = Math.max(getFirstDataPos(), getPrevDataPos(pos));
		int p1 = p;
		String text = getText();
		while (p >= 0 && p < getMask().length())
		{
			if (isMaskChar(getMask().charAt(p))
				&& text.charAt(p) != m_chPrompt)
				break;
			// The scan never goes past the separator index, so an empty whole part returns the
			// slot just before it.
			if (p >= getMask().indexOf(m_chSeparator))
				break;
			p++;
		}
		if (p == p1)
			return p;

		return getPrevDataPos(p);

	}

	/**
	 * Scans right to left over the cents part and returns the last filled mask position. If every
	 * cents slot is a prompt, it stops at the separator's index.
	 */
	public int getLastFillPos()
	{
		int p = getMask().length() -1;
		String text = getText();
		while (p > getMask().indexOf(m_chSeparator)
			&& ( !isMaskChar(getMask().charAt(p))
			|| text.charAt(p) == m_chPrompt))
				p--;
		return p;
	}

	/**
	 * Returns the index of the last character of the first run of digits, or -1 when there are no
	 * digits. For example, "-12ab" stops at 3 and gives 2.
	 */
	protected int getLastNumericPos(String t_strData)
	{
		int i = 0;
		int t_nLength = t_strData.length();
		for(i = 0; i < t_nLength; i++)
		{
			if ( Character.isDigit(t_strData.charAt(i)) )
				break;
		}

		if (i < t_nLength)
		{
			for(; i < t_nLength; i++)
			{
				if ( !Character.isDigit(t_strData.charAt(i)) )
					break;
			}
		}
		else
			i = 0;
		return i -1;
	}

	/**
	 * Same as getDollars but parsed as a long. When the mask has no separator, the whole part ends
	 * at getLastNumericPos(mask).
	 */
	public long getWholeAmount()
  	{
		String text = getText();
		String mask = getMask();
		int nSep = mask.indexOf(m_chSeparator);
		if (nSep < 0)
			nSep = getLastNumericPos(mask);
		int firstNonPromptPosition = -1;
		this.firstDataPos = getFirstDataPos();

		for(int idx = this.firstDataPos; idx < nSep; idx = getNextDataPos(idx))
	    	{
	   		if ( text.charAt(idx) != m_chPrompt)
			{
		 		firstNonPromptPosition = idx;
				break;
	    		}

		}

		if (firstNonPromptPosition < 0)
		{
	    		return (long) 0;
		}

		if ( text.charAt(firstNonPromptPosition) == '+')
	    	{
			firstNonPromptPosition = getNextDataPos(firstNonPromptPosition);
	    	}

		String amountStr = new String();
		for(int idx = firstNonPromptPosition; idx < nSep; idx = getNextDataPos(idx))
	    	{
			if (text.charAt(idx) == m_chPrompt)
		    	{
				amountStr = "";
				break;
		    	}

			amountStr = amountStr + text.charAt(idx);

	    	}

		try
	    	{
			return (long)(Long.parseLong(amountStr));
	    	} catch (Exception e)
		{
	    		return (long)(0);
		}

  	}

  	protected boolean insertChar(char ch, boolean stayAtEnd)
	{
  		return insertChars(ch, stayAtEnd, false);
  	}

	/**
	 * Handles one typed or programmatic character. It returns false only when the character is
	 * rejected; characters that are swallowed still return true.
	 */
	protected boolean insertChars(char ch, boolean stayAtEnd, boolean pasteAllowed)
  	{
		String mask = getMask();

		// A sign replaces any sign already present instead of adding a second one. If the slot
		// after the first fill slot holds a non-digit before the separator (an existing sign), the
		// new sign overwrites it there; otherwise it goes into the fill slot itself.
		if ( ch == '+' ||	 ch == '-' )
		{
			int nSignPosition = getFirstFillPos(0);
			int nNumericPosition = getNextDataPos(nSignPosition);

			if (nNumericPosition < 0 || nNumericPosition >= mask.indexOf(m_chSeparator)
				|| Character.isDigit(buffer.charAt(nNumericPosition)))
		    	{
			 	nNumericPosition = nSignPosition;
		    	}

			buffer.setCharAt(nNumericPosition, ch);

			setCursorAt(getCaretPosition());
			setModified(true);
			processActionEvent(new ActionEvent(this,
							 ActionEvent.ACTION_PERFORMED,textModified));
	  		return true;
		}

  		String text = new String(buffer);
  		int nSignPosition = text.indexOf('+');
  		if (nSignPosition < 0)
  			nSignPosition = text.indexOf('-');

  		// Input at or before an existing sign, or at the very end of the mask, is ignored.
  		if (nSignPosition >= 0 && getCaretPosition() <= nSignPosition)
  			return true;

  		if (getCaretPosition() == mask.length())
  			return true;


		// Typing the separator jumps the caret into the cents part and restores the separator if
		// it was overwritten.
		if (ch == m_chSeparator) {
			setCaretPosition(mask.indexOf(m_chSeparator) + 1);
			if (buffer.charAt(mask.indexOf(m_chSeparator)) != m_chSeparator)
				buffer.setCharAt(mask.indexOf(m_chSeparator), m_chSeparator);
			setCursorAt(getCaretPosition());
			return true;
		}

		if (isCharValid(getCaretPosition(), ch, pasteAllowed))
		{
			int nFirstPos = getFirstDataPos();
			if (getCaretPosition() <= mask.indexOf(m_chSeparator))
			{
				// the whole-amount part is already full
				if (Character.isDigit(buffer.charAt(getNextDataPos(nFirstPos))) && !pasteAllowed)
					return false;

				// Shifts every data slot up to the caret one position left, dropping the leftmost
				// character. The new digit then goes just left of the caret, or into the last
				// whole slot when the caret sits on the separator.
				for (int i = nFirstPos; i < getMask().length();i = getNextDataPos(i))
				{
	 				int p = getNextDataPos(i);
	 				if (p <= getCaretPosition())
	 					buffer.setCharAt(i, buffer.charAt(p));
	 			}

				if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
				if (getCaretPosition() == mask.indexOf(m_chSeparator))
	 				buffer.setCharAt(getPrevDataPos(getCaretPosition() + 1), ch);

				else if (getCaretPosition() > 0)
					buffer.setCharAt(getCaretPosition() - 1, ch);

		  		setCursorAt(getCaretPosition(), true);
			}
	  		else if ( (getCaretPosition() < mask.length()))
	  		{
	  			// Cents are inserted at the caret and the buffer is cut back to the mask length,
	  			// so the last cents character drops off.
	  			buffer.insert(getCaretPosition(), ch);

	  			buffer.setLength(mask.length());
				if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
		  		setCaretPosition(getNextDataPos(getCaretPosition()));
		  		setCursorAt(getCaretPosition(), stayAtEnd);
		  	}

			setModified(true);
			processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,textModified));
	  		return true;
	  	}

	  	return false;
  	}

	protected boolean isCharValid(int pos, char ch)
  	{
  		return isCharValid(pos, ch, false);
  	}

	/**
	 * Only digits are accepted, plus the prompt character while pasting; pos is not consulted.
	 */
	protected boolean isCharValid(int pos, char ch, boolean pasteAllowed)
	{
		if ( (ch >= '0' && ch <= '9') || (pasteAllowed && ch == m_chPrompt) )
			return true;
		else
			return false;
	}

	/**
	 * True when the data slots on both sides hold digits. redoMaskChars uses this to show a
	 * literal such as a grouping mark only between digits.
	 */
	private boolean isSurrounded(int pos)
  	{
  		boolean b = false;
  		int p = getPrevDataPos(pos);
  		int n = getNextDataPos(pos);
  		if (p < 0 || n < 0)
  			return false;
  		if (Character.isDigit(buffer.charAt(p)) && Character.isDigit(buffer.charAt(n)))
  			b = true;

  		return b;
  	}

	/**
	 * Removes the character before the caret. A selection is handled by cut instead.
	 */
	protected void onBackspaceKey() {

		String mask = getMask();

		if (getSelectedText() != null) {
			cut();
			return;
		}

		if (!getModified())
			setModified(true);

		// In the whole part, including the first cents slot, the removed character is replaced by
		// pulling everything to its left one slot right, and a prompt goes into the first data
		// slot.
		if (getCaretPosition() <= mask.indexOf(m_chSeparator) + 1) {

			int p, p2;
			p = getPrevDataPos(getCaretPosition());
			while (p > 0)
			{
				p2 = getPrevDataPos(p);
				if (p2 >= 0)
					buffer.setCharAt(p,buffer.charAt(p2));
				p = p2;
			}

			p = getFirstDataPos();
			buffer.setCharAt(p, m_chPrompt);
			if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
			// A caret that was past the separator is put back on it.
			if (getCaretPosition() > mask.indexOf(m_chSeparator))
				setCursorAt(mask.indexOf(m_chSeparator));
			else
				setCursorAt(getCaretPosition());
		}
		else {

			// In the cents part, the characters after the removed one shift left and a prompt
			// fills the last data slot.
			int p, p2;
			p = getPrevDataPos(getCaretPosition());
			int nLastPos = getLastDataPos();
			while (p < nLastPos)
			{
				p2 = getNextDataPos(p);
				buffer.setCharAt(p, buffer.charAt(p2));
				p = p2;
			}

			buffer.setCharAt(getLastDataPos(), m_chPrompt);
			setCursorAt(getPrevDataPos(getCaretPosition()));
			if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
		}

               processActionEvent(new ActionEvent(this,
			ActionEvent.ACTION_PERFORMED,textModified));
	}


	/**
	 * Removes the character at the caret, using the same two shift directions as onBackspaceKey;
	 * nothing happens when the caret is at the end of the mask.
	 */
	protected void onDeleteKey()
	{
		if (!getModified())
			setModified(true);

		if (getSelectedText() != null)
		{
			cut();
			return;
		}

		if (getCaretPosition() == getMask().length())
		{
			return;
		}

		if (getCaretPosition() < getMask().indexOf(m_chSeparator))
		{

			int p, p2;
			p = getNextDataPos(getPrevDataPos(getCaretPosition()));
			while (p > 0)
			{
				p2 = getPrevDataPos(p);
				if (p2 >= 0)
					buffer.setCharAt(p,buffer.charAt(p2));
				p = p2;
			}

			int nPos2 = getFirstDataPos();
			buffer.setCharAt(nPos2, m_chPrompt);
			setCaretPosition(getNextDataPos(getCaretPosition()));
			if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
			setCursorAt(getCaretPosition());
		}

		else
		{

			int p, p2;
			p = getNextDataPos(getPrevDataPos(getCaretPosition()));
			int nLastPos2 = getLastDataPos();
			while (p < nLastPos2)
			{
				p2 = getNextDataPos(p);
				buffer.setCharAt(p, buffer.charAt(p2));
				p = p2;
			}

			buffer.setCharAt(getLastDataPos(), m_chPrompt);
			if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
			setCaretPosition(getNextDataPos(getPrevDataPos(getCaretPosition())));
			setCursorAt(getCaretPosition());
	      }

               processActionEvent(new ActionEvent(this,
			ActionEvent.ACTION_PERFORMED,textModified));
	}

	/**
	 * Moves to just after the first fill slot. selectMode 1 also selects from there back to the
	 * old caret.
	 */
	protected void onHomeKey(int selectMode)
	{
		int old_caret = getCaretPosition();
		int pos = getFirstFillPos(0);
		setCursorAt(pos + 1);

		if (selectMode == 1)
			select(pos, old_caret);
	}

	/**
	 * Moves to just past the last filled cents character; selectMode 1 also selects the range the
	 * caret passed over.
	 */
	protected void onEndKey(int selectMode)
	{
		int old_caret = getCaretPosition();
		int pos = getLastFillPos();
		setCursorAt(pos+1);

		if (selectMode == 1)
			select(old_caret, pos + 1);
	}

	protected void onLeftKey(int selectMode)
	{
		if (getCaretPosition() <= getFirstDataPos())
		{
			return;
		}

		// In the whole part the caret may not move into the empty prompt slots left of the first
		// digit.
		if (getCaretPosition() <= getMask().indexOf(m_chSeparator))
			if ((getCaretPosition() - 1) <= getFirstFillPos(0))
			return;
		if (selectMode == 1)
		{
			super.onLeftKey(selectMode);
			return;
		}

		int pos = getCaretPosition();
		if (pos <= getFirstDataPos())
		{
			processActionEvent(new ActionEvent(this,
				ActionEvent.ACTION_PERFORMED,cursorMovedOutOfBound));
			return;
		}
		if (getCaretPosition() < getMask().indexOf(m_chSeparator))
		{
			setCaretPosition(getPrevDataPos(pos - 1));
		} else if (pos <= getMask().indexOf(m_chSeparator))
		{
			setCaretPosition(getPrevDataPos(getCaretPosition() - 1));
		} else {
			setCaretPosition(getPrevDataPos(pos));
		}

		// In the whole part, setCursorAt gets the index one past the caret, the same convention
		// used by onHomeKey and processMouseEvent.
		if (getCaretPosition() < getMask().indexOf(m_chSeparator))
			setCursorAt(getCaretPosition() + 1);
		else
			setCursorAt(getCaretPosition());
	}

	protected void onRightKey(int selectMode)
	{
		if (getCaretPosition() >= getMask().length())
		{
			return;
		}
		// In the cents part the caret may not move onto an empty prompt slot.
		if (getCaretPosition() > getMask().indexOf(m_chSeparator))
			if (buffer.charAt(getCaretPosition()) == m_chPrompt)
		  		return;

		if (selectMode == 1) {
			super.onRightKey(selectMode);
			return;
		}
		int pos = getCaretPosition();
		if (getCaretPosition() < getMask().indexOf(m_chSeparator))
		{
			setCaretPosition(getNextDataPos(pos - 1));
		} else {
			setCaretPosition(getNextDataPos(pos));
		}

		// Landing at or after the separator fires cursorMovedOutOfBound.
		if (getCaretPosition() < getMask().indexOf(m_chSeparator))
			setCursorAt(getCaretPosition() + 1);
		else{
			setCursorAt(getCaretPosition());
			processActionEvent(new ActionEvent(this,
				ActionEvent.ACTION_PERFORMED,cursorMovedOutOfBound));

		}
	}
	public void paste()
	{
	}

	/**
	 * Recomputes every literal position except the separator: the mask character shows if the
	 * position is a shown position or lies between digits; otherwise the prompt shows.
	 */
	private void redoMaskChars()
  	{
  		Integer.toString(getDollars()).length();
  		String mask = getMask();
  		for (int i = 0; i < mask.length(); i ++)
  		{
  			if (!isMaskChar(mask.charAt(i))
  				&& mask.charAt(i) != m_chSeparator)
  			{

  				if (isShownPosition(i) || isSurrounded(i))
  				buffer.setCharAt(i, mask.charAt(i));
  				else
				  	buffer.setCharAt(i, m_chPrompt);
  			}
  		}
  	}

	public void setCurrencySeparatorChar(char ch)
	{
		m_chSeparator = ch;
	}

	/**
	 * An empty string leaves the separator unchanged.
	 */
	public void setCurrencySeparatorChar(String str)
	{
		if (str.length() == 0)
			return;
		m_chSeparator = str.charAt(0);
	}

	/**
	 * Loads a value by replaying its characters through insertChars, so the typing rules apply:
	 * characters that insertChars refuses are dropped and a sign lands in the sign slot. It always
	 * returns true.
	 */
	public boolean setData(String data)
	{
		String mask = getMask();
		// Re-applies the current mask so that typing starts from it.
		setMask(mask);

		int nSep = mask.indexOf(m_chSeparator);
		if (nSep < 0)
			nSep = getLastNumericPos(mask);
		setCursorAt(nSep);


		int t_nPos = data.indexOf(m_chSeparator);
		String t_strDollars = null;
		String t_strCents = null;

		if (t_nPos >= 0)
		{
			t_strDollars = data.substring(0, t_nPos);
			t_strCents = data.substring(t_nPos + 1);
		}
		else
		{
			// Without a separator in data, only the text up to the end of the first digit run is
			// used, for example "-12ab" gives "-12". No cents are typed.
			t_nPos = getLastNumericPos(data);
			t_strDollars = data.substring(0,t_nPos+1);
		}

		int nLen = t_strDollars.length();
		for(int i = 0; i < nLen; i++)
		{
			char ch = t_strDollars.charAt(i);
			insertChars(ch, false, false);
		}
		if ( t_strCents != null)
		{
			// Cents are typed from the first cents slot with stayAtEnd set, then the caret returns
			// to the separator.
			setCursorAt(nSep + 1);
			for(int i = 0,len = t_strCents.length(); i < len; i++)
			{
				char ch = t_strCents.charAt(i);
				insertChars(ch, true, false);
			}
			setCursorAt(nSep);
		}
		return true;
	}

	/**
	 * When formatted is false, data is reduced to digits, an optional leading '-' if any '-'
	 * appears, and the separator. For example, "-1,234.50" becomes "-1234.50". A separator at
	 * index 0 is not kept, so ".50" becomes "50".
	 */
	public boolean setData(String data, boolean formatted)
	{
		if ( formatted == false)
		{
			boolean bNeg = false;
			if (data.indexOf('-') >= 0)
				bNeg = true;

			int nSep = data.indexOf(m_chSeparator);
			String strNumber = new String();

			if (bNeg)
				strNumber = strNumber + '-';

			if (nSep > 0) {
				for(int i = 0; i < nSep; i ++)
				{
					char ch = data.charAt(i);
					if ( Character.isDigit(ch) )
						strNumber = strNumber + ch;
				}

				strNumber = strNumber + m_chSeparator;
				for(int i = nSep + 1,len = data.length(); i < len; i ++)
				{
					char ch = data.charAt(i);
					if ( Character.isDigit(ch) )
						strNumber = strNumber + ch;
				}
			} else {
				for(int i = 0,len = data.length(); i < len; i ++)
				{
		   			char ch = data.charAt(i);
		   			if ( Character.isDigit(ch) )
						strNumber = strNumber + ch;
				}

			}
			return setData(strNumber);
		} else
			return setData(data);
	}

	/**
	 * Looks for '-' in the fill slot and in the data slot after it, the two places where
	 * insertChars can put a sign.
	 */
	public boolean isNegative()
	{
		int nSign = getFirstFillPos(0);
		if (nSign < 0 || nSign >= buffer.length())
	    	{
			return false;
	    	}

		if (buffer.charAt(nSign) == '-')
			return true;

		int nFirst = getNextDataPos(nSign);
		if (nFirst < 0 || nFirst >= buffer.length())
	    	{
			return false;
	    	}

			if (buffer.charAt(nFirst) == '-')
	    	{
	    		return true;
	    	}

		return false;
  	}

	/**
	 * After a mouse release without a selection, snaps the caret: in the whole part to just after
	 * the first fill slot, in the cents part to the last filled cents position (not below 0).
	 */
	protected void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		if (e.getID() != MouseEvent.MOUSE_RELEASED)
			return;

		int start = getSelectionStart();
		int end = getSelectionEnd();
		if (start != end)
	    	{
			return;
	    	}

		int c_end = getSelectionEnd();

		if (c_end <= getMask().indexOf(m_chSeparator))
	    	{
			setCaretPosition(getFirstFillPos(c_end));
			setCursorAt(getCaretPosition() + 1);

	    	}
		else
		{
			setCaretPosition(Math.max(getLastFillPos(), 0));
			setCursorAt(getCaretPosition());
		}
	}


	/**
	 * Every method finds the split point as this character's index in the mask. If the mask does
	 * not contain it, that index is -1.
	 */
	char m_chSeparator = '.';

}
