package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.MemoryImageSource;
import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * This class is a graphic field used to display a graphic field
 * of a database record.
 */
public class GraphicField extends JScrollPane implements Serializable, ActionListener, FieldControl, BeanFeedbackI, BeanIO, FocusListener {
	/**
	 * This m_cGraphicField is used to display the actual graphic field.
	 */
	private GraphicsPanel m_cGraphicField;

	/**
	 * This m_dbProp contains all the database information for this control field.
	 */
	private DbProp m_dbProp;

	/**
	 * This is a graphic image.
	 */
	private transient Image m_Img = null;

	/**
	 * This member contains the type of the border for the field.
	 */
	private int borderType = 0;

	/**
	 * This m_cFeedbackMgr will store the feedback listeners and pass the current messages to them. 
	 */
	private FeedbackMgr m_cFeedbackMgr;

	/**
	 * This variable is used to determinate whether the GraphicField can be edited in the JFormDesigner or not.
	 */
	private transient boolean m_bEditable = false;

	/**
	 * This variable contains the GraphicField's tooltip text.
	 */
	private String m_strToolTipText;

	/**
	 * This variable is used for determining whether the tooltip text is displayed or not.
	 */
	private boolean m_bToolTipVisible;

	/**
	 * This variable is used for determining if this graphic field is read-only or not.
	 */
	private boolean m_bReadOnly;

	/**
	 * Creates a GraphicField.
	 */

