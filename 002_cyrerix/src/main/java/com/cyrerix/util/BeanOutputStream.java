/*
 * Serialises values and object graphs to a tagged binary stream. The constructor writes the
 * header, and writeBean writes each value as a one-byte tag followed by its payload. Primitive
 * wrappers go out inline, while other values get handles from a single counter. A bean writes its
 * class name and then name/value pairs, each through writeBean again, ending with NULL. Properties
 * come from BeanIO.getValuesMap or, failing that, from the read/write properties found by
 * introspection.
 */
package com.cyrerix.util;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Output stream for JavaBeans writing
 *
 * Writes the format described in BeanIOConstants; BeanInputStream reads it back.
 * Strings, colors, fonts, arrays and beans get a handle, numbered in the order
 * the reader numbers them, so that an object met again is written as a
 * REFERENCE. A bean gets its handle before its properties, so cycles resolve.
 */

public class BeanOutputStream
    extends FilterOutputStream
    implements BeanIOConstants {

    /**
     * Identity keys mean two equal but distinct objects each get their own handle and are written
     * out separately.
     */
    private Map objectHandles = new IdentityHashMap();

    /**
     * Strings are keyed by equals, so equal strings share one handle even when they are different
     * instances.
     */
    private Map stringHandles = new HashMap();

    /**
     * One counter serves both maps, so all handles form a single sequence: a new string might get
     * 0 and the next Color 1.
     */
    private int nextHandle = 0;

    /**
     * Create a bean output stream and write the header
     *
     * @exception IOException I/O error
     * @param out Output stream
     */
    public BeanOutputStream(OutputStream out) throws IOException {
        // The header goes out at once, so an IOException here means no stream was made.
        super(new DataOutputStream(out));
        DataOutputStream dout = (DataOutputStream) this.out;

        dout.writeInt(MAGIC);
        dout.writeByte(MAJOR_VERSION);
        dout.writeByte(MINOR_VERSION);
    }

    /**
     * Write a JavaBean (or a value) to the output stream
     *
     * @exception IOException
     */
    public void writeBean(Object obj) throws IOException {

        DataOutputStream dout = (DataOutputStream) this.out;

        if (obj == null) {
            dout.writeByte(NULL);
            return;
        }
        // Wrappers never get a handle; an Integer written twice is written in full both times.
        if (obj instanceof Boolean) {
            dout.writeByte(BOOLEAN);
            dout.writeBoolean(((Boolean)obj).booleanValue());
            return;
        }
        if (obj instanceof Character) {
            dout.writeByte(CHAR);
            dout.writeChar(((Character)obj).charValue());
            return;
        }
        if (obj instanceof Byte) {
            dout.writeByte(BYTE);
            dout.writeByte(((Byte)obj).byteValue());
            return;
        }
        if (obj instanceof Short) {
            dout.writeByte(SHORT);
            dout.writeShort(((Short)obj).shortValue());
            return;
        }
        if (obj instanceof Integer) {
            dout.writeByte(INT);
            dout.writeInt(((Integer)obj).intValue());
            return;
        }
        if (obj instanceof Long) {
            dout.writeByte(LONG);
            dout.writeLong(((Long)obj).longValue());
            return;
        }
        if (obj instanceof Float) {
            dout.writeByte(FLOAT);
            dout.writeFloat(((Float)obj).floatValue());
            return;
        }
        if (obj instanceof Double) {
            dout.writeByte(DOUBLE);
            dout.writeDouble(((Double)obj).doubleValue());
            return;
        }

        // objects already written go out as a reference
        Integer handle = (Integer)((obj instanceof String)
                                   ? stringHandles.get(obj)
                                   : objectHandles.get(obj));
        if (handle != null) {
            dout.writeByte(REFERENCE);
            dout.writeInt(handle.intValue());
            return;
        }

        if (obj instanceof String) {
            dout.writeByte(STRING);
            dout.writeUTF((String)obj);
            // A string's handle is assigned only after its text is written.
            stringHandles.put(obj, Integer.valueOf(nextHandle++));
        }
        else if (obj instanceof Color) {
            Color c = (Color)obj;
            dout.writeByte(COLOR);
            // writeByte keeps the low 8 bits of each component; alpha is not written.
            dout.writeByte(c.getRed());
            dout.writeByte(c.getGreen());
            dout.writeByte(c.getBlue());
            addHandle(obj);
        }
        else if (obj instanceof Font) {
            Font f = (Font)obj;
            dout.writeByte(FONT);
            // The font name goes through writeBean first, so a new name takes handle n and the
            // font takes n+1.
            writeBean(f.getName());
            dout.writeByte(f.getStyle());
            dout.writeInt(f.getSize());
            addHandle(obj);
        }
        else if (obj instanceof byte[]) {
            byte[] array = (byte[])obj;
            dout.writeByte(BYTE_ARRAY);
            dout.writeInt(array.length);
            // A byte[] is written as raw bytes after its length, not element by element.
            dout.write(array);
            addHandle(obj);
        }
        else if (obj.getClass().isArray()) {
            int length = Array.getLength(obj);
            dout.writeByte(ARRAY);
            // The array's class name is a string with its own handle; the array takes its handle
            // before its elements, so an array that holds itself is written as a REFERENCE.
            writeBean(obj.getClass().getName());
            dout.writeInt(length);
            addHandle(obj);
            for (int i = 0; i < length; i++) {
                writeBean(Array.get(obj, i));
            }
        }
        else {
            dout.writeByte(BEAN);
            // For a new class name, the name string takes handle k and the bean takes k+1.
            writeBean(obj.getClass().getName());
            addHandle(obj);

            Map propertiesMap;
            try {
                if (obj instanceof BeanIO) {
                    // A BeanIO object supplies its own map; if that map is null, only the closing
                    // NULL is written.
                    propertiesMap = ((BeanIO)obj).getValuesMap();
                }
                else {
                    propertiesMap = defaultGetValuesMap(obj);
                }
            } catch (IOException e) { // let I/O exceptions pass through
                throw e;
            } catch (Exception e) {
                // Any other failure, such as from introspection or a getter, becomes an
                // IOException carrying only its toString text.
                throw new IOException(e.toString());
            }

            if (propertiesMap != null) {
                for (Iterator it = propertiesMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry mapEntry = (Map.Entry)it.next();
                    // Keys go through writeBean too; the order of the pairs is the map's iteration
                    // order, which a HashMap leaves unspecified.
                    writeBean(mapEntry.getKey());
                    writeBean(mapEntry.getValue());
                }
            }
            // The NULL tag closes the property list.
            dout.writeByte(NULL);
        }
    }

    private void addHandle(Object obj) {
        objectHandles.put(obj, Integer.valueOf(nextHandle++));
    }

    /**
     * Default implementation of getValuesMap, if the bean doesn't
     * implements the BeanIO interface: the read/write properties with a value
     */
    private static Map defaultGetValuesMap(Object bean) throws Exception {
        BeanInfo info = Introspector.getBeanInfo(bean.getClass());
        PropertyDescriptor pds[] = info.getPropertyDescriptors();
        Map valuesMap = new HashMap();

        for (int i = 0; i < pds.length; i++) {
            Method getter = pds[i].getReadMethod();
            // Properties lacking a setter, such as the "class" property, are skipped.
            if (getter == null || pds[i].getWriteMethod() == null) {
                continue;
            }
            Object value = getter.invoke(bean, new Object[0]);
            // Null values are left out of the map, so they never reach the stream.
            if (value != null) {
                valuesMap.put(pds[i].getName(), value);
            }
        }
        return valuesMap;
    }
}
