package com.cyrerix.webform;

import com.cyrerix.util.BeanInputStream;
import com.cyrerix.util.BeanOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One shared in-memory buffer holds serialized beans; every new output stream overwrites what was
 * stored before.
 */
class Clipboard {

  private static final int ARRAY_SIZE = 512;
  private static ByteArrayOutputStream baout =
                               new ByteArrayOutputStream(ARRAY_SIZE);

  private Clipboard() {
  }

  static void clear() {
    //empty the buffer without giving it away to gc, to conserve
    //memory usage
    baout.reset();
  }

   //either create a stream ready for reading saved beans
  static BeanInputStream getInputStream() throws IOException {
    // Reads from a copy of the current contents, so later writes do not change a stream that is
    // already open.
    byte[] b = baout.toByteArray();
    ByteArrayInputStream bain = new ByteArrayInputStream(b);
    return new BeanInputStream(bain) ;
  }

  //or create a stream ready for saving and storing beans
  static BeanOutputStream getOutputStream() throws IOException {
    baout.reset();
    return new BeanOutputStream(baout);
  }
}
