// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.AMap, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. There is no tile renderer: the
// map view shows a plain background and draws the markers, lines and my-location dot that the app
// adds, by a linear projection of latitude/longitude around the camera target at the camera zoom.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a {@link MapView}: camera, map type, markers, lines, my-location layer and the
 * listeners of the app.
 */
public class AMap implements Marker.Host, Polyline.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final int NORMAL_BACKGROUND = 0xFFF1EEE8;
    private static final int SATELLITE_BACKGROUND = 0xFF34463A;
    private static final double METRES_PER_DEGREE = 111320.0;

    final MapView view;
    /** Camera target; Tian'anmen until the app moves the camera. */
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    private int mapType = MAP_TYPE_NORMAL;
    /** A fit-to-rectangle move asked for before the view had a size. */
    private CameraUpdate pendingUpdate;

    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private LocationSource activeSource;
    private Location myLocation;

    private OnMarkerDragListener markerDragListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean loaded;

    private View infoWindow;
    private Marker infoMarker;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private Marker dragMarker;
    private Runnable longPress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    AMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            myLocationStyle = style;
            view.postInvalidate();
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocationLayer();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null) {
            apply(update);
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /** Takes all markers and lines off the map; the my-location dot stays. */
    public void clear() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                hideInfoWindow();
            }
        });
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /**
     * The listener hears once that the map is loaded, which happens after the view's first
     * layout; a listener set later hears it at once.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    /** Hands the listener a bitmap of what the map view shows now. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                if (listener != null) {
                    listener.onMapScreenShot(bitmap);
                }
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    // ---- Marker.Host and Polyline.Host ----

    @Override
    public void onMarkerChanged(final Marker marker) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (marker == infoMarker) {
                    if (marker.isVisible()) {
                        placeInfoWindow();
                    } else {
                        hideInfoWindow();
                    }
                }
            }
        });
        view.postInvalidate();
    }

    @Override
    public void onMarkerRemoved(final Marker marker) {
        markers.remove(marker);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (marker == infoMarker) {
                    hideInfoWindow();
                }
                if (marker == dragMarker) {
                    dragMarker = null;
                }
            }
        });
        view.postInvalidate();
    }

    @Override
    public void onShowInfoWindow(final Marker marker) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                showInfoWindow(marker);
            }
        });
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

    // ---- used by MapView, Projection and the overlay ----

    /** Pixels per degree of longitude at the current zoom. */
    private double scale() {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    private double latitudeFactor() {
        return Math.max(0.01, Math.cos(Math.toRadians(target.latitude)));
    }

    float[] toScreen(double latitude, double longitude) {
        double s = scale();
        float x = (float) (view.getWidth() / 2.0 + (longitude - target.longitude) * s);
        float y = (float) (view.getHeight() / 2.0 - (latitude - target.latitude) * s / latitudeFactor());
        return new float[] { x, y };
    }

    LatLng fromScreen(float x, float y) {
        double s = scale();
        double lng = target.longitude + (x - view.getWidth() / 2.0) / s;
        double lat = target.latitude - (y - view.getHeight() / 2.0) * latitudeFactor() / s;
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
        placeInfoWindow();
        view.postInvalidate();
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        double south = Math.min(bounds.southwest.latitude, bounds.northeast.latitude);
        double north = Math.max(bounds.southwest.latitude, bounds.northeast.latitude);
        double west = Math.min(bounds.southwest.longitude, bounds.northeast.longitude);
        double east = Math.max(bounds.southwest.longitude, bounds.northeast.longitude);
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
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void destroy() {
        clear();
        myLocationEnabled = false;
        updateLocationLayer();
    }

    private void updateLocationLayer() {
        LocationSource wanted = myLocationEnabled ? locationSource : null;
        if (activeSource != null && activeSource != wanted) {
            LocationSource old = activeSource;
            activeSource = null;
            myLocation = null;
            old.deactivate();
        }
        if (wanted != null && activeSource == null) {
            activeSource = wanted;
            wanted.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location == null ? null : new Location(location);
                    view.postInvalidate();
                }
            });
        }
        view.postInvalidate();
    }

    private void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            view.post(task);
        }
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
        float[] xy = toScreen(p.latitude, p.longitude);
        Bitmap b = marker.getIcon() == null ? null : marker.getIcon().getBitmap(view.getContext());
        float w = b != null ? b.getWidth() : 18 * density();
        float h = b != null ? b.getHeight() : 18 * density();
        return new float[] { xy[0] - marker.getAnchorU() * w, xy[1] - marker.getAnchorV() * h, w, h };
    }

    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? SATELLITE_BACKGROUND : NORMAL_BACKGROUND);
        for (Polyline line : polylines) {
            if (line.isVisible()) {
                drawLine(canvas, line);
            }
        }
        if (myLocation != null) {
            drawMyLocation(canvas);
        }
        for (Marker marker : markers) {
            if (marker.isVisible()) {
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
            float[] xy = toScreen(points.get(i).latitude, points.get(i).longitude);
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
        if (line.isDottedLine()) {
            paint.setPathEffect(new DashPathEffect(new float[] { line.getWidth() * 2, line.getWidth() * 2 }, 0));
        }
        canvas.drawPath(path, paint);
    }

    private void drawMyLocation(Canvas canvas) {
        float[] xy = toScreen(myLocation.getLatitude(), myLocation.getLongitude());
        paint.reset();
        paint.setAntiAlias(true);
        if (myLocation.hasAccuracy()) {
            double pxPerMetre = scale() / (METRES_PER_DEGREE * latitudeFactor());
            float r = (float) (myLocation.getAccuracy() * pxPerMetre);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(40, 3, 145, 255));
            canvas.drawCircle(xy[0], xy[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(myLocationStyle.getStrokeColor());
            paint.setStrokeWidth(Math.max(1f, myLocationStyle.getStrokeWidth()));
            canvas.drawCircle(xy[0], xy[1], r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xy[0], xy[1], 8 * density(), paint);
        paint.setColor(Color.rgb(3, 145, 255));
        canvas.drawCircle(xy[0], xy[1], 6 * density(), paint);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        float[] box = markerBox(marker);
        if (box == null) {
            return;
        }
        Bitmap b = marker.getIcon() == null ? null : marker.getIcon().getBitmap(view.getContext());
        if (b != null) {
            canvas.drawBitmap(b, box[0], box[1], null);
        } else {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(230, 50, 40));
            canvas.drawCircle(box[0] + box[2] / 2, box[1] + box[3] / 2, box[2] / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density());
            paint.setColor(Color.WHITE);
            canvas.drawCircle(box[0] + box[2] / 2, box[1] + box[3] / 2, box[2] / 2, paint);
        }
    }

    // ---- info window ----

    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            if (marker.getTitle() == null || marker.getTitle().length() == 0) {
                return;
            }
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            int pad = (int) (6 * density());
            text.setPadding(pad, pad, pad, pad);
            window = text;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = window;
        infoMarker = marker;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
        infoMarker = null;
    }

    /** Puts the info window just above its marker's image. */
    void placeInfoWindow() {
        if (infoWindow == null || infoMarker == null) {
            return;
        }
        float[] box = markerBox(infoMarker);
        if (box == null) {
            return;
        }
        float x = box[0] + box[2] / 2 - infoWindow.getWidth() / 2f;
        float y = box[1] - infoWindow.getHeight();
        if (infoWindow.getTranslationX() != x) {
            infoWindow.setTranslationX(x);
        }
        if (infoWindow.getTranslationY() != y) {
            infoWindow.setTranslationY(y);
        }
    }

    // ---- touch: tap, pan, long-press drag ----

    private Marker hitMarker(float x, float y) {
        float slack = 4 * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            float[] box = markerBox(marker);
            if (box != null && x >= box[0] - slack && x <= box[0] + box[2] + slack && y >= box[1] - slack
                    && y <= box[1] + box[3] + slack) {
                return marker;
            }
        }
        return null;
    }

    private void cancelLongPress() {
        if (longPress != null) {
            view.removeCallbacks(longPress);
            longPress = null;
        }
    }

    private void endDrag() {
        Marker marker = dragMarker;
        dragMarker = null;
        if (marker != null && markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            lastX = x;
            lastY = y;
            moved = false;
            final Marker pressed = hitMarker(x, y);
            if (pressed != null && pressed.isDraggable()) {
                longPress = new Runnable() {
                    @Override
                    public void run() {
                        longPress = null;
                        if (markers.contains(pressed)) {
                            dragMarker = pressed;
                            if (markerDragListener != null) {
                                markerDragListener.onMarkerDragStart(pressed);
                            }
                        }
                    }
                };
                view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (dragMarker != null) {
                dragMarker.setPosition(fromScreen(x, y));
                if (markerDragListener != null) {
                    markerDragListener.onMarkerDrag(dragMarker);
                }
                return true;
            }
            int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            if (!moved && Math.hypot(x - downX, y - downY) > slop) {
                moved = true;
                cancelLongPress();
            }
            if (moved) {
                target = fromScreen(view.getWidth() / 2f - (x - lastX), view.getHeight() / 2f - (y - lastY));
                placeInfoWindow();
                view.invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        case MotionEvent.ACTION_UP:
            cancelLongPress();
            if (dragMarker != null) {
                endDrag();
            } else if (!moved) {
                onTap(x, y);
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            cancelLongPress();
            endDrag();
            return true;
        default:
            return true;
        }
    }

    private void onTap(float x, float y) {
        Marker hit = hitMarker(x, y);
        if (hit != null) {
            boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!consumed) {
                hit.showInfoWindow();
            }
        } else {
            hideInfoWindow();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(fromScreen(x, y));
            }
        }
    }
}
