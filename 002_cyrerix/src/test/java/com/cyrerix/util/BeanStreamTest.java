/*
 * Checks that a bean graph written with BeanOutputStream comes back from BeanInputStream with the
 * same shape. The graph has two Nodes pointing at each other, one Font stored under two keys,
 * arrays of three element types, a Color and a Long. Objects are read in the order they were
 * written, and identity is checked with assertSame. So the reader must map every repeated
 * reference to one object, including references spread across separate writeBean calls.
 */
package com.cyrerix.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** Every value BeanOutputStream writes, BeanInputStream reads back, shared objects and cycles included. */
public class BeanStreamTest {
    /**
     * A Node keeps all of its state in the map reached through getValuesMap and setValuesMap.
     */
    public static class Node implements BeanIO {
        Map values = new HashMap();
        public Map getValuesMap() { return values; }
        public void setValuesMap(Map map) { values = map; }
    }

    @Test public void roundTrip() throws Exception {
        Node a = new Node(), b = new Node();
        Font font = new Font("Dialog", Font.BOLD, 12);
        a.values.put("next", b);
        a.values.put("font", font);
        a.values.put("same", font);
        a.values.put("bytes", new byte[] {1, 2});
        a.values.put("ints", new int[] {3, 4});
        a.values.put("names", new String[] {"next", null});
        a.values.put("color", Color.red);
        a.values.put("long", Long.valueOf(5));
        b.values.put("back", a);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BeanOutputStream out = new BeanOutputStream(bytes);
        out.writeBean(Integer.valueOf(1));
        out.writeBean(a);
        out.writeBean(b);
        // Flushed before the bytes are taken, so nothing still buffered is lost.
        out.flush();
        BeanInputStream in = new BeanInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(1, in.readBean());
        Node ra = (Node) in.readBean(), rb = (Node) ra.values.get("next");
        assertSame(ra, rb.values.get("back"));
        assertSame(rb, in.readBean());
        assertSame(ra.values.get("font"), ra.values.get("same"));
        assertEquals(font, ra.values.get("font"));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) ra.values.get("bytes"));
        assertArrayEquals(new int[] {3, 4}, (int[]) ra.values.get("ints"));
        assertArrayEquals(new String[] {"next", null}, (String[]) ra.values.get("names"));
        assertEquals(Color.red, ra.values.get("color"));
        // 5L boxes to a Long, so this also fails if the value comes back as an Integer.
        assertEquals(5L, ra.values.get("long"));
    }
}
