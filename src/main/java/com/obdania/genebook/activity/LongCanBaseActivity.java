/*
 * Abstract base for pages whose content sits in a pull-to-refresh scroll view. onCreate fetches
 * the user preferences from the application context and builds dp-scaled layout params.
 * initContentView, for subclasses to call once their layout has refreshContent, puts a vertical
 * content layout inside the refreshable ScrollView and creates an empty-state text. Other methods
 * format and parse dates, read JSON strings, shorten text and build per-user preference keys.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.view.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONObject;

public abstract class LongCanBaseActivity extends GeneBookAbstrackActivity {
	protected PullToRefreshScrollView refreshScrollView;
	protected LinearLayout contentLayout;
	protected TextView emptyText;
	protected int titleTextSize = 18;
	protected int textSize = 14;
	/**
	 * Only matchParams and weightParams exist at construction; the others stay null until
	 * initLayoutParams runs.
	 */
	protected LinearLayout.LayoutParams labelParams, rowParams, smallRowParams,tipParams,
	spacerParams, thinSpacerParams, dividerParams, matchParams = new LinearLayout.LayoutParams(
			-1, -1), headerParams, weightParams = new LinearLayout.LayoutParams(
			0, -2, 0.2F);
	protected float density = 1.0F;
	protected SharedPreferences prefs;

	private int maxLength = 10;

	/**
	 * One pattern shared by formatDate and parseDate, so each can read what the other writes.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public TextView createTextView(String text, int color, int size) {
		TextView textview = new TextView(this);
		textview.setText(text);
		textview.setEllipsize(TextUtils.TruncateAt.END);
		textview.setSingleLine(true);
		textview.setTextSize(size);
		textview.setTextColor(color);
		textview.setPadding(0, 0, 0, 0);
		return textview;
	}

	public String formatDate(Date date) {
		// A null date is formatted as the current day.
		if (date == null) {
			date = new Date();
		}
		return dateFormat.format(date);
	}

	public String getJsonString(JSONObject json, String key) {
		// A missing key gives an empty string instead of the exception JSONObject.getString would
		// throw.
		if (json.has(key)) {
			return json.getString(key);
		}
		return "";
	}

	protected int dp(int value) {
		// Adds 0.5 before truncating to round, e.g. density 1.5 and value 5 give 7.5 + 0.5 = 8.
		return (int) (density * value + 0.5);
	}

	//初始化界面控件
	protected abstract void initViews();
	
	protected String ellipsize(String str) {
		// Keeps the first maxLength characters and appends "...", e.g. a 12-character string
		// becomes its first 10 plus "...".
		if (str.length() > maxLength) {
			return str.substring(0, maxLength) + "...";
		}
		return str;
	}

	public Date parseDate(String date) {
		Date result = null;
		try {
			result = dateFormat.parse(date);
		} catch (Exception e) {
			Log.e("my", e.getMessage());
			result = new Date();
		}
		return result;
	}

	protected void initContentView() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshContent);
		refreshScrollView.setOnRefreshListener(new LongCanRefreshListener(this));
		contentLayout = new LinearLayout(this);
		// Gravity 1 is CENTER_HORIZONTAL and orientation 1 is VERTICAL.
		contentLayout.setGravity(1);
		contentLayout.setLayoutParams(matchParams);
		contentLayout.setOrientation(1);
		ScrollView scrollView = (ScrollView) refreshScrollView.getRefreshableView();
		scrollView.setLayoutParams(matchParams);
		// contentLayout becomes the scroll view's single child, where subclasses add their rows.
		scrollView.addView(contentLayout, matchParams);

		// Built here but not added to any layout.
		emptyText = new TextView(this);
		emptyText.setText("您还没有数据");
		emptyText.setTextSize(16);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setLayoutParams(matchParams);
	}

	protected void initLayoutParams() {
		// density must be set before any dp call below.
		density = getResources().getDisplayMetrics().density;
		labelParams = new LinearLayout.LayoutParams(0, dp(48), 0.6F);
		headerParams = new LinearLayout.LayoutParams(-1, dp(72));
		rowParams = new LinearLayout.LayoutParams(-1, dp(48));
		smallRowParams = new LinearLayout.LayoutParams(-1, dp(24));
		tipParams=new LinearLayout.LayoutParams(-1, dp(20));
		tipParams.setMargins(0, dp(4), 0,0);
		spacerParams = new LinearLayout.LayoutParams(-1, dp(12));
		thinSpacerParams = new LinearLayout.LayoutParams(-1, dp(4));
		dividerParams = new LinearLayout.LayoutParams(-1, dp(1));
	}

	public View createDivider() {
		LinearLayout line = new LinearLayout(this);
		line.setBackgroundColor(Color.parseColor("#dfd5db"));
		line.setLayoutParams(dividerParams);
		line.setPadding(10, 0, 10, 0);
		return line;
	}

	protected String getPageKey() {
		// Joins the current username and the concrete subclass name, so each user and page gets
		// its own key; getPageCountKey adds a "count" suffix to the same key.
		return BaseService.getCurrentUsername() +"_"+ this.getClass().getName();
	}

	protected String getPageCountKey() {
		return BaseService.getCurrentUsername() +"_"+ this.getClass().getName() + "count";
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs=((AppContext)getApplication()).getUserPreferences();
		// Runs after prefs is set, so both are ready when a subclass continues after
		// super.onCreate.
		initLayoutParams();
	}
}