	public GraphicField() {
		// Call the JScrollPane constructor for correctly creating and 
		// sizing the JScrollPane.
		super(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		m_strToolTipText = "";
		m_bToolTipVisible = false;
		m_bReadOnly = false;

		m_cGraphicField = new GraphicsPanel();

		// By default, the background color is white.
		m_cGraphicField.setBackground(Color.white);

		// Sets the scroller's viewport view to the field.
		this.getViewport().setView(m_cGraphicField);

		// Creates the DbProp that will manage the db relative information for this control.
		m_dbProp = new DbProp(this);
		setBorderType(7);
		// Creates the feedback manager.
		m_cFeedbackMgr = new FeedbackMgr();
		m_bEditable = false;
		// Add the Focus Listener for the Navigation
		this.addFocusListener(this);

	}

	/**
	 * Does nothing.
	 * @param e java.awt.event.ActionEvent
	 */

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * This method was created to overwrite the addFeedbackListener function and to pass the feedback listener to the feedback manager.
	 * @param newListener FeedbackListener
	 */
	public void addFeedbackListener(FeedbackListener newListener) {
		m_cFeedbackMgr.addFeedbackListener(newListener);
	}

	/**
	 * Cleanup when the bean is garbage collected. Remove connections between
	 * the data bound field and the database.
	 */
	public void finalize() throws Throwable {
		// Finalize the DbProp field.
		m_dbProp.finalize();
		m_dbProp = null;
	}

	/**
	 * This method is called when this component get the focus.
	 */
	public void focusGained(FocusEvent evt) {
		// Focus events are forwarded to the bound table with this field as their source. They are
		// dropped once finalize has cleared m_dbProp.
		if (m_dbProp != null) {
			DbTable dbt = m_dbProp.getDbtable();
			if (dbt != null) {
				dbt.focusGained(new FocusEvent(this, 0));
			}
		}
	}

	/**
	 * This method is called when this component lost the focus.
	 */
	public void focusLost(FocusEvent evt) {
		if (m_dbProp != null) {
			DbTable dbt = m_dbProp.getDbtable();
			if (dbt != null) {
				dbt.focusLost(new FocusEvent(this, 0));
			}
		}
	}

	/**
	 * This method returns the background color for this field.
	 * @return Color
	 */
	public Color getBackgroundColor() {
		/* If the Panel containing the Component is not null we simply return its background.
		 * Otherwise we return the system color awt.Color.window (which corresponds to the 
		 * default backgroung color of a window component).
		 */
		if (m_cGraphicField != null) {
			return m_cGraphicField.getBackground();
		} else {
			return (SystemColor.window);
		}
	}

	/**
	 * This method returns the type of the border for the field.
	 * @return int
	 */
	public int getBorderType() {
		return borderType;
	}

	/**
	 * This method returns the name of the column.
	 * This method returns <code>m_dbProp.getColName()</code>
	 * @return name of the column 
	 */
	public String getColName() {
		return m_dbProp.getColName();
	}

	/**
	 * This method returns the query set containing the data.
	 * This method returns <code>m_dbProp.getQuerySet()</code>.
	 * @return QuerySetI
	 */
	public QuerySetI getDataObject() {
		return m_dbProp.getQuerySet();
	}

	/**
	 * This method returns the type of the data.
	 * This method returns <code>m_dbProp.getDataType()</code>.
	 * @return type of the data 
	 */
	public int getDataType() {
		return m_dbProp.getDataType();
	}

	/**
	 * This method returns the field linked to this bean.
	 * @return field linked to this bean. 
	 */
	public FieldList getField() {
		String[] values;
		FieldList ret = m_dbProp.getField();
		// This call's result is unused.
		getColName();
		values = ret.value();
		// An empty value list is passed through unchanged. If any entry is an empty string, the
		// unfiltered list is returned at once.
		if (values.length > 0) {
			String newValues[] = new String[values.length];
			int count = 0;
			for (int i = 0; i < values.length; i++) {
				String item = values[i];
				if (item.equals("")) {
					return m_dbProp.getField();
				}
				// Keep only the fields whose data type can be displayed here.
				if (m_dbProp.getDataType(item) == 215) {
					newValues[count] = item;
					count++;
				}
			}
			// When nothing matches, a single null slot is kept and a feedback message is sent, so
			// the list is never empty.
			if (count == 0) {
				sendFeedbackToMgr(this, 0, "No field from the selected table can be displayed in this component");
				values = new String[1];
			} else {
				values = new String[count];
			}
			System.arraycopy(newValues, 0, values, 0, count);
			ret = new FieldList(values);
			// The current column is re-selected in the filtered list, so the selection survives
			// the filtering.
			ret.setSelected(getColName());
			return ret;
		}
		return m_dbProp.getField();
	}

	/**
	 * This method returns the maximum size.
	 * @return The maximum size of this component.
	 */
	public Dimension getMaximumSize() {
		return getSize();
	}

	/**
	 * This method returns the preferred size.
	 * @return The preferred size of this component.
	 */
	public Dimension getPreferredSize() {
		return getSize();
	}

	/**
	 * Returns the data for this record.
	 * @return Object an empty string
	 */
	public Object getRecord() {
		String rec = new String("");
		return rec;
	}

	/**
	 * Returns the name of the table linked to this field.
	 * @return the name of the table
	 */
	public String getTableName() {
		return m_dbProp.getTableName();
	}

	/**
	 * This method gets the GraphicField tooltip text.
	 * @return String
	 */
	public String getToolTipText() {
		return m_strToolTipText;
	}

	/**
	* This method returns a map describing the values of the attributes of this bean.
	* @return Map
	*/
	public Map getValuesMap() {
		// Creates a new map.
		Map valuesMap = new HashMap();
		// Saves the size and the location into the map.
		Rectangle rect = getBounds();
		valuesMap.put("bounds.x", new Integer(rect.x));
		valuesMap.put("bounds.y", new Integer(rect.y));
		valuesMap.put("bounds.width", new Integer(rect.width));
		valuesMap.put("bounds.height", new Integer(rect.height));
		valuesMap.put("borderType", new Integer(borderType));
		valuesMap.put("toolTipText", getToolTipText());
		valuesMap.put("toolTipVisible", new Boolean(isToolTipVisible()));
		valuesMap.put("HSScroll", new Boolean(isHorizontalScrollbar()));
		valuesMap.put("VScroll", new Boolean(isVerticalScrollbar()));
		valuesMap.put("readOnly", new Boolean(isReadOnly()));

		// Saves the data object corresponding to the table.
		QuerySetI querySet = getDataObject();
		if (DbUtil.isValid(querySet)) {
			valuesMap.put("dataObject", querySet);
		}

		// Saves the fields of the table whose values have to be displayed inside the control field.
		valuesMap.put("field", getField());
		// Saves the property if the control is read only.
		if (isReadOnly()) {
			valuesMap.put("readOnly", Boolean.TRUE);
		}
		return valuesMap;
	}

	/**
	 * This method returns wether the field is editable in the JFormDesigner.
	 */
	public boolean isBeanEditable() {
		return m_bEditable;
	}

	/**
	 * This method returns a boolean indicating whether the horizontal scrollbar is enabled or not.
	 * @return boolean
	 */
	public boolean isHorizontalScrollbar() {
		if (getHorizontalScrollBarPolicy() == JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
			return true;
		}

		return false;
	}

	/**
	 * This method returns a boolean indicating if the field is read-only or not.
	 * @return boolean
	 */
	public boolean isReadOnly() {
		return m_bReadOnly;
	}

	/**
	 * This method returns wether the tooltip is visible or not.
	 * @return boolean
	 */
	public boolean isToolTipVisible() {
		return m_bToolTipVisible;
	}

	/**
	 * This method returns a boolean indicating whether the vertical scrollbar is enabled or not.
	 * @return boolean
	 */
	public boolean isVerticalScrollbar() {
		if (getVerticalScrollBarPolicy() == JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED) {
			return true;
		}
		return false;
	}

	/**
	 * This method loads a bitmap image.
	 * @param bytes byte[]
	 * @return Image
	 */
	public Image loadbitmap(byte[] bytes) {
		// Loads the bitmap. 
		Image img = null;
		try {
			// Converts the bytes of the bitmap into an image file.
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);

			// A BMP stream starts with a 14-byte file header and then a 40-byte info header. Only
			// the info header is decoded; the file header is read just to move past it.
			int bfLength = 14; // size of BITMAPFILEHEADER

			byte bf[] = new byte[bfLength];

			in.read(bf, 0, bfLength);

			int biLength = 40; // size of BITMAPINFOHEADER

			byte bi[] = new byte[biLength];

			in.read(bi, 0, biLength);

			// Decode any image infos.
			int width, height, bitCount, imageSize;

			// Header fields are little-endian, so the highest byte is shifted furthest. Width is
			// at offset 4, height at 8, bit count at 14, image size at 20 and colors used at 32.
			width = ((bi[7] & 0xff) << 24) | ((bi[6] & 0xff) << 16) | ((bi[5] & 0xff) << 8) | (bi[4] & 0xff);
			height = ((bi[11] & 0xff) << 24) | ((bi[10] & 0xff) << 16) | ((bi[9] & 0xff) << 8) | (bi[8] & 0xff);
			bitCount = ((bi[15] & 0xff) << 8) | (bi[14] & 0xff);

			imageSize = ((bi[23] & 0xff) << 24) | ((bi[22] & 0xff) << 16) | ((bi[21] & 0xff) << 8) | (bi[20] & 0xff);

			// A zero or negative height is rejected here. It would otherwise divide by zero in the
			// row-stride sums below, and a negative size cannot be used to allocate the pixel
			// arrays.
			if (width <= 0 || height <= 0) {
				throw new IllegalArgumentException("Invalid bitmap dimensions");
			}

			if (bitCount == 24) {
				// Row padding is the stored bytes per row minus the pixel bytes. For example,
				// width 3, height 2 and imageSize 24 give 24 / 2 = 12 bytes per row, minus 9 pixel
				// bytes, so 3 bytes are skipped per row. A stored row is width * 3 + skipBytes bytes.
				if (imageSize == 0) {
					// Implies that images are uncompressed.
					imageSize = ((((width * bitCount) + 31) & ~31) >> 3) * height;
				}
				int skipBytes = (imageSize / height) - (width * 3);

				long dataLength = ((long) width * 3 + skipBytes) * height;
				// The size check is done in long arithmetic so that a huge header value cannot
				// overflow. The image is refused when its declared size is larger than the whole
				// input.
				if (skipBytes < 0 || dataLength > bytes.length) {
					throw new IllegalArgumentException("Invalid bitmap size");
				}

				int imageData[] = new int[width * height];
				byte data[] = new byte[(width * 3 + skipBytes) * height];

				in.read(data, 0, (width * 3 + skipBytes) * height);

				int i = 0;

				for (int h = 0; h < height; h++) {

					for (int w = 0; w < width; w++) {
						// Rows are stored bottom-up, so source row h is written to target row
						// height - h - 1. Each pixel is B, G, R, and alpha is forced to opaque.
						imageData[width * (height - h - 1) + w] = ((255 & 0xff) << 24) | ((data[i + 2] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i] & 0xff);
						i += 3;
					}

					// The row padding is skipped so that the next row starts at its stored offset.
					i += skipBytes;
				}
				img = createImage(new MemoryImageSource(width, height, imageData, 0, width));
			} else {
				if (bitCount == 8) {
					int skipBytes = 0;

					// Get color table size.

					int colorsUsed = ((bi[35] & 0xff) << 24) | ((bi[34] & 0xff) << 16) | ((bi[33] & 0xff) << 8) | (bi[32] & 0xff);

					int pLength; // Pallette length.
					// When colorsUsed is 0 the palette is full size, which is 1 << 8 = 256
					// entries.
					if (colorsUsed > 0) {
						pLength = colorsUsed;
					} else {
						pLength = 1 << bitCount;
					}

					// A zero image size is allowed for uncompressed data. Each row is rounded up
					// to a 4-byte boundary; for example, width 5 gives (40 + 31) & ~31 = 64 bits,
					// which is 8 bytes per row.
					if (imageSize == 0) {
						// Implies that images are uncompressed.
						imageSize = ((((width * bitCount) + 31) & ~31) >> 3) * height;
					}

					// Read in the pallette.

					if (pLength < 0 || (long) pLength * 4 > bytes.length) {
						// A negative palette length, or one larger than the input, is refused
						// before any array is allocated.
						throw new IllegalArgumentException("Invalid bitmap color table");
					}

					int pallette[] = new int[pLength];
					byte p[] = new byte[pLength * 4];
					in.read(p, 0, pLength * 4);
					int j = 0;
					for (int pl = 0; pl < pLength; pl++) {
						// Palette entries are 4 bytes each, stored as B, G, R and one unused byte.
						// They are turned into opaque ARGB ints.
						pallette[pl] = ((255 & 0xff) << 24) | ((p[j + 2] & 0xff) << 16) | ((p[j + 1] & 0xff) << 8) | (p[j] & 0xff);
						j += 4;
					}

					// The padding here is in bytes per row minus width, because each pixel is a
					// single palette index.
					skipBytes = (imageSize / height) - width;
					long dataLength = ((long) width + skipBytes) * height;
					if (skipBytes < 0 || dataLength > bytes.length) {
						throw new IllegalArgumentException("Invalid bitmap size");
					}
					int imageData[] = new int[width * height];
					byte data[] = new byte[(width + skipBytes) * height];
					in.read(data, 0, (width + skipBytes) * height);

					int i = 0;

					for (int h = 0; h < height; h++) {

						for (int w = 0; w < width; w++) {
							// The index is masked with 0xff so that byte values of 128 or more do
							// not become negative array indices.
							imageData[width * (height - h - 1) + w] = pallette[(data[i]) & 0xff];
							i++;
						}
						i += skipBytes;
					}
					// Any bit count other than 24 or 8 leaves img null, so the caller receives
					// null.
					img = createImage(new MemoryImageSource(width, height, imageData, 0, width));
				}
			}
			in.close();
		} catch (Exception e) {
			// Any failure, including a header shorter than 54 bytes, is reported only on the
			// console, and null is returned.
			System.out.println("Caught exception in while loading graphic field!");
		}
		return img;
	}

