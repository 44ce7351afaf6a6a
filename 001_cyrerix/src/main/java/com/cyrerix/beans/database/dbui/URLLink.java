package com.cyrerix.beans.database.dbui;

import com.cyrerix.util.BeanIO;

import java.applet.Applet;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Underlined text link that, when clicked inside an applet, asks the applet context to show the
 * URL in the chosen frame.
 */
public class URLLink extends Text implements BeanFeedbackI, BeanIO {
        
        // Constants representing the possible ways to display the generated document
        public static final String SAME_FRAME  = "_self";
        public static final String PARENT_FRAME = "_parent";
        public static final String TOPMOST_FRAME = "_top";
        public static final String BLANK_FRAME = "_blank";
        
        String _url = "http://www.vendor.example";
        String _frame = SAME_FRAME;
  
        private java.awt.FontMetrics metrics;
        private final int lineThickness = 1;
        private final int border = 2;
        private boolean firstPaint = true;
        java.applet.Applet applet = null;
        private boolean previousBeanMode;
 
        
        private String m_strToolTipText = "";
        private boolean m_bToolTipVisible = false;
        private FeedbackMgr m_cFeedbackMgr;
        
        /**
         * Creates a link with a default text.
         */
        public URLLink( ) {
        
            super("Click here");
            setOpaque(false);
            
            m_cFeedbackMgr = new FeedbackMgr();
            
            setHorizontalAlignment( Text.LEFT );
            
            previousBeanMode = java.beans.Beans.isDesignTime();
            addMouseListener( new MouseAdapter(){    
                public void mouseClicked( MouseEvent event ) 
                { 
                    // The applet is only looked up during painting, so a click before the first
                    // paint does nothing.
                    if ( applet == null) 
                        return; // applet fails to initialize. May acquire it later if made visible.
                    // else 
                    if ( (_url == null) || (_frame == null) )
                        throw new IllegalStateException( "Please set 'URL' and 'frame' to non-null values" );
                    
                    URL url;
                    try { 
                        // A relative URL is resolved against the applet's document base; for
                        // example "page.html" under a base of ".../dir/index.html" becomes
                        // ".../dir/page.html".
                        url = new URL( applet.getDocumentBase(), _url ); }
                    catch( MalformedURLException e ) { 
                        throw new IllegalStateException( e.toString() ); }
                        
                    applet.getAppletContext().showDocument( url, _frame );
                }
                // Cursor to restore when the mouse leaves the link
                private Cursor previousCursor = null;
                public void mouseEntered( MouseEvent event )
                { 
                    if ( applet != null && isEnabled() ) {
                        previousCursor = getCursor();
                        setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
                    }
                }
                public void mouseExited( MouseEvent event )
                {
                    if ( previousCursor != null )
                    {
                        setCursor( previousCursor );
                        previousCursor = null;
                    }
                }
            } );
            setForeground( java.awt.Color.blue );
        }
        // Retrieves the Applet in which this Component resides
        private Applet getApplet()
        {
            // Walks up the parent chain until it finds an Applet; returns null when the component
            // is not inside one.
            Object component = this;
            while ( (component != null) && (!(component instanceof Applet)) )
                component = ((java.awt.Component) component).getParent();
            
            return (Applet) component;
        }
        public java.lang.String getBrowserTarget() {
            
            return _frame;
        }
        
        public String getToolTipText() {
            
            return m_strToolTipText;
        }
        

        
        /**
         * Returns the URL of the document to load.
         * @return URL of the document to display.
         */
        public String getURL() {
            
            return _url;
        }
    
        
        public Map getValuesMap() {
            
            Map hashmap__ = super.getValuesMap();
            hashmap__.put( "url", getURL() );
            hashmap__.put( "browserTarget", getBrowserTarget() );
            hashmap__.put( "toolTipText", getToolTipText() );
            hashmap__.put( "toolTipVisible", new Boolean( isToolTipVisible() ) );
            
            return hashmap__;
        }
        
