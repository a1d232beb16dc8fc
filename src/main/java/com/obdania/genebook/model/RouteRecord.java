/*
 * Static helpers get a route-point DAO from the shared DaoManager, run one delete, insert or
 * lookup keyed by route id, and close the DAO in a finally block. Instances only hold a sport id,
 * coordinates, an id and a name.
 */
package com.obdania.genebook.model;

import android.content.Context;

import com.obdania.genebook.dao.DaoManager;
import com.obdania.genebook.dao.RoutePointDao;

import java.util.ArrayList;
import java.util.List;

public class RouteRecord {

    private String id;
    private long sportId;
    private double latitude, longitude;
    private String name;
    /**
     * Shared by all instances; each static helper gets its DAO from it and closes that DAO before
     * returning.
     */
    private static DaoManager dbManager = DaoManager.getInstance();

    /**
     * There is no catch, so a failure getting the DAO or deleting reaches the caller, while the
     * finally still closes any DAO that was obtained.
     */
    public static void deleteRouteRecordById(Context context, long routeId) {
        RoutePointDao waterDao = null;
        try {
            waterDao = dbManager.getWaterDao(context);
            waterDao.deleteByRouteId(routeId);
        } finally {
            if (waterDao != null) {
                waterDao.close();
            }
        }
    }

    /**
     * Inserts the plan's points in one DAO call. Any exception is printed and swallowed, so the
     * caller cannot tell a failed save from a successful one.
     */
    public static void saveRoutePlan(Context context, RoutePlan plan) {
        RoutePointDao waterDao = null;
        try {
            waterDao = dbManager.getWaterDao(context);
            waterDao.insertAll(plan);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (waterDao != null) {
                waterDao.close();
            }
        }
    }

    public static List<GPS> findGpsByRecordId(Context context, long recordId) {
        RoutePointDao waterDao = null;
        // Starts as an empty list, so a failure before the lookup assigns gpsList still returns an
        // empty list rather than null.
        List<GPS> gpsList = new ArrayList<GPS>();
        try {
            waterDao = dbManager.getWaterDao(context);
            gpsList = waterDao.findByRouteId(recordId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (waterDao != null) {
                waterDao.close();
            }
        }
        return gpsList;
    }

    public String getId() {
        return id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getSportId() {
        return sportId;
    }

}
