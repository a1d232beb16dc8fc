/*
 * Serializable bean for one achievement entry of a customer: an id, the customer id, a score, an
 * achievement number and a level, all kept as strings with plain getters and setters and no
 * checks.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;

/** 
 * 运动-成就，好友模型类
 */
public class VipSportAchieve implements Serializable {

	private static final long serialVersionUID = -6212657168764824312L;

	private String id; // 成就ID
	private String customerId;// 用户ID
	/**
	 * Kept as text, so any numeric comparison needs parsing first.
	 */
	private String score;// 成就分
	private String achieve;// 成就编号
	private String lv;// 等级

	public String getAchieve() {
		return achieve;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getId() {
		return id;
	}

	public String getLv() {
		return lv;
	}

	
	public String getScore() {
		return score;
	}
	
	public void setAchieve(String achieve) {
		this.achieve = achieve;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public void setScore(String score) {
		this.score = score;
	}



}
