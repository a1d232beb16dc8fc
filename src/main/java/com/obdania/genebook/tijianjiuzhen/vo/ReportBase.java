/*
 * Holds the fields shared by one inspection row: title, subtitle, an int level and a unit. They
 * are set only through setters and default to null and 0. ReportSection stores its items as this
 * type, and ReportDetail and ReportValue extend it.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

/**
 * 检验
 */
public class ReportBase {

	private String title;
	private String subtitle;
	private int level;
	private String unit;

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getLevel() {
		return level;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}
}
