/*
 * Static coordinate helpers: normalizeAddress strips a leading province token and a following city
 * token, toGcj offsets WGS84 points inside a China bounding box onto the GCJ-02 grid, and two
 * filter methods thin a track down to its turns. Both filters reset the static previousSlope and
 * currentSlope and then share them through checkSlope, so two filter calls running at the same
 * time share one slope state. A point is kept when the segment leaving it turns away from the last
 * kept direction and it lies more than 50 (GeoDistanceUtil.approxDistance units) from the last
 * kept point.
 */
package com.obdania.genebook.map;

import android.util.Log;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.util.GeoDistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标工具类，用于坐标转换（WGS84 转 GCJ02）、地址格式化、轨迹点过滤等操作。
 */
public class CoordinateUtil {
    int pointIndex = 0;
    /**
     * Sentinel -1 means there is no reference direction yet; checkSlope then adopts the first
     * computed slope instead of comparing against it.
     */
    static double previousSlope = -1.0d;
    static double currentSlope = 0.0d;
    static final double PI = Math.PI;
    // 椭球体长半轴
    static final double semiMajorAxis = 6378245.0d;
    // 地球椭球体的偏心率的平方
    static final double eccentricitySquared = 0.006693421622965943d;

    /**
     * 规范化地址字符串，去掉地址开头的“省”和“市”字样。
     * @param address 原始地址
     * @return 规范化后的地址
     */
    public static String normalizeAddress(String address) {
        if (address != null) {
            String[] addressParts = address.split("\\s");
            // Stripping needs at least three whitespace-separated tokens: "广东省 深圳市 南山区" loses both
            // leading tokens and trims to "南山区", while "广东省 深圳市" is only trimmed.
            if (addressParts.length > 2 && addressParts[0].contains("省")) {
                address = address.replace(addressParts[0], "");
                if (addressParts[1].contains("市")) {
                    address = address.replace(addressParts[1], "");
                }
            }
            address = address.trim();
        }
        return address;
    }

    /**
     * 过滤 GPS 轨迹点，保留转折点，剔除直线段上的中间点。
     * @param gpsList GPS 坐标列表
     * @return 过滤后的坐标列表
     */
    public static List<GPS> filterGpsTrack(List<GPS> gpsList) {
        // Reset the shared slope state so a previous call's direction does not leak into this
        // track.
        previousSlope = -1.0d;
        currentSlope = 0.0d;
        List<GPS> filteredList = new ArrayList<>();
        if (gpsList.size() != 0) {
            filteredList.add(gpsList.get(0));
        }
        // Walks consecutive pairs; with fewer than two points the loop does not run and only the
        // first point, if any, is returned.
        for (int i = 0; i < gpsList.size() - 1; i++) {
            GPS startPoint = gpsList.get(i);
            GPS endPoint = gpsList.get(i + 1);
            // This call updates currentSlope, and on the first non-vertical segment sets
            // previousSlope, so it must run before the assignments below.
            if (!isSegmentStraight(startPoint, endPoint)) {
                if (filteredList.size() > 0) {
                    double distance = GeoDistanceUtil.approxDistance(
                        startPoint.getLongitude(),
                        startPoint.getLatitude(),
                        filteredList.get(filteredList.size() - 1).getLongitude(),
                        filteredList.get(filteredList.size() - 1).getLatitude()
                    );
                    // previousSlope advances only when a point is kept, so later segments are
                    // compared with the outgoing direction at the last kept turn rather than with
                    // their neighbour.
                    if (distance > 50.0d) {
                        previousSlope = currentSlope;
                        filteredList.add(startPoint);
                    }
                } else {
                    previousSlope = currentSlope;
                    filteredList.add(startPoint);
                }
            }
            // On the final pair the last input point is appended whether or not that segment was
            // straight.
            if (gpsList.size() - 2 == i) {
                filteredList.add(endPoint);
            }
        }
        return filteredList;
    }

