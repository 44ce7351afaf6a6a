package com.cyrerix.beans.database.dbui;

/**
 * Feedback registration contract, without a sending method.
 */
public interface FeedbackMgrI
{
    
	/** Adds a <code>FeedbackListener</code> to be notified when an error occurs;
	 * @param <code>FeedbackListener</code>
	 *  @return void
	 */
	public void addFeedbackListener(FeedbackListener flistener);

	/** Removes a <code>FeedbackListener</code> from being notified when an error occurs;
	 *  @param <code>FeedbackListener</code>
	 *  @return void 
	 */
	public void removeFeedbackListener(FeedbackListener flistener);



}
