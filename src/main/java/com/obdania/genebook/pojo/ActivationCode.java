/*
 * Holds one activation-code record and parses a JSON array string into a list of them. parseList
 * reads each array element through the JsonUtils helpers and fills a new instance through its
 * setters. The other members are plain accessors over the seven fields, and no field is checked or
 * defaulted apart from the zero start of the two long times.
 */
package com.obdania.genebook.pojo;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.obdania.genebook.util.JsonUtils;

/**
 * 激活码
 * 
 */
public class ActivationCode {
	private String id;// 唯一标识
	private String customerId;// 创建者
	private String code;// 充值码

	/**
	 * createTime and useTime are primitive longs, so a time that was never set reads as 0.
	 */
	private long createTime;// 创建时间
	private String useCustomerId;// 激活使用者
	private long useTime;// 激活时间
	private String displayName;// 激活码显示名

	/**
	 * Returns a new list, one record per array element in array order. String fields come from
	 * getStringOrEmpty and the two times from getLongSafe, so missing keys are handled by those
	 * helpers. Malformed JSON text is not caught here.
	 */
	public static List<ActivationCode> parseList(String actMapJson) {
		List<ActivationCode> resultList = new ArrayList<ActivationCode>();
		// Both null and the empty string skip parsing and give back an empty list instead of null.
		if (actMapJson != null && !"".equals(actMapJson)) {
			JSONArray jsonArray = JSONArray.fromString(actMapJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				String id = JsonUtils.getStringOrEmpty(json, "id");
				String customerId = JsonUtils.getStringOrEmpty(json,
						"customerId");
				String code = JsonUtils.getStringOrEmpty(json, "code");
				long createTime = JsonUtils
						.getLongSafe(json, "createTime");

				String useCustomerId = JsonUtils.getStringOrEmpty(json,
						"useCustomerId");
				long useTime = JsonUtils.getLongSafe(json, "useTime");
				String displayName = JsonUtils.getStringOrEmpty(json,
						"displayName");
				ActivationCode act = new ActivationCode();
				act.setId(id);
				act.setCustomerId(customerId);
				act.setCode(code);
				act.setCreateTime(createTime);
				act.setUseCustomerId(useCustomerId);
				act.setUseTime(useTime);
				act.setDisplayName(displayName);
				resultList.add(act);
			}
		}
		return resultList;
	}

	public String getId() {
		return id;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setUseCustomerId(String useCustomerId) {
		this.useCustomerId = useCustomerId;
	}

	public String getUseCustomerId() {
		return useCustomerId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public long getUseTime() {
		return useTime;
	}

	public String getDisplayName() {
		return displayName;
	}

}
