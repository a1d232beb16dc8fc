/*
 * Serializable bean for one medal earned by a customer: its type, name, icon text and creation
 * time, with plain getters and setters and no checks.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.Date;

/** 
 * 运动-成就，徽章模型类
 */
public class VipSportMedal implements Serializable {

	private static final long serialVersionUID = -6212657168764824312L;

	private String id; // id
	private String customerId;// 客户号ID
	private String medalType;// 徽章类型
	private String medalName;// 徽章名称
	private Date createTime;// 创建时间
	private String medalIcon;// 徽章图标

	public Date getCreateTime() {
		return createTime;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getId() {
		return id;
	}

	public String getMedalIcon() {
		return medalIcon;
	}

	public String getMedalName() {
		return medalName;
	}

	public String getMedalType() {
		return medalType;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMedalIcon(String medalIcon) {
		this.medalIcon = medalIcon;
	}

	public void setMedalName(String medalName) {
		this.medalName = medalName;
	}

	public void setMedalType(String medalType) {
		this.medalType = medalType;
	}

	@Override
	public String toString() {
		// Delegates to Object.toString, so the text is the class name and hash code rather than
		// the field values.
		return super.toString();

	}

}
