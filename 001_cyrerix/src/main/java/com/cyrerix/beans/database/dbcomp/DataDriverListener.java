/*
 * Listener with two callbacks: setDriver, given a DataDriverEvent, and argument-free clearData.
 */
package com.cyrerix.beans.database.dbcomp;

public interface DataDriverListener extends java.util.EventListener { 

	void setDriver(DataDriverEvent event);
	void clearData();
	
}
