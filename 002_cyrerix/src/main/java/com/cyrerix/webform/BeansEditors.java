/*
 * Declares a single way for an implementer to hand out its data as a Vector.
 */
package com.cyrerix.webform;

import java.util.Vector;

public interface BeansEditors {
  public Vector getVectorData();
}
