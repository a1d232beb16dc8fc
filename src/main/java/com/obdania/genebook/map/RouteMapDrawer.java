/*
 * Draws tracks, markers and routes on a Google MapView through the MapController2 methods, keeping
 * each coordinate in two forms, raw and converted. isSatellite picks the form that is drawn, and
 * setSatelliteEnabled moves markers, track segments, the location and any route to the other form
 * using the stored lists. drawSector, drawRadius and drawCircle grow the current track section and
 * record each polyline in routeSegments; onPause undoes the latest drawRadius polyline. Routes
 * come from a Directions XML reply that RouteMessageHandler hands to parseRouteResponse, or from
 * point lists drawn as dashes. restoreState must obtain the GoogleMap first.
 */
package com.obdania.genebook.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.obdania.genebook.R;
import com.obdania.genebook.util.GeoDistanceUtil;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteMapDrawer implements MapController2 {

	/**
	 * Only stores the context and view; googleMap stays null until restoreState obtains it.
	 */
	public RouteMapDrawer(Context context, MapView mapView) {
		this.mapView = mapView;
		this.context = context;
	}

	/**
	 * Every point drawRadius adds since the last undo, in the drawn form; onPause uses it to strip
	 * undone points from currentSegmentPoints and then empties it.
	 */
	private List<LatLng> allRoutePoints = new ArrayList<LatLng>();

	/**
	 * Polyline that drawRadius and drawCircle extend with setPoints; null means the next call that
	 * leaves two or more points in the section creates a new one.
	 */
	private Polyline currentPolyline;

	/**
	 * Most recent polyline created by drawRadius; onPause acts on it once and then sets it to
	 * null, so a second undo in a row does nothing.
	 */
	private Polyline lastPolyline;

	/**
	 * Raw coordinates of the section in progress; the drawing methods append to this,
	 * convertedPoints and currentSegmentPoints together, one entry each per point.
	 */
	private List<double[]> rawPoints = new ArrayList<double[]>();

	/**
	 * Points of the section in progress in the form currently drawn; a new section starts with the
	 * last point of the previous one, so consecutive lines join.
	 */
	private List<LatLng> currentSegmentPoints = new ArrayList<LatLng>();

	private List<double[]> convertedPoints = new ArrayList<double[]>();

	/**
	 * Markers from addBitmapMarker; setLocationEnabled and startLocating switch them together.
	 */
	private List<Marker> iconMarkers = new ArrayList<Marker>();

	private ProgressDialog progressDialog;

	/**
	 * One OverlayHolder per track polyline, holding the polyline with its raw (bd0911) and
	 * converted point lists; setSatelliteEnabled redraws each one from the list that matches the
	 * new map type.
	 */
	private List<OverlayHolder> routeSegments = new ArrayList<OverlayHolder>();

	/**
	 * Stop marker chosen by setMapType; it is package-visible so RouteMessageHandler can act on
	 * it, and it must be non-null when that handler gets message 2.
	 */
	Marker selectedMarker;

	/**
	 * Set false by setMapType just before PollingThread starts, and set true by zoomIn,
	 * deselectMarker and isLayerVisible.
	 */
	boolean pendingRefresh;

	/**
	 * 已添加的全部marker
	 */
	private List<Marker> pointMarkers = new ArrayList<Marker>();

	/**
	 * pointMarkers对应的原始坐标
	 */
	private List<double[]> markerRaw = new ArrayList<double[]>();
	/**
	 * pointMarkers对应的偏移后坐标
	 */
	private List<double[]> markerConverted = new ArrayList<double[]>();

	/**
	 * 最近一次定位的原始坐标
	 */
	private double[] originLocation = new double[2];

	/**
	 * 最近一次定位的偏移后坐标
	 */
	private double[] convertedLocation = new double[2];
	/**
	 * 地图中心点的原始坐标
	 */
	private double[] targetLocation = new double[2];

	private Context context;

	private MapView mapView;

	public int mapType;

	/**
	 * Route drawn by parseRouteResponse, drawPolygon or drawPolyline, with both coordinate forms,
	 * so that setSatelliteEnabled can redraw it; null when no route is held.
	 */
	private OverlayHolder routeInfo;

	/**
	 * Copy of the last fix given to getAddress, with its coordinates rewritten to the form the
	 * current map type draws.
	 */
	private Location lastLocation;

	/**
	 * Markers from addMarker; onResume empties this list after calling a() on each one.
	 */
	private List<Marker> labelMarkers = new ArrayList<Marker>();

	/**
	 * labelMarkers的id与其序号的对应
	 */
	Map<String, String> markerIndexes = new HashMap<String, String>();

	/**
	 * 带自定义偏移的bitmap marker
	 */
	private List<Marker> sizedIconMarkers = new ArrayList<Marker>();

	/**
	 * Markers from updateMarkerPosition, switched together by setCompassEnabled.
	 */
	private List<Marker> dotMarkers = new ArrayList<Marker>();

	private List<double[]> waypoints = new ArrayList<double[]>();

	/**
	 * 路线覆盖物
	 */
	private List<Polyline> routeOverlays = new ArrayList<Polyline>();

	/**
	 * 途经点的编号marker
	 */
	private List<Marker> stopMarkers = new ArrayList<Marker>();

	/**
	 * Receives onStart from parseRouteResponse when a route reply has OK status.
	 */
	private LifecycleListener routeListener;
	
	/**
	 * Segment record of the latest drawRadius polyline; onPause uses its point lists to know which
	 * points to drop.
	 */
	private OverlayHolder lastRouteInfo;

	/**
	 * 定位信息中的地址描述
	 */
	private String description;

	private GoogleMap googleMap;

	/**
	 * getAddress and setSatelliteEnabled pass lastLocation to this object.
	 */
	com.google.android.gms.maps.af locationSource;

	/**
	 * Colour of the section drawSector is collecting; -1 in any channel means unset, and the next
	 * drawSector call then fills all three channels from its arguments.
	 */
	private int segmentRed = -1;
	private int segmentGreen = -1;
	private int segmentBlue = -1;

	/**
	 * 用资源图片添加marker
	 * @param resourceId
	 * @param description
	 * @param latLng
	 * @param anchorX x轴偏移值
	 * @param anchorY y轴偏移值
	 */
	private Marker addIconMarker(int resourceId, String description, double[] latLng, float anchorX, float anchorY) {
		// resourceId is a drawable resource; the marker goes through the same raw and converted
		// bookkeeping as every other marker in this class.
		BitmapDescriptor descriptor = BitmapDescriptorFactory
				.fromResource(resourceId);
		return createMarkerFromCoords(descriptor, description, latLng, anchorX, anchorY);
	}

	/**
	 * 添加marker标记点，标记点均会存入缓存
	 * @param icon metker使用的icon图片
	 * @param title marker的标示
	 * @param latLng 经纬度
	 * @param anchorX x偏移值
	 * @param anchorY y偏移值
	 */
	private Marker createMarker(BitmapDescriptor icon,
			String title, LatLng latLng, float anchorX, float anchorY) {

		MarkerOptions markerOptions = new MarkerOptions()
				.a(anchorX, anchorY).position(latLng).a(title).icon(icon);

		Marker marker = googleMap
				.addMarker(markerOptions);

		// Every marker made here goes into pointMarkers, at the same index as its entries in
		// markerRaw and markerConverted. setSatelliteEnabled relies on that index match when it
		// moves markers.
		pointMarkers.add(marker);
		return marker;
	}

	/**
	 * 按当前地图类型转换坐标后添加marker
	 * @param icon metker使用的icon图片
	 * @param description marker的标示
	 * @param latLng 原始经纬度
	 * @param anchorX x偏移值
	 * @param anchorY y偏移值
	 */
	private Marker createMarkerFromCoords(BitmapDescriptor icon,
			String description, double[] latLng, float anchorX, float anchorY) {
		// markerRaw keeps the caller's array and markerConverted its converted form, both appended
		// before createMarker adds the marker, so the three lists grow together. In satellite mode
		// the marker is placed at the raw point; otherwise latLng is replaced and the converted
		// point is placed.
		markerRaw.add(latLng);
		if (isSatellite()) {
			markerConverted.add(convertCoordinate(latLng));
		} else {
			latLng = convertCoordinate(latLng);
			markerConverted.add(latLng);
		}
		return createMarker(icon, description, toLatLng(latLng), anchorX, anchorY);
	}
	
	/**
	 * 
	 * @param latLngs 经纬度集合
	 * @param transparency 透明度
	 * @param red
	 * @param green
	 * @param blue
	 */
	private Polyline createPolyline(
			List<LatLng> latLngs, int transparency, int red, int green, int blue) {
		// Returns null for a null or empty list, and removePolyline tolerates such entries. Alpha
		// is the transparency argument, e.g. 70 of 255 for the dark red route lines; the width is
		// 20.
		if (latLngs != null && latLngs.size() > 0) {
			PolylineOptions polylineOptions = new PolylineOptions()
					.a(latLngs).b(false)
					.a(Color.argb(transparency, red, green, blue))
					.a(20.0F);
			return googleMap.addPolyline(polylineOptions);
		}
		return null;
	}

	/**
	 * 解析编码后的折线字符串
	 * @param encodingPoints 参数串
	 * @return 坐标集合
	 */
	private List<double[]> decodePolyline(String encodingPoints) {
		// Each value is a run of characters; each character minus 63 gives a 5-bit chunk, low bits
		// first, with 0x20 set on every chunk but the last. A set low bit in the assembled number
		// marks a negative value, read as ~(result>>1). Values are deltas added to the running lat
		// and lon, then divided by 1E5. Example: a character with code 65 gives b = 2 and result
		// 2, so lat grows by 1, i.e. 0.00001 degrees; code 64 gives result 1, so lat grows by ~0 =
		// -1. The string must end on a complete pair or charAt throws; an empty string gives an
		// empty list.
		List<double[]> poly = new ArrayList<double[]>();
		int p=0, len = encodingPoints.length(), shift, result, b;
		double lat = 0, lon = 0;
		while(p<len){
			for(shift=0, result=0;;shift+=5){
				b = encodingPoints.charAt(p++) - 63;
				result |= (b&0x1f)<<shift;
				if(b<0x20) break;
			}
			lat += (result&1)!=0 ? ~(result>>1) : (result>>1);
			for(shift=0, result=0;;shift+=5){
				b = encodingPoints.charAt(p++) - 63;
				result |= (b&0x1f)<<shift;
				if(b<0x20) break;
			}
			lon += (result&1)!=0 ? ~(result>>1) : (result>>1);
			double x = 1E5;
			poly.add(new double[] {lat/x,lon/x});
		}
		return poly;
		
	}

	/**
	 * 供RouteMessageHandler转交路线查询结果
	 */
	static void deliverRouteResponse(RouteMapDrawer drawer, String response) {
		// Lets RouteMessageHandler reach the private parseRouteResponse for message 1.
		drawer.parseRouteResponse(response);
	}

	/**
	 * 移动到指定的位置
	 * @param latLng
	 */
	private void moveCamera(LatLng latLng) {
		googleMap.a(CameraUpdateFactory.newLatLng(latLng));
	}

	/**
	 * Null-tolerant, since createPolyline can put null into routeOverlays.
	 */
	private void removePolyline(Polyline polyline) {
		if (polyline != null) {
			polyline.a();
		}
	}

	/**
	 * 得到这两个坐标之间的等分点
	 * @param firstPoint
	 * @param lastPoint
	 * @return
	 */
	private LatLng[] interpolatePoints(LatLng firstPoint, LatLng lastPoint) {
		// Returns 10 evenly spaced points including both ends: point j sits at fraction j/9 of the
		// way, so j = 0 gives firstPoint and j = 9 gives lastPoint. The b and c components of the
		// two ends are interpolated linearly.
		int segmentCount = 10;
		LatLng[] segmentPoints = new LatLng[segmentCount];
		double latDelta = lastPoint.b - firstPoint.b;
		double lngDelta = lastPoint.c - firstPoint.c;
		for (int j = 0; j < segmentCount; j++) {
			segmentPoints[j] = toLatLng(new double[] {
					(firstPoint.b + (j / (segmentCount - 1.0) * latDelta)),
					(firstPoint.c + (j / (segmentCount - 1.0) * lngDelta)) });
		}
		return segmentPoints;
	}

	/**
	 * 对地址描述进行转换
	 * @param description
	 * @return
	 */
	private String translateText(String description) {
		return CoordinateUtil.normalizeAddress(description);
	}

	/**
	 * 将路线绘制为虚线覆盖物
	 * @param polylines
	 * @return
	 */
	private List<Polyline> buildDashedPolylines(
			List<LatLng> polylines) {
		// Draws every other sub-span between consecutive points: of the 9 spans from
		// interpolatePoints, spans j = 0, 2, 4, 6 and 8 become 2-point polylines, giving 5 dashes
		// per leg. Example: 3 input points make 2 legs and 10 polylines; 0 or 1 point makes none.
		List<Polyline> newPolylines = new ArrayList<Polyline>();
		for (int i = 0; i < polylines.size() - 1; i++) {
			LatLng[] morePoints = interpolatePoints(polylines.get(i),
					polylines.get(i + 1));
			for (int j = 0; j < morePoints.length - 1; j++) {
				if (j % 2 == 0) {
					List<LatLng> points = new ArrayList<LatLng>();
					points.add(morePoints[j]);
					points.add(morePoints[j + 1]);
					newPolylines.add(createPolyline(points, 70,
							COLOR_DARK_RED[0], COLOR_DARK_RED[1],
							COLOR_DARK_RED[2]));
				}
			}
		}
		return newPolylines;
	}

	/**
	 * 关闭进度框
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	/**
	 * 在后台线程请求路线数据
	 * @param url
	 */
	private void fetchRoute(String url) {
		// HttpFetchThread is given this drawer and the URL and runs on its own thread, so the
		// caller does not wait for the request.
		new HttpFetchThread(this,url).start();
	}
	/**
	 * 对表示坐标的双精度浮点型数据进行偏移处理
	 * @param ll
	 * @return
	 */
	private static double[] convertCoordinate(double[] ll) {
		// Indices follow the class-wide rule: [0] is latitude and [1] is longitude.
		return CoordinateUtil.toGcj(ll[0], ll[1]);
	}

	/**
	 * 解析路线查询返回的xml，获得线路上的各个点并画线连接
	 * @param route
	 */
	private void parseRouteResponse(String route) {
		// Only a reply containing the OK status tag is parsed; anything else shows a toast and
		// leaves routeInfo and routeOverlays as they are.
		if (-1 != route.indexOf("<status>OK</status>")) {
			if (routeListener != null) {
				routeListener.onStart();
			}

			// The first points tag after the overview_polyline tag is taken, and 8 skips the
			// length of the points tag itself. If overview_polyline is absent, indexOf gives -1,
			// the search starts at 0, and the first points tag in the reply is used.
			int pointsStart = route.indexOf("<points>", route.indexOf("<overview_polyline>") + 1);
			List<double[]> points = decodePolyline(
					route.substring(
							pointsStart + 8,
							route.indexOf("</points>", pointsStart)
							));
			List<LatLng> allPoints = new ArrayList<LatLng>();
			List<double[]> convertedPoints = new ArrayList<double[]>();
			// Each decoded point is stored in routeInfo.converted and its gcjToWgs84 result in
			// routeInfo.bd0911; satellite mode draws the latter and the normal map the former,
			// matching what setSatelliteEnabled redraws.
			for (int i = 0; i < points.size(); i++) {
				double[] p = points.get(i);
				if (isSatellite()) {
					p = BaiduMapWrapper.gcjToWgs84(p);
					convertedPoints.add(p);
				} else {
					convertedPoints.add(BaiduMapWrapper.gcjToWgs84(p));
				}
				allPoints.add(toLatLng(p));
			}
			// Replaced with exactly one solid polyline; setSatelliteEnabled treats a routeOverlays
			// with one entry as this solid route and any other count as dashes.
			routeOverlays.clear();
			routeOverlays.add(createPolyline(allPoints, 70, COLOR_DARK_RED[0],
					COLOR_DARK_RED[1], COLOR_DARK_RED[2]));
			routeInfo = new OverlayHolder(this);
			routeInfo.bd0911 = convertedPoints;
			routeInfo.converted = points;
		} else {
			Toast.makeText(context, "刷新路线失败!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Adds the marker only to the shared pointMarkers bookkeeping; callers keep the returned
	 * marker themselves, as drawPolyline does with stopMarkers.
	 */
	public Marker createBitmapMarker(Bitmap bitmap,
			String description, double[] latLng) {
		BitmapDescriptor descriptor = BitmapDescriptorFactory
				.fromBitmap(bitmap);

		return createMarkerFromCoords(descriptor, description, latLng, 0.5f, 1f);

	}

	/**
	 * 更新当前位置，并返回位置附带的地址描述
	 * @param latlng
	 * @return
	 */
	@Override
	public String getAddress(Location latlng) {
		// originLocation gets the raw fix and convertedLocation its converted form in both modes,
		// so setSatelliteEnabled can later switch lastLocation between them. lastLocation is a new
		// Location, so the caller's object keeps its coordinates; only in normal mode is the copy
		// moved to the converted point.
		double[] coors = new double[2];
		coors[0] = latlng.getLatitude();
		coors[1] = latlng.getLongitude();
		lastLocation = new Location(latlng);
		originLocation = coors;
		if (!isSatellite()) {
			convertedLocation = convertCoordinate(coors);
			coors = convertedLocation;
			lastLocation.setLatitude(convertedLocation[0]);
			lastLocation.setLongitude(convertedLocation[1]);
		} else {
			convertedLocation = convertCoordinate(coors);
		}
		locationSource.a(lastLocation);
		// The camera is recentred on the fix, in the drawn form, only when the check reached
		// through googleMap.n() returns false for that point.
		if (!googleMap.n().a().f.a(toLatLng(coors))) {
			googleMap.a(CameraUpdateFactory.newLatLng(toLatLng(coors)));
		}

		// The "desc" extra is read only while description is null, so the first address found,
		// after translateText, is returned by later calls too.
		if (description == null) {
			Bundle extraBundle = latlng.getExtras();
			if (extraBundle != null) {
				description = extraBundle.getString("desc");
				description = translateText(description);
			}
		}
		return description;

	}

	/**
	 * 清空当前轨迹段
	 */
	@Override
	public void clearMarkers() {
		// rawPoints and convertedPoints get new lists instead of clear() because drawRadius and
		// drawCircle stored the old list objects in routeSegments, and clearing them would empty
		// those saved segments. Dropping currentPolyline makes the next section create a new
		// polyline, while the lines already drawn stay on the map.
		currentSegmentPoints.clear();
		convertedPoints = new ArrayList<double[]>();
		rawPoints = new ArrayList<double[]>();
		currentPolyline = null;
	}

	/**
	 * 生成带编号的标签图片
	 * @param mark
	 * @return
	 */
	public Bitmap createLabelBitmap(int mark) {
		// The text is the number as a string, white, size 16, with 8 px top padding on the
		// sport_point background; ViewBitmapUtil turns the view into the bitmap. drawPolyline
		// passes 1-based numbers.
		TextView label = new TextView(context);
		label.setText(mark + "");
		label.setTextColor(context.getResources().getColor(
				R.color.white));
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setPadding(0, 8, 0, 0);
		label.setTextSize(16.0f);
		label.setBackgroundResource(R.drawable.sport_point);
		return ViewBitmapUtil.toBitmap(label);
	}

	/**
	 * 清除选中的marker、途经点marker和路线
	 */
	@Override
	public void stopLocating() {
		// routeInfo is set to null so setSatelliteEnabled no longer redraws a route, and
		// stopMarkers is emptied, so the indexes taken by isLayerVisible and setMapType start
		// again with the next drawPolyline.
		deselectMarker();
		removeMarkers(stopMarkers);
		clearRoutePolylines();
		routeOverlays.clear();
		routeInfo = null;
	}

	private void removeMarkers(List<Marker> markers) {
		for (int i = 0; i < markers.size(); i++) {
			markers.get(i).a();
		}
		markers.clear();
	}

	/**
	 * Does not empty routeOverlays; callers either clear or replace it, and setSatelliteEnabled
	 * reads its size after calling this.
	 */
	private void clearRoutePolylines() {
		if (routeOverlays.size() != 0) {
			for (Polyline polyline : routeOverlays) {
				
				removePolyline(polyline);
			}
		}
	}

	/**
	 * 去除选中的marker
	 */
	private void deselectMarker() {
		// selectedMarker keeps its reference here, so isLayerVisible can still compare against it.
		pendingRefresh = true;
		if (selectedMarker != null) {
			selectedMarker.a();
		}
		
	}

	/**
	 * 切换选中的途经点marker，已选中同一个时返回false
	 */
	@Override
	public boolean isLayerVisible(int index) {
		// index是点集合的位置
		if (index != -1) {
			// index must be -1 or a valid stopMarkers position. For a valid index, selectedMarker
			// is not changed: the method returns false if that marker is already selected, and
			// otherwise calls b(true) on the old selection and returns true, leaving the new
			// selection to setMapType. With -1, b(true) goes to any selection, which is then
			// cleared.
			Marker tmpMarker = stopMarkers.get(index);
			if (selectedMarker == tmpMarker && selectedMarker != null) {
				return false;
			} else {
				pendingRefresh = true;
				if (selectedMarker != null) {
					selectedMarker
							.b(true);
				}
				return true;
			}
		} else {
			pendingRefresh = true;
			if (selectedMarker != null) {
				selectedMarker
						.b(true);
			}
			selectedMarker = null;
			return true;
		}
	}

	@Override
	public void updateMarkerPosition(int index, double[] latLng) {
		// index is used as a drawable resource id for addIconMarker, anchored at 0.25, 1; the
		// marker also joins pointMarkers.
		Marker sportMarker = addIconMarker(index, "", latLng,
				0.25f, 1f);
		dotMarkers.add(sportMarker);

	}

	@Override
	public double calculateDistance(double[] p1, double[] p2) {
		// GeoPoint takes int microdegrees, so each coordinate is multiplied by 1e6 and truncated,
		// e.g. 39.9 becomes 39900000, and 180 degrees gives 180000000, which fits in an int. When
		// the result is 0, as when both points truncate to the same values,
		// GeoDistanceUtil.approxDistance is used instead, with longitude passed before latitude.
		double distance = DistanceUtil.getDistance(new GeoPoint(
				(int) (p1[0] * 1e6), (int) (p1[1] * 1e6)), new GeoPoint(
				(int) (p2[0] * 1e6), (int) (p2[1] * 1e6)));
		if (distance == 0) {
			distance = GeoDistanceUtil.approxDistance(p1[1], p1[0], p2[1],
					p2[0]);
		}
		return distance;
	}
	/**
	 * 处理路线结果和选中marker闪烁的消息
	 */
	Handler handler = new RouteMessageHandler(this);

	@Override
	public float getZoom() {
		return googleMap.b().c;
	}

	@Override
	public void setZoom(float zoom) {
		googleMap.a(CameraUpdateFactory.a(zoom));
	}

	@Override
	public void setMapType(int index) {
		// Selects the stop marker at index and starts PollingThread with pendingRefresh false; an
		// index at or beyond stopMarkers.size() does nothing, and index must not be negative.
		if (stopMarkers.size() > index) {
			pendingRefresh = false;
			selectedMarker = stopMarkers.get(index);
			new PollingThread(this).start();
		}
	}

	/**
	 * 追加轨迹点，开始新段时先把已有的点画成一段线
	 */
	@Override
	public void drawSector(double[] latLng, int red, int green, int blue,
			boolean isNewSection) {
		// Points only accumulate here, and nothing is drawn until a call with isNewSection true
		// draws the collected section as one polyline in the remembered colour. The section is
		// copied into the OverlayHolder with addAll because rawPoints and convertedPoints are
		// cleared and reused right after. The last point of each list is kept as the first of the
		// next section, so the lines join.
		if (isNewSection && currentSegmentPoints.size() > 0) {
			Polyline polyline = googleMap.addPolyline(new PolylineOptions()
					.a(currentSegmentPoints).b(false).a(20.0F)
					.a(Color.rgb(segmentRed, segmentGreen, segmentBlue)));
			OverlayHolder segment = new OverlayHolder(this);
			segment.polyline = polyline;
			segment.bd0911.addAll(rawPoints);
			segment.converted.addAll(convertedPoints);
			routeSegments.add(segment);
			double[] lastRaw = rawPoints.get(rawPoints.size() - 1);
			double[] lastConverted = convertedPoints.get(convertedPoints.size() - 1);
			rawPoints.clear();
			convertedPoints.clear();
			rawPoints.add(lastRaw);
			convertedPoints.add(lastConverted);
			segmentRed = -1;
			segmentGreen = -1;
			segmentBlue = -1;
			LatLng lat = currentSegmentPoints.get(currentSegmentPoints.size() - 1);
			currentSegmentPoints.clear();
			currentSegmentPoints.add(lat);
		}
		// The colour is taken only when unset, so each section uses the colour of its first point.
		// Example: (A, red, false), (B, blue, false), (C, green, true) draws A–B in red and then
		// starts a green section at B, C.
		if (segmentRed == -1 || segmentGreen == -1 || segmentBlue == -1) {
			segmentRed = red;
			segmentGreen = green;
			segmentBlue = blue;
		}
		rawPoints.add(latLng);
		if (isSatellite()) {
			convertedPoints.add(convertCoordinate(latLng));
		} else {
			latLng = convertCoordinate(latLng);
			convertedPoints.add(latLng);
		}
		LatLng curPoint = toLatLng(latLng);
		currentSegmentPoints.add(curPoint);
	}

	/**
	 * 追加轨迹点并更新线段，记录最近一段以便撤销
	 */
	@Override
	public void drawRadius(double[] latLng, int red, int green, int blue,
			boolean isNewSection) {
		// A new section drops currentPolyline and carries the previous last point over in fresh
		// raw and converted lists, so the next polyline joins the old one while the old
		// OverlayHolder keeps its own lists.
		if (isNewSection) {
			currentPolyline = null;
			if (currentSegmentPoints.size() > 0) {
				LatLng lastLatLng = currentSegmentPoints .get(currentSegmentPoints.size() - 1);
				currentSegmentPoints.clear();
				currentSegmentPoints.add(lastLatLng);
				double[] lastRaw = rawPoints.get(rawPoints.size() - 1);
				double[] lastConverted = convertedPoints.get(convertedPoints.size() - 1);
				rawPoints = new ArrayList<double[]>();
				convertedPoints = new ArrayList<double[]>();
				rawPoints.add(lastRaw);
				convertedPoints.add(lastConverted);
			}
		}
		rawPoints.add(latLng);
		if (isSatellite()) {
			convertedPoints.add(convertCoordinate(latLng));
		} else {
			latLng = convertCoordinate(latLng);
			convertedPoints.add(latLng);
		}
		LatLng curPoint = toLatLng(latLng);
		currentSegmentPoints.add(curPoint);
		allRoutePoints.add(curPoint);
		// A section needs two points before anything is drawn. Its polyline is created once and
		// later points reuse it through setPoints. Its OverlayHolder holds the same rawPoints and
		// convertedPoints objects, so later appends reach it without copying, and it becomes
		// lastRouteInfo for onPause.
		if (currentSegmentPoints.size() != 1) {
			if (currentPolyline != null) {
				currentPolyline.setPoints(currentSegmentPoints);
			} else {
				currentPolyline = googleMap.addPolyline(new PolylineOptions()
						.a(currentSegmentPoints).a(20.0F).b(false)
						.a(Color.rgb(red, green, blue)));
				lastPolyline = currentPolyline;
				OverlayHolder segment = new OverlayHolder(this);
				segment.polyline = currentPolyline;
				segment.bd0911 = rawPoints;
				segment.converted = convertedPoints;
				routeSegments.add(segment);
				lastRouteInfo=segment;
			}
		}
		
	}

	/**
	 * 对两点进行搜素
	 * @param startPoint 开始点
	 * @param endPoint 结束点
	 */
	@Override
	public void search(double[] startPoint, double[] endPoint) {
		// Calls a() on each route overlay but leaves the list for parseRouteResponse to replace.
		// Both ends are converted whatever the map type and go into the URL as latitude,longitude,
		// with walking mode.
		if (routeOverlays.size() != 0) {
			for (Polyline polyline : routeOverlays) {
				polyline.a();
			}
		}
		startPoint = convertCoordinate(startPoint);
		endPoint = convertCoordinate(endPoint);
		String url = "http://maps.google.com/maps/api/directions/xml?origin="
					+ startPoint[0] + "," + startPoint[1]
					+ "&destination=" + endPoint[0] + ","
					+ endPoint[1] + "&sensor=false&mode=walking";

		fetchRoute(url);
	}

	/**
	 * 关键字搜索（空实现）
	 * @param keyword
	 * @param city
	 */
	@Override
	public void search(String keyword, String city) {

	}

	/**
	 * 以虚线绘制路线，不添加marker
	 * @param latLngs
	 */
	@Override
	public void drawPolygon(List<double[]> latLngs) {
		// Like drawPolyline but without numbered markers or waypoints: routeInfo keeps the
		// caller's list as the raw form along with the converted list, and the dashes are drawn in
		// the form the current map type uses. Two input points give five dashes.
		if (routeOverlays.size() != 0) {
			for (Polyline polyline : routeOverlays) {
				polyline.a();
			}
		}
		List<LatLng> allPoints = new ArrayList<LatLng>();
		List<double[]> convertedPoints = new ArrayList<double[]>();
		for (int i = 0; i < latLngs.size(); i++) {
			double[] p = latLngs.get(i);
			if (isSatellite()) {
				convertedPoints.add(convertCoordinate(p));
			} else {
				p = convertCoordinate(p);
				convertedPoints.add(p);
			}
			allPoints.add(toLatLng(p));
		}

		routeOverlays = buildDashedPolylines(allPoints);

		routeInfo = new OverlayHolder(this);
		routeInfo.bd0911 = latLngs;
		routeInfo.converted = convertedPoints;

	}

	@Override
	public void drawPolyline(List<double[]> polylines) {
		// Markers are appended to stopMarkers, so stop i+1 sits at stopMarkers index i only when
		// the list was empty first, e.g. after stopLocating. createBitmapMarker converts the point
		// for the marker, and the loop converts it again for the route points.
		waypoints.addAll(polylines);
		List<LatLng> allPoints = new ArrayList<LatLng>();
		List<double[]> convertedPoints = new ArrayList<double[]>();
		for (int i = 0; i < polylines.size(); i++) {
			double[] p = polylines.get(i);
			Marker marker = createBitmapMarker(createLabelBitmap(i + 1), "", p);
			stopMarkers.add(marker);
			if (isSatellite()) {
				convertedPoints.add(convertCoordinate(p));
			} else {
				p = convertCoordinate(p);
				convertedPoints.add(p);
			}
			allPoints.add(toLatLng(p));
		}
		routeOverlays = buildDashedPolylines(allPoints);
		routeInfo = new OverlayHolder(this);
		routeInfo.bd0911 = polylines;
		routeInfo.converted = convertedPoints;
	}

	@Override
	public void zoomIn() {
		pendingRefresh = true;
		mapView.d();
	}

	/**
	 * 刷新地图视图
	 */
	@Override
	public void refresh() {
		mapView.invalidate();
	}

	/**
	 * 显示或隐藏labelMarkers
	 */
	@Override
	public void setPinsVisible(boolean enabled) {
		for (int i = 0; i < labelMarkers.size(); i++) {
			labelMarkers.get(i).b(enabled);
		}
	}
	/**
	 * 将地图视野调整到两点之间的范围
	 * @param onstart
	 * @param onend
	 */
	@Override
	public void drawRoute(double[] onstart, double[] onend) {
		// In normal mode both ends are converted, and onend is raised to at least onstart in each
		// coordinate before the bounds are built. Example: converted onstart (30.5, 120.2) and
		// onend (30.1, 120.4) become the corners (30.5, 120.2) and (30.5, 120.4). In satellite
		// mode the points go into the bounds as passed.
		if (!isSatellite()) {
			onstart = convertCoordinate(onstart);
			onend = convertCoordinate(onend);
			if (onstart[0] > onend[0]) {
				onend[0] = onstart[0];
			}
			if (onstart[1] > onend[1]) {
				onend[1] = onstart[1];
			}
		}
		LatLngBounds bounds = new LatLngBounds(toLatLng(onstart),
				toLatLng(onend));
		googleMap.a(CameraUpdateFactory.newLatLngBounds(bounds, 0));
	}

	/**
	 * 初始化地图，成功时返回true
	 */
	@Override
	public boolean restoreState(Bundle savedInstanceState) {
		// The bundle always goes to mapView.a, but googleMap is taken only once. The method
		// returns true only on the call that first obtains and sets up the map; later calls, a
		// null map, or a MapsInitializer failure (which also shows a toast) return false. Most
		// other methods use googleMap without a null check.
		mapView.a(savedInstanceState);
		if (googleMap == null) {
			googleMap = mapView.a();
			if (googleMap != null) {
				try {
					MapsInitializer.initialize(context);
				} catch (GooglePlayServicesNotAvailableException e) {
					Toast.makeText(context, "您未安装最新google play services，请更新",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return false;
				}
				googleMap.a(new MapReadyCallback(this));
				googleMap.m().c(false);
				googleMap.d(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Every double[] coordinate in this class is [latitude, longitude], as getAddress fills it.
	 */
	public LatLng toLatLng(double[] latLng) {
		return new LatLng(latLng[0], latLng[1]);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		mapView.a(savedInstanceState);
	}

	@Override
	public boolean isSatellite() {
		// Map type 2 is the satellite type set in setSatelliteEnabled. Across the class, that type
		// takes raw coordinates and the other type takes converted ones.
		return googleMap.g() == 2;
	}

	@Override
	public void saveState(Bundle savedInstanceState) {
		mapView.b(savedInstanceState);
	}

	public void onStop() {

	}

	public void onLowMemory() {

	}

	/**
	 * 切换卫星图/普通地图，并按对应坐标重新放置覆盖物
	 */
	@Override
	public void setSatelliteEnabled(boolean enabled) {
		// setMapType runs first so that isSatellite, and the conversion inside
		// moveCamera(double[]), already see the new type. The location copy gets the raw fix here
		// and the converted one in the else branch, while the camera is handed originLocation in
		// both and leaves the conversion to moveCamera. Without a fix, the last raw target from
		// moveCamera or moveCameraWithZoom is used.
		if (enabled) {
			googleMap.setMapType(2);
			if (lastLocation != null) {
				lastLocation.setLatitude(originLocation[0]);
				lastLocation.setLongitude(originLocation[1]);
				locationSource.a(lastLocation);
				moveCamera(originLocation);
			} else {
				moveCamera(targetLocation);
			}
			Polyline targetP;
			List<LatLng> allPoints = new ArrayList<LatLng>();
			// Each segment polyline is redrawn from its raw points. currentSegmentPoints is then
			// rebuilt from the points of the section in progress.
			for (int i = 0; i < routeSegments.size(); i++) {
				targetP = routeSegments.get(i).polyline;
				allPoints = new ArrayList<LatLng>();
				for (int j = 0; j < routeSegments.get(i).bd0911.size(); j++) {
					allPoints.add(toLatLng(routeSegments.get(i).bd0911.get(j)));
				}
				targetP.setPoints(allPoints);
			}
			currentSegmentPoints = new ArrayList<LatLng>();
			for (double[] p : rawPoints) {
				currentSegmentPoints.add(toLatLng(p));
			}

			for (int i = 0; i < pointMarkers.size(); i++) {
				pointMarkers.get(i).setPosition(toLatLng(markerRaw.get(i)));
			}

			// routeOverlays is read after clearRoutePolylines, which leaves its size intact: a
			// single entry is the solid route from parseRouteResponse and is redrawn solid, and
			// any other count is redrawn as dashes.
			if (routeInfo != null) {
				clearRoutePolylines();
				allPoints = new ArrayList<LatLng>();
				for (int i = 0; i < routeInfo.bd0911.size(); i++) {
					allPoints.add(toLatLng(routeInfo.bd0911.get(i)));
				}
				if (routeOverlays.size() == 1) {
					routeOverlays.clear();
					routeOverlays.add(createPolyline(allPoints, 70,
							COLOR_DARK_RED[0], COLOR_DARK_RED[1],
							COLOR_DARK_RED[2]));
				} else {
					routeOverlays = buildDashedPolylines(allPoints);
				}
			}
		} else {
			// Mirrors the branch above, using the converted lists, convertedLocation and
			// markerConverted.
			googleMap.setMapType(1);
			if (lastLocation != null) {
				lastLocation.setLatitude(convertedLocation[0]);
				lastLocation.setLongitude(convertedLocation[1]);
				locationSource.a(lastLocation);
				moveCamera(originLocation);
			} else {
				moveCamera(targetLocation);
			}
			Polyline targetP;
			List<LatLng> allPoints = new ArrayList<LatLng>();
			for (int i = 0; i < routeSegments.size(); i++) {
				targetP = routeSegments.get(i).polyline;
				allPoints = new ArrayList<LatLng>();
				for (int j = 0; j < routeSegments.get(i).converted.size(); j++) {
					allPoints.add(toLatLng(routeSegments.get(i).converted.get(j)));
				}
				targetP.setPoints(allPoints);
			}
			currentSegmentPoints = new ArrayList<LatLng>();
			for (double[] p : convertedPoints) {
				currentSegmentPoints.add(toLatLng(p));
			}
			for (int i = 0; i < pointMarkers.size(); i++) {
				pointMarkers.get(i).setPosition(toLatLng(markerConverted.get(i)));
			}

			if (routeInfo != null) {
				clearRoutePolylines();
				allPoints = new ArrayList<LatLng>();

				for (int i = 0; i < routeInfo.converted.size(); i++) {
					allPoints.add(toLatLng(routeInfo.converted.get(i)));
				}
				if (routeOverlays.size() == 1) {
					routeOverlays.clear();
					routeOverlays.add(createPolyline(allPoints, 70,
							COLOR_DARK_RED[0], COLOR_DARK_RED[1],
							COLOR_DARK_RED[2]));
				} else {
					routeOverlays = buildDashedPolylines(allPoints);
				}
			}
		}
		
	}

	/**
	 * 显示或隐藏iconMarkers
	 */
	@Override
	public void setLocationEnabled(boolean enabled) {
		for (int i = 0; i < iconMarkers.size(); i++) {
			iconMarkers.get(i).b(enabled);
		}
	}

	/**
	 * 显示或隐藏dotMarkers
	 */
	@Override
	public void setCompassEnabled(boolean enabled) {
		for (int i = 0; i < dotMarkers.size(); i++) {
			dotMarkers.get(i).b(enabled);
			;
		}
	}

	@Override
	public void onResume() {
		for (int i = 0; i < labelMarkers.size(); i++) {
			labelMarkers.get(i).a();
		}
		labelMarkers.clear();
	}

	/**
	 * 依次切换labelMarkers和iconMarkers的显示状态
	 * 0-》1-》2-》3-》4-》0
	 */
	@Override
	public void startLocating() {
		// stepState cycles from 0 to 4: each call advances until a step finds its list non-empty,
		// acts on it and returns; step 2 acts on nothing. With both lists filled, successive calls
		// hide the labels, hide the icons, show the labels and show the icons. With only labels,
		// steps 1 and 2 fall through, so each call toggles the labels. With both lists empty the
		// loop makes one pass and ends at state 0; when it repeats, one list is non-empty, so some
		// step returns within one cycle.
		do {
			if (stepState == 0) {
				stepState++;
				if (labelMarkers.size() != 0) {
					for (int i = 0; i < labelMarkers.size(); i++) {
						labelMarkers.get(i).b(false);
					}
					return;
				}
			}

			if (stepState == 1) {
				stepState++;
				if (iconMarkers.size() != 0) {
					for (int i = 0; i < iconMarkers.size(); i++) {
						iconMarkers.get(i).b(false);
					}
					return;
				}
			}

			if (stepState == 2) {
				stepState++;
			}

			if (stepState == 3) {
				stepState++;
				if (labelMarkers.size() != 0) {
					for (int i = 0; i < labelMarkers.size(); i++) {
						labelMarkers.get(i).b(true);
					}
					return;
				}
			}

			if (stepState == 4) {
				stepState = 0;
				if (iconMarkers.size() != 0) {
					for (int i = 0; i < iconMarkers.size(); i++) {
						iconMarkers.get(i).b(true);
					}
					return;
				}
			}

		} while (labelMarkers.size() != 0 || iconMarkers.size() != 0);
	}
	
	/**
	 * Kept between startLocating calls and always in the range 0 to 4.
	 */
	private int stepState=0;

	/**
	 * 撤销最近画出的一段线
	 */
	@Override
	public void onPause() {
		// Only the latest polyline made by drawRadius can be undone, since drawCircle and
		// drawSector never set lastPolyline. The first point of the undone segment stays in the
		// current lists. The copies matter because lastRouteInfo's lists can be the very rawPoints
		// and convertedPoints objects, and removing index 0 from them would change the data being
		// undone. double[] removal matches by identity, so only those exact arrays are removed.
		// Example: rawPoints [P0, P1, P2] shared with lastRouteInfo is left as [P0].
		if (null == lastPolyline) {
			return;
		}
		lastPolyline.a();
		lastPolyline = null;
		allRoutePoints.remove(0);
		currentSegmentPoints.removeAll(allRoutePoints);
		allRoutePoints.clear();
		List<double[]> undoneRaw = new ArrayList<double[]>(lastRouteInfo.bd0911);
		List<double[]> undoneConverted = new ArrayList<double[]>(lastRouteInfo.converted);
		undoneRaw.remove(0);
		undoneConverted.remove(0);
		rawPoints.removeAll(undoneRaw);
		convertedPoints.removeAll(undoneConverted);
		routeSegments.remove(lastRouteInfo);
		
	}

	@Override
	public void onDestroy() {
		// Acts only on markers from addBitmapMarkerWithAnchor.
		for (int i = 0; i < sizedIconMarkers.size(); i++) {
			sizedIconMarkers.get(i).a();
		}
		sizedIconMarkers.clear();
	}

	@Override
	public void enableMyLocation() {
		mapView.b();
	}

	@Override
	public void disableMyLocation() {
		mapView.c();
	}

	/**
	 * 移动到指定的中心经纬度
	 */
	@Override
	public void moveCamera(double[] latLng) {
		// targetLocation keeps the raw point for setSatelliteEnabled to fall back on when no fix
		// has arrived; the converted point is computed every time but used only in normal mode.
		targetLocation = latLng;
		double[] ll = convertCoordinate(latLng);
		LatLng target = isSatellite() ? new LatLng(targetLocation[0],
				targetLocation[1]) : new LatLng(ll[0], ll[1]);
		moveCamera(target);
	}

	/**
	 * 设置指定的中心点和缩放级别
	 */
	@Override
	public void moveCameraWithZoom(double[] latLng, float zoom) {
		// Uses the same choice of form as moveCamera(double[]), with the zoom applied in the same
		// camera update.
		targetLocation = latLng;
		double[] ll = convertCoordinate(latLng);
		LatLng target = isSatellite() ? new LatLng(targetLocation[0],
				targetLocation[1]) : new LatLng(ll[0], ll[1]);
		googleMap.a(CameraUpdateFactory.newLatLngZoom(target, zoom));
	}

	/**
	 * 追加轨迹点并更新当前线段
	 */
	@Override
	public void drawCircle(double[] latLng, int red, int green, int blue,
			boolean isNewSection) {

		// Handles sections the same way as drawRadius, but its points are not added to
		// allRoutePoints and its polyline is not recorded as lastPolyline or lastRouteInfo, so
		// onPause cannot undo it.
		if (isNewSection) {
			currentPolyline = null;
			if (currentSegmentPoints.size() > 0) {
				LatLng lastLatLng = currentSegmentPoints
						.get(currentSegmentPoints.size() - 1);
				currentSegmentPoints.clear();
				currentSegmentPoints.add(lastLatLng);

				double[] lastRaw = rawPoints.get(rawPoints.size() - 1);
				double[] lastConverted = convertedPoints.get(convertedPoints
						.size() - 1);
				rawPoints = new ArrayList<double[]>();
				convertedPoints = new ArrayList<double[]>();
				rawPoints.add(lastRaw);
				convertedPoints.add(lastConverted);
			}
		}

		rawPoints.add(latLng);
		if (isSatellite()) {
			convertedPoints.add(convertCoordinate(latLng));
		} else {
			latLng = convertCoordinate(latLng);
			convertedPoints.add(latLng);
		}

		LatLng curPoint = toLatLng(latLng);
		currentSegmentPoints.add(curPoint);

		if (currentSegmentPoints.size() != 1) {
			if (currentPolyline != null) {
				currentPolyline.setPoints(currentSegmentPoints);
			} else {
				currentPolyline = googleMap.addPolyline(new PolylineOptions()
						.a(currentSegmentPoints).a(20.0F).b(false)
						.a(Color.rgb(red, green, blue)));
				OverlayHolder segment = new OverlayHolder(this);
				segment.polyline = currentPolyline;
				segment.bd0911 = rawPoints;
				segment.converted = convertedPoints;
				routeSegments.add(segment);
			}
		}
	}

	@Override
	public void setOnMarkerClickListener(ActionCallback listener) {
		googleMap.a(new ForwardingListener(this, listener));
	}

	@Override
	public void setOnCameraListener(KeyFilter listener) {
		googleMap.a(new MarkerClickFilter(this, listener));
	}

	@Override
	public void setOnLocationListener(LifecycleListener listener) {
		routeListener = listener;
	}

	@Override
	public void setOnInfoListener(BitmapCallback listener) {
		// BitmapCallbackAdapter forwards each bitmap from its a(Bitmap) to listener.onBitmapReady.
		googleMap.a(new BitmapCallbackAdapter(this, listener));
	}

	@Override
	public void addMarker(int index, String description,
			double[] latLng) {
		Marker marker = addIconMarker(index, "", latLng,
				0.2f, 1f);
		// index is a drawable resource id, anchored at 0.2, 1. markerIndexes maps the string from
		// marker.b() to the marker's position in labelMarkers, taken before the add: the first
		// label maps to "0" and the third to "2".
		markerIndexes.put(marker.b(), labelMarkers.size() + "");
		labelMarkers.add(marker);

	}

	@Override
	public void moveToPoint(int index, double[] latLng) {
		addMarker(index, "", latLng);
	}

	/**
	 * 用bitmap添加覆盖物
	 */
	@Override
	public void addBitmapMarker(Bitmap bitmap, double[] latLng) {
		Marker marker = createMarkerFromCoords(BitmapDescriptorFactory.fromBitmap(bitmap), "",
				latLng, 0.5f, 1f);
		iconMarkers.add(marker);
	}

	/**
	 * 绘制并指定偏移值的覆盖物
	 */
	@Override
	public void addBitmapMarkerWithAnchor(Bitmap bitmap, double[] latLng,
			float xoffset, float yoffest) {
		// The anchor is the caller's xoffset and yoffest pair, unlike the fixed 0.5, 1 of
		// addBitmapMarker.
		Marker marker = createMarkerFromCoords(BitmapDescriptorFactory.fromBitmap(bitmap), "",
				latLng, xoffset, yoffest);
		sizedIconMarkers.add(marker);
	}
}
