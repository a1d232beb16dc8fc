/*
 * Holds one sampled sport point and stores it through the sport-record DAO from the shared
 * DaoManager, closing each DAO in finally. The point has a type, count, environment, speed,
 * coordinates and a timestamp. calculateSpeed derives a rounded speed from a distance and an
 * elapsed time. getGps lazily wraps the coordinates and time in a GPS object.
 */
package com.obdania.genebook.model;

import android.content.Context;
import android.util.Log;

import com.obdania.genebook.dao.DaoManager;
import com.obdania.genebook.dao.SportRecordsDao;

import java.math.BigDecimal;
import java.util.List;

public class SportRecord {

    private String id;
    private int sportType, sportCount, sportEnvironment;
    private float speed;
    private double latitude, longitude;
    private long time;
    private static DaoManager dbManager = DaoManager.getInstance();
    private GPS gps;

    /**
     * Lookup exceptions reach the caller; only closing the DAO is guaranteed.
     */
    public static List<SportRecord> findRecordsByKey(Context mContext, String s) {
        SportRecordsDao waterDao = null;
        try {
            waterDao = dbManager.getSportRecordDao(mContext);
            return waterDao.getRecordsById(s);
        } finally {
            if (waterDao != null) {
                waterDao.close();
            }
        }
    }

    /**
     * Batch insert in one DAO call; failures are printed and swallowed, and the DAO is closed
     * either way.
     */
    public static void saveRecordList(Context mContext, List<SportRecord> records) {
        SportRecordsDao waterDao = null;
        try {
            waterDao = dbManager.getSportRecordDao(mContext);
            waterDao.insertRecords(records);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (waterDao != null) {
                waterDao.close();
            }
        }
    }

    /**
     * Stores this instance; as in saveRecordList, exceptions are printed rather than thrown.
     */
    public void add(Context mContext) {
        SportRecordsDao waterDao = null;
        try {
            waterDao = dbManager.getSportRecordDao(mContext);
            waterDao.add(this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (waterDao != null) {
                waterDao.close();
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setGps(GPS gps) {
        this.gps = gps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Divides distance by time, scales by 3600/1000 and rounds half-up to two decimals, which
     * gives km/h for metres and seconds: 1000 over 300 is 3.333…, times 3600 over 1000 is 12.00. A
     * zero time stores 0; in that branch the name speed refers to the field, since the local
     * BigDecimal exists only inside the if. Every call logs its inputs at error level.
     */
    public void calculateSpeed(float distance, int time) {
        Log.e("SportRecords", "distance=" + distance + "," + time);
        if (time != 0) {
            BigDecimal speed = new BigDecimal(((distance / time) * 3600) / 1000f).setScale(2, BigDecimal.ROUND_HALF_UP);
            this.speed = speed.floatValue();
        } else {
            speed = 0;
        }
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSportType() {
        return sportType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSportCount(int sportCount) {
        this.sportCount = sportCount;
    }

    public int getSportCount() {
        return sportCount;
    }

    public void setSportEnvironment(int sportEnvironment) {
        this.sportEnvironment = sportEnvironment;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSportEnvironment() {
        return sportEnvironment;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Built from latitude, longitude and time on the first call and then cached. A later
     * setLatitude, setLongitude or setTime does not change the cached GPS, and setGps replaces it
     * outright.
     */
    public GPS getGps() {
        if (gps == null) {
            gps = new GPS();
            gps.setLatitude(latitude);
            gps.setLongitude(longitude);
            gps.setTime(time);
        }
        return gps;
    }

    public long getTime() {
        return time;
    }

}
