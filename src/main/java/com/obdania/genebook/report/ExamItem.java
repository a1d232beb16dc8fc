/*
 * Holds one exam record in five fields whose names differ from their contents, as the field
 * comments show; only the remark can change after construction.
 */
package com.obdania.genebook.report;

/**
 * 体检记录。构造参数依次为记录id、体检机构、体检时间、备注和数据来源标记（dataFlag，"1" 为爱康）。
 */
public class ExamItem {
	private String name; // 记录id
	private String reference; // 体检机构
	private String result; // 体检时间
	private String remark; // 备注
	private String advice; // 数据来源标记

	public ExamItem(String name, String reference, String result,
			String remark, String advice) {
		this.name = name;
		this.reference = reference;
		this.result = result;
		this.remark = remark;
		this.advice = advice;
	}

	/**
	 * 体检时间已有即表示可以查看报告。
	 */
	public boolean hasResult() {
		// Blank times count as no result: for example, "  " trims to length 0 and gives false.
		return result != null && result.trim().length() != 0;
	}

	public String getName() {
		return name;
	}

	public String getReference() {
		return reference;
	}

	public String getResult() {
		return result;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAdvice() {
		return advice;
	}
}
