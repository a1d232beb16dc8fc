/*
 * Holds the table name, column names and SQL text for the PinTable store. Callers run
 * SQL_CREATE_TABLE and SQL_DROP_TABLE as they are, and bind values to the "?" placeholders of the
 * select strings with the customer id last in each. Every select filters by customerId, so rows of
 * different customers are never returned together.
 */
package com.obdania.genebook.database;

public class PinTableColumns {
	/**
	 * The SQL strings below spell "PinTable" literally instead of using this constant, so renaming
	 * the table means editing both.
	 */
	public static final String TABLE_NAME = "PinTable";

	/**
	 * row id
	 */
	public static final String COLUMN_ROW_ID = "_id";

	/**
	 * Separate from the autoincrement _id. The create statement declares no uniqueness on this
	 * TEXT column, so a select by id and customer can return several rows.
	 */
	public static final String COLUMN_ID = "id";

	public static final String COLUMN_NAME = "name";
	
	/**
	 * Stored as TEXT in PinTable, so values are read back as strings.
	 */
	public static final String COLUMN_STATE = "state";

	/*
	 * path
	 */
	public static final String COLUMN_PATH = "path";

	/*
	 * path url
	 */
	public static final String COLUMN_PATH_URL = "pathUrl";

	/*
	 * latitude
	 */
	public static final String COLUMN_LATITUDE = "latitude";

	/*
	 * longitude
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

	/*
	 * mark flag
	 */
	public static final String COLUMN_FLAG = "flag";

	/**
	 * drop PinTable
	 */
	public static final String SQL_DROP_TABLE = "drop table PinTable;";

	/**
	 * create PinTable
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists PinTable("
			+ COLUMN_ROW_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_ID
			+ " TEXT,"
			+ COLUMN_CUSTOMER_ID
			+ " TEXT,"
			+ COLUMN_NAME
			+ " TEXT,"
			+ COLUMN_STATE
			+ " TEXT,"
			+ COLUMN_PATH
			+ " TEXT,"
			+ COLUMN_PATH_URL + " TEXT," + COLUMN_GPS_TIME + " LONG,"
			+ COLUMN_LATITUDE + " FLOAT," + COLUMN_LONGITUDE + " FLOAT,"
			+ COLUMN_FLAG + " INTEGER" + ")";

	/**
	 * query pin point
	 */
	public static final String SQL_SELECT_BY_ID_AND_CUSTOMER = "select * from PinTable where "
			+ COLUMN_ID + " = ? and "+COLUMN_CUSTOMER_ID+"=?;";

	/**
	 * query pin points
	 */
	public static final String SQL_SELECT_BY_FLAG_AND_CUSTOMER = "select * from PinTable where "
			+ COLUMN_FLAG + " = ? and "+COLUMN_CUSTOMER_ID+"=?;";
	
	/*
	 * query pin points of a customer
	 */
	public static final String SQL_SELECT_BY_CUSTOMER = "select * from PinTable where "+COLUMN_CUSTOMER_ID+"=?;";

}
