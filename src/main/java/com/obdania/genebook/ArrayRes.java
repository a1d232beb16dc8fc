package com.obdania.genebook;

/**
 * Static constants for referencing array resources.
 */
public final class ArrayRes {
  /**
   * The only array resource id referenced here.
   */
  public static final int ARRAY_2131296256 = 2131296256;
}
