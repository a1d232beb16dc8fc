// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.GraphicsOverlay, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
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
        for (Graphic g : shown) {
            mapView.drawLine(canvas, Arrays.asList(g.getGeometry().getLine()), g.getSymbol().getLineColor(),
                    g.getSymbol().getLineWidth(), false);
        }
    }
}
