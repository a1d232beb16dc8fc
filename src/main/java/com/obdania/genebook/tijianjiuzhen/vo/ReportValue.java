/*
 * A ReportBase row with its own name and an int count, both plain properties.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

public class ReportValue extends ReportBase {
	
	private String name;
	private int count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
