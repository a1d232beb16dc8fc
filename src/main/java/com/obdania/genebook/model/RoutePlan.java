/*
 * Holds one planned route and moves it between three forms: a RouteTable row through RouteDao, a
 * JSON object for the server, and an in-memory list of GPS points. toMap and fromJson are the two
 * halves of the JSON mapping and share its key names, with isBroadcast, image and url mapped to
 * broadcast, bitmap and imagesList. pointMaps and parsePoints do the same for points and carry
 * only latitude, longitude and gpsTime. The static list methods apply these per route, and each
 * DAO method runs one call through DaoCall, which closes the DAO afterwards and only prints
 * errors.
 */
package com.obdania.genebook.model;

import android.content.Context;

import com.obdania.genebook.dao.DaoManager;
import com.obdania.genebook.util.JsonUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 路线规划, 对应 RouteTable 的一行; 路线的点保存在 RoutePlanPointTable (见 RouteRecord). 与服务端交换时,
 * 一条路线是一个 JSON 对象 (键名与表的列名相同, 另有 minDistance 与 points), 点是
 * {"latitude","longitude","gpsTime"} 对象组成的 JSON 数组. flag: 0 已同步, 2 等待上传.
 * 静态方法每次取一个 RouteDao, 用完关闭.
 */
public class RoutePlan implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 本地行号; -1 表示没有保存在本地 */
	private long _id = -1;
	/**
	 * toMap sends any of these that are null as empty strings.
	 */
	private String id, sportId, routeName, description, startAddress, endAddress, createrId, fatherId, name;
	/** 0: 自定义路线, 1: 步行路线 */
	private int routeType;
	/** 路线长度, 米 */
	private double distance;
	/** 路线离用户的距离, 米, 由服务端给出 */
	private double minDistance;
	/** 预计时间, 秒 */
	private int totalTime;
	/** 1: 公开, 2: 不公开 */
	private int broadcast;
	private double altitude, minElevation, maxElevation, minGradient, maxGradient;
	/** 路线缩略图, Base64 文本 */
	private String bitmap;
	private long createTime, updateTime;
	private int flag, source;
	/**
	 * Not part of the JSON mapping in either direction.
	 */
	private boolean save;
	/**
	 * Filled only through setImagesList, which always replaces the whole list.
	 */
	private List<String> imagesList = new ArrayList<String>();
	/**
	 * Points parsed from JSON carry only latitude, longitude and time.
	 */
	private List<GPS> pointList = new ArrayList<GPS>();
	private static DaoManager dbManager = DaoManager.getInstance();

	public static List<RoutePlan> findAll(Context context) {
		// RouteDao.listRecent decides which rows are returned and in what order; on error a new
		// empty list is returned.
		return DaoCall.get(context, dbManager::getRouteDao, dao -> dao.listRecent(), new ArrayList<RoutePlan>());
	}

	public static List<RoutePlan> findByFlag(Context context, int flag) {
		// On error a new empty list is returned.
		return DaoCall.get(context, dbManager::getRouteDao, dao -> dao.findByFlag(flag), new ArrayList<RoutePlan>());
	}

	public static void deleteByFlag(Context context, int flag) {
		DaoCall.run(context, dbManager::getRouteDao, dao -> dao.deleteByFlag(flag));
	}

	/**
	 * Passes the whole list and the new flag in one DAO call, so a single open and close covers
	 * every route.
	 */
	public static void updateFlag(Context context, List<RoutePlan> list, int flag) {
		DaoCall.run(context, dbManager::getRouteDao, dao -> dao.updateFlag(list, flag));
	}

	/**
	 * 保存全部路线并写回各自的本地行号; 路线的点不在这里保存.
	 */
	public static void addList(Context context, List<RoutePlan> list) {
		DaoCall.run(context, dbManager::getRouteDao, dao -> dao.insertAll(list));
	}

	/**
	 * 保存这条路线并写回本地行号; 路线的点不在这里保存.
	 */
	public void add(Context context) {
		DaoCall.run(context, dbManager::getRouteDao, dao -> dao.add(this));
	}

	public void update(Context context) {
		DaoCall.run(context, dbManager::getRouteDao, dao -> dao.update(this));
	}

	/**
	 * 路线 (不含点) 的 JSON 对象文本.
	 */
	public String covertToString() {
		// Contains only the route fields from toMap, with no points key; points are sent
		// separately through covertPointToString().
		return JSONObject.fromMap(toMap()).toString();
	}

	/**
	 * 路线的点的 JSON 数组文本.
	 */
	public String covertPointToString() {
		return JSONArray.fromCollection(pointMaps(pointList)).toString();
	}

	/**
	 * 多条路线的 JSON 数组文本, 每条带上它的点 (points).
	 */
	public static String covertListToString(List<RoutePlan> list) {
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			// toMap builds a new map on every call, so adding points here does not change what
			// covertToString produces later.
			Map<String, Object> map = list.get(i).toMap();
			// Puts each route's points into its map, so covertStringToList can read them back
			// through fromJson.
			map.put("points", pointMaps(list.get(i).getPointList()));
			maps.add(map);
		}
		return JSONArray.fromCollection(maps).toString();
	}

	/**
	 * 由 JSON 数组文本得到路线; 带 points 的路线同时得到它的点.
	 */
	public static List<RoutePlan> covertStringToList(String str) {
		List<RoutePlan> list = new ArrayList<RoutePlan>();
		JSONArray array = JSONArray.fromString(str);
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			RoutePlan plan = new RoutePlan();
			// fromJson runs on a fresh RoutePlan, so keys missing from the object leave the
			// defaults in place, such as _id -1 and empty lists.
			plan.fromJson(json);
			list.add(plan);
		}
		return list;
	}

	/**
	 * 以 {纬度, 经度} 表示的点的 JSON 数组文本, 格式与 covertPointToString() 相同.
	 */
	public static String covertPointToString(List<double[]> points) {
		// Each pair is read as {latitude, longitude}; unlike pointMaps, no gpsTime is written.
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < points.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("latitude", points.get(i)[0]);
			map.put("longitude", points.get(i)[1]);
			maps.add(map);
		}
		return JSONArray.fromCollection(maps).toString();
	}

	/**
	 * 由点的 JSON 数组文本得到 {纬度, 经度} 表.
	 */
	public static List<double[]> getPointList(String str) {
		List<double[]> points = new ArrayList<double[]>();
		// The time parsed for each point is dropped; only the pair from GPS.getPoint is kept.
		List<GPS> gpsList = parsePoints(JSONArray.fromString(str));
		for (int i = 0; i < gpsList.size(); i++) {
			points.add(gpsList.get(i).getPoint());
		}
		return points;
	}

	/**
	 * 读入服务端给出的路线详情: 点的 JSON 数组, 或带 points 数组的路线对象.
	 */
	public void parseDetail(String info) {
		String text = info.trim();
		// A bare array replaces only pointList and leaves the route fields unchanged.
		if (text.startsWith("[")) {
			// parsePoints returns a new list, so a list previously passed to setPointList is not
			// modified.
			pointList = parsePoints(JSONArray.fromString(text));
		} else {
			fromJson(JSONObject.fromString(text));
		}
	}

	private void fromJson(JSONObject json) {
		// Each field is set only when its key is present, so a partial object updates just those
		// fields and keeps the rest.
		if (json.has("id")) {
			id = JsonUtils.getStringOrEmpty(json, "id");
		}
		if (json.has("sportId")) {
			sportId = JsonUtils.getStringOrEmpty(json, "sportId");
		}
		if (json.has("routeName")) {
			routeName = JsonUtils.getStringOrEmpty(json, "routeName");
		}
		if (json.has("routeType")) {
			routeType = JsonUtils.getIntSafe(json, "routeType");
		}
		if (json.has("description")) {
			description = JsonUtils.getStringOrEmpty(json, "description");
		}
		if (json.has("startAddress")) {
			startAddress = JsonUtils.getStringOrEmpty(json, "startAddress");
		}
		if (json.has("endAddress")) {
			endAddress = JsonUtils.getStringOrEmpty(json, "endAddress");
		}
		if (json.has("distance")) {
			distance = JsonUtils.getDoubleSafe(json, "distance");
		}
		if (json.has("minDistance")) {
			minDistance = JsonUtils.getDoubleSafe(json, "minDistance");
		}
		if (json.has("totalTime")) {
			totalTime = JsonUtils.getIntSafe(json, "totalTime");
		}
		// The JSON key isBroadcast feeds the broadcast field; further down, image feeds bitmap and
		// url feeds imagesList.
		if (json.has("isBroadcast")) {
			broadcast = JsonUtils.getIntSafe(json, "isBroadcast");
		}
		if (json.has("createrId")) {
			createrId = JsonUtils.getStringOrEmpty(json, "createrId");
		}
		if (json.has("altitude")) {
			altitude = JsonUtils.getDoubleSafe(json, "altitude");
		}
		if (json.has("minElevation")) {
			minElevation = JsonUtils.getDoubleSafe(json, "minElevation");
		}
		if (json.has("maxElevation")) {
			maxElevation = JsonUtils.getDoubleSafe(json, "maxElevation");
		}
		if (json.has("minGradient")) {
			minGradient = JsonUtils.getDoubleSafe(json, "minGradient");
		}
		if (json.has("maxGradient")) {
			maxGradient = JsonUtils.getDoubleSafe(json, "maxGradient");
		}
		if (json.has("fatherId")) {
			fatherId = JsonUtils.getStringOrEmpty(json, "fatherId");
		}
		if (json.has("image")) {
			bitmap = JsonUtils.getStringOrEmpty(json, "image");
		}
		if (json.has("createTime")) {
			createTime = JsonUtils.getLongSafe(json, "createTime");
		}
		if (json.has("updateTime")) {
			updateTime = JsonUtils.getLongSafe(json, "updateTime");
		}
		if (json.has("name")) {
			name = JsonUtils.getStringOrEmpty(json, "name");
		}
		if (json.has("source")) {
			source = JsonUtils.getIntSafe(json, "source");
		}
		// Goes through setImagesList, so url may hold either JSON array text or a comma-separated
		// list.
		if (json.has("url")) {
			setImagesList(JsonUtils.getStringOrEmpty(json, "url"));
		}
		// pointList is replaced only when points holds an array; otherwise the current points
		// stay.
		JSONArray points = json.optJSONArray("points");
		if (points != null) {
			pointList = parsePoints(points);
		}
	}

	/**
	 * Writes every field that fromJson reads except minDistance and points, and writes none of
	 * _id, flag and save. Null strings become "", and url holds the JSON array text from
	 * getImagesString.
	 */
	private Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id == null ? "" : id);
		map.put("sportId", sportId == null ? "" : sportId);
		map.put("routeName", routeName == null ? "" : routeName);
		map.put("routeType", routeType);
		map.put("description", description == null ? "" : description);
		map.put("startAddress", startAddress == null ? "" : startAddress);
		map.put("endAddress", endAddress == null ? "" : endAddress);
		map.put("distance", distance);
		map.put("totalTime", totalTime);
		map.put("isBroadcast", broadcast);
		map.put("createrId", createrId == null ? "" : createrId);
		map.put("altitude", altitude);
		map.put("minElevation", minElevation);
		map.put("maxElevation", maxElevation);
		map.put("minGradient", minGradient);
		map.put("maxGradient", maxGradient);
		map.put("fatherId", fatherId == null ? "" : fatherId);
		map.put("image", bitmap == null ? "" : bitmap);
		map.put("createTime", createTime);
		map.put("updateTime", updateTime);
		map.put("name", name == null ? "" : name);
		map.put("source", source);
		// Stored as a string containing a JSON array, not as a nested array.
		map.put("url", getImagesString());
		return map;
	}

	private static List<Map<String, Object>> pointMaps(List<GPS> points) {
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < points.size(); i++) {
			GPS gps = points.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("latitude", gps.getLatitude());
			map.put("longitude", gps.getLongitude());
			// The gpsTime key comes from GPS.getTime and matches the key that parsePoints reads.
			map.put("gpsTime", gps.getTime());
			maps.add(map);
		}
		return maps;
	}

	private static List<GPS> parsePoints(JSONArray array) {
		List<GPS> points = new ArrayList<GPS>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			GPS gps = new GPS();
			// Only these three fields are set; all other GPS fields stay at their defaults.
			gps.setLatitude(JsonUtils.getDoubleSafe(json, "latitude"));
			gps.setLongitude(JsonUtils.getDoubleSafe(json, "longitude"));
			gps.setTime(JsonUtils.getLongSafe(json, "gpsTime"));
			points.add(gps);
		}
		return points;
	}

	/**
	 * 路线长度, 千米, 保留两位小数.
	 */
	public double getKiloDistance() {
		// Example: 2468 m gives 2.468, rounded half up to 2.47 km.
		return new BigDecimal(distance / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 图片地址的 JSON 数组文本, 由 setImagesList 还原.
	 */
	public String getImagesString() {
		// Always a JSON array, so setImagesList reads it back through its '[' branch.
		return JSONArray.fromCollection(imagesList).toString();
	}

	/**
	 * 由 JSON 数组文本或逗号分隔的文本得到图片地址; null 或空文本得到空表.
	 */
	public void setImagesList(String images) {
		imagesList = new ArrayList<String>();
		// The list was reset just above, so null, blank input or the text "null" leaves it empty.
		if (images == null || images.trim().length() == 0 || "null".equals(images)) {
			return;
		}
		String text = images.trim();
		if (text.startsWith("[")) {
			JSONArray array = JSONArray.fromString(text);
			for (int i = 0; i < array.length(); i++) {
				imagesList.add(array.getString(i));
			}
		} else {
			// Example: "a.jpg, ,b.jpg" gives a.jpg and b.jpg, because each piece is trimmed and
			// blank pieces are skipped.
			String[] parts = text.split(",");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].trim().length() != 0) {
					imagesList.add(parts[i].trim());
				}
			}
		}
	}

	public List<String> getImagesList() {
		return imagesList;
	}

	public List<GPS> getPointList() {
		return pointList;
	}

	public void setPointList(List<GPS> pointList) {
		this.pointList = pointList;
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSportId() {
		return sportId;
	}

	public void setSportId(String sportId) {
		this.sportId = sportId;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public int getRouteType() {
		return routeType;
	}

	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * There is no setter; the value comes only from fromJson.
	 */
	public double getMinDistance() {
		return minDistance;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * 1: 公开, 2: 不公开.
	 */
	public int isBroadcast() {
		return broadcast;
	}

	public void setBroadcast(int broadcast) {
		this.broadcast = broadcast;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public double getMinElevation() {
		return minElevation;
	}

	public void setMinElevation(double minElevation) {
		this.minElevation = minElevation;
	}

	public double getMaxElevation() {
		return maxElevation;
	}

	public void setMaxElevation(double maxElevation) {
		this.maxElevation = maxElevation;
	}

	public double getMinGradient() {
		return minGradient;
	}

	public void setMinGradient(double minGradient) {
		this.minGradient = minGradient;
	}

	public double getMaxGradient() {
		return maxGradient;
	}

	public void setMaxGradient(double maxGradient) {
		this.maxGradient = maxGradient;
	}

	public String getFatherId() {
		return fatherId;
	}

	public void setFatherId(String fatherId) {
		this.fatherId = fatherId;
	}

	public String getBitmap() {
		return bitmap;
	}

	public void setBitmap(String bitmap) {
		this.bitmap = bitmap;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public boolean isSave() {
		return save;
	}

	public void setSave(boolean save) {
		this.save = save;
	}
}
