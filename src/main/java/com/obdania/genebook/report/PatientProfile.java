/*
 * Carries the introduction of one test item as plain Strings with accessors and no behaviour of
 * its own. The fields cover its identity, type, name, link, who created and updated it and when,
 * and a short brief.
 */
package com.obdania.genebook.report;

/**
 * 报告介绍（检测项目简介）。
 */
public class PatientProfile {
	private String id;
	private String reportType;
	private String reportName;
	/**
	 * A raw String; nothing here checks that it is a well-formed address.
	 */
	private String reportUrl;
	/**
	 * The create and update times are text, so comparing them in time order needs parsing first.
	 */
	private String createTime;
	private String creatorId;
	private String updateTime;
	private String updaterId;
	/**
	 * Free summary text; it stays null until setBrief is called, since fields start as null.
	 */
	private String brief;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUpdaterId(String updaterId) {
		this.updaterId = updaterId;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}
}
