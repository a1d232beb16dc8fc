/*
 * Keeps the track points of each sport in SportRecordsTable of genebook.db, keyed by the sport's
 * id, so every point of one sport shares that id. add and insertRecords write the same column
 * mapping that readSport reads back, so a record round-trips unchanged: getSportEnvironment goes
 * to distance, getSportType to totalTime and getSportCount to time. Reads are limited to the
 * current user, while deletes match on id only.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;

public class SportRecordsDao extends DatabaseHelper {

	/**
	 * Uses the same database name and schema version as the other DAOs.
	 */
	public SportRecordsDao(Context context) {
		super(context, "genebook.db", null, 5);
	}

	/**
	 * Returns every point of one sport owned by the current user, in table order. An unknown id
	 * gives an empty list.
	 */
	public List<SportRecord> getRecordsById(String sportId) {
		List<SportRecord> list = new ArrayList<SportRecord>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db
					.rawQuery(
							"select * from SportRecordsTable where id = ? and customerId=?;",
							new String[] { sportId,
									BaseService.getCurrentUsername() });
			while (cursor.moveToNext()) {
				list.add(readSport(cursor));
			}
		} finally {
			closeCursor(cursor);
		}

		return list;
	}

	/**
	 * Removes every point stored under this sport id, whoever owns it. A null id makes the call do
	 * nothing.
	 */
	public void deleteRecord(SportRecord sport) {
		if (sport.getId() != null) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("SportRecordsTable", "id = ?",
					new String[] { sport.getId().toString() });
		}
	}

	/**
	 * Inserts one point. Unlike SportDao.add, an SQLException from insertOrThrow is not caught and
	 * reaches the caller. The returned SportRecord is a new empty object.
	 */
	public SportRecord add(SportRecord record) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", record.getId());
		values.put("distance", record.getSportEnvironment());
		values.put("totalTime", record.getSportType());
		values.put("time", record.getSportCount());
		values.put("speed", record.getSpeed());
		values.put("latitude", record.getLatitude());
		values.put("longitude", record.getLongitude());
		values.put("gpsTime", record.getTime());
		values.put("customerId", BaseService.getCurrentUsername());
		
		
		db.insertOrThrow("SportRecordsTable", null, values);
		return new SportRecord();
	}

	/**
	 * Inserts all points in one transaction. Any insert failure throws before
	 * setTransactionSuccessful, so nothing is committed, and endTransaction still runs. The
	 * elapsed time in ms is logged.
	 */
	public void insertRecords(List<SportRecord> records) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// The clock starts after beginTransaction, so the logged figure covers the inserts and the
		// commit inside endTransaction.
		long t1 = System.currentTimeMillis();
		try {
		for (int i = 0; i < records.size(); i++) {
			SportRecord record = records.get(i);
			ContentValues values = new ContentValues();
			values.put("id", record.getId());
			values.put("distance", record.getSportEnvironment());
			values.put("totalTime", record.getSportType());
			values.put("time", record.getSportCount());
			values.put("speed", record.getSpeed());
			values.put("latitude", record.getLatitude());
			values.put("longitude", record.getLongitude());
			values.put("gpsTime", record.getTime());
			// Read for each row, so every row takes whichever user is current when that row is
			// built.
			values.put("customerId", BaseService.getCurrentUsername());

			db.insertOrThrow("SportRecordsTable", null, values);
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		long t2 = System.currentTimeMillis();
		Log.i("SportRecordsDAO", (t2 - t1) + "");
	}

	/**
	 * Exact inverse of the mapping in add and insertRecords. The cursor must hold all these
	 * columns, as select * provides.
	 */
	private SportRecord readSport(Cursor cursor) {
		SportRecord sport = new SportRecord();
		sport.setId(cursor.getString(cursor.getColumnIndex("id")));
		sport.setSportCount(cursor.getInt(cursor.getColumnIndex("time")));
		sport.setSportType(cursor.getInt(cursor.getColumnIndex("totalTime")));
		sport.setSportEnvironment(cursor.getInt(cursor
				.getColumnIndex("distance")));
		sport.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		sport.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
		sport.setTime(cursor.getInt(cursor.getColumnIndex("gpsTime")));
		sport.setSpeed(cursor.getFloat(cursor.getColumnIndex("speed")));
		return sport;
	}
}
