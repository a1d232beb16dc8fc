/*
 * Holds one marker on a sport's track together with its photos, and reads or writes markers
 * through PinDao with one DaoCall per method. Photo data is kept in two lists: path holds the
 * plain local paths, and pinUploadList holds one PinUpload per photo. Each list has a string form
 * written as a JSON array (getPathStr, getPinUploadListString) and a setter that parses that form
 * back. findUnUpload asks the DAO for rows with flag FLAG_UNUPLOADED.
 */
package com.obdania.genebook.model;

import android.content.Context;

import com.obdania.genebook.dao.DaoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 运动轨迹上的大头针: 位置, 名称, 说明(state) 和照片, 对应 PinTable 的一行. 照片的本地路径保存在 path
 * 列, 上传情况保存在 pathUrl 列, 两者都以 JSON 数组的文本保存. flag 为 2 表示照片还没有全部上传, 0 表示已上传.
 * 静态方法每次取一个 PinDao, 用完关闭.
 */
public class Pin implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 有照片等待上传 */
	public static final int FLAG_UNUPLOADED = 2;

	/** 本地行号 */
	private long _id;
	/** 所属运动的 id */
	private String id;
	private String name;
	private String state;
	private double latitude, longitude;
	private long gpsTime;
	private int flag;
	/** 照片的本地路径 */
	private List<String> path = new ArrayList<String>();
	/** 照片的上传情况 */
	private List<PinUpload> pinUploadList = new ArrayList<PinUpload>();
	/**
	 * Shared by all instances and used only inside the DaoCall lambdas.
	 */
	private static DaoManager dbManager = DaoManager.getInstance();

	/**
	 * 一张照片的上传情况: 本地路径, 上传后的地址, 上传失败时 flag 为 2.
	 */
	public class PinUpload implements Serializable {
		private static final long serialVersionUID = 1L;
		public String path;
		public String pathUrl;
		public int flag;
	}

	/**
	 * 某个运动的全部大头针; 出错时返回空表.
	 */
	public static List<Pin> findById(Context context, String id) {
		// On error the fallback is a new empty list.
		return DaoCall.get(context, dbManager::getPinDao, dao -> dao.findById(id), new ArrayList<Pin>());
	}

	/**
	 * 照片还没有全部上传的大头针; 出错时返回空表.
	 */
	public static List<Pin> findUnUpload(Context context) {
		return DaoCall.get(context, dbManager::getPinDao, dao -> dao.findByFlag(FLAG_UNUPLOADED), new ArrayList<Pin>());
	}

	/**
	 * 在一个事务中保存全部大头针, 并写回各自的本地行号; 出错时只打印.
	 */
	public static void addList(Context context, List<Pin> pins) {
		DaoCall.run(context, dbManager::getPinDao, dao -> dao.insertAll(pins));
	}

	public static void deleteById(Context context, long _id) {
		// Takes the local row number, not the sport id.
		DaoCall.run(context, dbManager::getPinDao, dao -> dao.deleteById(_id));
	}

	/**
	 * 保存这个大头针, 并写回本地行号; 出错时只打印.
	 */
	public void add(Context context) {
		DaoCall.run(context, dbManager::getPinDao, dao -> dao.add(this));
	}

	/**
	 * 按本地行号更新名称, 说明, 照片与 flag; 出错时只打印.
	 */
	public void update(Context context) {
		DaoCall.run(context, dbManager::getPinDao, dao -> dao.update(this));
	}

	/**
	 * 大头针的位置与时间.
	 */
	public GPS getGps() {
		// Only latitude, longitude and time are copied; every other GPS field keeps its default of
		// 0 or null.
		GPS gps = new GPS();
		gps.setLatitude(latitude);
		gps.setLongitude(longitude);
		gps.setTime(gpsTime);
		return gps;
	}

	public List<String> getPath() {
		return path;
	}

	/**
	 * 由 getPathStr 写出的文本还原照片路径; null 或空文本得到空表.
	 */
	public void setPath(String pathStr) {
		// Reset first, so blank input clears earlier paths instead of keeping them.
		path = new ArrayList<String>();
		// The literal text "null" is treated the same as an empty value.
		if (pathStr != null && pathStr.trim().length() != 0 && !"null".equals(pathStr)) {
			JSONArray array = JSONArray.fromString(pathStr);
			for (int i = 0; i < array.length(); i++) {
				path.add(array.getString(i));
			}
		}
	}

	/**
	 * 照片路径的 JSON 数组文本.
	 */
	public String getPathStr() {
		// Example: the paths a.jpg and b.jpg give ["a.jpg","b.jpg"], and an empty list gives [].
		return JSONArray.fromCollection(path).toString();
	}

	public List<PinUpload> getPinUploadList() {
		return pinUploadList;
	}

	public void setPinUploadList(List<PinUpload> pinUploadList) {
		this.pinUploadList = pinUploadList;
	}

	/**
	 * 由 getPinUploadListString 写出的文本还原上传情况; null 或空文本得到空表.
	 */
	public void setPinUploadList(String uploadStr) {
		// Replaced even on blank input, so a stale list never survives a parse.
		pinUploadList = new ArrayList<PinUpload>();
		if (uploadStr != null && uploadStr.trim().length() != 0 && !"null".equals(uploadStr)) {
			JSONArray array = JSONArray.fromString(uploadStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				PinUpload upload = new PinUpload();
				upload.path = VipSport.getStringValue("path", json);
				upload.pathUrl = VipSport.getStringValue("pathUrl", json);
				// flag is read as text and parsed with Integer.parseInt, so a non-numeric value
				// throws NumberFormatException out of this setter.
				upload.flag = Integer.parseInt(VipSport.getValue("flag", json));
				pinUploadList.add(upload);
			}
		}
	}

	/**
	 * 上传情况的 JSON 数组文本, 每项有 path, pathUrl 与 flag.
	 */
	public String getPinUploadListString() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (PinUpload upload : pinUploadList) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Null path and pathUrl values are written as empty strings, so the array never holds
			// JSON null for them.
			map.put("path", upload.path == null ? "" : upload.path);
			map.put("pathUrl", upload.pathUrl == null ? "" : upload.pathUrl);
			map.put("flag", upload.flag);
			list.add(map);
		}
		// Example: one photo waiting for upload gives [{"path":"a.jpg","pathUrl":"","flag":2}].
		// The key order inside each object follows the HashMap and is not fixed.
		return JSONArray.fromCollection(list).toString();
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(long gpsTime) {
		this.gpsTime = gpsTime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
