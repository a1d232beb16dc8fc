/*
 * Serializable record of one customer's sleep on a given date: deep, light and total minutes, a
 * BigDecimal complete value, a type and a detail string, plus create and update times, all kept as
 * plain properties.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 睡眠情况类
 */
public class Sleep  implements Serializable{

	private static final long serialVersionUID = 6114227644428557742L;
	private String id;
	private String customerId;
	private Date sleepDate;
	/**
	 * The three minute counts are primitive ints, so a new instance reports 0 for each rather than
	 * null. Nothing here derives totalMinutes from deepMinutes and lightMinutes; any relation
	 * between them is kept by the caller.
	 */
	private int deepMinutes;
	private int lightMinutes;
	private int totalMinutes;
	/**
	 * complete is a BigDecimal while the minute counts are ints, so it can carry a fractional
	 * value; no scale or range is applied here.
	 */
	private BigDecimal complete;
	private String type;
	private String detail;
	private Date createTime;
	private Date updateTime;
	public BigDecimal getComplete() {
		return complete;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCustomerId() {
		return customerId;
	}
	public int getDeepMinutes() {
		return deepMinutes;
	}
	public String getDetail() {
		return detail;
	}
	public String getId() {
		return id;
	}
	public int getLightMinutes() {
		return lightMinutes;
	}
	public Date getSleepDate() {
		return sleepDate;
	}
	public int getTotalMinutes() {
		return totalMinutes;
	}
	public String getType() {
		return type;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setComplete(BigDecimal complete) {
		this.complete = complete;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setDeepMinutes(int deepMinutes) {
		this.deepMinutes = deepMinutes;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLightMinutes(int lightMinutes) {
		this.lightMinutes = lightMinutes;
	}
	public void setSleepDate(Date sleepDate) {
		this.sleepDate = sleepDate;
	}
	public void setTotalMinutes(int totalMinutes) {
		this.totalMinutes = totalMinutes;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