	/**
	 * The paint method for the bean.
	 */
	public void paintComponent(Graphics g) {

		// Layout is redone on every paint so that a change of scrollbar policy is reflected before
		// the corner is checked.
		validate();
		doLayout();
		if (this.isVerticalScrollbar() && this.isHorizontalScrollbar()) {
			// The lower-right corner only shows when both scrollbars may appear. A plain panel is
			// created if none exists, and it is painted in the control color so the gap between
			// the bars matches them.
			Component c = getCorner(JScrollPane.LOWER_RIGHT_CORNER);
			if (c == null) {
				c = new JPanel();
				setCorner(JScrollPane.LOWER_RIGHT_CORNER, c);
			}
			c.setBackground(SystemColor.control);
		}
	}

	/**
	 * This method was created in order to avoid serialization for the bean
	 * Prevents the component from being serialized.
	 */
	private void readObject(java.io.ObjectInputStream s) throws java.lang.ClassNotFoundException, java.io.IOException {
		// Deserialization is blocked, in the same way as writeObject blocks serialization.
		throw new java.io.NotSerializableException(this.getClass().getName());
	}

	/**
	 * Does nothing for this bean.
	 */
	public void refresh() {
	}

	/**
	 * This method was created to overwrite the removeFeedbackListener function and to remove the feedback listener from the feedback manager.
	 * @param listener FeedbackListener
	 */
	public void removeFeedbackListener(FeedbackListener listener) {
		m_cFeedbackMgr.removeFeedbackListener(listener);
	}

