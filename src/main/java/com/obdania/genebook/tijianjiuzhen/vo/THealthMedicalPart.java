/*
 * One major section of a medical record, built only from JSON and holding text and file entries.
 * The constructor first reads the scalar fields leniently. It then turns each element of the
 * textList and fileList arrays, in array order, into THealthMedicalText and THealthMedicalFile
 * objects. Both arrays are read directly, without the defaulting the scalar getters give. The
 * class is serializable, and both lists hold serializable element types.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 体检大分类
 */
public class THealthMedicalPart extends JsonBaseVo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized parts readable after rebuilds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 2605225010254274718L;

	private String id;
	/** 体检大分类名称 */
	private String name;
	/** 标题 */
	private String head;
	/** 体检单id */
	private String healthMedicalId;
	/** 所属类型id */
	private String healthMedicalTypeId;
	/** 大分类的种类 */
	private int type;
	/** 排序 */
	private int partIndex;
	/** 备注 */
	private String remark;

	/** 体检大分类的文本内容 */
	private List<THealthMedicalText> textList = new ArrayList<THealthMedicalText>();
	/** 体检大分类的文件内容 */
	private List<THealthMedicalFile> fileList = new ArrayList<THealthMedicalFile>();

	/**
	 * This is the only constructor, so every instance needs a JSON object with both arrays
	 * present.
	 */
	public THealthMedicalPart(JSONObject json) {
		super();
		this.id = getString(json, "id");
		this.name = getString(json, "name");
		this.head = getString(json, "head");
		this.healthMedicalId = getString(json, "healthMedicalId");
		this.healthMedicalTypeId = getString(json, "healthMedicalTypeId");
		// type and partIndex accept numeric strings, so "4" gives 4 and "abc" gives 0.
		this.type = getInt(json, "type");
		this.partIndex = getInt(json, "partIndex");
		this.remark = getString(json, "remark");

		// Unlike the scalar fields, this array is read without a presence check, so JSON lacking
		// textList is not treated as an empty list.
		JSONArray list = json.getJSONArray("textList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject obj = list.getJSONObject(i);
			// Each child reads healthMedicalPartId from its own JSON; it is not copied from this
			// part's id.
			THealthMedicalText p = new THealthMedicalText(obj);
			textList.add(p);
		}

		// fileList is handled the same way as textList, and its order follows the JSON array.
		JSONArray list1 = json.getJSONArray("fileList");
		for (int i = 0; i < list1.length(); i++) {
			JSONObject obj = list1.getJSONObject(i);
			THealthMedicalFile p = new THealthMedicalFile(obj);
			fileList.add(p);
		}

	}

	/**
	 * Returns the stored list itself, so caller changes show in this part.
	 */
	public List<THealthMedicalFile> getFileList() {
		return fileList;
	}

	public String getHead() {
		return head;
	}

	public String getHealthMedicalId() {
		return healthMedicalId;
	}

	public String getHealthMedicalTypeId() {
		return healthMedicalTypeId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPartIndex() {
		return partIndex;
	}

	public String getRemark() {
		return remark;
	}

	public List<THealthMedicalText> getTextList() {
		return textList;
	}

	public int getType() {
		return type;
	}

	/**
	 * Replaces the parsed list outright and does not merge into it.
	 */
	public void setFileList(List<THealthMedicalFile> fileList) {
		this.fileList = fileList;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setHealthMedicalId(String healthMedicalId) {
		this.healthMedicalId = healthMedicalId;
	}

	public void setHealthMedicalTypeId(String healthMedicalTypeId) {
		this.healthMedicalTypeId = healthMedicalTypeId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPartIndex(int partIndex) {
		this.partIndex = partIndex;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTextList(List<THealthMedicalText> textList) {
		this.textList = textList;
	}

	public void setType(int type) {
		this.type = type;
	}

}