        public boolean isToolTipVisible() {
            
            return m_bToolTipVisible;
        }
     
        
         /**
         * @param graphics__ The graphics object used for drawing.
         */
        protected void paintComponent( Graphics graphics__ ) {
            
            super.paintComponent( graphics__ );
            
            // The applet is looked up again whenever design-time mode differs from the last paint,
            // because the enabled state depends on that mode.
            if ( firstPaint || ( previousBeanMode != java.beans.Beans.isDesignTime() ) ) 
            {
                applet = getApplet();
                // If this is not run inside an applet and not at design time, 
                // deactivate the link.
                if ( (applet == null) && !java.beans.Beans.isDesignTime() ) 
                {
                    setEnabled( false );
                }
                else
                    setEnabled( true );
                
                firstPaint = false;
                previousBeanMode =  java.beans.Beans.isDesignTime();
            }
            // Set the color in which we will paint underline
            java.awt.Color color__ = getForeground();

            Dimension currentSize__ = getSize();
            FontMetrics fontmetrics__ = graphics__.getFontMetrics();
            // Centres the font height vertically, then adds the ascent to get the text baseline;
            // for example a height of 20, a font height of 12 and an ascent of 10 give a y of 4 +
            // 10 = 14.
            int y = (currentSize__.height - fontmetrics__.getHeight()) / 2;
            y += fontmetrics__.getAscent();
            // A left-aligned link starts 2 pixels in; right and centre alignment place it using
            // the measured text width.
            int x = 2;
            if ( getHorizontalAlignment() == Text.RIGHT )
                x = currentSize__.width - fontmetrics__.stringWidth(getText());
            else if ( getHorizontalAlignment() == Text.CENTER )
                x = (currentSize__.width - fontmetrics__.stringWidth( getText() )) / 2;

            if ( !isEnabled() )
                color__ =  java.awt.Color.gray ;                              
            graphics__.setColor( color__ );
            // The underline runs one descent below the baseline and reaches past each end of the
            // text by the font's leading.
            graphics__.drawLine( x - fontmetrics__.getLeading(),  
                                 y + fontmetrics__.getDescent(),
                                 x + fontmetrics__.stringWidth( getText() ) + fontmetrics__.getLeading(),  
                                 y + fontmetrics__.getDescent() );
        }
    
        /**
         * Sets the target frame to use for navigation.  This is usually one
         * of the standard targets (see SAME_FRAME, TOPMOST_FRAME, etc.) or the
         * name of a frame; a null target is stored as an empty string.
         *
         * @param targetName_ The target frame.
         */
        public synchronized void setBrowserTarget( String targetName_ ) {
            
            // A null target is stored as an empty string, and the standard names are kept as
            // given.
            if ( targetName_ == null )
                _frame = "";
            else if ( targetName_.equals("_self") )
                _frame = "_self";
            else if ( targetName_.equals("_top") )
                _frame = "_top";
            else if ( targetName_.equals("_parent") )
                _frame = "_parent";
            else if ( targetName_.equals("_blank") )
                _frame = "_blank";
            else
                _frame = targetName_;
        }
    
        /**
         * Sets the text displayed by tooltip of the URLLink. 
         *
         * @param strText_ Text string contained by the tooltip of the URLLink.
         */
        public void setToolTipText( String strText_ ) {
            // The super tooltip is updated only while tooltips are visible, but the text is always
            // kept so it can be shown later.
            if ( m_bToolTipVisible )
                super.setToolTipText( strText_ );
            //If strText is null, Super ToolTip is disabled, but not has to be forgotten
            m_strToolTipText = strText_;
        }
        
        public void setToolTipVisible( boolean bVisible_ ) {
 
            // Hiding passes null to the super tooltip but leaves the stored text, so showing it
            // again restores the same text.
            if ( bVisible_ )
                super.setToolTipText( m_strToolTipText );
            else
                super.setToolTipText( null );
            //m_strToolTipText has to be kept on value
            m_bToolTipVisible = bVisible_;
        }
        
        public synchronized void setURL(String url_) {
            
            // A null URL throws here; backslashes become forward slashes, as in URLEditor.
            _url = url_.replace('\\','/');
        }
        public void setValuesMap( Map hashmap_ )
        {
            super.setValuesMap( hashmap_ );
            // Expects the keys that getValuesMap writes; a missing "toolTipVisible" entry throws
            // on unboxing, and a missing "url" fails in setURL.
            setURL( (String) hashmap_.get( "url" ) );
            setBrowserTarget( (String) hashmap_.get( "browserTarget" ) );
            // The tooltip text is set before visibility, so turning it visible picks up the new
            // text.
            setToolTipText( (String) hashmap_.get( "toolTipText" ) );
            setToolTipVisible( ( (Boolean)hashmap_.get("toolTipVisible" )).booleanValue() );
        }

}
