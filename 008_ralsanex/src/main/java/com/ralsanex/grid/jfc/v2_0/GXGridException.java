/*
 * An unchecked exception for grid errors; GXDebug throws it on every failed assertion.
 */
package com.ralsanex.grid.jfc.v2_0;

public class GXGridException extends RuntimeException
{
	public GXGridException()
	{
		super();
	}

	public GXGridException(String message)
	{
		super(message);
	}

}
