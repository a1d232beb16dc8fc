// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. No tiles are loaded: the view
// (the stand-ins' shared PlainMapView) shows a plain background and draws the overlays (markers,
// lines, my-location dot) of this map, and its zoom buttons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.map.PlainMapView;

/**
 * The Baidu map view: centre and zoom (through its {@link MapController}), overlays, satellite
 * switch and the events of {@link MKMapViewListener}.
 */
public class MapView extends PlainMapView implements PlainMapView.Layer {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    private MKMapViewListener listener;
    private boolean builtInZoomControls;
    boolean clickEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFF5F3F0, 3f, 19f);
        // Map centre in BD-09: Tian'anmen until the app moves it.
        centerLat = 39.915;
        centerLng = 116.404;
        zoom = 12f;
        layer = this;
    }

    public MapController getController() {
        return controller;
    }

    /** The overlays, drawn in list order; the app adds and removes them directly. */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** Redraws the map; may be called from any thread. */
    public void refresh() {
        postInvalidate();
    }

    /** Takes all overlays off and stops sending events. */
    public void destroy() {
        overlays.clear();
        listener = null;
        postInvalidate();
    }

    /**
     * The listener hears onMapLoadFinish once the view has been laid out (at once if it already
     * was) and onGetCurrentMap after each getCurrentMap.
     */
    public void regMapViewListener(BMapManager manager, final MKMapViewListener listener) {
        this.listener = listener;
        if (isLoaded() && listener != null) {
            post(() -> listener.onMapLoadFinish());
        }
    }

    /** Asks for a bitmap of the map, delivered to onGetCurrentMap of the registered listener. */
    public boolean getCurrentMap() {
        snapshot(bitmap -> {
            if (listener != null) {
                listener.onGetCurrentMap(bitmap);
            }
        });
        return true;
    }

    public void setSatellite(boolean satellite) {
        mapType = satellite ? SATELLITE : 1;
        postInvalidate();
    }

    public boolean isSatellite() {
        return mapType == SATELLITE;
    }

    /** Shows or hides the + and - buttons in the lower right corner. */
    public void setBuiltInZoomControls(boolean enabled) {
        builtInZoomControls = enabled;
        postInvalidate();
    }

    public float getZoomLevel() {
        return zoom;
    }

    /** Height of the view in micro-degrees of latitude. */
    public int getLatitudeSpan() {
        return (int) Math.round((fromScreen(0, 0)[0] - fromScreen(0, getHeight())[0]) * 1E6);
    }

    /** Width of the view in micro-degrees of longitude. */
    public int getLongitudeSpan() {
        return (int) Math.round((fromScreen(getWidth(), 0)[1] - fromScreen(0, 0)[1]) * 1E6);
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint((int) Math.round(centerLat * 1E6), (int) Math.round(centerLng * 1E6));
    }

    // ---- used by the controller ----

    void moveTo(GeoPoint p) {
        if (p != null) {
            centerLat = p.lat();
            centerLng = p.lng();
            postInvalidate();
        }
    }

    void animationFinished() {
        if (listener != null) {
            listener.onMapAnimationFinish();
        }
    }

    // ---- PlainMapView.Layer: drawing and touch ----

    @Override
    public void drawMap(Canvas canvas) {
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
        if (builtInZoomControls) {
            drawZoomControls(canvas);
        }
    }

    @Override
    public void onLoaded() {
        if (listener != null) {
            listener.onMapLoadFinish();
        }
    }

    @Override
    public void onPanEnd() {
        if (listener != null) {
            listener.onMapMoveFinish();
        }
    }

    /** {left, top, size} of the zoom-in button; zoom-out sits just below it. */
    private float[] zoomButton() {
        float size = 36 * density();
        float margin = 8 * density();
        return new float[] { getWidth() - margin - size, getHeight() - margin - 2 * size, size };
    }

    private void drawZoomControls(Canvas canvas) {
        float[] b = zoomButton();
        paint.reset();
        paint.setAntiAlias(true);
        for (int i = 0; i < 2; i++) {
            float top = b[1] + i * b[2];
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(b[0], top, b[0] + b[2], top + b[2], paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(density());
            canvas.drawRect(b[0], top, b[0] + b[2], top + b[2], paint);
            paint.setStrokeWidth(3 * density());
            paint.setColor(Color.DKGRAY);
            float cx = b[0] + b[2] / 2;
            float cy = top + b[2] / 2;
            float arm = b[2] / 4;
            canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
            if (i == 0) {
                canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
            }
        }
    }

    @Override
    public void onTap(float x, float y) {
        if (builtInZoomControls) {
            float[] b = zoomButton();
            if (x >= b[0] && x <= b[0] + b[2] && y >= b[1] && y <= b[1] + 2 * b[2]) {
                controller.setZoom(zoom + (y < b[1] + b[2] ? 1 : -1));
                return;
            }
        }
        if (!clickEnabled) {
            return;
        }
        double[] ll = fromScreen(x, y);
        GeoPoint point = new GeoPoint((int) Math.round(ll[0] * 1E6), (int) Math.round(ll[1] * 1E6));
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlay).onTap(point, this)) {
                break;
            }
        }
    }
}
