/*
 * Maps integer IDs to GXControl instances, using a Hashtable keyed by the boxed ID. Putting an
 * existing ID replaces its control.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class GXControlList implements Serializable
{
    Hashtable m_gxControlList;
    public GXControlList()
    {
        m_gxControlList = new Hashtable(10);
    }

    public void put(GXControl gxControl, int nID)
    {
        m_gxControlList.put(new Integer(nID), gxControl);
    }

    public boolean remove(int nID)
    {
        // Returns true only when a control was stored under the ID.
        return (m_gxControlList.remove(new Integer(nID)) != null);
    }

    public GXControl getGXControl(int nID)
    {
        // Returns null when no control has that ID.
        return (GXControl) m_gxControlList.get(new Integer(nID));
    }

    public Enumeration keys()
    {
        return m_gxControlList.keys();
    }
}
