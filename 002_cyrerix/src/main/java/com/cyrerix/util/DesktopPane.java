package com.cyrerix.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.DefaultDesktopManager;
import javax.swing.DesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * This class extends the JDesktopPane Swing component to wraps it's desktop
 * manager and allows to manage frame's order, cascade or tile its frames
 * 
 */
public class DesktopPane extends JDesktopPane {

    /**
     * Pixel offset between successive frames on both axes when cascading.
     */
    protected static final int DISTANCE_BETWEEN_FRAMES_ON_CASCADE = 25;

    protected static final int MAX_NB_FRAMES_VISIBLE = 4;

    protected DesktopManagerWrapper desktopManager = null;

    protected boolean frameMaximized = false;

    /**
     * Create a new DesktopPane object and associates it desktop manager with a
     * wrapper manager
     */
    public DesktopPane() {
        super();

        // Starts at zero, so the pane asks for no scroll area until updateSize computes one from
        // the viewport and children.
        setPreferredSize(new Dimension(0,0));

        // Field initializers run after super(), so any manager set during the superclass
        // constructor has been reset to null by now, and this branch always runs.
        if (desktopManager == null) {
            desktopManager = new DesktopManagerWrapper(this,
                    new DefaultDesktopManager());
        }
    }

    /**
     * This methods add component to the desktop's pane
     * 
     * @param c
     *            The JComponent to add
     * @param constraints
     *            Defines where the component is layed out within this container
     * @param index
     *            Indicates the position of the component in the collection of
     *            children
     */
    protected void addImpl(Component c, Object constraints, int index) {
        super.addImpl(c, constraints, index);
        // Every child reports its component events to the wrapper. Only componentHidden is
        // overridden there, and it recomputes the scroll size.
        c.addComponentListener(desktopManager);
        // Does nothing unless the pane sits inside a JScrollPane.
        updateSize();
    }

    /**
     * Cascade all &lt;internalFrame&gt on the desktop, each frame offset from
     * the previous one. This method considerer tha no frame is minimized so it sets
     * all frame to the same size wich is the size of the desktopPanel - 100 in
     * width and height.
     */
    public synchronized void cascade() {
        // Example: on an 800x600 desktop with 3 frames, each becomes 700x500. frames[2] goes to
        // (0,0), frames[1] to (25,25) and frames[0] to (50,50). A desktop smaller than 100 pixels
        // gives negative sizes.
        JInternalFrame[] frames = getAllOpenedFrames();
        if (frames.length < 1) {
            return;
        }

        Dimension desktopDim = this.getSize();

        int nbFrames = frames.length;
        int frameWidth = desktopDim.width - 100;
        int frameHeight = desktopDim.height - 100;

        for (int i = nbFrames - 1; i >= 0; i--) {
            // nbFrames - 1 - i is never negative for i in range, so abs leaves it unchanged.
            int tmp = Math.abs(nbFrames - 1 - i);
            frames[i].setBounds(tmp * DISTANCE_BETWEEN_FRAMES_ON_CASCADE,
                    tmp * DISTANCE_BETWEEN_FRAMES_ON_CASCADE, frameWidth,
                    frameHeight);
        }
    }

    /**
     * Set whether or not frames are maximized
     * 
     * @param flag
     *            true if a frame is maximized
     */
    private void frameMaximized(boolean flag) {
        frameMaximized = flag;
        updateSize();
    }

    /**
     * Returns an array containing all &lt;internalFrames&gt
     */
    public JInternalFrame[] getAllOpenedFrames() {
        Vector frames = new Vector(10);
        int nbChildren = getComponentCount();
        for (int i = 0; i < nbChildren; i++) {
            Component comp = getComponent(i);
            // Only direct JInternalFrame children count. A frame iconified by
            // DefaultDesktopManager is represented by its JDesktopIcon, so it is left out.
            if (comp instanceof JInternalFrame) {
                frames.addElement(comp);
            }
        }
        JInternalFrame[] f = new JInternalFrame[frames.size()];
        frames.copyInto(f);
        return f;
    }

