/*
 * Holds one report entry whose id, name and time are fixed at construction; only the remark can be
 * changed afterwards, through setRemark.
 */
package com.obdania.genebook.pojo;

/**
 * 全基因报告列表中的一项：报告id、报告名称、报告日期和备注。
 */
public class GeneInfo {
	private String id;
	private String name;
	private String time;
	private String remark;

	public GeneInfo(String id, String name, String time, String remark) {
		this.id = id;
		this.name = name;
		this.time = time;
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
