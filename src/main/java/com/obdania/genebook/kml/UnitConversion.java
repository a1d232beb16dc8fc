package com.obdania.genebook.kml;

/**
 * Holds constants only. Multiplying by a factor named X_TO_Y converts a value from X to Y.
 */
public class UnitConversion {

  // To prevent instantiation.
  private UnitConversion() {}

  /** Conversion from kilometers to miles. */
  public static final double KM_TO_MILES = 0.621371192;

  /** Conversion from miles to kilometers. */
  public static final double MILES_TO_KM = 1.6093440006146922;

  /** Number of feet in a mile. */
  public static final double FEET_PER_MILE = 5280.0d;

  /** Number of miles in a foot. */
  public static final double MILES_PER_FOOT = 0.0001893939393939394d;

  /** Number of kilometers in a meter */
  public static final double M_TO_KM = 1d/1000;

  /** Number of km/h in a m/s */
  public static final double MS_TO_KMH = 3.6D;
  
  public static final double METERS_TO_MILES = 0.000621371192D;

  /**
   * Equals FEET_PER_MILE * METERS_TO_MILES: 5280 * 0.000621371192 = 3.28083989376.
   */
  public static final double METERS_TO_FEET = 3.28083989376D;
	
  
  /** Conversion from degrees to radians. */
  public static final double DEG_TO_RAD = Math.PI / 180.0;
}
