/*
 * Holds one field's dirty flag and value, starting clean with a null value.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;

/** 
 * Class for field state information
 */
public class GXBrowseDirtyFieldStruct implements Serializable {
	public boolean bDirty;
	public String sValue;
	public GXBrowseDirtyFieldStruct() {
		bDirty=false;
		sValue=null;
	}
}
