/*
 * Saves and loads the GPS points of a route in RoutePlanPointTable of genebook.db. Each point row
 * links to its route through routeId, the local _id that RouteDao's inserts set, so a route must
 * be inserted before its points. insertAll writes a whole point list in one transaction,
 * findByRouteId rebuilds GPS objects for the current user, and deleteByRouteId removes them.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;

public class RoutePointDao extends DatabaseHelper {

    public RoutePointDao(Context context) {
        super(context, "genebook.db", null, 5);
    }

    /**
     * Stamps customerId from the current user on each point, which findByRouteId later filters on.
     */
    public static void putValues(ContentValues values, long routeId,
                                 GPS item) {
        values.put("routeId", routeId);
        values.put("latitude", item.getLatitude());
        values.put("longitude", item.getLongitude());
        values.put("gpsTime", item.getTime());
        values.put("customerId", BaseService.getCurrentUsername());
    }

    /**
     * Rebuilds only latitude, longitude and time; routeId and customerId stay in the row.
     */
    public static GPS readSport(Cursor cursor) {
        double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
        double lon = cursor.getDouble(cursor.getColumnIndex("longitude"));
        long gpsTime = cursor.getLong(cursor.getColumnIndex("gpsTime"));
        GPS item = new GPS();
        item.setLatitude(lat);
        item.setLongitude(lon);
        item.setTime(gpsTime);
        return item;
    }

    /**
     * There is no customerId condition, so points with this routeId are removed for any user.
     */
    public void deleteByRouteId(long routeId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("RoutePlanPointTable", "routeId = ?", new String[]{routeId + ""});
    }

    /**
     * Any insertOrThrow failure skips setTransactionSuccessful, so endTransaction discards every
     * point from this call.
     */
    public void insertAll(RoutePlan route) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            long routeId = route.get_id();
            for (int i = 0; i < route.getPointList().size(); i++) {
                GPS item = route.getPointList().get(i);
                ContentValues values = new ContentValues();
                putValues(values, routeId, item);
                db.insertOrThrow("RoutePlanPointTable", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The query has no ORDER BY, so points come back in whatever order SQLite yields. An empty
     * list means no points for this route and user.
     */
    public synchronized List<GPS> findByRouteId(long routeId) {
        List<GPS> items = new ArrayList<GPS>();
        Cursor cursor = null;
        try {
            cursor = this
                    .getReadableDatabase()
                    .rawQuery(
                            "select * from RoutePlanPointTable where routeId=? and customerId=?;",
                            new String[]{routeId + "",
                                    BaseService.getCurrentUsername()});
            while (cursor.moveToNext()) {
                GPS report = readSport(cursor);
                items.add(report);
            }
        } finally {
            closeCursor(cursor);
        }
        return items;
    }

}
