/*
 * Stores and reads Pin records in PinTable of the genebook.db database, version 5, through
 * DatabaseHelper. The add and insertAll methods insert rows and copy each new row key into the
 * pin's _id. The update and deleteById methods then find the row by that _id. Inserts stamp
 * customerId with BaseService.getCurrentUsername(), and both finders filter on the same value, so
 * they see only rows stored under the current user.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdania.genebook.model.Pin;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;

public class PinDao extends DatabaseHelper {

    public PinDao(Context context) {
        super(context, "genebook.db", null, 5);
    }

    /**
     * Builds one Pin from the cursor's current row by column name. The customerId column is not
     * read back, and the pathUrl string goes into setPinUploadList.
     */
    private Pin readSport(Cursor cursor) {
        Pin pin = new Pin();
        pin.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
        pin.setId(cursor.getString(cursor.getColumnIndex("id")));
        pin.setName(cursor.getString(cursor.getColumnIndex("name")));
        pin.setState(cursor.getString(cursor.getColumnIndex("state")));
        pin.setPath(cursor.getString(cursor.getColumnIndex("path")));
        pin.setPinUploadList(cursor.getString(cursor.getColumnIndex("pathUrl")));
        pin.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        pin.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        pin.setGpsTime(cursor.getLong(cursor.getColumnIndex("gpsTime")));
        pin.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
        return pin;
    }

    /**
     * Changes only name, state, path, flag and pathUrl in the row whose _id matches; id, position
     * and gpsTime stay as stored. The changed-row count is not checked, so a pin whose _id matches
     * no row returns with no error.
     */
    public synchronized Pin update(Pin pin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", pin.getName());
        values.put("state", pin.getState());
        values.put("path", pin.getPathStr());
        values.put("flag", pin.getFlag());
        values.put("pathUrl", pin.getPinUploadListString());
        db.update("PinTable", values, "_id = ?",
                new String[]{pin.get_id() + ""});
        return pin;
    }

    /**
     * Returns each row with this flag for the current user, or an empty list if none match. The
     * finally block hands the cursor to closeCursor even when reading a row throws.
     */
    public List<Pin> findByFlag(int type) {
        List<Pin> items = new ArrayList<Pin>();
        Cursor cursor = null;
        try {
            cursor = this
                    .getReadableDatabase()
                    .rawQuery(
                            "select * from PinTable where flag = ? and customerId=?;",
                            new String[]{type + "",
                                    BaseService.getCurrentUsername()});
            while (cursor.moveToNext()) {
                Pin report = readSport(cursor);
                items.add(report);
            }
        } finally {
            closeCursor(cursor);
        }
        return items;
    }

    /**
     * Matches the id column, not the local _id key, and returns a list because the query does not
     * limit it to one row.
     */
    public synchronized List<Pin> findById(String pinId) {
        List<Pin> items = new ArrayList<Pin>();
        Cursor cursor = null;
        try {
            cursor = this
                    .getReadableDatabase()
                    .rawQuery(
                            "select * from PinTable where id = ? and customerId=?;",
                            new String[]{pinId,
                                    BaseService.getCurrentUsername()});
            while (cursor.moveToNext()) {
                Pin report = readSport(cursor);
                items.add(report);
            }
        } finally {
            closeCursor(cursor);
        }
        return items;
    }

    /**
     * Removes by _id alone, with no customerId condition. The logged num is the number of deleted
     * rows, 0 when none matched.
     */
    public void deleteById(long _id) {
        int num = this.getWritableDatabase().delete("PinTable", "_id = ?",
                new String[]{_id + ""});
        Log.e("PinDAO", "delete num==" + num + ","+_id);
    }

    public void insertAll(List<Pin> pins) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Start time for the elapsed milliseconds logged after the transaction ends.
        long start = System.currentTimeMillis();
        try {
        for (int i = 0; i < pins.size(); i++) {
            Pin pin = pins.get(i);
            ContentValues values = new ContentValues();
            // Unlike add, this puts pathUrl but no flag.
            values.put("id", pin.getId());
            values.put("name", pin.getName());
            values.put("state", pin.getState());
            values.put("path", pin.getPathStr());
            values.put("pathUrl", pin.getPinUploadListString());
            values.put("latitude", pin.getLatitude());
            values.put("longitude", pin.getLongitude());
            values.put("gpsTime", pin.getGpsTime());
            values.put("customerId", BaseService.getCurrentUsername());
            // insertOrThrow throws on a constraint failure; setTransactionSuccessful is then
            // skipped and endTransaction rolls the batch back.
            long _id = db.insertOrThrow("PinTable", null, values);
            pin.set_id(_id);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Log.i("PinDAO", System.currentTimeMillis() - start + "");
    }

    /**
     * Single-row insert outside an explicit transaction. It puts flag but not pathUrl, then sets
     * the pin's _id to the new row key, or lets the SQLException from insertOrThrow propagate.
     */
    public void add(Pin pin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", pin.getId());
        values.put("name", pin.getName());
        values.put("state", pin.getState());
        values.put("path", pin.getPathStr());
        values.put("latitude", pin.getLatitude());
        values.put("longitude", pin.getLongitude());
        values.put("gpsTime", pin.getGpsTime());
        values.put("flag", pin.getFlag());
        values.put("customerId", BaseService.getCurrentUsername());
        long _id = db.insertOrThrow("PinTable", null, values);
        pin.set_id(_id);
    }
}
