/*
 * One text entry of a medical part, built from JSON by THealthMedicalPart and serializable.
 * Strings come from getString, which gives "" for a missing key, and textIndex comes from getInt.
 * Unlike the part's int type, this entry keeps type as a string.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import java.io.Serializable;

import net.sf.json.JSONObject;

/**
 * 体检的文本内容
 */
public class THealthMedicalText extends JsonBaseVo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized entries readable after rebuilds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -241855759011054194L;

	private String id;
	/** 文本内容分组名称 */
	private String name;
	/** 文本内容 */
	private String value;
	/** 文本内容种类 */
	private String type;
	/** 所属体检大分类的id */
	private String healthMedicalPartId;
	/** 排序 */
	private int textIndex;

	/**
	 * This is the only constructor, so an entry cannot be created without a JSON object.
	 */
	public THealthMedicalText(JSONObject json) {
		super();
		this.id = getString(json, "id");
		this.name = getString(json, "name");
		this.value = getString(json, "value");
		this.type = getString(json, "type");
		this.type = getString(json, "type");
		// The parent part id comes from this entry's own JSON, so it is "" when that key is absent
		// even if the part has an id.
		this.healthMedicalPartId = getString(json, "healthMedicalPartId");
		// A textIndex of "2" gives 2, and a missing or non-numeric value gives 0.
		this.textIndex = getInt(json, "textIndex");
	}

	public String getHealthMedicalPartId() {
		return healthMedicalPartId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getTextIndex() {
		return textIndex;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setHealthMedicalPartId(String healthMedicalPartId) {
		this.healthMedicalPartId = healthMedicalPartId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTextIndex(int textIndex) {
		this.textIndex = textIndex;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
