package com.obdania.genebook;

/**
 * Static constants for referencing bool resources.
 */
public final class BoolRes {
  /**
   * Bool resource ids; the value must match the built resource table.
   */
  public static final int BOOL_2131034112 = 2131034112;
  public static final int BOOL_2131034113 = 2131034113;
  public static final int BOOL_2131034114 = 2131034114;
}