    /**
     * Returns the associated desktop Manager
     */
    public DesktopManager getDesktopManager() {
        return (desktopManager);
    }

    /**
     * Get the list of existing frames' titles.
     * 
     * @return List of frame's titles.
     */
    public String[] getFramesTitle() {
        // Uses JDesktopPane.getAllFrames, which also includes iconified frames, unlike
        // getAllOpenedFrames. Titles can be null.
        JInternalFrame[] frames = getAllFrames();
        String[] list = new String[frames.length];
        for (int i = frames.length - 1; i >= 0; i--) {
            list[i] = frames[i].getTitle();
        }
        return list;
    }

    /**
     * Get the new preferred size of the desktop's pane
     * 
     * @param viewport
     *            The viewport that contains the desktop
     * @param oldX
     *            The old preferred desktop's width
     * @param oldY
     *            The old preferred desktop's height
     */
    protected Rectangle getNewPreferedSize(JViewport viewport, int oldX,
            int oldY) {
        // Starts from the visible view rectangle and grows it to cover every visible child.
        // Example: a view of (0,0,500,400) and a child at (-50,20,200,100) give x = -50 and width
        // = 550. A negative x or y tells updateSize to shift everything back to the origin.
        Rectangle viewportRect = viewport.getViewRect();
        Rectangle dim = new Rectangle(viewportRect);
        Rectangle childBounds = new Rectangle();

        for (int i = getComponentCount() - 1; i >= 0; i--) {
            Component child = getComponent(i);
            if (!child.isVisible()) {
                continue;
            }

            // Reuses one Rectangle for all children instead of allocating per child.
            childBounds = child.getBounds(childBounds);

            if (childBounds.x < dim.x) {
                dim.width += (dim.x - childBounds.x);
                dim.x = childBounds.x;
            }

            if (childBounds.y < dim.y) {
                dim.height += (dim.y - childBounds.y);
                dim.y = childBounds.y;
            }

            if ((childBounds.x + childBounds.width) > (dim.x + dim.width)) {
                dim.width = (childBounds.x + childBounds.width - dim.x);
            }

            if ((childBounds.y + childBounds.height) > (dim.y + dim.height)) {
                dim.height = (childBounds.y + childBounds.height - dim.y);
            }

        }
        return (dim);
    }

    /**
     *Returns the first scroller that is associated with this
     * parent
     * @param comp The component to scan
     */
    private JScrollPane getScrollPane(Container comp) {
        // Walks up the parent chain and stops at the first Window or at a missing parent.
        if (comp instanceof JScrollPane) {
            return ((JScrollPane)comp);
        }
        if ((comp == null) || (comp instanceof Window)) {
            return (null);
        }
        
        return (getScrollPane(comp.getParent()));
    }

    /**
     * Returns the selected JInternalFrame, if none are selected returns null
     */
    public JInternalFrame getSelectedInternalFrame() {
        Component current;
        JInternalFrame frame;

        for (int i = getComponentCount() - 1; i >= 0; i--) {
            current = getComponent(i);
            if (current instanceof JInternalFrame) {
                frame = (JInternalFrame)current;
                if (frame.isSelected()) {
                    return (frame);
                }
            }
            else if (current instanceof JInternalFrame.JDesktopIcon) {
                frame = ((JInternalFrame.JDesktopIcon)current).getInternalFrame();
                if ((frame != null) && frame.isSelected()) {
                    return (frame);
                }
            }
        }

        return (null);

    }

    /**
     *Returns the viewport port that contains the desktop's pane
     */
    private JViewport getViewport() {
        JScrollPane scrollPane = getScrollPane(this);

        if (scrollPane == null) {
            return (null);
        }

        return (scrollPane.getViewport());
    }

    /**
     *  Moves all components within the desktop of the specified X/Y delta
     *  amount.
     *  
     * @param x
     *            the x position on the x axis
     * @param y
     *            the x position on the y axis
     */
    synchronized public void moveAllComponents(int x, int y) {
        // Moves desktop icons as well as frames. invalidate only marks the layout stale;
        // updateSize validates the scroller afterwards.
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            Component comp = getComponent(i);
            Point loc = comp.getLocation();
            comp.setLocation(loc.x + x, loc.y + y);
        } // end of i loop

