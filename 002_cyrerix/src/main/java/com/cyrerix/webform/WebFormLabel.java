/*
 * An AWT component that draws one fixed string in 10-point plain Helvetica and sizes itself from
 * the font metrics.
 */
package com.cyrerix.webform;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class WebFormLabel extends Component
{

    String   WebFormLabel;
    int      baseline;

    public WebFormLabel(String wlabel) 
    {
       WebFormLabel = wlabel;
       setFont(new Font("Helvetica", Font.PLAIN, 10));
    }

    // This method is called by the Layout Manager
    public Dimension getPreferredSize()
    {
       FontMetrics metrics = getFontMetrics(getFont());
       // Example: ascent 10 and descent 3 give baseline 12 and height 17; the width is the text
       // width plus 17.
       baseline = metrics.getMaxAscent() + 2;
       int pHeight = baseline + metrics.getMaxDescent() + 2;
       int pWidth  = metrics.stringWidth(WebFormLabel)+17;
       
       return new Dimension(pWidth, pHeight);
    }

    // This method gets the WebFormLabel rendered
    public void paint(Graphics g)
    {
      // baseline is set only in getPreferredSize, so it stays 0 until that method has run.
      g.drawString(WebFormLabel, 3, baseline);
    }

}
