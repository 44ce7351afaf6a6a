package com.cyrerix.beans.database.dbui;

import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;

/**
 *
 *  通常の罫線(水平方向)<br>
 *  水平方向の罫線を指定します。
 */
public class HorizontalLine extends JComponent
        implements BeanFeedbackI, BeanIO {

    private FeedbackMgr m_cFeedbackMgr;

    /**
     *  constructor<br>
     *  新しい HorizontalLine オブジェクトを構築します。<br>
     */
    public HorizontalLine() {
        // The background color is the line color, since paintComponent fills the whole component
        // with it.
        setBackground(Color.black);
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
     *  背景色を取得します。<br>
     *  これはBeanのプロパティ backgroundColor のアクセス・メソッドです。<br>
     *
     *  @return  背景色
     */
    public Color getBackgroundColor() {
        return super.getBackground();
    }

    /**
     *
     *  水平罫線の縦幅を取得します。<br>
     *  これはBeanのプロパティ hightの取得メソッドです。<br>
     *
     *  @return 水平罫線の縦幅
     */
    public int getHeight() {
        return getBounds().height;
    }

    /**
     *
     *  Beanの最小サイズを取得します。<br>
     *
     *  @return Beanの最小サイス
     */
    public Dimension getMinimumSize() {
        // The 1x1 minimum is the lower limit that setWidth and setHeight enforce.
        return new Dimension(1, 1);
    }

    /**
     * Beanの最適サイズを取得します。<br>
     *
     *  @return Beanの最適サイス
     */
    public Dimension getPreferredSize() {
        return new Dimension(10,2);
    }
    
    /**
     *
     *  Beanの見えた状態を取得します。<br>
     *  匿名でBeanを生成するときに使用される新しい HashMap オブジェクトを返します。<br>
     *
     *  @return 見えた状態を格納される HashMap
     */
    public Map getValuesMap() {
        // The map holds bounds under "bounds.x", "bounds.y", "bounds.width" and "bounds.height",
        // plus "bgColor"; setValuesMap reads the same keys back.
        HashMap map = new HashMap();
        Rectangle bounds = getBounds();
        map.put("bounds.x", new Integer(bounds.x));
        map.put("bounds.y", new Integer(bounds.y));
        map.put("bounds.width", new Integer(bounds.width));
        map.put("bounds.height", new Integer(bounds.height));
        Color bgColor = getBackgroundColor();
        // A look-and-feel default color is left out so that it is not saved as a color chosen by
        // the user.
        if (!(bgColor instanceof UIResource)) {
            map.put("bgColor", bgColor);
        }
        return map;
    }
    
    /**
     *
     *  水平罫線の横幅を取得します。<br>
     *  これはBeanのプロパティ widthの取得メソッドです。<br>
     *
     *  @return 水平罫線の横幅
     */
    public int getWidth() {
        return getBounds().width;
    }
    
    /**
     *
     *  水平罫線のX座標を取得します。<br>
     *  これはBeanのプロパティ Xの取得メソッドです。<br>
     *
     *  @return 水平罫線のX座標
     */
    public int getX() {
        return getBounds().x;
    }
    
    /**
     *
     *  水平罫線のY座標を取得します。<br>
     *  これはBeanのプロパティ Yの取得メソッドです。<br>
     *
     *  @return 水平罫線のY座標
     */
    public int getY() {
        return getBounds().y;
    }

    /**
     *
     *  Beanのグラフィック表示をコントロールします。<br>
     *
     *  @param g Beanを表示する Graphics オブジェクト
     */
    public void paintComponent(Graphics g) {
        Color lineColor = getBackground();

        /* fill the whole component with the line color */
        Rectangle r = getBounds();
        g.setColor(lineColor);
        // The fill uses the component's own size from the origin, so the line always covers the
        // full bounds.
        g.fillRect(0, 0, r.width, r.height);
    }

    /**
     *
     * 本Beanをシリアル不可にします。
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        // Both readObject and writeObject throw, so Java serialization of this bean always fails;
        // state is carried through getValuesMap and setValuesMap instead.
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
     *  背景色を設定します。<br>
     *  これはBeanのプロパティ backgroundColor のアクセス・メソッドです。<br>
     *
     *  @param value 背景色
     */
    public void setBackgroundColor(Color value) {
        super.setBackground(value);
    }

    /**
     *
     *  水平罫線の縦幅を設定します。<br>
     *  これはBeanのプロパティ hightの設定メソッドです。<br>
     *
     *  @param value 水平罫線の縦幅
     */
    public void setHeight(int value) {
        // Out-of-range values, below the minimum height of 1 or above 9999, are reported as
        // feedback and ignored, leaving the size unchanged.
        if(value > 9999 || value < getMinimumSize().height) {
            sendFeedbackToMgr(this, 0,"Height should be between " + getMinimumSize().height + " and 9999");
            return;
        }
        setSize(getWidth(), value);
        repaint();
    }

    /**
     * JavaBean のサイズを設定します。
     *
     * @param w 新しい幅
     * @param h 新しい高さ
     */
    public void setSize(int w, int h) {
        // Also guards the plain setSize path, so a zero or negative dimension never reaches the
        // component; for example setSize(0, 5) sends feedback and changes nothing.
        if(w < 1 || h < 1) {
            sendFeedbackToMgr(this, 0,"Width and height should be greater than 0");
            return;
        }
        super.setSize(w,h);
    }

    /**
     *
     *  Beanの見た状態を設定します。<br>
     *
     *  @param オブジェクト
     */
    public void setValuesMap(Map changeTable) {
        // All four bounds keys must be present as Integer; a missing key gives a
        // NullPointerException before anything is applied.
        int x = ( (Integer) changeTable.get("bounds.x")).intValue();
        int y = ( (Integer) changeTable.get("bounds.y")).intValue();
        int w = ( (Integer) changeTable.get("bounds.width")).intValue();
        int h = ((Integer)changeTable.get("bounds.height")).intValue();
        setBounds(new Rectangle(x, y, w, h));
        Color bgColor = (Color) changeTable.get("bgColor");
        // With no "bgColor" entry the current color stays, matching the omission of look-and-feel
        // defaults in getValuesMap.
        if (bgColor != null) {
            setBackgroundColor(bgColor);
        }
    }
    
    /**
     *
     *  水平罫線の横幅を設定します。<br>
     *  これはBeanのプロパティ widthの設定メソッドです。<br>
     *
     *  @param value 水平罫線の横幅
     */
    public void setWidth(int value) {
        if(value > 9999 || value < getMinimumSize().width) {
            sendFeedbackToMgr(this, 0,"Width should be between " + getMinimumSize().width + " and 9999");
            return;
        }
        setSize(value, getHeight());
        repaint();
    }
    
    /**
     *
     *  水平罫線のX座標を設定します。<br>
     *  これはBeanのプロパティ Xの設定メソッドです。<br>
     *
     *  @param value 水平罫線のX座標
     */
    public void setX(int value) {
        setLocation(value, getLocation().y);
        repaint();
    }
    
    /**
     *
     *  水平罫線のY座標を設定します。<br>
     *  これはBeanのプロパティ Yの設定メソッドです。<br>
     *
     *  @param value 水平罫線のY座標
     */
    public void setY(int value) {
        setLocation(getLocation().x, value);
        repaint();
    }

    /**
     *
     * 本Beanをシリアル不可にします。
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        throw new NotSerializableException(getClass().getName());
    }
}