	/**
	 * This method was created in order to send a feedback directly from this object.
	 * It passes the feedback message to the feedback manager which will assure that each
	 * registered listener will receive the same message.
	 * Do not forget that the source have to be sent.
	 * @param source Object
	 * @param messageType int
	 * @param message String
	 */
	public void sendFeedbackToMgr(Object source, int messageType, String message) {
		m_cFeedbackMgr.sendFeedback(source, messageType, message);
	}

	/**
	 * This method sets a background color.
	 * @param Color
	 */

	public void setBackgroundColor(Color newColor) {
		/* If the Panel containing the Component is not null we simply set its bg color.
		 * Otherwise we set the bg color to the system color awt.Color.window.
		 */
		if (m_cGraphicField != null)
			m_cGraphicField.setBackground(newColor);
		else
			m_cGraphicField.setBackground(SystemColor.window);
	}

	/**
	 * This method allows to specify if the field is editable or not in the JFormDesigner.
	 */
	public void setBeanEditable(boolean editable) {
		m_bEditable = editable;
	}

	/**
	 * This method assigns a border type to the field.
	 * @param int
	 */
	public void setBorderType(int border) {
		// Setting the same type again does nothing. The constructor uses 7 for this reason,
		// because the initial value of 0 would not apply a border.
		if (border != borderType) {
			borderType = border;
			javax.swing.border.AbstractBorder setborder = null;
			switch (border) {
				case 0: {
					setborder = new EmptyBorder(1, 1, 1, 1); // Empty border.
					break;
				}
				case 1: {
					setborder = new BevelBorder(BevelBorder.LOWERED); // Lowered beveled border.
					break;
				}
				case 2: {
					setborder = new BevelBorder(BevelBorder.RAISED); // Raised beveled border.
					break;
				}
				case 3: {
					setborder = new SoftBevelBorder(BevelBorder.LOWERED); // Lowered soft beveled border.
					break;
				}
				case 4: {
					setborder = new SoftBevelBorder(BevelBorder.RAISED); // Raised soft beveled border.
					break;
				}
				case 5: {
					setborder = new EtchedBorder(EtchedBorder.LOWERED); // Lowered etched border.
					break;
				}
				case 6: {
					setborder = new EtchedBorder(EtchedBorder.RAISED); // Raised etched border.
					break;
				}
				case 7: {
					// The line color is taken from the foreground at the time of the call, and it
					// does not follow later foreground changes.
					setborder = new LineBorder(this.getForeground()); // Line border in the foreground color.
					break;
				}
				default: {
					setborder = new EmptyBorder(1, 1, 1, 1); // Empty border.
					break;
				}
			}
			this.setBorder(setborder);
		}
	}

