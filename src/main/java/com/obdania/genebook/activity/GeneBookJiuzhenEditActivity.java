/*
 * Edit mode of the visit-record form, working on the report held in AppContext. Field rows are
 * prefilled from that report, and existing photos are sorted with MedicalFileComparator and
 * decoded from base64 icons. encodeValue sends the update through ReportService2.updateReport with
 * the report id. submit writes the edited values into the same shared report object and returns op
 * "edit".
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.service2.ReportService2;
import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalFile;
import com.obdania.genebook.util.BitmapUtils;

import java.util.Collections;
import java.util.List;

public class GeneBookJiuzhenEditActivity extends GeneBookJiuzhenBaseActivity {

	/**
	 * 获取字段值
	 */
	public String getFieldValue(int i) {
		// The index follows the order of fieldTitles: 0 title, 1 time, 2 hospital, 3 department, 4
		// remark.
		return valueViews.get(i).getText().toString();
	}

	/**
	 * 提交报告数据
	 */
	@Override
	public String encodeValue(String value) {
		return ReportService2.updateReport(report.getId(), value);
	}

	/**
	 * 添加字段
	 */
	public void addFieldViews() {
		AppContext ctx = (AppContext) getApplication();
		// Stores the report in the inherited field, which encodeValue uses for its id.
		report = ctx.getCurrentReport();
		for (String x : fieldTitles) {
			// Branches follow fieldTitles, so the row order matches the indices that submit reads.
			if (x.equals("就诊标题")) {
				parentLayout.addView(createEditItem(x, report.getTitle()));
			} else if (x.equals("就诊时间")) {
				parentLayout.addView(createTextItem(x, report.getMedicalTime()));
			} else if (x.equals("就诊医院")) {
				parentLayout.addView(createEditItem(x, report.getHospitalName()));
			} else if (x.equals("就诊科室")) {
				parentLayout.addView(createEditItem(x, report
						.getHospitalGroup()));
			} else if (x.equals("备注")) {
				parentLayout.addView(createEditItem(x, report.getRemark()));
			}
		}
	}

	/**
	 * 提交报告
	 */
	@Override
	public void submit() {
		Intent data = new Intent();
		data.putExtra("op", "edit");
		AppContext ctx = (AppContext) getApplication();
		// Changes the AppContext object in place, so anything holding that report sees the new
		// values.
		MedicalReport report = ctx.getCurrentReport();
		report.setTitle(getFieldValue(0));
		report.setMedicalTime(getFieldValue(1));
		report.setHospitalName(getFieldValue(2));
		report.setHospitalGroup(getFieldValue(3));
		report.setRemark(getFieldValue(4));
		this.setResult(Activity.RESULT_OK, data);
		this.finish();
	}

	public void loadPhotos() {
		AppContext ctx = (AppContext) getApplication();
		List<THealthMedicalFile> files = ctx.getCurrentReportDetail().getFileList();
		// A null or empty file list adds no photos.
		if (files != null && !files.isEmpty()) {
			// Sorts the detail's own list in place before building the items.
			Collections.sort(files, new MedicalFileComparator(this));
			for (THealthMedicalFile file : files) {
				MedicalFileItem item = new MedicalFileItem(this, 1);
				item.setFilePath(file.getId());
				item.setBitmap(BitmapUtils.decodeBase64Raw(file.getIcon()));
				item.setText(file.getRemark());
				item.setFileIndex(file.getFileIndex());
				addImageItem(item);
				photoItems.add(item);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so inflater and the layouts exist; fields are built before
		// photos.
		addFieldViews();
		loadPhotos();
	}
}
