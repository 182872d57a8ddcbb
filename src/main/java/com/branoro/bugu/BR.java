package com.branoro.bugu;

/**
 * Ids of the data-binding variables and bindable properties; they match
 * DataBinderMapperImpl.InnerBrLookup and the numbers in the binding classes.
 */
public class BR {
  public static final int _all = 0;
  public static final int _nickName = 1;
  public static final int imposed = 2;
  public static final int address = 3;
  public static final int _name = 4;
  public static final int _isQq = 5;
  public static final int _roomName = 6;
  public static final int _readFlag = 7;
  public static final int _isWeixin = 8;
  public static final int mobile = 9;
  public static final int downloadProgress = 10;
  public static final int _sex = 11;
  public static final int _status = 12;
  public static final int title = 13;
  public static final int pluginStatus = 14;
  public static final int vm = 15;
  public static final int name = 16;
  public static final int _mobile = 17;
  public static final int isdefault = 18;
  public static final int _headImgUrl = 19;
  public static final int _roomId = 20;
  public static final int _birthday = 21;
}
