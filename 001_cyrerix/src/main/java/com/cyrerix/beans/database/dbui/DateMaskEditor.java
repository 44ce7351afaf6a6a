/*
 * A property editor that shows a date mask string under a readable format name, maps a chosen name
 * back to its mask, and offers the eight names as a fixed choice list.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

public class DateMaskEditor extends PropertyEditorSupport {

  public DateMaskEditor() {
  }

  public String getAsText() {
    String  str = (String) getValue();

    if (str.compareTo("##/##/##") == 0)
      return "MM/DD/YY";
    if (str.compareTo("##/##/####") == 0)
      return "MM/DD/YYYY";
    if (str.compareTo("##-???-##") == 0)
      return "DD-Mon-YY";
    if (str.compareTo("##-???-####") == 0)
      return "DD-Mon-YYYY";
    if (str.compareTo("##-##-##") == 0)
      return "DD-MM-YY";
    if (str.compareTo("##-##-####") == 0)
      return "DD-MM-YYYY";
    if (str.compareTo("##.##.##") == 0)
      return "YY.MM.DD";
    else
      return "YYYY/MM/DD";
  }

  public String[] getTags() {
    String[] result = {"MM/DD/YY", "MM/DD/YYYY", "DD-Mon-YY", "DD-Mon-YYYY", "DD-MM-YY", "DD-MM-YYYY", "YY.MM.DD", "YYYY/MM/DD"};
    return result;
  }

  public void setAsText(String str) {

    // A name that is not in the tag list leaves the value unchanged, and because setValue is not
    // called, no property change is fired.
    if (str.compareTo("MM/DD/YY") == 0)
      setValue("##/##/##");
    else if (str.compareTo("MM/DD/YYYY") == 0)
      setValue("##/##/####");
    else if (str.compareTo("DD-Mon-YY") == 0)
      setValue("##-???-##");
    else if (str.compareTo("DD-Mon-YYYY") == 0)
      setValue("##-???-####");
    else if (str.compareTo("DD-MM-YY") == 0)
      setValue("##-##-##");
    else if (str.compareTo("DD-MM-YYYY") == 0)
      setValue("##-##-####");
    else if (str.compareTo("YY.MM.DD") == 0)
      setValue("##.##.##");
    else if (str.compareTo("YYYY/MM/DD") == 0)
      setValue("####/##/##");
  }
}
