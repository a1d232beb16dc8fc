/*
 * A plain holder of three strings with getters, setters and no logic; a tag built with the default
 * constructor has all three null until set.
 */
package com.obdania.genebook.report;

/**
 * 检测项筛选标签：title 为数量，value 为类型名称，type 为筛选类型（all/demo/报告类型）。
 */
public class KeyValueTriple {
	private String title;
	private String value;
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
