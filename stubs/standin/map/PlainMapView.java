// The shared drawing of the map stand-ins (AMap, Baidu map, Google Maps), written for GeneBook;
// not a class of any SDK. The three SDKs' MapView classes extend it. There are no tiles: the view
// shows a plain background and what the SDK's map draws on it (lines, markers, the my-location
// dot), by a linear projection of latitude/longitude around the camera centre at the camera zoom.
package standin.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;
import java.util.function.Consumer;

/**
 * A map view without tiles: camera (centre, zoom, map type), projection, panning and taps, and the
 * drawing of lines, markers and the my-location dot. What is drawn and how taps are answered is
 * up to the {@link Layer}, the SDK's map.
 */
public class PlainMapView extends FrameLayout {
    /** Map type of a satellite map, as AMap and Google Maps number it (1 is the normal map). */
    public static final int SATELLITE = 2;
    private static final int SATELLITE_BACKGROUND = 0xFF34463A;
    private static final double METRES_PER_DEGREE = 111320.0;
    private static final String KEY_CAMERA = "standin.map.camera";

    /** What the SDK's map draws on the view and how it answers touches. */
    public interface Layer {
        void drawMap(Canvas canvas);

        /** A touch that did not pan the map and that the layer did not use up. */
        void onTap(float x, float y);

        /** The view has been laid out for the first time. */
        default void onLoaded() {
        }

        default void onPress(float x, float y) {
        }

        /** A move of the pressed finger; true if the layer used it, and the map then stays. */
        default boolean onDrag(float x, float y) {
            return false;
        }

        default void onPanStart() {
        }

        default void onPanEnd() {
        }

        /** The finger is lifted or the touch cancelled; true if the layer used the touch up. */
        default boolean onRelease() {
            return false;
        }

        /** The camera moved or the view was laid out. */
        default void onMoved() {
        }
    }

    /** A camera move: to a centre (with or without a zoom), to a zoom only, or to fit a rectangle. */
    public static class Move {
        final Geo target;
        final Float zoom;
        final Geo corner1;
        final Geo corner2;
        final int padding;

        protected Move(Geo target, Float zoom, Geo corner1, Geo corner2, int padding) {
            this.target = target;
            this.zoom = zoom;
            this.corner1 = corner1;
            this.corner2 = corner2;
            this.padding = padding;
        }
    }

    protected Layer layer;
    /** Camera centre; Tian'anmen until the app moves the camera. */
    public double centerLat = 39.90923;
    public double centerLng = 116.397428;
    public float zoom = 10f;
    public int mapType = 1;
    private final int background;
    private final float minZoom;
    private final float maxZoom;
    /** A fit asked for before the view had a size. */
    private Runnable pendingFit;
    private boolean laidOut;
    private boolean loaded;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PlainMapView(Context context, AttributeSet attrs, int background, float minZoom, float maxZoom) {
        super(context, attrs);
        this.background = background;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        setWillNotDraw(false);
        setClickable(true);
    }

    // ---- camera and projection ----

