package com.obdania.genebook.database;

/**
 * Names and SQL for the GPS point table; every query filters by customerId, so rows of different
 * users share one table.
 */
public class GpsTableColumns {
	public static final String TABLE_NAME = "GPSTable";

	/**
	 * Declared as TEXT without a primary key, so _id here is not auto-filled and not unique.
	 */
	public static final String COLUMN_ROW_ID = "_id";

	/*
	 * motion activity id
	 */
	public static final String COLUMN_ID = "id";

	/*
	 * speed
	 */
	public static final String COLUMN_SPEED = "speed";

	/*
	 * point speed
	 */
	public static final String COLUMN_POINT_SPEED = "pointSpeed";

	/*
	 * distance
	 */
	public static final String COLUMN_DISTANCE = "distance";

	/*
	 * gps time
	 */
	public static final String COLUMN_GPS_TIME = "gpsTime";

	/*
	 * altitude
	 */
	public static final String COLUMN_ALTITUDE = "altitude";

	/*
	 * whether the point came from gps
	 */
	public static final String COLUMN_IS_GPS = "isGPS";
	
	/*
	 * accuracy
	 */
	public static final String COLUMN_ACCURACY = "accuracy";

	/*
	 * latitude
	 */
	public static final String COLUMN_LATITUDE = "latitude";

	/*
	 * longitude
	 */
	public static final String COLUMN_LONGITUDE = "longitude";

	/*
	 * state
	 */
	public static final String COLUMN_STATE = "state";
	
	/*
	 * customer user id
	 */
	public static final String COLUMN_CUSTOMER_ID = "customerId";

	/*
	 * drop GPSTable 
	 */
	public static final String SQL_DROP_TABLE = "drop table GPSTable;";

	/*
	 * create GPSTable
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists GPSTable("
			+ COLUMN_ROW_ID
			+ " TEXT,"
			+ COLUMN_ID
			+ " TEXT,"
			+ COLUMN_CUSTOMER_ID
			+ " TEXT,"
			+ COLUMN_SPEED
			+ " FLOAT,"
			+ COLUMN_POINT_SPEED
			+ " FLOAT,"
			+ COLUMN_DISTANCE
			+ " FLOAT,"
			+ COLUMN_GPS_TIME
			+ " LONG,"
			+ COLUMN_IS_GPS
			+ " INTEGER,"
			+ COLUMN_ACCURACY
			+ " INTEGER,"
			+ COLUMN_ALTITUDE
			+ " TEXT,"
			+ COLUMN_LATITUDE
			+ " FLOAT,"
			+ COLUMN_LONGITUDE
			+ " FLOAT,"
			+ COLUMN_STATE
			+ " INTEGER"
			+ ")";

	/*
	 * query GPS data of a customer
	 */
	public static final String SQL_SELECT_BY_CUSTOMER = "select * from GPSTable where "+COLUMN_CUSTOMER_ID+"=?;";

	/*
	 * query GPS data of an activity and customer ordered by gps time
	 */
	public static final String SQL_SELECT_BY_ID_AND_CUSTOMER= "select * from GPSTable where "
			+ COLUMN_ID
			+ " = ? and "+COLUMN_CUSTOMER_ID+"=? order by "+COLUMN_GPS_TIME+";";
}
