/*
 * Activity for planning, saving and browsing sport routes on a map. Its ViewFlipper holds two
 * pages. Child 0 is the map, which runs either in walking mode (start and end query panel, helper
 * mode 1) or in custom mode (numbered markers, helper mode 0). Child 1 is the route library list.
 * pointsList holds the walking route and the helper's markers hold the custom route, and saving
 * turns one of them into routePlan with WGS-84 points and a summed distance. The start address is
 * then resolved by reverse geocoding or followed by a map screenshot. onCreate must build the
 * views and the MapManager before initLocation attaches map listeners and starts location updates.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.map.MapManager;
import com.obdania.genebook.map.BaiduMapWrapper;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.pojo.LocationInfo;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.GeoDistanceUtil;
import com.obdania.genebook.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneBookSportRouteActivity extends GeneBookAbstrackActivity implements AbsListView.OnScrollListener{
	private static final int PAGE_SIZE = 10;
    static String TAG = "GeneBookSportRouteActivity";
    private MapView mapView;
    private Button mapButton;
    View deleteImg;
    ViewGroup queryPanel, loadingBg;
    AutoCompleteTextView startInput, endInput;
    PoiSearchAdapter startAdapter;
    PoiSearchAdapter endAdapter;
    TextView emptyView;
    CheckBox allCheckBox;
    private ListView listView;
    PullToRefreshListView message_pull_refresh_list;
    private EditText searchInput;
    RoutePlanListAdapter mAdapter;
    MapManager baiduLocationHelper;
	private RouteLocationListener locationListener;
    private LocationManager locationManager;
    private SharedPreferences preferences;
    /**
     * Read by selectRoutePlan: while false, zooming to a custom route's bounds is posted through
     * the handler with a 2 second delay instead of being done at once.
     */
    boolean mapReady;
    RoutePlan routePlan;
    boolean isEdit;
    /**
     * When true, saveRoute clears the plan's id and stamps a fresh creation time, so a plan taken
     * from the library is saved without its old id.
     */
    boolean isUseLibrary;
    boolean isSave;
    String city;
    boolean routeSaved;
    /**
     * Used as the walking start point when the start text equals the literal current-position
     * label, and reverse geocoded at save time to get a real start address.
     */
    LatLonPoint mylocation;
    /**
     * Resolved start and end places for search; while either is null, search issues a POI lookup
     * instead of a walking route search.
     */
    LocationInfo startPoi;
	LocationInfo endPoi;
	boolean searching;
	private int selectedIndex;
	private int listCount;
    private AppContext appContext;
    TextView lineTab, customTab, followTab;
    ViewFlipper viewFlipper;
    LinearLayout remindInfo;
    List<LocationInfo> startSuggestions = new ArrayList<LocationInfo>();
    List<LocationInfo> endSuggestions = new ArrayList<LocationInfo>();
    List<RoutePlan> routeList = new ArrayList<RoutePlan>();
    private List<RoutePlan> savedRouteList = new ArrayList<RoutePlan>();
	private LocationManagerProxy locationProxy = null; 
    /**
     * Records which save path started a reverse geocode: 1 for the current position of a walking
     * route, 0 for the first marker of a custom route.
     */
    int state = 0;
    String startName = "";
    String endName = "";
    String startAddress = "";
    String endAddress = "";
    /**
     * Walking route points as {lat, lng} arrays in map coordinates, converted with gcjToWgs84 only
     * when saved; a non-empty list counts as unsaved work in back, save and onKeyUp.
     */
    List<double[]> pointsList = new ArrayList<double[]>();
    
    /**
     * Leaves at once only when there is neither a walking route nor any custom marker; otherwise
     * dialog 1 asks whether to leave without saving.
     */
    @Override
    public void back(View view) {
    	if(pointsList.size() == 0 && baiduLocationHelper.getMarkers().size() == 0){
    		super.back(view);
    	}else{
    	    showDialog(1);
    	}
    }
    
    /**
     * Picks the save flow from the displayed child and what has been planned. On the library page
     * with both a walking route and markers, a chooser dialog lets the user pick which route to
     * save. With only one kind, the map page is restored in that kind's mode, with the same
     * settings changeTab applies, before the complete dialog. On the map page, or with nothing
     * planned, the complete dialog opens directly.
     */
    @Override
    public void save(View view) {
    	if(viewFlipper.getDisplayedChild()==1 && pointsList.size() != 0 && baiduLocationHelper.getMarkers().size() != 0){
    		final Dialog routeSelect = new Dialog(GeneBookSportRouteActivity.this);
    		routeSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		LayoutInflater inflater = (LayoutInflater) GeneBookSportRouteActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View routeSelectView = inflater.inflate(R.layout.genebook_sport_route_select, null);
    		final RadioGroup routeSelectGroup = (RadioGroup)routeSelectView.findViewById(R.id.routeSelect);
    		final Button run = (Button) routeSelectView.findViewById(R.id.sportComplete);
    		Button cancle = (Button) routeSelectView.findViewById(R.id.sportCancle);
            run.setOnClickListener(new RouteModeSwitchListener(this, routeSelect, routeSelectGroup));
            cancle.setOnClickListener(new DismissDialogClickListener3(this, routeSelect));
    		routeSelect.setOnCancelListener(new DialogCancelDismissListener(this));
    		routeSelect.setContentView(routeSelectView);
    		routeSelect.setCanceledOnTouchOutside(true);
    		routeSelect.show();
    	}else if(viewFlipper.getDisplayedChild()==1 && pointsList.size() != 0){
    		viewFlipper.setDisplayedChild(0);
        	lineTab.setTextColor(Color.parseColor("#87bb7d"));
        	customTab.setTextColor(-1);
        	followTab.setTextColor(-1);
        	queryPanel.setVisibility(View.VISIBLE);
        	remindInfo.setVisibility(View.GONE);
        	baiduLocationHelper.setRouteVisible(true);
        	baiduLocationHelper.setOverlaysVisible(false);
        	baiduLocationHelper.mode = 1;
        	baiduLocationHelper.refresh();
    		// Position 0 matches neither R.id.autoSelect nor R.id.customSelect, so saveRoute
    		// chooses the route kind from the tab state restored just above.
    		showCompleteDialog(0);
    	}else if(viewFlipper.getDisplayedChild()==1 && baiduLocationHelper.getMarkers().size() != 0){
    		viewFlipper.setDisplayedChild(0);
        	lineTab.setTextColor(-1);
        	customTab.setTextColor(Color.parseColor("#87bb7d"));
        	followTab.setTextColor(-1);
        	queryPanel.setVisibility(View.GONE);
        	remindInfo.setVisibility(View.VISIBLE);
        	baiduLocationHelper.setRouteVisible(false);
        	baiduLocationHelper.setOverlaysVisible(true);
        	baiduLocationHelper.mode = 0;
        	baiduLocationHelper.refresh();
    		showCompleteDialog(0);
    	}else{
    	    showCompleteDialog(0);
    	}
    }
	
    /**
     * Fills routePlan from the current map state and starts the asynchronous step that finishes
     * the save. Position is a selection id or 0. Broadcast is stored as 1 for on and 2 for off,
     * the same encoding showCompleteDialog reads back.
     */
    void saveRoute(int position, String description, boolean isBroadcast, boolean isSave){
		 this.isSave = isSave;
		 // A new plan gets a creation time. A library plan loses its id and is re-stamped. An
		 // edited plan of the user's own keeps both.
		 if(routePlan==null){
			 routePlan = new RoutePlan();
			 routePlan.setCreateTime(System.currentTimeMillis());
		 }else if(isUseLibrary){
			 routePlan.setId(null);
			 routePlan.setCreateTime(System.currentTimeMillis());
		 }
		 if(isBroadcast){
			 routePlan.setBroadcast(1);
		 }else{
			 routePlan.setBroadcast(2);
		 }
		 
		 routePlan.setSave(isSave);
		 routePlan.setDescription(description);
		 routePlan.setName(currentUser.getNickName());
		 routePlan.setCreaterId(BaseService.customerIdParam.getValue().toString());
		 final List<GPS> gpsList = new ArrayList<GPS>();
		 // && binds tighter than ||, so this walking branch runs when the query panel is visible
		 // on the map page, or when the library page shows no markers, or when position is
		 // autoSelect. Example: on the map page in custom mode the query panel is GONE, so with
		 // position 0 control falls to the next branch.
		 if(queryPanel.getVisibility()==View.VISIBLE && viewFlipper.getDisplayedChild() == 0 || viewFlipper.getDisplayedChild() == 1 && baiduLocationHelper.getMarkers().size()==0 || R.id.autoSelect == position){
			 baiduLocationHelper.zoomToRoute();
			 routePlan.setEndAddress(endAddress);
			 routePlan.setRouteType(1);
			// The first point seeds gpsList. Each later point is converted, appended and measured
			// from the previous converted point, so dis is the polyline length. Example: points A,
			// B, C give dis = d(A,B) + d(B,C).
			if(pointsList.size() != 0){
			 double[] latLngs = pointsList.get(0);
			 double tempMinLat = latLngs[0];
			 double tempMaxLat = latLngs[0];
			 double tempMinLng = latLngs[1];
			 double tempMaxLng = latLngs[1];
			 latLngs = BaiduMapWrapper.gcjToWgs84(latLngs);
			 GPS gps = new GPS();
			 gps.setLatitude(latLngs[0]);
			 gps.setLongitude(latLngs[1]);
			 gpsList.add(gps);
			 double dis = 0.0d;
			 for(int i = 1 ; i < pointsList.size() ; i++ ){
				 latLngs = pointsList.get(i);
				 if(latLngs[0] < tempMinLat){
					 tempMinLat = latLngs[0];
				 }
				 if(latLngs[0] > tempMaxLat){
					 tempMaxLat = latLngs[0];
				 }
				 if(latLngs[1] < tempMinLng){
					 tempMinLng = latLngs[1];
				 }
				 if(latLngs[1] > tempMaxLng){
					 tempMaxLng = latLngs[1];
				 }
				 double[] temp = BaiduMapWrapper.gcjToWgs84(latLngs);
				  gps = new GPS();
				 gps.setLatitude(temp[0]);
				 gps.setLongitude(temp[1]);
				 gpsList.add(gps);
				 // gpsList gains exactly one entry per point, so index i-1 is the converted
				 // predecessor of point i.
				 dis +=GeoDistanceUtil.getDistance(gpsList.get(i-1).getLatitude(),gpsList.get(i-1).getLongitude(),temp[0],temp[1]);
			 }
			 routePlan.setDistance(dis);
			 routePlan.setPointList(gpsList);
				// With the current-position label as start, the address has to be reverse geocoded
				// first. Otherwise the typed address is used and the map screenshot is requested
				// straight away.
				if("我的位置".equals(startAddress) && mylocation != null){
					state = 1;
					baiduLocationHelper.reverseGeocodeAsy(mylocation);
				}else{
					routePlan.setStartAddress(startAddress);
					bindMapCallback();
				}
				// The save dialog opens at once while the geocode or screenshot still runs
				// asynchronously.
				showDialog(DIALOG_SAVE);
			}else{
				// An empty walking route is not saved; the activity is removed instead.
				removeActivity();
			}
		 }else if(viewFlipper.getDisplayedChild() == 0 || viewFlipper.getDisplayedChild() == 1 && pointsList.size() == 0 || R.id.customSelect == position){
			 // Markers in placement order define the custom route, and each position is converted
			 // to WGS-84 as it is read.
			 List<Marker> markers = baiduLocationHelper.getMarkers();
			 if(markers.size() != 0){
				LatLng ll = markers.get(0).getPosition();
			 double tempMinLat = ll.latitude;
			 double tempMaxLat = ll.latitude;
			 double tempMinLng = ll.longitude;
			 double tempMaxLng = ll.longitude;
				double[] ll84 = BaiduMapWrapper.gcjToWgs84(new double[]{ll.latitude, ll.longitude});
				double lat = ll84[0];
				double lng = ll84[1];
				GPS gps = new GPS();
				gps.setLatitude(lat);
				gps.setLongitude(lng);
				gpsList.add(gps);
				double dis = 0.0d;
				for(int i = 1 ; i < markers.size() ; i++ ){
					ll = markers.get(i).getPosition();
					double curLat = ll.latitude;
					double curLng = ll.longitude;
					if(curLat < tempMinLat){
						tempMinLat = curLat;
					}
					if(curLat > tempMaxLat){
						tempMaxLat = curLat;
					}
					if(curLng < tempMinLng){
						tempMinLng = curLng;
					}
					if(curLng > tempMaxLng){
						tempMaxLng = curLng;
					}
					double[] temp84 = BaiduMapWrapper.gcjToWgs84(new double[]{curLat, curLng});
					lat = temp84[0];
					lng = temp84[1];
					gps = new GPS();
					gps.setLatitude(lat);
					gps.setLongitude(lng);
					gpsList.add(gps);
					dis +=GeoDistanceUtil.getDistance(gpsList.get(i-1).getLatitude(),gpsList.get(i-1).getLongitude(),lat,lng);
				}
				// The bounds are kept in raw map coordinates, so the zoom works in map space and
				// not on the converted points.
				baiduLocationHelper.zoomToBounds(new double[]{tempMinLat, tempMinLng}, new double[]{tempMaxLat, tempMaxLng});
				routePlan.setRouteType(0);
				routePlan.setPointList(gpsList);
				routePlan.setDistance(dis);
				state = 0;
				// The start address of a custom route comes from reverse geocoding its first
				// marker, with state 0 marking this path.
				baiduLocationHelper.reverseGeocodeAsy(markers.get(0).getPosition());
				showDialog(DIALOG_SAVE);
			}else{
				removeActivity();
			}
		 }
	}

    /**
     * Static forwarders that let other classes reach this activity's package-private methods
     * through an activity reference.
     */
    static void access$3800(GeneBookSportRouteActivity activity, int position, String description, boolean isBroadcast, boolean isSave) {
        activity.saveRoute(position, description, isBroadcast, isSave);
    }

    static void access$4000(GeneBookSportRouteActivity activity, RoutePlan plan) {
        activity.uploadRoutePlan(plan);
    }

    static void access$4100(GeneBookSportRouteActivity activity, RoutePlan plan, View view) {
        activity.selectRoutePlan(plan, view);
    }

    static void access$4400(GeneBookSportRouteActivity activity, String keyword, boolean bottom) {
        activity.loadRouteList(keyword, bottom);
    }

    static void access$5000(GeneBookSportRouteActivity activity, RoutePlan plan) {
        activity.openRouteDetail(plan);
    }

    static void access$6000(GeneBookSportRouteActivity activity, int position) {
        activity.showCompleteDialog(position);
    }
    
    /**
     * Requests a screenshot of the map and hands the result to RouteImageSaveCallback; saveRoute
     * calls this once the start address is already set.
     */
    final void bindMapCallback() {
		baiduLocationHelper.getMapScreenShot(new RouteImageSaveCallback(this));
	}

	/**
	 * Passes the plan under the same "routePlan" extra key that onCreate reads with
	 * getSerializableExtra.
	 */
	void openRouteDetail(RoutePlan rp) {
		Intent intent = new Intent(GeneBookSportRouteActivity.this, GeneBookSportRouteDetailActivity.class);
		intent.putExtra("routePlan", rp);
		startActivity(intent);
    }

	/**
	 * Shows the given route on the map: type 0 as custom markers, otherwise as a walking route
	 * between its first and last point.
	 */
	void selectRoutePlan(RoutePlan plan, View view) {
		// The shown plan becomes the current plan, so a later save edits it, subject to
		// isUseLibrary.
		routePlan = plan;
		viewFlipper.setDisplayedChild(0);
		List<GPS> pointList = plan.getPointList();
		if (plan.getRouteType() == 0) {
			customTab.setTextColor(Color.parseColor("#87bb7d"));
			lineTab.setTextColor(-1);
			followTab.setTextColor(-1);
			queryPanel.setVisibility(View.GONE);
			remindInfo.setVisibility(View.VISIBLE);
			baiduLocationHelper.setRouteVisible(false);
			// Old markers are cleared before the pins are re-added, numbered from 1 through
			// getTrackBitmap(i + 1).
			baiduLocationHelper.clearMarkers();
			baiduLocationHelper.mode = 0;
			for (int i = 0; i < pointList.size(); i++) {
				baiduLocationHelper.addBitmapPin(baiduLocationHelper.getTrackBitmap(i + 1),
						MapManager.convertCoordinate(pointList.get(i).getLatitude(), pointList.get(i).getLongitude()));
			}
			baiduLocationHelper.drawPolylineThrough(baiduLocationHelper.getMarkers());
			if (pointList.size() > 1) {
				// Stored coordinates pass through MapManager.convertCoordinate before they reach
				// the map. A minimum latitude of exactly 0.0 skips the zoom.
				double[] bounds = getBounds(pointList);
				if (bounds[0] != 0.0) {
					double[] southWest = MapManager.convertCoordinate(bounds[0], bounds[1]);
					double[] northEast = MapManager.convertCoordinate(bounds[2], bounds[3]);
					if (mapReady) {
						baiduLocationHelper.zoomToBounds(new double[]{southWest[0], southWest[1]}, new double[]{northEast[0], northEast[1]});
					} else {
						handler.postDelayed(new RouteDrawRunnable(this, southWest, northEast), 2000L);
					}
				}
			} else if (pointList.size() != 0) {
				// A single point only recenters the map and leaves the zoom unchanged.
				double[] point = MapManager.convertCoordinate(pointList.get(0).getPoint());
				baiduLocationHelper.setCenter(point);
			}
			baiduLocationHelper.refresh();
		} else {
			customTab.setTextColor(-1);
			lineTab.setTextColor(Color.parseColor("#87bb7d"));
			followTab.setTextColor(-1);
			queryPanel.setVisibility(View.VISIBLE);
			remindInfo.setVisibility(View.GONE);
			baiduLocationHelper.setRouteVisible(false);
			baiduLocationHelper.setOverlaysVisible(false);
			baiduLocationHelper.mode = 1;
			// A walking plan is redrawn by a new walking search between its first and last stored
			// points, and the inputs and addresses are refilled for a later save.
			if (pointList.size() > 0) {
				startAddress = plan.getStartAddress();
				endAddress = plan.getEndAddress();
				startInput.setText(plan.getStartAddress());
				endInput.setText(plan.getEndAddress());
				double[] start = MapManager.convertCoordinate(pointList.get(0).getPoint());
				LatLonPoint startPoint = new LatLonPoint(start[0], start[1]);
				double[] end = MapManager.convertCoordinate(pointList.get(pointList.size() - 1).getPoint());
				LatLonPoint endPoint = new LatLonPoint(end[0], end[1]);
				baiduLocationHelper.searchWalkRoute(startPoint, endPoint);
			}
		}
		// Re-enables the view passed in. A null view is allowed and skipped.
		if (view != null) {
			view.setEnabled(true);
		}
	}

	/**
	 * Returns {minLat, minLng, maxLat, maxLng} of the given points.
	 */
	private double[] getBounds(List<GPS> list) {
		// An empty list returns all zeros, which selectRoutePlan's bounds[0] check treats as no
		// bounds. Example: (30, 120) and (31, 119) give {30, 119, 31, 120}.
		double minLat = 0.0;
		double maxLat = 0.0;
		double minLng = 0.0;
		double maxLng = 0.0;
		if (list.size() > 0) {
			GPS first = list.get(0);
			minLat = first.getLatitude();
			maxLat = first.getLatitude();
			minLng = first.getLongitude();
			maxLng = first.getLongitude();
			for (int i = 1; i < list.size(); i++) {
				GPS gps = list.get(i);
				double latitude = gps.getLatitude();
				double longitude = gps.getLongitude();
				if (latitude < minLat) {
					minLat = latitude;
				}
				if (latitude > maxLat) {
					maxLat = latitude;
				}
				if (longitude < minLng) {
					minLng = longitude;
				}
				if (longitude > maxLng) {
					maxLng = longitude;
				}
			}
		}
		return new double[]{minLat, minLng, maxLat, maxLng};
	}

	/**
	 * Builds the description and flags dialog, prefilled from routePlan when one exists. A
	 * broadcast value other than 1 or 2 leaves the box at its layout default. The save box shows
	 * the stored flag only when editing, is unchecked for other existing plans and is checked for
	 * a new plan. Position is forwarded unchanged to the confirm listener.
	 */
	void showCompleteDialog(int position) {
		Dialog completeDialog = new Dialog(this);
		completeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(R.layout.genebook_sport_route_complete, null);
		EditText descriptionText = (EditText) view.findViewById(R.id.description);
		CheckBox broadcastBox = (CheckBox) view.findViewById(R.id.isBroadcast);
		CheckBox saveBox = (CheckBox) view.findViewById(R.id.isSave);
		saveBox.setOnCheckedChangeListener(new CheckBoxVisibilityListener(this, broadcastBox));
		if (routePlan != null) {
			descriptionText.setText(routePlan.getDescription());
			if (routePlan.isBroadcast() == 1) {
				broadcastBox.setChecked(true);
			} else if (routePlan.isBroadcast() == 2) {
				broadcastBox.setChecked(false);
			}
			if (isEdit) {
				saveBox.setChecked(routePlan.isSave());
			} else {
				saveBox.setChecked(false);
			}
		} else {
			saveBox.setChecked(true);
		}
		Button complete = (Button) view.findViewById(R.id.sportComplete);
		Button cancle = (Button) view.findViewById(R.id.sportCancle);
		complete.setOnClickListener(new RouteNameConfirmListener(this, descriptionText, position, broadcastBox, saveBox, completeDialog));
		cancle.setOnClickListener(new CloseDialogClickListener(this, completeDialog));
		completeDialog.setOnCancelListener(new ActivityCancelListener(this));
		completeDialog.setContentView(view);
		completeDialog.setCanceledOnTouchOutside(true);
		completeDialog.show();
	}

	void uploadRoutePlan(RoutePlan plan) {
		// Uploading runs on its own RoutePlanSaveThread, off the UI thread.
		new RoutePlanSaveThread(this, plan).start();
	}

	final void loadRoutePlan(RoutePlan plan, View view) {
		// ms maps plan ids to the views that asked for detail. The entry is stored before the
		// loader thread starts, so it already exists whenever the loader finishes.
		ms.put(plan.getId(), view);
		new RoutePlanDetailLoader(this, plan).start();
	}

	private void saveFailedRoutePlans(List<RoutePlan> list) {
		// Serializes the list with covertListToString and commits it synchronously under
		// "saveFailedRoutePlan" in the per-user preferences.
		String routes = RoutePlan.covertListToString(list);
		preferences.edit().putString("saveFailedRoutePlan", routes).commit();
	}

	private void showFollowTab() {
		viewFlipper.setDisplayedChild(1);
		lineTab.setTextColor(-1);
		customTab.setTextColor(-1);
		followTab.setTextColor(Color.parseColor("#87bb7d"));
		// Runs only while the list is empty: routes from RoutePlan.findAll are shown first, then
		// the first page is fetched with no keyword.
		if (routeList.size() == 0) {
			routeList.addAll(RoutePlan.findAll(this));
			mAdapter.notifyDataSetChanged();
			loadRouteList(null, false);
		}
	}

	private void getSavedRoutePlan(RoutePlan plan) {
		preferences.getString("key", null);
	}
    
    /**
     * Toggles satellite mode, swaps the button icon to the other mode and persists the choice as
     * "satellite" in the per-user preferences.
     */
    public void changeMap(View view) {
    	if (baiduLocationHelper.isSatelliteMode()) {
    		baiduLocationHelper.setSatelliteMode(false);
    		mapButton.setBackgroundResource(R.drawable.satellite_map);
    		preferences.edit().putBoolean("satellite", false).commit();
    	} else {
    		baiduLocationHelper.setSatelliteMode(true);
    		mapButton.setBackgroundResource(R.drawable.traditional_map);
    		preferences.edit().putBoolean("satellite", true).commit();
    	}
    }
    
    public void changeTab(View view) {
    	switch (view.getId()) {
		case R.id.lineTap:
			// Query panel visibility on child 0 identifies the mode already shown, so tapping the
			// active tab does nothing.
			if (queryPanel.getVisibility() == View.VISIBLE
					&& viewFlipper.getDisplayedChild() == 0) {
				break;
			}
			viewFlipper.setDisplayedChild(0);
        	lineTab.setTextColor(Color.parseColor("#87bb7d"));
        	customTab.setTextColor(-1);
        	followTab.setTextColor(-1);
        	queryPanel.setVisibility(View.VISIBLE);
        	remindInfo.setVisibility(View.GONE);
        	baiduLocationHelper.setRouteVisible(true);
        	baiduLocationHelper.setOverlaysVisible(false);
        	baiduLocationHelper.mode = 1;
        	baiduLocationHelper.refresh();
			break;
		case R.id.customTab:
			if (queryPanel.getVisibility() != View.VISIBLE
					&& viewFlipper.getDisplayedChild() == 0) {
				break;
			}
			viewFlipper.setDisplayedChild(0);
        	lineTab.setTextColor(-1);
        	customTab.setTextColor(Color.parseColor("#87bb7d"));
        	followTab.setTextColor(-1);
        	queryPanel.setVisibility(View.GONE);
        	remindInfo.setVisibility(View.VISIBLE);
        	// The walking overlay is taken off before the custom route is shown.
        	baiduLocationHelper.setRouteVisible(false);
        	baiduLocationHelper.setOverlaysVisible(true);
        	baiduLocationHelper.mode = 0;
        	baiduLocationHelper.refresh();
			break;
		case R.id.followTab:
			// The library is switched to only when it is not already displayed.
			if (viewFlipper.getDisplayedChild() != 1) {
				showFollowTab();
			}
			break;

		default:
			break;
		}
    }
    
    /**
     * Centers on the last known fix, trying the network provider before GPS, then wires the map
     * callbacks and finally starts live updates.
     */
    private void initLocation(){
    	locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // We first check for recorded location
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
        	location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location != null) {
            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();
            baiduLocationHelper.setCenter(new double[]{currentLatitude, currentLongitude}, 16.0F);
        }
        // Zoom 16 is applied whether or not a last fix was found.
        baiduLocationHelper.zoomTo(16.0F);
        baiduLocationHelper.setRouteListener(new RouteSearchResultHandler(this));
        baiduLocationHelper.initGeocodeSearch(new RouteAddressCallback(this));
        baiduLocationHelper.onMapLoading(new RouteMapReadyListener(this));
        // Custom planning: a tap puts the selection pin, its info window adds the next numbered
        // pin, and tapping a pin drops the selection. The location layer was set up in onCreate.
        baiduLocationHelper.setOnMapClickListener();
        baiduLocationHelper.setInfoWindowAdapter();
        baiduLocationHelper.setOnInfoWindowClickListener();
        baiduLocationHelper.setOnMarkerClickListener();
        baiduLocationHelper.setOnMarkerDragListener(new RouteMarkerListener(this));
    	startLocationUpdates();
    }
    
    /**
     * Inflates the map page and the library page and adds them in that order, which gives the
     * child indices 0 and 1 used throughout. viewFlipper must already be assigned, and the
     * MapManager created here must exist before onCreate calls its onCreate.
     */
    private void initViews(){
    	 LayoutInflater inflater = LayoutInflater.from(this);
    	 View v = inflater.inflate(R.layout.genebook_sport_route_map, null);
    	 remindInfo = (LinearLayout) v.findViewById(R.id.remindInfo);
         mapView = (MapView) v.findViewById(R.id.map);
         baiduLocationHelper = new MapManager(this, mapView);
         mapButton = (Button) v.findViewById(R.id.mapButton);
		deleteImg = (View) v.findViewById(R.id.deleteImg);
		queryPanel = (ViewGroup) v.findViewById(R.id.query);
		startInput = (AutoCompleteTextView) v.findViewById(R.id.start);
		startInput.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.style_dropdown));
		// Start and end each get their own adapter over their own suggestion list, so the two
		// dropdowns never share results.
		startAdapter = new PoiSearchAdapter(this, this, startSuggestions);
		startInput.setAdapter(startAdapter);
		startInput.addTextChangedListener(new StartTextWatcher(this));
		startInput.setOnItemClickListener(new StartPoiItemClickListener(this));
		endInput = (AutoCompleteTextView) v.findViewById(R.id.end);
		endAdapter = new PoiSearchAdapter(this, this, endSuggestions);
		endInput.setAdapter(endAdapter);
		endInput.addTextChangedListener(new EndTextWatcher(this));
		endInput.setOnItemClickListener(new EndPoiItemClickListener(this));
         View l = inflater.inflate(R.layout.genebook_sport_route_library, null);
         emptyView = (TextView)	 l.findViewById(R.id.empty);
         loadingBg = (ViewGroup)	 l.findViewById(R.id.homeLoadingBg);
         searchInput = (EditText) l.findViewById(R.id.search);
         allCheckBox = (CheckBox) l.findViewById(R.id.isFindAll);
         message_pull_refresh_list = (PullToRefreshListView) l.findViewById(R.id.refreshContent);
         message_pull_refresh_list.setOnRefreshListener(new UnsyncedUploadCallback(this));
         listView = (ListView) message_pull_refresh_list.getRefreshableView();
         listView.setCacheColorHint(Color.parseColor("#00000000"));
         listView.setDivider(getResources().getDrawable(R.color.split2Color));
         listView.setDividerHeight(1);
         listView.setSelector(R.color.transparent);
         listView.setOnItemClickListener(new RoutePlanItemClickListener2(this));
         mAdapter = new RoutePlanListAdapter(this, routeList, this);
         listView.setAdapter(mAdapter);
         listView.setOnScrollListener(this);
         viewFlipper.addView(v);
         viewFlipper.addView(l);
    }
    
    /**
     * ms holds plan id to requesting view. totalCount, pageNumber and hasMore drive library
     * paging.
     */
    Map<String, View> ms = new HashMap<String, View>();
    Handler handler = new RouteHandler(this);
	private String routeKeyword;
    int totalCount;
    int pageNumber = 1;
    boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Preferences file named by the current user name plus "sport", opened with mode 0
    	// (private).
    	preferences = getSharedPreferences(BaseService.getCurrentUsername()+"sport", 0);
    	appContext = (AppContext) getApplication();
    	// routePlan stays null when no plan is passed in, and saveRoute then creates a new one.
    	routePlan = (RoutePlan) getIntent().getSerializableExtra("routePlan");
    	isEdit = getIntent().getBooleanExtra("isEdit", false);
    	isUseLibrary = getIntent().getBooleanExtra("isUseLibrary", false);
    	getIntent().getIntExtra("inWay", 0);
    	setContentView(R.layout.genebook_sport_route);
    	lineTab = (TextView) findViewById(R.id.lineTap);
    	customTab = (TextView) findViewById(R.id.customTab);
    	followTab = (TextView) findViewById(R.id.followTab);
    	viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
    	initViews();
    	// Location setup and map listeners run only when the map manager reports that its creation
    	// succeeded.
    	boolean onCreatMap = baiduLocationHelper.onCreate(savedInstanceState);
    	if(onCreatMap){
    		initLocation();
    	}
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Dialog 1 is the leave-without-saving confirmation. The positive slot closes it through
    	// NoOpDialogClickListener and the negative slot leaves through ActivityExitClickListener.
    	if(id==1){
    	    	dialog = new AlertDialog.Builder(this).setTitle("不保存退出")
    	        .setMessage("检测到已规划路线，是否不保存退出？")
    	        .setPositiveButton(getResources().getString(R.string.negative), new NoOpDialogClickListener(this))
    	        .setNegativeButton(getResources().getString(R.string.positive), new ActivityExitClickListener(this))
    	        .create();
    	        dialog.setCanceledOnTouchOutside(true);
    	        return dialog;
    	}
        return super.onCreateDialog(id);
    }

    @Override
    protected void onResume() {
        // Map lifecycle calls are forwarded so the map view resumes and pauses with the activity.
        baiduLocationHelper.onResume();
        super.onResume();
    }
    
    @Override
    protected void onPause() {
    	baiduLocationHelper.onPause();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
    	// Location updates stop before the activity is torn down, and the map is destroyed last.
    	stopLocationUpdates();
        super.onDestroy();
        baiduLocationHelper.onDestroy();
    }
   
     /**
     * 拉取搜藏路线列表
     */
    void loadRouteList(String keyword, boolean bottom) {
    	// A call made while initialized is true does nothing. Otherwise the flag is set before the
    	// loader thread starts. hasMore is reset when keyword and routeKeyword are not the same
    	// object. A top load resets the page and pull state, while a bottom load shows the loading
    	// background.
    	if(!initialized){
	    	initialized = true;
	    	if(this.routeKeyword != keyword){
	    		hasMore = true;
	    	}
	    	if (!bottom){
	    		pageNumber = 1;
	    		message_pull_refresh_list.resetState();
	    		emptyView.setVisibility(View.GONE);
	    	}else{
	    		loadingBg.setVisibility(View.VISIBLE);
	    	}
	    	this.routeKeyword = keyword;
	    	new RoutePlanListLoader(this, keyword, bottom).start();
    	}
    }
    
    private void reloadRouteList() {
    	// Fetches the next page with the same keyword.
    	loadRouteList(routeKeyword,true);
    }

    /**
     * Checks in order for an empty start, an empty end and equal texts, and toasts on each. An
     * unresolved start or end triggers a POI lookup with its callback. The walking search runs
     * only when both points are already known, so a first tap may only resolve places.
     */
    public void search(View view) {
    	searching = true;
    	String start = startInput.getText().toString().trim();
    	String end = endInput.getText().toString().trim();
    	if (start != null && start.length() != 0) {
    		if (end != null && end.length() != 0) {
    			if (start.equals(end)) {
    				Toast.makeText(this, "起点与终点距离很近，您可以步行前往", Toast.LENGTH_SHORT).show();
    			} else {
    				LatLonPoint point = null;
    				if (!"我的位置".equals(start)) {
    					// The start point stays null here, so no walking search runs in this call.
    					if (startPoi == null) {
    						showDialog(DIALOG_RETRIEVE);
    						startInput.requestFocus();
    						baiduLocationHelper.searchPoi(start, city, new StartPoiCallback(this));
    					} else {
    						point = startPoi.point;
    					}
    				} else {
    					point = mylocation;
    					if (point == null) {
    						Toast.makeText(this, "还未定位到您的位置，请稍后", Toast.LENGTH_SHORT).show();
    					}
    				}
    				if (endPoi == null) {
    					showDialog(DIALOG_RETRIEVE);
    					endInput.requestFocus();
    					baiduLocationHelper.searchPoi(end, city, new EndPoiCallback(this));
    				}
    				// The addresses are recorded only now, when the search actually runs, for
    				// saveRoute to store later.
    				if (point != null && endPoi != null) {
    					startAddress = start;
    					endAddress = end;
    					showDialog(DIALOG_RETRIEVE);
    					baiduLocationHelper.searchWalkRoute(point, endPoi.point);
    				}
    			}
    		} else {
    			Toast.makeText(this, "请选择终点", Toast.LENGTH_SHORT).show();
    		}
    	} else {
    		Toast.makeText(this, "请选择起点", Toast.LENGTH_SHORT).show();
    	}
    }

    public void searchLibrary(View view) {
    	// A library search always starts again from the first page with the typed text.
    	loadRouteList(searchInput.getText().toString(), false);
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key with unsaved work opens the confirmation and consumes the event by
		// returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK && (pointsList.size() != 0 || baiduLocationHelper.getMarkers().size() != 0)){
			showDialog(1);
		}else{
	        return super.onKeyUp(keyCode, event);
	    }
		return true;
	}
	
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// Loads the next page when scrolling stops on the last row. Example: with totalCount 10,
		// last visible position 9 and hasMore true, reloadRouteList runs.
		if (listView.getLastVisiblePosition() == totalCount - 1
				&& arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (hasMore){
				reloadRouteList();
			}
		}
		
	}

	private void startLocationUpdates() {
		locationListener = new RouteLocationListener(this);
		locationProxy = LocationManagerProxy.getInstance(this);
		locationProxy.setGpsEnable(true);
	    // Updates come from the "lbs" provider with GPS enabled, with 10,000 ms and 10 m as the
	    // minimum interval and distance, delivered to RouteLocationListener.
	    locationProxy.requestLocationUpdates("lbs", 10000L, 10.0F, locationListener);
	}
	
	private void stopLocationUpdates() {
		if (locationProxy != null) {
			locationProxy.removeUpdates(locationListener);
			locationProxy.destory();
		}
		// The proxy is set to null after it is destroyed, so a repeated stop does nothing.
		locationProxy = null;
	}
	
}
