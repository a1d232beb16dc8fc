/*
 * Adds one string field, remark, to everything inherited from PatientInfo, with a plain getter and
 * setter.
 */
package com.obdania.genebook.model;

import com.obdania.genebook.report.PatientInfo;

/**
 * 检测报告的基本信息: PatientInfo 的各项, 另加报告说明页的地址 (remark).
 */
public class Report extends PatientInfo {
	/** 报告说明页的地址 */
	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
