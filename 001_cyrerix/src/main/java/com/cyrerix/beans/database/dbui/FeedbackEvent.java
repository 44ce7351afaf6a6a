package com.cyrerix.beans.database.dbui;

import java.util.EventObject;

/**
 * FeedbackEvent is sent to the FeedbackListeners 
 * that registered for feedback with <code>EditField</code> or any of the SF beans
 * */
public class FeedbackEvent extends EventObject
{

	private int m_nFeedbackID;
	private String m_strFeedback;

	/** Constructs a new <code>FeedbackEvent</code> with this data 
	*	@param feedbackID int
	*	@param fbString String
	*	@param src Object
	*/
	public FeedbackEvent(Object src, int feedbackID, String fbString)
	{
		super(src);
		m_nFeedbackID = feedbackID;
		m_strFeedback = fbString;
	}

	/** Returns the FeedbackID
	 * @return int
	 */
	public int getFeedbackID()
	{
		return m_nFeedbackID;
	}

	/** Return the Feedback string 
	 * @return String
	 */
	public String getFeedbackString()
	{
		return m_strFeedback;
	}

	/** Checks 'feedbackID' for an error condition.
	 * @return <code>boolean</code> - if the 'feedbackID' denotes an error
	 */
	public boolean isError()
	{
		// Any non-zero id counts as an error; EditField uses 0 for notices and 1 for errors.
		if( m_nFeedbackID == 0)
			return false;
		else
			return true;
	}

	/** Returns the <code>String</code> representation of this 
	 * @return String
	 */
	
	public String toString()
	{
		String objString = "FeedbackMessage "+ m_strFeedback+" with ID "+m_nFeedbackID+" originated from "+getSource();
		return objString;
	}
    
}