    /** Pixels per degree of longitude at the current zoom. */
    private double scale() {
        // The projection is linear around the centre, with latitude scaled by the cosine of the
        // centre latitude, not the Mercator projection of the real maps, so points far from the
        // centre latitude sit elsewhere than on a real map.
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    private double latitudeFactor() {
        return Math.max(0.01, Math.cos(Math.toRadians(centerLat)));
    }

    public float[] toScreen(double lat, double lng) {
        double s = scale();
        float x = (float) (getWidth() / 2.0 + (lng - centerLng) * s);
        float y = (float) (getHeight() / 2.0 - (lat - centerLat) * s / latitudeFactor());
        return new float[] { x, y };
    }

    public float[] toScreen(Geo p) {
        return toScreen(p.lat(), p.lng());
    }

    /** {latitude, longitude} at the pixel. */
    public double[] fromScreen(float x, float y) {
        double s = scale();
        double lng = centerLng + (x - getWidth() / 2.0) / s;
        double lat = centerLat - (y - getHeight() / 2.0) * latitudeFactor() / s;
        return new double[] { lat, lng };
    }

    public float clampZoom(float z) {
        return Math.max(minZoom, Math.min(maxZoom, z));
    }

    /** Makes the move; a fit asked for before the view has a size is made once it has one. */
    public void move(final Move m) {
        if (m.corner1 != null) {
            // A fit asked for before the view has a size is deferred here, whereas Google Maps
            // throws for a bounds update made before the map has been laid out.
            if (noSize(() -> move(m))) {
                return;
            }
            double south = Math.min(m.corner1.lat(), m.corner2.lat());
            double north = Math.max(m.corner1.lat(), m.corner2.lat());
            double west = Math.min(m.corner1.lng(), m.corner2.lng());
            double east = Math.max(m.corner1.lng(), m.corner2.lng());
            centerLat = (south + north) / 2;
            centerLng = (west + east) / 2;
            fit(north - south, east - west, m.padding);
        } else {
            if (m.target != null) {
                centerLat = m.target.lat();
                centerLng = m.target.lng();
            }
            if (m.zoom != null) {
                zoom = clampZoom(m.zoom);
            }
        }
        pendingFit = null;
        layer.onMoved();
        postInvalidate();
    }

    /** Zooms so that a span of these many degrees fits in the view, once the view has a size. */
    public void fitSpan(final double latSpan, final double lngSpan) {
        if (noSize(() -> fitSpan(latSpan, lngSpan))) {
            return;
        }
        pendingFit = null;
        fit(latSpan, lngSpan, 0);
        postInvalidate();
    }

    /** True, keeping the fit for later, while the view has no size. */
    private boolean noSize(Runnable fit) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingFit = fit;
            return true;
        }
        return false;
    }

    private void fit(double latSpan, double lngSpan, int padding) {
        double s = Double.MAX_VALUE;
        if (lngSpan > 0) {
            s = Math.min(s, Math.max(1, getWidth() - 2 * padding) / lngSpan);
        }
        if (latSpan > 0) {
            s = Math.min(s, Math.max(1, getHeight() - 2 * padding) * latitudeFactor() / latSpan);
        }
        if (s != Double.MAX_VALUE) {
            // A hair smaller than the exact fit, so that the corners stay inside the view.
            zoom = clampZoom((float) (Math.log(s * 0.999 * 360.0 / 256.0) / Math.log(2)));
        }
    }

    /** Keeps the camera and map type in the bundle. */
    public void saveCamera(Bundle outState) {
        if (outState != null) {
            outState.putDoubleArray(KEY_CAMERA, new double[] { centerLat, centerLng, zoom, mapType });
        }
    }

    /** Restores the camera and map type kept by saveCamera, if any. */
    public void restoreCamera(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (c != null) {
            centerLat = c[0];
            centerLng = c[1];
            zoom = clampZoom((float) c[2]);
            mapType = (int) c[3];
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Hands the receiver, on the main thread, a bitmap of what the view shows then. */
    public void snapshot(final Consumer<Bitmap> receiver) {
        post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            receiver.accept(bitmap);
        });
    }

    // ---- view ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingFit != null) {
            pendingFit.run();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            post(() -> {
                loaded = true;
                layer.onLoaded();
            });
        }
        layer.onMoved();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mapType == SATELLITE ? SATELLITE_BACKGROUND : background);
        layer.drawMap(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger panning is handled; there is no pinch, double-tap or rotate gesture,
        // which the real map views offer.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            lastX = x;
            lastY = y;
            moved = false;
            layer.onPress(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            if (layer.onDrag(x, y)) {
                break;
            }
            if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                moved = true;
                layer.onPanStart();
            }
            if (moved) {
                double[] c = fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                centerLat = c[0];
                centerLng = c[1];
                layer.onMoved();
                invalidate();
            }
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_UP:
            if (!layer.onRelease()) {
                if (moved) {
                    layer.onPanEnd();
                } else {
                    layer.onTap(x, y);
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            layer.onRelease();
            break;
        default:
            break;
        }
        return true;
    }

    // ---- drawing ----

    public float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** The line through the points, if there are two or more. */
    public void drawLine(Canvas canvas, List<? extends Geo> points, int color, float width, boolean dotted) {
        if (points.size() < 2) {
            return;
        }
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float[] xy = toScreen(points.get(i));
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
        paint.setColor(color);
        paint.setStrokeWidth(width);
        if (dotted) {
            paint.setPathEffect(new DashPathEffect(new float[] { width * 2, width * 2 }, 0));
        }
        canvas.drawPath(path, paint);
    }

    public void drawLines(Canvas canvas, List<? extends Line<?>> lines) {
        for (Line<?> line : lines) {
            if (line.visible) {
                drawLine(canvas, line.points, line.color, line.width, line.dotted);
            }
        }
    }

    /**
     * The my-location dot in the colour, white-rimmed, or the image in its place; under it, when
     * the accuracy (metres) is above 0, a pale circle of that radius, with a border of ringWidth
     * pixels in ringColor when ringWidth is above 0.
     */
    public void drawLocation(Canvas canvas, double lat, double lng, float accuracy, int color, int ringColor,
            float ringWidth, Drawable image) {
        float[] xy = toScreen(lat, lng);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (accuracy > 0) {
            float r = (float) (accuracy * scale() / (METRES_PER_DEGREE * latitudeFactor()));
            paint.setColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawCircle(xy[0], xy[1], r, paint);
            if (ringWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(ringColor);
                paint.setStrokeWidth(ringWidth);
                canvas.drawCircle(xy[0], xy[1], r, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        if (image != null) {
            int w = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : 24;
            int h = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : 24;
            image.setBounds(Math.round(xy[0] - w / 2f), Math.round(xy[1] - h / 2f), Math.round(xy[0] + w / 2f),
                    Math.round(xy[1] + h / 2f));
            image.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xy[0], xy[1], 8 * density(), paint);
            paint.setColor(color);
            canvas.drawCircle(xy[0], xy[1], 6 * density(), paint);
        }
    }

    /**
     * {left, top, width, height} on screen of a w x h image (18dp for a side of 0 or less) whose
     * point (u, v), in parts of its width and height, sits on the point.
     */
    public float[] box(Geo p, int w, int h, float u, float v) {
        float[] xy = toScreen(p);
        float bw = w > 0 ? w : 18 * density();
        float bh = h > 0 ? h : 18 * density();
        return new float[] { xy[0] - u * bw, xy[1] - v * bh, bw, bh };
    }

    /** True when the pixel lies in the box or within 4dp of it. */
    public boolean hits(float[] box, float x, float y) {
        float slack = 4 * density();
        return box != null && x >= box[0] - slack && x <= box[0] + box[2] + slack && y >= box[1] - slack
                && y <= box[1] + box[3] + slack;
    }

    /** A round pin of the colour filling the box, white-rimmed if asked: a marker without image. */
    public void drawPin(Canvas canvas, float[] box, int color, boolean rim) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // A marker without image is a plain circle here, not the SDKs' default teardrop pin.
        canvas.drawCircle(box[0] + box[2] / 2, box[1] + box[3] / 2, box[2] / 2, paint);
        if (rim) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density());
            paint.setColor(Color.WHITE);
            canvas.drawCircle(box[0] + box[2] / 2, box[1] + box[3] / 2, box[2] / 2, paint);
        }
    }

    /** {left, top, width, height} of the marker's image on screen; null if it has no position. */
    public float[] box(Pin<?> pin) {
        if (pin.position == null) {
            return null;
        }
        Bitmap b = pin.icon == null ? null : pin.icon.getBitmap(getContext());
        return box(pin.position, b == null ? 0 : b.getWidth(), b == null ? 0 : b.getHeight(), pin.anchorU, pin.anchorV);
    }

    /** The shown markers: their images, or pins of the colour for those without. */
    public void drawPins(Canvas canvas, List<? extends Pin<?>> pins, int color, boolean rim) {
        for (Pin<?> pin : pins) {
            float[] box = pin.shown() ? box(pin) : null;
            if (box != null) {
                Bitmap b = pin.icon == null ? null : pin.icon.getBitmap(getContext());
                if (b != null) {
                    canvas.drawBitmap(b, box[0], box[1], null);
                } else {
                    drawPin(canvas, box, color, rim);
                }
            }
        }
    }

    /** The topmost shown marker at the pixel, or null. */
    public <T extends Pin<?>> T hitPin(List<T> pins, float x, float y) {
        for (int i = pins.size() - 1; i >= 0; i--) {
            T pin = pins.get(i);
            if (pin.shown() && hits(box(pin), x, y)) {
                return pin;
            }
        }
        return null;
    }
}
