// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.GraphicsOverlay, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A set of graphics, each known by the id that setData returns (ids start at 1, so 0 is never a
 * graphic). Graphics may be added and removed from any thread.
 */
public class GraphicsOverlay extends Overlay {
    private final MapView mapView;
    private final Map<Long, Graphic> graphics = new LinkedHashMap<Long, Graphic>();
    private long nextId = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public GraphicsOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    /** Adds the graphic and returns its id. */
    public long setData(Graphic graphic) {
        long id;
        synchronized (graphics) {
            id = nextId++;
            graphics.put(id, graphic);
        }
        mapView.postInvalidate();
        return id;
    }

    public void removeGraphic(long id) {
        synchronized (graphics) {
            graphics.remove(id);
        }
        mapView.postInvalidate();
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        List<Graphic> shown;
        synchronized (graphics) {
            shown = new ArrayList<Graphic>(graphics.values());
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Graphic g : shown) {
            GeoPoint[] line = g.getGeometry().getLine();
            if (line.length < 2) {
                continue;
            }
            path.reset();
            for (int i = 0; i < line.length; i++) {
                float[] xy = mapView.toScreen(line[i]);
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            paint.setColor(g.getSymbol().getLineColor());
            paint.setStrokeWidth(g.getSymbol().getLineWidth());
            canvas.drawPath(path, paint);
        }
    }
}
