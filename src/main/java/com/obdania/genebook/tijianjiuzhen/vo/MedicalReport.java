/*
 * Holds one medical report, filled either through setters or from a JSON object. The JSON
 * constructor reads each scalar field with the lenient getters, so absent keys become "" or 0. It
 * then turns each element of the subReportList array into a SubReport that carries only an id and
 * a name. The constructor does not read sections or metrics; they come only from setters.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 体检报告
 */
public class MedicalReport extends JsonBaseVo {

	private String id;
	private String createTime;
	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;
	private int type;
	private String customerName;
	private String customerGender;
	private String customerBirthday;
	private String title;
	private String hospitalName;
	private String hospitalGroup;
	private String doctorName;
	private String medicalTime;
	private String remark;
	private int source;

	/**
	 * Starts empty with room for three; the JSON constructor appends to it.
	 */
	private List<SubReport> subReports = new ArrayList<SubReport>(3);
	/**
	 * Empty by default, so getSections returns a list rather than null unless setSections is given
	 * null.
	 */
	private List<ReportSection> sections = new ArrayList<ReportSection>(0);
	/**
	 * Has no initializer, so it stays null until setMetrics is called.
	 */
	private List<ReportMetric> metrics;

	/**
	 * The no-arg constructor leaves the strings null and the ints 0, unlike the JSON constructor's
	 * empty strings.
	 */
	public MedicalReport() {
	}

	public MedicalReport(JSONObject json) {
		super();
		this.id = getString(json, "id");
		this.createTime = getString(json, "createTime");
		// type and source go through getInt, so "2" or 2 both give 2, and a missing or non-numeric
		// value gives 0.
		this.type = getInt(json, "type");
		this.customerName = getString(json, "customerName");
		this.customerGender = getString(json, "customerGender");
		this.customerBirthday = getString(json, "customerBirthday");
		this.title = getString(json, "title");
		this.hospitalName = getString(json, "hospitalName");
		this.hospitalGroup = getString(json, "hospitalGroup");
		this.doctorName = getString(json, "doctorName");
		this.medicalTime = getString(json, "medicalTime");
		this.remark = getString(json, "remark");
		this.source = getInt(json, "source");

		// This array is read directly, not through the lenient getters, so a missing subReportList
		// is not turned into an empty list.
		JSONArray reports = json.getJSONArray("subReportList");
		for (int i = 0; i < reports.length(); i++) {
			JSONObject obj = reports.getJSONObject(i);
			String id = getString(obj, "id");
			String name = getString(obj, "name");
			// Each sub report keeps only id and name, and its sections start empty; they are
			// appended in array order.
			SubReport report = new SubReport(id, name);
			subReports.add(report);
		}
	}

	public String getId() {
		return id;
	}

	/**
	 * Replaces the list built by the JSON constructor rather than merging into it.
	 */
	public void setSubReports(List<SubReport> subReports) {
		this.subReports = subReports;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setSections(List<ReportSection> sections) {
		this.sections = sections;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setMetrics(List<ReportMetric> metrics) {
		this.metrics = metrics;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerGender() {
		return customerGender;
	}

	public void setCustomerGender(String customerGender) {
		this.customerGender = customerGender;
	}

	public String getCustomerBirthday() {
		return customerBirthday;
	}

	public void setCustomerBirthday(String customerBirthday) {
		this.customerBirthday = customerBirthday;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHospitalGroup() {
		return hospitalGroup;
	}

	public void setHospitalGroup(String hospitalGroup) {
		this.hospitalGroup = hospitalGroup;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getMedicalTime() {
		return medicalTime;
	}

	public void setMedicalTime(String medicalTime) {
		this.medicalTime = medicalTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it appear in this report.
	 */
	public List<SubReport> getSubReports() {
		return subReports;
	}

	public List<ReportSection> getSections() {
		return sections;
	}

	public List<ReportMetric> getMetrics() {
		return metrics;
	}

	public int getType() {
		return type;
	}

	public int getSource() {
		return source;
	}
}
