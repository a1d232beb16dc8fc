/*
 * Shows one route plan passed in the launching Intent: its creation time, description, distance,
 * altitude and gradient figures, a map of the route and a grid of route images. onCreate fills the
 * text views, then, only if the map manager starts, centers the map, registers map callbacks and
 * creates the image adapter and a per-user preferences file. showRoutePlan either pins and joins
 * the route points (type 0) or requests a walking route between the first and last points, then
 * fills the image grid and starts a background image download. Image url/path pairs are kept in
 * preferences under "RoutePlanImages" as a JSON array, written by saveRoutePlanImage and read back
 * by getImageMap.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.map.CoordinateUtil;
import com.obdania.genebook.map.MapManager;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.JsonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookSportRouteDetailActivity extends GeneBookAbstrackActivity {
	static String logTag = "GeneBookSportRouteActivity";
	
	private AppContext appContext;
	
	private GridView pictureGrid;
	
	RoutePlan routePlan;
	private TextView timeView;
    private TextView descriptionView;
    private MapView mapView;
    private Button mapButton;
	
	private MapManager mapController;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private SharedPreferences preferences;
	
	RouteImageAdapter imageAdapter;
	
	/**
	 * Backing list shared with RouteImageAdapter; showRoutePlan appends to it and then notifies
	 * the adapter.
	 */
	List<String> imageList = new ArrayList<String>();

	// 接收查询信息的类
	Handler handler = new RouteDetailMessageHandler(this);
	
	
	/**
	 * Builds the text by string concatenation, so 12.5 with "km" shows "12.5km" and 3.0 shows
	 * "3.0km".
	 */
	private void showValue(double value, String unit, TextView textView){
		textView.setText(value + unit);
	}
	
	/**
	 * A null plan does nothing; otherwise this needs imageAdapter, which onCreate sets only when
	 * the map manager starts.
	 */
	void showRoutePlan(RoutePlan routePlan) {
    	if(routePlan != null) {
    		// The map is put in mode 0 (custom route) before pins for this plan are added.
    		mapController.mode = 0;
    		
    		List<GPS> points = routePlan.getPointList();
    		
    		// Type 0 gets numbered pins starting at 1 in list order, converted to GCJ coordinates,
    		// and a polyline through the markers; any other type gets a walking route search
    		// instead.
    		if(routePlan.getRouteType() == 0) {
    			//为每个点添加编号标志
    			for (int i = 0; i < points.size(); i++) {
    				mapController.addBitmapPin(mapController.getTrackBitmap(i + 1), CoordinateUtil.toGcj(points.get(i).getLatitude(), points.get(i).getLongitude()));
				}
    			
			    //绘制轨迹
    			mapController.drawPolylineThrough(mapController.getMarkers());
			}  else {
				//规划线路
				search(points);
			}
    		
    		// The list is never cleared here, so each call appends the plan's images again; a null
    		// image list leaves the grid unchanged.
    		if(routePlan.getImagesList() != null)
    			imageList.addAll(routePlan.getImagesList());
    		
    		imageAdapter.notifyDataSetChanged();
    		
    		downloadRouteImages(routePlan);
		}
    }
	
	/**
	 * Rewrites the whole stored array: existing entries are copied as url/path maps, the new pair
	 * is appended, and the result is saved, so repeated URLs are stored more than once.
	 */
	void saveRoutePlanImage(String imageUrl, String imagePath) {
    	JSONArray jsonArray = JSONArray.fromString(preferences.getString("RoutePlanImages", "[]"));
    	List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		
    	for (int i = 0; i < jsonArray.length(); i++) {
    		Map<String, String> item = new HashMap<String, String>();
			
			JSONObject obj = jsonArray.getJSONObject(i);
			String url = JsonUtils.getStringOrEmpty(obj, "url");
			String path = JsonUtils.getStringOrEmpty(obj, "path");
			
			item.put("url", url);
			item.put("path", path);
			list.add(item);
		}
    	
    	Map<String, String> item = new HashMap<String, String>();
		item.put("url", imageUrl);
		item.put("path", imagePath);
		
		list.add(item);
		
    	// commit writes synchronously, so a following getImageMap call sees the new pair.
    	preferences.edit()
    	.putString("RoutePlanImages", JSONArray.fromCollection(list).toString())
    	.commit();
	}
	
	/**
	 * Downloads run on their own thread so the UI thread is not blocked.
	 */
	private void downloadRouteImages(final RoutePlan routePlan) {
		new RouteImageLoadThread(this, routePlan).start();
    }
    
    //锻炼 -- 线路详细 -- 锻炼信息
    final void loadRoutePlanData() {
    	new RouteDetailLoadThread(this).start(); //线路详细 -- 锻炼信息
    }
    
	/**
	 * Uses the network provider's last known fix and falls back to GPS; with neither, the map is
	 * not recentered.
	 */
	private void initLocation() {
		LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		
		if(location == null)
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		if(location != null)
			mapController.setCenter(new double[]{location.getLatitude(), location.getLongitude()}, 16f);
		
		// The zoom level of 16 is applied even when no location was found.
		mapController.zoomTo(16f);
		
		//地图加载完成监听器(注册监听器)
		mapController.onMapLoading(new RouteDetailMapCallback(this));
		//绘制轨迹监听器
    	mapController.setRouteListener(new RouteDetailMapListener(this));
	}
	
    
    /**
     * 缩放地图以显示整条线路
     */
    final void zoomToRoute() {
		// Finds the bounding box of all points, e.g. (30.1, 120.2) and (30.3, 120.0) give corners
		// (30.1, 120.0) and (30.3, 120.2); an empty list leaves the map unchanged.
		List<GPS> list = routePlan.getPointList();
		if (list.size() > 0) {
			double min_latitude = list.get(0).getLatitude();
			double max_latitude = list.get(0).getLatitude();
			double min_longitude = list.get(0).getLongitude();
			double max_longitude = list.get(0).getLongitude();
			
			for (int i = 1; i < list.size(); i++) {
				GPS gps = list.get(i);
				double latitude = gps.getLatitude();
				double longitude = gps.getLongitude();
				
				if(latitude < min_latitude) {
					min_latitude = latitude;
				}
				
				if(latitude > max_latitude) {
					max_latitude = latitude;
				}
				
				if(longitude < min_longitude) {
					min_longitude = longitude;
				}
				
				if(longitude > max_longitude) {
					max_longitude = longitude;
				}
				
			}
			
			// Both corners go through the same conversion before zoomToBounds, so the box matches
			// the map's coordinate system.
			double[] position1 = MapManager.convertCoordinate(min_latitude, min_longitude);
			double[] position2 = MapManager.convertCoordinate(max_latitude, max_longitude);
			
			mapController.zoomToBounds(new double[]{position1[0], position1[1]}, new double[]{position2[0], position2[1]});
			
		}
	}
    
    /**
     * Maps each stored url to its local path; when a url occurs more than once, the last entry in
     * the array wins.
     */
    final Map<String, String> getImageMap() {
    	JSONArray jsonArray = JSONArray.fromString(preferences.getString("RoutePlanImages", "[]"));
    	Map<String, String> map = new HashMap<String, String>();
    	
    	for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			String url = JsonUtils.getStringOrEmpty(obj, "url");
			String path = JsonUtils.getStringOrEmpty(obj, "path");
			
			map.put(url, path);
		}
    	
    	return map;
    }
    
    /**
     * 切换地图类型
     */
    public void changeMap(View view) {
    	// The button always shows the icon of the mode a tap would switch to.
    	if(mapController.isSatelliteMode()){//如果现在是卫星地图类型，就切换为普通地图
    		mapController.setSatelliteMode(false);
    		mapButton.setBackgroundResource(R.drawable.satellite_map);
    	}else{//如果现在是普通地图类型就切换为卫星地图类型
    		mapController.setSatelliteMode(true);
    		mapButton.setBackgroundResource(R.drawable.traditional_map);
    	}
    }
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The plan must be present in the Intent, since its fields are read below without a null
		// check.
		routePlan = (RoutePlan)getIntent().getSerializableExtra("routePlan");

		setContentView(R.layout.genebook_sport_route_detail);

		
		//初始化界面
		timeView = (TextView)findViewById(R.id.time);
		descriptionView = (TextView)findViewById(R.id.description);
		mapButton = (Button)findViewById(R.id.mapButton);
		mapView = (MapView) findViewById(R.id.map);
		TextView distanceView = (TextView)findViewById(R.id.distance);
		TextView altitudeView = (TextView)findViewById(R.id.altitude);
		TextView miniAltitudeView = (TextView)findViewById(R.id.minAltitude);
		TextView maxAltitudeView = (TextView)findViewById(R.id.maxAltitude);
		TextView miniGradientView = (TextView)findViewById(R.id.minGradient);
		TextView maxGradientView = (TextView)findViewById(R.id.maxGradient);
		
		View mapGroup = (View)findViewById(R.id.mapGroup);
		// The map area is fixed at half of screenHeight, which the base activity provides.
		mapGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2));
		
		mapController = new MapManager(this, mapView);
		
		pictureGrid = (GridView)findViewById(R.id.routePicture);
		
		timeView.setText(DateUtil.formatTimestamp(routePlan.getCreateTime()));
		descriptionView.setText(routePlan.getDescription());
		
		showValue(routePlan.getKiloDistance(), "km", distanceView);
		// A zero altitude is not shown, so the view keeps its layout text.
		if(routePlan.getAltitude() != 0) {
			showValue(routePlan.getAltitude(), "m 爬高", altitudeView);
		}
		// Elevation is shown only if the two values are not both zero, and each value only inside
		// the open range -10000 to 10000; gradients below follow the same rule.
		if(routePlan.getMinElevation() != 0.0 || routePlan.getMaxElevation() != 0.0) {
			if(routePlan.getMinElevation() > -10000 && routePlan.getMinElevation() < 10000)
				showValue(routePlan.getMinElevation(), "m 最小值", miniAltitudeView);
			if(routePlan.getMaxElevation() > -10000 && routePlan.getMaxElevation() < 10000)
				showValue(routePlan.getMaxElevation(), "m 最大值", maxAltitudeView);
		}
		if(routePlan.getMinGradient() != 0.0 || routePlan.getMaxGradient() != 0.0) {
			if(routePlan.getMinGradient() > -10000 && routePlan.getMinGradient() < 10000)
				showValue(routePlan.getMinGradient(), "% 最小值", miniGradientView);
			if(routePlan.getMaxGradient() > -10000 && routePlan.getMaxGradient() < 10000)
				showValue(routePlan.getMaxGradient(), "% 最大值", maxGradientView);
		}
		
		// 初始化地图
		if(mapController.onCreate(savedInstanceState)) {
			// Location setup, the image adapter, its click listener and preferences happen only
			// when the map manager starts, so later calls that use them depend on this branch.
			initLocation();
			
			imageAdapter = new RouteImageAdapter(this, this, imageList);
			pictureGrid.setAdapter(imageAdapter);
			pictureGrid.setOnItemClickListener(new RouteImageItemClickListener(this));
			// Preferences are private and named after the current user plus "sport", so stored
			// images are per user.
			preferences = getSharedPreferences(BaseService.getUsername(this) + "sport", Context.MODE_PRIVATE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Each lifecycle event is forwarded to the map manager before the superclass handles it.
		mapController.onDestroy();
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapController.onPause();
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapController.onResume();
		
		super.onResume();
	}
	
	/**
	 * Only the first and last points are used, so intermediate points do not shape the walking
	 * route; an empty list sends no request.
	 */
	public void search(List<GPS> points){
		if(points.size()>0)
		{
			// Both endpoints are converted the same way before becoming LatLonPoint values for the
			// search.
			double[] point1=MapManager.convertCoordinate(points.get(0).getPoint());
			LatLonPoint from = new LatLonPoint(point1[0],point1[1]);
			double[] point2=MapManager.convertCoordinate(points.get(points.size()-1).getPoint());
			LatLonPoint to = new LatLonPoint(point2[0],point2[1]);
			mapController.searchWalkRoute(from, to);
		}
	}
	
	
}
