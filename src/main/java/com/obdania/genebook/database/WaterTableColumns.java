package com.obdania.genebook.database;

/**
 * Names and SQL for water intake entries, one row per logged cup.
 */
public class WaterTableColumns {
	public static final String TABLE_NAME = "WaterTable";

	/**
	 * row id
	 */
	public static final String COLUMN_ROW_ID = "_id";

	/**
	 * save time
	 */
	public static final String COLUMN_SAVE_TIME = "saveTime";

	/**
	 * save time stamp
	 */
	public static final String COLUMN_SAVE_TIME_STAMP = "saveTimeStamp";

	/**
	 * customer user id
	 */
	public static final String COLUMN_CUSTOMER_ID = "customerId";

	/**
	 * water id
	 */
	public static final String COLUMN_WATER_ID = "waterId";

	/**
	 * cup type
	 */
	public static final String COLUMN_CUP_TYPE = "cupType";

	/**
	 * cup types
	 */
	public static final int CUP_TYPE_1 = 1;
	/**
	 * cupType is meant to hold one of these three constants; the INTEGER column itself accepts any
	 * value.
	 */
	public static final int CUP_TYPE_2 = 2;
	public static final int CUP_TYPE_3 = 3;

	/**
	 * water volume
	 */
	public static final String COLUMN_VOLUME = "volume";

	/**
	 * mark flag
	 */
	public static final String COLUMN_FLAG = "flag";

	/**
	 * create WaterTable
	 */
	public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS WaterTable(" 
			+ COLUMN_ROW_ID	+ " INTEGER PRIMARY KEY AUTOINCREMENT,"	// PRIMARY KEY AUTOINCREMENT auto add
			+ COLUMN_SAVE_TIME + " TEXT," // save time
			+ COLUMN_CUSTOMER_ID + " TEXT,"	// customer id
			+ COLUMN_WATER_ID + " TEXT,"
			+ COLUMN_CUP_TYPE + " INTEGER," // cup type
			+ COLUMN_VOLUME + " INTEGER," // water volume
			+ COLUMN_SAVE_TIME_STAMP + " TEXT," // save time stamp
			+ COLUMN_FLAG + " INTEGER" // flag
			+ ")";
}
