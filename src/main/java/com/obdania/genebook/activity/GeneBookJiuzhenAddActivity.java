/*
 * Add mode of the visit-record form. Every field starts empty except the visit time, which holds
 * today's date. encodeValue posts the encoded record through ReportService2.saveReport, and submit
 * returns RESULT_OK with op "add".
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdania.genebook.service2.ReportService2;
import com.obdania.genebook.util.DateTimeUtil;

public class GeneBookJiuzhenAddActivity extends GeneBookJiuzhenBaseActivity {

	/**
	 * 提交报告数据
	 */
	@Override
	public String encodeValue(String value) {
		return ReportService2.saveReport(value);
	}

	/**
	 * 添加字段
	 */
	public void addFieldViews() {
		// Rows are added in fieldTitles order, so valueViews indices match the titles that
		// validateFields checks.
		for (String x : fieldTitles) {
			if (x.equals("就诊时间")) {
				parentLayout.addView(createTextItem(x, DateTimeUtil
						.getCurrentDate()));
			} else {

				parentLayout.addView(createEditItem(x, ""));
			}
		}
	}

	/**
	 * 提交报告
	 */
	@Override
	public void submit() {
		Intent data = new Intent();
		data.putExtra("op", "add");
		this.setResult(Activity.RESULT_OK, data);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate must run first because it sets inflater and parentLayout, which the row
		// builders use.
		addFieldViews();

	}

}
