/*
 * Grid cell editor that pairs a text field with a "..." button for choosing a file path. The
 * button opens a modal AWT FileDialog in a directory that every instance shares through a static
 * field. When the user completes a choice, the control joins the directory and file name, shows
 * the result in the text field, marks itself modified and notifies the grid through
 * PropGrid.onFileSelection. Typing in the text field takes the same path one key at a time. The
 * grid reads the value back through onSetGXStyle and paints inactive cells through draw.
 */
package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXControl;
import com.ralsanex.grid.jfc.v2_0.GXCore;
import com.ralsanex.grid.jfc.v2_0.GXCore1;
import com.ralsanex.grid.jfc.v2_0.GXStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectionControl extends JPanel implements GXControl, ActionListener {
	protected  FSTextField m_cTextField;
	protected JButton m_cButton;
	/**
	 * Current path, seeded from the constructor value, which may be null; draw replaces a null
	 * with an empty string before painting it.
	 */
	protected String m_UrlString = "";
	/**
	 * Set when the path changes by dialog or by typing, and cleared only by onSetGXStyle when the
	 * grid reports the style as modified.
	 */
	protected boolean m_bModified = false;
	protected GXCore1 m_gxGrid;
	private GridBagLayout m_cGridbag;
	private ExtensionFileFilter m_fileFilter = null;
	private String m_strTitle = null;
	private boolean m_bUsePreview = false;
	/**
	 * Last rectangle painted by draw; a different rectangle forces a repaint even while this is
	 * the current, showing cell.
	 */
	private Rectangle prevRect = new Rectangle();
	/**
	 * Static, so the directory last chosen in any instance is where the next dialog opens; each
	 * constructor call resets it to the working directory from user.dir.
	 */
	private static File m_CurrentDir = null;

	public  FileSelectionControl(GXCore1 Grid, String Value) {
		super();
		this.m_gxGrid = Grid;
		this.m_UrlString = Value;
		m_cGridbag = new GridBagLayout();
		setLayout(m_cGridbag);
		// The text field takes all spare width (weightx 1) and stops one short of the row end
		// (RELATIVE); the button has weight 0 and ends the row (REMAINDER), so it keeps its
		// preferred width.
		GridBagConstraints gridbagConstraints = new GridBagConstraints();
		gridbagConstraints.fill = GridBagConstraints.BOTH;
		gridbagConstraints.weightx = 1.0;
		m_cTextField = new FSTextField(this, Value);
		gridbagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		m_cGridbag.setConstraints(m_cTextField, gridbagConstraints);
		gridbagConstraints.weightx = 0.0;
		add(m_cTextField);
		m_cButton = new JButton("...");
		gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		m_cGridbag.setConstraints(m_cButton, gridbagConstraints);
		add(m_cButton);
		m_cButton.addActionListener(this);
		m_CurrentDir = new File(System.getProperty("user.dir"));
	}

	/**
	 * Same as the two-argument constructor, plus a filter built from the given extensions and
	 * description, which the dialog uses as its file-name filter.
	 */
	public FileSelectionControl(GXCore1 Grid, String Value,String[] ext,String desc){
		this(Grid,Value);
		m_fileFilter = new ExtensionFileFilter(ext,desc);
	}

	public void actionPerformed(ActionEvent event) {
		GXCell current = m_gxGrid.getCurrentCell();
		GXStyle style = new GXStyle();
		((GXCore) m_gxGrid).getStyleRowCol(current.row, current.col, style);
		// Returns without acting unless the grid's current cell uses a FileSelectionControl, so a
		// click is ignored while any other kind of cell is current.
		if (!(style.getControl() instanceof FileSelectionControl ))
			return;

		if (event.getSource() == m_cButton) {
			FileDialog fileDialog = new FileDialog(Manager.getManager());
			if ( m_strTitle != null )
				fileDialog.setTitle(m_strTitle);
			else
				fileDialog.setTitle("Select a file");

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension size  = toolkit.getScreenSize();
			Dimension misize = fileDialog.getPreferredSize();

			// Offsets from the screen centre by the dialog's whole preferred size; for example, a
			// 1920x1080 screen and a 400x300 dialog give the location (560, 240).
			fileDialog.setLocation(size.width/2 - misize.width, size.height/2 - misize.height);
			fileDialog.setFilenameFilter(m_fileFilter);
			fileDialog.setDirectory(m_CurrentDir.toString());
			// FileDialog is modal, so show returns only after the user picks a file or cancels,
			// and the directory and file read next are final.
			fileDialog.show();

			String strDir = fileDialog.getDirectory();
			String strFile = fileDialog.getFile();

			// A cancel leaves both values null, which keeps the old path, the old directory and
			// the modified flag unchanged.
			if ( strDir != null && strFile != null ){
				m_CurrentDir = new File(strDir);
				m_UrlString =  (new File(strDir, strFile)).toString();
				m_cTextField.setText(m_UrlString);
				m_bModified = true;
				if(m_gxGrid!=null) {
					// The current cell is read again after the dialog closes, and only that row
					// and column are reported to the grid.
					current = m_gxGrid.getCurrentCell();
					if(current!=null)
						((PropGrid)m_gxGrid).onFileSelection(current.row,current.col);
				}
			}
		}
	}

	/**
	 * Paints the path as black text on a white fill, with its baseline 15 pixels below the top. It
	 * paints when this is not the current cell or the control is not showing, when printing, or
	 * when the rectangle changed. It also moves the real panel to that rectangle, and an empty
	 * rectangle paints nothing.
	 */
	public void draw(Graphics g, Rectangle r, int row, int col, GXStyle style) {
		if (r.width>0 && r.height>0) {
			if(!((new GXCell(row, col)).equals(m_gxGrid.getCurrentCell()) && isShowing()) ||
			  (g instanceof PrintGraphics) || !r.equals(prevRect)) {
				setBounds(r);
				g.setColor(Color.white);
				g.fillRect(r.x, r.y, r.width, r.height);
				g.setColor(Color.black);
				if (m_UrlString == null)
					m_UrlString = "";
				g.drawString(m_UrlString, r.x + 2, r.y + 15);
				prevRect = r;
			}
		}
	}

	public boolean getModify() {
		return m_bModified;
	}

	public boolean onCancelEdit() {
		return true;
	}

	/**
	 * When the grid reports the style as modified, only the modified flag is cleared; otherwise
	 * the current path is written into the style, and a null path is skipped.
	 */
	public void onSetGXStyle(GXStyle style, boolean modified) {
		if (modified)
			m_bModified = false;
		else if (m_UrlString != null)
			style.setValue(m_UrlString, false);
	}

	public boolean onValidate() {
		return true;
	}

	/**
	 * Runs the layout and repaints after every resize, because draw moves this panel with
	 * setBounds.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		doLayout();
		repaint();
	}

	public void setFileFilter(ExtensionFileFilter aFilter){
	  m_fileFilter = aFilter;
  }

	public void setPreviewVisible(boolean pBool){
	  m_bUsePreview = pBool;
	}
	public void setTitle(String title){
	  m_strTitle = title;
	}

	/**
	 * Text field that handles keys only while the grid's current cell is in column 1; in any other
	 * column the field never receives key events. After a key that carries a character, changed
	 * text is copied into the owner's path, the owner is marked modified and the grid is notified.
	 */
	protected static class FSTextField extends JTextField{
	  private final FileSelectionControl owner;

		public FSTextField(FileSelectionControl owner){
		  this(owner,"");
	  }

		public FSTextField(FileSelectionControl owner,String defaultValue){
			super(defaultValue);
			this.owner = owner;
	  }

		protected void processKeyEvent(KeyEvent event) {
			GXCell current = owner.m_gxGrid.getCurrentCell();
			if (current.col == 1) {
				super.processKeyEvent(event);
				// Keys with no character, such as arrows or function keys, still reach the field
				// but never trigger the change check.
				if (event.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					String value = getText();
					if (value != null && owner.m_UrlString.compareTo(value) != 0) {
						owner.m_UrlString = value;
						owner.m_bModified = true;
						((PropGrid)owner.m_gxGrid).onFileSelection(current.row,current.col);
					}
				}
			}
		}
	}

	/**
	 * Thumbnail component for a JFileChooser, with a preferred size of 100x50. It listens to the
	 * chooser's selected-file property and loads the image lazily on paint, or at once when it is
	 * already showing.
	 */
	protected static class ImagePreview extends JComponent implements PropertyChangeListener {
		private final FileSelectionControl owner;
		ImageIcon thumbnail = null;
		File file = null;

		public ImagePreview(FileSelectionControl owner,JFileChooser fc) {
		  this.owner = owner;
			setPreferredSize(new Dimension(100, 50));
			fc.addPropertyChangeListener(this);
		}

		public void loadImage() {
			if (file == null) {
				return;
			}

			ImageIcon tmpIcon = new ImageIcon(file.getPath());
			// Images wider than 90 pixels are scaled to width 90, with -1 keeping the aspect
			// ratio; for example, 180x120 becomes 90x60.
			if (tmpIcon.getIconWidth() > 90) {
				thumbnail = new ImageIcon(tmpIcon.getImage().
						getScaledInstance(90, -1,
						Image.SCALE_DEFAULT));
			} else {
				thumbnail = tmpIcon;
			}
		}

		public void paint(Graphics g) {
			if (thumbnail == null) {
				loadImage();
			}
			if (thumbnail != null) {
				int x = getWidth()/2 - thumbnail.getIconWidth()/2;
				int y = getHeight()/2 - thumbnail.getIconHeight()/2;

				// Centres the thumbnail, but clamps the top to 0 and the left edge to at least 5;
				// a 90-wide icon in an 80-wide component gives x = 40 - 45 = -5, which is raised
				// to 5.
				if(y<0) {
					y=0;
				}

				if(x<5) {
					x=5;
				}
				thumbnail.paintIcon(this, g, x, y);
			}
		}

		public void propertyChange(PropertyChangeEvent e) {
			String prop = e.getPropertyName();
			// A null file makes loadImage return at once, so the previous thumbnail stays.
			if (prop.equals("SelectedFileChangedProperty")) {
				file = (File) e.getNewValue();
				if (isShowing()) {
					loadImage();
					repaint();
				}
			}
		}
	}
}
