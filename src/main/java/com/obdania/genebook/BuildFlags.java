package com.obdania.genebook;

/**
 * Static constants for compile-time build flags.
 */
public final class BuildFlags {
  /**
   * A compile-time constant, so code guarded by it is kept or dropped when it is compiled.
   */
  public static final boolean DEBUG_MODE = true;
}
