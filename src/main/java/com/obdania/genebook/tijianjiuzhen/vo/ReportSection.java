/*
 * One category of a report: name, code, remark, an int sortOrder and a list of ReportBase items.
 * The list can hold ReportDetail or ReportValue rows, since both extend ReportBase. sortOrder is
 * only stored, and nothing here sorts the items.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个类别
 */
public class ReportSection {
	private String name;
	private String code;
	private String remark;
	private int sortOrder;
	/**
	 * Starts empty so getItems is non-null until setItems replaces it; the returned list is the
	 * stored one itself.
	 */
	private List<ReportBase> items = new ArrayList<ReportBase>();

	public List<ReportBase> getItems() {
		return items;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(List<ReportBase> items) {
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getRemark() {
		return remark;
	}
}
