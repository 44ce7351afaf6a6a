package com.cyrerix.util;

/*
 *  Constants for BeanInputStream and BeanOutputStream
 *
 *  bean-name =  byte(BEAN) string(class-name)
 *               [string(property-name) property-value]* byte(NULL)
 *  array = byte(ARRAY) string(class-name) int(length) object*
 *  reference =  byte(REFERENCE) int(index-reference)
 *
 *  atomic memmbers:
 *
 *  boolean =  byte(BOOLEAN) (  byte(1)     // true
 *                            | byte(0) )  // false
 *  character =  byte(CHAR) character...
 *  byte =  byte(BYTE) byte...
 *  int =  byte(INT) int(4 bytes, big-endian)
 *  short =  byte(SHORT) short(2 bytes, big-endian)
 *  long =  byte(LONG) long(8 bytes, big-endian)
 *  float =  byte(FLOAT) ieeefloat...
 *  double =  byte(DOUBLE) ieeedouble...
 *  string =  byte(STRING) utf8string...
 *
 * Built-in types:
 *
 *  color =  byte(COLOR) byte(r) byte(g) byte(b)
 *  font =  byte(FONT) string byte(style) int(point-size)
 *
 */

interface BeanIOConstants {

   /**
    * The constructor reads this first as a 4-byte big-endian int and rejects the stream on any
    * other value.
    */
   int MAGIC = 0xabcdef;
   /**
    * Major and minor are each read as one unsigned byte, right after the magic, and must match
    * exactly; no other version is accepted.
    */
   int MAJOR_VERSION = 1;
   int MINOR_VERSION = 0;

    // tags

    int NULL       = 0x00;
    int BOOLEAN    = 0x01;
    int CHAR       = 0x02;
    int BYTE       = 0x03;
    int SHORT      = 0x04;
    int INT        = 0x05;
    int LONG       = 0x06;
    int FLOAT      = 0x07;
    int DOUBLE     = 0x08;
    int STRING     = 0x09;
    int COLOR      = 0x0A;
    int FONT       = 0x0B;
    int ARRAY      = 0x0C;
    int BYTE_ARRAY = 0x0D;
    int BEAN       = 0x0E;
    /**
     * Tags are read back as one unsigned byte, so each must stay within 0 to 255 and be distinct
     * from the others.
     */
    int REFERENCE  = 0x0F;
}
