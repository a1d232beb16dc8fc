/*
 * Gives one shared, reference-counted DAO for drink records in WaterTable of genebook.db, with
 * rows addressed by their SQLite _id. getInstance and release must be paired. The first
 * getInstance builds the instance, and the release that brings the count back to zero closes the
 * database. A later getInstance then builds a fresh one. updateList and markSynced rewrite the
 * flag column, markSynced setting 3, and getPending returns rows whose flag is 1 or 3.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdania.genebook.activity.WaterRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WaterDao extends DatabaseHelper {

	/**
	 * Replaced whenever the count rises from 0 to 1.
	 */
	private static WaterDao instance;
	/**
	 * Counts getInstance calls not yet matched by release.
	 */
	private static AtomicInteger refCount = new AtomicInteger();

	private WaterDao(Context context) {
		super(context, "genebook.db", null, 5);
	}

	/**
	 * Only the call that takes the count from 0 to 1 uses its context to build the instance. Later
	 * calls ignore their context and return the same object.
	 */
	public static WaterDao getInstance(Context context) {
		if (refCount.incrementAndGet() == 1) {
			instance = new WaterDao(context);
		}
		return instance;
	}

	//插入一条喝水记录，并返回该记录的“_id”
	public long insert2(WaterRecord record){	
		ContentValues values = new ContentValues();
		values.put("cupType", record.getCupType());
		values.put("saveTime", record.getTimeText());
		values.put("customerId", record.getCustomerId());	
		values.put("volume", record.getWaterAmount());
		values.put("flag", record.getStatus());	
		values.put("waterId", record.getCupId());
		values.put("saveTimeStamp", record.getTimeStamp());
		// SQLiteDatabase.insert does not throw on a failed insert. It returns -1 instead of the
		// new _id.
		return getWritableDatabase().insert("WaterTable", null, values);
	}
	
	/**
	 * Only the release that brings the count to zero closes the helper. Earlier releases just
	 * decrement.
	 */
	public void release() {
		int value = refCount.decrementAndGet();
		if (value == 0) {
			this.close();
		}
	}

	//删除一条喝水记录
	public void deleteById(long waterId) {
		SQLiteDatabase db = this.getWritableDatabase();		
		db.delete("WaterTable", "_id=?", new String[]{String.valueOf(waterId)});
	}
	
	//根据以“,”分隔的_id列表删除喝水记录
	public void deleteByIds(String waterIds) {
		SQLiteDatabase db = this.getWritableDatabase();		
		db.execSQL("DELETE FROM WaterTable WHERE _id in ("+waterIds+" )");
	}

	//删除指定用户和水杯的喝水记录
	public void deleteByCustomerAndWater(String customerId, String waterId) {
		SQLiteDatabase db = this.getWritableDatabase();		
		db.delete("WaterTable", "customerId=? AND waterId = ?", new String[] {customerId, waterId});
	}
	
	/**
	 * 更新本地数据表中记录的flag和waterId
	 */
	public void updateList(List<WaterRecord> records){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();
			Iterator<WaterRecord> it = records.iterator();
			while (it.hasNext()) {
				WaterRecord rec = it.next();
				// Only set fields are written: a status of -1 leaves flag as stored, and a null
				// cup id leaves waterId as stored.
				ContentValues values = new ContentValues();
				if (rec.getStatus() != -1)
					values.put("flag", rec.getStatus()); // 更新
				if (!(rec.getCupId() == null))
					values.put("waterId", rec.getCupId());
				db.update("WaterTable", values, "_id = ?",
						new String[] { String.valueOf(rec.getRowId()) });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
        } finally {
			db.endTransaction();
		}
	}

	/**
	 * Sets flag 3 on every row in a comma-separated _id list. For example, "4,7" becomes _id in
	 * (4,7 ). Those rows are then returned by getPending.
	 */
	public void markSynced(String rowIds) {
		String sql = "UPDATE WaterTable SET flag = 3 WHERE _id in (" + rowIds + " )";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql);
	}
	
	//按时间，将数据库中当天的数据返回
	public List<WaterRecord> getByDate(String customerId, String date) {
		// Compares the day part of saveTime with date, so date must be text in YYYY-MM-DD form.
		// Results are newest first by saveTimeStamp.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT * FROM WaterTable WHERE customerId = ? AND strftime('%Y-%m-%d',saveTime)=? ORDER BY saveTimeStamp DESC",
				new String[] { String.valueOf(customerId), String.valueOf(date) });

		List<WaterRecord> list =  new ArrayList<WaterRecord>();;
		// When nothing matches, the caller gets an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				WaterRecord rec = new WaterRecord();
				rec.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
				rec.setWaterAmount(cursor.getInt(cursor.getColumnIndex("volume")));
				rec.setCupType(cursor.getInt(cursor.getColumnIndex("cupType")));
				rec.setCustomerId(cursor.getString(cursor
						.getColumnIndex("customerId")));
				rec.setTimeText(cursor.getString(cursor
						.getColumnIndex("saveTime")));
				// saveTimeStamp is parsed from its string form, and a null or non-numeric value
				// makes Long.valueOf throw NumberFormatException.
				rec.setTimeStamp(Long.valueOf(cursor.getString(cursor
						.getColumnIndex("saveTimeStamp")))); 
				rec.setCupId(cursor.getString(cursor.getColumnIndex("waterId")));	
				rec.setStatus(cursor.getInt(cursor.getColumnIndex("flag")));
				list.add(rec);
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Unlike getByDate, this returns null rather than an empty list when no row matches, so
	 * callers must check for null.
	 */
	public List<WaterRecord> getPending(String customerId) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT * FROM WaterTable WHERE customerId = ? AND (flag = 1 OR flag = 3)",
				new String[] { String.valueOf(customerId) });

		List<WaterRecord> list =  null;
		if (cursor != null && cursor.getCount() > 0) {
			list = new ArrayList<WaterRecord>();
			while (cursor.moveToNext()) {
				WaterRecord rec = new WaterRecord();
				rec.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
				rec.setWaterAmount(cursor.getInt(cursor.getColumnIndex("volume")));
				rec.setCupType(cursor.getInt(cursor.getColumnIndex("cupType")));
				rec.setCustomerId(cursor.getString(cursor
						.getColumnIndex("customerId")));
				rec.setTimeText(cursor.getString(cursor
						.getColumnIndex("saveTime")));
				rec.setTimeStamp(Long.valueOf(cursor.getString(cursor
						.getColumnIndex("saveTimeStamp")))); 
				rec.setCupId(cursor.getString(cursor.getColumnIndex("waterId")));	
				rec.setStatus(cursor.getInt(cursor.getColumnIndex("flag")));
				list.add(rec);
			}
			cursor.close();
		}
		return list;
	}
}
