package com.cyrerix.beans.database.dbui;

/**
 * Lets beans send feedback messages to the container that manages them.
 */
public interface BeanFeedbackI {

	/* **************************************************
	 * This interface is used by the beans to send feedback messages
	 * to the persistent unit that manages them. The persistent unit
	 * delegates the redirection of the messages.
	 ***************************************************/
	/* ****************************************
	 * Tells the listener that a bean wishes to send feedback
	 * message to his persistent container.
	 **************************************** */
	public void addFeedbackListener(FeedbackListener listener);

	/* ****************************************
	 * Removes the listener that a bean requested
	 * to register.
	 **************************************** */
	public void removeFeedbackListener(FeedbackListener listener);

	/* ****************************************
	 * Method that actually delegates the redirection of the
	 * message to the object that implements the FeedbackListener interface.
	 * This interface is called by the bean to send a feedback.
	 * Parameters:
	 *    - The Object who is sending the feedback message to his container.
	 *      The id of the object will be included in the message. The info
	 *      is available only to the object that implements the FeedbackListener interface.
	 *    - The type of the feedback: Error, Warning, Informational, Other(defined
	 *      in the FeedbackMgr)
	 *    - Message String.
	 **************************************** */
	public void sendFeedbackToMgr(Object source, int type, String msg);

}
