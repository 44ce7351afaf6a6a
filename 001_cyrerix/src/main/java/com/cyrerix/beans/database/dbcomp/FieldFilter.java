package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.util.BeanIO;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Holds information on how the fields of a relation are
 * to be displayed or used in the various DbTable windows.
 * It has two vectors holding the left and the right lists
 * of the field filter (e.g., a left list of field items not
 * used and a right list of used items).  The order of the items
 * in the lists tells the order to display (or use) the items.
 */

public class FieldFilter implements Serializable, BeanIO {
   private Vector m_cLeftList; // list of field items in the left panel of the display
   private Vector m_cRightList;// list of field items in the right panel of the display
   

   /**
    * Initialize the field list vectors to be omitted or used.
    */

   public FieldFilter() {
      m_cLeftList = new Vector();
      m_cRightList = new Vector();
   }


   /**
    * Duplicate the given lists of field items (copy constructor).
    * @param sLeftList of field items in the left list of the filter
    * @param sRightList of field items in the right list of the filter
    */

   public FieldFilter(Vector sLeftList, Vector sRightList) {
      // The given vectors are shallow-cloned, so later adds or removes on the caller's vectors do
      // not affect this filter, but the field items themselves are shared.
      m_cLeftList = (Vector) sLeftList.clone();
      m_cRightList = (Vector) sRightList.clone();
   }


   /**
    * Set the given lists of field items to be omitted or used.
    * @param sLeftList of field items in the left list of the filter
    * @param sRightList of field items in the right list of the filter
    */

   public FieldFilter(String sLeftList[], String sRightList[]) {
      // A null array makes the setter throw NullPointerException; an empty array gives an empty
      // list.
      this.setLeftList(sLeftList);
      this.setRightList(sRightList);
   }


   /**
    * Retrieve the vector of field items in the left list of the filter.
    * @return left list of field items in the filter
    */

   public Vector getLeftList() {
      // The live vector is returned, so changes made by the caller change this filter's state
      // directly.
      return m_cLeftList;
   }


   /**
    * Retrieve the vector of field items in the right list of the filter.
    * @return right list of field items in the filter
    */

   public Vector getRightList() {
      return m_cRightList;
   }

   
   /** -----------------------------------------------------------------------------
    * Return a Map (of valueHashMap type) that contains the state of this
    * bean.
    * @return A valueHashMap containing a map of the data in this field.
    */
   public Map getValuesMap() {
      Map result;

      result = new HashMap();
      // The lists are stored as Object arrays, which is the form setValuesMap expects when reading
      // the map back.
      result.put("left", m_cLeftList.toArray()); //$NON-NLS-1$
      result.put("right", m_cRightList.toArray()); //$NON-NLS-1$

      return result;
   }

   
   /**
    * Set the vector of field items in the left list of the filter to be a duplicate of the given vector.
    * @param sLeftList of field items to be in the left list of the filter
    */

   public void setLeftList(Vector sLeftList) {
      m_cLeftList = (Vector) sLeftList.clone();
   }


   /**
    * Set the vector of field items in the left list of the filter to be a duplicate of the given list.
    * @param sLeftList of field items to be in the left list of the filter
    */

   public void setLeftList(String sLeftList[]) {
      int iIndex;

      // A new vector replaces the old one instead of clearing it, so a vector handed out earlier
      // by getLeftList keeps its old contents.
      m_cLeftList = new Vector();
      for (iIndex=0; iIndex<sLeftList.length; iIndex++) {
         m_cLeftList.addElement(sLeftList[iIndex]);
      }
   }


   /**
    * Set the vector of field items in the right list of the filter to be a duplicate of the given vector.
    * @param sRightList of field items to be in the right list of the filter
    */

   public void setRightList(Vector sRightList) {
      m_cRightList = (Vector) sRightList.clone();
   }


   /**
    * Set the vector of field items in the right list of the filter to be a duplicate of the given list.
    * @param sRightList of field items to be in the right list of the filter
    */

   public void setRightList(String sRightList[]) {
      int iIndex;

      // A new vector replaces the old one, so a vector handed out earlier by getRightList keeps
      // its old contents.
      m_cRightList = new Vector();
      for (iIndex=0; iIndex<sRightList.length; iIndex++) {
         m_cRightList.addElement(sRightList[iIndex]);
      }
   }

   
   
   /** -----------------------------------------------------------------------------
    * Restore the state of this field filter from the information contained in
    * the map.
    */
   public void setValuesMap(Map map) {
      // The map must hold Object arrays under "left" and "right"; a missing key makes
      // Arrays.asList throw NullPointerException, and a different type causes ClassCastException.
      m_cLeftList = new Vector(Arrays.asList((Object[]) map.get("left")));
      m_cRightList = new Vector(Arrays.asList((Object[]) map.get("right")));
   }

}
