/*
 * A plain mutable holder with no logic: all five fields start null and are set one by one through
 * setters, so a field never assigned reads as null.
 */
package com.obdania.genebook.report;

/**
 * 全基因报告的一行明细。GeneService 按位置填入各字段：风险评估行为 typeName/avgRisk/textValue/
 * risk/riskChange，风险预测行为 typeName/""/textValue/""/predictedResults。
 */
public class DetailEntry {
	private String code; // 类型名
	/**
	 * Holds the average risk in an assessment row and an empty string in a prediction row.
	 */
	private String name;
	private String value;
	private String unit;
	private String range;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
}
