// Stand-in for the Google Maps class com.google.android.gms.maps.GoogleMap (shrunk method names as
// GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code. There is no tile renderer: the map view shows a plain background and draws the
// markers, lines and my-location dot that the app adds, by a linear projection of
// latitude/longitude around the camera target at the camera zoom.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a {@link MapView}: camera, map type (1 normal, 2 satellite), markers, lines,
 * my-location layer and the listeners of the app.
 */
public class GoogleMap implements Marker.Host, Polyline.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final int NORMAL_BACKGROUND = 0xFFE8E6E1;
    private static final int SATELLITE_BACKGROUND = 0xFF34463A;
    private static final double METRES_PER_DEGREE = 111320.0;

    final MapView view;
    /** Camera target; Tian'anmen until the app moves the camera. */
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    private int mapType = MAP_TYPE_NORMAL;
    private CameraUpdate pendingUpdate;

    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
    private int nextMarkerId;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    private ae locationSource;
    private boolean myLocationEnabled;
    private ae activeSource;
    private Location myLocation;

    private v mapLoadedCallback;
    private x markerClickListener;
    private boolean loaded;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + (nextMarkerId++), options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    /** getMapType. */
    public int g() {
        return mapType;
    }

    /** moveCamera. */
    public void a(CameraUpdate update) {
        if (update != null) {
            apply(update);
        }
    }

    /** getCameraPosition. */
    public CameraPosition b() {
        return new CameraPosition(target, zoom);
    }

    /** getProjection. */
    public Projection n() {
        return projection;
    }

    /** getUiSettings. */
    public UiSettings m() {
        return uiSettings;
    }

    /** setMyLocationEnabled. */
    public void d(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    /** setLocationSource. */
    public void a(ae source) {
        locationSource = source;
        updateLocationLayer();
    }

    /**
     * setOnMapLoadedCallback: the callback hears once that the map is loaded, which happens after
     * the view's first layout; a callback set later hears it at once.
     */
    public void a(final v callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    callback.a();
                }
            });
        }
    }

    /** setOnMarkerClickListener. */
    public void a(x listener) {
        markerClickListener = listener;
    }

    /** snapshot: hands the callback a bitmap of what the map view shows now. */
    public void a(final ab callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                if (callback != null) {
                    callback.a(bitmap);
                }
            }
        });
    }

    // ---- Marker.Host and Polyline.Host ----

    @Override
    public void onMarkerChanged(Marker marker) {
        view.postInvalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        view.postInvalidate();
    }

    @Override
    public void onPolylineChanged(Polyline polyline) {
        view.postInvalidate();
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        polylines.remove(polyline);
        view.postInvalidate();
    }

    // ---- used by MapView and Projection ----

    /** Pixels per degree of longitude at the current zoom. */
    private double scale() {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    private double latitudeFactor() {
        return Math.max(0.01, Math.cos(Math.toRadians(target.b)));
    }

    float[] toScreen(double latitude, double longitude) {
        double s = scale();
        float px = (float) (view.getWidth() / 2.0 + (longitude - target.c) * s);
        float py = (float) (view.getHeight() / 2.0 - (latitude - target.b) * s / latitudeFactor());
        return new float[] { px, py };
    }

    LatLng fromScreen(float px, float py) {
        double s = scale();
        double lng = target.c + (px - view.getWidth() / 2.0) / s;
        double lat = target.b - (py - view.getHeight() / 2.0) * latitudeFactor() / s;
        return new LatLng(lat, lng);
    }

    void apply(CameraUpdate update) {
        if (update.bounds != null) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                pendingUpdate = update;
                return;
            }
            fitBounds(update.bounds, update.padding);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = clampZoom(update.zoom);
            }
        }
        pendingUpdate = null;
        view.postInvalidate();
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        double south = Math.min(bounds.southwest.b, bounds.northeast.b);
        double north = Math.max(bounds.southwest.b, bounds.northeast.b);
        double west = Math.min(bounds.southwest.c, bounds.northeast.c);
        double east = Math.max(bounds.southwest.c, bounds.northeast.c);
        target = new LatLng((south + north) / 2, (west + east) / 2);
        double width = Math.max(1, view.getWidth() - 2 * padding);
        double height = Math.max(1, view.getHeight() - 2 * padding);
        double s = Double.MAX_VALUE;
        if (east - west > 0) {
            s = Math.min(s, width / (east - west));
        }
        if (north - south > 0) {
            s = Math.min(s, height * latitudeFactor() / (north - south));
        }
        if (s != Double.MAX_VALUE) {
            // A hair smaller than the exact fit, so that the corners stay inside the view.
            zoom = clampZoom((float) (Math.log(s * 0.999 * 360.0 / 256.0) / Math.log(2)));
        }
    }

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    void restoreCamera(double latitude, double longitude, float zoom, int type) {
        target = new LatLng(latitude, longitude);
        this.zoom = clampZoom(zoom);
        mapType = type;
    }

    void onViewSized() {
        if (pendingUpdate != null) {
            apply(pendingUpdate);
        }
    }

    void onViewLoaded() {
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.a();
        }
    }

    void destroy() {
        markers.clear();
        polylines.clear();
        myLocationEnabled = false;
        updateLocationLayer();
    }

    private void updateLocationLayer() {
        ae wanted = myLocationEnabled ? locationSource : null;
        if (activeSource != null && activeSource != wanted) {
            ae old = activeSource;
            activeSource = null;
            myLocation = null;
            old.a();
        }
        if (wanted != null && activeSource == null) {
            activeSource = wanted;
            wanted.a(new af() {
                @Override
                public void a(Location location) {
                    myLocation = location == null ? null : new Location(location);
                    view.postInvalidate();
                }
            });
        }
        view.postInvalidate();
    }

    // ---- drawing ----

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** {left, top, width, height} of the marker's image on screen. */
    private float[] markerBox(Marker marker) {
        LatLng p = marker.getPosition();
        if (p == null) {
            return null;
        }
        float[] xy = toScreen(p.b, p.c);
        Bitmap bm = marker.getIcon() == null ? null : marker.getIcon().getBitmap(view.getContext());
        float w = bm != null ? bm.getWidth() : 18 * density();
        float h = bm != null ? bm.getHeight() : 18 * density();
        return new float[] { xy[0] - marker.getAnchorU() * w, xy[1] - marker.getAnchorV() * h, w, h };
    }

    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? SATELLITE_BACKGROUND : NORMAL_BACKGROUND);
        for (Polyline line : polylines) {
            drawLine(canvas, line);
        }
        if (myLocation != null) {
            drawMyLocation(canvas);
        }
        for (Marker marker : markers) {
            if (marker.j()) {
                drawMarker(canvas, marker);
            }
        }
    }

    private void drawLine(Canvas canvas, Polyline line) {
        List<LatLng> points = line.getPoints();
        if (points.size() < 2) {
            return;
        }
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float[] xy = toScreen(points.get(i).b, points.get(i).c);
            if (i == 0) {
                path.moveTo(xy[0], xy[1]);
            } else {
                path.lineTo(xy[0], xy[1]);
            }
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(line.getColor());
        paint.setStrokeWidth(line.getWidth());
        canvas.drawPath(path, paint);
    }

    private void drawMyLocation(Canvas canvas) {
        float[] xy = toScreen(myLocation.getLatitude(), myLocation.getLongitude());
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (myLocation.hasAccuracy()) {
            double pxPerMetre = scale() / (METRES_PER_DEGREE * latitudeFactor());
            paint.setColor(Color.argb(40, 66, 133, 244));
            canvas.drawCircle(xy[0], xy[1], (float) (myLocation.getAccuracy() * pxPerMetre), paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xy[0], xy[1], 8 * density(), paint);
        paint.setColor(Color.rgb(66, 133, 244));
        canvas.drawCircle(xy[0], xy[1], 6 * density(), paint);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        float[] box = markerBox(marker);
        if (box == null) {
            return;
        }
        Bitmap bm = marker.getIcon() == null ? null : marker.getIcon().getBitmap(view.getContext());
        if (bm != null) {
            canvas.drawBitmap(bm, box[0], box[1], null);
        } else {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(234, 67, 53));
            canvas.drawCircle(box[0] + box[2] / 2, box[1] + box[3] / 2, box[2] / 2, paint);
        }
    }

    // ---- touch: tap and pan ----

    private Marker hitMarker(float px, float py) {
        float slack = 4 * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.j()) {
                continue;
            }
            float[] box = markerBox(marker);
            if (box != null && px >= box[0] - slack && px <= box[0] + box[2] + slack && py >= box[1] - slack
                    && py <= box[1] + box[3] + slack) {
                return marker;
            }
        }
        return null;
    }

    boolean onTouch(MotionEvent event) {
        float px = event.getX();
        float py = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = px;
            downY = py;
            lastX = px;
            lastY = py;
            moved = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!moved && Math.hypot(px - downX, py - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                moved = true;
            }
            if (moved) {
                target = fromScreen(view.getWidth() / 2f - (px - lastX), view.getHeight() / 2f - (py - lastY));
                view.invalidate();
            }
            lastX = px;
            lastY = py;
            return true;
        case MotionEvent.ACTION_UP:
            if (!moved) {
                Marker hit = hitMarker(px, py);
                if (hit != null && markerClickListener != null) {
                    markerClickListener.a(hit);
                }
            }
            return true;
        default:
            return true;
        }
    }
}
