/*
 * Declares one method that returns a DBConnection for the implementer.
 */
package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.DBConnection;

public interface Connectable
{
	public DBConnection getConnectionInfo();
}