        invalidate();
    }

    /**
     * The next frame in the ordered list of frames becomes the selected frame.
     * 
     * @see DesktopPane#previousFrame
     */
    public void nextFrame() {
        Component current;
        // The highest index is the back-most child of the layer. Bringing it to front cycles
        // through children on repeated calls. A desktop icon is moved but not selected, and a
        // vetoed selection is ignored.
        int nFrames = getComponentCount() - 1;

        if (nFrames < 0) {
            return;
        }

        current = getComponent(nFrames);

        moveToFront(current);

        try {
            if (current instanceof JInternalFrame) {
                ((JInternalFrame)current).setSelected(true);
            }
        } catch (PropertyVetoException err) {
        }
    }

    /**
     * The previous frame in the ordered list of frames becomes the selected
     * frame.
     * 
     * @see DesktopPane#nextFrame
     */
    public void previousFrame() {
        Component current;
        int nFrames = getComponentCount();

        if (nFrames < 1) {
            return;
        }

        // Sends the top child (index 0) to the last position and selects the child now on top.
        // Positions count within a layer, so this cycles only when all children share one layer.
        setPosition(getComponent(0), nFrames - 1);
        current = getComponent(0);

        try {
            if (current instanceof JInternalFrame) {
                ((JInternalFrame)current).setSelected(true);
            }
        } catch (PropertyVetoException err) {
        }
    }

    /**
     *Set the manager that will be associated with this JDesktoPane
     * 
     * @param manager
     *            The desktop manager to associate with this
     */
    public void setDesktopManager(DesktopManager manager) {
        // Replacing the manager keeps the same wrapper, so listeners already registered on
        // children and on the pane stay attached.
        if (desktopManager == null) {
            desktopManager = new DesktopManagerWrapper(this, manager);
        }
        else {
            desktopManager.setRealManager(manager);
        }
    }

    /**
     * Tiles all frames on the desktop with each frames height being the total
     * desktop's height divided by the number of frames
     */
    synchronized public void tileHorizontally() {
        JInternalFrame[] frames = getAllOpenedFrames();
        if (frames.length < 1) {
            return;
        }

        Dimension desktopDim = getSize();
        int nbFrames = frames.length;
        int frameWidth = desktopDim.width;
        // Integer division, so up to nbFrames - 1 pixels stay unused at the bottom. Example:
        // height 601 with 4 frames gives 150 each.
        int frameHeight = desktopDim.height / nbFrames;

        for (int i = nbFrames - 1; i >= 0; i--) {
            frames[i].setBounds(0, i * frameHeight, frameWidth, frameHeight);
        }
    }

    /**
     * Tiles all frames on the desktop each with their width being the total
     * desktop's width divided by the number of frames
     */
    synchronized public void tileVertically() {
        JInternalFrame[] frames = getAllOpenedFrames();

        if (frames.length < 1) {
            return;
        }

        Dimension desktopDim = getSize();
        int nbFrames = frames.length;
        // Integer division, so up to nbFrames - 1 pixels stay unused on the right. Example: width
        // 803 with 4 frames gives 200 each.
        int frameWidth = desktopDim.width / nbFrames;
        int frameHeight = desktopDim.height;

        for (int i = nbFrames - 1; i >= 0; i--) {
            frames[i].setBounds(i * frameWidth, 0, frameWidth, frameHeight);
        }
    }

    /**
     * Update the preferred size of the desktop's pane
     */
    synchronized private void updateSize() {
        JScrollPane scroller;
        JViewport viewport = getViewport();

        if (viewport == null) {
            return;
        }

        // While a frame is maximized, the preferred and minimum sizes are cleared so the scroll
        // pane sizes the desktop to its viewport. scroller cannot be null here because the
        // viewport was found through it.
        if (frameMaximized == true) {
            this.setPreferredSize(null);
            setMinimumSize(null);
            scroller = getScrollPane(this);
            scroller.validate();
            return;
        }

        Dimension dim = getPreferredSize();
        Rectangle newDim = getNewPreferedSize(viewport, dim.width, dim.height);
        Point scrollPoint = viewport.getViewPosition();
        boolean sizeChanged = false;

        if ((dim.width != newDim.width) || (dim.height != newDim.height)) {
            sizeChanged = true;
            dim.width = newDim.width;
            dim.height = newDim.height;
            setPreferredSize(dim);

        }
        // When children extend left of or above the origin, everything shifts by the same amount
        // and the view position follows. Example: newDim.x = -50 moves all children right by 50
        // and the scroll x by +50, so nothing appears to jump.
        if ((newDim.x != 0) || (newDim.y != 0)) {
            sizeChanged = true;

            moveAllComponents(-newDim.x, -newDim.y);
            scrollPoint.x -= newDim.x;
            scrollPoint.y -= newDim.y;
        }

        if (sizeChanged == true) {
            scroller = getScrollPane(this);
            scroller.validate();
            viewport.setViewPosition(scrollPoint);
        }
    }

    /*
     * This inner class is the desktop manager used to wrap the desktop's real
     * manager In this way it can warrantee to allows for each frames to be
     * visible within the izontal and vertical scrollbars If not, these scrollers
     * are updated accordantly
     */
    private static final class DesktopManagerWrapper extends ComponentAdapter
            implements DesktopManager {

        private final DesktopPane desktopPane;

        private DesktopManager manager;

        // Track the MaximizedWindow for resizing.
        private ComponentListener listener;

        /** Creates a new instance of DesktopManagerWrapper */
        public DesktopManagerWrapper(DesktopPane desktop,
                DesktopManager realManager) {
            desktopPane = desktop;
            this.manager = null;
            setRealManager(realManager);
            // A separate listener on the pane itself keeps a maximized frame matching the pane
            // size when the pane is resized.
            listener = new ComponentListener(this);
            desktop.addComponentListener(listener);
        }

        public void activateFrame(JInternalFrame frame) {
            manager.activateFrame(frame);
        }

        public void beginDraggingFrame(JComponent frame) {
            manager.beginDraggingFrame(frame);
        }

        public void beginResizingFrame(JComponent frame, int direction) {
            manager.beginResizingFrame(frame, direction);
        }

        public void closeFrame(JInternalFrame frame) {
            manager.closeFrame(frame);
            // Clears the maximized flag even if another frame is still maximized.
            desktopPane.frameMaximized(false);
        }

        /**
         * When a component within the desktop is hidden, the desktop's scrollers
         * are updated accordantly
         */
        public void componentHidden(ComponentEvent evt) {
            desktopPane.updateSize();
        }

        public void deactivateFrame(JInternalFrame frame) {
            manager.deactivateFrame(frame);
        }

        public void deiconifyFrame(JInternalFrame frame) {
            manager.deiconifyFrame(frame);
            // Drops the state saved by iconifyFrame, so a later minimizeFrame no longer
            // re-maximizes this frame.
            frame.putClientProperty("isMaximum", null);

            /*
             * It's possible that a IF that was partly (or wholly) offscreen
             * will now appear onscreen. We need to update the scrollbars
             * accordingly.
             */
            desktopPane.updateSize();

        }

        public void dragFrame(JComponent frame, int newX, int newY) {
            manager.dragFrame(frame, newX, newY);
        }

        public void endDraggingFrame(JComponent f) {
            manager.endDraggingFrame(f);

            /*
             * The frame could be dragged off the visible area of the scrollpane,
             * reevaluate the desktops bounds to determine if scroll bars should
             * be shown.
             */
            desktopPane.updateSize();
        }

        public void endResizingFrame(JComponent frame) {
            manager.endResizingFrame(frame);
            desktopPane.updateSize();
        }

        public DesktopManager getRealManager() {
            return (manager);
        }

        public void iconifyFrame(JInternalFrame frame) {

            // Records whether the frame was maximized before iconifying; minimizeFrame reads this
            // back.
            if (frame.isMaximum()) {
                frame.putClientProperty("isMaximum", Boolean.TRUE);
            }
            else {
                frame.putClientProperty("isMaximum", Boolean.FALSE);
            }

            manager.iconifyFrame(frame);

            /*
             * When an internal frame is iconified we need to update the
             * scrollpane. If all frames are now iconified, we may have a step of
             * the scroll bars.
             */
            desktopPane.updateSize();
        }

        public void maximizeFrame(JInternalFrame frame) {
            // The flag is set before the real manager runs, so any updateSize from then on takes
            // the maximized path.
            desktopPane.frameMaximized(true);
            manager.maximizeFrame(frame);
            /*
             * Track the JInternalFrame to ensure it stays the size of the
             * JDesktopPane.
             */
            listener.setMaximizedFrame(frame);
        }

        public void minimizeFrame(JInternalFrame frame) {

            // Ensure that if minimize is called on a maximized frame we
            // maximize it first. This will set the size on the frame back to
            // the size of the desktop it is being maximized in.
            Boolean isMaximum = (Boolean)(frame.getClientProperty("isMaximum"));

            // A frame that was maximum when iconified is maximized again rather than restored to
            // normal size.
            if ((isMaximum != null) && (isMaximum.booleanValue())) {
                maximizeFrame(frame);
            }
            else {
                desktopPane.frameMaximized(false);
                manager.minimizeFrame(frame);
                /*
                 * When a frame is minimized the scrollbars need to be updated.
                 */
                desktopPane.updateSize();
            }

        }

        public void openFrame(JInternalFrame frame) {

            int nbChildren = desktopPane.getComponentCount();

            for (int i = 0; i < nbChildren; ++i) {

                Component comp = desktopPane.getComponent(i);

                // A new frame opens maximized if any existing frame is maximized. If setMaximum
                // fails or is vetoed, the frame opens at normal size.
                if ((comp instanceof JInternalFrame)
                        && ((JInternalFrame)comp).isMaximum()) {

                    /*
                     * If there is another IF on theDesktopPane, and it's maximum
                     * then set this one maximum.
                     */
                    try {
                        frame.setMaximum(true);
                    } catch (Exception e) {
                    }
                    break;
                }
            }

            manager.openFrame(frame);
        }

        public void resizeFrame(JComponent frame, int newX, int newY,
                int newWidth, int newHeight) {
            manager.resizeFrame(frame, newX, newY, newWidth, newHeight);
        }

        /*
         * calls the real manager to set the bounds for the frame passed
         */
        public void setBoundsForFrame(JComponent frame, int newX, int newY,
                int newWidth, int newHeight) {
            manager.setBoundsForFrame(frame, newX, newY, newWidth, newHeight);
            /*
             * Note: Changing the size of the desktop may impact the setting of
             * the scrollbars, make sure they get resized. The ScrollBars only
             * need to get updated if the bounds actually changed, but this is
             * hard to detect so they are just updated unconditionally when the
             * frame bounds were set.
             */
            desktopPane.updateSize();
        }

        public void setRealManager(DesktopManager manager) {
            this.manager = manager;
        }

        /*
         * This componentListener listens to resize events on the DesktopPane. If
         * it is resized and there is a MaximizedWindow it will resize it's size
         * to match the size of the desktop
         */
        private static final class ComponentListener extends ComponentAdapter {

            private final DesktopManagerWrapper wrapper;

            /**
             * The maximized window
             */
            JInternalFrame maximizedWindow;

            public ComponentListener(DesktopManagerWrapper wrapper) {
                this.wrapper = wrapper;
                maximizedWindow = null;
            }

            public void componentResized(ComponentEvent e) {

                // Tracking is dropped on the first resize after the frame stops being maximum.
                if ((maximizedWindow != null) && maximizedWindow.isMaximum()) {
                    maximizedWindow.setSize(wrapper.desktopPane.getSize());
                }
                else {
                    maximizedWindow = null;
                }
            }

            public void setMaximizedFrame(JInternalFrame frame) {
                maximizedWindow = frame;
            }
        }
    }
}
