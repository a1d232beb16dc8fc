/*
 * Pairs a note string with a list of entries. The list starts empty rather than null, and setItems
 * replaces it with whatever list is passed.
 */
package com.obdania.genebook.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 全基因报告的一组明细（一页），note 保存报告原文地址。
 */
public class DetailGroup {
	private String note;
	private List<DetailEntry> items = new ArrayList<DetailEntry>();

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<DetailEntry> getItems() {
		return items;
	}

	public void setItems(List<DetailEntry> items) {
		this.items = items;
	}
}
