/*
 * Implements the app's MapController2 interface on a Baidu MapView, treating incoming coordinates
 * as WGS-84 [latitude, longitude] pairs and shifting them into Baidu GeoPoints before they reach
 * the SDK. restoreState must run first, because it creates the controller, the my-location
 * overlay, the PolylineOverlay for lines and circles, and the TapOverlay that holds every marker.
 * Markers are kept in separate group lists (pins, goals, temp, mark and numbered), so each group
 * can be shown, hidden or removed on its own. The stopped and currentItem fields are shared with
 * MarkerBlinkThread, and clickListener, mapCallback and routeOverlay are read or written by the
 * package's listener classes.
 */
package com.obdania.genebook.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.kml.MapViewUtils;
import com.obdania.genebook.util.GeoDistanceUtil;
import com.obdania.genebook.util.ViewBitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapWrapper implements MapController2 {

	MapView mapView;
	BitmapCallback mapCallback;
	RouteOverlay routeOverlay;
	private MKSearch search;
	KeyFilter clickListener;
	private String description;
	private MapController mapController;
	private View contentView;
	/**
	 * Numbered marker that MarkerBlinkThread toggles; it is set in setMapType and set back to null
	 * by isLayerVisible(-1).
	 */
	OverlayItem currentItem;
	/**
	 * Single overlay holding every marker group; it is created in restoreState, so no marker
	 * method works before that call.
	 */
	ItemizedOverlay<OverlayItem> markerOverlay;
	private MyLocationOverlay locationOverlay;
	
	private List<OverlayItem> mapItems = new ArrayList<OverlayItem>();

	private PolylineOverlay graphics;
	Activity activity;
	private AppContext appContext;
	private List<OverlayItem> goalItems = new ArrayList<OverlayItem>();
	private List<OverlayItem> tempItems = new ArrayList<OverlayItem>();
	private List<OverlayItem> pinItems = new ArrayList<OverlayItem>();
	private List<OverlayItem> markItems = new ArrayList<OverlayItem>();
	/**
	 * Every coordinate passed to drawPolyline, collected across calls; nothing in this class
	 * clears it.
	 */
	private List<double[]> points = new ArrayList<double[]>();
	/**
	 * Ids of the dashed lines from the last drawPolyline or drawPolygon call; removeGraphics
	 * empties it.
	 */
	private List<Long> graphicIds = new ArrayList<Long>();
	/**
	 * Id of the newest drawRadius circle; 0 means none, and both removeRouteGraphic and onPause
	 * skip removal in that case.
	 */
	private long routeGraphicId;
	/**
	 * Markers in drawing order, so index i holds the marker labelled i + 1.
	 */
	private List<OverlayItem> numberedMarkers = new ArrayList<OverlayItem>();
	private LocationData locationData;
	/**
	 * Current step, 0 to 4, of the cycle that startLocating advances.
	 */
	private int blinkState;
	/**
	 * Stop flag polled by MarkerBlinkThread: setting it to true ends a blink loop, and setMapType
	 * sets it to false before starting one.
	 */
	boolean stopped;
	/**
	 * Centers passed to drawRadius since the last onPause cleanup.
	 */
	List<double[]> routePoints = new ArrayList<double[]>();

	public BaiduMapWrapper(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
		// The application object must be an AppContext; its mapManager is needed to register the
		// map listener and the route search.
		appContext = (AppContext) activity.getApplication();
	}

	private OverlayItem addMarker(Drawable drawable, String title, double[] coordinate) {
		// The anchor (0.5, 1.0) centers the marker horizontally and puts its bottom edge on the
		// point.
		return addMarkerAt(drawable, title, coordinate, 0.5f, 1.0f);
	}

	private OverlayItem addMarkerAt(Drawable drawable, String title, double[] coordinate, float offsetX, float offsetY) {
		// The title is also used as the snippet, and it is what TapOverlay passes to clickListener
		// when the item is tapped; callers keep the returned item in their group list.
		OverlayItem item = new OverlayItem(toGeoPoint(coordinate), title, title);
		item.setMarker(drawable);
		item.setAnchor(offsetX, offsetY);
		markerOverlay.addItem(item);
		return item;
	}

	private void removeRouteGraphic(long routeGraphicId) {
		if (routeGraphicId != 0) {
			graphics.removeGraphic(routeGraphicId);
		}
	}

	public static double[] locationToBaidu(BDLocation location) {
		// Approximates the inverse of the SDK's WGS-84 to Baidu shift by converting once and
		// subtracting the measured shift from the input. For example, if latitude 30.000000 came
		// back as 30.006000, the result is 30.000000 * 2 - 30.006000 = 29.994000. Degrees are
		// scaled to microdegrees (1E6) for GeoPoint and truncated by the int cast.
		GeoPoint trace = CoordinateConvert.fromWgs84ToBaidu(new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6)));
		double[] wgsBaidu = new double[] { trace.getLatitudeE6() * 1.0f / 1E6, trace.getLongitudeE6() * 1.0f / 1E6 };
		return new double[] { location.getLatitude() * 2 - wgsBaidu[0], location.getLongitude() * 2 - wgsBaidu[1] };

	}

	public static double[] gcjToWgs84(double[] coordinate) {
		// The GCJ point is first mapped to Baidu, and that Baidu point is sent through the WGS-84
		// to Baidu shift once more. The extra shift is then subtracted from the first Baidu
		// result: baidu * 2 - shifted.
		GeoPoint trace = CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) (coordinate[0] * 1E6), (int) (coordinate[1] * 1E6)));
		GeoPoint point = CoordinateConvert.fromWgs84ToBaidu(trace);
		double[] wgsBaidu = new double[] { point.getLatitudeE6() * 1.0f / 1E6, point.getLongitudeE6() * 1.0f / 1E6 };
		double[] baiduBaidu = new double[] { trace.getLatitudeE6() * 1.0f / 1E6, trace.getLongitudeE6() * 1.0f / 1E6 };
		return new double[] { baiduBaidu[0] * 2 - wgsBaidu[0], baiduBaidu[1] * 2 - wgsBaidu[1] };
		
	}

	private GeoPoint toGeoPoint(double[] coordinate) {
		// Every drawing and camera method goes through this conversion, so callers always pass
		// WGS-84 degrees, never Baidu coordinates.
		return CoordinateConvert.fromWgs84ToBaidu(new GeoPoint((int) (coordinate[0] * 1E6), (int) (coordinate[1] * 1E6)));
	}
	

	private List<Long> addGraphics(List<GeoPoint> points) {
		// Joins the points with dashed lines in the three COLOR_DARK_RED components and returns
		// the ids the overlay assigned to them.
		return graphics.drawDashedLines(points, COLOR_DARK_RED[0], COLOR_DARK_RED[1], COLOR_DARK_RED[2]);
	}

	private View createNumberView(int number) {
		// Label drawn on the sport_point background, which createNumberBitmap renders to a bitmap
		// for the numbered markers.
		TextView view = new TextView(activity);
		view.setText(String.valueOf(number));
		view.setTextColor(activity.getResources().getColor(R.color.white));
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setPadding(0, 8, 0, 0);
		view.setTextSize(16.0f);
		view.setBackgroundResource(R.drawable.sport_point);
		return view;
	}

	private void removeGraphics(List<Long> graphicIds) {
		for (int i = 0; i < graphicIds.size(); i++) {
			removeRouteGraphic(graphicIds.get(i));
		}
		// Clearing the list as well means the same ids cannot be removed twice.
		graphicIds.clear();
	}

	private void removeItems(List<OverlayItem> items) {
		for (int i = 0; i < items.size(); i++) {
			markerOverlay.removeItem(items.get(i));
		}
		items.clear();
	}

	private void hideCurrentItem() {
		stopped = true;
		// The contains check avoids removing an item that the blink has already taken off.
		if (markerOverlay.getAllItem().contains(currentItem)) {
			markerOverlay.removeItem(currentItem);
		}
	}

	@Override
	public double calculateDistance(double[] coordinate1, double[] coordinate2) {
		// These GeoPoints are built from raw microdegrees without the Baidu shift.
		GeoPoint gp1 = new GeoPoint((int) (coordinate1[0] * 1E6), (int) (coordinate1[1] * 1E6));
		GeoPoint gp2 = new GeoPoint((int) (coordinate2[0] * 1E6), (int) (coordinate2[1] * 1E6));
		double dDouble = DistanceUtil.getDistance(gp1, gp2);

		// If the SDK returns exactly 0, the distance is recomputed with GeoDistanceUtil, which
		// takes longitude before latitude for each point.
		if (dDouble == 0) {
			dDouble = GeoDistanceUtil.approxDistance(coordinate1[1], coordinate1[0], coordinate2[1], coordinate2[0]);
		}

		return dDouble;
	}

	@Override
	public String getAddress(Location location) {
		// Also moves the my-location overlay to the converted fix, with its accuracy and speed,
		// and pans the map only when the fix lies outside the visible area.
		GeoPoint geoPoint = toGeoPoint(new double[] { location.getLatitude(), location.getLongitude() });
		locationData.latitude = geoPoint.getLatitudeE6() * 1.0f / 1E6;
		locationData.longitude = geoPoint.getLongitudeE6() * 1.0f / 1E6;
		locationData.accuracy = location.getAccuracy();
		locationData.speed = location.getSpeed();
		locationOverlay.setData(locationData);

		if (MapViewUtils.isOutsideView(mapView, geoPoint)) {
			mapController.animateTo(geoPoint);
		}
		
		// The "desc" extra is read only while description is still null, so the first address
		// found is returned for all later fixes.
		if(description == null){
			Bundle bundle = location.getExtras();
			if (bundle != null) {
				description = bundle.getString("desc");
				description = CoordinateUtil.normalizeAddress(description);
			}
		}
		return description;
	}

	@Override
	public void clearMarkers() {
		// Clears the points held by the PolylineOverlay; markers stay on the map.
		graphics.clearPoints();
	}

	@Override
	public void setZoom(float level) {
		mapController.setZoom(level);
	}

	/**
	 * Starts blinking the numbered marker at the given index.
	 */
	@Override
	public void setMapType(int position) {
		Log.e("MyBaiduMap", "index........." + position);
		// Positions that are out of range are ignored; the new thread toggles currentItem every
		// 500 ms until stopped becomes true.
		if (numberedMarkers.size() > position) {
			stopped = false;
			currentItem = numberedMarkers.get(position);
			MarkerBlinkThread blinkThread = new MarkerBlinkThread(this);
			blinkThread.start();
		}
	}

	@Override
	public void addMarker(int position, String content, double[] scREALLY) {
		// position is used as a drawable resource id; the 0.2 horizontal anchor puts the point
		// left of the image's center, and the item is kept in pinItems.
		OverlayItem item = addMarkerAt(activity.getResources().getDrawable(position), content, scREALLY, 0.2F, 1.0F);
		pinItems.add(item);
	}

	@Override
	public void moveToPoint(int position, double[] point) {
		// Drops a pin titled "pin" rather than moving the camera.
		addMarker(position, "pin", point);
	}

	@Override
	public void addBitmapMarker(Bitmap bitmap, double[] point) {
		// Goal markers are titled "goal" and can be toggled with setLocationEnabled.
		OverlayItem item = addMarkerAt(new BitmapDrawable(bitmap), "goal", point, 0.5F, 1.0F);
		goalItems.add(item);
	}

	@Override
	public void addBitmapMarkerWithAnchor(Bitmap bitmap, double[] point, float offsetX, float offsetY) {
		// Temp markers take the caller's anchor and are removed in onDestroy.
		OverlayItem item = addMarkerAt(new BitmapDrawable(bitmap), "temp", point, offsetX, offsetY);
		tempItems.add(item);
	}

	@Override
	public void setOnMarkerClickListener(ActionCallback listener) {
		// The ActionCallback fires from MapViewListener.onMapLoadFinish once the map has loaded,
		// not when a marker is tapped.
		MKMapViewListener mvListener = new MapViewListener(this, listener);
		mapView.regMapViewListener(appContext.mapManager, mvListener);
	}

	@Override
	public void setOnCameraListener(KeyFilter keyFilter) {
		// Stored for TapOverlay, which passes it the title of a tapped marker.
		clickListener = keyFilter;
	}

	@Override
	public void setOnInfoListener(BitmapCallback bitmapCallback) {
		mapCallback = bitmapCallback;
		// Requests the current map image. The bitmap reaches the stored callback through
		// MapViewListener.onGetCurrentMap, so it only arrives once setOnMarkerClickListener has
		// registered that listener.
		mapView.getCurrentMap();
	}

	/**
	 * path plan listener
	 * 
	 */
	@Override
	public void setOnLocationListener(LifecycleListener lifecycleListener) {
		// Must run before search(double[], double[]), which uses this MKSearch; walking results go
		// to RouteSearchListener.
		search = new MKSearch();
		search.init(appContext.mapManager, new RouteSearchListener(this, lifecycleListener));
	}

	@Override
	public void drawPolyline(List<double[]> markers) {
		Log.e("MyBaiduMap", "size====" + markers.size());
		// Each point gets a marker with its 1-based number, so three points give markers 1, 2 and
		// 3 at indexes 0 to 2 of numberedMarkers. All points are then joined by dashed lines whose
		// ids replace graphicIds.
		points.addAll(markers);
		List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
		for (int i = 0; i < markers.size(); i++) {
			double[] position = markers.get(i);
			int number = i + 1;
			OverlayItem item = addMarker(new BitmapDrawable(createNumberBitmap(number)), "", position);
			numberedMarkers.add(item);
			geoPoints.add(toGeoPoint(position));
		}
		// add path
		graphicIds = addGraphics(geoPoints);
	}

	@Override
	public void setSatelliteEnabled(boolean enable) {
		mapView.setSatellite(enable);
	}

	@Override
	public void moveCamera(double[] point) {
		mapController.setCenter(toGeoPoint(point));
	}

	@Override
	public void moveCameraWithZoom(double[] point, float zoom) {
		// Sets the center first and then the zoom.
		mapController.setCenter(toGeoPoint(point));
		setZoom(zoom);
	}

	@Override
	public void drawCircle(double[] point, int lineColor, int fillColor, int radius, boolean dashed) {
		// The circle's id is not kept.
		graphics.addPoint(toGeoPoint(point), lineColor, fillColor, radius, dashed);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
	}

	@Override
	public boolean restoreState(Bundle savedInstanceState) {
		// Builds all the map state the other methods depend on, so it must run before any drawing,
		// marker or location call. share_sport_end is only the TapOverlay's default marker for
		// items added without one. Always returns true.
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		mapController.enableClick(true);
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setMarker(null);
		locationData = new LocationData();
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);

		graphics = new PolylineOverlay(mapView);
		mapView.getOverlays().add(graphics);

		Drawable drawable = activity.getResources().getDrawable(R.drawable.share_sport_end);
		markerOverlay = new TapOverlay(this, drawable, mapView);
		mapView.getOverlays().add(markerOverlay);

		return true;
	}

	@Override
	public void updateMarkerPosition(int position, double[] point) {
		// Adds a new marker on each call instead of moving an existing one; position is a drawable
		// resource id, the anchor is 0.25, and the item is kept in markItems.
		OverlayItem item = addMarkerAt(activity.getResources().getDrawable(position), "item", point, 0.25F, 1.0F);
		markItems.add(item);
	}

	@Override
	public void saveState(Bundle bundle) {
	}

	@Override
	public void drawPolygon(List<double[]> markers) {
		// Removes the previous dashed lines first, then draws the new ones without numbered
		// markers.
		if (graphicIds.size() != 0) {
			removeGraphics(graphicIds);
		}
		List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
		for (int i = 0; i < markers.size(); i++) {
			double[] position = markers.get(i);
			geoPoints.add(toGeoPoint(position));
		}
		graphicIds = addGraphics(geoPoints);
	}

	@Override
	public void setPinsVisible(boolean visible) {
		// Pins stay in pinItems while hidden, so they can be shown again later.
		if (visible) {
			for (int i = 0; i < pinItems.size(); i++) {
				markerOverlay.addItem(pinItems.get(i));
			}
		} else {
			for (int i = 0; i < pinItems.size(); i++) {
				markerOverlay.removeItem(pinItems.get(i));
			}

		}
	}

	@Override
	public void drawRadius(double[] point, int lineColor, int fillColor, int radius, boolean dashed) {
		// Records the center so onPause can later take the centers out of the overlay's point
		// list; only the newest circle's id is kept.
		routePoints.add(point);
		routeGraphicId = graphics.addPoint(toGeoPoint(point), lineColor, fillColor, radius, dashed);

	}

	@Override
	public void drawRoute(double[] startPoint, double[] endPoint) {
		// Zooms to fit both points without drawing anything. The span is end minus start in Baidu
		// microdegrees; for example, latitudes 30000000 and 30010000 give 10000, which is 0.01
		// degree.
		GeoPoint endPointValue = toGeoPoint(endPoint);
		GeoPoint startPointValue = toGeoPoint(startPoint);
		int latitudeBaidu = endPointValue.getLatitudeE6() - startPointValue.getLatitudeE6();
		int longitudeBaidu = endPointValue.getLongitudeE6() - startPointValue.getLongitudeE6();
		mapController.zoomToSpan(latitudeBaidu, longitudeBaidu);
	}

	@Override
	public boolean isSatellite() {
		return mapView.isSatellite();
	}

	@Override
	public boolean isLayerVisible(int index) {
		// Returns false only when index names the marker that is currently blinking. Any other
		// index, or -1, stops the blink and puts the blink target back on the overlay if the blink
		// left it hidden; -1 also clears the target.
		boolean visible = true;
		if (index != -1) {
			OverlayItem item = numberedMarkers.get(index);
			if (currentItem == item && currentItem != null) {
				visible = false;
			} else {
				stopped = true;
				if (currentItem != null && !markerOverlay.getAllItem().contains(currentItem)) {
					markerOverlay.addItem(currentItem);
					refresh();
				}
			}
		} else {
			stopped = true;
			if (currentItem != null && !markerOverlay.getAllItem().contains(currentItem)) {
				markerOverlay.addItem(currentItem);
				refresh();
			}
			currentItem = null;
		}

		return visible;
	}

	@Override
	public void enableMyLocation() {

	}

	@Override
	public void disableMyLocation() {

	}

	@Override
	public void zoomIn() {
		// Stops the blink thread, then destroys the MapView.
		stopped = true;
		mapView.destroy();
	}

	public Bitmap createNumberBitmap(int number) {
		View view = createNumberView(number);
		return ViewBitmapUtil.toBitmap(view);
	}

	@Override
	public void refresh() {
		mapView.refresh();
	}

	@Override
	public void search(String startPoint, String endPoint) {

	}

	@Override
	public void search(double[] startPoint, double[] enPoint) {
		// Requires setOnLocationListener to have created search; the result arrives in
		// RouteSearchListener.onGetWalkingRouteResult.
		MKPlanNode start = new MKPlanNode();
		start.pt = toGeoPoint(startPoint);
		MKPlanNode end = new MKPlanNode();
		end.pt = toGeoPoint(enPoint);
		search.walkingSearch(null, start, null, end);
	}

	@Override
	public void startLocating() {
		// Each call makes at most one visible change in a five-step cycle: step 0 hides pins, 1
		// hides goals, 2 does nothing, 3 shows pins and 4 shows goals, and a step is passed over
		// when its group is empty. With pins only, calls alternate between hiding and showing
		// them. If both groups are empty, the loop runs once through all steps and ends.
		do {
			if (blinkState == 0) {
				blinkState = 1;
				if (pinItems.size() != 0) {
					for (int i = 0; i < pinItems.size(); i++) {
						markerOverlay.removeItem(pinItems.get(i));

					}
					return;
				}
			}
			if (blinkState == 1) {
				blinkState = 2;
				if (goalItems.size() != 0) {
					for (int i = 0; i < goalItems.size(); i++) {
						markerOverlay.removeItem(goalItems.get(i));
					}
					return;
				}
			}
			if (blinkState == 2) {
				blinkState = 3;
			}
			if (blinkState == 3) {
				blinkState = 4;
				if (pinItems.size() != 0) {
					markerOverlay.addItem(pinItems);
					return;
				}
			}
			if (blinkState == 4) {
				blinkState = 0;
				if (goalItems.size() != 0) {
					markerOverlay.addItem(goalItems);
					return;
				}

			}
		} while (pinItems.size() != 0 || goalItems.size() != 0);
	}

	@Override
	public void stopLocating() {
		// Stops the blink, removes the numbered markers and their dashed lines, and takes the
		// walking route overlay off the map; the routeOverlay field keeps its reference.
		hideCurrentItem();
		removeItems(numberedMarkers);
		removeGraphics(graphicIds);
		if (routeOverlay != null) {
			mapView.getOverlays().remove(routeOverlay);
		}
	}

	@Override
	public void onResume() {
		// Removes all pins and forgets them, unlike setPinsVisible(false), which keeps them.
		for (int i = 0; i < pinItems.size(); i++) {
			markerOverlay.removeItem(pinItems.get(i));
		}
		pinItems.clear();
	}

	@Override
	public void onPause() {
		// The first drawRadius center is dropped from routePoints before removeAll, so that point
		// stays in the overlay's point list while later centers are removed. routePoints cannot be
		// empty here, because routeGraphicId only becomes non-zero in drawRadius and is reset
		// together with the list.
		if (routeGraphicId != 0) {
			routePoints.remove(0);
			graphics.getPoints().removeAll(routePoints);
			graphics.removeGraphic(routeGraphicId);
			routeGraphicId = 0;
			routePoints.clear();
		}
	}

	@Override
	public void onDestroy() {
		// Removes the temp markers added by addBitmapMarkerWithAnchor.
		for (int i = 0; i < tempItems.size(); i++) {
			markerOverlay.removeItem(tempItems.get(i));

		}
		tempItems.clear();
	}

	@Override
	public void setLocationEnabled(boolean visible) {
		// Shows or hides the goal markers; the items stay in goalItems either way.
		if (visible) {
			for (int i = 0; i < goalItems.size(); i++) {
				markerOverlay.addItem(goalItems.get(i));
			}
		} else {
			for (int i = 0; i < goalItems.size(); i++) {
				markerOverlay.removeItem(goalItems.get(i));

			}

		}
	}

	@Override
	public void setCompassEnabled(boolean visible) {
		// Shows or hides the markers added by updateMarkerPosition; the items stay in markItems.
		if (visible) {
			for (int i = 0; i < markItems.size(); i++) {
				markerOverlay.addItem(markItems.get(i));
			}
		} else {
			for (int i = 0; i < markItems.size(); i++) {
				markerOverlay.removeItem(markItems.get(i));

			}

		}

	}

	@Override
	public float getZoom() {
		return mapView.getZoomLevel();
	}

	@Override
	public void drawSector(double[] point, int lineColor, int fillColor, int radius, boolean dashed) {
		// Same as drawCircle but uses the overlay's addColoredPoint; the id is not kept.
		graphics.addColoredPoint(toGeoPoint(point), lineColor, fillColor, radius, dashed);

	}

	
	
}
