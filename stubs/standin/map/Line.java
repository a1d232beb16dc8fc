// Part of the shared code of the map stand-ins (AMap, Google Maps), written for GeneBook; not a
// class of any SDK. Each SDK's Polyline extends it, each PolylineOptions extends Line.Options.
package standin.map;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A line: its points, colour, width in pixels, whether it is dotted and whether it shows.
 * {@link PlainMapView} draws it; its map, the {@link Pin.Host}, hears of its changes.
 */
public class Line<P extends Geo> {
    /** What a line is made from. */
    public static class Options<P extends Geo> {
        protected final List<P> points = new ArrayList<P>();
        protected int color = Color.BLACK;
        protected float width = 10f;
        protected boolean dotted;
    }

    protected Pin.Host host;
    protected List<P> points;
    protected int color;
    protected float width;
    protected boolean dotted;
    protected boolean visible = true;

    protected void set(Pin.Host host, Options<P> options) {
        this.host = host;
        points = new ArrayList<P>(options.points);
        color = options.color;
        width = options.width;
        dotted = options.dotted;
    }

    /** The points are copied, so later changes to the caller's list are not drawn. */
    public void setPoints(List<P> points) {
        this.points = new ArrayList<P>(points);
        host.changed(this);
    }
}
