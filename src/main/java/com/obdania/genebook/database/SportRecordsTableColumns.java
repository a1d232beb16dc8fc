/*
 * Names SportRecordsTable, its columns, and the SQL that creates, drops and looks up its rows.
 * Each row holds a distance, time and total time, a speed, a GPS time and a latitude/longitude,
 * tagged with a record id and a customer id. The only select binds the id first and the customer
 * id second. Since id carries no uniqueness constraint, that select can return many rows for one
 * id.
 */
package com.obdania.genebook.database;

public class SportRecordsTableColumns {
	/**
	 * The create statement puts time before totalTime and speed last, an order that differs from
	 * the field declarations. Positional reads of "select *" follow the create order.
	 */
	public static final String TABLE_NAME = "SportRecordsTable";

	/**
	 * row id
	 */
	public static final String COLUMN_ROW_ID = "_id";

	/**
	 * id
	 */
	public static final String COLUMN_ID = "id";
	
	/**
	 * distance
	 */
	public static final String COLUMN_DISTANCE = "distance";

	/**
	 * sport total time
	 */
	public static final String COLUMN_TOTAL_TIME = "totalTime";

	/**
	 * time
	 */
	public static final String COLUMN_TIME = "time";

	/**
	 * speed
	 */
	public static final String COLUMN_SPEED = "speed";

	/*
	 * latitude
	 */
	public static final String COLUMN_LATITUDE = "latitude";

	/**
	 * longitude
	 */
	public static final String COLUMN_LONGITUDE = "longitude";

	/**
	 * gps time
	 */
	public static final String COLUMN_GPS_TIME = "gpsTime";

	/**
	 * customer user id
	 */
	public static final String COLUMN_CUSTOMER_ID = "customerId";

	/**
	 * drop SportRecordsTable
	 */
	public static final String SQL_DROP_TABLE = "drop table SportRecordsTable;";

	/**
	 * create SportRecordsTable
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists SportRecordsTable("
			+ COLUMN_ROW_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_ID
			+ " TEXT,"
			+ COLUMN_DISTANCE
			+ " INTEGER,"
			+ COLUMN_TIME
			+ " INTEGER,"
			+ COLUMN_TOTAL_TIME
			+ " INTEGER,"
			+ COLUMN_GPS_TIME
			+ " LONG,"
			+ COLUMN_LATITUDE
			+ " DOUBLE,"
			+ COLUMN_LONGITUDE + " DOUBLE," + COLUMN_CUSTOMER_ID + " TEXT,"
			+ COLUMN_SPEED + " FLOAT" + ")";

	/**
	 * query the SportRecordsTable which id is specified
	 */
	public static final String SQL_SELECT_BY_ID_AND_CUSTOMER = "select * from SportRecordsTable where "
			+ COLUMN_ID + " = ? and "+COLUMN_CUSTOMER_ID+"=?;";
}
