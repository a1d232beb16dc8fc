package com.obdania.genebook.database;

/**
 * Names and SQL for sport sessions. The text id is the primary key, so ids must be unique across
 * all customers, not just within one.
 */
public class SportTableColumns {
	public static final String TABLE_NAME = "SportTable";

	/**
	 * id
	 */
	public static final String COLUMN_ID = "id";

	/**
	 * start time
	 */
	public static final String COLUMN_START_TIME = "startTime";

	/**
	 * save time
	 */
	public static final String COLUMN_SAVE_TIME = "saveTime";

	/**
	 * address
	 */
	public static final String COLUMN_ADDRESS = "address";

	/**
	 * sport type
	 */
	public static final String COLUMN_SPORT_TYPE = "sportType";

	/**
	 * sport environment
	 */
	public static final String COLUMN_SPORT_ENVIRONMENT = "sportEnvironment";

	/**
	 * sport mode
	 */
	public static final String COLUMN_SPORT_MODE = "sportMode";

	/**
	 * task type
	 */
	public static final String COLUMN_TASK_TYPE = "taskType";

	/**
	 * challengeType
	 */
	public static final String COLUMN_CHALLENGE_TYPE = "challengeType";

	/**
	 * target value
	 */
	public static final String COLUMN_TARGET_VALUE = "targetValue";

	/**
	 * sport distance
	 */
	public static final String COLUMN_SPORT_DISTANCE = "sportDistance";

	/**
	 * sport steps
	 */
	public static final String COLUMN_SPORT_STEPS = "sportSteps";

	/**
	 * sport total time
	 */
	public static final String COLUMN_SPORT_TOTAL_TIME = "sportToalTime";

	/**
	 * sport move time
	 */
	public static final String COLUMN_SPORT_MOVE_TIME = "sportMoveTime";

	/**
	 * sport fast speed
	 */
	public static final String COLUMN_SPORT_FAST_SPEED = "sportFastSpeed";

	/**
	 * sport calories
	 */
	public static final String COLUMN_SPORT_CALORIES = "sportCalories";

	/**
	 * sport altitude
	 */
	public static final String COLUMN_SPORT_ALTITUDE = "sportAltitude";

	/**
	 * sport low altitude
	 */
	public static final String COLUMN_SPORT_LOW_ALTITUDE = "sportLowAltitue";

	/**
	 * sport high altitude
	 */
	public static final String COLUMN_SPORT_HIGH_ALTITUDE = "sportHighAltitue";

	/**
	 * gradient
	 */
	public static final String COLUMN_GRADIENT = "gradient";

	/**
	 * lowGRAIDENT
	 */
	public static final String COLUMN_LOW_GRADIENT = "lowGRAIDENT";

	/**
	 * hightGRADIENT
	 */
	public static final String COLUMN_HIGH_GRADIENT = "hightGRADIENT";

	/**
	 * sport activity id
	 */
	public static final String COLUMN_SPORT_ACTIVITY_ID = "sportActivityId";

	/**
	 * mark flag
	 */
	public static final String COLUMN_FLAG = "flag";

	/**
	 * whether or not selected gps signal source
	 */
	public static final String COLUMN_IS_GPS = "isGPS";

	/**
	 * customer user id
	 */
	public static final String COLUMN_CUSTOMER_ID = "customerId";

	/**
	 * drop SportTable
	 */
	public static final String SQL_DROP_TABLE = "drop table SportTable;";