	/**
	 * This method specifies the column name of the table.
	 * This method calls <code>m_dbProp.setColName( name )</code>.
	 * @param name ( name of the column )
	 */
	public void setColName(String name) {
		m_dbProp.setColName(name);
	}

	/**
	 * This method sets the data for this bean.
	 * This method uses the method <code>m_dbProp.setQuerySet( qs )</code>.
	 * It also verifies that if the object is a query set, the table name is 
	 * filled in. If missing, it sends a warning message to the feedback manager.
	 * @param qs QuerySetI
	 */
	public void setDataObject(QuerySetI qs) {
		if (qs != null) {
			DbTable table = qs.getDbTable();
			String strTableName = null;
			if (table != null) {
				strTableName = table.getTableName();
			}
			// A query set without a table or with an empty table name is refused. A feedback
			// message is sent and the previous query set stays. A null qs is passed on, which
			// clears the link.
			if (strTableName == null || strTableName.compareTo("") == 0) {
				sendFeedbackToMgr(this, 1, "Table name for the selected querySet must be specified. Operation cancelled");
				return;
			}
		}
		m_dbProp.setQuerySet(qs);
	}

	/**
	 * This method is used to specify the data type for this bean.
	 * This method calls <code>m_dbProp.setDataType( iDataType )</code>.
	 * @param iDataType int
	 */
	public void setDataType(int iDataType) {
		m_dbProp.setDataType(iDataType);
	}

