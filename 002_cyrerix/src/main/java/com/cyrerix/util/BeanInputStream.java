/*
 * Reads values from a tagged binary stream. The constructor first checks a header (a 4-byte magic
 * number, then one unsigned byte each for the major and minor version). After that, each readBean
 * call reads one tag byte and decodes the value that follows, calling itself again for class
 * names, array elements and property name/value pairs. Strings, colors, fonts, arrays, byte arrays
 * and beans are appended to wireHandles as they are built, so a REFERENCE tag can return an
 * earlier object by its position. A bean's properties are collected into a map and then applied,
 * either by the bean's own setValuesMap or by JavaBeans setters found through introspection.
 */
package com.cyrerix.util;

import com.cyrerix.beans.database.dbui.BeanFeedbackI;
import com.cyrerix.beans.database.dbui.FeedbackListener;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Input stream for JavaBeans reading
 * 
 * See the BeanOutputStream doc.
 */

public class BeanInputStream
    extends FilterInputStream
    implements BeanIOConstants {

    private static final boolean DEBUG = false;

    /**
     * Decoded objects in creation order. A REFERENCE index is a position in this list, so the
     * order of the add calls in readBean fixes what each index means.
     */
    private ArrayList wireHandles = new ArrayList(100);

    /**
     * Null means no listener is attached; otherwise it is attached only while a BeanFeedbackI
     * bean's properties are read and set.
     */
    private FeedbackListener listener;

    /**
     * Create a bean input stream for the given file
     * 
     * @exception IOException I/O error or bad format
     * @param in Input stream
     */
    public BeanInputStream(InputStream in) throws IOException {
        this(in, null);
    }

    /**
     * Create a bean input stream for the given file
     * 
     * @exception IOException I/O error or bad format
     * @param in Input stream
     * @param feedbackList Listener attached to feedback-aware beans while they are read
     */
    public BeanInputStream(InputStream in, FeedbackListener feedbackList)
        throws IOException {

        // Wrapping here lets readBean cast this.in back to DataInputStream for big-endian typed
        // reads.
        super(new DataInputStream(in));
        DataInputStream din = (DataInputStream) this.in;

        if (din.readInt() != MAGIC) {
            throw new IOException("Invalid file format");
        }

        // If the major byte differs, the minor byte is never read, but the constructor throws in
        // either case.
        if (din.readUnsignedByte() != MAJOR_VERSION
            || din.readUnsignedByte() != MINOR_VERSION) {
            throw new IOException("Unsupported version");
        }
        listener = feedbackList;
    }

    /**
     * Read and return next JavaBean from input stream
     * 
     * @exception IOException
     */

    public Object readBean() throws IOException {

        try {

            DataInputStream din = (DataInputStream) this.in;

            switch (din.readUnsignedByte()) {

            case NULL:
                return null;

            case BOOLEAN:
                return din.readBoolean() ? Boolean.TRUE : Boolean.FALSE;

            case CHAR:
                return new Character(din.readChar());

            case BYTE:
                return new Byte(din.readByte());

            case SHORT:
                return new Short(din.readShort());

            case INT:
                return new Integer(din.readInt());

            case LONG:
                return new Long(din.readLong());

            case FLOAT:
                return new Float(din.readFloat());

            case DOUBLE:
                return new Double(din.readDouble());

            case STRING: {
                String s = din.readUTF();
                // Class names for FONT, ARRAY and BEAN are also read through readBean, so they
                // take handle slots too. For a BEAN read when the list is empty, the class-name
                // string gets index 0 and the bean gets index 1.
                wireHandles.add(s);
                return s;
            }
            case COLOR: {
                int r = din.readUnsignedByte();
                int g = din.readUnsignedByte();
                int b = din.readUnsignedByte();
                Color c = new Color(r, g, b);
                wireHandles.add(c);
                return c;
            }
            case FONT: {
                // The cast requires the font name to arrive as a STRING, a NULL or a REFERENCE to
                // a string.
                String name = (String)readBean();
                int style = din.readUnsignedByte();
                int size = din.readInt();
                Font f = new Font(name, style, size);
                wireHandles.add(f);
                return f;
            }
            case ARRAY: {
                Class clazz = Class.forName((String)readBean());
                int length = din.readInt();
                // The stored class name is that of the array type itself, and getComponentType
                // yields the element type used to allocate the array.
                Object array = Array.newInstance(clazz.getComponentType(), length);
                // The array is registered before its elements are read, so an element can be a
                // REFERENCE back to the array itself.
                wireHandles.add(array);
                for (int i = 0; i < length; i++) {
                    Array.set(array, i, readBean());
                }
                return array;
            }
            case BYTE_ARRAY: {
                int length = din.readInt();
                byte[] array = new byte[length];
                din.readFully(array);
                wireHandles.add(array);
                return array;
            }
            case BEAN: {
                Object bean = Class.forName((String)readBean()).newInstance();

                // The bean is registered before its properties are read, so a property value can
                // refer back to the bean.
                wireHandles.add(bean);

                if ((listener != null) && (bean instanceof BeanFeedbackI)) {
                    ((BeanFeedbackI)bean).addFeedbackListener(listener);
                }

                try {
                    Map propertiesMap = new HashMap();
                    String property;
                    // A NULL tag where a name is expected ends the list. If a name appears twice,
                    // the later value replaces the earlier one in the map. Properties are applied
                    // only after the whole list is read.
                    while ((property = (String)readBean()) != null) {
                        propertiesMap.put(property, readBean());
                    }

                    if (!propertiesMap.isEmpty()) {
                        if (bean instanceof BeanIO) {
                          ((BeanIO)bean).setValuesMap(propertiesMap);
                        }
                        else {                       
                          defaultSetValuesMap(bean, propertiesMap);
                        }
                    }
                }
                finally {
                    // The finally block detaches the listener even when reading or setting
                    // properties throws.
                    if ((listener != null) && (bean instanceof BeanFeedbackI)) {
                        ((BeanFeedbackI)bean).removeFeedbackListener(listener);
                    }
                }

                return bean;
            }
            case REFERENCE:
                // An index that is out of range throws IndexOutOfBoundsException, which the catch
                // below turns into an IOException.
                return wireHandles.get(din.readInt());
            default:
                throw new IOException("Invalid tag");
            }

        } catch (IOException e) { // let I/O exceptions pass through
            throw e;

        } catch (Exception e) {
            // Reflection and class-loading failures reach the caller as an IOException that
            // carries only the exception's text.
            throw new IOException(e.toString());
        }
    }

    /**
     * Default implementation of setValueMap, if the target bean doesn't
     * implements the BeanIO interface
     */
    private static void defaultSetValuesMap(Object bean, Map valuesMap) 
        throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        // For each map entry, the descriptors are scanned linearly by name. Entries with no
        // matching property are ignored, and the one-element params array is reused for every
        // setter call.
        BeanInfo info = Introspector.getBeanInfo(bean.getClass());
        PropertyDescriptor pds[] = info.getPropertyDescriptors();
        Set valuesMapSet = valuesMap.entrySet();
        Object []params = new Object[1];

        for (Iterator it = valuesMapSet.iterator(); it.hasNext(); ) {      
            Map.Entry mapEntry = (Map.Entry)it.next();
            String property = (String)mapEntry.getKey();

            for (int i = 0; i < pds.length; i++) {
                PropertyDescriptor pd = pds[i];
                if (property.equals(pd.getName())) {
                    Method setter = pd.getWriteMethod();
                    params[0] = mapEntry.getValue();
                    setter.invoke(bean, params);
                    break;
                }
            }
        }
    }
}
