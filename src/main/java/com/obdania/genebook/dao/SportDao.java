/*
 * Stores and queries sport sessions as rows of SportTable in genebook.db, limited to the user
 * returned by BaseService.getCurrentUsername(). Writes go through toValues for the shared columns.
 * add and insertSports also set id, environment, activity, GPS flag, owner and start time, and
 * reads rebuild VipSport objects through readSport. The flag column drives selection:
 * getFlaggedIds picks flag=1 rows, the summaries and the date range query leave them out, and
 * updateFlag/updateFlags rewrite the flag. Deleting by id also clears the same id from GPSTable,
 * PinTable and SportRecordsTable. Most methods are synchronized on the instance, so calls through
 * one SportDao run one at a time.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pojo.MetricValue;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;

public class SportDao extends DatabaseHelper {

	/**
	 * Opens genebook.db at schema version 5 through DatabaseHelper, the same name and version that
	 * SportRecordsDao and WaterDao pass.
	 */
	public SportDao(Context context) {
		super(context, "genebook.db", null, 5);
	}

	/**
	 * Fills only the columns that the insert and update paths share. id, startTime,
	 * sportEnvironment, isGPS, sportActivityId and customerId are not set here, so updateSport
	 * leaves them as stored. Keys must match the table exactly as spelled, including
	 * sportToalTime, sportLowAltitue, lowGRAIDENT and hightGRADIENT.
	 */
	public static void toValues(ContentValues values, VipSport sport) {
		values.put("sportType", sport.getSportType());
		values.put("saveTime", sport.getSaveTime());
		values.put("address", sport.getAddress());
		values.put("sportDistance", sport.getSportDistance());
		values.put("sportSteps", sport.getSportSteps());
		values.put("sportToalTime", sport.getSportTotalTime());
		values.put("sportMoveTime", sport.getSportMoveTime());
		values.put("sportFastSpeed", sport.getSportFastSpeed());
		values.put("sportCalories", sport.getCalories());
		values.put("sportAltitude", sport.getAltitude());
		values.put("sportLowAltitue", sport.getLowAltitude());
		values.put("sportHighAltitue", sport.getHighAltitude());
		values.put("gradient", sport.getGradient());
		values.put("lowGRAIDENT", sport.getLowGradient());
		values.put("hightGRADIENT", sport.getHighGradient());
		values.put("flag", sport.getFlag());
	}

	/**
	 * Maps the cursor's current row to a VipSport. The cursor must carry every column read here,
	 * which the callers get from select *. getColumnIndex gives -1 for a missing column and the
	 * getter then fails. sportActivityId and customerId are not read back, while isGPS, startTime
	 * and sportEnvironment are, although toValues does not write them.
	 */
	public static VipSport readSport(Cursor cursor) {
		VipSport sport = new VipSport();
		sport.setId(cursor.getString(cursor.getColumnIndex("id")));
		sport.setStartTime(cursor.getString(cursor
				.getColumnIndex("startTime")));
		sport.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
		sport.setSportEnvironment(cursor.getInt(cursor
				.getColumnIndex("sportEnvironment")));
		sport.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		sport.setSportDistance(cursor.getInt(cursor
				.getColumnIndex("sportDistance")));
		sport.setSportSteps(cursor.getInt(cursor
				.getColumnIndex("sportSteps")));
		sport.setSportTotalTime(cursor.getInt(cursor
				.getColumnIndex("sportToalTime")));
		sport.setCalories(cursor.getFloat(cursor
				.getColumnIndex("sportCalories")));
		sport.setSportMoveTime(cursor.getInt(cursor
				.getColumnIndex("sportMoveTime")));
		sport.setSportType(cursor.getInt(cursor.getColumnIndex("sportType")));
		sport.setFlag((int) cursor.getInt(cursor.getColumnIndex("flag")));
		sport.setIsGps((int) cursor.getInt(cursor.getColumnIndex("isGPS")));

		sport.setSportFastSpeed(cursor.getFloat(cursor
				.getColumnIndex("sportFastSpeed")));
		sport.setGradient(cursor.getDouble(cursor
				.getColumnIndex("gradient")));
		sport.setLowGradient(cursor.getDouble(cursor
				.getColumnIndex("lowGRAIDENT")));
		sport.setHighGradient(cursor.getDouble(cursor
				.getColumnIndex("hightGRADIENT")));
		sport.setAltitude(cursor.getDouble(cursor
				.getColumnIndex("sportAltitude")));
		sport.setLowAltitude(cursor.getDouble(cursor
				.getColumnIndex("sportLowAltitue")));
		sport.setHighAltitude(cursor.getDouble(cursor
				.getColumnIndex("sportHighAltitue")));
		
		
		return sport;
	}

	/**
	 * Inserts one row stamped with the current user. An SQLException from insertOrThrow, for
	 * example on a duplicate id, is printed and logged with the sport's address, then swallowed.
	 * The caller gets a new empty VipSport, not the argument.
	 */
	public synchronized VipSport add(VipSport sport) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", sport.getId());
		
		values.put("sportEnvironment", sport.getSportEnvironment());
		values.put("sportActivityId", sport.getActivityId());
		values.put("isGPS", sport.getIsGps());
		values.put("customerId", BaseService.getCurrentUsername());
		values.put("startTime", sport.getStartTime());
		
		// Runs after the extra columns are put, so both sets end up in one ContentValues and one
		// insert.
		toValues(values, sport);
		try {
			db.insertOrThrow("SportTable", null, values);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e("SportDao", sport.getAddress());
		}

		return new VipSport();
	}

	/**
	 * Removes each id from the sport table and its three dependent tables inside one transaction,
	 * so all deletes commit together at endTransaction. The deletes match on id alone, without the
	 * customer filter.
	 */
	public synchronized void deleteSports(List<String> sportIds) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		for (int i = 0; i < sportIds.size(); i++) {
			String sportId = sportIds.get(i);
			db.delete("SportTable", "id = ?", new String[] { sportId });
			db.delete("GPSTable", "id = ?", new String[] { sportId });
			db.delete("PinTable", "id = ?", new String[] { sportId });
			db.delete("SportRecordsTable", "id = ?", new String[] { sportId });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Builds the same row layout as add for each sport inside one transaction. A failing insert is
	 * caught and logged, so the loop continues and the remaining rows still commit.
	 */
	public synchronized void insertSports(List<VipSport> sportList) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		for (int i = 0; i < sportList.size(); i++) {
			VipSport sport = sportList.get(i);
			ContentValues values = new ContentValues();
			values.put("id", sport.getId());
			values.put("sportEnvironment",
					sport.getSportEnvironment());
			values.put("sportActivityId", sport.getActivityId());
			values.put("isGPS", sport.getIsGps());
			values.put("customerId",
					BaseService.getCurrentUsername());
			values.put("startTime", sport.getStartTime());
			toValues(values, sport);
			try {
				db.insertOrThrow("SportTable", null, values);
			} catch (SQLException e) {
				e.printStackTrace();
				Log.e("SportDao", sport.getAddress());
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Returns the rows with this id owned by the current user: usually zero or one, though a list
	 * also covers duplicates.
	 */
	public List<VipSport> getSportsById(String sportId) {
		List<VipSport> list = new ArrayList<VipSport>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(
					"select * from SportTable where id=? and customerId=?;",
					new String[] { sportId, BaseService.getCurrentUsername() });

			while (cursor.moveToNext()) {
				list.add(readSport(cursor));
			}
		} finally {
			// Runs even when the query throws, at which point cursor may still be null.
			closeCursor(cursor);
		}

		return list;
	}

	/**
	 * Joins the current user's sport ids with commas. For example, rows a and b build "a,b," which
	 * is then trimmed to "a,b". No rows gives "".
	 */
	public synchronized String getAllSportIds() {
		String ids = "";
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db
					.rawQuery(
							"select id from SportTable where customerId=?;",
							new String[] {
									BaseService.getCurrentUsername() });
			while (cursor.moveToNext()) {
				ids += cursor.getString(0) + ",";
			}
		} finally {
			closeCursor(cursor);
		}

		// lastIndexOf on "" returns -1 and substring(0, -1) would throw, so the trim only happens
		// when something was appended.
		if (ids.length() != 0)
			ids = ids.substring(0, ids.lastIndexOf(","));

		return ids;
	}

	/**
	 * Returns every sport of the current user whose flag equals the given value, in table order.
	 * The int is bound as its decimal string, so 2 is sent as "2".
	 */
	public synchronized List<VipSport> getSportsByFlag(int flag) {
		List<VipSport> list = new ArrayList<VipSport>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			
			cursor = db
					.rawQuery(
							"select * from SportTable where flag=? and customerId=?;",
							new String[] { flag + "",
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
	 * Same joining and trimming as getAllSportIds, but only for the current user's rows with flag
	 * 1.
	 */
	public synchronized String getFlaggedIds() {
		String ids = "";
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db
					.rawQuery(
							"select id from SportTable where flag=? and customerId=?;",
							new String[] { "1",
									BaseService.getCurrentUsername() });
			while (cursor.moveToNext()) {
				ids += cursor.getString(0) + ",";
			}
		} finally {
			closeCursor(cursor);
		}

		if (ids.length() != 0)
			ids = ids.substring(0, ids.lastIndexOf(","));

		return ids;
	}

	/**
	 * Writes the same flag to every id in one transaction. Ids that match no row change nothing
	 * and are not reported. Matching uses id only, not customerId.
	 */
	public synchronized void updateFlags(List<String> sportIds, int newFlag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		for (int i = 0; i < sportIds.size(); i++) {
			String sportId = sportIds.get(i);
			ContentValues values = new ContentValues();
			values.put("flag", newFlag);
			db.update("SportTable", values, "id = ?", new String[] { sportId });
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Single-row form of updateFlags with no explicit transaction.
	 */
	public synchronized void updateFlag(String sportId, int newFlag) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("flag", newFlag);
		db.update("SportTable", values, "id = ?", new String[] { sportId });
	}

	/**
	 * Deletes one sport and its rows in the three dependent tables as four separate statements,
	 * then prints each deleted-row count to standard output. Unlike deleteSports, it is neither
	 * synchronized nor wrapped in a transaction.
	 */
	public void deleteSport(String sportId) {

		SQLiteDatabase db = this.getWritableDatabase();

		int sportcount = db.delete("SportTable", "id = ?",
				new String[] { sportId });
		int gpscount = db.delete("GPSTable", "id = ?", new String[] { sportId });
		int pincount = db.delete("PinTable", "id = ?", new String[] { sportId });
		int recordcount = db.delete("SportRecordsTable", "id = ?",
				new String[] { sportId });
		System.out.println(sportcount);
		System.out.println(gpscount);
		System.out.println(pincount);
		System.out.println(recordcount);

	}

	/**
	 * Rewrites the toValues columns of the row whose id matches, then returns the same object it
	 * was given. getId() must be non-null, because toString() is called on it.
	 */
	public synchronized VipSport updateSport(VipSport sport) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		toValues(values, sport);
		db.update("SportTable", values, "id = ?", new String[] { sport.getId()
				.toString() });

		return sport;
	}

	/**
	 * Returns all of the current user's sports regardless of flag, in table order.
	 */
	public synchronized List<VipSport> getAllSports() {
		List<VipSport> list = new ArrayList<VipSport>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery("select * from SportTable where customerId=?;",
					new String[] { BaseService.getCurrentUsername() });

			while (cursor.moveToNext()) {
				list.add(readSport(cursor));
			}
		} finally {
			closeCursor(cursor);
		}

		return list;
	}

	
	/**
	 * Aggregates without group by, so the query yields exactly one row even when nothing matches:
	 * count is 0, and total() gives 0.0 rather than NULL. saveTime is a bare column, so the label
	 * comes from one of the matching rows, or is null when none match. The distance total is read
	 * with getInt, which drops any fraction, while calories stay a float.
	 */
	public List<MetricValue> getSummaries() {
		List<MetricValue> list = new ArrayList<MetricValue>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db
					.rawQuery(
							"select saveTime,count(saveTime),total(sportDistance),total(sportCalories) from SportTable where flag!=? and customerId=?;",
							new String[] { "1",
									BaseService.getCurrentUsername() });

			while (cursor.moveToNext()) {
				MetricValue value = new MetricValue();
				value.setLabel(cursor.getString(0));
				value.setCount(cursor.getInt(1));
				value.setTotal(cursor.getInt(2));
				value.setValue(cursor.getFloat(3));
				list.add(value);
			}
		} finally {
			closeCursor(cursor);
		}

		return list;
	}

	/**
	 * Groups the current user's non-flag-1 sports by the year and month of saveTime, so saveTime
	 * must be text that strftime can parse. Values it cannot parse give NULL and fall into a
	 * single group. Each row's label is a saveTime taken from its group, and groups are ordered by
	 * that value, newest first.
	 */
	public synchronized List<MetricValue> getMonthlySummaries() {
		List<MetricValue> list = new ArrayList<MetricValue>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db
					.rawQuery(
							"select saveTime,count(saveTime),total(sportDistance),total(sportCalories) from SportTable where flag!=? and customerId=? group by strftime('%Y-%m',saveTime) order by saveTime desc;",
							new String[] { "1",
									BaseService.getCurrentUsername() });

			while (cursor.moveToNext()) {
				MetricValue value = new MetricValue();
				value.setLabel(cursor.getString(0));
				value.setCount(cursor.getInt(1));
				value.setTotal(cursor.getInt(2));
				value.setValue(cursor.getFloat(3));
				list.add(value);
			}
		} finally {
			closeCursor(cursor);
		}

		return list;
	}

	/**
	 * Sorts by saveTime descending with limit 1, so the list holds at most one sport: the current
	 * user's latest.
	 */
	public synchronized List<VipSport> getLatestSports() {
		List<VipSport> list = new ArrayList<VipSport>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db
					.rawQuery(
							"select * from SportTable where customerId=? order by saveTime desc limit 1;",
							new String[] { BaseService.getCurrentUsername() });

			while (cursor.moveToNext()) {
				list.add(readSport(cursor));
			}
		} finally {
			closeCursor(cursor);
		}

		return list;
	}

	/**
	 * Both bounds are inclusive, as SQL between is, and are compared with saveTime as stored.
	 * Results exclude flag 1 and come back newest first.
	 */
	public List<VipSport> getSportsBetween(String startDate, String endDate) {
		List<VipSport> list = new ArrayList<VipSport>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db
					.rawQuery(
							"select * from SportTable where flag!=? and customerId=? and saveTime between ? and ? order by saveTime desc;",
							new String[] { "1",
									BaseService.getCurrentUsername(), startDate,
									endDate });
			while (cursor.moveToNext()) {
				list.add(readSport(cursor));
			}
		} finally {
			closeCursor(cursor);
		}

		return list;
	}
}
