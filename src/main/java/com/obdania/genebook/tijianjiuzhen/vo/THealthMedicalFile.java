/*
 * One file entry of a medical part, built from JSON by THealthMedicalPart or through setters, and
 * serializable. The JSON constructor reads each string with getString, so a missing key gives "".
 * fileIndex comes from getInt and is 0 when missing or not numeric.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import java.io.Serializable;

import net.sf.json.JSONObject;

/**
 * 体检数据文件
 */
public class THealthMedicalFile extends JsonBaseVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after rebuilds while the fields
	 * stay compatible; change it after an incompatible field change.
	 */
	private static final long serialVersionUID = 7605079820132651404L;

	private String id;
	/** 档案文件名 */
	private String name;
	/** 存储位置 */
	private String value;
	/** 显示图标种类 */
	private String icon;

	private String remark;

	/** 所属体检大分类 */
	private String healthMedicalPartId;
	/** 排序 */
	private int fileIndex;

	/**
	 * Leaves every string null, unlike the JSON constructor's empty strings, so code that tests
	 * for "" must also handle null.
	 */
	public THealthMedicalFile() {
		super();
	}

	public THealthMedicalFile(JSONObject json) {
		super();
		this.id = getString(json, "id");
		this.name = getString(json, "name");
		this.value = getString(json, "value");
		this.icon = getString(json, "icon");
		this.remark = getString(json, "remark");
		this.healthMedicalPartId = getString(json, "healthMedicalPartId");
		// A fileIndex of "3" or 3 gives 3, and "x" gives 0.
		this.fileIndex = getInt(json, "fileIndex");
	}

	/**
	 * The sort key is stored as given; nothing here orders files by it.
	 */
	public int getFileIndex() {
		return fileIndex;
	}

	public String getHealthMedicalPartId() {
		return healthMedicalPartId;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getValue() {
		return value;
	}

	public void setFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}

	public void setHealthMedicalPartId(String healthMedicalPartId) {
		this.healthMedicalPartId = healthMedicalPartId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
