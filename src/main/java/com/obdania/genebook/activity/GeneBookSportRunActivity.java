/*
 * Runs a live workout screen. It starts GPS location updates and, where the sport type allows, a
 * step-counting service, then gathers distance, time, speed, altitude, gradient and calories into
 * fields. Those values appear on a map page, a data page and a chart page held in one ViewFlipper,
 * in the notification, and in spoken summaries. Helper listeners, handlers and timer tasks are
 * built with this activity and reach its package-private fields and final methods. onCreate either
 * resumes a stored workout, replaying it through loadHistory, or gives a new one an id. complete
 * ends it by stopping timers, flushing buffered points, saving with flag 0 and then exiting or
 * building a route plan.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.map.BaiduMapWrapper;
import com.obdania.genebook.map.LocationHelper;
import com.obdania.genebook.map.MapController2;
import com.obdania.genebook.map.RouteMapDrawer;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pedometer.PedometerListener;
import com.obdania.genebook.pedometer.StepService;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.CalorieCalculator;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.GeoDistanceUtil;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.TextViewUtil;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.util.VoiceAnnouncer;
import com.obdania.genebook.view.DataSliderRelativeLayout;
import com.obdania.genebook.view.LineChartBuilder2;
import com.obdania.genebook.view.SliderItem;
import com.obdania.genebook.view.SliderRelativeLayout;
import com.google.android.gms.maps.MapView;

import org.achartengine.GraphicalView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class GeneBookSportRunActivity extends GeneBookAbstrackActivity {
	/**
	 * The same id is passed to notify in updateNotification and to cancel in onDestroy, so the one
	 * status entry is replaced in place and then removed.
	 */
	private static final int NOTIFICATION_ID = 123;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog, which builds the matching
	 * AlertDialog for each.
	 */
	private static final int DIALOG_SCREEN_OFF = 1;

	private static final int REQUEST_LOCATION_SETTINGS = 2;

	private static final int DIALOG_GPS_OFF = 3;

	private static final int DIALOG_SWITCH_MAP = 4;

	private static final int DIALOG_DELETE_RECORD = 5;

	private static final int DIALOG_EMPTY_ROUTE = 6;

	private static final String TAG = "GeneBookSportRunActivity";

	/**
	 * Request codes checked in onActivityResult: a confirmed REQUEST_PIN result adds the returned
	 * pin, and REQUEST_REFRESH_PINS reloads the stored pins.
	 */
	private static final int REQUEST_PIN = 1;

	private static final int REQUEST_REFRESH_PINS = 3;

	private static final int SPORT_TYPE_OTHER = 4;

	private static final int SPORT_TYPE_CYCLE = 5;

	private static final int SPORT_TYPE_CLIMB = 6;

	private AppContext appContext;

	private TextView titleView;

	private ProgressBar progressBar;

	private TextView mapTabView;

	private TextView dataTabView;

	private TextView tableTabView;

	private ViewFlipper viewFlipper;

	private ViewGroup mapContainer;

	DataSliderRelativeLayout dataSlider;

	private Button mapTypeButton;

	private TextView distanceView;

	private TextView timeView;

	private TextView moveTimeView;

	private TextView fastSpeedView;

	private TextView speedView;

	private TextView paceView;

	private TextView averageSpeedView;

	private TextView averageMoveTimeView;

	private TextView addedAltitudeView;

	private TextView altitudeView;

	private TextView lowAltitudeView;

	private TextView highAltitudeView;

	TextView sportTypeView;

	TextView caloriesView;

	private TextView gradientView;

	private TextView lowGradientView;

	private TextView highGradientView;

	private ListView dataListView;

	private ViewGroup chartContainer;

	private Button pauseButton;

	private SportDataAdapter dataAdapter;

	Notification notification;

	NotificationManager notificationManager;

	private VoiceAnnouncer voiceBroadcaster;

	LocationManager locationManager;

	/**
	 * Most recent fix. It supplies the coordinates for kilometer segments and pins, and the start
	 * and save timestamps; it stays null until a first fix arrives.
	 */
	Location lastLocation;

	long lastLocationTime;

	LocationHelper mapLocator;

	private RunLocationListener gpsListener;

	MapController2 mapController;

	MapView googleMapView;

	com.baidu.mapapi.map.MapView baiduMapView;

	/**
	 * share refuses to build a snapshot and shows a toast until this is true.
	 */
	boolean mapLoaded;

	VipSport sport;

	RoutePlan routePlan;

	/**
	 * Chooses insert versus update in saveSportRecord; it is set true up front when onCreate
	 * resumes a stored workout, so that workout is only ever updated.
	 */
	boolean sportSaved;

	private String activityId;

	/**
	 * Metres: getDistanceKm divides it by 1000, and challenge distances are multiplied by 1000
	 * before they are compared with it.
	 */
	float distance;

	/**
	 * Seconds: formatted as a duration, and compared with challenge minutes times 60 in the
	 * progress bar.
	 */
	int totalTime;

	/**
	 * Total time already stored for a resumed workout; restoreStats copies it into totalTime and
	 * into the state preferences.
	 */
	int totalTimeRecord;

	float moveTime;

	float tempSpeed;

	float fastSpeed;

	float pointSpeed;

	float sampleDistance;
	/**
	 * Cumulative climb in metres; accumulateAltitude adds only positive rises, so descents never
	 * lower it.
	 */
	private double altitude = 0.0;

	/**
	 * 10000 means no averaged reading yet, and every display or speech path tests for it before it
	 * shows an altitude.
	 */
	double currentAltitude = 10000;
	/**
	 * The lowest starts above and the highest below any realistic reading, so the first value from
	 * updateAltitudeStats replaces both.
	 */
	private double lowestAltitude = 10000;
	private double highestAltitude = -10000;
	/**
	 * Whole-percent gradient with the same 10000 / -10000 sentinel scheme, which the display code
	 * range-checks before it shows a value.
	 */
	int currentGradient = 10000;
	private int lowestGradient = 10000;
	private int highestGradient = -10000;

	int steps;

	float calories;

	String address;

	/**
	 * Points loaded from storage for this sport id; routeGpsPoints below holds these plus the
	 * points recorded in this session.
	 */
	List<GPS> gpsPoints = new ArrayList<GPS>();

	List<Pin> pins = new ArrayList<Pin>();

	List<SportRecord> segments = new ArrayList<SportRecord>();

	List<GPS> routeGpsPoints = new ArrayList<GPS>();

	/**
	 * Points not yet written to storage; flushGpsBuffer empties this list and writes the batch.
	 */
	List<GPS> unsavedGpsPoints = new ArrayList<GPS>();

	List<Pin> routePins = new ArrayList<Pin>();

	List<SportRecord> routeSegments = new ArrayList<SportRecord>();

	/**
	 * Parallel to altitudes and distances: entry i of each belongs to the same point, and
	 * showChart indexes all three with one counter; distances are kilometres rounded to two
	 * decimals.
	 */
	List<Float> pointSpeeds = new ArrayList<Float>();

	List<Double> altitudes = new ArrayList<Double>();

	List<Float> distances = new ArrayList<Float>();

	private String[] segmentNames;

	PopupWindow sportTypePopup;

	private int popupXOffset;

	private int popupYOffset;

	/**
	 * Set by selectType from the current sport type (4, 3, 2 or 1 for types 5, 4, 3 or 2).
	 */
	int sportTypeIndex;

	/**
	 * Set by stopTimers so onResume no longer restarts tracking or refreshes the notification.
	 */
	private boolean finished = false;

	boolean paused = false;

	boolean tracking = false;

	/**
	 * 0 green (slow), 1 orange (near average), 2 red (fast), 3 gap; updateSegmentMode switches it
	 * and segmentColors together.
	 */
	private int segmentMode = 0;

	/**
	 * RGB triple passed as three ints to the map controller's draw calls; mode 3 uses a fresh
	 * int[3], which Java fills with zeros.
	 */
	int[] segmentColors = MapController2.COLOR_GREEN;

	/**
	 * One Timer runs both the once-a-second notification task and the pace task; after cancel it
	 * cannot schedule again, so stopTimers ends both for good.
	 */
	private Timer timer;

	float userWeight;

	boolean gpsEnabled;

	boolean firstPoint = true;

	/**
	 * When true with GPS on, pause and stopTimers leave the step service running.
	 */
	boolean keepScreenOn = false;

	/**
	 * Ensures the GPS-off dialog is shown once; on a later checkSensorsAndStart the workout starts
	 * without GPS instead.
	 */
	private boolean dialogShown = false;

	/**
	 * Gates addPin and switches the title from the GPS-searching text to the sport name.
	 */
	boolean pinAllowed = false;

	SharedPreferences sportPrefs;

	private SharedPreferences statePrefs;

	private SharedPreferences userPrefs;

	RelativeLayout lockScreenLayout;

	AnimationDrawable getupArrowAnimation;

	/**
	 * While true, onKeyDown swallows back and volume keys and onKeyUp ignores back.
	 */
	boolean locked = false;

	ShareHelper sensorMonitor;

	/**
	 * Loaded from the "isStopSpeak" preference; both speak methods return without speaking when it
	 * is true, and skipMore labels its first menu item from it.
	 */
	boolean speechStopped = false;

	private long lastUpdateTime;

	/**
	 * Posted 300 ms after the layout is set in onCreate.
	 */
	private Runnable startupTask = new SportRunStartRunnable(this);

	Handler uiHandler = new SportRunMessageHandler(this);

	private View.OnClickListener sportTypeListener = new SportTypeSelectClickListener(this);

	/**
	 * Maps the active challenge to the progress bar's maximum in the units that updateProgressBar
	 * reports. The time challenge wins, then distance, then calories, else the shared calorie
	 * target. For example, a 30-minute time challenge gives 1800 seconds and a 5 km distance
	 * challenge gives 5000 metres.
	 */
	private int getChallengeTarget() {
		if (sport.getChallengeTimeValue() != 0) {
			return sport.getChallengeTimeValue() * 60;
		} else if (sport.getChallengeDistanceValue() != 0) {
			return sport.getChallengeDistanceValue() * 1000;
		} else if (sport.getChallengeCaloriesValue() != 0) {
			return sport.getChallengeCaloriesValue();
		} else {
			return GeneBookSportActivity.targetCalories;
		}
	}

	/**
	 * Called from saveRoutePlan once the RoutePlan fields are filled, so the listener can rely on
	 * routePlan being set.
	 */
	private void initMapCallback() {
		mapController.setOnInfoListener(new MapSnapshotCallback(this));
	}

	/**
	 * Reuses an existing LocationHelper, so repeated starts do not create a second one.
	 */
	private void initMapLocator() {
		if (mapLocator == null) {
			mapLocator = new LocationHelper(this);
		}
		mapLocator.startLocation(new AMapLocationCallback(this));
	}

	final void stopMapLocator() {
		if (mapLocator != null) {
			mapLocator.stopLocation();
		}
	}

	/**
	 * Sport type 3 never uses the step service; resumeSensors makes the same check, so the two
	 * calls stay paired.
	 */
	final void pauseSensors() {
		if (sport.getSportType() != 3) {
			unbindStepService();
			stopStepService();
		}
	}

	private void resumeSensors() {
		if (sport.getSportType() != 3) {
			startStepService();
			bindStepService();
		}
	}

	/**
	 * The tracking flag guards against starting the service twice; it is set here before
	 * startService.
	 */
	final void startStepService() {
		if (!tracking) {
			tracking = true;
			startService(new Intent(this, StepService.class));
		}
	}

	private void stopStepService() {
		if (stepService != null) {
			stopService(new Intent(this, StepService.class));
		}
	}

	final void bindStepService() {
		// BIND_AUTO_CREATE and BIND_DEBUG_UNBIND are distinct single-bit flags, so adding them
		// gives the same value as OR-ing them.
		bindService(new Intent(this, StepService.class), stepServiceConnection,
				Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
		stepServiceBound = true;
	}

	private void unbindStepService() {
		// stepServiceBound is cleared so onDestroy does not unbind a second time through
		// pauseSensors.
		unbindService(stepServiceConnection);
		stepServiceBound = false;
	}

	/**
	 * Turns metres over seconds into km/h rounded half-up to two decimals, for example 1500 m in
	 * 600 s gives 2.5 m/s, which is 9.0 km/h. Zero seconds returns 0 instead of dividing.
	 */
	float calcSpeedKmh(float distanceMeters, int seconds) {
		if (seconds != 0) {
			return new BigDecimal(distanceMeters / seconds * 3600 / 1000)
					.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		return 0.0f;
	}

	private void addPinAt(double lat, double lon) {
		// Passes the pin drawable and a {lat, lon} pair to the map controller; the same order is
		// used by every coordinate array here.
		mapController.moveToPoint(R.drawable.sport_pin, new double[] { lat, lon });
	}

	private ServiceConnection stepServiceConnection = new PedometerServiceConnection(
			this);

	StepService stepService;

	private boolean stepServiceBound = false;

	Handler messageHandler = new SportRunHandler(this);

	PedometerListener stepListener = new PedometerCallback(this);

	/**
	 * Stores one split: sportEnvironment holds the cumulative distance, sportCount the split time
	 * (totalTime minus the given offset) and sportType the total time. The speed uses the distance
	 * since the previous split, for example cumulative values of 1000 then 2000 give 1000 m.
	 */
	void recordSegment(int segmentDistance, int timeOffset) {
		SportRecord segment = new SportRecord();
		segment.setId(sport.getId());
		segment.setSportEnvironment(segmentDistance);
		segment.setSportCount(totalTime - timeOffset);
		segment.setSportType(totalTime);
		segment.calculateSpeed(
				routeSegments.size() > 0 ? segmentDistance
						- routeSegments.get(routeSegments.size() - 1).getSportEnvironment()
						: segmentDistance,
				segment.getSportCount());

		// With GPS on, a split is stored only after a fix exists, and it takes that fix's position
		// and time; the last entry of routeGpsPoints must exist when this branch runs.
		if (gpsEnabled) {
			if (lastLocation == null) {
				return;
			}
			double lat = lastLocation.getLatitude();
			double lon = lastLocation.getLongitude();

			showKilometerMarker(new double[] { lat, lon }, distance,
					totalTime - timeOffset);

			segment.setLatitude(lat);
			segment.setLongitude(lon);
			segment.setTime(lastLocation.getTime());
			segment.setGps(routeGpsPoints.get(routeGpsPoints.size() - 1));
		}
		segment.add(this);
		routeSegments.add(segment);
	}

	/**
	 * position 0 to 5 picks one of six icon, title and value slots in the row; each call fills one
	 * slot.
	 */
	void fillDataCell(int position, View row, int iconResId,
			String label, String value) {
		ImageView icon = null;
		TextView title = null;
		TextView data = null;

		switch (position) {
		case 0:
			icon = (ImageView) row.findViewById(R.id.image1);
			title = (TextView) row.findViewById(R.id.text1);
			data = (TextView) row.findViewById(R.id.value1);
			break;
		case 1:
			icon = (ImageView) row.findViewById(R.id.image2);
			title = (TextView) row.findViewById(R.id.text2);
			data = (TextView) row.findViewById(R.id.value2);
			break;
		case 2:
			icon = (ImageView) row.findViewById(R.id.image3);
			title = (TextView) row.findViewById(R.id.text3);
			data = (TextView) row.findViewById(R.id.value3);
			break;
		case 3:
			icon = (ImageView) row.findViewById(R.id.image4);
			title = (TextView) row.findViewById(R.id.text4);
			data = (TextView) row.findViewById(R.id.value4);
			break;
		case 4:
			icon = (ImageView) row.findViewById(R.id.image5);
			title = (TextView) row.findViewById(R.id.text5);
			data = (TextView) row.findViewById(R.id.value5);
			break;
		case 5:
			icon = (ImageView) row.findViewById(R.id.image6);
			title = (TextView) row.findViewById(R.id.text6);
			data = (TextView) row.findViewById(R.id.value6);
			break;
		default:
			break;
		}

		icon.setImageResource(iconResId);
		title.setText(label);
		data.setText(value);
	}

	/**
	 * Builds a route plan only when GPS was used and points were recorded; otherwise it goes
	 * straight to saveAndExit. Broadcast is stored as 1 and no broadcast as 2. The fields come
	 * from the session totals and altitude and gradient extremes, and initMapCallback then hands
	 * over to the map info listener.
	 */
	private void saveRoutePlan(String address, String connectWord,
			boolean isBroadcast) {
		if (routeGpsPoints.size() == 0) {
			saveAndExit();
		} else {
			if (!gpsEnabled) {
				saveAndExit();
			} else {
				routePlan = new RoutePlan();
				routePlan.setSportId(sport.getId());
				routePlan.setDescription(connectWord);

				if (isBroadcast) {
					routePlan.setBroadcast(1);
				} else {
					routePlan.setBroadcast(2);
				}
				routePlan.setCreateTime(System.currentTimeMillis());
				routePlan.setRouteName(address);
				routePlan.setDistance(distance);
				routePlan.setTotalTime(totalTime);
				routePlan.setMaxElevation(highestAltitude);
				routePlan.setMinElevation(lowestAltitude);
				routePlan.setAltitude(altitude);
				routePlan.setMinGradient(lowestGradient);
				routePlan.setMaxGradient(highestGradient);
				initMapCallback();
			}
		}
	}

	/**
	 * Replays stored points as coloured sectors. The first point gets the start marker, and each
	 * later point extends the line in the colour chosen by updateSegmentMode. A final drawSector
	 * closes the last run.
	 */
	private void drawTrack(List<GPS> points) {
		double[] lastLatlng = null;
		for (int i = 0; i < points.size(); i++) {
			GPS gps = points.get(i);
			double[] darwLatlng = new double[] { gps.getLatitude(),
					gps.getLongitude() };
			// A point with state 1 (other than the first) closes the current sector and clears
			// markers; resetting lastLatlng makes the next point begin with a circle rather than a
			// joined sector.
			if (gps.getState() == 1 && i != 0) {
				mapController.drawSector(darwLatlng, segmentColors[0],
						segmentColors[1], segmentColors[2], true);
				mapController.clearMarkers();
				lastLatlng = null;
			}

			if (i == 0) {
				mapController.updateMarkerPosition(R.drawable.share_sport_start,
						darwLatlng);
				firstPoint = false;
			}

			if (lastLatlng != null) {
				double distance = mapController.calculateDistance(lastLatlng,
						darwLatlng);
				// Points that are too slow are merged into the previous one
				if (gps.getPointSpeed() < 0.8064) {
					darwLatlng = lastLatlng;
				} else {
					boolean updated = updateSegmentMode(
							gps.getSpeed(), gps.getPointSpeed(),
							distance);
					mapController.drawSector(darwLatlng, segmentColors[0],
							segmentColors[1], segmentColors[2], updated);
				}
			} else {
				mapController.drawCircle(darwLatlng, segmentColors[0],
						segmentColors[1], segmentColors[2], true);
			}
			lastLatlng = darwLatlng;
		}

		if (lastLatlng != null) {
			mapController.drawSector(lastLatlng, segmentColors[0],
					segmentColors[1], segmentColors[2], true);
		}
		mapController.clearMarkers();
	}

	/**
	 * Places every stored pin through addPinAt.
	 */
	private void drawPins(List<Pin> pins, int type) {
		for (int i = 0; i < pins.size(); i++) {
			Pin pin = pins.get(i);
			addPinAt(pin.getLatitude(), pin.getLongitude());
		}
	}

	/**
	 * Averages the altitudes of a window of locations into currentAltitude (rounded to two
	 * decimals) and widens the lowest and highest bounds. The lists must be the same length, and
	 * the gradient step needs at least two locations.
	 */
	void updateAltitudeStats(List<Location> locs,
			List<Double> mean_venlociy) {
		double delta = 0;
		double velocityy = 0;
		for (int i = 0; i < locs.size(); i++) {
			delta += locs.get(i).getAltitude();
			velocityy += mean_venlociy.get(i).doubleValue();
		}
		delta = delta / (locs.size());
		currentAltitude = new BigDecimal(delta).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		if (currentAltitude > highestAltitude) {
			highestAltitude = currentAltitude;
		}
		if (currentAltitude < lowestAltitude) {
			lowestAltitude = currentAltitude;
		}
		// Gradient is computed only when the summed values in the second list, divided by the
		// window's span in whole seconds, exceed 5. It is the rise between the last two altitudes
		// over the mean of those values, times 100: a 3 m rise with a mean of 6 gives 50%.
		if (velocityy
				/ ((locs.get(locs.size() - 1).getTime() - locs.get(0).getTime()) / 1000) > 5) {
			currentGradient = new BigDecimal(((locs.get(locs.size() - 1)
					.getAltitude() - locs.get(locs.size() - 2).getAltitude())
					/ (velocityy / (locs.size())) * 100))
					.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			if (currentGradient > highestGradient) {
				highestGradient = currentGradient;
			}
			if (currentGradient < lowestGradient) {
				lowestGradient = currentGradient;
			}
		}
	}

	/**
	 * Type 0 redraws the track and kilometer markers, and pins are drawn for every type;
	 * exceptions are printed so one failed drawing does not propagate to the caller.
	 */
	void syncOverlays(final List<GPS> gpsPoints, List<Pin> pins,
			List<SportRecord> segments, int type) {
		try {
			if (type == 0) {
				drawTrack(gpsPoints);
				drawSegments(segments);
			}
			drawPins(pins, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index of the last route-plan marker reached; -1 means none yet, and it only moves forward.
	 */
	private int lastMarkerIndex = -1;

	/**
	 * Looks only at markers after the last one reached. nearestIndex follows the closest marker,
	 * and index changes only when a new closest one is under 50. The starting minimum is 10000, so
	 * markers that far or farther are ignored. point is {lat, lon} and approxDistance takes
	 * longitude first.
	 */
	void updateNearestMarker(final List<double[]> markers,
			double[] point) {
		int nearestIndex = -1;
		int index = -1;
		double distance = 10000.0;
		for (int i = 0; i < markers.size(); i++) {
			if (i > lastMarkerIndex) {
				double[] marker = markers.get(i);
				double dis = GeoDistanceUtil.approxDistance(point[1],
						point[0], marker[1], marker[0]);
				if (dis < distance) {
					distance = dis;
					if (dis < 50) {
						index = i;
					}
					nearestIndex = i;
				}
			}
		}

		// On reaching a new marker, a copy of the list with its first index-1 entries removed is
		// drawn; index 5 drops four entries, so the polygon starts at marker 4.
		if (index > lastMarkerIndex) {
			lastMarkerIndex = index;
			List<double[]> trackPoints = new ArrayList<double[]>();
			trackPoints.addAll(markers);
			for (int i = 0; i < index - 1; i++) {
				trackPoints.remove(0);
			}
			mapController.drawPolygon(trackPoints);
		}

		// When a closer marker lies ahead and its layer is visible, a progress task is posted
		// after 600 ms.
		if (nearestIndex > lastMarkerIndex) {
			if (mapController.isLayerVisible(nearestIndex)) {
				if (nearestIndex != -1) {
					uiHandler.postDelayed(new SportMapProgressRunnable(this,
							nearestIndex), 600L);
				}
			}
		}
	}

	/**
	 * Builds a small two-line view (whole kilometres over split time), renders it to a bitmap and
	 * sends it as message 1 with the point to uiHandler, which places it on the map. Integer
	 * division truncates, so 2350 m shows 2.
	 */
	private void showKilometerMarker(double[] point, double distance, int time) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.popup);
		layout.setGravity(Gravity.CENTER);

		TextView distanceView = new TextView(this);
		distanceView.setTextColor(getResources().getColor(R.color.red));
		distanceView.setText((int) distance / 1000 + "千米");
		distanceView.setLayoutParams(params);
		TextView timeView = new TextView(this);
		timeView.setTextColor(getResources().getColor(R.color.textcolor));
		timeView.setText(DateTimeUtil.formatDuration(time));
		timeView.setLayoutParams(params);
		timeView.setPadding(0, 0, 0, 10);
		layout.addView(distanceView);
		layout.addView(timeView);

		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putParcelable("bitmap", ViewBitmapUtil.toBitmap(layout));
		bundle.putDoubleArray("pt", point);
		message.setData(bundle);
		uiHandler.sendMessage(message);
	}

	// Picks the track color from how the point speed compares with the average speed
	boolean updateSegmentMode(float speed, float pointSpeed,
			double distance) {
		// A jump over 150 map-distance units forces the gap mode once; while already in mode 3 a
		// long jump falls through to the speed bands.
		if (distance > 150 && segmentMode != 3) {
			segmentMode = 3;
			segmentColors = new int[3];
			return true;
		}

		// The orange band is the average speed plus or minus 25%. With speed 10, a point speed of
		// 6 is green, 10 is orange and 13 is red. The method returns true only when the mode
		// changes, which tells drawSector to start a new colour.
		float thresholdHigh = speed + 25 * speed / 100;
		float thresholdLow = speed - 25 * speed / 100;

		if (pointSpeed < thresholdLow) {
			if (segmentMode != 0) {
				segmentMode = 0;
				segmentColors = MapController2.COLOR_GREEN;
				return true;
			}
		} else if (pointSpeed >= thresholdLow && pointSpeed <= thresholdHigh) {
			if (segmentMode != 1) {
				segmentMode = 1;
				segmentColors = MapController2.COLOR_ORANGE;
				return true;
			}
		} else {
			if (segmentMode != 2) {
				segmentMode = 2;
				segmentColors = MapController2.COLOR_RED;
				return true;
			}
		}
		return false;
	}

	/**
	 * Swallows back and volume keys while locked; other keys go to the superclass's onKeyDown,
	 * skipping this class's lock check.
	 */
	private boolean handleLockedKey(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			consumed = true;
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}

	private boolean gpsTrackingOn = true;

	private boolean networkTrackingOn = true;

	GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);

	// Only rises relative to the last recorded altitude add to the climb
	final void accumulateAltitude(final double currentAltitude,
			final double speed) {
		// The parameter is only checked against the 10000 sentinel and zero speed; the rise itself
		// is the currentAltitude field minus the last stored altitude, so altitudes must hold at
		// least one entry here.
		if (!(currentAltitude == 10000.0 || speed == 0)) {
			double delta = this.currentAltitude
					- altitudes.get(altitudes.size() - 1).doubleValue();
			if (delta > 0) {
				altitude += delta;
			}
		}
	}

	/**
	 * Rounds the live values, writes all totals into the VipSport and persists it with the given
	 * flag (0 when complete runs). The save time comes from the last fix when GPS is on, otherwise
	 * the current time.
	 */
	private void saveSportRecord(int state) {
		pointSpeed = new BigDecimal(pointSpeed).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		fastSpeed = new BigDecimal(fastSpeed).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		altitude = new BigDecimal(altitude).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		if (gpsEnabled && lastLocation != null) {
			sport.setSaveTime(DateUtil.formatTimestamp(lastLocation.getTime()));
		} else {
			sport.setSaveTime(DateUtil.getCurrentDateTime());
		}

		sport.setFlag(state);
		sport.setSportTotalTime(totalTime);

		if (address != null) {
			sport.setAddress(address);
		}

		sport.setSportMoveTime((int) moveTime);
		sport.setSportDistance((int) distance);
		sport.setCalories(calories);
		sport.setAltitude(altitude);
		sport.setHighAltitude(highestAltitude);
		sport.setLowAltitude(lowestAltitude);
		sport.setLowGradient(lowestGradient);
		sport.setHighGradient(highestGradient);
		sport.setSportSteps(steps);
		sport.setSportFastSpeed(fastSpeed);
		// The first save also stores the customer id, activity id, start time and GPS flag (0 with
		// GPS, 1 without) and inserts the row; later saves update it.
		if (!sportSaved) {
			sportSaved = true;
			sport.setCustomerId(BaseService.customerIdParam.getValue().toString());
			sport.setActivityId(activityId);
			if (gpsEnabled) {
				sport.setIsGps(0);
				if (lastLocation != null) {
					sport.setStartTime(DateUtil.formatTimestamp(lastLocation
							.getTime()));
				} else {
					sport.setStartTime(DateUtil.getCurrentDateTime());
				}
			} else {
				sport.setIsGps(1);
				sport.setStartTime(DateUtil.getCurrentDateTime());
			}
			sport.add(this);
		} else {
			sport.update(this);
		}
	}

	/**
	 * Rebuilds one kilometer marker per stored split from its saved position, cumulative distance
	 * and split time.
	 */
	private void drawSegments(List<SportRecord> segments) {
		for (int i = 0; i < segments.size(); i++) {
			SportRecord segment = segments.get(i);
			showKilometerMarker(
					new double[] { segment.getLatitude(), segment.getLongitude() },
					segment.getSportEnvironment(), segment.getSportCount());
		}
	}

	/**
	 * Returns the icon resource in slot 0 and the formatted value in slot 1 for a slider label; an
	 * unmatched label leaves both null. Altitude and gradient show "-" while they hold their
	 * sentinels.
	 */
	Object[] getShareValue(String label) {
		Object[] data = new Object[2];
		if ("总时间".equals(label)) {
			data[0] = R.drawable.share_time_icon;
			data[1] = DateTimeUtil.formatShortDuration(totalTime);
		} else if ("总距离".equals(label)) {
			data[0] = R.drawable.share_distance_icon;
			data[1] = new StringBuilder().append(getDistanceKm()).append("km")
					.toString();
		} else if ("移动时间".equals(label)) {
			data[0] = R.drawable.share_movetime_icon;
			if (moveTime != 0) {
				data[1] = DateTimeUtil.formatShortDuration((int) moveTime);
			} else {
				data[1] = "-";
			}
		} else if ("平均速度".equals(label)) {
			data[0] = R.drawable.share_speed_icon;
			data[1] = new StringBuilder().append(
					calcSpeedKmh(distance, totalTime)).append("km/h").toString();
		} else if ("配速".equals(label)) {
			data[0] = R.drawable.share_pace_icon;
			data[1] = new StringBuilder().append(
					CalorieCalculator.formatPace(distance, totalTime)).toString();
		} else if ("瞬时速度".equals(label)) {
			data[0] = R.drawable.share_pointspeed_icon;
			data[1] = new StringBuilder().append(pointSpeed).append("km/h")
					.toString();
		} else if ("平均移动速度".equals(label)) {
			data[0] = R.drawable.share_averagespeed_icon;
			data[1] = new StringBuilder().append(
					calcSpeedKmh(distance, (int) moveTime)).append("km/h")
					.toString();
		} else if ("热量消耗".equals(label)) {
			data[0] = R.drawable.share_calories_icon;
			data[1] = new StringBuilder().append(calories).append("kcal")
					.toString();
		} else if ("海拔".equals(label)) {
			data[0] = R.drawable.share_altitude_icon;
			if (currentAltitude > -10000 && currentAltitude < 10000
					&& currentAltitude != Double.MIN_VALUE) {
				data[1] = new StringBuilder().append(currentAltitude)
						.append("m").toString();
			} else {
				data[1] = "-";
			}
		} else if ("坡度".equals(label)) {
			data[0] = R.drawable.share_gradient_icon;
			if (currentGradient > -10000 && currentGradient < 10000) {
				data[1] = new StringBuilder().append(currentGradient)
						.append("%").toString();
			} else {
				data[1] = "-";
			}
		}
		return data;
	}

	/**
	 * Does nothing without a sport. Otherwise it loads the stored points, pins and splits into
	 * both the stored and route lists, restores totals through restoreStats, and rebuilds the
	 * three chart series, one entry per stored point.
	 */
	private void loadHistory() {
		if (sport != null) {
			progressBar.setMax(getChallengeTarget());
			gpsPoints = GPS.findById(this, sport.getId());
			pins = Pin.findById(this, sport.getId());
			segments = SportRecord.findRecordsByKey(this, sport.getId());
			routeGpsPoints.addAll(gpsPoints);
			routePins.addAll(pins);
			routeSegments.addAll(segments);
			restoreStats();
		} else {
			return;
		}
		if (gpsPoints.size() != 0) {
			for (int i = 0; i < gpsPoints.size(); i++) {
				GPS gps = gpsPoints.get(i);
				pointSpeeds.add(gps.getPointSpeed());
				altitudes.add(gps.getAltitude());
				distances.add(new BigDecimal(gps.getDistance() / 1000.0F)
						.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
			}
		}
	}

	/**
	 * Speaks only after at least one split exists. When the slider has items, each item's label
	 * adds its matching value, and distance is divided by scale. Otherwise it reports the last
	 * split: segments at 1000 and 2000 m give 1000 m, and lastTime holds the earlier segment's
	 * cumulative distance.
	 */
	final void speakStatus(int scale) {
		if (!speechStopped && routeSegments.size() > 0) {
			String text = "";
			List<View> views = dataSlider.getItemViews();
			if (views.size() > 0) {
				for (int i = 0; i < views.size(); i++) {
					View view = views.get(i);
					SliderItem item = (SliderItem) view.getTag();
					if ("总时间".equals(item.label)) {
						text = text
								+ "total duration "
								+ VoiceAnnouncer
										.toSpeechDuration(totalTime) + "... ";
					} else if ("总距离".equals(item.label)) {
						text = text
								+ ("total distance " + (int) distance / scale)
								+ " kilometer... ";
					} else if ("移动时间".equals(item.label)) {
						text = text
								+ "moving duration "
								+ VoiceAnnouncer
										.toSpeechDuration((int) moveTime)
								+ "... ";
					} else if ("平均速度".equals(item.label)) {
						text = text
								+ ("average speed " + calcSpeedKmh(distance,
										totalTime) + "kilometer per hour... ");
					} else if ("平均移动速度".equals(item.label)) {
						text = text
								+ ("average move speed "
										+ calcSpeedKmh(distance, (int) moveTime) + "kilometer per hour... ");
					} else if ("配速".equals(item.label)) {
						text = text
								+ "pace "
								+ VoiceAnnouncer.toSpeechDuration(
										distance, totalTime);
					} else if ("瞬时速度".equals(item.label)) {
						text = text + "current speed " + pointSpeed
								+ " kilometer per hour... ";
					} else if ("热量消耗".equals(item.label)) {
						text = text + "calorie " + calories + "... ";
					} else if ("海拔".equals(item.label)) {
						if (currentAltitude != 10000.0) {
							text = text + "current elevation " + currentAltitude
									+ "... ";
						}
					} else if ("坡度".equals(item.label)) {
						if (currentGradient != 10000) {
							text = text + "current grade " + currentGradient
									+ "... ";
						}
					}
				}
			} else {
				int lastAccumulatedDistance = 0;
				int lastTime = 0;
				int time = 0;
				float speed = 0.0f;

				lastAccumulatedDistance = routeSegments.get(
						routeSegments.size() - 1).getSportEnvironment();

				if (routeSegments.size() > 1) {
					lastTime = routeSegments.get(routeSegments.size() - 2)
							.getSportEnvironment();
					lastAccumulatedDistance -= lastTime;
				}
				time = routeSegments.get(routeSegments.size() - 1).getSportCount();
				String timeText = VoiceAnnouncer.toSpeechDuration(time);
				speed = calcSpeedKmh(lastAccumulatedDistance, time);
				text = (new StringBuilder().append((int) distance / scale)
						.append(" kilometer... ")
						.append(" last kilometer duration ").append(timeText))
						.append(" last kilometer average speed ").append(speed)
						.append(" kilometer per hour").toString();
			}
			voiceBroadcaster.speak(text, uiHandler);
		}
	}

	/**
	 * Toggles satellite mode and saves the choice under "satellite"; the button always shows the
	 * icon for the other mode, which initLocationAndMap also follows.
	 */
	final void changeMap() {
		if (mapController.isSatellite()) {
			mapController.setSatelliteEnabled(false);
			mapTypeButton.setBackgroundResource(R.drawable.satellite_map);
			sportPrefs.edit().putBoolean("satellite", false).commit();
		} else {
			mapController.setSatelliteEnabled(true);
			mapTypeButton.setBackgroundResource(R.drawable.traditional_map);
			sportPrefs.edit().putBoolean("satellite", true).commit();
		}
	}

	/**
	 * Ends the workout. The save dialog shows first, then timers and sensors stop, calories are
	 * added to the shared daily total, and buffered points are written before the final save so
	 * stored points match the record. saveRoutePlan receives the caller's address, not the
	 * defaulted field.
	 */
	final void complete(String address, String description,
			boolean isRoutePlan, boolean isBroadcast) {
		showDialog(DIALOG_SAVE);
		stopTimers();
		GeneBookSportActivity.takenCalories += (int) calories;
		if (address != null && !"".equals(address)) {
			this.address = address;
		} else {
			this.address = "空记录名";
		}
		flushGpsBuffer();
		saveSportRecord(0);
		if (isRoutePlan) {
			saveRoutePlan(address, description, isBroadcast);
		} else {
			saveAndExit();
		}
	}

	private void startElapsedTimer() {
		// Runs the pace task immediately and then every 1000 ms on the shared timer; only
		// startTracking calls this, and only with GPS on.
		timer.schedule(new PaceCheckTask(this), 0L, 1000L);
	}

	/**
	 * Like speakStatus but does not need a split. Without slider items it reports the most recent
	 * kilometre: up to 1000 m it uses the whole session, otherwise it walks back from the newest
	 * point until the differences reach 1000 m. Points at 3000, 3400, 3800 and 4200 m stop after
	 * three steps with 1200 m.
	 */
	final void speakData(int scale) {
		if (!speechStopped) {
			List<View> views = dataSlider.getItemViews();
			String text = "";
			if (views.size() > 0) {
				for (int i = 0; i < views.size(); i++) {
					View view = views.get(i);
					SliderItem item = (SliderItem) view.getTag();
					if ("总时间".equals(item.label)) {
						text = text + "total duration "
								+ VoiceAnnouncer.toSpeechDuration(totalTime)
								+ "... ";
					} else if ("总距离".equals(item.label)) {
						text = text + "total distance " + getDistanceKm()
								+ " kilometer... ";
					} else if ("移动时间".equals(item.label)) {
						text = text + "moving duration "
								+ VoiceAnnouncer
										.toSpeechDuration((int) moveTime)
								+ "... ";
					} else if ("平均速度".equals(item.label)) {
						text = text
								+ "average speed "
								+ calcSpeedKmh(distance, totalTime)
								+ "kilometer per hour... ";
					} else if ("平均移动速度".equals(item.label)) {
						text = text
								+ "average move speed "
								+ calcSpeedKmh(distance, (int) moveTime)
								+ "kilometer per hour... ";
					} else if ("配速".equals(item.label)) {
						text = text
								+ "pace "
								+ VoiceAnnouncer.toSpeechDuration(distance,
										totalTime);
					} else if ("瞬时速度".equals(item.label)) {
						text = text + "current speed " + pointSpeed
								+ "kilometer per hour... ";
					} else if ("热量消耗".equals(item.label)) {
						text = text + "calorie " + calories + "... ";
					} else if ("海拔".equals(item.label)) {
						if (currentAltitude != 10000.0) {
							text = text + "current elevation " + currentAltitude
									+ "... ";
						}
					} else if ("坡度".equals(item.label)) {
						if (currentGradient != 10000) {
							text = text + "current grade " + currentGradient
									+ "... ";
						}
					}
				}
			} else {
				float realDistance = 0;
				int realTime = 0;

				if (distance <= 1000) {
					realDistance = distance;
					realTime = totalTime;
				} else {
					if (routeGpsPoints.size() > 0) {
						int pointsSize = routeGpsPoints.size();

						if (pointsSize == 1) {
							realDistance = routeGpsPoints.get(0).getDistance();
							realTime = routeGpsPoints.get(0).getTotalTime();
						} else {
							int time = 0;
							float dis = 0;

							GPS gpsCurrent = null;
							GPS gpsPrevious = null;

							// Walks back over the track until the last kilometer is covered
							for (int i = pointsSize - 2; i >= 0; i--) {
								gpsCurrent = routeGpsPoints.get(i + 1);
								gpsPrevious = routeGpsPoints.get(i);
								dis += gpsCurrent.getDistance()
										- gpsPrevious.getDistance();
								time = gpsCurrent.getTotalTime()
										- gpsPrevious.getTotalTime() + time;

								if (dis >= 1000) {
									break;
								}
							}
							realDistance = dis;
							realTime = time;
						}
					} else {
						realDistance = distance;
						realTime = totalTime;
					}
				}

				String realTimeText = VoiceAnnouncer
						.toSpeechDuration(realTime);
				float realSpeed = calcSpeedKmh(realDistance, realTime);
				// With no measured distance the text stays empty, but it is still passed to the
				// announcer.
				if (realDistance != 0) {

					text = (new StringBuilder()
							.append((int) distance / scale)
							.append(" kilometer...")
							.append(" last kilometer duration "
									+ realTimeText))
							.append(" last kilometer average speed ")
							.append(realSpeed)
							.append("kilometer per hour").toString();
				}
			}
			voiceBroadcaster.speak(text, uiHandler);
		}
	}

	/**
	 * The pending list is copied and emptied before the write, so the batch written is a fixed
	 * snapshot and points added later start a new batch.
	 */
	final void flushGpsBuffer() {
		List<GPS> buffer = new ArrayList<GPS>();
		buffer.addAll(unsavedGpsPoints);
		unsavedGpsPoints.clear();
		GPS.addList(this, buffer);
	}

	private void startSpeedTimer() {
		// The notification task runs immediately and then every second; onCreate starts it, so it
		// runs even before tracking begins.
		timer.schedule(new SportNotificationTask(this), 0L, 1000L);
	}

	/**
	 * Builds the notification but does not post it; updateNotification posts it. CLEAR_TOP with
	 * SINGLE_TOP makes a tap return to the existing instance of this screen.
	 */
	private void createNotification() {
		int type = sport.getSportTypeImage();
		notification = new Notification(R.drawable.notification_icon, "运动提醒",
				System.currentTimeMillis());

		RemoteViews contentView = new RemoteViews(getApplication().getPackageName(),
				R.layout.genebook_sport_notification);

		contentView.setImageViewResource(R.id.icon, type);
		Intent intent = new Intent(this, this.getClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notification.contentView = contentView;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 0);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * speechStopped is read after the announcer is created, so the announcer exists even when
	 * speech starts off.
	 */
	private void initVoice() {
		voiceBroadcaster = new VoiceAnnouncer(this);
		voiceBroadcaster.initTts();
		speechStopped = sportPrefs.getBoolean("isStopSpeak", false);
	}

	/**
	 * Chooses the Google or Baidu map from the application setting and wraps it in the matching
	 * MapController2. The three pages are added in order map, data and table, and that order fixes
	 * the indices 0, 1 and 2 used by changeTab, refreshData and share. The sport type is 1-based,
	 * since it indexes SPORT_NAMES after subtracting 1.
	 */
	private void initMapView() {
		if (((AppContext) getApplication()).isGoogleMap()) {
			mapContainer = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.genebook_sport_goolemapview, null);
			googleMapView = (MapView) mapContainer.findViewById(R.id.map);
			mapController = new RouteMapDrawer(this, googleMapView);
		} else {
			mapContainer = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.genebook_sport_baidumapview, null);
			baiduMapView = (com.baidu.mapapi.map.MapView) mapContainer
					.findViewById(R.id.map);
			mapController = new BaiduMapWrapper(this, baiduMapView);
		}
		mapTypeButton = (Button) mapContainer.findViewById(R.id.mapButton);
		dataSlider = (DataSliderRelativeLayout) mapContainer
				.findViewById(R.id.dragView);
		dataSlider.setVisibility(View.VISIBLE);
		dataSlider.setLayoutBounds(screenWidth, screenHeight, 64);
		dataSlider.setDataProvider(new SportStatsProvider(this));
		dataSlider.loadData();
		View dataContainer = LayoutInflater.from(this).inflate(
				R.layout.genebook_sport_dataview, null);

		distanceView = (TextView) dataContainer.findViewById(R.id.distance);
		timeView = (TextView) dataContainer.findViewById(R.id.time);
		moveTimeView = (TextView) dataContainer.findViewById(R.id.moveTime);
		averageSpeedView = (TextView) dataContainer
				.findViewById(R.id.averageSpeed);
		paceView = (TextView) dataContainer.findViewById(R.id.pace);
		speedView = (TextView) dataContainer.findViewById(R.id.speed);
		fastSpeedView = (TextView) dataContainer.findViewById(R.id.fastSpeed);
		averageMoveTimeView = (TextView) dataContainer
				.findViewById(R.id.averageMoveTime);
		addedAltitudeView = (TextView) dataContainer
				.findViewById(R.id.addedAltitude);
		altitudeView = (TextView) dataContainer.findViewById(R.id.altitude);
		lowAltitudeView = (TextView) dataContainer
				.findViewById(R.id.lowAltitude);
		highAltitudeView = (TextView) dataContainer
				.findViewById(R.id.highAltitude);
		sportTypeView = (TextView) dataContainer.findViewById(R.id.sportType);
		sportTypeView.setText(CalorieCalculator.SPORT_NAMES[sport
				.getSportType() - 1]);
		caloriesView = (TextView) dataContainer.findViewById(R.id.calories);
		gradientView = (TextView) dataContainer.findViewById(R.id.gradient);
		lowGradientView = (TextView) dataContainer
				.findViewById(R.id.lowGradient);
		highGradientView = (TextView) dataContainer
				.findViewById(R.id.highGradient);
		dataListView = (ListView) dataContainer.findViewById(R.id.dataList);
		dataListView.setDivider(getResources().getDrawable(R.color.split1Color));
		dataListView.setDividerHeight(dpToPx(1));
		dataListView.setCacheColorHint(Color.parseColor("#00000000"));
		dataListView.setSelector(R.color.transparent);
		dataAdapter = new SportDataAdapter(this);
		dataListView.setAdapter(dataAdapter);
		View tableContainer = LayoutInflater.from(this).inflate(
				R.layout.genebook_sport_tableview, null);
		chartContainer = (ViewGroup) tableContainer
				.findViewById(R.id.chartContent);
		viewFlipper.addView(mapContainer);
		viewFlipper.addView(dataContainer);
		viewFlipper.addView(tableContainer);
	}

	/**
	 * Centres the camera at zoom 16 on the last known GPS fix, falling back to the network fix.
	 * The local variable shadows the field, which stays null until a live fix arrives. It also
	 * restores the saved map type and wires map and address listeners.
	 */
	private void initLocationAndMap() {
		Location lastLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (lastLocation == null) {
			lastLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (lastLocation != null) {
			mapController.moveCameraWithZoom(new double[] {
					lastLocation.getLatitude(), lastLocation.getLongitude() },
					16f);
		}
		boolean enabled = sportPrefs.getBoolean("satellite", false);
		if (enabled) {
			mapTypeButton.setBackgroundResource(R.drawable.traditional_map);
		} else {
			mapTypeButton.setBackgroundResource(R.drawable.satellite_map);
		}
		mapController.setSatelliteEnabled(enabled);
		mapController.setOnMarkerClickListener(new SportRunMapCallback(this));
		mapLocator = new LocationHelper(this);
		mapLocator.setAddressCallback(new SportCityNameListener(this));
		mapController.setOnLocationListener(new SportMapStateListener(this));
	}

	/**
	 * Must run after initMapView (for dataAdapter and dataListView) and after statePrefs is
	 * opened, as onCreate does. It copies stored totals into the fields and publishes distance in
	 * km, calories and the stored time to the state preferences.
	 */
	private void restoreStats() {
		distance = sport.getSportDistance();
		totalTimeRecord = sport.getSportTotalTime();
		totalTime = totalTimeRecord;
		moveTime = sport.getSportMoveTime();
		fastSpeed = sport.getSportFastSpeed();
		calories = sport.getCalories();
		SharedPreferences.Editor editor = statePrefs.edit();
		editor.putFloat("distance", distance / 1000);
		editor.putFloat("calories", calories);
		editor.putInt("minutes", totalTimeRecord);
		editor.commit();
		altitude = sport.getAltitude();
		lowestAltitude = sport.getLowAltitude();
		highestAltitude = sport.getHighAltitude();
		lowestGradient = (int) sport.getLowGradient();
		highestGradient = (int) sport.getHighGradient();
		dataAdapter.notifyDataSetChanged();
		setListViewHeight(dataListView);
	}

	/**
	 * Persists the slider's data on destroy.
	 */
	private void collapseSlider() {
		dataSlider.saveData();
	}

	/**
	 * Builds an altitude and a speed line against distance. The arrays are sized for every point
	 * but only count entries are filled, and the rest stay 0.
	 */
	private void showChart() {
		chartContainer.removeAllViews();

		List<double[]> xLabelArrays = new ArrayList<double[]>();
		List<double[]> yLabelArrays = new ArrayList<double[]>();
		String[] legendTexts = { "海拔", "速度" };
		int[] legendColors = {
				getResources().getColor(R.color.lengend5),
				getResources().getColor(R.color.lengend1) };

		double[] xLabels1 = new double[distances.size()];
		double[] yLabels1 = new double[distances.size()];
		double[] xLabels2 = new double[distances.size()];
		double[] yLabels2 = new double[distances.size()];

		// Samples one point every 0.05 km
		float x = 0.05f;
		int count = 0;
		// Takes the first point that reaches each 0.05 km step: distances 0.02, 0.06, 0.07 and
		// 0.12 keep 0.06 and 0.12 and end with x at 0.15.
		for (int i = 0; i < distances.size(); i++) {
			if (distances.get(i).floatValue() >= x) {
				xLabels1[count] = distances.get(i).floatValue();
				xLabels2[count] = distances.get(i).floatValue();
				yLabels1[count] = pointSpeeds.get(i).floatValue();
				yLabels2[count] = altitudes.get(i);
				count++;
				x += 0.05;
			}
		}
		// The altitude series is added first so it pairs with the first legend text and colour.
		xLabelArrays.add(xLabels2);
		yLabelArrays.add(yLabels2);
		xLabelArrays.add(xLabels1);
		yLabelArrays.add(yLabels1);
		// x has run one step past the last sample, so the X maximum is the last step reached (0.10
		// in the example above).
		GraphicalView chart = LineChartBuilder2.getInstance(this).setXMax(x-0.05)
				.buildChart(xLabelArrays, yLabelArrays, legendTexts,
						legendColors);
		if (chart != null) {
			chartContainer.addView(chart, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	/**
	 * The locator starts in every case, but GPS updates, the GPS status listener and the pace
	 * timer start only when GPS is enabled. Sport type 1 asks for updates every 3000 ms and others
	 * every 2000 ms, each after moving at least 3 m.
	 */
	final void startTracking() {
		initMapLocator();
		if (gpsEnabled) {
			tracking = true;
			gpsListener = new RunLocationListener(this);
			int interval = 2000;

			if (sport.getSportType() == 1) {
				interval = 3000;
			}

			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, interval, 3, gpsListener);
			locationManager.addGpsStatusListener(gpsStatusListener);
			startElapsedTimer();
		}
	}

	/**
	 * Rounds the live values in place, so later saves and displays share the rounded figures. On
	 * the data page (index 1) it writes every text view; on other pages it sends a label-to-value
	 * map to the slider.
	 */
	final void refreshData() {
		pointSpeed = new BigDecimal(pointSpeed).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		fastSpeed = new BigDecimal(fastSpeed).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		altitude = new BigDecimal(altitude).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();

		if (viewFlipper.getDisplayedChild() == 1) {
			distanceView.setText((new StringBuilder().append(getDistanceKm()))
					.append("千米").toString());
			timeView.setText(DateTimeUtil.formatDuration(totalTime));
			averageSpeedView.setText((new StringBuilder().append(
					calcSpeedKmh(distance, totalTime)).append("千米/小时"))
					.toString());
			paceView.setText((new StringBuilder().append(
					CalorieCalculator.formatPace(distance, totalTime))
					.append(" 配速")).toString());
			speedView.setText((new StringBuilder().append(pointSpeed)
					.append("千米/小时")).toString());
			fastSpeedView.setText((new StringBuilder().append(fastSpeed)
					.append("千米/小时")).toString());

			// Move time and altitude or gradient values are written only with GPS, and only once
			// they hold real readings, so those views keep their previous text otherwise.
			if (gpsEnabled) {
				if (moveTime != 0) {
					moveTimeView.setText(DateTimeUtil
							.formatDuration((int) moveTime));
					averageMoveTimeView.setText((new StringBuilder()
							.append(new BigDecimal(distance / moveTime * 3600 / 1000).setScale(2,
											BigDecimal.ROUND_HALF_UP)
									.floatValue()).append("千米/小时")).toString());
				}
				if (currentAltitude > -10000 && currentAltitude < 10000
						&& currentAltitude != Double.MIN_VALUE) {
					altitudeView.setText((new StringBuilder().append(currentAltitude)).append("米").toString());
				}
				if (altitude != 0.0) {
					addedAltitudeView
					.setText((new StringBuilder().append(altitude))
					.append("米 爬高").toString());
				}
				if (lowestAltitude > -10000 && lowestAltitude < 10000
						&& currentAltitude != Double.MIN_VALUE) {
					lowAltitudeView.setText((new StringBuilder().append(lowestAltitude))
					.append("米 最小值").toString());
				}
				if (highestAltitude > -10000 && highestAltitude < 10000
						&& currentAltitude != Double.MIN_VALUE) {
					highAltitudeView
							.setText((new StringBuilder().append(highestAltitude))
					.append("米 最大值").toString());
				}
				if (currentGradient > -10000 && currentGradient < 10000) {
					gradientView.setText((new StringBuilder().append(currentGradient))
					.append("%").toString());
				}
				if (lowestGradient > -10000 && lowestGradient < 10000) {
					lowGradientView.setText((new StringBuilder().append(lowestGradient))
							.append("% 最小值").toString());
				}
				if (highestGradient > -10000 && highestGradient < 10000) {
					highGradientView.setText((new StringBuilder().append(
							highestGradient)).append("% 最大值").toString());
				}
			}
			caloriesView.setText((new StringBuilder().append(calories))
					.append("千卡").toString());
			// The split list is rebuilt only when there are more splits than visible rows.
			if (routeSegments.size() > dataListView.getChildCount()) {
				dataAdapter.notifyDataSetChanged();
				setListViewHeight(dataListView);
			}
		} else {
			Map<String, String> values = new HashMap<String, String>();
			values.put("总距离", new StringBuilder().append(getDistanceKm())
					.toString());
			values.put("总时间", DateTimeUtil.formatShortDuration(totalTime));
			values.put(
					"移动时间",
					(moveTime != 0) ? DateTimeUtil.formatShortDuration((int) moveTime) : "-");
			values.put("配速",
					new StringBuilder()
							.append(CalorieCalculator.formatPace(distance,
									totalTime)).toString());
			values.put("平均速度", new StringBuilder().append(
					calcSpeedKmh(distance, totalTime)).toString());
			values.put("平均移动速度",
					new StringBuilder().append(
							calcSpeedKmh(distance, (int) moveTime)).toString());
			values.put("瞬时速度", new StringBuilder().append(pointSpeed)
					.toString());
			values.put("热量消耗", new StringBuilder().append(calories)
					.toString());
			values.put(
					"海拔",
					(currentAltitude > -10000 && currentAltitude < 10000 && currentAltitude != Double.MIN_VALUE) ? new StringBuilder()
							.append(currentAltitude).toString() : "-");
			values.put(
					"坡度",
					(currentGradient > -10000 && currentGradient < 10000) ? new StringBuilder()
							.append(currentGradient).toString() : "-");
			dataSlider.updateValues(values);
		}
	}

	/**
	 * Uses the same precedence as getChallengeTarget so the progress units match the maximum; with
	 * no challenge it adds this session's calories to the shared daily total.
	 */
	final void updateProgressBar() {
		if (sport.getChallengeTimeValue() != 0) {
			progressBar.setProgress(totalTime);
		} else if (sport.getChallengeDistanceValue() != 0) {
			progressBar.setProgress((int) distance);
		} else if (sport.getChallengeCaloriesValue() != 0) {
			progressBar.setProgress((int) calories);
		} else {
			progressBar.setProgress(GeneBookSportActivity.takenCalories
					+ (int) calories);
		}
	}

	/**
	 * Adds start and end markers anchored near their bottom-left, then a label at each split's
	 * position showing whole kilometres, and refreshes the map once at the end.
	 */
	private void drawStartEndMarkers() {
		if (routeGpsPoints.size() > 0) {
			GPS gps = routeGpsPoints.get(0);
			GPS gpsEnd = routeGpsPoints.get(routeGpsPoints.size() - 1);
			double[] latlng = new double[] { gps.getLatitude(),
					gps.getLongitude() };
			mapController.addBitmapMarkerWithAnchor(BitmapFactory
					.decodeResource(getResources(), R.drawable.share_sport_start),
					latlng, 0.25f, 1.0f);
			double[] latlngEnd = new double[] { gpsEnd.getLatitude(),
					gpsEnd.getLongitude() };
			mapController.addBitmapMarkerWithAnchor(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.share_sport_end), latlngEnd, 0.25f, 1.0f);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < routeSegments.size(); i++) {
			SportRecord segment = routeSegments.get(i);
			double[] position = { segment.getLatitude(), segment.getLongitude() };
			LinearLayout parent = new LinearLayout(this);
			parent.setOrientation(LinearLayout.VERTICAL);
			parent.setGravity(Gravity.CENTER);
			TextView textView = new TextView(this);
			textView.setTextColor(Color.rgb(MapController2.COLOR_GREEN[0], MapController2.COLOR_GREEN[1], MapController2.COLOR_GREEN[2]));
			textView.setText(new StringBuilder()
					.append(segment.getSportEnvironment() / 1000).toString());
			textView.setLayoutParams(params);
			textView.setBackgroundResource(R.drawable.sport_goal_background);
			textView.setGravity(Gravity.CENTER);
			parent.addView(textView);
			mapController.addBitmapMarkerWithAnchor(
					ViewBitmapUtil.toBitmap(parent), position, 0.5f, 0.5f);
		}

		mapController.refresh();
	}

	/**
	 * Each pin marker's title is its index in routePins.
	 */
	private void drawPinMarkers() {
		for (int i = 0; i < routePins.size(); i++) {
			Pin pin = routePins.get(i);
			mapController.addMarker(R.drawable.sport_pin,
					new StringBuilder().append(i).toString(), new double[] {
							pin.getLatitude(), pin.getLongitude() });
		}
	}

	/**
	 * Paused shows the paused text; otherwise the title shows the GPS-searching text until
	 * pinAllowed, then the sport name with "中". The notification receives foreTitle, which stays
	 * empty once GPS is found. The paused branch does not null-check notificationManager.
	 */
	final void updateNotification() {
		if (paused) {
			titleView.setText("已暂停");
			TextViewUtil.setFadeAnimation(this, titleView);
			notification.contentView.setTextViewText(R.id.name, "已暂停");
			notificationManager.notify(NOTIFICATION_ID, notification);
		} else {
			String foreTitle = "";
			if (!pinAllowed && gpsEnabled) {
				foreTitle = getString(R.string.gpsSearching);
				titleView.setText(foreTitle);
				TextViewUtil.setFadeAnimation(this, titleView);
			} else {
				titleView.setText(new StringBuilder()
						.append(sport.getSportTypeStr()).append("中")
						.toString());
				TextViewUtil.clearAnimation(titleView);
			}

			if (notificationManager != null) {
				notification.contentView.setTextViewText(R.id.name, foreTitle);
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		}
	}

	/**
	 * Runs once per session, using the same initialized flag as complete(View). It needs the map
	 * loaded, switches to the map page, hides pins, compass and location, and makes the map square
	 * (its height equals the screen width). It fits the route and posts the snapshot task after a
	 * delay.
	 */
	final void share() {
		if (!initialized) {
			if (!mapLoaded) {
				Toast.makeText(this, "地图未加载完成，请稍后或退出重进",
						Toast.LENGTH_SHORT).show();
			} else {
				initialized = true;
				viewFlipper.setDisplayedChild(0);
				mapTabView.setTextColor(Color.parseColor("#87bb7d"));
				dataTabView.setTextColor(Color.WHITE);
				tableTabView.setTextColor(Color.WHITE);
				titleView.setText("正在分享");
				mapController.setPinsVisible(false);
				mapController.setCompassEnabled(false);
				mapController.setLocationEnabled(false);
				drawStartEndMarkers();
				// The Google map needs longer to render before the snapshot
				int delay = 1000;
				if (baiduMapView != null) {
					baiduMapView.setLayoutParams(new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
				} else {
					googleMapView.setLayoutParams(new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
					delay = 3000;
				}
				fitMapToRoute();
				mapController.refresh();
				new Handler().postDelayed(new MapShareRunnable(this), delay);
			}
		}
	}

	/**
	 * finished stops onResume from restarting tracking. Sensors are left running when GPS is on
	 * with keepScreenOn, or when tracking was already off (&& binds before ||).
	 */
	final void stopTimers() {
		finished = true;
		timer.cancel();
		if (gpsEnabled && keepScreenOn || !tracking) {
		} else {
			pauseSensors();
		}
		tracking = false;
	}

	private void showEmptyRouteDialog() {
		showDialog(DIALOG_EMPTY_ROUTE);
	}

	/**
	 * Centres the map on the route first. Without GPS the route-plan and description controls are
	 * hidden, so only a name can be entered. The name field starts with the current address.
	 */
	private void showCompleteDialog() {
		fitMapToRoute();
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.genebook_sport_complete, null);
		final EditText routeName = (EditText) layout.findViewById(R.id.address);
		final EditText description = (EditText) layout
				.findViewById(R.id.description);
		CheckBox isRoutePlan = (CheckBox) layout.findViewById(R.id.isRoutePlan);
		CheckBox shareCheck = (CheckBox) layout.findViewById(R.id.isBroadcast);
		TextView shareText = (TextView) layout.findViewById(R.id.isBroadcastTxt);
		View contactGroup = layout.findViewById(R.id.descriptionGroup);
		View checkGroup = layout.findViewById(R.id.checkGroup);
		if (!gpsEnabled) {
			contactGroup.setVisibility(View.GONE);
			checkGroup.setVisibility(View.GONE);
		}
		isRoutePlan.setOnCheckedChangeListener(new RoutePlanCheckListener(this,shareCheck,shareText,contactGroup));
		Button complete = (Button) layout.findViewById(R.id.sportComplete);
		Button cancel = (Button) layout.findViewById(R.id.sportCancle);
		complete.setOnClickListener(new RouteInputConfirmListener(this,routeName,
				description, isRoutePlan, shareCheck, dialog));
		cancel.setOnClickListener(new ShowDialogClickListener(this,dialog));
		dialog.setOnCancelListener(new DialogCancelListener(this));
		routeName.setText(address);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	final void saveAndExit() {
		// Saving runs on a background thread so the UI thread stays free.
		new SaveSportThread(this).start();
	}

	/**
	 * Environment 1 runs without GPS. When location is off, the first call shows the GPS-off
	 * dialog and a later call starts without GPS. Otherwise tracking starts with GPS. Each start
	 * runs startTracking before resumeSensors.
	 */
	private void checkSensorsAndStart() {
		boolean gpsOn = appContext.isOutdoorEnabled();
		if (sport.getSportEnvironment() == 1) {
			gpsEnabled = false;
			startTracking();
			resumeSensors();
		} else if (!gpsOn) {
			gpsEnabled = false;
			if (dialogShown) {
				startTracking();
				resumeSensors();
			} else {
				showDialog(DIALOG_GPS_OFF);
				dialogShown = true;
			}
		} else {
			gpsEnabled = true;
			startTracking();
			resumeSensors();
		}
	}

	/**
	 * Centres on the midpoint of the route's bounding box and passes that box, padded by 0.0001
	 * degrees on each side, to drawRoute; an empty route leaves the map unchanged.
	 */
	private void fitMapToRoute() {
		if (routeGpsPoints.size() == 0) {
			return;
		}

		double minLat = routeGpsPoints.get(0).getLatitude();
		double maxLat = routeGpsPoints.get(0).getLatitude();
		double minLng = routeGpsPoints.get(0).getLongitude();
		double maxLng = routeGpsPoints.get(0).getLongitude();

		for (int i = 1; i < routeGpsPoints.size(); i++) {
			GPS gp = routeGpsPoints.get(i);
			double lat = gp.getLatitude();
			double lng = gp.getLongitude();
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
		mapController.moveCamera(new double[] { (minLat + maxLat) / 2,
				(minLng + maxLng) / 2 });
		mapController.drawRoute(
				new double[] { minLat - 0.0001, minLng - 0.0001 },
				new double[] { maxLat + 0.0001, maxLng + 0.0001 });
	}

	/**
	 * Kilometres to three decimals half-up, for example 2468 m gives 2.468; zero returns 0 without
	 * rounding.
	 */
	final float getDistanceKm() {
		if (distance == 0) {
			return distance;
		}
		return new BigDecimal(distance / 1000).setScale(3,
				BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Pins need GPS, a fix and pinAllowed; the pin screen gets the sport id, the fix's coordinates
	 * and its timestamp, and its result comes back as REQUEST_PIN.
	 */
	public void addPin(View view) {
		if (gpsEnabled) {
			long time = System.currentTimeMillis();
			if (lastLocation != null && pinAllowed) {
				double lat = lastLocation.getLatitude();
				double lon = lastLocation.getLongitude();
				long locTime = lastLocation.getTime();

				Intent intent = new Intent(this, GeneBookSportPinActivity.class);
				intent.putExtra("id", sport.getId());
				intent.putExtra("latitude", lat);
				intent.putExtra("longitude", lon);
				intent.putExtra("time", locTime);
				startActivityForResult(intent, REQUEST_PIN);
			} else {
				Toast.makeText(this, "未获取准确坐标，请稍等", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, "室内运动不支持添加大头针", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * SINGLE_TOP avoids stacking another settings screen; the result code is
	 * REQUEST_LOCATION_SETTINGS.
	 */
	public void openLocationSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
	}

	/**
	 * On the Google map with more than 5000 m recorded, a confirmation dialog comes first;
	 * otherwise the map switches at once.
	 */
	public void changeMap(View view) {
		if (mapController instanceof RouteMapDrawer && distance > 5000) {
			showDialog(DIALOG_SWITCH_MAP);
		} else {
			changeMap();
		}
	}

	/**
	 * Selecting the already shown page does nothing. The table page rebuilds its chart each time
	 * it is entered.
	 */
	public void changeTab(View view) {
		switch (view.getId()) {
		case R.id.mapTab:
			if (viewFlipper.getDisplayedChild() == 0) {
			} else {
				mapTabView.setTextColor(Color.parseColor("#87bb7d"));
				dataTabView.setTextColor(Color.WHITE);
				tableTabView.setTextColor(Color.WHITE);
				viewFlipper.setDisplayedChild(0);
			}
			break;
		case R.id.dataTab:
			if (viewFlipper.getDisplayedChild() == 1) {
			} else {
				mapTabView.setTextColor(Color.WHITE);
				dataTabView.setTextColor(Color.parseColor("#87bb7d"));
				tableTabView.setTextColor(Color.WHITE);
				viewFlipper.setDisplayedChild(1);
			}
			break;
		case R.id.tableTab:
			if (viewFlipper.getDisplayedChild() == 2) {
			} else {
				mapTabView.setTextColor(Color.WHITE);
				dataTabView.setTextColor(Color.WHITE);
				tableTabView.setTextColor(Color.parseColor("#87bb7d"));
				viewFlipper.setDisplayedChild(2);
				showChart();
			}
			break;
		}
	}

	/**
	 * Only the first call proceeds; later calls re-show the last created dialog, if any. No
	 * distance leads to the empty-route dialog instead of the save form.
	 */
	public void complete(View view) {
		if (!initialized) {
			initialized = true;
		} else {
			if (dialog != null) {
				dialog.show();
			}
			return;
		}
		if (distance == 0) {
			showEmptyRouteDialog();
		} else {
			showCompleteDialog();
		}
	}

	public void doNothing(View view) {
	}

	public void lock(View view) {
		// onKeyDown checks this flag, and the lock layout covers the screen.
		locked = true;
		lockScreenLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A returned pin joins the route list only with GPS and recorded points, but it is drawn on
	 * the map in every case. A pin refresh reloads the stored pins and redraws them when the count
	 * changed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PIN) {
			Pin pin = (Pin) data.getSerializableExtra("pin");
			if (gpsEnabled) {
				if (routeGpsPoints.size() > 0) {
					routePins.add(pin);
				}
			}
			addPinAt(pin.getLatitude(), pin.getLongitude());
		}

		if (requestCode == REQUEST_REFRESH_PINS) {
			List<Pin> refreshedPins = Pin.findById(this, sport.getId());
			if (routePins.size() != refreshedPins.size()) {
				routePins = refreshedPins;
				mapController.onResume();
				drawPinMarkers();
				mapController.refresh();
			} else {
				routePins = refreshedPins;
			}
		}
	}

	/**
	 * Setup order matters. Preferences open first, the state preferences are cleared on each
	 * start, and the weight defaults to 50. Views and the map are built before loadHistory,
	 * because restoreStats uses them. If the map cannot restore state, the screen finishes and the
	 * timer and notification are never created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		sport = (VipSport) getIntent().getSerializableExtra("sport");
		activityId = getIntent().getStringExtra("activityId");
		address = getIntent().getStringExtra("address");
		sportPrefs = getSharedPreferences(
				BaseService.getUsername(this) + "sport", MODE_PRIVATE);
		statePrefs = getSharedPreferences(BaseService.getUsername(this)
				+ "state", MODE_PRIVATE);
		statePrefs.edit().clear().commit();
		userPrefs = getSharedPreferences(BaseService.getUsername(this),
				MODE_PRIVATE);
		userWeight = Float.valueOf(userPrefs.getString("user_weight", "50")
				.trim());
		setContentView(R.layout.genebook_sport_run);
		titleView = (TextView) findViewById(R.id.title);
		progressBar = (ProgressBar) findViewById(R.id.sportBar);
		mapTabView = (TextView) findViewById(R.id.mapTab);
		dataTabView = (TextView) findViewById(R.id.dataTab);
		tableTabView = (TextView) findViewById(R.id.tableTab);
		pauseButton = (Button) findViewById(R.id.pauseButton);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewPage);
		final ImageView arrow = (ImageView) findViewById(R.id.getup_arrow);
		lockScreenLayout = (RelativeLayout) findViewById(R.id.lockScreen);

		SliderRelativeLayout slider = (SliderRelativeLayout) findViewById(R.id.slider_layout);
		slider.setHandler(uiHandler);
		getupArrowAnimation = (AnimationDrawable) arrow.getBackground();
		uiHandler.postDelayed(startupTask, 300);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, intentFilter);
		initVoice();
		initMapView();
		if (!mapController.restoreState(savedInstanceState)) {
			finish();
		} else {
			// An explicit id resumes that workout; otherwise the first stored workout with flag 3
			// is resumed; otherwise a new id is built from the app prefix, the current
			// milliseconds and a random 0 to 999.
			List<VipSport> unfinishedSports = VipSport.findByFlag(this, 3);
			if (sport.getId() != null) {
				sportSaved = true;
				loadHistory();
			} else if (unfinishedSports.size() > 0) {
				sport = unfinishedSports.get(0);
				sportSaved = true;
				loadHistory();
			} else {
				String sportId = new StringBuilder()
						.append(appContext.getIdPrefix())
						.append(System.currentTimeMillis())
						.append((int) (Math.random() * 1000)).toString();
				sport.setId(sportId);
			}
			// Flag 3 marks the workout as in progress until complete saves it with 0.
			sport.setFlag(3);
			progressBar.setMax(getChallengeTarget());
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			initLocationAndMap();
			createNotification();
			timer = new Timer();
			startSpeedTimer();
			sensorMonitor = new ShareHelper(this);
		}
	}

	/**
	 * Each branch stores its dialog in the shared dialog field, which complete(View) later
	 * re-shows; unknown ids go to the superclass and cannot be dismissed by an outside touch.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_SCREEN_OFF) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("屏幕关闭时")
					.setMessage(R.string.screenSheckTxt)
					.setPositiveButton("去设置",
							new SportSettingsDialogListener(this))
					.setNegativeButton("关闭",
							new SportDialogNoOpListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (id == DIALOG_GPS_OFF) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("GPS已停用")
					.setMessage("即使不使用GPS，Genebook HMS也可以正常工作，但将无法记录您的运动轨迹。")
					.setPositiveButton("关闭",
							new SportResumeDialogListener(this))
					.setNegativeButton("去设置",
							new SportPauseDialogListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (id == 3) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("GPS已停用")
					.setMessage("即使不使用GPS，Genebook HMS也可以正常工作，但将无法记录您的运动轨迹。")
					.setPositiveButton("关闭",
							new SportContinueDialogListener(this))
					.setNegativeButton("去设置",
							new SportPauseDialogListener2(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (id == DIALOG_SWITCH_MAP) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("切换地图")
					.setMessage("切换地图类型将致使重绘运动轨迹,可能需要数秒时间,仍然切换?")
					.setPositiveButton("不切换",
							new SportCancelDialogListener(this))
					.setNegativeButton("切换",
							new SportChangeMapDialogListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (id == DIALOG_DELETE_RECORD) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("删除记录")
					.setMessage("是否删除这条记录？")
					.setPositiveButton("取消",
							new SportExitDialogNoOpListener(this))
					.setNegativeButton("确定",
							new SportDeleteAndFinishDialogListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (id == DIALOG_EMPTY_ROUTE) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("空路线")
					.setMessage("目前仍未记录任何运动信息，路线将不会被保存？")
					.setPositiveButton("删除并退出",
							new SportDeleteAndExitDialogListener(this))
					.setNegativeButton("继续记录",
							new SportDismissDialogListener(this))
					.setOnCancelListener(new SportDialogCancelListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		} else {
			dialog = super.onCreateDialog(id);
			if (dialog != null) {
				dialog.setCanceledOnTouchOutside(false);
			}
		}
		return dialog;
	}

	/**
	 * Releases everything started earlier: locator, location updates, timer, step service,
	 * announcer, screen receiver and notification. It then tells the map controller to zoom in and
	 * cancels the helper. Null checks cover the early finish in onCreate.
	 */
	@Override
	protected void onDestroy() {
		stopMapLocator();
		if (locationManager != null && gpsListener != null
				&& gpsStatusListener != null) {
			locationManager.removeUpdates(gpsListener);
			locationManager.removeGpsStatusListener(gpsStatusListener);
		}

		if (timer != null) {
			timer.cancel();
		}

		if (stepServiceBound) {
			pauseSensors();
		}

		voiceBroadcaster.shutdown();

		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}

		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}

		mapController.zoomIn();

		if (sensorMonitor != null) {
			sensorMonitor.cancelShare();
		}
		collapseSlider();
		System.gc();
		super.onDestroy();
	}

	/**
	 * While locked, key handling goes through handleLockedKey.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (locked) {
			return handleLockedKey(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Back while unlocked runs complete(null); back always returns false here, while other keys go
	 * to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (locked)
				break;
			complete(null);
			break;
		default:
			consumed = super.onKeyUp(keyCode, event);
			break;
		}
		return consumed;
	}

	/**
	 * Disables the map's location layer and stops the unlock arrow animation while in the
	 * background; onResume re-enables the location layer.
	 */
	@Override
	protected void onPause() {
		mapController.disableMyLocation();
		getupArrowAnimation.stop();
		super.onPause();
	}

	/**
	 * Starts sensors on the first resume and after returning from settings, but not once finished,
	 * already tracking or paused.
	 */
	@Override
	protected void onResume() {
		mapController.enableMyLocation();
		if (!finished) {
			if (!tracking && !paused) {
				checkSensorsAndStart();
			}
			updateNotification();
		}
		super.onResume();
	}

	/**
	 * Toggles pause and the button text. With GPS and keepScreenOn the step service keeps running
	 * across the pause.
	 */
	public void pause(View view) {
		if (!paused) {
			paused = true;
			tracking = false;
			pauseButton.setText(R.string.resume);

			if (gpsEnabled && keepScreenOn) {
			} else {
				pauseSensors();
			}
		} else {
			paused = false;
			tracking = true;
			pauseButton.setText(R.string.pause);
			if (gpsEnabled && keepScreenOn) {
			} else {
				resumeSensors();
			}
		}
		updateNotification();
		chartContainer.invalidate();
	}

	/**
	 * Builds the popup once and reuses it. With GPS, the second icon becomes climb with tag 3;
	 * without GPS only the fourth icon remains. Tags 2 and 1 go to the third and fourth icons
	 * before the current type's slot is overwritten.
	 */
	public void selectType(View view) {
		if (sportTypePopup == null) {
			View container = LayoutInflater.from(this).inflate(
					R.layout.genebook_diet_sportpopup, null);
			sportTypePopup = new PopupWindow(container,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			ImageView sport1 = (ImageView) container.findViewById(R.id.sport1);
			ImageView sport1Split = (ImageView) container
					.findViewById(R.id.sport1Split);
			ImageView sport2 = (ImageView) container.findViewById(R.id.sport2);
			ImageView sport2Split = (ImageView) container
					.findViewById(R.id.sport2Split);
			ImageView sport3 = (ImageView) container.findViewById(R.id.sport3);
			ImageView sport3Split = (ImageView) container
					.findViewById(R.id.sport3Split);
			ImageView sport4 = (ImageView) container.findViewById(R.id.sport4);

			if (gpsEnabled) {
				sport1.setVisibility(View.GONE);
				sport1Split.setVisibility(View.GONE);
				sport2.setTag(Integer.valueOf(3));
				sport2.setOnClickListener(sportTypeListener);
				sport2.setImageResource(R.drawable.diet_climb_nomal);
			} else {
				sport1.setVisibility(View.GONE);
				sport1Split.setVisibility(View.GONE);
				sport2.setVisibility(View.GONE);
				sport2Split.setVisibility(View.GONE);
				sport3.setVisibility(View.GONE);
				sport3Split.setVisibility(View.GONE);
			}

			sport3.setTag(Integer.valueOf(2));
			sport3.setOnClickListener(sportTypeListener);
			sport4.setTag(Integer.valueOf(1));
			sport4.setOnClickListener(sportTypeListener);

			// The current sport type shows the walk icon with tag 0
			if (sport.getSportType() == 5) {
				sport1.setImageResource(R.drawable.diet_walk_nomal);
				sport1.setTag(Integer.valueOf(0));
				sportTypeIndex = 4;
			} else if (sport.getSportType() == 4) {
				sport2.setImageResource(R.drawable.diet_walk_nomal);
				sport2.setTag(Integer.valueOf(0));
				sportTypeIndex = 3;
			} else if (sport.getSportType() == 3) {
				sport3.setImageResource(R.drawable.diet_walk_nomal);
				sport3.setTag(Integer.valueOf(0));
				sportTypeIndex = 2;
			} else if (sport.getSportType() == 2) {
				sport4.setImageResource(R.drawable.diet_walk_nomal);
				sport4.setTag(Integer.valueOf(0));
				sportTypeIndex = 1;
			}

			container.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			sportTypePopup.setWidth(container.getMeasuredWidth());
			sportTypePopup.setHeight(container.getMeasuredHeight());
			sportTypePopup.setBackgroundDrawable(new BitmapDrawable());
			sportTypePopup.setOutsideTouchable(true);
			// The offsets centre the popup on the anchor and lift it above the anchor by both
			// heights, plus 10 px at show time.
			popupXOffset = container.getMeasuredWidth() / 2
					- view.getMeasuredWidth() / 2;
			popupYOffset = container.getMeasuredHeight()
					+ view.getMeasuredHeight();
		}
		if (sportTypePopup.isShowing()) {
			sportTypePopup.dismiss();
		} else {
			sportTypePopup.showAsDropDown(view, -popupXOffset, -popupYOffset
					- 10);
		}
	}

	/**
	 * The popup is 180 dp wide and shifted 160 dp left; its background is chosen after showing,
	 * depending on whether it sits above the anchor.
	 */
	public void showInfo(View view) {
		TextView textView = new TextView(this);
		textView.setText("生成的路线将可以被其他用户搜索到并使用，HMS会根据这条运动记录，引导其他用户踏过您的足迹");
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(15);
		final PopupWindow popupWindow = new PopupWindow(textView,
				dpToPx(180), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		textView.setOnClickListener(new PopupDismissClickListener3(this,popupWindow));
		popupWindow.showAsDropDown(view, -dpToPx(160), 0);
		if (popupWindow.isAboveAnchor()) {
			textView.setBackgroundResource(R.drawable.weight_info_icon_);
		} else {
			textView.setBackgroundResource(R.drawable.weight_info_icon);
		}
	}

	/**
	 * Opens a full-screen popup with a half-transparent mask that dismisses on tap and a 192 dp
	 * menu on the right. The first item offers to turn speech on or off from speechStopped. The
	 * route refresh item appears only with GPS and a non-empty route plan point list.
	 */
	public void skipMore(View view) {
		ListView listView = new ListView(this);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setBackgroundColor(Color.parseColor("#2b2f35"));
		listView.setDivider(getResources().getDrawable(R.color.popLineColor));
		listView.setDividerHeight(dpToPx(1));
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				dpToPx(192),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		listParams.setMargins(0, dpToPx(54), 0, 0);
		listParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout container = new RelativeLayout(this);
		LinearLayout maskLayout = new LinearLayout(this);
		maskLayout.setBackgroundColor(Color.parseColor("#7F000000"));
		container.addView(maskLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(listView, listParams);
		final PopupWindow popupWindow = new PopupWindow(container,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		maskLayout.setOnClickListener(new PopupDismissListener(this,popupWindow));
		if (speechStopped && gpsEnabled && sport.getRoutePlanPointList().size() != 0) {
			listView.setAdapter(new ArrayAdapter<String>(
					this,
					R.layout.genebook_baseinfo_datashow_date,
					new String[] { "开启 语音播报", "大头针管理", "重播语音", "分享", "刷新路线", "帮助" }));
		} else if (speechStopped) {
			listView.setAdapter(new ArrayAdapter<String>(
					this,
					R.layout.genebook_baseinfo_datashow_date,
					new String[] { "开启 语音播报", "大头针管理", "重播语音", "分享", "帮助" }));
		} else if (gpsEnabled && sport.getRoutePlanPointList().size() != 0) {
			listView.setAdapter(new ArrayAdapter<String>(
					this,
					R.layout.genebook_baseinfo_datashow_date,
					new String[] { "关闭 语音播报", "大头针管理", "重播语音", "分享", "刷新路线", "帮助" }));
		} else {
			listView.setAdapter(new ArrayAdapter<String>(
					this,
					R.layout.genebook_baseinfo_datashow_date,
					new String[] { "关闭 语音播报", "大头针管理", "重播语音", "分享", "帮助" }));
		}
		listView.setOnItemClickListener(new SportMenuItemClickListener(this,popupWindow,listView));
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(view, 0, -dpToPx(48));

	}

	/**
	 * Registered for screen-on broadcasts in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver screenReceiver = new ScreenOnReceiver(this);

}
