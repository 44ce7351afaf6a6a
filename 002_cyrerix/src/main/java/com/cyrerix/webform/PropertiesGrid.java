package com.cyrerix.webform;

import java.util.Vector;

/**
 * The property pane of a view: it shows the properties of the selected beans
 * and reports changes back to the view.
 */
public interface PropertiesGrid extends java.io.Serializable {

	/** Shows the given properties; changes are sent to toNotify. */
	void SetPropertiesGrid(View toNotify, Vector viewsSel);
}
