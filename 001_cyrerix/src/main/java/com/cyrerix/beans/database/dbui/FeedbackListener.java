package com.cyrerix.beans.database.dbui;

import java.util.EventListener;

/**
 * <code>FeedbackListener</code> is the listener interface for receiving feedback events.
 * Register objects that implement this interface if it is to receive feedback events from the bean
 * */
public interface FeedbackListener extends EventListener{

	/**
	 * Called synchronously on the thread that sent the feedback.
	 */
	void gotFeedback(FeedbackEvent fe);
   
}
