/*
 * Groups index items under one fixed category name; add() appends items in call order.
 */
package com.obdania.genebook.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告中的一个分类及其指标。
 */
public class SubCategory {
	private String name;
	private List<IndexItem> items = new ArrayList<IndexItem>();

	public SubCategory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void add(IndexItem item) {
		items.add(item);
	}

	/**
	 * Returns the live list rather than a copy, so a caller's changes to it change this category.
	 */
	public List<IndexItem> getItems() {
		return items;
	}
}