	/**
	 * create SportTable
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists SportTable("
			+ COLUMN_ID
			+ " TEXT PRIMARY KEY,"
			+ COLUMN_START_TIME
			+ " TEXT,"
			+ COLUMN_SAVE_TIME
			+ " TEXT,"
			+ COLUMN_ADDRESS
			+ " TEXT,"
			+ COLUMN_SPORT_TYPE
			+ " INTEGER,"
			+ COLUMN_SPORT_ENVIRONMENT
			+ " INTEGER,"
			+ COLUMN_SPORT_MODE
			+ " INTEGER,"
			+ COLUMN_TASK_TYPE
			+ " INTEGER,"
			+ COLUMN_CHALLENGE_TYPE
			+ " INTEGER,"
			+ COLUMN_TARGET_VALUE
			+ " INTEGER,"
			+ COLUMN_SPORT_DISTANCE
			+ " INTEGER,"
			+ COLUMN_SPORT_STEPS
			+ " INTEGER,"
			+ COLUMN_SPORT_TOTAL_TIME
			+ " INTEGER,"
			+ COLUMN_SPORT_MOVE_TIME
			+ " INTEGER,"
			+ COLUMN_SPORT_FAST_SPEED
			+ " FLOAT,"
			+ COLUMN_SPORT_CALORIES
			+ " FLOAT,"
			+ COLUMN_SPORT_ALTITUDE
			+ " FLOAT,"
			+ COLUMN_SPORT_LOW_ALTITUDE
			+ " FLOAT,"
			+ COLUMN_GRADIENT
			+ " FLOAT,"
			+ COLUMN_LOW_GRADIENT
			+ " FLOAT,"
			+ COLUMN_HIGH_GRADIENT
			+ " FLOAT,"
			+ COLUMN_SPORT_HIGH_ALTITUDE
			+ " FLOAT,"
			+ COLUMN_SPORT_ACTIVITY_ID
			+ " TEXT,"
			+ COLUMN_IS_GPS
			+ " INTEGER,"
			+ COLUMN_CUSTOMER_ID
			+ " TEXT,"
			+ COLUMN_FLAG
			+ " INTEGER"
			+ ")";

	/**
	 * query the totals of the customer's records excluding the specified flag mark
	 */
	public static final String SQL_SELECT_TOTALS = "select "
			+ COLUMN_SAVE_TIME
			+ ",count("
			+ COLUMN_SAVE_TIME
			+ "),total("
			+ COLUMN_SPORT_DISTANCE
			+ "),total("
			+ COLUMN_SPORT_CALORIES
			+ ") from SportTable where "
			+ COLUMN_FLAG
			+ "!=? and "
			+ COLUMN_CUSTOMER_ID
			+ "=?;";

	/**
	 * query the totals of the customer's records excluding the specified flag mark per month
	 */
	public static final String SQL_SELECT_MONTHLY_TOTALS = "select "
			+ COLUMN_SAVE_TIME
			+ ",count("
			+ COLUMN_SAVE_TIME
			+ "),total("
			+ COLUMN_SPORT_DISTANCE
			+ "),total("
			+ COLUMN_SPORT_CALORIES
			+ ") from SportTable where "
			+ COLUMN_FLAG
			+ "!=? and "
			+ COLUMN_CUSTOMER_ID
			+ "=? group by strftime('%Y-%m',"
			+ COLUMN_SAVE_TIME
			+ ") order by " + COLUMN_SAVE_TIME + " desc;";

	/**
	 * query the record of specified id and customer
	 */
	public static final String SQL_SELECT_BY_ID_AND_CUSTOMER = "select * from SportTable where "
			+ COLUMN_ID + "=? and " + COLUMN_CUSTOMER_ID + "=?;";

	/**
	 * query the IDs of specified flag mark
	 */
	public static final String SQL_SELECT_IDS_BY_FLAG_AND_CUSTOMER = "select "
			+ COLUMN_ID + " from SportTable where " + COLUMN_FLAG
			+ "=? and " + COLUMN_CUSTOMER_ID + "=?;";

	/**
	 * query the latest record of specified customer
	 */
	public static final String SQL_SELECT_LATEST_BY_CUSTOMER = "select * from SportTable where "
			+ COLUMN_CUSTOMER_ID
			+ "=? order by "
			+ COLUMN_SAVE_TIME + " desc limit 1;";

	/**
	 * query the IDs of specified customer
	 */
	public static final String SQL_SELECT_IDS_BY_CUSTOMER = "select "
			+ COLUMN_ID + " from SportTable where " + COLUMN_CUSTOMER_ID
			+ "=?;";

	/**
	 * query the sport records of specified customer
	 */
	public static final String SQL_SELECT_BY_CUSTOMER = "select * from SportTable where "
			+ COLUMN_CUSTOMER_ID + "=?;";

	/**
	 * query the sport records excluding the specified flag mark between the time range
	 */
	public static final String SQL_SELECT_BY_FLAG_NOT_IN_TIME_RANGE = "select * from SportTable where "
			+ COLUMN_FLAG
			+ "!=? and "
			+ COLUMN_CUSTOMER_ID
			+ "=? and "
			+ COLUMN_SAVE_TIME
			+ " between ? and ? order by "
			+ COLUMN_SAVE_TIME
			+ " desc;";

	/**
	 * query the sport records of specified flag mark
	 */
	public static final String SQL_SELECT_BY_FLAG_AND_CUSTOMER = "select * from SportTable where "
			+ COLUMN_FLAG + "=? and " + COLUMN_CUSTOMER_ID + "=?;";
}
