/*
 * Distinct int codes from 0 to 11, one for each record action: moving between records or record
 * sets, insert, delete, edit, save, cancel and refresh.
 */
package com.cyrerix.beans.database.dbui;

/**
 * Record navigation and editing action codes
 */
public class Constants {

  public static final int FIRSTRECORD = 0;
  public static final int PREVIOUSRECORDSET = 1;
  public static final int PREVIOUSRECORD = 2;
  public static final int NEXTRECORD = 3;
  public static final int NEXTRECORDSET = 4;
  public static final int LASTRECORD = 5;
  public static final int INSERTRECORD = 6;
  public static final int DELETERECORD = 7;
  public static final int EDITRECORD = 8;
  public static final int SAVERECORD = 9;
  public static final int CANCELEDIT = 10;
  public static final int REFRESH = 11;
}
