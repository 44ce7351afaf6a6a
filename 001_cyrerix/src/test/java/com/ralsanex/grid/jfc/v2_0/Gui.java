/*
 * Runs UI work on the AWT event thread and blocks until it is done. edt is the core, and show,
 * focus, key, mouse and paint are built on it. key posts its events through the system queue, so
 * they pass through focus handling; mouse dispatches straight to the given component; paint
 * renders the component into an image.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;

/** Test helper: shows components and feeds them input on the event thread (runs under Xvfb). */
public final class Gui {
    /**
     * Unlike Runnable, a Call returns a value and may throw checked exceptions.
     */
    public interface Call { Object run() throws Exception; }

    public static Object edt(Call c) {
        // The one-element array carries the result out of the lambda.
        Object[] r = new Object[1];
        try {
            // A failure is wrapped in a RuntimeException, which invokeAndWait reports as an
            // InvocationTargetException; the outer catch wraps that once more.
            EventQueue.invokeAndWait(() -> { try { r[0] = c.run(); } catch (Exception e) { throw new RuntimeException(e); } });
            Toolkit.getDefaultToolkit().sync();
            // After the toolkit is flushed, an empty task waits until the events queued ahead of
            // it, such as those the call posted, have been handled.
            EventQueue.invokeAndWait(() -> { });
        } catch (Exception e) { throw new RuntimeException(e); }
        return r[0];
    }

    public static JFrame show(Component c, int w, int h) {
        return (JFrame) edt(() -> {
            JFrame f = new JFrame();
            f.getContentPane().add(c);
            f.setSize(w, h);
            f.setVisible(true);
            return f;
        });
    }

    /** Gives c the keyboard focus and waits until it has it (at most 3 s). */
    public static boolean focus(Component c) {
        // At most 60 tries, 50 ms apart, which makes about 3 s; the request is repeated because
        // focus can arrive late.
        for (int i = 0; i < 60 && !(Boolean) edt(c::isFocusOwner); i++) {
            edt(c::requestFocusInWindow);
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        return (Boolean) edt(c::isFocusOwner);
    }

    /** Posts one key stroke to the focus owner (c if none), as the keyboard does, and waits. */
    public static void key(Component c, int code, char ch, int mods) {
        edt(() -> {
            Component o = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            // Keys follow the focus owner rather than c, so after a click moves the focus into a
            // child, typing goes there.
            Component t = o != null ? o : c;
            long w = System.currentTimeMillis();
            EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
            q.postEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, w, mods, code, ch));
            if (ch != KeyEvent.CHAR_UNDEFINED)
                q.postEvent(new KeyEvent(t, KeyEvent.KEY_TYPED, w, mods, KeyEvent.VK_UNDEFINED, ch));
            q.postEvent(new KeyEvent(t, KeyEvent.KEY_RELEASED, w, mods, code, ch));
            return null;
        });
        // A further round trip lets the events that the key handlers posted in turn be processed
        // before returning.
        edt(() -> null);
    }

    public static void key(Component c, int code) { key(c, code, KeyEvent.CHAR_UNDEFINED, 0); }

    public static void type(Component c, String s) {
        for (char ch : s.toCharArray())
            key(c, KeyEvent.getExtendedKeyCodeForChar(ch), ch, 0);
    }

    public static void mouse(Component c, int id, int x, int y, int mods) {
        edt(() -> {
            // Press and release use button 1; moved and dragged events carry no button, but a drag
            // still has BUTTON1_DOWN_MASK, and a move has no mask.
            int btn = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1;
            // dispatchEvent delivers the event to c at once, bypassing the queue and the focus
            // owner; the click count is 1.
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                    mods | (btn != 0 || id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0),
                    x, y, 1, false, btn));
            return null;
        });
    }

    public static void click(Component c, int x, int y) {
        // Only press and release are sent, with no MOUSE_CLICKED event.
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y, 0);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y, 0);
    }

    public static BufferedImage paint(Component c) {
        return (BufferedImage) edt(() -> {
            // c must already be laid out, since a zero width or height makes BufferedImage throw
            // IllegalArgumentException.
            BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            c.paint(g);
            g.dispose();
            return img;
        });
    }
}
