/*
 * Draws route lines as graphics on a map overlay and keeps the live path as a list of GeoPoints.
 * addPoint appends and redraws that path as one opaque line, replacing the graphic whose id is in
 * lastGraphicId; addColoredPoint only appends and paints the pending segment when the next one
 * starts. drawPolyline and drawDashedLines draw a caller's list as separate graphics and return
 * their ids, leaving the stored path alone.
 */
package com.obdania.genebook.map;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class PolylineOverlay extends GraphicsOverlay {
    /**
     * Id of the graphic redrawPath last added; 0 means there is nothing to remove.
     */
    private long lastGraphicId;
    private List<GeoPoint> points;
    /**
     * -1 in any channel means no colour has been captured for the current segment.
     */
    private int startRed = -1;
    private int startGreen = -1;
    private int startBlue = -1;

    public PolylineOverlay(MapView mapView) {
        super(mapView);
        this.points = new ArrayList<>();
    }

    // 绘制一段虚线（内部辅助方法）
    private long drawSegment(GeoPoint[] segmentPoints, int red, int green, int blue) {
        Geometry geometry = new Geometry();
        geometry.setPolyLine(segmentPoints);
        Symbol symbol = new Symbol();
        Symbol.Color color = symbol.new Color();
        color.red = red;
        color.green = green;
        color.blue = blue;
        // Alpha 70 makes dashes translucent, against 255 for the solid lines.
        color.alpha = 70;
        symbol.setLineSymbol(color, 20);
        return setData(new Graphic(geometry, symbol));
    }

    // 在两个点之间插值生成中间点（用于虚线）
    private GeoPoint[] interpolatePoints(GeoPoint start, GeoPoint end) {
        // Ten points at factor i/9, so index 0 is start and index 9 lands exactly on end; a
        // latitude difference of 90 gives offsets 0, 10, ..., 90, with integer truncation in
        // between.
        GeoPoint[] interpolatedPoints = new GeoPoint[10];
        int latDiff = end.getLatitudeE6() - start.getLatitudeE6();
        int lonDiff = end.getLongitudeE6() - start.getLongitudeE6();
        for (int i = 0; i < 10; i++) {
            double factor = ((double) i) / ((double) 9);
            int lat = start.getLatitudeE6() + ((int) (((double) latDiff) * factor));
            int lon = start.getLongitudeE6() + ((int) (factor * ((double) lonDiff)));
            interpolatedPoints[i] = new GeoPoint(lat, lon);
        }
        return interpolatedPoints;
    }

    // 只保留最后一个点（用于重画路径）
    private void trimToLastPoint() {
        // Zeroing the id stops the next redrawPath from removing the finished segment's graphic,
        // so that graphic stays on the map.
        this.lastGraphicId = 0;
        if (this.points.size() > 0) {
            GeoPoint lastPoint = this.points.get(this.points.size() - 1);
            this.points.clear();
            // Keeping the last point makes the next segment start where this one ended.
            this.points.add(lastPoint);
        }
    }

    // 重新绘制当前路径
    public long redrawPath(int red, int green, int blue) {
        Geometry geometry = new Geometry();
        GeoPoint[] allPoints = new GeoPoint[this.points.size()];
        for (int i = 0; i < this.points.size(); i++) {
            allPoints[i] = this.points.get(i);
        }
        geometry.setPolyLine(allPoints);
        Symbol symbol = new Symbol();
        Symbol.Color color = symbol.new Color();
        color.red = red;
        color.green = green;
        color.blue = blue;
        color.alpha = 255;
        symbol.setLineSymbol(color, 20);
        long newGraphicId = setData(new Graphic(geometry, symbol));
        if (this.lastGraphicId != 0) {
            removeGraphic(this.lastGraphicId);
        }
        this.lastGraphicId = newGraphicId;
        return newGraphicId;
    }

    // 添加一个点并重新绘制路径（用于实时路径跟踪）
    public long addPoint(GeoPoint point, int red, int green, int blue, boolean isSegmentEnd) {
        if (isSegmentEnd) {
            trimToLastPoint();
        }
        this.points.add(point);
        return redrawPath(red, green, blue);
    }

    // 绘制线条（接受 GeoPoint 列表）
    public long drawPolyline(List<GeoPoint> pointList, int red, int green, int blue) {
        Geometry geometry = new Geometry();
        GeoPoint[] geoPoints = new GeoPoint[pointList.size()];
        for (int i = 0; i < pointList.size(); i++) {
            geoPoints[i] = pointList.get(i);
        }
        geometry.setPolyLine(geoPoints);
        Symbol symbol = new Symbol();
        Symbol.Color color = symbol.new Color();
        color.red = red;
        color.green = green;
        color.blue = blue;
        color.alpha = 255;
        symbol.setLineSymbol(color, 20);
        return setData(new Graphic(geometry, symbol));
    }

    // 设置所有点
    public void setPoints(List<GeoPoint> pointList) {
        // Stores the caller's list itself; later appends and clears act on that same list.
        this.points = pointList;
    }

    // 绘制虚线
    public List<Long> drawDashedLines(List<GeoPoint> pointList, int red, int green, int blue) {
        List<Long> segmentIds = new ArrayList<>();
        // Each pair yields nine sub-segments, of which j = 0, 2, 4, 6 and 8 are drawn, giving five
        // dashes per pair; with fewer than two points nothing is drawn.
        for (int i = 0; i < pointList.size() - 1; i++) {
            GeoPoint[] segments = interpolatePoints(pointList.get(i), pointList.get(i + 1));
            for (int j = 0; j < segments.length - 1; j++) {
                if (j % 2 == 0) {
                    GeoPoint[] shortSegment = new GeoPoint[]{segments[j], segments[j + 1]};
                    segmentIds.add(drawSegment(shortSegment, red, green, blue));
                }
            }
        }
        return segmentIds;
    }

    // 添加一个点；线段结束时先用该段起始颜色重画
    public void addColoredPoint(GeoPoint point, int red, int green, int blue, boolean isSegmentEnd) {
        // Points added here are not drawn until a segment end, when the pending path is painted in
        // the colour captured at its start; with no pending points the segment end is ignored.
        if (isSegmentEnd && this.points.size() > 0) {
            redrawPath(this.startRed, this.startGreen, this.startBlue);
            this.startRed = -1;
            this.startGreen = -1;
            this.startBlue = -1;
            trimToLastPoint();
        }
        // Captures the colour of the first point of a new segment; later points of that segment
        // are painted in it.
        if (this.startRed == -1 || this.startGreen == -1 || this.startBlue == -1) {
            this.startRed = red;
            this.startGreen = green;
            this.startBlue = blue;
        }
        this.points.add(point);
    }

    public List<GeoPoint> getPoints() {
        return this.points;
    }

    // 清空所有点
    public void clearPoints() {
        // The drawn graphic is not removed, and the captured segment colour is kept.
        this.lastGraphicId = 0;
        this.points.clear();
    }
}
