/*
 * Declares the map operations an implementation must provide: camera and zoom control, lifecycle
 * hooks, locating, marker and shape drawing, listener registration, and saving and restoring state
 * in a Bundle. Coordinates pass as double[] arrays, so the interface itself names no map SDK type.
 * The int zIndex taken by addMarker is the same kind of argument taken by isLayerVisible,
 * moveToPoint and updateMarkerPosition.
 */
package com.obdania.genebook.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import java.util.List;

public interface MapController2 {

    float DEFAULT_ZOOM = 16f;
    int DEFAULT_COUNT = 20;
    /**
     * Each array holds three values within 0 to 255; interface fields are implicitly final, but
     * only the reference is, so writing an element changes it for every user of the constant.
     */
    int[] COLOR_GREEN = {50, 165, 55};
    int[] COLOR_ORANGE = {255, 155, 75};
    int[] COLOR_RED = {255, 30, 45};
    int[] COLOR_DARK_RED = {231, 38, 34};

    void refresh();
    
    float getZoom();
    
    void zoomIn();
    
    void setZoom(float zoom);

    void onResume();

    void onPause();

    void onDestroy();
    
    void setCompassEnabled(boolean enabled);

    boolean isLayerVisible(int zIndex);
    
    /**
     * This overload searches the rectangle given by two corner points; the overload below searches
     * by a keyword and a type string.
     */
    void search(double[] northeast, double[] southwest);
    
    void search(String keyword, String type);

    void startLocating();

    void stopLocating();

    void enableMyLocation();

    void disableMyLocation();

    void clearMarkers();

    void addMarker(int zIndex, String markInfo, double[] point);

    void addBitmapMarker(Bitmap bitmap, double[] point);

    void addBitmapMarkerWithAnchor(Bitmap bitmap, double[] point, float anchorU, float anchorV);

    void setOnMarkerClickListener(ActionCallback listener);
    
    void setOnCameraListener(KeyFilter listener);

    void setSatelliteEnabled(boolean enabled);

    void setOnInfoListener(BitmapCallback listener);

    void setMapType(int mapType);

    void moveToPoint(int zIndex, double[] point);

    void drawCircle(double[] center, int radius, int strokeColor, int fillColor, boolean clickable);

    void drawSector(double[] center, int radius, int strokeColor, int fillColor, boolean clickable);

    void drawRadius(double[] center, int radius, int strokeColor, int fillColor, boolean clickable);

    void drawPolygon(List<double[]> points);

    void drawPolyline(List<double[]> points);
    
    void setOnLocationListener(LifecycleListener listener);
    
    void setPinsVisible(boolean enabled);

    void setLocationEnabled(boolean enabled);
    
    void drawRoute(double[] start, double[] end);

    void saveState(Bundle outState);
    
    void onRestoreState(Bundle savedState);
    
    boolean restoreState(Bundle savedState);
    
    void moveCamera(double[] center);
    
    void moveCameraWithZoom(double[] center, float zoom);
    
    double calculateDistance(double[] p1, double[] p2);
    
    boolean isSatellite();

	void updateMarkerPosition(int zIndex, double[] newPoint);

	String getAddress(Location location);
	
}
