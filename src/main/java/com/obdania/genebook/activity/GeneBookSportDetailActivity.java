/*
 * Shows one stored sport record by its id on three flipper pages: a map with the speed-coloured
 * track, pins and goal markers, a page of summary values, and an altitude and speed chart.
 * onCreate builds the pages and looks up the record, then starts SportDataLoadThread. onDataReady
 * either draws the track or starts GpsLoadThread when no points are loaded yet. Drawing runs
 * through drawTrack, which checks the paused flag between stages so that onResume can redraw a
 * track cut off by a pause. The filled point, pin and goal lists also feed the share view, the
 * chart and the KML export.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.map.BaiduMapWrapper;
import com.obdania.genebook.map.MapController2;
import com.obdania.genebook.map.RouteMapDrawer;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.CalorieCalculator;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.KmlTrackHandler;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.DataSliderRelativeLayout;
import com.obdania.genebook.view.LineChartBuilder2;
import com.obdania.genebook.view.filedialog.KmlExportDialog;
import com.google.android.gms.maps.MapView;

import org.achartengine.GraphicalView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Many fields are package-private, and the static bindShareItem and exportTrack methods pass calls
 * through to private or instance methods, so helper classes that are given this activity can reach
 * its state.
 */
public class GeneBookSportDetailActivity extends GeneBookAbstrackActivity {

	private static final String TAG = "GeneBookSportDetailActivity";

	private ViewFlipper viewFlipper;
	MapController2 mapHelper;
	com.baidu.mapapi.map.MapView baiduMapView;
	MapView googleMapView;
	private Button mapTypeButton;

	/**
	 * Bounding box of the loaded GPS points, filled by computeBounds; drawTrack and share test
	 * minLat != 0 to tell whether it has been computed.
	 */
	private double minLat, maxLat, minLng, maxLng;

	String sportTitle;
	private float userWeight;

	private View sportTypeGroup;

	private ViewGroup baseDataGroup;
	TextView distanceView;
	TextView timeView;
	private TextView moveTimeView;
	private TextView fastSpeedView;
	private TextView averageSpeedView;
	private TextView paceView;
	private TextView averageMoveTimeView;
	private TextView sportTypeView;

	private TextView addedAltitudeView;
	private TextView altitudeView;
	private TextView lowAltitudeView;
	private TextView highAltitudeView;
	private TextView lowGradientView;
	private TextView highGradientView;
	private TextView caloriesView;
	ListView dataList;
	DataSliderRelativeLayout dataSlider;
	private ViewGroup chartContent;

	/**
	 * Set by onDataReady; onResume checks it to decide whether an interrupted track draw should be
	 * repeated.
	 */
	boolean dataLoaded;
	/**
	 * share() refuses to run until this is true.
	 */
	boolean mapLoaded;
	/**
	 * Set when no record matches the id; the progress dialog is then dismissed without drawing.
	 */
	boolean noRecord;
	/**
	 * Set in onPause and cleared in onResume; drawTrack and drawTrackSegments poll it so a long
	 * draw stops early while the activity is paused.
	 */
	private boolean paused;
	/**
	 * Guards share() against re-entry; share() sets it and never clears it.
	 */
	boolean sharing;

	private AppContext appContext;

	// GPS Data Beans
	List<Float> altitudes = new ArrayList<Float>();
	/**
	 * The altitude, distance and speed lists are read by the same index in showChart, so altitudes
	 * and distances must hold at least as many entries as speeds.
	 */
	List<Double> distances = new ArrayList<Double>();
	List<Float> speeds = new ArrayList<Float>();
	List<GPS> gpsPoints = new ArrayList<GPS>();

	// Pin & Goal Data Beans
	List<Pin> pins = new ArrayList<Pin>();
	List<SportRecord> goals = new ArrayList<SportRecord>();
	VipSport sport;

	// Track Draw Vars
	private int speedLevel = 0; // 0->slow, 1->normal, 2->fast
	/**
	 * Three colour components passed to every drawSector and drawCircle call; updateSpeedLevel
	 * swaps the array when the level changes, and it also uses level 3 with a zero-filled array
	 * for long jumps between points.
	 */
	private int[] levelColors = MapController2.COLOR_GREEN;

	// Handler
	Handler handler;

	private SharedPreferences prefs;
	private final String[] sportTypeNames = { "步行", "跑步", "骑车", "爬山" };

	List<String> tabNames;

	SportDataAdapter2 dataAdapter;

	// Sport Share
	ShareHelper shareHelper;

	PhotoGridAdapter exportHelper;

	TextView titleView;
	private TextView mapTab;
	private TextView dataTab;
	private TextView tableTab;
	String sportId;

	/**
	 * The handler is created here, before onCreate, so it already exists when onPause and
	 * onDestroy post delayed map callbacks on it.
	 */
	public GeneBookSportDetailActivity() {
		sharing = false;
		paused = false;
		tabNames = new ArrayList<String>();
		handler = new DetailHandler(this);
	}

