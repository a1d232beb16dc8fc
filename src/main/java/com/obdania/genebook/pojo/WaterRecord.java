/*
 * Water-intake measurement built from JSON. It extends BaseMeasure so its amount can be exposed
 * through the inherited value field. fromJsonArray turns each array element into a record through
 * fromJson. It parses the first element's time with the hourly pattern "yyyy-MM-dd HH" and every
 * later element with the caller's format.
 */
package com.obdania.genebook.pojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.obdania.genebook.util.DateUtil;

public class WaterRecord extends BaseMeasure {
	private float waterAmount;// 饮水量
	private Date createTime;// 记录时间
	private String name;
	private String remark;// 备注
	private int type;

	/**
	 * 单条记录json转换方法
	 */
	public static WaterRecord fromJson(JSONObject object, String timeFormat) {

		WaterRecord bloodPressure = new WaterRecord();
		// Only the amount and the time are read from JSON. name, remark and type stay unset.
		bloodPressure.setWaterAmount((float) object.optDouble("waterAmount"));
		// The time comes from the "createTimeStr" key, not "createTime".
		bloodPressure.setCreateTime(DateUtil.parseDate(
				object.optString("createTimeStr"), timeFormat));

		return bloodPressure;
	}

	/**
	 * json数组转列表，第一条按小时格式解析时间
	 */
	public static List<BaseMeasure> fromJsonArray(JSONArray array,
			String timeFormat) {

		List<BaseMeasure> waterList = new ArrayList<BaseMeasure>();
		for (int i = 0; i < array.length(); i++) {
			// With three elements and timeFormat "yyyy-MM-dd", element 0 is parsed hourly and
			// elements 1 and 2 by day. An empty array gives an empty list.
			if (i == 0) {
				waterList.add(fromJson(array.optJSONObject(i), "yyyy-MM-dd HH"));
			} else {
				waterList.add(fromJson(array.optJSONObject(i), timeFormat));
			}
		}

		return waterList;
	}

	public WaterRecord() {
	}

	public String getName() {
		return name;
	}

	public void setWaterAmount(float waterAmount) {
		this.waterAmount = waterAmount;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getType() {
		return type;
	}

	public float getWaterAmount() {
		return waterAmount;
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public void setReturnValue(String dayUnit) {
		// Copies waterAmount into the inherited value. dayUnit is not used, so the result is the
		// same for every unit.
		value = waterAmount;
	}
}
