/*
 * Attribute resource identifiers kept as integer constants, each named by the decimal digits of
 * its own value, so code can refer to an attribute by the number it stands for.
 */
package com.obdania.genebook;

/**
 * Static constants for referencing attribute resources.
 */
public final class AttrRes {
  /**
   * The seventeen values run from 2130968576 to 2130968592 with no gaps. Being static final ints
   * with literal values, they are copied into calling classes at compile time, so a changed value
   * reaches callers only when they are recompiled.
   */
  public static final int ATTR_2130968576 = 2130968576;
  public static final int ATTR_2130968577 = 2130968577;
  public static final int ATTR_2130968578 = 2130968578;
  public static final int ATTR_2130968579 = 2130968579;
  public static final int ATTR_2130968580 = 2130968580;
  public static final int ATTR_2130968581 = 2130968581;
  public static final int ATTR_2130968582 = 2130968582;
  public static final int ATTR_2130968583 = 2130968583;
  public static final int ATTR_2130968584 = 2130968584;
  public static final int ATTR_2130968585 = 2130968585;
  public static final int ATTR_2130968586 = 2130968586;
  public static final int ATTR_2130968587 = 2130968587;
  public static final int ATTR_2130968588 = 2130968588;
  public static final int ATTR_2130968589 = 2130968589;
  public static final int ATTR_2130968590 = 2130968590;
  public static final int ATTR_2130968591 = 2130968591;
  public static final int ATTR_2130968592 = 2130968592;
}
