/*
 * View and element identifiers held as integer constants. Most are named by the digits of their
 * own value, and nothing here depends on the order of declaration.
 */
package com.obdania.genebook;

/**
 * Static constants for referencing ID resources.
 */
public final class IdRes {
  /**
   * These are compile-time constants that the compiler inlines into every class that reads them,
   * so changing a value here needs those users rebuilt.
   */
  public static final int ID_2131361792 = 2131361792;
  public static final int ID_2131361810 = 2131361810;
  public static final int ID_2131361822 = 2131361822;
  public static final int ID_2131361795 = 2131361795;
  public static final int ID_2131361796 = 2131361796;
  /**
   * Five names here, ID_2131361Wait, ID_2131361End, ID_2131361Random, ID_2131361Sequence and
   * ID_2131361Start, end in a word rather than digits. Their values, for example 2131361821 for
   * ID_2131361Wait, can be found only from the initializer.
   */
  public static final int ID_2131361Wait = 2131361821;
  public static final int ID_2131361814 = 2131361814;
  public static final int ID_2131361End = 2131361820;
  public static final int ID_2131361798 = 2131361798;
  public static final int ID_2131361815 = 2131361815;
  public static final int ID_2131361800 = 2131361800;
  public static final int ID_2131361799 = 2131361799;
  public static final int ID_2131361817 = 2131361817;
  public static final int ID_2131361Random = 2131361819;
  public static final int ID_2131361Sequence = 2131361818;
  public static final int ID_2131361Start = 2131361816;
  public static final int ID_2131361805 = 2131361805;
  public static final int ID_2131361809 = 2131361809;
  public static final int ID_2131361808 = 2131361808;
  public static final int ID_2131361807 = 2131361807;
  public static final int ID_2131361801 = 2131361801;
  public static final int ID_2131361802 = 2131361802;
  public static final int ID_2131361803 = 2131361803;
  public static final int ID_2131361804 = 2131361804;
  public static final int ID_2131361806 = 2131361806;
  public static final int ID_2131361794 = 2131361794;
  public static final int ID_2131361797 = 2131361797;
  public static final int ID_2131361813 = 2131361813;
  public static final int ID_2131361812 = 2131361812;
  public static final int ID_2131361811 = 2131361811;
  public static final int ID_2131361793 = 2131361793;
}