	/**
	 * This method sets the field linked to this bean.
	 * @param newValues FieldList
	 */
	public void setField(FieldList newValues) {
		// If no field is selected, delete the current image.
		if (newValues.getSelected().equals("") && m_cGraphicField != null) {
			m_cGraphicField.setImage(null);
			m_cGraphicField.repaint();
		}
		m_dbProp.setField(newValues);
	}

	/**
	 * This method specifies the height of the bean.
	 * @param height int
	 */
	public void setHeight(int newHeight) {
		// Height must lie between the minimum height and 9999. Otherwise only a feedback message
		// is sent and the size is left as it is.
		if (newHeight > 9999 || newHeight < this.getMinimumSize().height) {
			sendFeedbackToMgr(this, 0, new StringBuffer("Height should be between ").append(getMinimumSize().height).append(" and 9999").toString());
		} else {
			setSize(getWidth(), newHeight);
		}
	}

	/**
	 * This method sets whether the bean has horizontal scrollbars or not.
	 * @param boolean
	 */
	public void setHorizontalScrollbar(boolean newHScrollbar) {
		if (newHScrollbar) {
			setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		} else {
			setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
	}

	/**
	 * This method specifies if the future field is read-only or not.
	 * @param boolean
	 */
	public void setReadOnly(boolean newReadOnly) {
		m_bReadOnly = newReadOnly;
	}

	/**
	 * Sets the data for database field records.
	 * @param data the record value, or null to clear the image
	 */
	public void setRecord(java.lang.Object data) {
		// Updates the current graphic field.
		if (data == null) {
			// Sets the image of the field to null.
			if (m_cGraphicField != null) {
				m_cGraphicField.setImage(null);
				m_cGraphicField.repaint();
			}
		} else {
			// The first eight characters of the record string are dropped before its bytes are
			// decoded; the record holds one character per byte (ISO-8859-1). A string shorter
			// than that throws StringIndexOutOfBoundsException. A non-String value throws
			// ClassCastException.
			m_Img = loadbitmap(((String) data).substring(8).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			// The panel takes on the image size, so the scroll pane can scroll over the full
			// picture.
			m_cGraphicField.setImage(m_Img);
		}
	}

	/**
	 * Specifies the name of the table linked to this field.
	 * @param tableName the table name.
	 */
	public void setTableName(String tableName) {
		m_dbProp.setTableName(tableName);
	}

	/**
	 * This method sets the new tooltip text for the GraphicField.
	 * @param strToolTipText String
	 */
	public void setToolTipText(String strToolTipText) {
		// The text is always stored, but it is only handed to Swing while tooltips are visible.
		if (m_bToolTipVisible == true) {
			super.setToolTipText(strToolTipText);
		}

		m_strToolTipText = strToolTipText;

		return;
	}

	/**
	 * This method allows to specify wether the tooltip is visible or not.
	 * @param visible boolean
	 */
	public void setToolTipVisible(boolean visible) {
		// Hiding passes null to Swing, which removes the tooltip while keeping the stored text.
		if (visible == true) {
			super.setToolTipText(m_strToolTipText);
		} else {
			super.setToolTipText(null);
		}

		m_bToolTipVisible = visible;

		return;
	}

	/**
	 * This method was created in order to assure compatibility with other controls.
	 * It sets unique values. Not implemented for this bean.
	 * @param newValues String[]
	 */
	public void setUniqueRecords(String[] newValues) {
	}

	/**
	* This method allows to set the values of the attributes of this bean through a map object.
	* @param Map
	*/
	public void setValuesMap(Map valuesMap) {
		// Gets the values from the map and assign them to the attributes of this bean.
		int x = ((Integer) valuesMap.get("bounds.x")).intValue();
		int y = ((Integer) valuesMap.get("bounds.y")).intValue();
		int width = ((Integer) valuesMap.get("bounds.width")).intValue();
		int height = ((Integer) valuesMap.get("bounds.height")).intValue();
		setBounds(new Rectangle(x, y, width, height));
		setBorderType(((Integer) valuesMap.get("borderType")).intValue());
		setToolTipText((String) valuesMap.get("toolTipText"));
		setToolTipVisible(((Boolean) valuesMap.get("toolTipVisible")).booleanValue());
		setHorizontalScrollbar(((Boolean) valuesMap.get("HSScroll")).booleanValue());
		setVerticalScrollbar(((Boolean) valuesMap.get("VScroll")).booleanValue());
		setReadOnly(((Boolean) valuesMap.get("readOnly")).booleanValue());

		// Restores the data object corresponding to the table.
		QuerySetI querySet = (QuerySetI) valuesMap.get("dataObject");
		if (querySet != null) {
			setDataObject(querySet);
		}
		// Restores the fields of the table whose values have to be displayed inside the control field.
		FieldList field = (FieldList) valuesMap.get("field");
		// The field list is applied after the query set, and a null list throws
		// NullPointerException.
		setField(field);
		setReadOnly(Boolean.TRUE.equals(valuesMap.get("readOnly")));
	}

	/**
	 * This method sets whether the bean has vertical scrollbars or not.
	 * @param boolean
	 */
	public void setVerticalScrollbar(boolean newVScrollbar) {
		if (newVScrollbar) {
			setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		} else {
			setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		}
	}

	/**
	 * This method specifies the width of the bean.
	 * @param width int
	 */
	public void setWidth(int newWidth) {
		// Width must lie between the minimum width and 9999. Otherwise only a feedback message is
		// sent and the size is left as it is.
		if (newWidth > 9999 || newWidth < this.getMinimumSize().width) {
			sendFeedbackToMgr(this, 0, new StringBuffer("Width should be between ").append(getMinimumSize().width).append(" and 9999").toString());
		} else {
			setSize(newWidth, getHeight());
		}
	}

	/**
	 * This method was created in order to avoid serialization for the bean.
	 * Prevents the component to be serialized.
	 */
	private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
		throw new java.io.NotSerializableException(this.getClass().getName());
	}
}
