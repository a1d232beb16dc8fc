/*
 * Exposes an index's unit and normal range through getters only; the bounds are kept as text.
 */
package com.obdania.genebook.report;

/**
 * 报告指标节点：单位及正常范围。
 */
public class TreeNode {
	private String unit;
	private String normalMin;
	private String normalMax;

	public String getUnit() {
		return unit;
	}

	public String getNormalMin() {
		return normalMin;
	}

	public String getNormalMax() {
		return normalMax;
	}
}
