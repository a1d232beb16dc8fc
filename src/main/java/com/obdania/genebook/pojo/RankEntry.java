/*
 * Leaderboard entry with JSON conversion both ways. fromJson and fromJsonArray read the id, score,
 * rank, name and image keys as strings, and toMap and toJsonArray write the same five keys back.
 * avatar is a Bitmap held only in memory and is never read from or written to JSON. rank and score
 * stay strings throughout, so nothing here orders entries numerically.
 */
package com.obdania.genebook.pojo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.obdania.genebook.util.JsonUtils;

/**
 * 排名榜
 * 
 */
public class RankEntry {
	private String id;// 用户id
	private String image;// 用户头像
	private String rank;// 排名
	private String score;// 分数

	private String name;// 用户名
	private Bitmap avatar;// 用户头像

	public static RankEntry fromJson(JSONObject json) {
		String id = JsonUtils.getStringOrEmpty(json, "id");
		String score = JsonUtils.getStringOrEmpty(json, "score");
		String rank = JsonUtils.getStringOrEmpty(json, "rank");
		String name = JsonUtils.getStringOrEmpty(json, "name");
		String imageUrl = JsonUtils.getStringOrEmpty(json, "image");

		RankEntry rankEntry = new RankEntry();
		rankEntry.setName(name);
		rankEntry.setRank(rank);
		rankEntry.setId(id);
		rankEntry.setScore(score);
		// An empty image string leaves image null, so toMap later puts null under "image" rather
		// than an empty string.
		if (!"".equals(imageUrl)) {
			rankEntry.setImage(imageUrl);
		}
		return rankEntry;
	}

	/**
	 * Each entry becomes a map through toMap, and the list of maps is serialized in list order. An
	 * empty list gives the text of an empty array.
	 */
	public static String toJsonArray(List<RankEntry> rankList) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < rankList.size(); i++) {
			list.add(rankList.get(i).toMap());
		}
		return JSONArray.fromCollection(list).toString();
	}

	public static List<RankEntry> fromJsonArray(String rankListJson) {
		// The text goes straight to JSONArray.fromString with no null or empty check, so callers
		// must pass JSON array text.
		JSONArray jsonArray = JSONArray.fromString(rankListJson);
		List<RankEntry> rankList = new ArrayList<RankEntry>();
		for (int i = 0; i < jsonArray.length(); i++) {
			rankList.add(fromJson(jsonArray.getJSONObject(i)));
		}
		return rankList;
	}

	public String getRank() {
		return rank;
	}

	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Bitmap getAvatar() {
		return avatar;
	}

	/**
	 * 将类转换成map
	 * 
	 * @return Map<String,Object>类型的map对象
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("id", id);
		obj.put("score", score);
		obj.put("rank", rank);
		obj.put("name", name);
		obj.put("image", image);
		return obj;
	}
}
