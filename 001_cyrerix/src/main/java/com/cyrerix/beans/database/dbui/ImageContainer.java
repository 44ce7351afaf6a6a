/*
 * Shows an image read from a file path inside a panel with a selectable border and an optional
 * tooltip. setGIFImage, also reached through setImageSource, reads the whole file into a byte
 * array and decodes it with the AWT toolkit; paintComponent draws the result. getValuesMap and
 * setValuesMap save and restore bounds, border, path, raw bytes and tooltip state through a Map,
 * so the image is rebuilt from the bytes without reading the file again. Java serialization is
 * refused. Out-of-range sizes and read errors go to FeedbackMgr instead of throwing.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.util.BeanIO;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

/**
 *
 * イメージ・ラベル<br>
 * GIF または JPEG 形式のイメージをラベル付与します。<br>
 *
 */
public class ImageContainer extends JPanel
        implements Serializable, BeanFeedbackI, BeanIO {

    /**
     * Starts at 0 so that the constructor's setBorderType(7) differs from it and really installs
     * the line border.
     */
    private int borderType = 0;
    private transient Image m_cImage;
    private transient String m_cImagePath;
    /**
     * Raw file bytes; m_cImage is decoded from them, and getValuesMap exports them as pixels.
     */
    private byte[] m_pixelData;
    /**
     * Keeps the text while the tooltip is hidden, so setToolTipVisible(true) can restore it.
     */
    private String m_strToolTipText = "";
    private boolean m_bToolTipVisible = false;
    private FeedbackMgr m_cFeedbackMgr;

    /**
     *
     * 新しく生成されたイメージ・ラベルを初期化します。
     */
    public ImageContainer() {
        setBorderType(7);
        setLayout(null);
        // After the image is cleared with null or empty text, the path becomes null, so
        // getGIFImage can return either "" or null.
        m_cImagePath = "";
        m_cFeedbackMgr = new FeedbackMgr();
    }

    /**
     * Adds a FeedbackListener by delegating to FeedbackMgr.
     *
     * @see FeedbackListener
     **/
    public void addFeedbackListener(FeedbackListener listener) {
        m_cFeedbackMgr.addFeedbackListener(listener);
    }

    /**
     *
     * ボーダーのモードを取得します。<br>
     *
     * @return ボーダーのモード
     */
    public int getBorderType() {
        return borderType;
    }
    
    /**
     *
     * イメージ（GIF,JPEG,etc）を取得します。<br>
     * @return イメージ（GIF,JPEG,etc）
     */
    public String getGIFImage() {
       return m_cImagePath;
    }
    
    /**
     *
     * イメージ（GIF,JPEG,etc）を取得します。<br>
     *
     * @return イメージ（GIF,JPEG,etc）
     */
    public String getImageSource() {
        return getGIFImage();
    }

    /**
     *
     *  Beanの最適サイズを取得します。<br>
     *
     *  @return Beanの最適サイス
     */
    public Dimension getPreferredSize()    {
        return new Dimension(20,20);
    }
    
    /**
     *
     * コメントの文字列を取得します。<br>
     *
     * @return コメントの文字列
     */
    public String getToolTipText() {
        return m_strToolTipText;
    }

    /**
     *
     *  Beanの見た状態を取得します。<br>
     *  匿名でBeanを生成するときに使用される新しい HashMap オブジェクトを返します。<br>
     *
     *  @return 見た状態を格納される HashMap
     */
    public Map getValuesMap() {
       HashMap map = new HashMap();
       Rectangle bounds = getBounds();
       map.put("bounds.x", new Integer(bounds.x));
       map.put("bounds.y", new Integer(bounds.y));
       map.put("bounds.width", new Integer(bounds.width));
       map.put("bounds.height", new Integer(bounds.height));
       map.put("borderType", new Integer(borderType));
       map.put("imageSource", getImageSource());
       // The bytes are added only while an image is loaded; setValuesMap treats a missing entry as
       // no image.
       if (m_pixelData != null) {
           map.put("pixels", m_pixelData);
       }
       map.put("toolTipText", getToolTipText());
       map.put("toolTipVisible", new Boolean(isToolTipVisible()));
       return map;
    }
    
    /**
     *
     * コメントを表示するモードを取得します。<br>
     *
     * @return コメントを表示するモード
     */
    public boolean isToolTipVisible() {
        return m_bToolTipVisible;
    }

    /**
     *
     *  Beanのグラフィック表示をコントロールします。<br>
     *
     *  @param g Beanを表示する Graphics オブジェクト
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The image is drawn unscaled at the origin, with this component as observer so it
        // repaints while decoding goes on. Swing paints the border afterwards, over the image
        // edges.
        if (m_cImage != null) {
            g.drawImage(m_cImage, 0, 0, this);
        }
    }

    /**
     *
     * 本Beanをシリアル不可にします。
     */
    private void readObject(ObjectInputStream in)
          throws ClassNotFoundException, IOException {
        throw new NotSerializableException(getClass().getName());
    }

    /**
     * Removes a FeedbackListener by delegating to FeedbackMgr.
     *
     * @see FeedbackListener
     **/
    public void removeFeedbackListener(FeedbackListener listener) {
        m_cFeedbackMgr.removeFeedbackListener(listener);
    }

    /**
     * Sends feedback by delegating to FeedbackMgr.
     *
     * @see FeedbackMgr
     **/
    public void sendFeedbackToMgr(Object obj, int id, String msg) {
        m_cFeedbackMgr.sendFeedback(obj, id, msg);
    }

    /**
     *
     * ボーダーのモードを設定します。<br>
     *
     * @param value ボーダーのモード（0:ボーダーなし、7:ライン）
     */
    public void setBorderType(int value) {
        // Passing the current type again does nothing, and the border is not rebuilt.
        if (value != borderType) {
            borderType = value;
            AbstractBorder border;
            switch (borderType) {
                case 0: //NO_BORDER
                    border = new EmptyBorder(1, 1, 1, 1);
                    break;
                case 1:
                    border = new BevelBorder(BevelBorder.LOWERED);
                    break;
                case 2:
                    border = new BevelBorder(BevelBorder.RAISED);
                    break;
                case 3:
                    border = new SoftBevelBorder(BevelBorder.LOWERED);
                    break;
                case 4:
                    border = new SoftBevelBorder(BevelBorder.RAISED);
                    break;
                case 5:
                    border = new EtchedBorder(EtchedBorder.LOWERED);
                    break;
                case 6:
                    border = new EtchedBorder(EtchedBorder.RAISED);
                    break;
                case 7: //LINE_BORDER
                    // The line color is taken from the foreground once, here; a later foreground
                    // change does not recolor this border.
                    border = new LineBorder(getForeground());
                    break;
                // Unknown values such as 9 get the empty border, but borderType still stores 9 and
                // getBorderType returns it.
                default: //NO_BORDER
                    border = new EmptyBorder(1, 1, 1, 1);
            }
            setBorder(border);
        }
    }
    
    /**
     *
     * イメージ（GIF,JPEG,etc）を設定します。<br>
     */
    public void setGIFImage(String value) {
        if (value == null || "".equals(value)) {
            /* If the property was not set, then we need to clear the value
               of it. We set the member vars back to null and the image to
               null and repaint. */
            m_cImagePath = null;
            m_pixelData = null;
            m_cImage = null;
            repaint();
            return;
        }

        // The same path is not loaded again, even if the file has changed on disk.
        if (value.equals(m_cImagePath)) {
             // If it's the same as the one we already got, then just return.
             return;
        }
        
        try {
            File file = new File(value);
            // A missing file is skipped without feedback, and the previous image, bytes and path
            // stay as they were.
            if (!file.exists()) {
              // If the file doesn't exist, then it is a bad name. So, just
              // return now without loading an image.
              return;
            }
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream(512);
                byte[] buf = new byte[256];
                int cnt;
                // read returns -1 at end of file; bytes are copied 256 at a time into a buffer
                // that starts at 512 and grows.
                while((cnt = in.read(buf)) >= 0) {
                    out.write(buf, 0, cnt);
                }
                // State changes only after the whole file has been read, so an IOException part
                // way through keeps the previous image.
                m_pixelData = out.toByteArray();
                m_cImage = getToolkit().createImage(m_pixelData);
                m_cImagePath = value;
                prepareImage(m_cImage, new ImageProgressMonitor(this));
                repaint();
            } finally {
                in.close();
            }
        }
        catch(IOException e) {
            // Reported with id 1, while the size checks use id 0.
            sendFeedbackToMgr(this, 1,
                "An IO error occurred while loading the image:" + e.toString());
        }

    }

    /**
     *
     *  Beanの縦幅を設定します。<br>
     *  これはBeanのプロパティ hightの設定メソッドです。<br>
     *
     *  @param value Beanの縦幅
     */
    public void setHeight(int value) {
        // The allowed range runs from getMinimumSize().height to 9999 inclusive; for example 10000
        // sends feedback and leaves the size unchanged. The width is kept.
        if(value > 9999 || value < getMinimumSize().height) {
            sendFeedbackToMgr(this, 0,"Height should be between " + getMinimumSize().height + " and 9999");
            return;
        }
        setSize(getWidth(), value);
    }

    /**
     *
     *  イメージ（GIF,JPEG,etc）を設定します。<br>
     */
    public void setImageSource(String value) {
        setGIFImage(value);
    }

    /**
     *
     * コメントの文字列を設定します。<br>
     *
     * @param value コメントの文字列
     */
    public void setToolTipText(String value) {
        // Swing gets the text only while tooltips are visible, but the text is always stored for
        // later.
        if(m_bToolTipVisible){
            super.setToolTipText(value);
        }
        m_strToolTipText = value;
    }
    
    /**
     *
     * コメントを表示するモードを設定します。<br>
     *
     * @param value コメントを表示するモード
     */
    public void setToolTipVisible(boolean value) {
        if(value){
            super.setToolTipText(m_strToolTipText);
        }
        else{
            // Null removes the tooltip, which also unregisters the component from Swing's tooltip
            // manager.
            super.setToolTipText(null);
        }
        m_bToolTipVisible = value;
    }

    /**
     *
     *  Beanの見た状態を設定します。<br>
     *
     *  @param オブジェクト
     */
    public void setValuesMap(Map changeTable) {
       // Bounds, borderType and toolTipVisible must be present as Integer or Boolean, as
       // getValuesMap writes them; calling intValue on a missing key throws NullPointerException.
       int x = ((Integer)changeTable.get("bounds.x")).intValue();
       int y = ((Integer)changeTable.get("bounds.y")).intValue();
       int w = ((Integer)changeTable.get("bounds.width")).intValue();
       int h = ((Integer)changeTable.get("bounds.height")).intValue();
       setBounds(new Rectangle(x, y, w, h));
       
       setBorderType(((Integer)changeTable.get("borderType")).intValue());

       // The path is set directly without reading the file, so a later setGIFImage with this same
       // path is skipped.
       m_cImagePath = (String)changeTable.get("imageSource");

       m_pixelData = (byte[])changeTable.get("pixels");
       // When "pixels" is absent, the current image object is cleared along with the bytes.
       if (m_pixelData != null) {
           m_cImage = getToolkit().createImage(m_pixelData);
           prepareImage(m_cImage, new ImageProgressMonitor(this));
       } else {
           m_cImage = null;
       }
       repaint();

       // The text is stored before visibility is applied, so setToolTipVisible then installs the
       // restored text whatever the visibility was before.
       setToolTipText((String)changeTable.get("toolTipText"));
       setToolTipVisible( ((Boolean)changeTable.get("toolTipVisible")).booleanValue());
    }
    
    /**
     *
     *  Beanの横幅を設定します。<br>
     *  これはBeanのプロパティ widthの設定メソッドです。<br>
     *
     *  @param value Beanの横幅
     */
    public void setWidth(int value) {
        // Same range rule as setHeight, applied to the width; the current height is kept.
        if(value > 9999 || value < getMinimumSize().width) {
            sendFeedbackToMgr(this, 0,"Width should be between " + getMinimumSize().width + " and 9999");
            return;
        }
        setSize(value, getHeight());
    }
    
    /**
     *
     * 本Beanをシリアル不可にします。
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        throw new NotSerializableException(getClass().getName());
    }
}
