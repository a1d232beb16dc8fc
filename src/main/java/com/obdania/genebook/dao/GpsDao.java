/*
 * Reads and writes GPS points in GPSTable of the shared database, scoped to the current username:
 * queryGpsById returns one id's points in time order, saveGpsList inserts a batch in one
 * transaction, and updateState rewrites a point's state found by _id. readSport is the row mapper
 * the query uses.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * GPSDao, reads and writes GPS points in GPSTable
 */
public class GpsDao extends DatabaseHelper {

	public GpsDao(Context context) {
		super(context, DATABASE_NAME,null, DATABASE_VERSION);
	}

	/**
	 * Unlike DatabaseHelper's readGps, this mapper also restores _id and state, so points read
	 * here can later be passed to updateState.
	 */
	private GPS readSport(Cursor cursor) {
		GPS gps = new GPS();	
		gps.set_id(cursor.getString(cursor.getColumnIndex("_id")));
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
		gps.setState(cursor.getInt(cursor.getColumnIndex("state")));
		return gps;
	}
	
	/**
	 * getReadableDatabase opens the file, running onCreate or onUpgrade first if needed; no
	 * matching rows gives an empty list, not null.
	 */
	public List<GPS> queryGpsById(String id) {
		List<GPS> list = new ArrayList<GPS>();	
		Cursor cursor = null;
		try {
		    SQLiteDatabase database = getReadableDatabase();	   					   		    
			// Filtering on customerId keeps other users' points out, and ordering by gpsTime
			// returns them oldest first.
			String sql = "select * from GPSTable where id = ? and customerId=? order by gpsTime;";
			String[] selectionArgs = {id, BaseService.getCurrentUsername()};
		    cursor = database.rawQuery(sql, selectionArgs);			    
		    while(cursor.moveToNext()){	
		    	list.add(readSport(cursor));
		    }
		} finally{
			closeCursor(cursor);
		}
		return list;
	}
	
	/**
	 * All inserts share one transaction: if any insertOrThrow fails, setTransactionSuccessful is
	 * skipped and endTransaction in finally rolls back the whole batch before the exception
	 * propagates.
	 */
	public void saveGpsList(List<GPS> gpsList) {
		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();		
		long start = System.currentTimeMillis();
		try {
		for (int i = 0; i < gpsList.size(); i++) {
			GPS model = gpsList.get(i);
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
		} finally {
			database.endTransaction();
		}
		// Logs the elapsed milliseconds for the whole batch, measured from just after the
		// transaction began.
		Log.i("GPSDAO",System.currentTimeMillis() - start+"");
	}
	
	/**
	 * Writes only the state column; _id is a plain TEXT column with no key, so every row sharing
	 * that _id is updated, and the result is true whenever at least one row changed.
	 */
	public boolean updateState(GPS gps) {
		boolean result = false;
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", gps.getState());		
        int row = database.update("GPSTable", values, "_id = ?", 
        		new String[]{String.valueOf(gps.get_id())});
        final int NO_CHANGE = 0;//用于判断该GPS点在数据库中是否存在
        if (row != NO_CHANGE) {
        	result = true;
        }        
        return result;
	}
}
