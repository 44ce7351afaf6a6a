package com.cyrerix.beans.database.dbui;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * The purpose of this class is to monitor the progress
 * of an image-loading call.
 *
 *
 */
class ImageProgressMonitor implements ImageObserver {
	/**
	 * Create an image progress monitor that reports progress
	 * to the specified bean.
	 *
	 * @param container The bean that contains this monitor.
	 * 
	 * @exception java.lang.NullPointerException Thrown if <code>container</code> is null.
	 */
	public ImageProgressMonitor(BeanFeedbackI container) {
		if(container == null) {
			throw new NullPointerException();
		}
		this._container = container;
	}

	/**
	 * This methods is called when more information about an image is available.
	 * @return a boolean indicating whether or not more image information is
	 * 	expected.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		// The image counts as finished once it is aborted, fully loaded or a complete animation
		// frame has arrived; any other flags mean more updates are expected.
		boolean notDoneYet = ((infoflags & (ImageObserver.ABORT|ImageObserver.ALLBITS|ImageObserver.FRAMEBITS)) == 0);

		// The start message is sent only on the first callback, whatever its flags.
		if( this._firstTime == true ) {
			this._container.sendFeedbackToMgr(this._container, 0, "Loading image...");
			this._firstTime = false;
		}
		
		if( !notDoneYet ) {
			if( ( infoflags & ImageObserver.ABORT ) != 0 ) {
				// The code 1 marks the aborted load, while progress and success use 0.
				this._container.sendFeedbackToMgr(this._container, 1, "Image did not load completely.");
			}
			else {
				this._container.sendFeedbackToMgr(this._container, 0, "Image complete.");
			}
		}

		// Returning false tells the image producer to stop calling this observer.
		return notDoneYet;
	}

	private boolean _firstTime = true;
	private BeanFeedbackI _container;			// Pointer to the Bean which contained this monitor.	

}
