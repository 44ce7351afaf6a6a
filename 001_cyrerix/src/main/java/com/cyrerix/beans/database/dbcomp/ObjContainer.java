/*
 * Keeps paired type and value objects in two parallel vectors, where index i of one matches index
 * i of the other; add and empty change both together.
 */
package com.cyrerix.beans.database.dbcomp;

import java.io.Serializable;
import java.util.Vector;

public class ObjContainer
  implements Serializable
{
  static final long serialVersionUID = 2601013870368858055L;
  private Vector m_vValue = new Vector();
  private Vector m_vType = new Vector();

  public void add(Object type, Object value)
  {
    this.m_vValue.addElement(value);
    this.m_vType.addElement(type);
  }

  public void empty()
  {
    this.m_vValue.removeAllElements();
    this.m_vType.removeAllElements();
  }

  public Object getTypeElementAt(int index)
  {
    return this.m_vType.elementAt(index);
  }

  public Object getTypeElementAt(Object value)
  {
    // Finds the first value equal to the argument by equals and returns the type at the same
    // index, or null when none matches.
    int i = this.m_vValue.indexOf(value);
    if (i != -1)
      return this.m_vType.elementAt(i);
    return null;
  }

  public Object getValueElementAt(int index)
  {
    return this.m_vValue.elementAt(index);
  }

  public Object getValueElementAt(Object value)
  {
    int i = this.m_vValue.indexOf(value);
    if (i != -1)
      return this.m_vType.elementAt(i);
    return null;
  }

  public int size()
  {
    // Returns -1 when the two vectors differ in length, signalling that the pairing no longer
    // holds.
    if (this.m_vValue.size() != this.m_vType.size())
      return -1;
    return this.m_vValue.size();
  }
}
