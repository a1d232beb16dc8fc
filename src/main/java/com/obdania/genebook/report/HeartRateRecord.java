/*
 * Reads the four fields once with opt lookups, so a missing property falls back to an empty string
 * or zero instead of throwing.
 */
package com.obdania.genebook.report;

import net.sf.json.JSONObject;

/**
 * 一条心电记录，由服务返回的 JSON 对象构造（属性名与 EcgService 相同：id、createTime、
 * heartReate、isUnusual）。
 */
public class HeartRateRecord {
	private String id;
	private String createTime;
	private int heartRate;
	private int unusual; // 0 为正常

	public HeartRateRecord(JSONObject json) {
		id = json.optString("id", "");
		createTime = json.optString("createTime", "");
		heartRate = json.optInt("heartReate", 0);
		// A missing isUnusual reads as 0, which counts as normal.
		unusual = json.optInt("isUnusual", 0);
	}

	public String getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getHeartRate() {
		return heartRate;
	}

	public int getUnusual() {
		return unusual;
	}
}
