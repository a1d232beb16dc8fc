/*
 * Mutable holder for one lab report. It carries patient and sample details, a department, doctor
 * and unit, three dates kept as plain strings, a status, free-text result, conclusion and advice,
 * and a list of HormonItem rows. Every member is a bare getter or setter with no logic between
 * them.
 */
package com.obdania.genebook.pojo;

import java.util.ArrayList;

/**
 * Plain holder; no field is checked or defaulted, so strings may be null and the ints start at 0.
 * count holds the report type (dataFlag: 1 hormone, 2 amino, 3 vitamin).
 */
public class HormonReport {
	private String barcode;
	private String tag;
	private String reportId;
	private String sampleNo;
	private int count;
	private String patientName;
	private String sex;
	private String department;// 科室
	private String doctor;
	private String unit;
	/**
	 * The sample, check and report dates are stored as given; no date format is parsed or checked
	 * here.
	 */
	private String sampleDate;
	private String checkDate;
	private String reportDate;// 报告时间
	/**
	 * Starts null and stays so until setHormoneItems is called; getHormoneItems then returns that
	 * same list object.
	 */
	private ArrayList<HormonItem> hormoneItems;
	private String sampleType;// 标本类型
	private String status;// 当前状态
	private String remark;
	private int age;
	private String resultText;
	/**
	 * The conclusion and advice fields are reached through getConclusion/setConclusion and
	 * getAdvice/setAdvice. Their bean property names are therefore conclusion and advice, not the
	 * field names.
	 */
	private String reportConclusion; // 临床结论
	private String reportAdvice; // 医嘱信息

	public String getSampleNo() {
		return sampleNo;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getReportId() {
		return reportId;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getStatus() {
		return status;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getSampleType() {
		return sampleType;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	public String getDoctor() {
		return doctor;
	}

	public String getRemark() {
		return remark;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show up in
	 * this report, and the reverse.
	 */
	public void setHormoneItems(ArrayList<HormonItem> items) {
		this.hormoneItems = items;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTag() {
		return tag;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public void setSampleType(String sampleType) {
		this.sampleType = sampleType;
	}

	public String getDepartment() {
		return department;
	}

	public void setSampleDate(String sampleDate) {
		this.sampleDate = sampleDate;
	}

	public String getSex() {
		return sex;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getResultText() {
		return resultText;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<HormonItem> getHormoneItems() {
		return hormoneItems;
	}

	public void setSampleNo(String sampleNo) {
		this.sampleNo = sampleNo;
	}

	public int getAge() {
		return age;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setConclusion(String conclusion) {
		this.reportConclusion = conclusion;
	}

	public String getConclusion() {
		return reportConclusion;
	}

	public String getAdvice() {
		return reportAdvice;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setAdvice(String advice) {
		this.reportAdvice = advice;
	}

	public String getSampleDate() {
		return sampleDate;
	}
}
