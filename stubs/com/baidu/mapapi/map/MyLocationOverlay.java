// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationOverlay, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * The my-location dot with its accuracy circle. Nothing is drawn while the position is 0,0.
 */
public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    private Drawable marker;
    private LocationData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    /** The dot's image; null draws a blue dot. */
    public void setMarker(Drawable marker) {
        this.marker = marker;
        mapView.postInvalidate();
    }

    /** Copies the data and redraws. */
    public void setData(LocationData data) {
        LocationData copy = null;
        if (data != null) {
            copy = new LocationData();
            copy.latitude = data.latitude;
            copy.longitude = data.longitude;
            copy.accuracy = data.accuracy;
            copy.speed = data.speed;
        }
        this.data = copy;
        mapView.postInvalidate();
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        LocationData d = data;
        if (d == null || (d.latitude == 0 && d.longitude == 0)) {
            return;
        }
        float[] xy = mapView.toScreen(new GeoPoint((int) Math.round(d.latitude * 1E6), (int) Math.round(d.longitude * 1E6)));
        if (d.accuracy > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(40, 3, 145, 255));
            canvas.drawCircle(xy[0], xy[1], (float) (d.accuracy * mapView.pixelsPerMetre()), paint);
        }
        if (marker != null) {
            int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : 24;
            int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : 24;
            marker.setBounds(Math.round(xy[0] - w / 2f), Math.round(xy[1] - h / 2f), Math.round(xy[0] + w / 2f),
                    Math.round(xy[1] + h / 2f));
            marker.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xy[0], xy[1], 8 * mapView.density(), paint);
            paint.setColor(Color.rgb(3, 145, 255));
            canvas.drawCircle(xy[0], xy[1], 6 * mapView.density(), paint);
        }
    }
}
