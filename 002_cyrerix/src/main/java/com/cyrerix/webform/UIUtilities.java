/*
 * Static Swing geometry helpers for drawing and hit-testing components. One draws a thick sunken
 * frame around a rectangle. Another finds the innermost visible component under a point by walking
 * the container tree. Two more convert a component's bounds, or a container's interior inside its
 * insets, into the coordinate space of another component's parent.
 */
package com.cyrerix.webform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

public class UIUtilities {
  /**
   * Draws four sunken 3-pixel bars that meet without overlapping. For x=0, y=0, w=10, h=5 the top
   * bar covers rows -1..1 and the bottom bar rows 4..6, both spanning columns -1..11. The side
   * bars fill rows 2..3 at columns -1..1 and 9..11.
   */
  public static void draw3LineWidthRectangle(Graphics g, int x, int y, 
                                             int w, int h) {
    g.fill3DRect(x-1, y-1, w+3, 3, false);
    g.fill3DRect(x-1, y+h-1, w+3, 3, false);
    g.fill3DRect(x-1, y+2, 3, h-3, false);
    g.fill3DRect(x+w-1, y+2, 3, h-3, false);
  }

  /**
   * x and y are in comp's own coordinates. The result is null when comp is hidden or does not
   * contain the point. Otherwise it is the first child hit, searched depth-first in index order,
   * or comp itself when no child is hit.
   */
  public static Component getDeepestComponentAt(Component comp,
                                                int x, 
                                                int y) {
    if (!comp.isVisible() || !comp.contains(x, y))
        return null;
      
    if (comp instanceof Container) {
        Container cont = (Container)comp;
        Component subComp = null;
        int numComps;
        Component[] comps;
        // only the snapshot of the children is taken under the lock
        synchronized (cont) {
            numComps = cont.getComponentCount();
            comps = cont.getComponents();
        }
            
        for (int i = 0 ; i < numComps ; i++) {
            Component child = comps[i];
            if (child != null) {
                Point pt = child.getLocation();
                // The point is shifted into the child's coordinates by subtracting the child's
                // location.
                subComp = getDeepestComponentAt(child, 
                                                x - pt.x, 
                                                y - pt.y);
                if (subComp != null)
                   return subComp;
            }
        }
    }
    return comp;
  }

  public static Component getDeepestComponentAt(Component comp, Point pt) {
    return getDeepestComponentAt(comp, pt.x, pt.y);
  }
  
  /**
   * Only the origin is converted, from compFrom's parent to compTo's parent; width and height stay
   * as they are.
   */
  public static Rectangle getLocalBounds(Component compFrom, 
                                         Component compTo) {
    Container contFrom = compFrom.getParent();
    Rectangle fromBounds = compFrom.getBounds();
      
    Point ptOrigin = SwingUtilities.convertPoint(
                                contFrom,
                                new Point(fromBounds.x, fromBounds.y),
                                compTo.getParent());
      
    fromBounds.x = ptOrigin.x;
    fromBounds.y = ptOrigin.y;
    return fromBounds;
    }
  
  /**
   * Bounds (10,20,100,50) with insets top 2, left 3, bottom 4, right 5 give the origin (13,22)
   * before conversion, and a size of 92 by 44.
   */
  public static Rectangle getLocalInteriorBounds(Container contFrom, 
                                                 Component compTo) {
    Container contTo = contFrom.getParent();
    Rectangle fromBounds = contFrom.getBounds();
    Insets fromInsets = contFrom.getInsets();
      
    Point ptOrigin = SwingUtilities.convertPoint(contTo, 
             new Point(fromBounds.x + fromInsets.left,
             fromBounds.y + fromInsets.top), compTo.getParent());
      
    fromBounds.x = ptOrigin.x;
    fromBounds.y = ptOrigin.y;
    fromBounds.width -= fromInsets.left + fromInsets.right;
    fromBounds.height -= fromInsets.top + fromInsets.bottom;
    return fromBounds;    
    }
}
