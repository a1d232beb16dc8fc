/*
 * A plain holder for one row of a lab-report list. Every field is a String filled through its
 * setter, and hasResult() is the only method that derives anything: it reads the date field to
 * tell a finished report from one still being tested.
 */
package com.obdania.genebook.report;

/**
 * 检测报告列表中的一项：code 为报告id，title 为报告类型，result 为报告日期，advice 为报告标题，
 * unit 为备注，reference 为演示标记（"1" 为演示报告），remark 为种类。
 */
public class LabTestResult {
	private String code;
	private String title;
	private String result;
	private String advice;
	private String unit;
	private String reference;
	private String remark;

	/**
	 * 报告日期已有即表示已出结果，否则仍在检测中。
	 */
	public boolean hasResult() {
		// Blank counts as missing. null, "" and "   " all give false, so a report whose date holds
		// only whitespace is still treated as being tested.
		return result != null && result.trim().length() != 0;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
