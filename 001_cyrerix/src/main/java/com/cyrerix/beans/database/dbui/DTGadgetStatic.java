/*
 * A fixed-text gadget with ID 0 whose empty overrides ignore mouse presses and typed characters
 * and never change its text.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.event.MouseEvent;

class DTGadgetStatic extends DTGadget {

	public DTGadgetStatic(DateTimeField dtfDateTimeField, String sz) {
		super(dtfDateTimeField, 0);
		this.setText(sz);
	}

	protected void processMouseEvent(MouseEvent e) {
	}

	public void setDisplayString() {
	}

	public void onChar( int ch ) {
	}
}
