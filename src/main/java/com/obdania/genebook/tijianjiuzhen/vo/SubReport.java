/*
 * Sub report identified by id and name, with its own list of ReportSection. MedicalReport's JSON
 * constructor creates these with only id and name set, so sections start empty and are filled by
 * callers.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分类，包含若干后续分类
 */
public class SubReport {
	private String id;
	private String name;

	private List<ReportSection> sections = new ArrayList<ReportSection>(0);

	/**
	 * Leaves id and name null, unlike the two-argument form.
	 */
	public SubReport() {

	}

	public SubReport(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public List<ReportSection> getSections() {
		return sections;
	}

	public void setId(String id) {
		this.id = id;

	}

	public void setSections(List<ReportSection> sections) {
		this.sections = sections;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