    /**
     * 判断两个点之间的线是否为直线，基于斜率比较
     * @param x1 起始点的纬度
     * @param y1 起始点的经度
     * @param x2 结束点的纬度
     * @param y2 结束点的经度
     * @return 是否是直线
     */
    private static boolean checkSlope(double x1, double y1, double x2, double y2) {
        // Vertical segments (equal latitudes) count as straight and leave both slopes unchanged.
        boolean isStraight = true;
        if (x1 != x2) {
            // Slope is longitude change over latitude change, since x is latitude here; e.g. (30,
            // 120) to (31, 122) gives 2.
            currentSlope = (y1 - y2) / (x1 - x2);
            if (previousSlope != -1.0d) {
                // Angle between two lines from their slopes: previous 1 and current 0 give atan(1)
                // = 45 degrees, a turn; when 1 + product is zero the double division yields
                // infinity and atan gives 90 degrees.
                double angle = Math.toDegrees(Math.atan(Math.abs(
                    (previousSlope - currentSlope) / (1.0d + (previousSlope * currentSlope))
                )));
                Log.e("MapUtil", x1 + "," + y1 + "," + x2 + "," + y2);
                Log.e("MapUtil", previousSlope + "," + currentSlope + "," + angle);
                // A reference slope of exactly 0 bypasses the angle: any positive current slope is
                // a turn, while zero or negative is straight, so a current slope of -5 counts as
                // straight.
                if (previousSlope == 0.0d) {
                    isStraight = !(currentSlope > 0.0d);
                } else {
                    isStraight = angle < 25.0d;
                }
            } else {
                // The first measured slope becomes the reference and its segment counts as
                // straight.
                previousSlope = currentSlope;
            }
        }
        return isStraight;
    }

    /**
     * 判断两个 GPS 点之间的线是否为直线
     * @param startPoint 起始点
     * @param endPoint 结束点
     * @return 是否是直线
     */
    private static boolean isSegmentStraight(GPS startPoint, GPS endPoint) {
        return checkSlope(startPoint.getLatitude(), startPoint.getLongitude(), endPoint.getLatitude(), endPoint.getLongitude());
    }

    /**
     * 判断两个双精度坐标点是否为直线
     * @param startPoint 起始坐标 [纬度, 经度]
     * @param endPoint   结束坐标 [纬度, 经度]
     * @return 是否是直线
     */
    private static boolean isStraightBetween(double[] startPoint, double[] endPoint) {
        return checkSlope(startPoint[0], startPoint[1], endPoint[0], endPoint[1]);
    }

    /**
     * 将 WGS84 坐标系转换为 GCJ02 坐标系
     * @param wgsLat WGS84 纬度
     * @param wgsLng WGS84 经度
     * @return 转换后的 GCJ02 坐标 [纬度, 经度]
     */
    public static double[] toGcj(double wgsLat, double wgsLng) {
        double[] coordinates = new double[2];
        // Points outside the box, e.g. latitude 35 and longitude 150, are returned unchanged as
        // [lat, lng].
        if (isOutsideChina(wgsLat, wgsLng)) {
            coordinates[0] = wgsLat;
            coordinates[1] = wgsLng;
        } else {
            // 计算偏移量
            double dLat = transformLatitude(wgsLng - 105.0d, wgsLat - 35.0d);
            double dLng = transformLongitude(wgsLng - 105.0d, wgsLat - 35.0d);
            double radLat = (wgsLat / 180.0d) * PI;
            double eccentricityFactor = Math.sin(radLat);
            double eccentricityPower = 1.0d - ((eccentricitySquared * eccentricityFactor) * eccentricityFactor);
            double sqrtEccentricity = Math.sqrt(eccentricityPower);
            // Converts the east-west offset, taken as metres, to degrees using the parallel radius
            // a / sqrt(1 - e² sin² φ) · cos φ.
            double radLng = (dLng * 180.0d) / ((((semiMajorAxis / sqrtEccentricity) * Math.cos(radLat)) * PI));
            // Converts the north-south offset to degrees using the meridian radius a(1 - e²) / (1
            // - e² sin² φ)^(3/2).
            double radLat2 = (dLat * 180.0d) / ((((semiMajorAxis * (1.0d - eccentricitySquared)) / (eccentricityPower * sqrtEccentricity)) * PI));
            // 计算转换后的坐标
            coordinates[0] = wgsLat + radLat2;
            coordinates[1] = wgsLng + radLng;
        }
        return coordinates;
    }

