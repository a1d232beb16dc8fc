// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.ItemizedOverlay, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A set of markers. Items may be added and removed from any thread; a tap on an item's image
 * calls {@link #onTap(int)} with its index.
 */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    final MapView mapView;
    private final List<OverlayItem> items = new CopyOnWriteArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    /** Called when the item at the index is tapped; true if the tap was handled. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Called for a tap on the map: finds the item tapped, if any, and passes its index on. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        if (point == null || mapView == null) {
            return false;
        }
        float[] xy = mapView.toScreen(point);
        for (int i = items.size() - 1; i >= 0; i--) {
            if (mapView.hits(box(items.get(i), mapView), xy[0], xy[1])) {
                return onTap(i);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int index) {
        return (T) items.get(index);
    }

    public void addItem(OverlayItem item) {
        if (item != null) {
            items.add(item);
            changed();
        }
    }

    public void addItem(List<OverlayItem> list) {
        for (OverlayItem item : list) {
            if (item != null) {
                items.add(item);
            }
        }
        changed();
    }

    public boolean removeItem(OverlayItem item) {
        boolean removed = items.remove(item);
        changed();
        return removed;
    }

    public void removeAll() {
        items.clear();
        changed();
    }

    /** The live list of items. */
    public List<OverlayItem> getAllItem() {
        return items;
    }

    /** Latitude extent of the items, in micro-degrees. */
    public int getLatSpanE6() {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (OverlayItem item : items) {
            if (item.getPoint() != null) {
                min = Math.min(min, item.getPoint().getLatitudeE6());
                max = Math.max(max, item.getPoint().getLatitudeE6());
            }
        }
        return min > max ? 0 : max - min;
    }

    /** Longitude extent of the items, in micro-degrees. */
    public int getLonSpanE6() {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (OverlayItem item : items) {
            if (item.getPoint() != null) {
                min = Math.min(min, item.getPoint().getLongitudeE6());
                max = Math.max(max, item.getPoint().getLongitudeE6());
            }
        }
        return min > max ? 0 : max - min;
    }

    private void changed() {
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }

    private Drawable imageOf(OverlayItem item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }

    /** {left, top, width, height} of the item's image on screen. */
    private float[] box(OverlayItem item, MapView mapView) {
        if (item.getPoint() == null) {
            return null;
        }
        Drawable d = imageOf(item);
        return mapView.box(item.getPoint(), d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight(),
                item.getAnchorX(), item.getAnchorY());
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        for (OverlayItem item : items) {
            float[] box = box(item, mapView);
            if (box == null) {
                continue;
            }
            Drawable d = imageOf(item);
            if (d != null) {
                d.setBounds(Math.round(box[0]), Math.round(box[1]), Math.round(box[0] + box[2]),
                        Math.round(box[1] + box[3]));
                d.draw(canvas);
            } else {
                mapView.drawPin(canvas, box, Color.rgb(230, 50, 40), false);
            }
        }
    }
}
