/*
 * Plain holder for one metric: an int index plus a name and a value kept as strings; MedicalReport
 * holds a list of these that callers set.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

public class ReportMetric {
	private int index;
	private String name;
	private String value;

	public int getIndex() {
		return index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