	/**
	 * Fills one of six slots in a share layout: index 0 to 5 selects the views with ids
	 * image1/text1/value1 through image6/text6/value6 inside the given view, then sets icon, title
	 * and value.
	 */
	private void setShareItem(int index, View view, int iconRes, String title,
			String value) {
		TextView valueView = null;
		TextView nameView;
		ImageView iconView;
		switch (index) {
		case 0:
			iconView = (ImageView) view.findViewById(R.id.image1);
			nameView = (TextView) view.findViewById(R.id.text1);
			valueView = (TextView) view.findViewById(R.id.value1);
			break;
		case 1:
			iconView = (ImageView) view.findViewById(R.id.image2);
			nameView = (TextView) view.findViewById(R.id.text2);
			valueView = (TextView) view.findViewById(R.id.value2);
			break;
		case 2:
			iconView = (ImageView) view.findViewById(R.id.image3);
			nameView = (TextView) view.findViewById(R.id.text3);
			valueView = (TextView) view.findViewById(R.id.value3);
			break;
		case 3:
			iconView = (ImageView) view.findViewById(R.id.image4);
			nameView = (TextView) view.findViewById(R.id.text4);
			valueView = (TextView) view.findViewById(R.id.value4);
			break;
		case 4:
			iconView = (ImageView) view.findViewById(R.id.image5);
			nameView = (TextView) view.findViewById(R.id.text5);
			valueView = (TextView) view.findViewById(R.id.value5);
			break;
		case 5:
			iconView = (ImageView) view.findViewById(R.id.image6);
			nameView = (TextView) view.findViewById(R.id.text6);
			valueView = (TextView) view.findViewById(R.id.value6);
			break;
		default:
			nameView = null;
			iconView = null;
			break;
		}
		iconView.setImageResource(iconRes);
		nameView.setText(title);
		valueView.setText(value);
	}

	/**
	 * Static bridge so code holding only the activity can fill a share slot through the private
	 * setShareItem.
	 */
	static void bindShareItem(GeneBookSportDetailActivity activity, int index,
			View view, int iconRes, String title, String value) {
		activity.setShareItem(index, view, iconRes, title, value);
	}

	/**
	 * Static bridge to saveTrackFile; the type value is passed unchanged to
	 * KmlTrackHandler.parse2.
	 */
	static void exportTrack(GeneBookSportDetailActivity activity,
			File trackFile, int type) {
		activity.saveTrackFile(trackFile, type);
	}

	/**
	 * Picks the Google or Baidu map layout from appContext.isGoogleMap and wraps it in the
	 * matching MapController2. The map page, data page and chart page are added in that order,
	 * which gives the child indices 0, 1 and 2 used by changeTab and share. Must run after
	 * viewFlipper is found in onCreate.
	 */
	private void initViews() {
		View mapView = null;
		if (appContext.isGoogleMap()) {
			mapView = LayoutInflater.from(this).inflate(
					R.layout.genebook_sport_goolemapview, null);
			googleMapView = (MapView) mapView.findViewById(R.id.map);
			mapHelper = new RouteMapDrawer(this, googleMapView);
		} else {
			mapView = LayoutInflater.from(this).inflate(
					R.layout.genebook_sport_baidumapview, null);
			baiduMapView = (com.baidu.mapapi.map.MapView) mapView
					.findViewById(R.id.map);
			mapHelper = new BaiduMapWrapper(this, baiduMapView);
		}
		mapTypeButton = (Button) mapView.findViewById(R.id.mapButton);

		dataSlider = (DataSliderRelativeLayout) mapView
				.findViewById(R.id.dragView);
		// 0 is the value of View.VISIBLE.
		dataSlider.setVisibility(0);
		dataSlider.setLayoutBounds(this.screenWidth, this.screenHeight, 64);
		dataSlider.setDataProvider(new StatValueFormatter(this));
        ((ImageView)mapView.findViewById(R.id.gpsIcon)).setVisibility(View.VISIBLE);
        
		View dataView = LayoutInflater.from(this).inflate(
				R.layout.genebook_sport_dataview, null);
		baseDataGroup = (ViewGroup) dataView.findViewById(R.id.baseData);
		distanceView = (TextView) dataView.findViewById(R.id.distance);
		timeView = (TextView) dataView.findViewById(R.id.time);
		moveTimeView = (TextView) dataView.findViewById(R.id.moveTime);
		averageSpeedView = (TextView) dataView.findViewById(R.id.averageSpeed);
		paceView = (TextView) dataView.findViewById(R.id.pace);
		fastSpeedView = (TextView) dataView.findViewById(R.id.fastSpeed);
		averageMoveTimeView = (TextView) dataView
				.findViewById(R.id.averageMoveTime);
		sportTypeGroup = dataView.findViewById(R.id.sportTypeGroup);
		sportTypeGroup.setVisibility(View.GONE);
		sportTypeView = (TextView) dataView.findViewById(R.id.sportType2);
		sportTypeView.setVisibility(View.VISIBLE);
		addedAltitudeView = (TextView) dataView.findViewById(R.id.addedAltitude);
		altitudeView = (TextView) dataView.findViewById(R.id.altitude);
		lowAltitudeView = (TextView) dataView.findViewById(R.id.lowAltitude);
		highAltitudeView = (TextView) dataView.findViewById(R.id.highAltitude);
		lowGradientView = (TextView) dataView.findViewById(R.id.lowGradient);
		highGradientView = (TextView) dataView.findViewById(R.id.highGradient);
		caloriesView = (TextView) dataView.findViewById(R.id.calories);

		dataList = (ListView) dataView.findViewById(R.id.dataList);

		dataList.setDivider(getResources().getDrawable(R.color.split1Color));
		dataList.setDividerHeight(dpToPx(1.0f));
		// A fully transparent cache colour hint and selector keep list rows from flashing a
		// default background while scrolling or when pressed.
		dataList.setCacheColorHint(Color.parseColor("#00000000"));
		dataList.setSelector(R.color.transparent);

		dataAdapter = new SportDataAdapter2(this);
		dataList.setAdapter(dataAdapter);

		View tableView = LayoutInflater.from(this).inflate(
				R.layout.genebook_sport_tableview, null);
		chartContent = (ViewGroup) tableView.findViewById(R.id.chartContent);

		viewFlipper.addView(mapView);
		viewFlipper.addView(dataView);
		viewFlipper.addView(tableView);
	}

