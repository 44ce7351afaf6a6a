/*
 * Abstract action that keeps an on/off value under SELECTED, starting false and flipping on each
 * actionPerformed, plus an optional parent GroupAction.
 */
package com.cyrerix.webform;

import java.awt.event.ActionEvent;

abstract class ToggleAction extends Actions {
	public final static String SELECTED = "selected";
	public final static String BEAN_NAME = "beanName";
	public final static String SHORTCUT = "shortcut";

	protected GroupAction parentGroupAction = null;


ToggleAction () {
	// set defaults
	super();
	putValue( SELECTED, Boolean.FALSE );
}
public void actionPerformed( ActionEvent e ) {
		// Identity test: any stored value other than the Boolean.FALSE constant, null included,
		// counts as selected.
		if( getValue( SELECTED ) == Boolean.FALSE ) {
			putValue( SELECTED, Boolean.TRUE );
		} else {
			putValue( SELECTED, Boolean.FALSE );
		}
}
public GroupAction getGroupAction() {
	return parentGroupAction;
}
public void setGroupAction( GroupAction p ) {
	parentGroupAction = p;
}
}
