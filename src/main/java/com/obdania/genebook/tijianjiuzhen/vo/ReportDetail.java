/*
 * A ReportBase row with extra code, label and note strings, each a plain property with no parsing
 * or defaults.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

public class ReportDetail extends ReportBase {
	private String code;
	private String label;
	private String note;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
