/*
 * A grid cell control that also receives explicit focus-gain and focus-loss calls.
 */
package com.ralsanex.grid.jfc.v2_0;

public interface GXExControl extends GXControl
{
	public void doGetFocus(boolean bDefaultTraversal);

	public void doLoseFocus();
}
