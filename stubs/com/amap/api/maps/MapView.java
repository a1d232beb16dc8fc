// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.MapView, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. No tiles are loaded: the view
// shows a plain background with the markers, lines and my-location dot that the app adds.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The map view. Layouts inflate it; the app drives it through {@link #getMap()} and the
 * lifecycle calls of its activity.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.amap.stand-in.lat";
    private static final String KEY_LNG = "com.amap.stand-in.lng";
    private static final String KEY_ZOOM = "com.amap.stand-in.zoom";
    private static final String KEY_TYPE = "com.amap.stand-in.type";

    private AMap map;
    private boolean laidOut;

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

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Restores the camera and map type saved by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        AMap m = getMap();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            m.restoreCamera(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG),
                    savedInstanceState.getFloat(KEY_ZOOM), savedInstanceState.getInt(KEY_TYPE));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map != null) {
            outState.putDouble(KEY_LAT, map.target.latitude);
            outState.putDouble(KEY_LNG, map.target.longitude);
            outState.putFloat(KEY_ZOOM, map.zoom);
            outState.putInt(KEY_TYPE, map.getMapType());
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Takes everything off the map and ends the location layer. */
    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.onViewSized();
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
                    getMap().onViewLoaded();
                }
            });
        }
        if (map != null) {
            map.placeInfoWindow();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getMap().draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getMap().onTouch(event) || super.onTouchEvent(event);
    }
}