	/**
	 * Maps a share title to {icon resource, value text}. Time and move time are copied from the
	 * data page views, so showSportData must have filled them first; the other values come from
	 * sport. Instantaneous speed, altitude and gradient always give "-", and an unmatched title
	 * returns an array holding two nulls.
	 */
	final Object[] getShareItem(String title) {
		Object[] data = new Object[2];
		if ("总时间".equals(title)) {
			data[0] = R.drawable.share_time_icon;
			data[1] = timeView.getText().toString();
		} else if ("总距离".equals(title)) {
			data[0] = R.drawable.share_distance_icon;
			data[1] = sport.getSportDistanceKilo() + "km";
		} else if ("移动时间".equals(title)) {
			data[0] = R.drawable.share_movetime_icon;
			data[1] = moveTimeView.getText().toString();
		} else if ("平均速度".equals(title)) {
			data[0] = R.drawable.share_speed_icon;
			data[1] = sport.getAverageSpeed() + "km/h";
		} else if ("配速".equals(title)) {
			data[0] = R.drawable.share_pace_icon;
			data[1] = sport.getPace() + "";
		} else if ("瞬时速度".equals(title)) {
			data[0] = R.drawable.share_pointspeed_icon;
			data[1] = "-";
		} else if ("平均移动速度".equals(title)) {
			data[0] = R.drawable.share_averagespeed_icon;
			data[1] = sport.getMoveSpeed() + "km/h";
		} else if ("热量消耗".equals(title)) {
			data[0] = R.drawable.share_calories_icon;
			data[1] = sport.getCalories() + "kcal";
		} else if ("海拔".equals(title)) {
			data[0] = R.drawable.share_altitude_icon;
			data[1] = "-";
		} else if ("坡度".equals(title)) {
			data[0] = R.drawable.share_gradient_icon;
			data[1] = "-";
		}
		return data;
	}
	
	/**
	 * Starts one PinImageUploadThread for the given pin on each call.
	 */
	private void startPinLoad(Pin pin) {
		new PinImageUploadThread(this, pin).start();
	}

