/*
 * Shows one exam's report as pages in a ViewPager. The dataflag extra "2" selects itemNames as the
 * page titles, and any other value selects sectionTitles. ExamPagerAdapter and
 * ReportPageChangeListener are given the activity. Tapping the title or calling popMenu opens
 * PopMenuActivity for a result, and a title it returns selects the page with that title. Cached
 * values live in the static preferences under keys of the form key + "_" + title.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;

//检验信息相关的菜单报告显示
@SuppressLint("NewApi")
public class GeneBookExamDetailReportActivity extends GeneBookAbstrackActivity {

	/**
	 * Static and assigned in onCreate, so the static saveValue works only after an instance has
	 * been created.
	 */
	public static SharedPreferences prefs;
	/**
	 * GeneBookExamReportActivity.fillDefaults also goes through both title arrays to blank the
	 * cached values of each record.
	 */
	public static String[] sectionTitles = { "一般检查项目", "临床科室检查", "实验室检查",
			"临床辅助检查", "健康专家指导", };
	public static String[] itemNames = { "一般检查项", "临床科室检查项", "实验室检查项",
			"临床辅助检查项", "总览" };

	private ViewPager viewPager;
	String examId;
	String dataFlag;
	LayoutInflater inflater;
	TextView titleText;
	public String[] currentTitles;
	int[] startLocation = new int[2];
	int[] endLocation = new int[2];

	// 缓存值
	public static void saveValue(String key, String value) {

		// Blank values are not stored; the value must not be null.
		if (!value.trim().equals("")) {
			prefs.edit().putString(key, value).commit();
		}
	}

	final String getSavedValue(String key, String cls) {
		return prefs.getString(key + "_" + cls, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			String title = data.getStringExtra("title");
			// A returned title must not be null; an empty title changes nothing, and a title with
			// no matching page only updates the title text.
			if (!title.equals("")) {
				titleText.setText(title);
				for (int i = 0; i < currentTitles.length; i++) {
					if (title.equals(currentTitles[i])) {
						viewPager.setCurrentItem(i);
						break;
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppContext appContext = (AppContext) getApplication();
		prefs = appContext.getUserPreferences();
		setContentView(R.layout.genebook_examination_detail);

		this.setGuideImageRes(R.drawable.guid_tijian);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		inflater = this.getLayoutInflater();
		titleText = (TextView) findViewById(R.id.examTitle);
		titleText.setOnClickListener(new DetailReportClickListener(this));

		examId = getIntent().getStringExtra("examinationId");
		dataFlag = getIntent().getStringExtra("dataflag");
		// The dataflag extra must be present, because equals is called on it.
		if (dataFlag.equals("2")) {
			currentTitles = itemNames;
		} else {
			currentTitles = sectionTitles;
		}
		viewPager.setAdapter(new ExamPagerAdapter(this));
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new ReportPageChangeListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		showGuideOnce("isGuidTijian");
	}

	// 滑出更多菜单
	public void popMenu(View view) {

		Intent intent = new Intent(this, PopMenuActivity.class);
		intent.putExtra("dataflag", dataFlag);
		this.startActivityForResult(intent, 1);

	}

}
