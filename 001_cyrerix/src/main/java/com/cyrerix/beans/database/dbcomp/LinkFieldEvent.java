/*
 * An ActionEvent with source, id and command, used as the argument of
 * LinkFieldListener.parentChanged.
 */
package com.cyrerix.beans.database.dbcomp;

public class LinkFieldEvent extends java.awt.event.ActionEvent
{
	public LinkFieldEvent(Object arg1, int arg2, String arg3)
	{
		super(arg1, arg2, arg3);
	}
}
