/*
 * Wraps an AMap map view. It forwards lifecycle calls to the MapView, moves the camera, and draws
 * markers and polylines. It also starts asynchronous reverse-geocode, walking-route and POI
 * searches, whose results arrive through listener classes it creates. Each of those listeners
 * receives this manager and reads or changes its package-visible state directly: the map, the
 * selection marker, the pin list and the walk route overlay. onCreate must obtain the map before
 * anything draws, and reverse geocoding and walking routes need initGeocodeSearch and
 * setRouteListener first. A single polyline field is shared by drawPolylineThrough, push,
 * pushSegment, setOverlaysVisible and clearMarkers.
 */
package com.obdania.genebook.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.obdania.genebook.R;
import com.obdania.genebook.util.ViewBitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图的管理类.
 */
public class MapManager {
	/**
	 * Map taps place a selection marker only while this is 0.
	 */
	public int mode;
	/**
	 * Null until onCreate obtains it from the view, so onCreate must run before any call that
	 * draws, moves the camera or installs a listener.
	 */
	AMap aMap;
	/**
	 * Set when the map activates the location source; handleLocationChanged forwards each fix to
	 * it, so it is null until then.
	 */
	LocationSource.OnLocationChangedListener mListener;
	/**
	 * Cached from the first fix that carries extras; later fixes return the same value.
	 */
	private String address;
	/**
	 * Set by MapLoadedListener; onDestroy skips destroying the view until it is true.
	 */
	boolean mapLoaded;
	private LatLng center;
	/**
	 * The line updated in place. Setting it to null makes the next draw add a new line, and the
	 * old one stays on the map.
	 */
	private Polyline mPolyline;
	/**
	 * Step 0 to 4 of the cycle run by blinkings.
	 */
	private int blinkState;
	private GeocodeSearch geocodeSearch;
	private RouteSearch mRouteSearch;
	WalkRouteOverlay walkRouteOverlay;
	/**
	 * Temporary marker placed by map taps. At most one exists, and the marker-click and
	 * info-window listeners remove it.
	 */
	Marker selectMarker;
	/**
	 * Points of the current track segment, used by push and pushSegment.
	 */
	private List<LatLng> latLngs = new ArrayList<LatLng>();
	/**
	 * Second marker group, filled by addSelectBlinkings, which blinkings toggles after the pins.
	 */
	private List<Marker> mMarkers = new ArrayList<Marker>();
	/**
	 * Numbered pins, shared with the listeners; their list order is the order of the drawn line
	 * and of the pin numbers.
	 */
	List<Marker> markers = new ArrayList<Marker>();
	private MapView mapView;
	Context context;

	public MapManager(Context context, MapView mapView) {
		this.mapView = mapView;
		this.context = context;
	}

