/*
 * Collects bytes in one public array that each append replaces with a longer copy.
 */
package com.cyrerix.pdx.util;

//
// This class extends buffering of bytes
//

public class ByteBuffer
{
    public  ByteBuffer()
    {
        value = null;
    }

    public  ByteBuffer(byte[] value)
    {
        this.value = value;
    }

    /**
     * Builds a new array of the old length plus b.length, and a null value counts as empty, so
     * appending {1} and then {2,3} gives {1,2,3}.
     */
    public void append(byte[] b)
    {
        int curlen = 0;

        if (value != null)
            curlen = value.length;

        int newlen = curlen + b.length;

        byte[] buf = new byte[newlen];

        if (value != null)
        {
            for (int i = 0; i < curlen; i++)
                buf[i] = value[i];
        }

        for (int i = curlen; i < newlen; i++)
            buf[i] = b[i - curlen];

        value = buf;
    }

    public String toString()
    {
        return new String(value);
    }

    public byte[]   value;
}
