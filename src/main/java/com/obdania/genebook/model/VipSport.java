/*
 * Represents one finished sport session and moves it between three forms: a JSON object, a local
 * database row through SportDao, and a map used for JSON export. coverJSONObjectToObject and
 * getMapObject are the two conversion ends. The fastest speed is stored after a multiplication by
 * 3.6 and divided by 3.6 again on export. Each static database helper gets a SportDao from the
 * shared DaoManager, makes one call and closes the DAO in finally. The synchronized helpers lock
 * on the class, so they exclude each other but not the unsynchronized ones. Display values such as
 * speeds, pace, kilometres and the altitude and gradient strings are recomputed from the raw
 * fields on each call.
 */
package com.obdania.genebook.model;

import android.content.Context;

import com.obdania.genebook.R;
import com.obdania.genebook.dao.DaoManager;
import com.obdania.genebook.dao.SportDao;
import com.obdania.genebook.pojo.MetricValue;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.JsonUtils;

import hirondelle.date4j.DateTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class VipSport implements Serializable {
	private static final long serialVersionUID = 5940750369616890316L;
	/**
	 * address starts as a fixed default text until setAddress replaces it, which import does with
	 * sportName. Import sets saveTime and startTime as yyyy-MM-dd HH:mm:ss strings.
	 */
	private String id, saveTime, startTime, activityId, customerId, address = "空记录名", fileStr, month;
	/**
	 * isGps defaults to 2 and flag to 0. findNewSport selects flag 2, and import always resets the
	 * flag to 0.
	 */
	private int sportSteps, sportTotalTime, sportMoveTime, isGps = 2, flag = 0, sportType, sportEnvironment, sportCount,
			sportDistance, challengeDistanceValue, challengeCaloriesValue, challengeTimeValue;
	/**
	 * sportFastSpeed holds the value after setSportFastSpeedMile's 3.6 multiplication. The getters
	 * for average and moving speed compute fresh values rather than returning the stored fields.
	 */
	private float sportFastSpeed, averageSpeed, moveSpeed, calories;
	/**
	 * When both values of a low/high pair are zero, the matching *Str getters show "-".
	 */
	private double altitude, lowAltitude, highAltitude, gradient, lowGradient, highGradient;
	/**
	 * Shared by every instance; each database helper gets its SportDao from it.
	 */
	private static DaoManager dbManager = DaoManager.getInstance();
	/**
	 * Starts as an empty list, so the getter returns a list until a setter call replaces it.
	 */
	private List<double[]> routePlanPointList = new ArrayList<double[]>();

	/**
	 * Inserts all sessions in one DAO call under the class lock; exceptions are printed and
	 * swallowed.
	 */
	public static synchronized VipSport addList(Context context, List<VipSport> Sports) {
		VipSport sports = null;
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			sportDao.insertSports(Sports);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sportDao.close();
		}
		return sports;
	}

	/**
	 * Parses the text as a JSON array and converts each element in order. A malformed string fails
	 * in JSONArray.fromString, and that exception reaches the caller.
	 */
	public static List<VipSport> coverJSONArrayToList(String sp) {
		JSONArray jsonArr = JSONArray.fromString(sp);
		List<VipSport> sports = new ArrayList<VipSport>();
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject json = jsonArr.getJSONObject(i);
			sports.add(VipSport.coverJSONObjectToObject(json));
		}
		return sports;
	}

	public static VipSport coverJSONObjectToObject(JSONObject json) {
		// beginTime goes through getStringValue, which also turns a literal "null" into empty
		// text; the other strings use JsonUtils.getStringOrEmpty.
		String createTime = JsonUtils.getStringOrEmpty(json, "createTime"),
				beginTime = getStringValue("beginTime", json),
				moblieId = JsonUtils.getStringOrEmpty(json, "moblieId"),
				sportName = JsonUtils.getStringOrEmpty(json, "sportName"),
				activityId = JsonUtils.getStringOrEmpty(json, "activityId"),
				customerId = JsonUtils.getStringOrEmpty(json, "customerId"),
				dateStr = JsonUtils.getStringOrEmpty(json, "dateStr");
		int distance = JsonUtils.getIntSafe(json, "distance"),
				steps = JsonUtils.getIntSafe(json, "steps"),
				seconds = JsonUtils.getIntSafe(json, "seconds"),
				moveSecond = JsonUtils.getIntSafe(json, "moveSecond"),
				sportType = JsonUtils.getIntSafe(json, "sportType"),
				sportCount = JsonUtils.getIntSafe(json, "sportCount");
		float maxSpeed = JsonUtils.getFloatSafe(json, "maxSpeed"), calorie = JsonUtils.getFloatSafe(json, "calorie");
		double altitude = JsonUtils.getDoubleSafe(json, "altitude"),
				minElevation = JsonUtils.getDoubleSafe(json, "minElevation"),
				maxElevation = JsonUtils.getDoubleSafe(json, "maxElevation"),
				minGradient = JsonUtils.getDoubleSafe(json, "minGradient"),
				maxGradient = JsonUtils.getDoubleSafe(json, "maxGradient");
		VipSport sports = new VipSport();
		// createTime is epoch milliseconds as text, and a non-empty, non-numeric value makes
		// Long.parseLong throw. Records at or after the cutoff, and records without createTime,
		// have maxSpeed multiplied by 3.6 (5 becomes 18.00); older records keep it unchanged.
		if (!createTime.equals("")) {
			sports.setSaveTime(DateUtil.formatDate(new Date(Long.parseLong(createTime)), "yyyy-MM-dd HH:mm:ss"));
			// records created before this time carry the max speed unconverted
			if (Long.parseLong(createTime) < DateTimeUtil.parseDateTime("2014-05-30 16:00").getTime()) {
				sports.setSportFastSpeed(maxSpeed);
			} else {
				sports.setSportFastSpeedMile(maxSpeed);
			}
		} else {
			sports.setSportFastSpeedMile(maxSpeed);
		}
		// An empty beginTime leaves startTime null.
		if (!beginTime.equals("")) {
			sports.setStartTime(DateUtil.formatDate(new Date(Long.parseLong(beginTime)), "yyyy-MM-dd HH:mm:ss"));
		}
		sports.setId(moblieId);
		sports.setAddress(sportName);
		sports.setSportDistance(distance);
		sports.setSportSteps(steps);
		sports.setSportTotalTime(seconds);
		sports.setSportMoveTime(moveSecond);
		sports.setCalories(calorie);
		sports.setAltitude(altitude);
		sports.setLowAltitude(minElevation);
		sports.setHighAltitude(maxElevation);
		sports.setLowGradient(minGradient);
		sports.setHighGradient(maxGradient);
		sports.setActivityId(activityId);
		sports.setCustomerId(customerId);
		sports.setSportType(sportType);
		sports.setSportCount(sportCount);
		sports.setMonth(dateStr);
		// sportEnvironment and isGps are not read from the JSON, so they keep their field
		// defaults.
		sports.setFlag(0);
		return sports;
	}

	/**
	 * Builds one map per session with getMapObject, keeping list order, and serialises the maps as
	 * a JSON array string.
	 */
	public static String coverListToJSONArray(List<VipSport> list) {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			mapList.add(list.get(i).getMapObject());
		}
		return JSONArray.fromCollection(mapList).toString();
	}

	/**
	 * No catch: a delete failure reaches the caller after the DAO is closed.
	 */
	public static synchronized void deleteById(Context context, String id) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			sportDao.deleteSport(id);
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	public static synchronized void deleteList(Context context, List<String> ids) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			sportDao.deleteSports(ids);
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	/**
	 * Runs without the class lock, unlike the synchronized helpers; DAO exceptions reach the
	 * caller.
	 */
	public static List<VipSport> findAll(Context context) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getAllSports();
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	/**
	 * Returns the id string SportDao builds from flagged rows; SportDao decides its format.
	 */
	public static synchronized String findAllDeleteId(Context context) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getFlaggedIds();
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	public static synchronized String findAllId(Context context) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getAllSportIds();
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	public static List<VipSport> findByFlag(Context context, int flag) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getSportsByFlag(flag);
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	public static List<VipSport> findById(Context context, String id) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getSportsById(id);
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	/**
	 * month must be yyyy-MM so that appending -01 gives a parseable date. The lower bound is the
	 * end of the previous month, reached by going back one day from the first day and taking that
	 * month's end. The upper bound is the end of this month. Both go to getSportsBetween as date4j
	 * strings, which decides whether they are inclusive.
	 */
	public static synchronized List<VipSport> findByMonth(Context context, String month) {
		SportDao sportDao = null;
		DateTime date = new DateTime(month + "-01");
		DateTime start = date.getStartOfMonth().minusDays(1);
		DateTime end = date.getEndOfMonth();
		String startMonth = start.getEndOfMonth().toString();
		String endMonth = end.toString();
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getSportsBetween(startMonth, endMonth);
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	public static List<VipSport> findLatestOne(Context context) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getLatestSports();
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	/**
	 * Same query as findByFlag(context, 2), but run under the class lock.
	 */
	public static synchronized List<VipSport> findNewSport(Context context) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getSportsByFlag(2);
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	/**
	 * Per-metric aggregates come straight from SportDao as MetricValue rows; getMonthStatistic
	 * does the same per month.
	 */
	public static synchronized List<MetricValue> getAllStatistic(Context context) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getSummaries();
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	public static synchronized List<MetricValue> getMonthStatistic(Context context) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			return sportDao.getMonthlySummaries();
		} finally {
			if (sportDao != null) {
				sportDao.close();
			}
		}
	}

	/**
	 * Returns the key's text. A missing key, whose exception is swallowed, and the literal string
	 * "null" both become empty text.
	 */
	public static String getStringValue(String key, JSONObject json) {
		String value = "";
		try {
			value = json.getString(key);
			if (value.equals("null")) {
				value = "";
			}
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Same as getStringValue but falls back to "0", so the result can be parsed as a number when
	 * the key is absent or null.
	 */
	public static String getValue(String key, JSONObject json) {
		String value = "0";
		try {
			value = json.getString(key);
			if (value.equals("null")) {
				value = "0";
			}
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Sets one session's flag by id; exceptions are printed and swallowed.
	 */
	public static VipSport update(Context context, String id, int flag) {
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			sportDao.updateFlag(id, flag);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sportDao.close();
		}
		return null;
	}

	/**
	 * Applies flag f to every listed id in one DAO call under the class lock.
	 */
	public static synchronized VipSport updateList(Context context, List<String> ids, int f) {
		VipSport sports = null;
		SportDao sportDao = null;
		try {
			sportDao = dbManager.getSportDao(context);
			sportDao.updateFlags(ids, f);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sportDao.close();
		}
		return sports;
	}

	/**
	 * Returns what SportDao.add returns, or null if the insert throws.
	 */
	public VipSport add(Context context) {
		SportDao sportDao = null;
		VipSport vipSport = null;
		try {
			sportDao = dbManager.getSportDao(context);
			vipSport = sportDao.add(this);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sportDao.close();
		}
		return vipSport;
	}

	public String geSportTotalTimeStr() {
		return DateTimeUtil.formatDuration(sportTotalTime);
	}

	public String getActivityId() {
		return activityId;
	}

	public String getAddress() {
		return address;
	}

	public double getAltitude() {
		return altitude;
	}

	/**
	 * Computed on each call as distance × 3.6 ÷ total seconds, rounded half-up to two decimals:
	 * 5000 and 1800 give 10.00. A zero total time returns 0.
	 */
	public float getAverageSpeed() {
		float averageSpeed = 0;
		if (sportTotalTime != 0) {
			BigDecimal speed = new BigDecimal((double) sportDistance * 3.6 / (double) sportTotalTime)
					.setScale(2, BigDecimal.ROUND_HALF_UP);
			averageSpeed = speed.floatValue();
		}
		return averageSpeed;
	}

	/**
	 * Same ratio without the 3.6 factor, so 5000 over 1800 gives 2.78. getMapObject exports this
	 * value as speed.
	 */
	public float getAverageSpeedMile() {
		float averageSpeed = 0;
		if (sportTotalTime != 0) {
			BigDecimal speed = new BigDecimal((float) sportDistance * 1.0f / (float) sportTotalTime).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			averageSpeed = speed.floatValue();
		}
		return averageSpeed;
	}

	/**
	 * Rounds the stored calories half-up to two decimals; getMapObject exports the raw value
	 * instead.
	 */
	public float getCalories() {
		BigDecimal sportFastSpeed = new BigDecimal(calories).setScale(2, BigDecimal.ROUND_HALF_UP);
		return sportFastSpeed.floatValue();
	}

	public int getChallengeCaloriesValue() {
		return challengeCaloriesValue;
	}

	public int getChallengeDistanceValue() {
		return challengeDistanceValue;
	}

	public int getChallengeTimeValue() {
		return challengeTimeValue;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getFileStr() {
		return fileStr;
	}

	public int getFlag() {
		return flag;
	}

	public double getGradient() {
		return gradient;
	}

	public double getHighAltitude() {
		return highAltitude;
	}

	/**
	 * Shows "-" when both altitude bounds are zero, or when this bound is not strictly between
	 * -10000 and 10000. Otherwise it shows the double's default text, so 50 appears as 50.0.
	 */
	public String getHighAltitudeStr() {
		String lga = "-";
		if (lowAltitude != 0 || highAltitude != 0) {
			if (highAltitude > -10000 && highAltitude < 10000) {
				lga = highAltitude + "";
			}
		}
		return lga;
	}

	public double getHighGradient() {
		return highGradient;
	}

	/**
	 * Same rule as getHighAltitudeStr, applied to the gradient pair.
	 */
	public String getHighGradientStr() {
		String lga = "-";
		if (lowGradient != 0 || highGradient != 0) {
			if (highGradient > -10000 && highGradient < 10000) {
				lga = highGradient + "";
			}
		}
		return lga;
	}

	public String getId() {
		return id;
	}

	public int getIsGps() {
		return isGps;
	}

	public double getLowAltitude() {
		return lowAltitude;
	}

	/**
	 * Same rule as getHighAltitudeStr, applied to the low altitude.
	 */
	public String getLowAltitudeStr() {
		String lga = "-";
		if (lowAltitude != 0 || highAltitude != 0) {
			if (lowAltitude > -10000 && lowAltitude < 10000) {
				lga = lowAltitude + "";
			}
		}
		return lga;
	}

	public double getLowGradient() {
		return lowGradient;
	}

	/**
	 * Same rule as getHighAltitudeStr, applied to the low gradient.
	 */
	public String getLowGradientStr() {
		String lga = "-";
		if (lowGradient != 0 || highGradient != 0) {
			if (lowGradient > -10000 && lowGradient < 10000) {
				lga = lowGradient + "";
			}
		}
		return lga;
	}

	/**
	 * Keys such as moblieId, sportName and distance match those read in coverJSONObjectToObject.
	 * endTimeStr reuses saveTime, maxSpeed is divided back by 3.6, and speed comes from
	 * getAverageSpeedMile.
	 */
	public Map<String, Object> getMapObject() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("moblieId", id);
		map.put("createTimeStr", saveTime);
		map.put("beginTimeStr", startTime);
		map.put("endTimeStr", saveTime);
		map.put("sportName", address);
		map.put("distance", sportDistance);
		map.put("steps", sportSteps);
		map.put("seconds", sportTotalTime);
		map.put("moveSecond", sportMoveTime);
		map.put("maxSpeed", getSportFastSpeedMile());
		map.put("calorie", calories);
		map.put("altitude", altitude);
		map.put("minElevation", lowAltitude);
		map.put("maxElevation", highAltitude);
		map.put("minGradient", lowGradient);
		map.put("maxGradient", highGradient);
		map.put("activityId", activityId);
		map.put("customerId", customerId);
		map.put("sportType", sportType);
		map.put("trackFileStr", fileStr);
		map.put("speed", getAverageSpeedMile());
		return map;
	}

	public String getMonth() {
		return month;
	}

	/**
	 * distance × 3.6 ÷ moving seconds, rounded to two decimals; 0 when the moving time is zero.
	 */
	public float getMoveSpeed() {
		float moveSpeed = 0;
		if (sportMoveTime != 0) {
			BigDecimal speed = new BigDecimal((double) sportDistance * 3.6 / (double) sportMoveTime).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			moveSpeed = speed.floatValue();
		}
		return moveSpeed;
	}

	/**
	 * Minutes per 1000 distance units are total seconds × 1000 ÷ (distance × 60), rounded to two
	 * decimals, then multiplied by 60 and truncated to whole seconds. For 1800 over 5000 this
	 * gives 6.00 minutes, so 360 seconds are formatted; a zero distance keeps "00:00".
	 */
	public String getPace() {
		String pace = "00:00";
		if (sportDistance != 0) {
			BigDecimal pace2 = new BigDecimal(sportTotalTime * 1000f / ((float) sportDistance * 60)).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			int paceT = (int) (pace2.floatValue() * 60);
			pace = DateTimeUtil.formatMinSec(paceT);
		}
		return pace;
	}

	public List<double[]> getRoutePlanPointList() {
		return routePlanPointList;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public int getSportCount() {
		return sportCount;
	}

	public int getSportDistance() {
		return sportDistance;
	}

	/**
	 * Divides by 1000 and rounds half-up to three decimals: 12345 becomes 12.345.
	 */
	public float getSportDistanceKilo() {
		BigDecimal sportDistance2 = new BigDecimal(((float) sportDistance / 1000f)).setScale(3,
				BigDecimal.ROUND_HALF_UP);
		return sportDistance2.floatValue();
	}

	public int getSportEnvironment() {
		return sportEnvironment;
	}

	public float getSportFastSpeed() {
		return sportFastSpeed;
	}

	/**
	 * Reverses setSportFastSpeedMile: 18 becomes 5.00, rounded to two decimals.
	 */
	public float getSportFastSpeedMile() {
		BigDecimal sportFastSpeed2 = new BigDecimal(sportFastSpeed / 3.6f).setScale(2, BigDecimal.ROUND_HALF_UP);
		return sportFastSpeed2.floatValue();
	}

	public float getSportMoveTime() {
		return sportMoveTime;
	}

	public String getSportMoveTimeStr() {
		return DateTimeUtil.formatDuration(sportMoveTime);
	}

	public int getSportSteps() {
		return sportSteps;
	}

	public int getSportTotalTime() {
		return sportTotalTime;
	}

	public int getSportType() {
		return sportType;
	}

	/**
	 * Types 1, 2 and 3 have their own icons; every other value, including 4 and 5, gets the climb
	 * icon.
	 */
	public int getSportTypeImage() {
		return sportType == 1 ? R.drawable.walk_icon
				: sportType == 2 ? R.drawable.run_icon : sportType == 3 ? R.drawable.cycle_icon
						: R.drawable.climb_icon;
	}

	/**
	 * Types 1 to 5 have their own labels; any other value falls back to the type-1 label.
	 */
	public String getSportTypeStr() {
		String sportImage = "步行";
		sportImage = sportType == 1 ? "步行" : sportType == 2 ? "跑步" : sportType == 3 ? "骑行" : sportType == 4 ? "爬山"
				: sportType == 5 ? "游泳" : "步行";
		return sportImage;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setCalories(float calories) {
		this.calories = calories;
	}

	public void setChallengeCaloriesValue(int challengeCaloriesValue) {
		this.challengeCaloriesValue = challengeCaloriesValue;
	}

	public void setChallengeDistanceValue(int challengeDistanceValue) {
		this.challengeDistanceValue = challengeDistanceValue;
	}

	public void setChallengeTimeValue(int challengeTimeValue) {
		this.challengeTimeValue = challengeTimeValue;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setFileStr(String fileStr) {
		this.fileStr = fileStr;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setGradient(double gradient) {
		this.gradient = gradient;
	}

	public void setHighAltitude(double highAltitude) {
		this.highAltitude = highAltitude;
	}

	public void setHighGradient(double highGradient) {
		this.highGradient = highGradient;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsGps(int isGps) {
		this.isGps = isGps;
	}

	public void setLowAltitude(double lowAltitude) {
		this.lowAltitude = lowAltitude;
	}

	public void setLowGradient(double lowGradient) {
		this.lowGradient = lowGradient;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setMoveSpeed(float moveSpeed) {
		this.moveSpeed = moveSpeed;
	}

	public void setRoutePlanPointList(List<double[]> routePlanPointList) {
		this.routePlanPointList = routePlanPointList;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public void setSportCount(int sportCount) {
		this.sportCount = sportCount;
	}

	public void setSportDistance(int sportDistance) {
		this.sportDistance = sportDistance;
	}

	public void setSportEnvironment(int sportEnvironment) {
		this.sportEnvironment = sportEnvironment;
	}

	public void setSportFastSpeed(float sportFastSpeed) {
		this.sportFastSpeed = sportFastSpeed;
	}

	/**
	 * Multiplies by 3.6 and rounds to two decimals before storing, so getSportFastSpeed returns
	 * the converted figure: 5 is stored as 18.00.
	 */
	public void setSportFastSpeedMile(float sportFastSpeed) {
		BigDecimal sportFastSpeed2 = new BigDecimal(sportFastSpeed * 3.6f).setScale(2, BigDecimal.ROUND_HALF_UP);
		this.sportFastSpeed = sportFastSpeed2.floatValue();
	}

	public void setSportMoveTime(int sportMoveTime) {
		this.sportMoveTime = sportMoveTime;
	}

	public void setSportSteps(int sportSteps) {
		this.sportSteps = sportSteps;
	}

	public void setSportTotalTime(int sportTotalTime) {
		this.sportTotalTime = sportTotalTime;
	}

	public void setSportType(int sportType) {
		this.sportType = sportType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns SportDao.updateSport's result, or null if the update throws.
	 */
	public VipSport update(Context context) {
		SportDao sportDao = null;
		VipSport vipSport = null;
		try {
			sportDao = dbManager.getSportDao(context);
			vipSport = sportDao.updateSport(this);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sportDao.close();
		}
		return vipSport;
	}
}