    /**
     * 过滤 double[] 类型的坐标点列表，去除线段较直的点
     * @param pointList 坐标点列表（每个点为 [lat, lng]）
     * @return 过滤后的坐标点列表
     */
    public static List<double[]> filterDoublePoints(List<double[]> pointList) {
        // Same algorithm as filterGpsTrack on [lat, lng] arrays, with the shared slope state reset
        // first.
        previousSlope = -1.0d;
        currentSlope = 0.0d;
        List<double[]> filteredPoints = new ArrayList<>();
        if (pointList.size() != 0) {
            filteredPoints.add(pointList.get(0));
        }
        for (int i = 0; i < pointList.size() - 1; i++) {
            double[] startPoint = pointList.get(i);
            double[] endPoint = pointList.get(i + 1);
            if (!isStraightBetween(startPoint, endPoint)) {
                if (filteredPoints.size() > 0) {
                    // approxDistance takes longitude before latitude, hence index 1 before index
                    // 0.
                    double distance = GeoDistanceUtil.approxDistance(
                        startPoint[1], // lng
                        startPoint[0], // lat
                        filteredPoints.get(filteredPoints.size() - 1)[1], // lng
                        filteredPoints.get(filteredPoints.size() - 1)[0] // lat
                    );
                    if (distance > 50.0d) {
                        previousSlope = currentSlope;
                        filteredPoints.add(startPoint);
                    }
                } else {
                    previousSlope = currentSlope;
                    filteredPoints.add(startPoint);
                }
            }
            if (pointList.size() - 2 == i) {
                filteredPoints.add(endPoint);
            }
        }
        return filteredPoints;
    }

    /**
     * 判断坐标是否在中国境外
     * @param lat 输入点纬度
     * @param lng 输入点经度
     * @return 是否在中国境外
     */
    private static boolean isOutsideChina(double lat, double lng) {
        // 中国经度范围：72.004 到 137.8347，纬度范围：0.8293 到 55.8271
        return (lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d);
    }

    /**
     * 计算纬度方向上的偏移
     * @param x 经度减 105
     * @param y 纬度减 35
     * @return 纬度偏移值
     */
    private static double transformLatitude(double x, double y) {
        // Empirical polynomial and sine series in the offsets from longitude 105 and latitude 35;
        // toGcj treats the result as a north-south offset in metres.
        return (-100.0d + (2.0d * x) + (3.0d * y) + (0.2d * y * y)
            + (0.1d * x * y) + (0.2d * Math.sqrt(Math.abs(x)))
            + (20.0d * Math.sin((6.0d * x) * PI) + (20.0d * Math.sin((2.0d * x) * PI))) * 2.0d / 3.0d
            + (20.0d * Math.sin(y * PI) + (40.0d * Math.sin((y / 3.0d) * PI))) * 2.0d / 3.0d
            + (160.0d * Math.sin((y / 12.0d) * PI) + (320.0d * Math.sin((y * PI) / 30.0d))) * 2.0d / 3.0d);
    }

    /**
     * 计算经度方向上的偏移
     * @param x 经度减 105
     * @param y 纬度减 35
     * @return 经度偏移值
     */
    private static double transformLongitude(double x, double y) {
        // Same shape as transformLatitude with different coefficients and with every sine group
        // driven by x; toGcj treats the result as an east-west offset in metres.
        return (300.0d + x + (2.0d * y) + (0.1d * x * x)
            + (0.1d * x * y) + (0.1d * Math.sqrt(Math.abs(x)))
            + (20.0d * Math.sin((6.0d * x) * PI) + (20.0d * Math.sin((2.0d * x) * PI))) * 2.0d / 3.0d
            + (20.0d * Math.sin(x * PI) + (40.0d * Math.sin((x / 3.0d) * PI))) * 2.0d / 3.0d
            + (150.0d * Math.sin((x / 12.0d) * PI) + (300.0d * Math.sin((x / 30.0d) * PI))) * 2.0d / 3.0d);
    }
}
