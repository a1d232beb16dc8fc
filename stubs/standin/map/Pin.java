// Part of the shared code of the map stand-ins (AMap, Google Maps), written for GeneBook; not a
// class of any SDK. Each SDK's Marker extends it, each MarkerOptions extends Pin.Options.
package standin.map;

/**
 * A marker: its point, image, anchor and whether it shows. {@link PlainMapView} draws it and finds
 * it under a tap; its map, the {@link Host}, hears of its changes.
 */
public class Pin<P extends Geo> {
    /** The map that shows the markers and lines. */
    public interface Host {
        void changed(Object item);

        void removed(Object item);
    }

    /** What a marker is made from. */
    public static class Options<P extends Geo> {
        protected P position;
        protected MarkerImage icon;
        /** Point of the image (0..1 of its width and height) that sits on the position. */
        protected float anchorU = 0.5f;
        protected float anchorV = 1f;
    }

    protected Host host;
    protected P position;
    protected MarkerImage icon;
    protected float anchorU;
    protected float anchorV;
    protected boolean visible = true;
    protected boolean removed;

    protected void set(Host host, Options<P> options) {
        this.host = host;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public P getPosition() {
        return position;
    }

    public void setPosition(P position) {
        this.position = position;
        host.changed(this);
    }

    protected void drop() {
        if (!removed) {
            removed = true;
            host.removed(this);
        }
    }

    protected void show(boolean visible) {
        this.visible = visible;
        host.changed(this);
    }

    protected boolean shown() {
        return visible && !removed;
    }
}
