package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.util.BeanIO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds field list information that are used in several of the DbTable windows.
 * The array contains a list of index values and/or field items (e.g., form navigator
 * field list, find help field list, sort list).  The order of the items in the array
 * tells the order to display (or use) the items.
 */

public class FieldList implements Serializable, BeanIO {
   /**
    * This class implements the Serializable interface, so specify
    * the simple version number as a serialVersionUID.
    * @see java.io.Serializable
    */
   static final long serialVersionUID = 8934718995963206487L;
   
   private String m_sFldList[];  // list of strings that this class manages
   private int m_nPos;           // integer that is selected by the user of the class


   /**
    * Initialize the list of items available.
    * Select no items in this case.
    */

   public FieldList() {
      // The default list holds one empty string rather than being empty, so value() never returns
      // a zero-length array from this constructor.
      String sFldList[] = { "" };

      m_sFldList = sFldList;
      m_nPos = -1;
   }


   /**
    * Set the list for the given value.
    * Select nothing.
    * @param value the single item to manage
    */

   public FieldList(String value) {
      String sFldList[] = { value };

      m_sFldList = sFldList;
      m_nPos = -1;
   }


   /**
    * Set the list for the given list of items.
    * Select nothing.
    * @param sFldList list of items to manage
    */

   public FieldList(String sFldList[]) {
      // The caller's array is stored without a copy, so changes to it show through this list.
      m_sFldList = sFldList;
      m_nPos = -1;
   }


   /**
    * Retrieve the position of the item in the list that the user has selected.
    * @return zero-based position of the selected item within the list
    */

   public int getPos() {
      return m_nPos;
   }


   /**
    * Retrieve the item that the user has selected.
    * @return the current list item
    */

   public String getSelected() {
      // A position of -1 means nothing is selected, and the empty string is returned for it.
      if (m_nPos == -1) {
         return "";
      }

      if (m_sFldList != null) {
         // Any position other than -1 is used as an index without a range check, so a value set
         // through setPos that lies outside the list throws ArrayIndexOutOfBoundsException.
         return m_sFldList[m_nPos];
      } else {
         return "";
      }
   }
    
   
   /** -----------------------------------------------------------------------------
    * Return a Map (of valueHashMap type) that contains the state of this
    * bean.
    * @return A valueHashMap containing a map of the data in this field.
    */
   public Map getValuesMap() {
      Map result;
      
      result = new HashMap();
     
      // The array itself is stored, not a copy, so the map and this list share it.
      result.put("fields", m_sFldList); //$NON-NLS-1$
      result.put("pos", new Integer(m_nPos)); //$NON-NLS-1$
      
      return result;
   }

   

   /**
    * Set the position of the item in the list that the user has selected.
    * @param nPos zero-based position of the selected item within the list
    */

   public void setPos(int nPos) {
      // The position is not checked against the list length; getSelected relies on it being -1 or
      // a valid index.
      m_nPos = nPos;
   }


   /**
    * Set the item that the user has selected.
    * @param sCurrent the current list item
    */

   public void setSelected(String sCurrent) {
      int iIndex;

      // The selection is cleared first, so a value not found in the list leaves nothing selected.
      m_nPos = -1;
      for (iIndex=0; iIndex<m_sFldList.length; iIndex++) {
         // Null entries are skipped, the first exact match wins on duplicates, and a null argument
         // throws NullPointerException when a non-null entry is compared.
         if (m_sFldList[iIndex] != null && m_sFldList[iIndex].compareTo(sCurrent) == 0) {
            m_nPos = iIndex;
            break;
         }
      }
   }

   /** -----------------------------------------------------------------------------
    * Restore the state of this field list from the information contained in
    * the map.
    */
   public void setValuesMap(Map map) {
      
      m_sFldList = (String[])map.get("fields");
      // A missing "pos" key throws NullPointerException on unboxing.
      m_nPos = ((Integer)map.get("pos")).intValue();
   }
   
   
   /**
    * @return the list
    */
   public String[] value()
   {
      return m_sFldList;
   }
}
