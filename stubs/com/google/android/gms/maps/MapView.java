// Stand-in for the Google Maps class com.google.android.gms.maps.MapView (shrunk method names as
// GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code. No tiles are loaded: the view shows a plain background with the markers, lines and
// my-location dot that the app adds.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The map view. Layouts inflate it; the app drives it through {@link #a()} and the lifecycle
 * calls of its activity.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.google.maps.stand-in.lat";
    private static final String KEY_LNG = "com.google.maps.stand-in.lng";
    private static final String KEY_ZOOM = "com.google.maps.stand-in.zoom";
    private static final String KEY_TYPE = "com.google.maps.stand-in.type";

    private GoogleMap map;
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

    /** getMap. */
    public GoogleMap a() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }

    /** onCreate: restores the camera and map type saved by b(Bundle), if any. */
    public void a(Bundle savedInstanceState) {
        GoogleMap m = a();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            m.restoreCamera(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG),
                    savedInstanceState.getFloat(KEY_ZOOM), savedInstanceState.getInt(KEY_TYPE));
        }
    }

    /** onSaveInstanceState. */
    public void b(Bundle outState) {
        if (outState != null && map != null) {
            outState.putDouble(KEY_LAT, map.target.b);
            outState.putDouble(KEY_LNG, map.target.c);
            outState.putFloat(KEY_ZOOM, map.zoom);
            outState.putInt(KEY_TYPE, map.g());
        }
    }

    /** onResume. */
    public void b() {
    }

    /** onPause. */
    public void c() {
    }

    /** onDestroy: takes everything off the map and ends the location layer. */
    public void d() {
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
                    a().onViewLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        a().draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return a().onTouch(event) || super.onTouchEvent(event);
    }
}
