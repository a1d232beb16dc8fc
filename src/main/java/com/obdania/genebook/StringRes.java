/*
 * String resource identifiers as integer constants. Some names are built from the value's digits;
 * others are descriptive names for messages such as file, download, HTTP, URL and JSON errors.
 */
package com.obdania.genebook;

/**
 * Static constants for referencing string resources.
 */
public final class StringRes {
  public static final int STRING_2131492870 = 2131492870;
  public static final int STRING_2131492871 = 2131492871;
  /**
   * Descriptive names carry no digits, so their values must be read from the initializer, for
   * example 2131492864 for App_name. The values are not in numeric order down the list, so
   * position says nothing about a value.
   */
  public static final int File_Error = 2131492865;
  public static final int STRING_2131492873 = 2131492873;
  public static final int STRING_2131492872 = 2131492872;
  public static final int STRING_2131492874 = 2131492874;
  public static final int Http_Error = 2131492866;
  public static final int STRING_2131492877 = 2131492877;
  public static final int URL_error = 2131492882;
  public static final int App_name = 2131492864;
  public static final int Download_Success = 2131492867;
  public static final int Download_Error = 2131492868;
  public static final int File_Downloading = 2131492869;
  public static final int Json_Error = 2131492875;
  public static final int URL_error1 = 2131492883;
  public static final int URL_error2 = 2131492884;
  public static final int File_Deleted = 2131492876;
  public static final int File_Download = 2131492878;
  public static final int File_DownloadPart1 = 2131492879;
  public static final int File_DownloadPart2 = 2131492881;
  public static final int Http_UnknowError = 2131492880;
}
