/*
 * A mutable holder for one indicator. id and code have no setters and are set only by the
 * three-argument constructor; the no-arg constructor leaves id, name and code null. getItems
 * returns the live list, so callers add image files to it directly.
 */
package com.obdania.genebook.report;

import java.util.ArrayList;

/**
 * 报告中的一个指标：name 为指标名，code 为结果值，min 为参考范围，unit 为提示（正常/偏高/偏低），
 * max 为单位，level 为数据类型。没有单位的指标是一组图片文件，放在 items 中。
 */
public class IndexItem {
	private String id;
	private String name;
	private String code;
	private String min;
	private String max;
	private String unit;
	private String level;
	/**
	 * Defaults to true; an item stays visible until setVisible(false) is called.
	 */
	private boolean visible = true;
	private ArrayList<TitledText> items = new ArrayList<TitledText>();

	public IndexItem() {
	}

	public IndexItem(String id, String name, String code) {
		this.id = id;
		this.name = name;
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ArrayList<TitledText> getItems() {
		return items;
	}
}
