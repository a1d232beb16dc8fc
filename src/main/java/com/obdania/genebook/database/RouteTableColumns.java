/*
 * Defines RouteTable's name, its column names and the SQL that creates, drops and queries it. A
 * row holds a route's descriptive text, a latitude/longitude bounding box, altitude and gradient
 * ranges, create and update times, a flag and the owning customer id. Of the two selects, one
 * filters by flag and customer, and callers bind the flag first. The other lists one customer's
 * rows ordered by createTime, descending. Because "select *" returns columns in the order of
 * SQL_CREATE_TABLE, adding a column anywhere but the end shifts the position of every later
 * column.
 */
package com.obdania.genebook.database;

public class RouteTableColumns {
	/**
	 * Not used by the SQL strings, which spell "RouteTable" literally, so a rename has to change
	 * both.
	 */
	public static final String TABLE_NAME = "RouteTable";

	/**
	 * row id
	 */
	public static final String COLUMN_ROW_ID = "_id";

	/*
	 * route id
	 */
	public static final String COLUMN_ID = "id";

	/*
	 * sport id
	 */
	public static final String COLUMN_SPORT_ID = "sportId";

	/*
	 * route name
	 */
	public static final String COLUMN_ROUTE_NAME = "routeName";

	/*
	 * route type
	 */
	public static final String COLUMN_ROUTE_TYPE = "routeType";

	/*
	 * description
	 */
	public static final String COLUMN_DESCRIPTION = "description";

	/*
	 * departure
	 */
	public static final String COLUMN_START_ADDRESS = "startAddress";

	/*
	 * destination
	 */
	public static final String COLUMN_END_ADDRESS = "endAddress";

	/*
	 * distance
	 */
	public static final String COLUMN_DISTANCE = "distance";

	/*
	 * total time
	 */
	public static final String COLUMN_TOTAL_TIME = "totalTime";

	/*
	 * whether to publish
	 */
	public static final String COLUMN_IS_BROADCAST = "isBroadcast";

	/*
	 * creator
	 */
	public static final String COLUMN_CREATER_ID = "createrId";

	/*
	 * min latitude
	 */
	public static final String COLUMN_MIN_LATITUDE = "minLatitude";

	/*
	 * min longitude
	 */
	public static final String COLUMN_MIN_LONGITUDE = "minLongitude";

	/*
	 * max latitude
	 */
	public static final String COLUMN_MAX_LATITUDE = "maxLatitude";

	/*
	 * max longitude
	 */
	public static final String COLUMN_MAX_LONGITUDE = "maxLongitude";

	/*
	 * altitude
	 */
	public static final String COLUMN_ALTITUDE = "altitude";

	/*
	 * min altitude
	 */
	public static final String COLUMN_MIN_ALTITUDE = "minAltitude";

	/*
	 * max altitude
	 */
	public static final String COLUMN_MAX_ALTITUDE = "maxAltitude";

	/*
	 * min gradient
	 */
	public static final String COLUMN_MIN_GRADIENT = "minGradient";

	/*
	 * max gradient
	 */
	public static final String COLUMN_MAX_GRADIENT = "maxGradient";

	/*
	 * father route id
	 */
	public static final String COLUMN_FATHER_ID = "fatherId";

	/*
	 * picture name
	 */
	public static final String COLUMN_IMAGE = "image";

	/*
	 * create time
	 */
	public static final String COLUMN_CREATE_TIME = "createTime";

	/*
	 * update time
	 */
	public static final String COLUMN_UPDATE_TIME = "updateTime";

	/**
	 * A TEXT column separate from routeName. In the create statement it comes after updateTime and
	 * before flag.
	 */
	public static final String COLUMN_NAME = "name";

	/*
	 * customer user id
	 */
	public static final String COLUMN_CUSTOMER_ID = "customerId";

	/*
	 * mark flag
	 */
	public static final String COLUMN_FLAG = "flag";

	/**
	 * Declared INTEGER in the create statement, unlike the TEXT id-like columns around it.
	 */
	public static final String COLUMN_SOURCE = "source";

	/**
	 * Stored as TEXT and placed just before customerId, which is the last column of the create
	 * statement.
	 */
	public static final String COLUMN_URL = "url";

	/**
	 * drop RouteTable
	 */
	public static final String SQL_DROP_TABLE = "drop table RouteTable;";

	/**
	 * create RouteTable
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists RouteTable("
			+ COLUMN_ROW_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_ID
			+ " TEXT,"
			+ COLUMN_SPORT_ID
			+ " TEXT,"
			+ COLUMN_ROUTE_NAME
			+ " TEXT,"
			+ COLUMN_ROUTE_TYPE
			+ " TEXT,"
			+ COLUMN_DESCRIPTION
			+ " TEXT,"
			+ COLUMN_START_ADDRESS
			+ " TEXT,"
			+ COLUMN_END_ADDRESS
			+ " TEXT,"
			+ COLUMN_DISTANCE
			+ " INTEGER,"
			+ COLUMN_TOTAL_TIME
			+ " INTEGER,"
			+ COLUMN_IS_BROADCAST
			+ " INTEGER,"
			+ COLUMN_CREATER_ID
			+ " TEXT,"
			+ COLUMN_MIN_LATITUDE
			+ " DOUBLE,"
			+ COLUMN_MIN_LONGITUDE
			+ " DOUBLE,"
			+ COLUMN_MAX_LATITUDE
			+ " DOUBLE,"
			+ COLUMN_MAX_LONGITUDE
			+ " DOUBLE,"
			+ COLUMN_ALTITUDE
			+ " DOUBLE,"
			+ COLUMN_MIN_ALTITUDE
			+ " DOUBLE,"
			+ COLUMN_MAX_ALTITUDE
			+ " DOUBLE,"
			+ COLUMN_MIN_GRADIENT
			+ " DOUBLE,"
			+ COLUMN_MAX_GRADIENT
			+ " DOUBLE,"
			+ COLUMN_FATHER_ID
			+ " TEXT,"
			+ COLUMN_IMAGE
			+ " TEXT,"
			+ COLUMN_CREATE_TIME
			+ " LONG,"
			+ COLUMN_UPDATE_TIME
			+ " LONG,"
			+ COLUMN_NAME
			+ " TEXT,"
			+ COLUMN_FLAG
			+ " INTEGER,"
			+ COLUMN_SOURCE
			+ " INTEGER,"
			+ COLUMN_URL
			+ " TEXT,"
			+ COLUMN_CUSTOMER_ID
			+ " TEXT" + ")";

	/**
	 * query the RouteTable by specified flag mark and customer
	 */
	public static final String SQL_SELECT_BY_FLAG_AND_CUSTOMER = "select * from RouteTable where "
			+ COLUMN_FLAG + "=? and "+COLUMN_CUSTOMER_ID+"=?;";

	/**
	 * query the RouteTable of specified customer
	 */
	public static final String SQL_SELECT_BY_CUSTOMER_ORDERED = "select * from RouteTable where "
			+ COLUMN_CUSTOMER_ID + "=? order by "+COLUMN_CREATE_TIME+" desc;";
}
