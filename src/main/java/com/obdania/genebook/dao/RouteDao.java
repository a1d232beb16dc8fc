/*
 * Keeps RoutePlan rows in RouteTable of genebook.db through DatabaseHelper. The putValues method
 * holds the columns shared by add, insertAll and update. The columns id, sportId, createrId,
 * fatherId, name and customerId are written only by the two insert methods, so update never
 * changes them. The readSport method turns one cursor row back into a RoutePlan, and findByFlag
 * and listRecent limit rows to the customerId from BaseService.getCurrentUsername(). Both inserts
 * copy the new row key into each route's _id, and update and updateFlag locate rows by it.
 */
package com.obdania.genebook.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;

public class RouteDao extends DatabaseHelper {

    public RouteDao(Context context) {
        super(context, "genebook.db", null, 5);
    }

    /**
     * Fills the columns common to insert and update. The image column takes getBitmap() and url
     * takes getImagesString(); readSport reads both back as strings into setBitmap and
     * setImagesList.
     */
    public static void putValues(ContentValues values, RoutePlan route) {
        values.put("routeName", route.getRouteName());
        values.put("routeType", route.getRouteType());
        values.put("description", route.getDescription());
        values.put("startAddress", route.getStartAddress());
        values.put("endAddress", route.getEndAddress());
        values.put("distance", route.getDistance());
        values.put("totalTime", route.getTotalTime());
        values.put("isBroadcast", route.isBroadcast());
        values.put("altitude", route.getAltitude());
        values.put("minAltitude", route.getMinElevation());
        values.put("maxAltitude", route.getMaxElevation());

        values.put("minGradient", route.getMinGradient());
        values.put("maxGradient", route.getMaxGradient());
        values.put("image", route.getBitmap());
        values.put("createTime", route.getCreateTime());
        values.put("updateTime", route.getUpdateTime());
        values.put("flag", route.getFlag());
        values.put("source", route.getSource());
        values.put("url", route.getImagesString());
    }

    /**
     * Static, so a RoutePlan can be mapped from any RouteTable cursor without a RouteDao instance.
     * It also reads the insert-only columns, but not customerId.
     */
    public static RoutePlan readSport(Cursor cursor) {
        RoutePlan route = new RoutePlan();
        route.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
        route.setId(cursor.getString(cursor.getColumnIndex("id")));
        route.setSportId(cursor.getString(cursor
                .getColumnIndex("sportId")));
        route.setRouteName(cursor.getString(cursor
                .getColumnIndex("routeName")));
        route.setRouteType(cursor.getInt(cursor
                .getColumnIndex("routeType")));
        route.setDescription(cursor.getString(cursor
                .getColumnIndex("description")));
        route.setStartAddress(cursor.getString(cursor
                .getColumnIndex("startAddress")));
        route.setEndAddress(cursor.getString(cursor
                .getColumnIndex("endAddress")));
        route.setDistance(cursor.getInt(cursor
                .getColumnIndex("distance")));
        route.setTotalTime(cursor.getInt(cursor
                .getColumnIndex("totalTime")));
        route.setBroadcast(cursor.getInt(cursor
                .getColumnIndex("isBroadcast")));
        route.setCreaterId(cursor.getString(cursor.getColumnIndex("createrId")));

        route.setAltitude(cursor.getDouble(cursor
                .getColumnIndex("altitude")));
        route.setMinElevation(cursor.getDouble(cursor
                .getColumnIndex("minAltitude")));
        route.setMaxElevation(cursor.getDouble(cursor
                .getColumnIndex("maxAltitude")));

        route.setMinGradient(cursor.getDouble(cursor
                .getColumnIndex("minGradient")));
        route.setMaxGradient(cursor.getDouble(cursor
                .getColumnIndex("maxGradient")));
        route.setFatherId(cursor.getString(cursor.getColumnIndex("fatherId")));

        route.setBitmap(cursor.getString(cursor
                .getColumnIndex("image")));
        route.setCreateTime(cursor.getLong(cursor
                .getColumnIndex("createTime")));
        route.setUpdateTime(cursor.getLong(cursor
                .getColumnIndex("updateTime")));
        route.setName(cursor.getString(cursor.getColumnIndex("name")));
        route.setFlag(cursor.getInt(cursor
                .getColumnIndex("flag")));
        route.setSource(cursor.getInt(cursor
                .getColumnIndex("source")));
        route.setImagesList(cursor.getString(cursor
                .getColumnIndex("url")));
        return route;
    }

