/*
 * Converts the integer style of a Tabs bean to and from the names shown in a property sheet,
 * offering the six names from getTags as choices. Codes 1 to 5 map to Top, Bottom, Right, Left and
 * Notebook. getAsText turns any other code into MTop. setAsText maps MTop to 6 and any unknown
 * name to 1.
 */
package com.ralsanex.blend.jfc.tab.v2_0;

import java.beans.PropertyEditorSupport;

/**
The tabs style property editor. This provides a combo box to select
from the given style types.
*/
public  class TabsStyleEditor extends PropertyEditorSupport
{
   public String getAsText()
   {
      // Expects a non-null Integer value; e.g. 3 gives "Right", while 0 or 6 give "MTop".
      int st = ((Integer) getValue()).intValue();
		
      if(st == 1) return "Top";
      if(st == 2) return "Bottom";
      if(st == 3) return "Right";
      if(st == 4) return "Left";
      if(st == 5) return "Notebook";

      return "MTop";
   }


   public String getJavaInitializationString()
   {
      int st = ((Integer) getValue()).intValue();

      // Java source that builders write into generated code, e.g. style 5 yields "new Integer(5)".
      return new StringBuffer("new Integer(").append(st).append(")").toString();
   }


   public String [] getTags()
   {
      return new String [] {"Top", "Bottom", "Right", "Left", "Notebook", "MTop" };
   }


   public void setAsText(String str)
   throws java.lang.IllegalArgumentException
   {
      // Only an Integer current value is accepted; otherwise the text is rejected in an
      // IllegalArgumentException. Matching is case-sensitive, so "top" sets 1 through the
      // fallback.
      if (getValue() instanceof Integer)
      {
         if (str.equals("Top")) setValue(new Integer(1));
         else if (str.equals("Bottom")) setValue(new Integer(2));
         else if (str.equals("Right")) setValue(new Integer(3));
         else if (str.equals("Left")) setValue(new Integer(4));
         else if (str.equals("Notebook")) setValue(new Integer(5));
         else if (str.equals("MTop")) setValue(new Integer(6));
            else setValue(new Integer(1));
      }
      else
      {
         throw new IllegalArgumentException(str);
      }
   }   
}
