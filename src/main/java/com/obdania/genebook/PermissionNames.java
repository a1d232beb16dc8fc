package com.obdania.genebook;

/**
 * Static constants for referencing permission names.
 */
public final class PermissionNames {
  /**
   * Permission name strings, kept exactly as the platform compares them.
   */
  public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
  public static final String MAPS_RECEIVE = "com.map.permission.MAPS_RECEIVE";
}