	/**
	 * Returns true only on the call that first obtains a map. A later call, or one where the view
	 * has no map yet, still forwards the bundle but returns false and sets nothing up.
	 */
	public boolean onCreate(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			if (aMap != null) {
				MyLocationStyle myLocationStyle = new MyLocationStyle();
				myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
				myLocationStyle.strokeWidth(0.1f);
				aMap.setMyLocationStyle(myLocationStyle);
				// Installing the adapter makes the map hand over its location listener, which
				// handleLocationChanged needs.
				aMap.setLocationSource(new LocationSourceAdapter(this));
				aMap.getUiSettings().setMyLocationButtonEnabled(false);
				aMap.setMyLocationEnabled(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Forwards only the bundle to the view and leaves aMap unset; use onCreate when the map is
	 * needed.
	 */
	public void onCreateMapView(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
	}

	public void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 移动地图使两个坐标都可见, 坐标会按最小/最大值重新排列
	 */
	public void zoomToBounds(double[] min, double[] max) {
		// Swaps each axis on its own so the bounds run south-west to north-east. For min (40, 116)
		// and max (39, 117), the latitudes become 39 and 40 while the longitudes stay. The
		// caller's arrays are changed in place.
		if (min[0] > max[0]) {
			double a = min[0];
			min[0] = max[0];
			max[0] = a;
		}
		if (min[1] > max[1]) {
			double a = min[1];
			min[1] = max[1];
			max[1] = a;
		}
		LatLngBounds mapBounds = new LatLngBounds(toLatLng(min), toLatLng(max));
		// Padding 0 lets the two points sit on the view's edge.
		this.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, 0));
	}

	/**
	 * 用折线连接所有标记
	 * 
	 * @param points
	 */
	public void drawPolylineThrough(List<Marker> points) {
		// A null or empty list returns without touching the current line.
		if (points != null && points.size() > 0) {
			List<LatLng> list = new ArrayList<LatLng>();
			for (int i = 0; i < points.size(); i++) {
				list.add(points.get(i).getPosition());
			}
			// Reusing the existing line keeps repeated redraws after drags and deletions from
			// stacking up lines.
			if (mPolyline != null) {
				mPolyline.setPoints(list);
			} else {
				mPolyline = aMap.addPolyline(new PolylineOptions()
						.addAll(list).color(Color.rgb(255, 0, 0)).width(20)
						.setDottedLine(false));
			}
		}
	}

	public void setSatelliteMode(boolean isSatelMode) {
		if (isSatelMode) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		} else {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		}
	}

	public void setCenter(double[] latLng, float zoom) {
		LatLng target = new LatLng(latLng[0], latLng[1]);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
	}

	public void setCenter(double[] latLng) {
		setCenter(latLng, 19f);
	}

