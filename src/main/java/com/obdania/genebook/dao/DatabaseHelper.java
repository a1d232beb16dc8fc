/*
 * Base class that the DAOs extend so they open genebook.db at schema version 5. onCreate builds
 * the seven tables of the current schema in one go, while onUpgrade walks an older database
 * forward step by step, rebuilding tables whose layout changed. For tables rebuilt with data, it
 * first loads the current user's rows through the private load and read helpers, drops and
 * recreates the table, then reinserts them through the save helpers, so each load must run before
 * its drop.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Passed by subclasses to SQLiteOpenHelper; when an existing file has a lower version,
	 * onUpgrade runs with it as oldVersion, so raising this number needs a matching if (oldVersion
	 * < n) block there.
	 */
	public final static int DATABASE_VERSION=5;
	private Context context;
	/**
	 * One file name for every subclass that passes it, such as GpsDao, so those DAOs read and
	 * write the same tables.
	 */
	public final static String DATABASE_NAME="genebook.db";
	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context=context;
		System.out.println("Dao Helper");
	}

	/**
	 * Runs only when the database file is new and builds the final schema directly, so none of the
	 * onUpgrade steps run on a fresh install; a column added there must also be added here.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {
		System.out.println("Dao Helper onCreate");
		
		sqliteDatabase
		.execSQL("create table if not exists SportTable(id TEXT PRIMARY KEY,"
						+ "startTime TEXT,saveTime TEXT,address TEXT,"
						+ "sportType INTEGER," + "sportEnvironment INTEGER,"
						+ "sportMode INTEGER," + "taskType INTEGER,"
						+ "challengeType INTEGER,"	+ "targetValue INTEGER,"
						+ "sportDistance INTEGER," + "sportSteps INTEGER,"
						+ "sportToalTime INTEGER,"
						+ "sportMoveTime INTEGER,"+ "sportFastSpeed FLOAT,"
						+ "sportCalories FLOAT," + "sportAltitude FLOAT,"
						+ "sportLowAltitue FLOAT," + "gradient FLOAT,"
						+ "lowGRAIDENT FLOAT," + "hightGRADIENT FLOAT,"
						+ "sportHighAltitue FLOAT,"	+ "sportActivityId TEXT,"
						+ "isGPS INTEGER," + "customerId TEXT,"+ "flag INTEGER)");
		//gps表
		sqliteDatabase
		.execSQL("create table if not exists GPSTable(_id TEXT,id TEXT,customerId TEXT,speed FLOAT,"
						+ "pointSpeed FLOAT,distance FLOAT,"
						+ "gpsTime LONG," + "isGPS INTEGER,"
						+ "accuracy INTEGER," + "altitude TEXT,"
						+ "latitude FLOAT,"	+ "longitude FLOAT,"
						+ "state INTEGER)");
		//pin表
		sqliteDatabase
		.execSQL("create table if not exists PinTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,customerId TEXT,name TEXT,"
						+ "state TEXT,path TEXT,pathUrl TEXT,gpsTime LONG,"
						+ "latitude FLOAT," + "longitude FLOAT,"
						+ "flag INTEGER)");
		//运动记录表
		sqliteDatabase
		.execSQL("create table if not exists SportRecordsTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,distance INTEGER,time INTEGER,totalTime INTEGER,gpsTime LONG,latitude "
						+ "DOUBLE," + "longitude DOUBLE,customerId TEXT,speed FLOAT)");
		//路线表
		sqliteDatabase.execSQL("create table if not exists RouteTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,sportId TEXT,"
							   + "routeName TEXT," + "routeType TEXT," + "description TEXT," + "startAddress TEXT," + "endAddress TEXT,"
							   + "distance INTEGER," + "totalTime INTEGER,"	+ "isBroadcast INTEGER,"	+ "createrId TEXT,"
							   + "minLatitude DOUBLE," + "minLongitude DOUBLE," + "maxLatitude DOUBLE," + "maxLongitude DOUBLE,"
							   + "altitude DOUBLE,"	+ "minAltitude DOUBLE," + "maxAltitude DOUBLE," + "minGradient DOUBLE,"
							   + "maxGradient DOUBLE," + "fatherId TEXT," + "image TEXT," + "createTime LONG,"
							   + "updateTime LONG," + "name TEXT," + "flag INTEGER," + "source INTEGER,"	+ "url TEXT,"+"customerId TEXT)");
		//路线点表
		sqliteDatabase.execSQL("create table if not exists RoutePlanPointTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, routeId long,"
				   			   + "latitude DOUBLE,"	+ "longitude DOUBLE,"+ "gpsTime LONG,"+"customerId TEXT)");
		//饮水表
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS WaterTable(_id INTEGER PRIMARY KEY AUTOINCREMENT,saveTime TEXT,customerId TEXT,waterId TEXT,"
				   			   + "cupType INTEGER,volume INTEGER," + "saveTimeStamp TEXT," + "flag INTEGER)"); 
	}

	/**
	 * The blocks are separate ifs, not else-ifs, so they run cumulatively in order: a database at
	 * version 1 goes through all four, one at version 3 only through the <4 and <5 blocks.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion,
			int newVersion) {
		// Rebuilds SportTable; only rows whose customerId equals the current username are read
		// back before the drop, so those are the rows that reappear afterwards.
		if (oldVersion<2) {
     		List<VipSport> vipSports=loadSports(sqliteDatabase);
			// Plain drop with no IF EXISTS, so this step requires SportTable to exist already; if
			// it does not, execSQL throws and the upgrade stops.
			sqliteDatabase.execSQL("drop table SportTable;");
			sqliteDatabase
			.execSQL("create table if not exists SportTable(id TEXT PRIMARY KEY,"
					+ "startTime TEXT,saveTime TEXT,address TEXT,"
					+ "sportType INTEGER," + "sportEnvironment INTEGER,"
					+ "sportMode INTEGER," + "taskType INTEGER,"
					+ "challengeType INTEGER,"	+ "targetValue INTEGER,"
					+ "sportDistance INTEGER," + "sportSteps INTEGER,"
					+ "sportToalTime INTEGER,"
					+ "sportMoveTime INTEGER,"
					+ "sportFastSpeed FLOAT,"
					+ "sportCalories FLOAT," + "sportAltitude FLOAT,"
					+ "sportLowAltitue FLOAT," + "gradient FLOAT,"
					+ "lowGRAIDENT FLOAT," + "hightGRADIENT FLOAT,"
					+ "sportHighAltitue FLOAT,"	+ "sportActivityId TEXT,"
					+ "isGPS INTEGER,"	+ "customerId TEXT,"+ "flag INTEGER)");
			// saveSports inserts with insertOrThrow, so a duplicate id in the loaded list hits the
			// PRIMARY KEY and throws.
			saveSports(sqliteDatabase, vipSports);
		}
		
		// Same load, drop, recreate and reinsert sequence for GPSTable, again limited to the
		// current user's points.
		if (oldVersion<3) {
     		List<GPS> gpsList=loadGpsPoints(sqliteDatabase);
			sqliteDatabase.execSQL("drop table GPSTable;");
			sqliteDatabase
			.execSQL("create table if not exists GPSTable(_id TEXT,id TEXT,customerId TEXT,speed FLOAT,"
					+ "pointSpeed FLOAT,distance FLOAT,"
					+ "gpsTime LONG," + "isGPS INTEGER,"
					+ "accuracy INTEGER," + "altitude TEXT,"
					+ "latitude FLOAT,"	+ "longitude FLOAT,"
					+ "state INTEGER)");
			saveGpsPoints(sqliteDatabase, gpsList);
		}
		
		// Besides rebuilding PinTable, version 4 introduces RouteTable, RoutePlanPointTable and
		// WaterTable; IF NOT EXISTS lets these statements run even if a table is already present.
		if (oldVersion<4) {
			List<Pin> pins=loadPins(sqliteDatabase);
			sqliteDatabase.execSQL("drop table PinTable;");
			sqliteDatabase
			.execSQL("create table if not exists PinTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,customerId TEXT,name TEXT,"
					+ "state TEXT,path TEXT,pathUrl TEXT,gpsTime LONG,"
					+ "latitude FLOAT," + "longitude FLOAT,"
					+ "flag INTEGER)");
			// savePins writes neither pathUrl nor flag, so those columns come back NULL for every
			// carried-over pin.
			savePins(sqliteDatabase, pins);
			
			sqliteDatabase.execSQL("create table if not exists RouteTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,sportId TEXT,"
					   			   + "routeName TEXT," + "routeType TEXT," + "description TEXT," + "startAddress TEXT," + "endAddress TEXT,"
					   			   + "distance INTEGER," + "totalTime INTEGER,"	+ "isBroadcast INTEGER,"	+ "createrId TEXT,"
					   			   + "minLatitude DOUBLE," + "minLongitude DOUBLE," + "maxLatitude DOUBLE," + "maxLongitude DOUBLE,"
					   			   + "altitude DOUBLE,"	+ "minAltitude DOUBLE," + "maxAltitude DOUBLE," + "minGradient DOUBLE,"
					   			   + "maxGradient DOUBLE," + "fatherId TEXT," + "image TEXT," + "createTime LONG,"
					   			   + "updateTime LONG," + "name TEXT," + "flag INTEGER," + "source INTEGER,"	+ "url TEXT,"+"customerId TEXT)");
			sqliteDatabase.execSQL("create table if not exists RoutePlanPointTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, routeId long,"
					   			   + "latitude DOUBLE,"	+ "longitude DOUBLE,"+ "gpsTime LONG,"+"customerId TEXT)");
			sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS WaterTable(_id INTEGER PRIMARY KEY AUTOINCREMENT,saveTime TEXT,customerId TEXT,waterId TEXT,"
					   			   + "cupType INTEGER,volume INTEGER," + "saveTimeStamp TEXT," + "flag INTEGER)"); 
		}
		
		// RoutePlanPointTable is dropped and recreated with no copy, so its rows are discarded; a
		// database coming from version 3 or lower creates it in the <4 block and then immediately
		// drops and recreates it here.
		if (oldVersion<5) {
			sqliteDatabase.execSQL("drop table RoutePlanPointTable;");
			sqliteDatabase.execSQL("create table if not exists RoutePlanPointTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, routeId long,"
		   			   + "latitude DOUBLE,"	+ "longitude DOUBLE,"+ "gpsTime LONG,"+"customerId TEXT)");
		}
	}
	
	/**
	 * Collects every SportTable row for the current username; closeCursor in finally runs even if
	 * the query or a read throws, and an empty table yields an empty list.
	 */
	private List<VipSport> loadSports(SQLiteDatabase database) {
		List<VipSport> list = new ArrayList<VipSport>();
		Cursor cursor = null;
		try {		
			String sql = "select * from SportTable where customerId=?;";
			// Passed as a bound argument, so the username is never spliced into the SQL text.
			String[] selectionArgs = {BaseService.getCurrentUsername()};
		    cursor = database.rawQuery(sql, selectionArgs);		 
		    while(cursor.moveToNext()){	
		    	list.add(readSport(cursor));
		    }			
		}finally{
			closeCursor(cursor);
		}
		
		return list;
	}
	
	/**
	 * Maps one row by column name, so names must match the schema spelling exactly; getColumnIndex
	 * returns -1 for an unknown name and the getter then fails. Columns such as sportEnvironment
	 * and sportActivityId are not read.
	 */
	private VipSport readSport(Cursor cursor) {
		VipSport vipSport = new VipSport();	
		vipSport.setId(cursor.getString(cursor.getColumnIndex("id")));
		vipSport.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
		// saveTime is copied from startTime instead of being read from the saveTime column.
		vipSport.setSaveTime(vipSport.getStartTime());
		vipSport.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		vipSport.setSportDistance(cursor.getInt(cursor.getColumnIndex("sportDistance")));
		vipSport.setSportTotalTime(cursor.getInt(cursor.getColumnIndex("sportToalTime")));
		
		vipSport.setCalories(cursor.getFloat(cursor.getColumnIndex("sportCalories")));
		vipSport.setSportMoveTime(cursor.getInt(cursor.getColumnIndex("sportMoveTime")));
		vipSport.setSportType(cursor.getInt(cursor.getColumnIndex("sportType")));
		vipSport.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
		vipSport.setIsGps(cursor.getInt(cursor.getColumnIndex("isGPS")));
		
		vipSport.setSportFastSpeed(cursor.getFloat(cursor.getColumnIndex("sportFastSpeed")));
		vipSport.setGradient(cursor.getDouble(cursor.getColumnIndex("gradient")));
		vipSport.setLowGradient(cursor.getDouble(cursor.getColumnIndex("lowGRAIDENT")));
		vipSport.setHighGradient(cursor.getDouble(cursor.getColumnIndex("hightGRADIENT")));
		vipSport.setAltitude(cursor.getDouble(cursor.getColumnIndex("sportAltitude")));
		vipSport.setLowAltitude(cursor.getDouble(cursor.getColumnIndex("sportLowAltitue")));
		vipSport.setHighAltitude(cursor.getDouble(cursor.getColumnIndex("sportHighAltitue")));
		
		return vipSport;
	}
	
	/**
	 * The null check covers the case where rawQuery throws before any cursor is assigned;
	 * protected so subclasses such as GpsDao can share it.
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {					
			cursor.close();
		}
	}
	
	/**
	 * Inserts the whole list inside one transaction, stamping each row with the current username;
	 * an empty list just opens and commits an empty transaction.
	 */
	private void saveSports(SQLiteDatabase database, List<VipSport> vipSports) {
		database.beginTransaction();
		for (int i = 0; i < vipSports.size(); i++) {
			VipSport model = vipSports.get(i);
			ContentValues values = new ContentValues();
			values.put("id", model.getId());
			values.put("sportEnvironment", model.getSportEnvironment());
			values.put("sportActivityId", model.getActivityId());
			values.put("isGPS", model.getIsGps());
			values.put("customerId",  BaseService.getCurrentUsername());
			values.put("startTime",  model.getStartTime());
			// The same ContentValues then go to SportDao.toValues before the insert, after the
			// keys set above.
			SportDao.toValues(values, model);
			database.insertOrThrow("SportTable", null, values);
		}
		
		database.setTransactionSuccessful();
		database.endTransaction();		
	}
	
	/**
	 * Same pattern as loadSports, for GPSTable rows of the current username.
	 */
	private List<GPS> loadGpsPoints(SQLiteDatabase database) {
		List<GPS> list = new ArrayList<GPS>();
		Cursor cursor = null;
		try {		
			String sql = "select * from GPSTable where customerId=?;";
			String[] selectionArgs = {BaseService.getCurrentUsername()};
		    cursor = database.rawQuery(sql, selectionArgs);		 
		    while(cursor.moveToNext()){	
		    	list.add(readGps(cursor));
		    }			
		}finally{
			closeCursor(cursor);
		}		
		return list;
	}
	
	/**
	 * Unlike GpsDao's reader, this one sets neither _id nor state, so saveGpsPoints writes
	 * whatever the GPS object holds for them when unset.
	 */
	private GPS readGps(Cursor cursor) {
		GPS gps = new GPS();	
		gps.setId(cursor.getString(cursor.getColumnIndex("id")));
		gps.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		gps.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
		gps.setAltitude(cursor.getDouble(cursor.getColumnIndex("altitude")));
		gps.setSpeed(cursor.getFloat(cursor.getColumnIndex("speed")));
		
		gps.setPointSpeed(cursor.getFloat(cursor.getColumnIndex("pointSpeed")));
		gps.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
		gps.setIsGPS(cursor.getInt(cursor.getColumnIndex("isGPS")));
		gps.setTime(cursor.getLong(cursor.getColumnIndex("gpsTime")));
		gps.setAccuracy(cursor.getInt(cursor.getColumnIndex("accuracy")));
		
		return gps;
	}
	
	/**
	 * Reinserts the loaded points in one transaction; customerId always comes from the current
	 * username, not from the point.
	 */
	private void saveGpsPoints(SQLiteDatabase database, List<GPS> gpsPoints) {
		database.beginTransaction();
		for (int i = 0; i < gpsPoints.size(); i++) {
			GPS model = gpsPoints.get(i);
			ContentValues values = new ContentValues();
			values.put("_id", model.get_id());
			values.put("id", model.getId());
			
			values.put("altitude", model.getAltitude());
			values.put("latitude", model.getLatitude());
			values.put("longitude", model.getLongitude());
			values.put("speed", model.getSpeed());
			
			values.put("pointSpeed", model.getPointSpeed());
			values.put("distance", model.getDistance());
			values.put("isGPS", model.getIsGPS());
			values.put("accuracy", model.getAccuracy());
			
			values.put("gpsTime", model.getTime());
			values.put("state", model.getState());
			values.put("customerId",  BaseService.getCurrentUsername());
			database.insertOrThrow("GPSTable", null, values);
		}
		
		database.setTransactionSuccessful();
		database.endTransaction();		
	}
	
	/**
	 * Public, unlike the other save helpers, but takes the database explicitly and runs its own
	 * transaction around all inserts.
	 */
	public void savePins(SQLiteDatabase database, List<Pin> pinList) {
		database.beginTransaction();
		for (int i = 0; i < pinList.size(); i++) {
			Pin model = pinList.get(i);
			ContentValues values = new ContentValues();
			values.put("id", model.getId());
			
			values.put("name", model.getName());
			values.put("state", model.getState());
			values.put("path", model.getPathStr());
			values.put("latitude", model.getLatitude());
			values.put("longitude", model.getLongitude());
			
			values.put("gpsTime", model.getGpsTime());
			values.put("customerId",  BaseService.getCurrentUsername());
			database.insertOrThrow("PinTable", null, values);
		}
		
		database.setTransactionSuccessful();
		database.endTransaction();		
	}
	
	/**
	 * Reads the current user's PinTable rows; like the other loaders, it closes the cursor in
	 * finally.
	 */
	private List<Pin> loadPins(SQLiteDatabase database) {
		List<Pin> list = new ArrayList<Pin>();
		Cursor cursor = null;
		try {		
			String sql = "select * from PinTable where customerId=?;";
			String[] selectionArgs = {BaseService.getCurrentUsername()};
		    cursor = database.rawQuery(sql, selectionArgs);		 
		    while(cursor.moveToNext()){	
		    	list.add(readPin(cursor));
		    }			
		}finally{
			closeCursor(cursor);
		}		
		return list;
	}
	
	/**
	 * Reads id, name, state, path, coordinates and gpsTime; pathUrl and flag are not read.
	 */
	private Pin readPin(Cursor cursor) {
		Pin pin = new Pin();	
		pin.setId(cursor.getString(cursor.getColumnIndex("id")));
		pin.setName(cursor.getString(cursor.getColumnIndex("name")));
		pin.setState(cursor.getString(cursor.getColumnIndex("state")));
		pin.setPath(cursor.getString(cursor.getColumnIndex("path")));

		pin.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		pin.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
		pin.setGpsTime(cursor.getLong(cursor.getColumnIndex("gpsTime")));
		
		return pin;
	}
}
