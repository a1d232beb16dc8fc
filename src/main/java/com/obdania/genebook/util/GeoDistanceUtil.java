/*
 * Two distance formulas on a sphere of equatorial radius: a flat approximation for short spans and
 * the haversine formula for any span. Note that the two methods take their arguments in different
 * orders.
 */
package com.obdania.genebook.util;

/**
 * 两个经纬度点之间的距离（米）
 */
public class GeoDistanceUtil {

	/** 地球赤道半径（米） */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 近似距离：把两点间的经纬度差当作平面上的直角边（经度差按平均纬度缩短），适合几百米以内的比较。
	 * 注意参数是经度在前。
	 */
	public static double approxDistance(double lon1, double lat1, double lon2, double lat2) {
		double meanLat = Math.toRadians((lat1 + lat2) / 2);
		// Scales the longitude gap by the cosine of the mean latitude. At 60 degrees that cosine
		// is 0.5, so a degree of longitude counts half as much as at the equator.
		double x = Math.toRadians(lon2 - lon1) * Math.cos(meanLat);
		double y = Math.toRadians(lat2 - lat1);
		return EARTH_RADIUS * Math.sqrt(x * x + y * y);
	}

	/**
	 * 球面距离（半正矢公式），纬度在前
	 */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat2 - radLat1) / 2);
		double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
		double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
		// min(1, ...) keeps asin's argument within range when rounding pushes sqrt(h) slightly
		// above 1 for nearly opposite points.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
