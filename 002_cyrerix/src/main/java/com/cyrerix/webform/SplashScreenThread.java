/*
 * Shows a borderless window centred on screen with a picture on top and centred title and notice
 * text below it. The constructor loads the picture, waits for it, and sizes and places the window;
 * paint then draws everything. It fills the window white, draws the picture inside a 4-pixel
 * frame, draws the frame with drawBorder, and writes the text with drawText.
 */
package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.JWindow;

public class SplashScreenThread  extends JWindow {

	Image m_image;
	int m_imageWidth = 500;
	int m_imageHeight = 186;
	int m_textAreaHeight = 60;

	public SplashScreenThread() {
		super( (Frame) null );

		// If the resource is not found, m_image stays null and paint draws only the frame and the
		// text.
		URL u = this.getClass().getResource("images/splashweb.jpg");
		if(u!=null) {

			m_image = getToolkit().getImage(u);
			if (m_image!=null) {
			      MediaTracker mt = new MediaTracker(this);
	      		  mt.addImage(m_image,0);
			      // Blocks until the picture has loaded so the first paint can draw all of it; an
			      // interrupt just ends the wait early.
			      try { mt.waitForAll(); } catch (InterruptedException ignored) {}
			}
		}

		Dimension scrSize = getToolkit().getScreenSize();
		int screenWidth = scrSize.width;
		int screenHeight = scrSize.height;

	int width = m_imageWidth +9; //  3 pixels multiplied by 3
	int height = m_imageHeight + 8+ m_textAreaHeight; //  4 pixels multiplied by 2

		// With these sizes the window is 509 by 254 pixels, so on a 1024 by 768 screen it is
		// placed at (257, 257).
		int x = (screenWidth - width) / 2;
		int y = (screenHeight - height) / 2;

		setBounds(x, y, width, height);

	}

	private void drawBorder(Graphics g) { 
                            		
	   int p = 3; 
	   int x = 0;
	   int y = 0; 
	   int m = 3;

	   Dimension d = getSize(); 
	   int width = d.width - 1; 
	   int height = d.height - 1; 

	   g.setColor(Color.gray); 
	   g.fillRect(0, 0, d.width, 4); 
	   g.fillRect(0, 0, 4, d.height); 
	   g.fillRect(0, d.height-4, d.width, 4); 
	   g.fillRect(d.width-4, 0, 4, d.height); 

	   g.setColor(Color.black); 
	   g.drawRect(0, 0, width, height); 
	   g.drawRect(x + m, y + m, width - p*2 - 1, height - p*2 - 1); 

	   g.setColor(Color.white); 
	   g.drawLine(x, y, width-1, 0); 
	   g.drawLine(x, y, 0, height-1); 
	   width--; 
	   height--; 
	   x++; 

	   // Each of the two passes moves one pixel inward and draws the right and bottom edges in
	   // white.
	   for (int i=0; i<2; i++) { 
	      x++; 
	      y++; 
	      width--; 
	      height--; 
	      g.setColor(Color.white); 
	      g.drawLine(width, y, width, height); 
	      g.drawLine(x, height, width, height);
	   } 
	} 


	public void drawText(Graphics g) {

              Dimension d = getSize();
              FontMetrics fm = g.getFontMetrics();
	
	      String[] message = {"Copyright \251 1998-1999 Sample Soft Inc. and Sample Soft Holdings.",
	      "All rights reserved."};
	      String title = "Version 1.0"; 
	      if (fm!=null) {
	              // The title baseline sits one line below the picture, and each string is centred
	              // by halving the width left beside it.
	              int startHeight =m_imageHeight+fm.getHeight();
                  g.setColor(Color.black);
		      g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, g.getFont().getSize()));
                  g.drawString(title, (d.width - fm.stringWidth(title))/2, startHeight);
		      startHeight +=fm.getHeight();
		      g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, g.getFont().getSize()-1));
		      for (int i=0; i<message.length; i++,startHeight+=fm.getHeight()) {
	                 g.drawString(message[i], (d.width - fm.stringWidth(message[i]))/2, startHeight);
		      }
		      
		}
	}
              
       public void paint(Graphics g) {
              Dimension d = getSize();
              g.setColor(Color.white);
              g.fillRect(0, 0, d.width, d.height); 
	      if (m_image!=null) {
              	// Drawing at (4, 4) places the picture just inside the 4-pixel gray frame that
              	// drawBorder paints afterwards.
              	g.drawImage(m_image, 4, 4, m_imageWidth, m_imageHeight, this);
		}      
	      drawBorder(g);
	      drawText(g);
	}
 }
