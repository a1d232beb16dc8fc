package com.obdania.genebook.database;

/**
 * Names and SQL for the points of planned routes, looked up by routeId together with customerId.
 */
public class RoutePlanPointTableColumns {
	public static final String TABLE_NAME = "RoutePlanPointTable";
	
	/**
	 * row id
	 */
	public static final String COLUMN_ROW_ID = "_id";

	/*
	 * route plan id
	 */
	public static final String COLUMN_ROUTE_ID = "routeId";

	/*
	 * route plan latitude
	 */
	public static final String COLUMN_LATITUDE = "latitude";

	/*
	 * route plan longitude
	 */
	public static final String COLUMN_LONGITUDE = "longitude";

	/*
	 * gps time
	 */
	public static final String COLUMN_GPS_TIME = "gpsTime";
	
	/*
	 * customer user id
	 */
	public static final String COLUMN_CUSTOMER_ID = "customerId";

	/* drop RoutePlanPointTable */
	public static final String SQL_DROP_TABLE = "drop table "+ TABLE_NAME+";";

	/* create RoutePlanPointTable */
	public static final String SQL_CREATE_TABLE = "create table if not exists "+ TABLE_NAME+"("
			+ COLUMN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_ROUTE_ID + " long," + COLUMN_LATITUDE + " DOUBLE,"
			+ COLUMN_LONGITUDE+ " DOUBLE,"
			+ COLUMN_GPS_TIME + " LONG,"
			+ COLUMN_CUSTOMER_ID + " TEXT" + ")";

	/* query the points of a route plan and customer */
	public static final String SQL_SELECT_BY_ROUTE_AND_CUSTOMER = "select * from "+ TABLE_NAME+ " where "
			+ COLUMN_ROUTE_ID + "=? and "+COLUMN_CUSTOMER_ID+"=?;";

}
