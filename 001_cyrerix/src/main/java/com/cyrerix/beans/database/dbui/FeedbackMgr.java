package com.cyrerix.beans.database.dbui;

import java.io.Serializable;
import java.util.Vector;

/**
 * <code>FeedbackMgr</code> is the class for sending and receiving feedback events.
 * This class takes care of storing the vector of <code>FeedbackListener</code> objects.
 * Any bean that wants to send feedback to any of the FeedbackListeners
 * registered to it (or one of its inner objects) should create an internal instance of FeedbackMgr. 
 * Internal and NON-LISTENER AWARE situations will make use of this.In latter case,
 * FeedbackMgr is created/instantiated in the main object(bean) & all the internal objects that
 * want to make use of the feedback mechanism in the above way, would be stored as its reference.
 * */ 
public class FeedbackMgr implements Serializable
{

	/**
	 * Keeps listeners in insertion order without duplicates or nulls.
	 */
	private Vector m_cFeedbackListeners;

	/** Constructs a new <code>FeedbackMgr</code> to handle 
	 * the the storage of <code>FeedbackListener</code> objects
	 */
	public FeedbackMgr()
	{
		m_cFeedbackListeners = new Vector();
	}

	/** Add a <code>FeedbackListener</code> to the listener list.
	 *  @param <code>FeedbackListener</code>
	 *  @return void
	 */
	public synchronized void addFeedbackListener(FeedbackListener feedbackListener)
	{
		// Adding the same listener twice has no effect, so it is notified once.
		if((feedbackListener != null) && !(m_cFeedbackListeners.contains(feedbackListener)))
		{
			m_cFeedbackListeners.addElement(feedbackListener);
		}
	}

	/** Remove a <code>FeedbackListener</code> from the listener list.
	 *  @param <code>FeedbackListener</code>
	 *  @return void 
	 */
	public synchronized void removeFeedbackListener(FeedbackListener feedbackListener)
	{
		if((feedbackListener != null) && (m_cFeedbackListeners.contains(feedbackListener)))
		{
			m_cFeedbackListeners.removeElement(feedbackListener);
		}
	}

	/** Notifies all <code>FeedbackListener</code>objects. 
	 * Creates the event object, clones the listener queue so that 
	 * changes in one listener doesn't reflect in the other.
	 * Hence no synchronized block is needed. Walks fthrough the list to 
	 * notify each of the listeners
	 * @param src Object - source responsible for sending an feedback Event to all objects
	 * @param feedbackID int
	 * @param feedbackString String
	 * @return void
	 */
	public void sendFeedback(Object src,int feedbackID, String feedbackString)
	{
		FeedbackEvent fe = new FeedbackEvent(src, feedbackID, feedbackString);
	 	Vector ntfyList;
	 	
	 	//Clones the listener queue so that changes in one listener doesn't reflect in another
	 	ntfyList = (Vector)m_cFeedbackListeners.clone();
	 	int numOfListeners = ntfyList.size();
		Object listener = null;
		
		//walks through and notifies all the listeners
		for(int i = 0; i < numOfListeners; i++)
		{
			listener = ntfyList.elementAt(i);
			// A listener that throws stops delivery to the listeners after it.
			if(listener instanceof FeedbackListener)
				((FeedbackListener)listener).gotFeedback(fe);
		}
	}
}