	public void setCenter(double latitude, double longitude) {
		LatLng target = new LatLng(latitude, longitude);
		this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 19f));
	}

	public void zoomTo(float zoom) {
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
	}

	/**
	 * Passes the fix to the map's location listener, then returns the cached address. mListener
	 * must already be set by the map activating the location source.
	 */
	public String handleLocationChanged(Location location) {
		double[] gLatLng = { location.getLatitude(), location.getLongitude() };
		mListener.onLocationChanged(location);
		if (address == null) {
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				// The address comes from the fix's "desc" extra and is computed once. A fix
				// without extras leaves it null, so a later fix may fill it.
				address = locBundle.getString("desc");
				address = FixLocationString(address);
			}
		}
		return address;
	}

	/**
	 * Unlike handleLocationChanged, this does not cache, and it returns an empty string instead of
	 * null when there are no extras.
	 */
	public static String getAddress(Location location) {
		Bundle locBundle = location.getExtras();
		return locBundle != null ? FixLocationString(locBundle.getString("desc", "")) : "";
	}

	// 去掉地址前面的省和市
	private static String FixLocationString(String str) {
		if (str == null)
			return null;
		// Splits on single whitespace characters. Nothing is removed unless there are at least
		// three parts and the first contains 省. So "X省 Y市 Z路" becomes "Z路", while a two-part
		// string is only trimmed. replace removes every occurrence of the part, not just the
		// leading one.
		String[] parts = str.split("\\s");
		String newStr = str;
		if (parts.length > 2 && parts[0].contains("省")) {
			newStr = str.replace(parts[0], "");
			if (parts[1].contains("市"))
				newStr = newStr.replace(parts[1], "");
		}
		return newStr.trim();
	}

	public void clear() {
		aMap.clear();
	}

	// 坐标不做转换
	private static double[] passThrough(double[] latLng) {
		return latLng;
	}

	public static double[] convertCoordinate(double[] latLng) {
		return convertCoordinate(latLng[0], latLng[1]);
	}

	/**
	 * Delegates to CoordinateUtil.toGcj. The marker and track methods here do not call it; they
	 * use coordinates as given.
	 */
	public static double[] convertCoordinate(double latitude, double longitude) {
		return CoordinateUtil.toGcj(latitude, longitude);
	}

	public LatLng toLatLng(double[] latLng) {
		return new LatLng(latLng[0], latLng[1]);
	}

	/**
	 * Scales degrees to integer microdegrees, truncating toward zero: 39.9087654 becomes 39908765.
	 */
	public GeoPoint toGeoPoint(double latitude, double longitude) {
		return new GeoPoint((int) (latitude * 1E06), (int) (longitude * 1E06));
	}

	// 添加一个标记
	private Marker createMarker(BitmapDescriptor bitmapDescriptor, String tag,
			double[] latLng) {
		// Every marker is anchored at bottom centre, is draggable, and carries the tag as its
		// title; InfoWindowClickListener matches on that title.
		double[] mapLatLng = passThrough(latLng);
		return aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
				.position(toLatLng(mapLatLng)).title(tag).icon(bitmapDescriptor)
				.draggable(true));
	}

	// 添加一个标记
	private Marker createMarker(int resID, String tag, double[] latLng) {
		return createMarker(BitmapDescriptorFactory.fromResource(resID), tag,
				latLng);
	}

	// 添加一个标记
	private Marker createMarker(Bitmap bitmap, String tag, double[] latLng) {
		return createMarker(BitmapDescriptorFactory.fromBitmap(bitmap), tag,
				latLng);
	}

	// 添加一个标记
	public void addMarker(int resID, String tag, double[] latLng) {
		// Only the addMarker variants and addBitmapPin put markers into the pin list that lines,
		// numbering and visibility act on.
		Marker marker = createMarker(resID, tag, latLng);
		markers.add(marker);
	}

	// 添加一个标记
	public void addMarker(int resID, double[] latLng) {
		addMarker(resID, "pin", latLng);
	}

	// 添加一个标记
	public void addMarker(Bitmap bitmap, String tag, double[] latLng) {
		Marker marker = createMarker(bitmap, tag, latLng);
		markers.add(marker);
	}

	public void addBitmapPin(Bitmap bitmap, double[] latLng) {
		addMarker(bitmap, "pin", latLng);
	}

	/**
	 * Adds the marker to the map without keeping a reference, so clearMarkers, blinkings and the
	 * visibility toggles never reach it; only clear, which empties the whole map, removes it.
	 */
	public void addPlainMarker(int resID, double[] latLng) {
		createMarker(resID, "", latLng);
	}

	public void removeMarker(Marker marker) {
		markers.remove(marker);
		marker.remove();
	}

	/**
	 * Renders the number i on the sport_point background as a bitmap. The listeners pass one-based
	 * positions, so the first pin shows 1.
	 */
	public Bitmap getTrackBitmap(int i) {
		TextView view = new TextView(context);
		view.setText(i + "");
		view.setTextColor(context.getResources().getColor(R.color.white));
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setPadding(0, 8, 0, 0);
		view.setTextSize(16);
		view.setBackgroundResource(R.drawable.sport_point);
		return ViewBitmapUtil.toBitmap(view);
	}

	// 添加一个闪烁的标记
	public void addSelectBlinkings(Bitmap bitmap, double[] latLng) {
		// These markers go only into the second blink group, not into the pin list.
		Marker marker = createMarker(bitmap, "", latLng);
		mMarkers.add(marker);
	}

	public void reverseGeocodeAsy(LatLng latLonPoint) {
		reverseGeocodeAsy(new LatLonPoint(latLonPoint.latitude,
				latLonPoint.longitude));
	}

	public double getDistance(double[] start, double[] end) {
		return AMapUtils.calculateLineDistance(toLatLng(start), toLatLng(end));
	}

	/**
	 * 反编码
	 * 
	 * @param latLonPoint
	 */
	public void reverseGeocodeAsy(LatLonPoint latLonPoint) {
		// Searches within a radius of 200 using the AMap coordinate system. initGeocodeSearch must
		// run first or geocodeSearch is null, and the result reaches RegeocodeListener.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * 步行路线
	 */
	public void searchWalkRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		// The result arrives in RouteSearchListener2, which draws only the first path.
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
				fromAndTo, 1);
		// setRouteListener must run first or mRouteSearch is null.
		mRouteSearch.calculateWalkRouteAsyn(query);
	}

	public void animateTo(GeoPoint point) {
	}

	/**
	 * 初始化编码器
	 */
	public void initGeocodeSearch(ResultCallback listener) {
		geocodeSearch = new GeocodeSearch(context);
		// Each call replaces the search and its listener, so only the latest callback receives
		// results.
		geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener(this, listener));
	}

	public void setOnMarkerDragListener(MapEventListener listener) {
		// MarkerDragListener also deletes pins on the callback's say-so, renumbers them and
		// redraws the line.
		aMap.setOnMarkerDragListener(new MarkerDragListener(this, listener));
	}

	/**
	 * 初始化路线查询 监听
	 */
	public void setRouteListener(PointsCallback listener) {
		mRouteSearch = new RouteSearch(context);
		mRouteSearch.setRouteSearchListener(new RouteSearchListener2(this, listener));
	}

	public void onMapLoading(ActionCallback callback) {
		// Besides running the callback on load, the listener sets mapLoaded, which onDestroy
		// depends on.
		aMap.setOnMapLoadedListener(new MapLoadedListener(this, callback));
	}

	public void getMapScreenShot(BitmapCallback callback) {
		aMap.getMapScreenShot(new ScreenShotListener(this, callback));
	}

	public void searchPoi(String keyword, String city, ItemsCallback callback) {
		// Requests page 0 with at most 20 results and no category filter. Each call builds a new
		// search, so overlapping searches report separately through PoiSearchListener.
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
		query.setPageNum(0);
		query.setPageSize(20);
		PoiSearch poiSearch = new PoiSearch(context, query);
		poiSearch.setOnPoiSearchListener(new PoiSearchListener(this, callback));
		poiSearch.searchPOIAsyn();
	}

	public void clearPoints() {
		// Empties only the track points; lines already drawn stay on the map.
		latLngs.clear();
	}

	/**
	 * 添加轨迹点并画线, newSegment 为 true 时从上一个点开始新的一段
	 */
	public void push(double[] latLng, int red, int green, int blue,
			boolean newSegment) {
		LatLng ll = toLatLng(passThrough(latLng));
		// Starting a segment drops the line reference so that a new line in the new colour is
		// added, and keeps the last point so the segments join. For example, points A and B
		// followed by C with newSegment true give a new line from B to C, while the A-B line
		// stays.
		if (newSegment) {
			mPolyline = null;
			if (this.latLngs.size() > 0) {
				LatLng last = this.latLngs.get(this.latLngs.size() - 1);
				this.latLngs.clear();
				this.latLngs.add(last);
			}
		}
		this.latLngs.add(ll);
		// A lone point cannot form a line, so the first point of a track is only stored.
		if (this.latLngs.size() != 1) {
			try {
				// setPoints keeps the line's existing colour; the colour arguments take effect
				// only when a line is created.
				if (mPolyline != null)
					mPolyline.setPoints(this.latLngs);
				else
					mPolyline = aMap.addPolyline(new PolylineOptions()
							.addAll(this.latLngs).width(20)
							.color(Color.rgb(red, green, blue)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加轨迹点, newSegment 为 true 时先把已有的点画成一段
	 */
	public void pushSegment(double[] latLng, int red, int green, int blue,
			boolean newSegment) {
		// Unlike push, nothing is drawn until a new segment starts. Then the points collected so
		// far become one line in the colour of that closing call, and their last point seeds the
		// next segment. Points added since then stay undrawn until the next call with newSegment
		// true.
		LatLng ll = toLatLng(latLng);
		if (newSegment && this.latLngs.size() > 0) {
			mPolyline = aMap.addPolyline(new PolylineOptions()
					.addAll(this.latLngs).width(20)
					.color(Color.rgb(red, green, blue)));
			LatLng last = this.latLngs.get(this.latLngs.size() - 1);
			this.latLngs.clear();
			this.latLngs.add(last);
		}
		this.latLngs.add(ll);
	}

	public void locate(double latitude, double longitude) {
	}

	public void setMarkers(List<Marker> markers) {
		// Listeners read owner.markers on each event, so they see the replacement list.
		this.markers = markers;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public void setRouteVisible(boolean visible) {
		// Does nothing until a walk route has been found.
		if (walkRouteOverlay != null) {
			if (visible)
				walkRouteOverlay.addToMap();
			else
				walkRouteOverlay.removeFromMap();
		}
	}

	/**
	 * Covers the pins, the current line and the selection marker, but not the blink group or lines
	 * whose reference was dropped. Showing them also reopens the selection marker's info window.
	 */
	public void setOverlaysVisible(boolean visible) {
		for (int i = 0; i < markers.size(); i++) {
			markers.get(i).setVisible(visible);
		}
		if (mPolyline != null)
			mPolyline.setVisible(visible);
		if (selectMarker != null) {
			selectMarker.setVisible(visible);
			if (visible)
				selectMarker.showInfoWindow();
		}
	}

	/**
	 * 依次隐藏和显示两组标记, 每次调用前进一步
	 */
	public void blinkings() {
		// Only the show-pins step advances i, and it then returns, so the show-group step always
		// starts from 0 within a call.
		int i = 0;
		// Each call runs the next step whose group is non-empty, then returns; steps with an empty
		// group are passed through. With only pins present, successive calls alternate hide and
		// show. With both groups empty, one call cycles the state back to 0 and returns.
		do {
			if (blinkState == 0) {
				blinkState = 1;
				if (markers.size() != 0) {
					for (int j = 0; j < markers.size(); j++) {
						markers.get(j).setVisible(false);
					}
					return;
				}
			}
			if (blinkState == 1) {
				blinkState = 2;
				if (mMarkers.size() != 0) {
					for (int j = 0; j < mMarkers.size(); j++) {
						mMarkers.get(j).setVisible(false);
					}
					return;
				}
			}
			// State 2 has no group of its own and falls straight through to showing the pins.
			if (blinkState == 2) {
				blinkState = 3;
			}
			if (blinkState == 3) {
				blinkState = 4;
				if (markers.size() != 0) {
					for (; i < markers.size(); i++) {
						markers.get(i).setVisible(true);
					}
					return;
				}
			}
			if (blinkState == 4) {
				blinkState = 0;
				if (mMarkers.size() != 0) {
					for (; i < mMarkers.size(); i++) {
						mMarkers.get(i).setVisible(true);
					}
					return;
				}
			}
		} while (markers.size() != 0 || mMarkers.size() != 0);
	}

	public void setOnMarkerClickListener() {
		aMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	public void setOnMapClickListener() {
		aMap.setOnMapClickListener(new MapClickListener(this));
	}

	public void setOnInfoWindowClickListener() {
		aMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
	}

	public void setInfoWindowAdapter() {
		aMap.setInfoWindowAdapter(new MarkerInfoAdapter(this));
	}

	public void update() {
	}

	public void clearMarkers() {
		// Destroys the pins and removes the current line. The blink group, the selection marker
		// and the track points stay.
		for (int i = 0; i < markers.size(); i++) {
			markers.get(i).destroy();
		}
		markers.clear();
		if (mPolyline != null) {
			mPolyline.remove();
			mPolyline = null;
		}
	}

	public void zoomToRoute() {
		if (walkRouteOverlay != null)
			walkRouteOverlay.zoomToSpan();
	}

	public void release() {
	}

	/**
	 * 是否为卫星模式
	 * 
	 * @return
	 */
	public boolean isSatelliteMode() {
		return aMap.getMapType() == AMap.MAP_TYPE_SATELLITE;
	}

	public void onDestroy() {
		// Skips destroying the view when the map never reported loading, and catches exceptions so
		// teardown continues.
		try {
			if (mapLoaded)
				mapView.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		mapView.onResume();
	}

	public void onPause() {
		mapView.onPause();
	}

	public void refresh() {
		mapView.invalidate();
	}

	/**
	 * 地图准备好了
	 */
	public void onMapReady() {

	}
}
