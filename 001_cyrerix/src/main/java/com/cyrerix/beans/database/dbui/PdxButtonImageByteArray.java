package com.cyrerix.beans.database.dbui;

import java.util.Arrays;

/**
 * The 16 by 16 pictures of the twelve Navigator buttons, one byte per pixel
 * (0 = drawing colour, 1 = transparent). Blank placeholders: every pixel is transparent.
 */
class PdxButtonImageByteArray
{
  /**
   * Twelve buttons, 256 bytes each (16 by 16 pixels).
   */
  static byte byteArrays[][] = new byte[12][256];

  static
  {
    // Without this fill every byte would be 0, the drawing colour.
    for (int i = 0; i < byteArrays.length; i++)
      Arrays.fill(byteArrays[i], (byte) 1);
  }
}
