/*
 * Full-screen pager for report images. The intent supplies the start index, parallel ids and marks
 * lists, and a "from" source that lookupInfo uses to choose a download service ("jiuzhen", in any
 * case, selects ReportService2). The current caption and the position "n/total" are shown for the
 * start page. readPreference and savePreference cache per-file data in the user preferences. The
 * push animations are created in onResume and cancelled in onPause.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.phoneview.HackyViewPager;
import com.obdania.genebook.service2.HealthClubService;
import com.obdania.genebook.service2.ReportService2;

import java.util.ArrayList;
import java.util.List;

public class GeneBookJiuzhenImageDisplayActivity extends Activity {
	private HackyViewPager viewPager;
	private int startIndex;
	private String fromSource;

	/**
	 * marks.get(i) is the caption for ids.get(i); both lists are replaced from the intent in
	 * onCreate.
	 */
	List<String> ids = new ArrayList<String>();
	List<String> marks = new ArrayList<String>();
	TextView markText;
	TextView indexText;
	RelativeLayout headLayout;
	ProgressBar progressBar;

	Animation pushTopIn;
	Animation pushTopOut;
	Animation pushBottomIn;
	Animation pushBottomOut;

	boolean controlsVisible = true;

	public SharedPreferences preferences;

	/**
	 * 前缀
	 */
	final String prefixKey(String key) {
		// Appends the key directly after the class name with no separator, so "abc" becomes the
		// class name followed by "abc".
		return new StringBuilder(this.getClass().getName()).append(key)
				.toString();
	}

	/**
	 * 停止动画
	 */
	final void stopAnimations() {
		// Cancels every animation and detaches them from the views so none is left running mid-way
		// after a pause; they must have been loaded by onResume first.
		pushTopIn.cancel();
		pushTopOut.cancel();
		pushBottomIn.cancel();
		pushBottomOut.cancel();
		markText.setAnimation(null);
		headLayout.setAnimation(null);
	}

	/**
	 * 读取配置
	 * 
	 * @param filename
	 */
	final String readPreference(String filename) {
		return preferences.getString(filename, "");
	}

	/**
	 * 查询信息
	 * 
	 * @param id
	 */
	final String lookupInfo(String id) {
		// The "from" extra must be present; "jiuzhen" in any case selects the report-file
		// download.
		if (fromSource.equalsIgnoreCase("jiuzhen")) {
			return ReportService2.downloadReportFile(id);
		} else {
			return HealthClubService.getHealthReportImg(id);
		}
	}

	/**
	 * 
	 * @param filename
	 *            文件标识
	 * @param info
	 *            文件信息
	 */
	public void savePreference(String filename, String info) {
		// Null or blank info is not stored, so readPreference keeps returning "" for that key.
		if (info != null && !info.trim().equals("")) {
			preferences.edit().putString(filename, info).commit();
		}
	}

	/**
	 * 返回之前的页面
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext ctx = (AppContext) getApplication();
		preferences = ctx.getUserPreferences();
		// Window features must be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.genebook_jiuzhen_imgage_display);

		viewPager = (HackyViewPager) findViewById(R.id.hackyViewPager);
		markText = (TextView) findViewById(R.id.picMartText);
		markText.setMovementMethod(new ScrollingMovementMethod());
		indexText = (TextView) findViewById(R.id.displayImageIndices);
		headLayout = (RelativeLayout) findViewById(R.id.diplayImageHead);
		Intent intent = getIntent();
		startIndex = intent.getIntExtra("index", 0);
		ids = getIntent().getStringArrayListExtra("ids");
		marks = getIntent().getStringArrayListExtra("marks");
		fromSource = intent.getStringExtra("from");

		viewPager.setAdapter(new ImagePagerAdapter2(this));
		viewPager.setCurrentItem(startIndex);
		viewPager.setOnPageChangeListener(new ImagePageChangeListener2(this));
		// marks and ids must hold startIndex. The counter is 1-based, so start 2 with 5 ids shows
		// "3/5".
		markText.setText(marks.get(startIndex));
		indexText.setText(new StringBuilder().append(startIndex + 1).append("/")
				.append(ids.size()));
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAnimations();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, since onPause cancels them; they stay null until the first
		// onResume.
		pushTopIn = AnimationUtils
				.loadAnimation(this, R.anim.push_top_in);
		pushTopOut = AnimationUtils.loadAnimation(this,
				R.anim.push_top_out);
		pushBottomIn = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		pushBottomOut = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);
	}
}
