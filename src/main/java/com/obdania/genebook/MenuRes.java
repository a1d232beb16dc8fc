/*
 * Menu resource identifiers as integer constants, each named by its own value. The six values run
 * from 2131427328 to 2131427333, declared out of order.
 */
package com.obdania.genebook;

/**
 * Static constants for referencing menu resources.
 */
public final class MenuRes {
  public static final int MENU_2131427329 = 2131427329;
  public static final int MENU_2131427332 = 2131427332;
  public static final int MENU_2131427331 = 2131427331;
  public static final int MENU_2131427330 = 2131427330;
  public static final int MENU_2131427333 = 2131427333;
  public static final int MENU_2131427328 = 2131427328;
}
