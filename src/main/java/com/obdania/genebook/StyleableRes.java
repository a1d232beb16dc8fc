/*
 * Styleable resource identifiers as integer constants, each named by the decimal digits of its own
 * value, so a lookup by number can use the constant whose name matches it.
 */
package com.obdania.genebook;

/**
 * Static constants for referencing styleable resources.
 */
public final class StyleableRes {
  /**
   * The 47 constants cover every value from 2130771968 to 2130772014 with no gaps, but they are
   * declared out of numeric order. The smallest, STYLEABLE_2130771968, sits partway down and the
   * largest near the end, so finding a value means reading the list rather than relying on
   * position.
   */
  public static final int STYLEABLE_2130771994 = 2130771994;
  public static final int STYLEABLE_2130771970 = 2130771970;
  public static final int STYLEABLE_2130771997 = 2130771997;
  public static final int STYLEABLE_2130771987 = 2130771987;
  public static final int STYLEABLE_2130771990 = 2130771990;
  public static final int STYLEABLE_2130772003 = 2130772003;
  public static final int STYLEABLE_2130772007 = 2130772007;
  public static final int STYLEABLE_2130771999 = 2130771999;
  public static final int STYLEABLE_2130772002 = 2130772002;
  public static final int STYLEABLE_2130772006 = 2130772006;
  public static final int STYLEABLE_2130772000 = 2130772000;
  public static final int STYLEABLE_2130771976 = 2130771976;
  public static final int STYLEABLE_2130771977 = 2130771977;
  public static final int STYLEABLE_2130771978 = 2130771978;
  public static final int STYLEABLE_2130771979 = 2130771979;
  public static final int STYLEABLE_2130771980 = 2130771980;
  public static final int STYLEABLE_2130771981 = 2130771981;
  public static final int STYLEABLE_2130771982 = 2130771982;
  public static final int STYLEABLE_2130772012 = 2130772012;
  public static final int STYLEABLE_2130771989 = 2130771989;
  public static final int STYLEABLE_2130771983 = 2130771983;
  /**
   * Being static final ints with literal initializers, these are constant variables that the Java
   * compiler copies into each class that reads them. Editing a value here therefore does not
   * change callers that are already compiled; they must be rebuilt, and the value must stay unique
   * within this set.
   */
  public static final int STYLEABLE_2130771968 = 2130771968;
  public static final int STYLEABLE_2130771969 = 2130771969;
  public static final int STYLEABLE_2130771984 = 2130771984;
  public static final int STYLEABLE_2130771971 = 2130771971;
  public static final int STYLEABLE_2130771972 = 2130771972;
  public static final int STYLEABLE_2130771973 = 2130771973;
  public static final int STYLEABLE_2130771974 = 2130771974;
  public static final int STYLEABLE_2130771975 = 2130771975;
  public static final int STYLEABLE_2130772011 = 2130772011;
  public static final int STYLEABLE_2130771995 = 2130771995;
  public static final int STYLEABLE_2130771991 = 2130771991;
  public static final int STYLEABLE_2130772014 = 2130772014;
  public static final int STYLEABLE_2130772005 = 2130772005;
  public static final int STYLEABLE_2130772009 = 2130772009;
  public static final int STYLEABLE_2130771996 = 2130771996;
  public static final int STYLEABLE_2130772008 = 2130772008;
  public static final int STYLEABLE_2130772004 = 2130772004;
  public static final int STYLEABLE_2130772010 = 2130772010;
  public static final int STYLEABLE_2130772001 = 2130772001;
  public static final int STYLEABLE_2130771998 = 2130771998;
  public static final int STYLEABLE_2130771985 = 2130771985;
  public static final int STYLEABLE_2130771986 = 2130771986;
  public static final int STYLEABLE_2130771988 = 2130771988;
  public static final int STYLEABLE_2130772013 = 2130772013;
  public static final int STYLEABLE_2130771993 = 2130771993;
  public static final int STYLEABLE_2130771992 = 2130771992;
}
