package com.cyrerix.beans.database.dbcomp;

/**
 * Implemented by components that must react when their linked parent changes.
 */
public abstract interface LinkFieldListener extends java.util.EventListener
{
	/**
	 * Called when the parent changes.
	 */
	void parentChanged(LinkFieldEvent evt);
}
