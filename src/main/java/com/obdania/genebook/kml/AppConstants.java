package com.obdania.genebook.kml;

/**
 * Application wide constants.
 */
public class AppConstants {

  // To prevent instantiation.
  private AppConstants() {}

  /** Tag for logging. */
  public static final String TRACK_LOG_TAG = "MyTracks";

  /** Tag of the settings activity. */
  public static final String SETTINGS_TAG = "SettingsActivity";

  /** Google package. */
  public static final String GOOGLE_PACKAGE = "com.google";

  /** Timeouts in milliseconds. */
  public static final int REQUEST_TIMEOUT_MS = 10 * 1000;
  /**
   * 20 * 1000 = 20 000 ms, twice the 10 000 ms request and short timeouts.
   */
  public static final int LONG_TIMEOUT_MS = 20 * 1000;
  public static final int SHORT_TIMEOUT_MS = 10 * 1000;

  /** Buffer size. */
  public static final int BUFFER_SIZE = 128;

  /** Delay in milliseconds. */
  public static final int DELAY_MS = 5000;
}
