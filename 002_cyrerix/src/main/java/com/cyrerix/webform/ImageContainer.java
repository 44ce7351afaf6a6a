/*
 * Component that paints an image loaded from a URL at its top-left corner; the toolkit loads the
 * image asynchronously, and passing this component as the observer repaints it as data arrives.
 */
package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JComponent;

public class ImageContainer extends JComponent{

	private Image m_cSplashImage;
	public ImageContainer( URL Url )
	{
	    setBackground(Color.lightGray);
        m_cSplashImage       = Toolkit.getDefaultToolkit().getImage( Url );
	}

	public void paintComponent( Graphics g )
	{
		// MUST BE DONE, see contract of paintComponent in JComponent!!!
		super.paintComponent( g );
		if( m_cSplashImage != null )
			g.drawImage( m_cSplashImage, 0, 0, this );
	}
}
