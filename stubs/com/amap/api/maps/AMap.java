// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.AMap, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. There is no tile renderer: the
// map view (the stand-ins' shared PlainMapView) shows a plain background; this map draws on it the
// markers, lines and my-location dot that the app adds, and answers taps, long-press drags of
// markers and info windows.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import standin.map.PlainMap;

/**
 * The map of a {@link MapView}: camera, map type, markers, lines, my-location layer and the
 * listeners of the app.
 */
public class AMap extends PlainMap<Marker, Polyline, LocationSource> implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();

    private OnMarkerDragListener markerDragListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private View infoWindow;
    private Marker infoMarker;
    private Marker dragMarker;
    private Runnable longPress;

    AMap(MapView view) {
        super(view, Color.rgb(230, 50, 40), true, Color.rgb(3, 145, 255), (s, l) -> s.activate(l::accept),
                LocationSource::deactivate);
        projection = new Projection(view);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            myLocationStyle = style;
            view.postInvalidate();
        }
    }

    public void setLocationSource(LocationSource source) {
        useLocationSource(source);
    }

    /**
     * The settings handed out here change nothing, because this stub draws no map controls; on the
     * SDK they show or hide the map's own controls, such as the my-location button.
     */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        showLocation(enabled);
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null) {
            view.move(update);
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(lines, new Polyline(this, options));
    }

    public Marker addMarker(MarkerOptions options) {
        return add(markers, new Marker(this, options));
    }

    public void setMapType(int type) {
        view.mapType = type;
        view.postInvalidate();
    }

    public int getMapType() {
        return view.mapType;
    }

    /** Takes all markers and lines off the map; the my-location dot stays. */
    public void clear() {
        // The SDK's clear() also takes the my-location layer off the map; only its clear(true)
        // keeps that layer, as this one does.
        runOnUi(this::hideInfoWindow);
        markers.clear();
        lines.clear();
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
        if (view.isLoaded() && listener != null) {
            view.post(() -> listener.onMapLoaded());
        }
    }

    /** Hands the listener a bitmap of what the map view shows now. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        view.snapshot(bitmap -> {
            if (listener != null) {
                listener.onMapScreenShot(bitmap);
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

    // ---- Marker.Host ----

    @Override
    public void changed(final Object item) {
        super.changed(item);
        runOnUi(() -> {
            if (item == infoMarker) {
                if (infoMarker.isVisible()) {
                    placeInfoWindow();
                } else {
                    hideInfoWindow();
                }
            }
        });
    }

    @Override
    public void removed(final Object item) {
        super.removed(item);
        runOnUi(() -> {
            if (item == infoMarker) {
                hideInfoWindow();
            }
            if (item == dragMarker) {
                dragMarker = null;
            }
        });
    }

    @Override
    public void onShowInfoWindow(final Marker marker) {
        runOnUi(() -> showInfoWindow(marker));
    }

    @Override
    public void destroy() {
        clear();
        super.destroy();
    }

    private void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            view.post(task);
        }
    }

    private LatLng at(float x, float y) {
        double[] ll = view.fromScreen(x, y);
        return new LatLng(ll[0], ll[1]);
    }

    // ---- PlainMapView.Layer: drawing and touch ----

    @Override
    protected int ringColor() {
        return myLocationStyle.getStrokeColor();
    }

    @Override
    protected float ringWidth() {
        return Math.max(1f, myLocationStyle.getStrokeWidth());
    }

    @Override
    public void onLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /** A long press on a draggable marker starts dragging it. */
    @Override
    public void onPress(float x, float y) {
        final Marker pressed = view.hitPin(markers, x, y);
        if (pressed != null && pressed.isDraggable()) {
            longPress = () -> {
                longPress = null;
                if (markers.contains(pressed)) {
                    dragMarker = pressed;
                    if (markerDragListener != null) {
                        markerDragListener.onMarkerDragStart(pressed);
                    }
                }
            };
            view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        }
    }

    @Override
    public boolean onDrag(float x, float y) {
        if (dragMarker == null) {
            return false;
        }
        dragMarker.setPosition(at(x, y));
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(dragMarker);
        }
        return true;
    }

    @Override
    public void onPanStart() {
        cancelLongPress();
    }

    @Override
    public boolean onRelease() {
        cancelLongPress();
        Marker marker = dragMarker;
        dragMarker = null;
        if (marker != null && markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
        return marker != null;
    }

    private void cancelLongPress() {
        if (longPress != null) {
            view.removeCallbacks(longPress);
            longPress = null;
        }
    }

    @Override
    public void onTap(float x, float y) {
        Marker hit = view.hitPin(markers, x, y);
        if (hit != null) {
            boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!consumed) {
                hit.showInfoWindow();
            }
        } else {
            hideInfoWindow();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(at(x, y));
            }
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
                // Contents from getInfoContents become the whole window here, with no frame around
                // them, unlike the SDK, which shows them inside its default info window frame.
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
            int pad = (int) (6 * view.density());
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
    @Override
    public void onMoved() {
        placeInfoWindow();
    }

    private void placeInfoWindow() {
        if (infoWindow == null || infoMarker == null) {
            return;
        }
        float[] box = view.box(infoMarker);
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
}