    /**
     * Rewrites the putValues columns of the row whose _id matches and returns the same object. The
     * changed-row count is ignored, so a route whose _id matches no row returns without error.
     */
    public synchronized RoutePlan update(RoutePlan route) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        putValues(values, route);
        db.update("RouteTable", values, "_id = ?",
                new String[]{route.get_id() + ""});
        return route;
    }

    public synchronized String getDefaultName() {
        return "";
    }

    public List<VipSport> findVipSports(String keyword, String tag) {
        return new ArrayList<>();
    }

    /**
     * Deletes rows with this flag for every customerId, because no user condition is added.
     */
    public void deleteByFlag(int flag) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("RouteTable", "flag = ?",
                new String[]{flag + ""});
    }

    public void deleteBySportId(String sportId) {

    }

    /**
     * Inserts all routes in one transaction and sets each route's _id to its new row key. If
     * insertOrThrow throws, nothing is committed and the transaction is still ended.
     */
    public synchronized void insertAll(List<RoutePlan> routes) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
        for (int i = 0; i < routes.size(); i++) {
            RoutePlan route = routes.get(i);
            ContentValues values = new ContentValues();
            values.put("id", route.getId());
            values.put("sportId", route.getSportId());
            values.put("createrId", route.getCreaterId());
            values.put("fatherId", route.getFatherId());
            values.put("name", route.getName());
            // customerId comes from the current user, so the finders return these rows only while
            // that same user is current.
            values.put("customerId", BaseService.getCurrentUsername());
            // Runs after the insert-only columns are set; it puts none of those keys, so nothing
            // set above is overwritten.
            putValues(values, route);
            long _id = db.insertOrThrow("RouteTable", null,
                    values);
            route.set_id(_id);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets flag on the row of each listed route inside one transaction and commits once at the
     * end. The RoutePlan objects keep their old flag values in memory.
     */
    public synchronized void updateFlag(List<RoutePlan> routes, int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < routes.size(); i++) {
            RoutePlan route = routes.get(i);
            // _id is the local row key set by add or insertAll. A route that was never inserted
            // carries whatever _id its object holds, and its update matches no row.
            long _id = route.get_id();
            ContentValues values = new ContentValues();
            values.put("flag", flag);
            db.update("RouteTable", values, "_id = ?",
                    new String[]{_id + ""});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the same columns as one insertAll step but without an explicit transaction. Returns
     * the route with _id set, or propagates the SQLException from insertOrThrow.
     */
    public synchronized RoutePlan add(RoutePlan route) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", route.getId());
        values.put("sportId", route.getSportId());
        values.put("createrId", route.getCreaterId());
        values.put("fatherId", route.getFatherId());
        values.put("name", route.getName());
        values.put("customerId", BaseService.getCurrentUsername());
        putValues(values, route);
        long _id = db.insertOrThrow("RouteTable", null, values);
        route.set_id(_id);
        return route;
    }

    public synchronized List<VipSport> listAllVipSports() {
        return new ArrayList<>();
    }

    /**
     * Returns an empty list when the current user has no route with this flag. The finally block
     * hands the cursor to closeCursor even if mapping a row throws.
     */
    public synchronized List<RoutePlan> findByFlag(int flag) {
        List<RoutePlan> items = new ArrayList<RoutePlan>();
        Cursor cursor = null;
        try {
            cursor = this
                    .getReadableDatabase()
                    .rawQuery(
                            "select * from RouteTable where flag=? and customerId=?;",
                            new String[]{flag + "",
                                    BaseService.getCurrentUsername()});
            while (cursor.moveToNext()) {
                RoutePlan report = readSport(cursor);
                items.add(report);
            }
        } finally {
            closeCursor(cursor);
        }
        return items;
    }

    public List<VipSport> listVipSportsFor(String sportId) {
        return new ArrayList<>();
    }

    /**
     * Returns all of the current user's routes, newest first, ordered by the createTime column
     * descending.
     */
    public synchronized List<RoutePlan> listRecent() {
        List<RoutePlan> items = new ArrayList<RoutePlan>();
        Cursor cursor = null;
        try {
            cursor = this
                    .getReadableDatabase()
                    .rawQuery(
                            "select * from RouteTable where customerId=? order by createTime desc;",
                            new String[]{BaseService.getCurrentUsername()});
            while (cursor.moveToNext()) {
                RoutePlan report = readSport(cursor);
                items.add(report);
            }
        } finally {
            closeCursor(cursor);
        }
        return items;
    }
}
