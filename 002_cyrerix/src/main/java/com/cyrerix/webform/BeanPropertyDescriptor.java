/*
 * Holds one bean property's name, description, editor type, allowed values and current value as
 * plain mutable fields. The getters and setters neither check nor copy anything, so allowedValues
 * is the caller's own array.
 */
package com.cyrerix.webform;

/**
 * Collect information about bean properties.
 */

public class BeanPropertyDescriptor {
  /**
   * These fields have package access, so code in com.cyrerix.webform can read or change them
   * without the setters.
   */
  String name, description, editorType;
  String[] allowedValues;
  Object value;


  public String[] getAllowedValues() {
    return allowedValues;
  }

  public String getDescription() {
    return description;
  }

  public String getEditorType() {
    return editorType;
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }

  public void setAllowedValues(String[] allowedValues) {
    this.allowedValues = allowedValues;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEditorType(String editorType) {
    this.editorType = editorType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setValue(Object value) {
    this.value = value;
  }

}
