/*
 * Holds one recorded track point and loads or saves whole tracks through GpsDao. findById and
 * addList each run one DAO call through DaoCall, which opens the DAO, closes it afterwards, and
 * turns any exception into a printout and a fallback value. The Mile accessors convert between the
 * stored km/h and m/s using a factor of 3.6, rounding half up to two decimals.
 */
package com.obdania.genebook.model;

import android.content.Context;

import com.obdania.genebook.dao.DaoManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动轨迹上的一个GPS点, 对应 GPSTable 的一行. speed 与 pointSpeed 以 km/h 保存, "Mile" 存取方法以 m/s
 * 换算 (与 VipSport 相同). 静态方法每次取一个 GpsDao, 用完关闭.
 */
public class GPS implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 本地行号, GPSTable 中以 TEXT 保存 */
	private String _id;
	/** 所属运动的 id */
	private String id;
	private double latitude, longitude, altitude;
	/** 平均速度与当前点速度, km/h */
	private float speed, pointSpeed;
	/** 从起点累计的距离, 米 */
	private float distance;
	/** 定位精度, 米 */
	private float accuracy;
	/** 1: 来自GPS, 其他值: 来自网络定位 */
	private int isGPS;
	/** 1 表示新的一段轨迹开始于此点 */
	private int state;
	/** 定位时间, 毫秒 */
	private long time;
	/** 到此点为止的运动时间, 秒 */
	private int totalTime;
	/**
	 * One DaoManager shared by all instances and used only by the static DAO calls.
	 */
	private static DaoManager dbManager = DaoManager.getInstance();

	/**
	 * 某个运动的全部轨迹点, 按时间排序; 查询出错时返回空表.
	 */
	public static List<GPS> findById(Context context, String id) {
		// On error the result is a new empty list.
		return DaoCall.get(context, dbManager::getGpsDao, dao -> dao.queryGpsById(id), new ArrayList<GPS>());
	}

	/**
	 * 在一个事务中保存全部轨迹点; 出错时只打印, 调用者不会收到异常.
	 */
	public static void addList(Context context, List<GPS> gpsList) {
		DaoCall.run(context, dbManager::getGpsDao, dao -> dao.saveGpsList(gpsList));
	}

	/**
	 * {纬度, 经度}
	 */
	public double[] getPoint() {
		// Latitude comes first; RoutePlan.getPointList collects these pairs.
		return new double[] { latitude, longitude };
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * 平均速度, m/s, 保留两位小数.
	 */
	public float getSpeedMile() {
		// Example: 18 km/h gives 18 / 3.6 = 5.00 m/s, and 10 km/h gives 2.777…, rounded to 2.78.
		return new BigDecimal(speed / 3.6f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 以 m/s 设置平均速度, 换算为 km/h 保存.
	 */
	public void setSpeedMile(float speedMile) {
		// Example: 2.5 m/s is stored as 9.00 km/h.
		this.speed = new BigDecimal(speedMile * 3.6f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public float getPointSpeed() {
		return pointSpeed;
	}

	public void setPointSpeed(float pointSpeed) {
		this.pointSpeed = pointSpeed;
	}

	/**
	 * 当前点速度, m/s, 保留两位小数.
	 */
	public float getPointSpeedMile() {
		// Same conversion as getSpeedMile, applied to pointSpeed.
		return new BigDecimal(pointSpeed / 3.6f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 以 m/s 设置当前点速度, 换算为 km/h 保存.
	 */
	public void setPointSpeedMile(float pointSpeedMile) {
		// Same conversion as setSpeedMile, stored in pointSpeed.
		this.pointSpeed = new BigDecimal(pointSpeedMile * 3.6f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public int getIsGPS() {
		return isGPS;
	}

	public void setIsGPS(int isGPS) {
		this.isGPS = isGPS;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
}