	/**
	 * Hands the loaded point, altitude, distance, speed, pin and goal lists plus the record id to
	 * KmlTrackHandler, which writes them to trackFile. Any exception is only printed, so the
	 * caller gets no sign that the export failed.
	 */
	void saveTrackFile(File trackFile, int type) {
		KmlTrackHandler exportHandler = new KmlTrackHandler(gpsPoints,
				altitudes, distances, speeds, pins, goals, sportId);
		try {
			exportHandler.parse2(trackFile, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null string writes nothing and leaves the file as it was; an IOException is printed and
	 * swallowed.
	 */
	public static void writeTextFile(File file, String s) {

		if (null != s) {

			try {

				FileWriter fw = new FileWriter(file);

				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(s);

				bw.flush();

				bw.close();
				fw.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Chooses a colour level for the current point and returns true when the level changed;
	 * drawTrackSegments passes that flag to drawSector. The speed bands are avgSpeed plus or minus
	 * 25 percent: for avgSpeed 8 the band is 6 to 10, so a current speed of 5 gives green level 0,
	 * 7 gives orange level 1 and 11 gives red level 2. A distance above 150 switches to level 3
	 * only when the level is not already 3. If the level is already 3 and the next jump is also
	 * long, the speed bands are applied instead.
	 */
	private boolean updateSpeedLevel(float avgSpeed, float currentSpeed,
			double distance) {
		int oldLevel = speedLevel;
		if (distance > 150 && speedLevel != 3) {
			speedLevel = 3;
			levelColors = new int[3]; // all black
		} else {
			float difference = (avgSpeed * 25) / 100;
			float slowerKmPH = avgSpeed - difference;
			float fasterKmPH = avgSpeed + difference;
			if (currentSpeed < slowerKmPH) {
				if (speedLevel != 0) {
					speedLevel = 0;
					levelColors = MapController2.COLOR_GREEN;
				}
			} else if (currentSpeed >= slowerKmPH && currentSpeed <= fasterKmPH) {
				if (speedLevel != 1) {
					speedLevel = 1;
					levelColors = MapController2.COLOR_ORANGE;
				}
			} else {
				if (speedLevel != 2) {
					speedLevel = 2;
					levelColors = MapController2.COLOR_RED;
				}
			}
		}

		return oldLevel != speedLevel;
	}

	/**
	 * Centres the camera at zoom 16 on the last known GPS fix, or the network fix if there is no
	 * GPS fix, and leaves the camera alone when both are null. It then applies the saved
	 * "satellite" preference; the button shows the icon of the mode you can switch to. Finally it
	 * registers the marker-click and camera listeners.
	 */
	private void setupMap() {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (null != location)
			mapHelper.moveCameraWithZoom(new double[] { location.getLatitude(), location.getLongitude() }, 16f);
		boolean mapMode = prefs.getBoolean("satellite", false);
		if (mapMode) {
			mapTypeButton.setBackgroundResource(R.drawable.traditional_map);
		} else {
			mapTypeButton.setBackgroundResource(R.drawable.satellite_map);

		}
		mapHelper.setSatelliteEnabled(mapMode);
		mapHelper.setOnMarkerClickListener(new MapReadyCallback(this));
		mapHelper.setOnCameraListener(new PinSelectCallback(this));
	}

	/**
	 * dataLoaded is set on every call. With no points loaded, it starts GpsLoadThread instead of
	 * drawing. When the first point's isGPS flag is 1, only the camera is centred on that point
	 * and the pins are drawn, with no track. Otherwise the bounds are computed and the full track
	 * is drawn.
	 */
	final void onDataReady() {
		this.dataLoaded = true;
		if (gpsPoints.size() != 0) {
			if (gpsPoints.get(0).getIsGPS() == 1) {
				mapHelper.moveCameraWithZoom(
						new double[] { gpsPoints.get(0).getLatitude(),
								gpsPoints.get(0).getLongitude() }, 16f);
				drawPins();
				mapHelper.refresh();
				if (progressDialog != null)
					progressDialog.dismiss();
			} else {
				computeBounds();
				drawTrack();
			}
		} else {
			loadGpsData();
		}
	}

	/**
	 * Needs at least one point, because get(0) seeds the box. For example, points (30, 120) and
	 * (31, 119) give latitudes 30 to 31 and longitudes 119 to 120, and the camera moves to (30.5,
	 * 119.5).
	 */
	final void computeBounds() {
		minLat = gpsPoints.get(0).getLatitude();
		maxLat = gpsPoints.get(0).getLatitude();
		minLng = gpsPoints.get(0).getLongitude();
		maxLng = gpsPoints.get(0).getLongitude();

		for (int i = 1; i < gpsPoints.size(); i++) {
			GPS gps = gpsPoints.get(i);
			double lat = gps.getLatitude();
			double lng = gps.getLongitude();

			if (lat < minLat) {
				minLat = lat;
			}
			if (lat > maxLat) {
				maxLat = lat;
			}
			if (lng < minLng) {
				minLng = lng;
			}
			if (lng > maxLng) {
				maxLng = lng;
			}
		}

		mapHelper.moveCamera(new double[] { (minLat + maxLat) / 2,
				(minLng + maxLng) / 2 });
	}

	/**
	 * The lookup runs on the calling thread, so sport is already set when onCreate checks it right
	 * after this call. Only the first match is used, and its address becomes the page title.
	 */
	private void loadSportRecord() {
		List<VipSport> sports = VipSport.findById(this, sportId);

		if (sports.size() > 0) {
			sport = sports.get(0);
			titleView.setText(sport.getAddress());
			SportDataLoadThread sportDataLoadThread = new SportDataLoadThread(
					this);
			sportDataLoadThread.start();
		} else {
			noRecord = true;
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

	private void loadGpsData() {
		GpsLoadThread thread = new GpsLoadThread(this);
		thread.start();
	}

	/**
	 * Draws in stages: segments, then goals, then pins, then fits the route to the bounds, then
	 * refreshes. A pause detected after any stage returns at once and skips the dismiss at the
	 * end. That leaves the progress dialog showing, which is the signal onResume uses to redraw.
	 * An exception is printed and the dialog is still dismissed.
	 */
	final void drawTrack() {
		long s = System.currentTimeMillis();

		try {
			Log.e("GeneBookSportDetailActivity","加载内容==");
			drawTrackSegments();
			Log.e("GeneBookSportDetailActivity","线花费时间=="
					+ (System.currentTimeMillis() - s));
			if (paused) {
				return;
			}

			drawGoals();
			Log.e("GeneBookSportDetailActivity","goal花费时间=="
					+ (System.currentTimeMillis() - s));
			if (paused) {
				return;
			}
			drawPins();
			Log.e("GeneBookSportDetailActivity","pint花费时间=="
					+ (System.currentTimeMillis() - s));
			if (paused) {
				return;
			}

			// A zero minLat means computeBounds has not run, so the route is not fitted.
			if (minLat != 0)
				mapHelper.drawRoute(new double[] { minLat, minLng },
						new double[] { maxLat, maxLng });

			mapHelper.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Walks the points in order. The first point gets the start marker and a circle. A point with
	 * state 1, other than the first, closes the current sector, clears markers and resets lastLoc,
	 * so the next point starts a new circle. A point whose pointSpeed is below 0.8064 is not
	 * drawn, and current falls back to lastLoc so the next distance is measured from the last
	 * drawn point. After the loop, the last kept position is closed with a sector and gets the end
	 * marker.
	 */
	private void drawTrackSegments() {
		double[] lastLoc = null;
		boolean startSign = true;
		for (int i = 0; i < gpsPoints.size(); i++) {
			if (paused)
				return;
			GPS gps = gpsPoints.get(i);
			double[] current = new double[] { gps.getLatitude(),
					gps.getLongitude() };

			// 断点处理
			if (gps.getState() == 1 && i != 0) {
				mapHelper.drawSector(current, levelColors[0], levelColors[1],
						levelColors[2], true);
				mapHelper.clearMarkers();
				lastLoc = null;
			}

			if (startSign) {
				mapHelper.updateMarkerPosition(R.drawable.share_sport_start,
						current);
				startSign = false;
			}

			if (lastLoc != null) {
				// The distance between consecutive kept points decides level 3 in
				// updateSpeedLevel.
				double d = mapHelper.calculateDistance(lastLoc, current);
				if (gps.getPointSpeed() >= 0.8064) {

					boolean changed = updateSpeedLevel(gps.getSpeed(),
							gps.getPointSpeed(), d);

					mapHelper.drawSector(current, levelColors[0],
							levelColors[1], levelColors[2], changed);
				} else {
					// too slow: keep extending from the previous point
					current = lastLoc;
				}
			} else {
				mapHelper.drawCircle(current, levelColors[0], levelColors[1],
						levelColors[2], true);
			}

			lastLoc = current;
		}
		if (lastLoc != null) {
			mapHelper.drawSector(lastLoc, levelColors[0], levelColors[1],
					levelColors[2], true);
			mapHelper.updateMarkerPosition(R.drawable.share_sport_end, lastLoc);
		}
	}

	/**
	 * Each pin's marker uses its index in pins, as a string, for its title.
	 */
	private void drawPins() {
		for (int i = 0; i < pins.size(); i++) {
			Pin pin = pins.get(i);

			mapHelper.addMarker(R.drawable.sport_pin, i + "",
					new double[] { pin.getLatitude(), pin.getLongitude() });
		}

	}

	/**
	 * For each goal, builds a small vertical layout holding the getSportEnvironment value divided
	 * by 1000 and the formatted getSportCount duration. It renders the layout to a bitmap and adds
	 * that bitmap as a map marker at the goal's position.
	 */
	private void drawGoals() {
		Log.e("GeneBookSportDetailActivity","createGoalMark==="
				+ goals.size());
		LinearLayout.LayoutParams goalParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < goals.size(); i++) {
			SportRecord goal = goals.get(i);
			double[] lonLat = new double[] { goal.getLatitude(),
					goal.getLongitude() };

			LinearLayout ll = new LinearLayout(GeneBookSportDetailActivity.this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setBackgroundResource(R.drawable.popup);
			ll.setGravity(Gravity.CENTER);
			TextView distanceView = new TextView(
					GeneBookSportDetailActivity.this);
			distanceView.setTextColor(getResources().getColor(R.color.red));
			distanceView.setText(goal.getSportEnvironment() / 1000 + "千米");
			distanceView.setLayoutParams(goalParams);
			TextView timeView = new TextView(GeneBookSportDetailActivity.this);
			timeView.setTextColor(getResources().getColor(R.color.textcolor));
			timeView.setText(DateTimeUtil.formatDuration(goal.getSportCount()));
			timeView.setLayoutParams(goalParams);
			timeView.setPadding(0, 0, 0, 10);
			ll.addView(distanceView);
			ll.addView(timeView);

			mapHelper.addBitmapMarker(ViewBitmapUtil.toBitmap(ll), lonLat);
		}
	}

	/**
	 * Share-view variant of drawGoals: only the distance figure, in the green level colour, on the
	 * goal background, anchored at the bitmap centre (0.5, 0.5), followed by a refresh.
	 */
	private void drawShareGoals() {
		LinearLayout.LayoutParams goalParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < goals.size(); i++) {
			SportRecord goal = goals.get(i);
			double[] lonLat = new double[] { goal.getLatitude(),
					goal.getLongitude() };

			LinearLayout ll = new LinearLayout(GeneBookSportDetailActivity.this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			TextView distanceView = new TextView(
					GeneBookSportDetailActivity.this);
			distanceView.setTextColor(Color.rgb(MapController2.COLOR_GREEN[0],
					MapController2.COLOR_GREEN[1], MapController2.COLOR_GREEN[2]));
			distanceView.setText(goal.getSportEnvironment() / 1000 + "");
			distanceView.setLayoutParams(goalParams);
			distanceView.setBackgroundResource(R.drawable.sport_goal_background);
			distanceView.setGravity(Gravity.CENTER);
			ll.addView(distanceView);

			mapHelper.addBitmapMarkerWithAnchor(ViewBitmapUtil.toBitmap(ll),
					lonLat, 0.5f, 0.5f);
		}
		mapHelper.refresh();
	}

	/**
	 * Fills the data page from sport. Type 6 gets a fixed label; lower types are looked up in
	 * CalorieCalculator.SPORT_NAMES one-based, so type 1 reads the first name. Move time, move
	 * speed and climb keep their layout text when their value is 0. Ends by loading the slider's
	 * values.
	 */
	private void showSportData() {
		if (sport.getSportType() < CalorieCalculator.SPORT_NAMES.length) {
			sportTypeView
					.setText(CalorieCalculator.SPORT_NAMES[sport
							.getSportType() - 1]);
		} else if (sport.getSportType() == 6) {
			sportTypeView.setText("咕咚运动");
		}

		// Distance is shown in kilometres, rounded half-up to three places: 12345 becomes 12.345,
		// and 0 is shown as "0.0千米".
		distanceView.setText((sport.getSportDistance() == 0) ? "0.0千米"
				: (new BigDecimal(sport.getSportDistance() / 1000.0f)
						.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue())
						+ "千米");
		timeView.setText(sport.geSportTotalTimeStr() + "");
		if (sport.getSportMoveTime() != 0) {
			moveTimeView.setText(sport.getSportMoveTimeStr() + "");
		}
		averageSpeedView.setText(sport.getAverageSpeed() + "千米/小时");
		paceView.setText(sport.getPace() + " 配速");

		if (sport.getMoveSpeed() != 0) {
			averageMoveTimeView.setText(sport.getMoveSpeed() + "千米/小时");
		}
		caloriesView.setText(sport.getCalories() + "千卡");
		fastSpeedView.setText(sport.getSportFastSpeed() + "千米/小时");

		if (sport.getAltitude() != 0) {
			addedAltitudeView.setText(sport.getAltitude() + "米 爬高");
		}
		// Low and high values are shown only when at least one is non-zero, and each only when it
		// lies strictly between -10000 and 10000.
		if (sport.getLowAltitude() != 0 || sport.getHighAltitude() != 0) {
			if (sport.getLowAltitude() > -10000
					&& sport.getLowAltitude() < 10000) {
				lowAltitudeView.setText(sport.getLowAltitude() + "米 最小值");
			}
			if (sport.getHighAltitude() > -10000
					&& sport.getHighAltitude() < 10000) {
				highAltitudeView.setText(sport.getHighAltitude() + "米 最大值");
			}
		}
		if (sport.getLowGradient() != 0 || sport.getHighGradient() != 0) {
			if (sport.getLowGradient() > -10000
					&& sport.getLowGradient() < 10000) {
				lowGradientView.setText(sport.getLowGradient() + "% 最小值");
			}
			if (sport.getHighGradient() > -10000
					&& sport.getHighGradient() < 10000) {
				highGradientView.setText(sport.getHighGradient() + "% 最大值");
			}
		}

		dataSlider.loadData();
	}

	/**
	 * Builds the two-series chart (altitude and speed against distance). changeTab calls it only
	 * while chartContent is empty, so it is built once.
	 */
	private void showChart() {
		chartContent.removeAllViews();

		List<double[]> xValues = new ArrayList<double[]>();
		List<double[]> yValues = new ArrayList<double[]>();
		String[] titles = new String[] { "海拔", "速度" };
		int[] colors = new int[] {
				getResources().getColor(R.color.lengend5),
				getResources().getColor(R.color.lengend1), };

		double[] sxValues = new double[speeds.size()];
		double[] axValues = new double[speeds.size()];
		double[] syValues = new double[speeds.size()];
		double[] ayValues = new double[speeds.size()];

		// only take a sample each time the x value passes the next 0.05 step
		float xMax = 0.05f;
		int count = 0;
		for (int i = 0; i < speeds.size(); i++) {
			if (distances.get(i) >= xMax) {
				sxValues[count] = distances.get(i);
				syValues[count] = speeds.get(i);
				ayValues[count] = altitudes.get(i);
				axValues[count] = distances.get(i);
				xMax = (float) (xMax + 0.05);
				count++;
			}
		}

		xValues.add(axValues);
		yValues.add(ayValues);
		xValues.add(sxValues);
		yValues.add(syValues);

		// xMax has already moved one step past the last sample taken, so subtracting 0.05 gives
		// the last threshold passed, 0.10 in the example above.
		GraphicalView chart = LineChartBuilder2.getInstance(this)
				.setXMax(xMax - 0.05)
				.buildChart(xValues, yValues, titles, colors);
		if (chart != null) {
			chartContent.addView(chart, new LinearLayout.LayoutParams(-1, -1,
					1.0f));
		}
	}

	/**
	 * Titleless dialog whose link text is clickable through LinkMovementMethod. The confirm and
	 * cancel buttons and the cancel listener each get the dialog, and a touch outside it cancels
	 * it.
	 */
	final void showAuthDialog() {
       final Dialog d = new Dialog(this);
       d.requestWindowFeature(Window.FEATURE_NO_TITLE);
       
       View view = LayoutInflater.from(this).inflate(
	                 R.layout.genebook_sport_auth, null);
       TextView linkView = (TextView) view.findViewById(R.id.link);
       linkView.setMovementMethod(LinkMovementMethod.getInstance());
       
       Button saveBtn = (Button) view.findViewById(R.id.sportComplete);
       Button cancelBtn = (Button) view.findViewById(R.id.sportCancle);
       
       saveBtn.setOnClickListener(new ConfirmClickListener(this, d));
       cancelBtn.setOnClickListener(new DismissClickListener3(this, d));
       d.setOnCancelListener(new DialogCancelListener5(this));
       d.setContentView(view);
       d.setCanceledOnTouchOutside(true);
       d.show();
   }

	/**
	 * Opens the file dialog limited to ".kml" and hands the chosen result to ShareFileCallback.
	 */
	final void exportKml() {
		KmlExportDialog exportDialog = new KmlExportDialog(this,
				new ShareFileCallback(this), ".kml");
		exportDialog.show();
	}

	/**
	 * Both this and the back key in onKeyUp report RESULT_OK before leaving.
	 */
	@Override
	public void back(View view) {
		setResult(RESULT_OK);
		removeActivity();
	}

	/**
	 * Prepares the map for a screenshot. It switches to page 0, hides pins and the location layer,
	 * draws the share goal markers and makes the map square (height equals screenWidth). It then
	 * re-fits the route when bounds exist. ShareRunnable runs after 1000 ms for Baidu or 3000 ms
	 * for the Google map view, which gives the map time to redraw first.
	 */
	final void share() {
		if (sharing) {
			return;
		}
		if (!mapLoaded) {
			Toast.makeText(this, "地图未加载完成，请稍后或退出重进", Toast.LENGTH_SHORT).show();
			return;
		}
		sharing = true;
		viewFlipper.setDisplayedChild(0);
		mapTab.setTextColor(Color.parseColor("#87bb7d"));
		dataTab.setTextColor(Color.WHITE);
		tableTab.setTextColor(Color.WHITE);
		titleView.setText("正在分享");

		mapHelper.setPinsVisible(false);
		mapHelper.setLocationEnabled(false);
		drawShareGoals();
		int delay = 1000;
		if (baiduMapView != null)
			baiduMapView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth));
		else {
			googleMapView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth));
			delay = 3000;
		}
		if (minLat != 0) {
			mapHelper.moveCamera(new double[] { (minLat + maxLat) / 2,
					(minLng + maxLng) / 2 });
			mapHelper.drawRoute(new double[] { minLat, minLng }, new double[] { maxLat, maxLng });
		}
		mapHelper.refresh();
		new Handler().postDelayed(new ShareRunnable(this), delay);
	}

	/**
	 * Toggles satellite mode and saves it under the same "satellite" key that setupMap reads; the
	 * button icon always names the mode not shown.
	 */
	public void changeMap(View view) {
		if (mapHelper.isSatellite()) {
			mapHelper.setSatelliteEnabled(false);
			mapTypeButton.setBackgroundResource(R.drawable.satellite_map);
			prefs.edit().putBoolean("satellite", false).commit();
		} else {
			mapHelper.setSatelliteEnabled(true);
			mapTypeButton.setBackgroundResource(R.drawable.traditional_map);
			prefs.edit().putBoolean("satellite", true).commit();
		}
	}

	/**
	 * Tab ids map to flipper children 0 (map), 1 (data) and 2 (chart), matching the order used in
	 * initViews; the selected tab text is green and the others white.
	 */
	public void changeTab(View view) {
		switch (view.getId()) {
		case R.id.mapTab:
			if (viewFlipper.getDisplayedChild() != 0) {
				mapTab.setTextColor(Color.parseColor("#87bb7d"));
				dataTab.setTextColor(Color.WHITE);
				tableTab.setTextColor(Color.WHITE);
				viewFlipper.setDisplayedChild(0);
			}
			break;
		case R.id.dataTab:
			if (viewFlipper.getDisplayedChild() != 1) {
				mapTab.setTextColor(Color.WHITE);
				dataTab.setTextColor(Color.parseColor("#87bb7d"));
				tableTab.setTextColor(Color.WHITE);
				viewFlipper.setDisplayedChild(1);
			}
			break;
		case R.id.tableTab:
			if (viewFlipper.getDisplayedChild() != 2) {
				mapTab.setTextColor(Color.WHITE);
				dataTab.setTextColor(Color.WHITE);
				tableTab.setTextColor(Color.parseColor("#87bb7d"));
				viewFlipper.setDisplayedChild(2);
				if (chartContent.getChildCount() == 0) {
					showChart();
				}
			}
			break;
		}
	}

	public void location(View v) {
		new GeoPoint((int) (gpsPoints.get(0).getLatitude() * 1E6),
				(int) (gpsPoints.get(0).getLongitude() * 1E6));
	}

	/**
	 * Reloads pins from storage after any returned request. The map is redrawn only when the pin
	 * count changed, so edits that keep the count are not drawn here. On RESULT_OK the "position"
	 * extra (default 0) picks a pin in the new list, and the map page is centred on it; data must
	 * then be non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		List<Pin> newPins = Pin.findById(this, sportId);

		if (pins.size() != newPins.size()) {
			pins = newPins;
			mapHelper.onResume();
			drawPins();
			mapHelper.refresh();
		} else {
			pins = newPins;
		}

		if (resultCode == RESULT_OK) {
			int pos = data.getIntExtra("position", 0);
			Pin pin = newPins.get(pos);
			if (viewFlipper.getDisplayedChild() != 0)
				viewFlipper.setDisplayedChild(0);
			mapHelper.moveCamera(new double[] { pin.getLatitude(), pin.getLongitude() });
		}
	}

	/**
	 * Preferences are kept per user: map settings in the file named by the current username plus
	 * "sport", weight under "user_weight" (default "50"), trimmed and parsed as a float, which
	 * throws on non-numeric text. initViews needs viewFlipper, and setupMap needs mapHelper from
	 * initViews. showDialog runs before loadSportRecord so that progressDialog exists when loading
	 * code dismisses it. Nothing is loaded when restoreState returns false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.appContext = (AppContext) this.getApplication();
		Intent intent = getIntent();

		sportId = intent.getStringExtra("id");
		prefs = getSharedPreferences(
				BaseService.getCurrentUsername() + "sport", 0);
		float weightValue = Float.valueOf(getSharedPreferences(
				BaseService.getUsername(this), 0).getString("user_weight", "50")
				.trim());
		this.userWeight = weightValue;

		setContentView(R.layout.genebook_sport_detail);

		titleView = (TextView) findViewById(R.id.title);
		mapTab = (TextView) findViewById(R.id.mapTab);
		dataTab = (TextView) findViewById(R.id.dataTab);
		tableTab = (TextView) findViewById(R.id.tableTab);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewPage);

		initViews();

		if (mapHelper.restoreState(savedInstanceState)) {
			showDialog(DIALOG_RETRIEVE);
			loadSportRecord();
			setupMap();
			if (sport != null) {
				showSportData();
			}
			shareHelper = new ShareHelper(GeneBookSportDetailActivity.this);
		}
	}

	/**
	 * The retrieve dialog is a spinner that outside touches cannot dismiss; it is kept in
	 * progressDialog so the loading and drawing code can dismiss it and onResume can test whether
	 * it is still showing.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == DIALOG_RETRIEVE) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setTitle(getResources().getString(R.string.retrievingData));
			progressDialog.setMessage(getResources().getString(
					R.string.pleaseWait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog = progressDialog;
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * The map callback is posted 200 ms later on the handler, the temporary bitmap folder is
	 * cleared, any running share is cancelled, and the slider state is saved before
	 * super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		handler.postDelayed(new MapResumeRunnable(this), 200);
		BitmapUtils.clearTempDir();
		if (shareHelper != null) {
			shareHelper.cancelShare();
		}
		dataSlider.saveData();
		Log.e("GeneBookSportDetailActivity", "onDestroy");
		super.onDestroy();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			removeActivity();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Setting paused first stops any drawing loop at its next check; the map pause itself is
	 * posted 200 ms later.
	 */
	@Override
	protected void onPause() {
		paused = true;
		handler.postDelayed(new MapPauseRunnable(this), 200);
		super.onPause();
	}

	/**
	 * Redraws only when a draw was cut off: it was paused, data is loaded, points exist and the
	 * progress dialog is still showing, because drawTrack returns early before dismissing it.
	 */
	@Override
	protected void onResume() {
		boolean wasPaused = paused;
		paused = false;
		if (wasPaused && dataLoaded && !gpsPoints.isEmpty()
				&& progressDialog != null && progressDialog.isShowing()) {
			drawTrack();
		}
		mapHelper.enableMyLocation();
		super.onResume();
	}

	/**
	 * Restarts map locating and refreshes the map view.
	 */
	public void removeItem(View view) {
		mapHelper.startLocating();
		mapHelper.refresh();
	}

	/**
	 * Builds a full-screen popup with a half-transparent backdrop that dismisses the popup when
	 * tapped. A 192 dp wide menu list sits at the right edge, 54 dp down, with three entries
	 * handled by PopupMenuItemClickListener. The empty BitmapDrawable background lets PopupWindow
	 * close on outside touches and the back key, and the popup opens 48 dp above the anchor's
	 * bottom edge.
	 */
	public void skipMore(View view) {
		ListView moreList = new ListView(this);
		moreList.setCacheColorHint(Color.parseColor("#00000000"));
		moreList.setBackgroundColor(Color.parseColor("#2b2f35"));
		moreList.setDivider(getResources().getDrawable(R.color.popLineColor));
		moreList.setDividerHeight(dpToPx(1.0f));

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				dpToPx(192.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, dpToPx(54.0f), 0, 0);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout rl = new RelativeLayout(this);

		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundColor(Color.parseColor("#7F000000"));
		rl.addView(ll, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		rl.addView(moreList, param);

		final PopupWindow popupWindow = new PopupWindow(rl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		ll.setOnClickListener(new PopupDismissListener4(this, popupWindow));

		ArrayAdapter<String> ca = new ArrayAdapter<String>(this,
				R.layout.genebook_baseinfo_datashow_date, new String[] {
						"大头针管理", "分享", "导出轨迹文件" });
		moreList.setAdapter(ca);
		moreList.setOnItemClickListener(new PopupMenuItemClickListener(this, popupWindow));
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(view, 0, -dpToPx(48.0f));
	}
}
