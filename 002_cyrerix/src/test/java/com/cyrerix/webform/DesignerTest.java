/*
 * Drives one running designer through its user-facing jobs with java.awt.Robot and direct action
 * calls, then checks the form model, the windows and the saved files. Tests run in name order and
 * share one Manager and its open forms, so many rely on what earlier ones leave: j07 aligns the
 * pair j06 selects, j08 copies that pair, j10 drags the bean j09 selects, and jzExit expects the
 * file j15 saved at the head of the MRU list. Helpers run each step on the event thread or wait
 * for the event queue and for polled conditions before asserting.
 */
package com.cyrerix.webform;

import static org.junit.Assert.*;

import com.cyrerix.beans.database.dbcomp.JdbcDriver;
import com.cyrerix.beans.database.dbcomp.LinkFields;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbui.EditField;
import com.cyrerix.beans.database.dbui.Grid;
import java.awt.*;
import java.awt.event.*;
import java.beans.Beans;
import java.io.File;
import java.util.Properties;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.swing.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/** The designer's jobs, driven in one running designer (run under Xvfb). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesignerTest {
    /**
     * The one designer every test acts on, set once in start.
     */
    static Manager m;
    /**
     * Synthetic mouse and keyboard input; also used to wait until the event queue is drained.
     */
    static Robot robot;

    @BeforeClass public static void start() throws Exception {
        robot = new Robot();
        Manager.main(new String[0]);
        m = Manager.getManager();
        // Startup is complete once the desktop holds exactly one form window and that window is on
        // screen.
        waitFor(() -> desk().getAllFrames().length == 1 && desk().getAllFrames()[0].isShowing());
        waitFor(() -> m.getSelectedView() != null);
    }

    static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    static void waitFor(BooleanSupplier c) throws Exception {
        // Polls at most 100 times, 100 ms apart (about ten seconds), and stops as soon as the
        // condition holds.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(100);
        robot.waitForIdle();
        // The final check runs after the queue is idle; on failure the message pane's text becomes
        // the assertion message, or an empty string while no manager exists.
        assertTrue(m == null ? "" : messages().getText(), c.getAsBoolean());
    }

    static void act(String name) throws Exception {
        // invokeAndWait returns only after the action finishes, so an action that shows a blocking
        // dialog holds this call until something else closes that dialog; those cases use
        // invokeLater or a helper thread instead.
        edt(() -> m.getAction(name).actionPerformed(new ActionEvent(m, 0, name)));
        robot.waitForIdle();
    }

    static View view() { return m.getSelectedView(); }
    static Document doc() { return view().getDocument(); }
    static Component top() { return (Component) doc().getTopContainer(); }
    static JDesktopPane desk() { return (JDesktopPane) find(m.getContentPane(), JDesktopPane.class); }
    static JTextArea messages() { return (JTextArea) find(m.getContentPane(), JTextArea.class); }
    static int frames() { return desk().getAllFrames().length; }

    /**
     * modifiers is a key code such as KeyEvent.VK_CONTROL, held down around the press and release;
     * 0 means a plain click. x and y are offsets from the component's top-left corner on screen.
     */
    static void click(Component c, int x, int y, int modifiers) throws Exception {
        Point p = c.getLocationOnScreen();
        robot.mouseMove(p.x + x, p.y + y);
        if (modifiers != 0) robot.keyPress(modifiers);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        if (modifiers != 0) robot.keyRelease(modifiers);
        robot.waitForIdle();
    }

    /** Bean toolbar toggle, then a click on the form. */
    static BeanWrapper insert(String bean, int x, int y) throws Exception {
        // The count taken before the toggle lets the wait below detect exactly one new bean.
        int n = doc().getWrappers().size();
        act("tgl" + bean + "Bean");
        click(top(), x, y, 0);
        waitFor(() -> doc().getWrappers().size() == n + 1);
        // The new bean is read from the current focus, so the designer must select a bean right
        // after inserting it.
        return view().getCurrentFocus().getBeanWrappers()[0];
    }

    static void select(BeanWrapper... ws) throws Exception { edt(() -> focus(ws)); }

    static void focus(BeanWrapper... ws) {
        // The first wrapper replaces the selection (false) and each later one is added to it
        // (true), so select(a, b) leaves both selected, a first.
        for (int i = 0; i < ws.length; i++) view().setCurrentComponent(ws[i].getChild(), i > 0);
    }

    /** Waits for a showing window of the given type. */
    static Window shown(Class<?> type) throws Exception {
        // A one-slot array lets the lambda hand its result out; each poll scans all windows and
        // keeps the last showing match.
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) found[0] = w;
            return found[0] != null;
        });
        return found[0];
    }

    /** Answers the next file dialog with the given file. */
    static void answerFileDialog(File f) {
        // A FileDialog opened by an action is modal, so act blocks until it closes. A separate
        // thread waits for it, fills in the directory and file name, and hides it on the event
        // thread, so the action sees that file as the choice.
        new Thread(() -> {
            try {
                FileDialog d = (FileDialog) shown(FileDialog.class);
                SwingUtilities.invokeLater(() -> { d.setDirectory(f.getParent()); d.setFile(f.getName()); d.setVisible(false); });
            } catch (Exception e) { throw new RuntimeException(e); }
        }).start();
    }

    @Test public void j01Start() throws Exception {
        assertTrue(m.isShowing());
        // The menu bar is expected to hold eight menus.
        assertEquals(8, m.getJMenuBar().getMenuCount());
        assertEquals(1, frames());
        assertTrue(view().isVisible());
        assertTrue(m.getGridContainer().isShowing());
        assertTrue(messages().isShowing());
    }

    @Test public void j02NewAndJ05Insert() throws Exception {
        act("new");
        // The startup form plus the new one.
        assertEquals(2, frames());
        BeanWrapper field = insert("EditField", 30, 30);
        assertTrue(field.getBean() instanceof EditField);
        waitFor(() -> find(m.getContentPane(), PropGrid.class).getWidth() > 100); // the property pane is back
        assertTrue(field.getChild().isShowing());
        BeanWrapper qs = insert("QuerySet", 200, 30);
        // Non-visual beans such as QuerySet are expected to get an invisible wrapper.
        assertTrue(qs.isInvisibleWrapper() && qs.getBean() instanceof QuerySet);
        // beanGroupAction is a space-separated token list; each token ending in Bean has a
        // matching Name resource that gives the bean to create directly, bypassing the toolbar.
        for (String token : Manager.resources.getString("beanGroupAction").split(" "))
            if (token.endsWith("Bean")) // every bean of the palette can be created (URLLink's event set included)
                assertNotNull(doc().createBeanAndWrapper(Manager.resources.getString(token + "Name"), null));
    }

    @Test public void j06SelectMoveResizeMultiSelect() throws Exception {
        BeanWrapper a = insert("EditField", 30, 100);
        BeanWrapper b = insert("Text", 150, 160);
        // A plain click selects only a.
        click(a.getChild(), 5, 5, 0);
        assertArrayEquals(new BeanWrapper[] {a}, view().getCurrentFocus().getBeanWrappers());
        // Ctrl-click adds b to the selection.
        click(b.getChild(), 5, 5, KeyEvent.VK_CONTROL);
        assertEquals(2, view().getCurrentFocus().getBeanWrappers().length);
        Point before = a.getChild().getLocation();
        // Dragging one of the two selected beans must change a's location.
        drag(a.getChild(), 5, 5);
        assertNotEquals(before, a.getChild().getLocation());
        // Clicking b alone gives it the handles used by the resize drag below.
        click(b.getChild(), 5, 5, 0);
        Dimension size = b.getChild().getSize();
        drag(b.getChild(), size.width + 2, size.height + 2); // the bottom right handle
        assertTrue(b.getChild().getWidth() > size.width);
        // Leaves a and b selected, in that order, for j07.
        select(a, b);
    }

    /**
     * Presses, then moves in eight 5-pixel steps along both axes (40 pixels in all) with short
     * pauses so the designer receives a stream of drag events, then releases; the idle waits keep
     * press, motion and release in order.
     */
    static void drag(Component c, int x, int y) throws Exception {
        Point p = c.getLocationOnScreen();
        robot.mouseMove(p.x + x, p.y + y);
        robot.waitForIdle();
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        for (int i = 1; i <= 8; i++) {
            robot.mouseMove(p.x + x + 5 * i, p.y + y + 5 * i);
            robot.delay(20);
        }
        robot.waitForIdle();
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    @Test public void j07Align() throws Exception {
        // Relies on the two beans j06 left selected, with ws[0] being a.
        BeanWrapper[] ws = view().getCurrentFocus().getBeanWrappers();
        // Left alignment makes both x values equal; sameHorizontalSize then makes both widths
        // equal.
        act("alignLeft");
        assertEquals(ws[0].getChild().getX(), ws[1].getChild().getX());
        act("sameHorizontalSize");
        assertEquals(ws[0].getChild().getWidth(), ws[1].getChild().getWidth());
        act("setSelectionToBack");
        // Marks the form changed.
        edt(() -> doc().dirty());
        java.util.Set<JOptionPane> prompts = new java.util.HashSet<>();
    }

    @Test public void j08CutCopyPasteDelete() throws Exception {
        int n = doc().getWrappers().size();
        BeanWrapper[] ws = view().getCurrentFocus().getBeanWrappers();
        // Copies the two selected beans and pastes them onto the form itself, adding two wrappers;
        // the pasted pair is then the selection that delete removes, bringing the count back to n.
        act("copy");
        select(doc().getTopWrapper());
        act("paste");
        assertEquals(n + 2, doc().getWrappers().size());
        act("delete");
        assertEquals(n, doc().getWrappers().size());
        // Cutting a alone removes one wrapper.
        select(ws[0]);
        act("cut");
        assertEquals(n - 1, doc().getWrappers().size());
    }

    @Test public void j09Properties() throws Exception {
        BeanWrapper w = insert("EditField", 30, 200);
        edt(() -> {
            // Property edits go to the current selection, which is the EditField just inserted.
            view().onPropertyChanged("name", "Customer");
            view().onPropertyChanged("backgroundColor", Color.yellow);
            view().onPropertyChanged("font", new Font("Serif", Font.BOLD, 15));
        });
        assertEquals("Customer", w.getBeanName());
        assertEquals(Color.yellow, ((EditField) w.getBean()).getBackgroundColor());
        assertEquals(15, w.getChild().getFont().getSize());
        // after a change the image file row keeps its own file, not the value of the row above it
        File gif = File.createTempFile("pic", ".gif");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
        // Inserting an ImageContainer moves the selection, and with it the property grid, to that
        // bean.
        insert("ImageContainer", 200, 200);
        PropGrid grid = (PropGrid) find(m.getContentPane(), PropGrid.class);
        // Sets the image file, then a second property, and refreshes the grid so its rows are
        // rebuilt from the new values.
        edt(() -> { view().onPropertyChanged("imageSource", gif.getPath()); view().onPropertyChanged("height", "50"); grid.updateProperties(); });
        // Grid row 1 holds property 0, so row = index + 1; the loop walks down until it reaches
        // the imageSource descriptor.
        int row = 1;
        while (!"imageSource".equals(((BeanPropertyDescriptor) view().getCurrentBeanProps().get(row - 1)).getName())) row++;
        // Column 1 holds the value.
        assertEquals(gif.getPath(), grid.getValueRowCol(row, 1));
        // Leaves the EditField selected for j10.
        select(w);
    }

    /** Four tab labels set on a showing TabbedPane give four tabs. */
    @Test public void j12TabLabels() throws Exception {
        BeanWrapper w = insert("CTabbedPane", 300, 250);
        // tabLabels takes a Vector of strings, one per tab.
        edt(() -> view().onPropertyChanged("tabLabels", new Vector(java.util.Arrays.asList("a", "b", "c", "d"))));
        assertEquals(4, ((JTabbedPane) w.getBean()).getTabCount());
        // The message pane must not mention the property, so setting it logged no problem.
        assertFalse(messages().getText(), messages().getText().contains("tabLabels"));
    }

    @Test public void j15SaveAndReopenJ3J4() throws Exception {
        act("new");
        insert("EditField", 20, 20);
        insert("Grid", 20, 80);
        // A driver and two QuerySets, the second linked to the first; the link object is built
        // here and assigned as a property.
        JdbcDriver drv = (JdbcDriver) insert("JdbcDriver", 300, 20).getBean();
        BeanWrapper parent = insert("QuerySet", 300, 80), child = insert("QuerySet", 300, 140);
        LinkFields link = new LinkFields();
        link.setParentQuerySet((QuerySet) parent.getBean());
        link.setChildQuerySet((QuerySet) child.getBean());
        link.setParentLinks(new Vector());
        link.setChildLinks(new Vector());
        // Both QuerySets get the same driver; focus switches the selection between edits inside
        // one event-thread task.
        edt(() -> {
            view().onPropertyChanged("JDBCDriver", drv);
            focus(parent);
            view().onPropertyChanged("JDBCDriver", drv);
            focus(child);
            view().onPropertyChanged("linkFields", link);
        });
        File f = new File("form.applet").getAbsoluteFile();
        // Removing any earlier file makes the exists check below prove that this save wrote it.
        f.delete();
        answerFileDialog(f);
        act("save_as");
        // The save is complete when the file exists and the form is no longer marked changed.
        waitFor(() -> f.exists() && !doc().isDirty());
        act("close");
        // Frame count after the close, so reopening must add exactly one.
        int n = frames();
        // Opens through the MRU path with a menu item that carries only the file's path as its
        // name.
        m.actionExecutor.onMRUAction(mruItem(f));
        // with no database, the linked QuerySets report an error while they load
        waitFor(() -> { closeOptionPanes(); return frames() == n + 1; });
        Document d = doc();
        assertEquals(f.getPath(), d.getName());
        assertTrue(d.getBeansByClass(EditField.class).length == 1 && d.getBeansByClass(Grid.class).length == 1);
        Object[] qs = d.getBeansByClass(QuerySet.class);
        // Beans are found by the names they had before saving, so names survive the round trip;
        // the shared driver and both link ends must resolve to the reloaded instances.
        QuerySet p = (QuerySet) d.getBeanFromName(parent.getBeanName()), c = (QuerySet) d.getBeanFromName(child.getBeanName());
        assertEquals(2, qs.length);
        assertSame(p.getJDBCDriver(), c.getJDBCDriver());
        assertSame(p, c.getLinkFields().getParentQuerySet());
        assertSame(c, c.getLinkFields().getChildQuerySet());
        // opening it again brings the open window to the front
        act("new");
        // Selects the new blank form, so the reopen has to switch windows.
        click(top(), 5, 5, 0);
        m.actionExecutor.onMRUAction(mruItem(f));
        waitFor(() -> desk().getAllFrames()[0].isSelected() && ((View) desk().getAllFrames()[0]).getDocument() == d);
        // The reopen adds no frame: n + 2 counts the reloaded form and the new one.
        assertEquals(n + 2, frames());
    }

    /**
     * Disposes each showing dialog whose content holds a JOptionPane, on the event thread; called
     * repeatedly from a wait loop.
     */
    static void closeOptionPanes() {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && find(((JDialog) w).getContentPane(), JOptionPane.class) != null)
                SwingUtilities.invokeLater(w::dispose);
    }

    static JMenuItem mruItem(File f) {
        JMenuItem item = new JMenuItem();
        item.setName(f.getPath());
        return item;
    }

    /** The form under a dragged bean, still selected, shows the bean at its new place. */
    @Test public void j10DragRepaints() throws Exception {
        // The bean j09 left selected.
        Component bean = view().getCurrentFocus().getBeanWrappers()[0].getChild();
        drag(bean, 5, 5);
        Point p = bean.getLocationOnScreen();
        // The pixel at the bean's centre must equal its background, so the screen must show the
        // bean at its moved place rather than stale pixels.
        assertEquals(bean.getBackground(), robot.getPixelColor(p.x + bean.getWidth() / 2, p.y + bean.getHeight() / 2));
    }

    @Test public void j11RunAndDesignMode() throws Exception {
        act("tglRunMode");
        // Run mode turns design time off globally and hides the grid container; design mode turns
        // design time back on.
        assertFalse(Beans.isDesignTime());
        assertFalse(m.getGridContainer().isVisible());
        act("tglDesignMode");
        assertTrue(Beans.isDesignTime());
    }

    @Test public void j16Options() throws Exception {
        // Opened through invokeLater, so this thread stays free to find the dialog and press its
        // buttons.
        SwingUtilities.invokeLater(() -> m.getAction("options").actionPerformed(null));
        JDialog d = (JDialog) shown(ApplicationOptions.class);
        // Clicks the first check box in the dialog, expected to be the grid option; the setting is
        // read after the click and before OK, so only OK may change it.
        edt(() -> ((JCheckBox) find(d, JCheckBox.class)).doClick());
        boolean grid = ApplicationOptions.isGridVisible();
        edt(() -> ok(d).doClick());
        assertNotEquals(grid, ApplicationOptions.isGridVisible());
        // The open view follows the new setting.
        waitFor(() -> view().isGridVisible() == !grid);
        // after a restart the saved MRU count applies
        File home = new File("restart").getAbsoluteFile();
        home.mkdirs();
        // Writes an options file that sets a capacity of 2 but lists three entries.
        java.nio.file.Files.write(new File(home, "wfbfiles.data").toPath(), "NumberOfMRU=2\nmruFile_0=a\nmruFile_1=b\nmruFile_2=c\n".getBytes());
        // A fresh JVM with user.home set to that directory runs this class's main, which prints
        // the MRU capacity and size; both must be 2, so the third entry is dropped.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
            "-cp", System.getProperty("java.class.path"), DesignerTest.class.getName()).start();
        assertEquals("2 2", new String(p.getInputStream().readAllBytes()).trim());
    }

    public static void main(String[] args) {
        // Reads Manager's static MRU list as class loading left it, then exits at once.
        System.out.println(Manager.mostRecentlyUsed.getCapacity() + " " + Manager.mostRecentlyUsed.size());
        System.exit(0);
    }

    /**
     * Depth-first search for the first button labelled OK, including nested containers; the
     * recursive call is repeated to return its result, and null means none was found.
     */
    static JButton ok(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && "OK".equals(((JButton) k).getText())) return (JButton) k;
            if (k instanceof Container && ok((Container) k) != null) return ok((Container) k);
        }
        return null;
    }

    /**
     * Depth-first search in component order for the first instance of type, including nested
     * containers; null means none was found.
     */
    static Component find(Container c, Class<?> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return k;
            if (k instanceof Container && find((Container) k, type) != null) return find((Container) k, type);
        }
        return null;
    }

    @Test public void j17ViewToggles() throws Exception {
        boolean grid = view().isGridVisible();
        act("isGrid");
        assertNotEquals(grid, view().isGridVisible());
        // The standard toolbar toggle clears its selected value; the second call restores it for
        // later tests.
        act("isStandardToolbar");
        assertFalse(m.getAction("isStandardToolbar").getValue("selected").equals(Boolean.TRUE));
        act("isStandardToolbar");
        // Writes a line to the message output so clearMessages has something to remove.
        m.output.println("message");
        act("clearMessages");
        assertEquals("", messages().getText());
    }

    @Test public void j18Windows() throws Exception {
        int n = frames();
        // Side-by-side tiling must give the first two frames different x positions.
        act("tile_side");
        JInternalFrame[] f = desk().getAllFrames();
        assertNotEquals(f[0].getX(), f[1].getX());
        JInternalFrame sel = desk().getSelectedFrame();
        // next must move the selection to another frame.
        act("next");
        assertNotSame(sel, desk().getSelectedFrame());
        // A new form followed by close returns the count to n.
        act("new");
        act("close");
        assertEquals(n, frames());
    }

    /** A minimised form, restored, is the one selected form. */
    @Test public void j18bMinimiseAndRestore() throws Exception {
        View v = view();
        // Minimises and then restores on the event thread; a veto is ignored.
        edt(() -> { try { v.setIcon(true); v.setIcon(false); } catch (java.beans.PropertyVetoException e) {} });
        assertSame(v, view());
        // Only v may be selected among all frames.
        for (JInternalFrame f : desk().getAllFrames()) assertEquals(f == v, f.isSelected());
    }

    /** After the last form is closed, a new form turns the form actions back on. */
    @Test public void j18cCloseAllThenNew() throws Exception {
        // Clearing each form's changed flag lets close_all finish without save prompts.
        edt(() -> { for (JInternalFrame f : desk().getAllFrames()) ((View) f).getDocument().clean(); });
        act("close_all");
        assertEquals(0, frames());
        act("new");
        // These actions need an open form, and each must be enabled again.
        for (String a : new String[] {"save_as", "publish", "tglRunMode", "close", "isGrid", "isInvisibleBeans"})
            assertTrue(a, m.getAction(a).isEnabled());
    }

    @Test public void j19Help() throws Exception {
        act("table_contents");
        JEditorPane page = (JEditorPane) find(m.getHelpFrame().getContentPane(), JEditorPane.class);
        // The page loads asynchronously, so the wait also checks for known text.
        waitFor(() -> page.getPage() != null && page.getText().contains("File menu"));
        act("index");
        JFrame index = (JFrame) shown(jHelp.htmlHelpIndexFrame.class);
        // The index must list more than five entries.
        assertTrue(((JList) find(index.getContentPane(), JList.class)).getModel().getSize() > 5);
        // Hides both help windows so they do not cover later tests.
        edt(() -> { index.setVisible(false); m.getHelpFrame().setVisible(false); });
    }

    @Test public void j20About() throws Exception {
        act("about");
        shown(WFDAboutDialog.class).dispose();
    }

    @Test public void j22VectorListMain() throws Exception {
        // invokeLater keeps this thread free to wait for the dialog that VectorList.main shows.
        SwingUtilities.invokeLater(() -> VectorList.main(new String[0]));
        JDialog d = (JDialog) shown(VectorList.SelectDialog.class);
        assertEquals(4, ((JList) find(d.getContentPane(), JList.class)).getModel().getSize());
        edt(d::dispose);
        // Also disposes the demo frame by its title.
        for (Frame f : Frame.getFrames()) if ("Simple List Example".equals(f.getTitle())) edt(f::dispose);
    }

    /** The list editor from the entry field: a click selects its row, Enter with text starts a new item
     *  and the editor stays open, and after New on an empty field the first character makes the item. */
    @Test public void j22bVectorListClickEnterNew() throws Exception {
        SwingUtilities.invokeLater(() -> VectorList.main(new String[0]));
        JDialog d = (JDialog) shown(VectorList.SelectDialog.class);
        JList list = (JList) find(d.getContentPane(), JList.class);
        JTextField text = (JTextField) find(d.getContentPane(), JTextField.class);
        // The entry field must own focus once the dialog opens.
        waitFor(text::isFocusOwner);
        // Bounds of row index 2, used for the click offsets.
        Rectangle row = list.getCellBounds(2, 2);
        edt(() -> { // a click on the third row, sent to the list itself: the new dialog may not be on top yet
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                list.dispatchEvent(new MouseEvent(list, id, 0, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                        row.x + 5, row.y + 5, 1, false, MouseEvent.BUTTON1));
        });
        waitFor(list::isFocusOwner);
        assertEquals("2345", list.getSelectedValue());
        edt(text::requestFocusInWindow);
        waitFor(text::isFocusOwner);
        keys(KeyEvent.VK_ENTER);
        assertTrue(d.isShowing());
        assertEquals("", text.getText());
        // Alt+N works the New mnemonic; keys releases in reverse order, so Alt is held through N.
        keys(KeyEvent.VK_ALT, KeyEvent.VK_N); // New
        keys(KeyEvent.VK_X);
        // Typing x into the emptied field creates the item at index 0.
        assertEquals("x", list.getModel().getElementAt(0));
        keys(KeyEvent.VK_ALT, KeyEvent.VK_N);
        keys(KeyEvent.VK_TAB); // entering the list by keyboard selects its first row
        assertEquals(0, list.getSelectedIndex());
        // With x at index 0, the earlier items shift down by one, so index 3 is expected to hold
        // 2345.
        edt(() -> list.setSelectedIndex(3));
        edt(text::requestFocusInWindow);
        waitFor(text::isFocusOwner);
        keys(KeyEvent.VK_HOME);
        keys(KeyEvent.VK_DELETE); // Delete in the entry field takes one character, not the item
        // Five items means the four originals plus x; the selected item lost only its first
        // character.
        assertEquals(5, list.getModel().getSize());
        assertEquals("345", list.getModel().getElementAt(3));
        edt(d::dispose);
        for (Frame f : Frame.getFrames()) if ("Simple List Example".equals(f.getTitle())) edt(f::dispose);
    }

    /**
     * Presses all codes in order and releases them in reverse, so keys(VK_ALT, VK_N) is Alt+N.
     */
    static void keys(int... codes) {
        for (int k : codes) robot.keyPress(k);
        for (int i = codes.length - 1; i >= 0; i--) robot.keyRelease(codes[i]);
        robot.waitForIdle();
    }

    /**
     * Set by the exit hook in jzExit; volatile because the event thread writes it while the test
     * thread polls it.
     */
    static volatile boolean exited;

    /** Exit asks to save the changed forms, writes the options and MRU list, and exits. */
    @Test public void jzExit() throws Exception {
        // A changed form ensures that at least one save prompt appears.
        edt(() -> doc().dirty());
        java.util.Set<JOptionPane> prompts = new java.util.HashSet<>();
        // The manager permits everything except exit, which it records and refuses by throwing, so
        // the JVM keeps running for the checks below.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) {}
            public void checkExit(int status) { exited = true; throw new SecurityException("exit " + status); }
        });
        try {
            act("exit");
            waitFor(() -> {
                for (Window w : Window.getWindows()) {
                    JOptionPane o = w.isShowing() && w instanceof JDialog ? (JOptionPane) find(((JDialog) w).getContentPane(), JOptionPane.class) : null;
                    // Answers each new prompt once, on the event thread; the set keeps repeated
                    // polls from answering the same pane twice.
                    if (o != null && prompts.add(o)) SwingUtilities.invokeLater(() -> o.setValue(1)); // "No"
                }
                return exited;
            });
        } finally {
            // Removed even when the wait fails.
            System.setSecurityManager(null);
        }
        assertFalse(prompts.isEmpty());
        Properties saved = new Properties();
        // The options file is read from user.home; its first MRU entry must be the form j15 saved,
        // as a canonical path, and the grid setting must be present.
        saved.load(new java.io.FileInputStream(new File(System.getProperty("user.home"), "wfbfiles.data")));
        assertEquals(new File("form.applet").getCanonicalPath(), saved.getProperty("mruFile_0"));
        assertNotNull(saved.getProperty("ShowGrid"));
    }
}
