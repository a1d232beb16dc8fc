// Part of the shared code of the map stand-ins (AMap, Google Maps), written for GeneBook; not a
// class of any SDK. AMap and GoogleMap extend it.
package standin.map;

import android.graphics.Canvas;
import android.location.Location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A map drawn on a {@link PlainMapView}: its markers and lines, and the my-location layer, which
 * while enabled keeps its location source active and draws the locations that the source pushes.
 */
public abstract class PlainMap<M extends Pin<?>, L extends Line<?>, S> implements Pin.Host, PlainMapView.Layer {
    protected final PlainMapView view;
    protected final List<M> markers = new CopyOnWriteArrayList<M>();
    protected final List<L> lines = new CopyOnWriteArrayList<L>();
    private final int pinColor;
    private final boolean pinRim;
    private final int locationColor;
    /** How a location source is activated with a listener, and deactivated. */
    private final BiConsumer<S, Consumer<Location>> activate;
    private final Consumer<S> deactivate;
    private S locationSource;
    private boolean locationEnabled;
    private S activeSource;
    private Location location;

    protected PlainMap(PlainMapView view, int pinColor, boolean pinRim, int locationColor,
            BiConsumer<S, Consumer<Location>> activate, Consumer<S> deactivate) {
        this.view = view;
        this.pinColor = pinColor;
        this.pinRim = pinRim;
        this.locationColor = locationColor;
        this.activate = activate;
        this.deactivate = deactivate;
    }

    /** Adds the marker or line to the list and redraws. */
    protected <T> T add(List<T> list, T item) {
        list.add(item);
        view.postInvalidate();
        return item;
    }

    protected void useLocationSource(S source) {
        locationSource = source;
        updateLocationLayer();
    }

    protected void showLocation(boolean enabled) {
        locationEnabled = enabled;
        updateLocationLayer();
    }

    private void updateLocationLayer() {
        // With no source set, enabling the layer shows nothing here, whereas the real maps fall
        // back to their own built-in location provider.
        S wanted = locationEnabled ? locationSource : null;
        if (activeSource != null && activeSource != wanted) {
            S old = activeSource;
            activeSource = null;
            location = null;
            deactivate.accept(old);
        }
        if (wanted != null && activeSource == null) {
            activeSource = wanted;
            activate.accept(wanted, l -> {
                location = l == null ? null : new Location(l);
                view.postInvalidate();
            });
        }
        view.postInvalidate();
    }

    /** Takes all markers and lines off the map and ends the location layer. */
    public void destroy() {
        markers.clear();
        lines.clear();
        showLocation(false);
    }

    @Override
    public void changed(Object item) {
        view.postInvalidate();
    }

    @Override
    public void removed(Object item) {
        markers.remove(item);
        lines.remove(item);
        view.postInvalidate();
    }

    /** Colour and width in pixels of the border of the location's accuracy circle; width 0: none. */
    protected int ringColor() {
        return 0;
    }

    protected float ringWidth() {
        return 0;
    }

    /** The lines, then the my-location dot, then the markers. */
    @Override
    public void drawMap(Canvas canvas) {
        view.drawLines(canvas, lines);
        Location here = location;
        if (here != null) {
            view.drawLocation(canvas, here.getLatitude(), here.getLongitude(), here.hasAccuracy() ? here.getAccuracy() : 0,
                    locationColor, ringColor(), ringWidth(), null);
        }
        view.drawPins(canvas, markers, pinColor, pinRim);
    }
}
