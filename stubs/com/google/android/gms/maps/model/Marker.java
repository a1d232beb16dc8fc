// Stand-in for the Google Maps class com.google.android.gms.maps.model.Marker (shrunk method names
// as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps.model;

/**
 * A marker on a GoogleMap. Changes are drawn by the map view that owns it.
 */
public class Marker extends l {
    /**
     * The map that shows the marker; the stand-in's GoogleMap implements it.
     */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Host host;
    private final String id;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean visible = true;
    private boolean removed;

    public Marker(Host host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    /** remove. */
    public void a() {
        if (!removed) {
            removed = true;
            host.onMarkerRemoved(this);
        }
    }

    /** getId. */
    @Override
    public String b() {
        return id;
    }

    /** setVisible. */
    public void b(boolean visible) {
        this.visible = visible;
        host.onMarkerChanged(this);
    }

    /** isVisible. */
    public boolean j() {
        return visible && !removed;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerChanged(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
