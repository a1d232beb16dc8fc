// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. No tiles are loaded: the view
// shows a plain background and draws its overlays (markers, lines, my-location dot) by a linear
// projection of latitude/longitude around the map centre at the current zoom level.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Baidu map view: centre and zoom (through its {@link MapController}), overlays, satellite
 * switch and the events of {@link MKMapViewListener}.
 */
public class MapView extends FrameLayout {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    private static final int NORMAL_BACKGROUND = 0xFFF5F3F0;
    private static final int SATELLITE_BACKGROUND = 0xFF34463A;

    /** Map centre, in BD-09 micro-degrees; Tian'anmen until the app moves it. */
    GeoPoint center = new GeoPoint(39915000, 116404000);
    float zoom = 12f;
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    private MKMapViewListener listener;
    private boolean laidOut;
    private boolean loaded;
    private boolean satellite;
    private boolean builtInZoomControls;
    boolean clickEnabled = true;
    /** A zoomToSpan asked for before the view had a size: {latSpanE6, lonSpanE6}. */
    private int[] pendingSpan;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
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
        if (loaded && listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoadFinish();
                }
            });
        }
    }

    /** Asks for a bitmap of the map, delivered to onGetCurrentMap of the registered listener. */
    public boolean getCurrentMap() {
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                        Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
                if (listener != null) {
                    listener.onGetCurrentMap(bitmap);
                }
            }
        });
        return true;
    }

    public void setSatellite(boolean satellite) {
        this.satellite = satellite;
        postInvalidate();
    }

    public boolean isSatellite() {
        return satellite;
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
        return (int) Math.round(getHeight() * latitudeFactor() / scale() * 1E6);
    }

    /** Width of the view in micro-degrees of longitude. */
    public int getLongitudeSpan() {
        return (int) Math.round(getWidth() / scale() * 1E6);
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
    }

    // ---- used by the controller and the overlays ----

    /** Pixels per degree of longitude at the current zoom. */
    double scale() {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    double latitudeFactor() {
        return Math.max(0.01, Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6)));
    }

    float[] toScreen(GeoPoint p) {
        double s = scale();
        float x = (float) (getWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * s);
        float y = (float) (getHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * s / latitudeFactor());
        return new float[] { x, y };
    }

    GeoPoint fromScreen(float x, float y) {
        double s = scale();
        double lng = center.getLongitudeE6() / 1E6 + (x - getWidth() / 2.0) / s;
        double lat = center.getLatitudeE6() / 1E6 - (y - getHeight() / 2.0) * latitudeFactor() / s;
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
    }

    /** Pixels per metre at the map centre. */
    double pixelsPerMetre() {
        return scale() / (111320.0 * latitudeFactor());
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    void moveTo(GeoPoint p) {
        if (p != null) {
            center = new GeoPoint(p.getLatitudeE6(), p.getLongitudeE6());
            postInvalidate();
        }
    }

    void zoomToSpan(int latSpanE6, int lonSpanE6) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingSpan = new int[] { latSpanE6, lonSpanE6 };
            return;
        }
        pendingSpan = null;
        double lat = Math.abs(latSpanE6) / 1E6;
        double lng = Math.abs(lonSpanE6) / 1E6;
        double s = Double.MAX_VALUE;
        if (lng > 0) {
            s = Math.min(s, getWidth() / lng);
        }
        if (lat > 0) {
            s = Math.min(s, getHeight() * latitudeFactor() / lat);
        }
        if (s != Double.MAX_VALUE) {
            // A hair smaller than the exact fit, so that the span stays inside the view.
            zoom = clampZoom((float) (Math.log(s * 0.999 * 360.0 / 256.0) / Math.log(2)));
        }
        postInvalidate();
    }

    void animationFinished() {
        if (listener != null) {
            listener.onMapAnimationFinish();
        }
    }

    // ---- view ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingSpan != null) {
            zoomToSpan(pendingSpan[0], pendingSpan[1]);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) {
                        listener.onMapLoadFinish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(satellite ? SATELLITE_BACKGROUND : NORMAL_BACKGROUND);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
        if (builtInZoomControls) {
            drawZoomControls(canvas);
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
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            lastX = x;
            lastY = y;
            moved = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                moved = true;
            }
            if (moved) {
                center = fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        case MotionEvent.ACTION_UP:
            if (moved) {
                if (listener != null) {
                    listener.onMapMoveFinish();
                }
            } else {
                onTap(x, y);
            }
            return true;
        default:
            return true;
        }
    }

    private void onTap(float x, float y) {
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
        GeoPoint point = fromScreen(x, y);
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlay).onTap(point, this)) {
                break;
            }
        }
    }
}
