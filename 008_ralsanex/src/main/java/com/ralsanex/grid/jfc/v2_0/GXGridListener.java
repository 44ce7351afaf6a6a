/*
 * Receives GXGridEvent notifications from a grid.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.util.EventListener;

public interface GXGridListener extends EventListener
{
	public void onGXGridEvent(GXGridEvent evt);
}
