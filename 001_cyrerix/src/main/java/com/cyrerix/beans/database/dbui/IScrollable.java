/*
 * Package-private contract for components that take a horizontal offset.
 */
package com.cyrerix.beans.database.dbui;

interface IScrollable {
    
    public void setXOffset(int xOffset);
    
}
