/*
 * Shows one report, keyed by the "id" intent extra, as a scrollable list of categories. onCreate
 * builds a custom scroll view around a MetaSectionView and then calls loadCachedOrFetch. If there
 * is no cached JSON for the id, it starts LoadMetaThread. Otherwise it feeds the cached text to
 * loadData, which parses it into a Report and a list of SubCategory objects and hands both to
 * showReport. The Report kept by showReport is also what introduce uses to open the linked content
 * page.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.report.IndexItem;
import com.obdania.genebook.model.Report;
import com.obdania.genebook.report.SubCategory;
import com.obdania.genebook.view.MetaSectionView;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 元数组条目页面
 */
public class GeneBookMetaItemViewActivity extends GeneBookAbstrackActivity {

	Handler handler = new MetaItemViewHandler(this);
	TextView title;
	TextView subtitle;
	String itemId;
	ScrollView scrollView;
	MetaSectionView sectionView;
	TextView hiddenTitle;
	
	int[] listPostion = new int[2];
	int[] titlePosition = new int[2];
	
	/**
	 * Raw JSON array text for the report; loadData parses this field, so it must be set before
	 * loadData runs.
	 */
	String reportJson;
	
	/**
	 * Set only by showReport when it receives non-null data; introduce does nothing while it is
	 * still null.
	 */
	private Report report;
	
	private FrameLayout metaLayout;
	
	public SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		AppContext app = (AppContext) getApplication();
		prefs = app.getUserPreferences();
	
		setContentView(R.layout.genebook_meta_item_detail);
		title = (TextView) findViewById(R.id.title);
		metaLayout = (FrameLayout) findViewById(R.id.metaLayout);
		hiddenTitle = (TextView) findViewById(R.id.hiddenTitle);
		hiddenTitle.setVisibility(View.GONE);
		
		// The scroll view is built in code and inserted at index 0 of the FrameLayout, so it is
		// drawn beneath the layout's other children.
		scrollView = new InterceptScrollView(this,this);
		LinearLayout.LayoutParams scrollLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		scrollView.setLayoutParams(scrollLayout);
		sectionView = new MetaSectionView(this);
		scrollView.addView(sectionView);
		metaLayout.addView(scrollView,0);
		
		// Read before loadCachedOrFetch because getCacheKey appends this id to the key.
		itemId = getIntent().getStringExtra("id");
		
		loadCachedOrFetch();
	}

	/**
	 * 读取缓存或获取数据
	 */
	private void loadCachedOrFetch() {
		// metaLayout stays hidden until showReport makes it visible.
		hideLoading();
		String cache = getPref(getCacheKey());
		// An empty string means nothing is cached; savePref refuses blank values, so any stored
		// entry is non-blank.
		if (cache.equals("")) {
			new LoadMetaThread(this).start();
		} else {
			reportJson = cache;
			loadData();
		}
	}
	
	private String getPref(String key) {
		return prefs.getString(key, "");
	}

	/**
	 * 获取缓存key
	 */
	final String getCacheKey() {
		// For id "42" the key is the fully qualified class name followed directly by "42"; a
		// missing extra appends the text "null".
		return getClass().getName() + itemId;
	}

	/**
	 * 加载报告数据
	 */
	final void loadData() {
		List<SubCategory> subList = new ArrayList<SubCategory>();
		// Each element carries a "name", a "value" holding another JSON array as text, and a
		// "reportUrl".
		JSONArray categoryList = new JSONArray(reportJson);
		Report rpt = new Report();
		for (int i = 0 ; i < categoryList.length(); i++){
			JSONObject subObj = categoryList.getJSONObject(i);
			String name = getJsonString(subObj, "name");
			String json = getJsonString(subObj, "value");
			String remark = getJsonString(subObj, "reportUrl");
			// The 基本信息 category fills the Report rather than becoming a SubCategory, so subList
			// holds only the other categories, in their JSON order.
			if(name.equals("基本信息")){
				fillBasicInfo(rpt,json,remark);
			}
			else{
				SubCategory sub = parseReportItems(name, json);
				subList.add(sub);
			}
		}
		showReport(subList,rpt);
	}

	@Override
	public void back(View backButton) {
		finish();
	}
	
	public void introduce(View introductionButton){
		if(report!=null){
			Intent intent = new Intent(this, GeneBookJianceContentActivity.class);
			intent.putExtra("url", report.getRemark());
			startActivity(intent);
		}
		
	}
	
	public void showLoading(){
		metaLayout.setVisibility(View.VISIBLE);
	}
	
	public void showReport(List<SubCategory> report,Report rpt){
		showLoading();
		
		// If either argument is null, the layout still becomes visible but the section view and
		// the stored report are left unchanged.
		if(report!=null&&rpt!=null){
			
			this.report = rpt;
			
			sectionView.setData(report,rpt);
			
			// Resets to the top so newly loaded data never opens at an earlier scroll offset.
			scrollView.scrollTo(0, 0);
			
			scrollView.setOnTouchListener(new RepeatTouchListener(this));
			
		}
	}
	
	public void hideLoading(){
		metaLayout.setVisibility(View.GONE);
	}
	
	public void savePref(String key, String value) {
		// Null or whitespace-only values are not stored, so a blank response never turns into a
		// cache hit.
		if(value!=null&&!value.trim().equals(""))
			prefs.edit().putString(key, value).commit();
	}
	
	private SubCategory parseReportItems(String categoryTitle,String json){
		SubCategory sub = new SubCategory(categoryTitle);
		JSONArray list = new JSONArray(json);
		for (int i = 0; i < list.length(); i++){
			JSONObject dataType = list.getJSONObject(i);
			String id = getJsonString(dataType,"id");
			String type = getJsonString(dataType, "dataType");
			String item1 = getJsonString(dataType,"item1");
			String item2 = getJsonString(dataType,"item2");
			String item3 = getJsonString(dataType,"item3");
			String item4 = getJsonString(dataType,"item4");
			// item1 and item2 go to the constructor, item3 becomes the minimum, item4 the unit and
			// dataType the level; any missing key yields "".
			IndexItem index = new IndexItem(id,item1,item2);
			index.setMin(item3);
			index.setUnit(item4);
			index.setLevel(type);
			sub.getItems().add(index);
		}
		return sub;
	}
	
	private void fillBasicInfo(Report rpt,String json,String remark){
		JSONArray basicInfoArray = new JSONArray(json);
		for (int j = 0; j < basicInfoArray.length(); j++){
			JSONObject basicInfoObj = basicInfoArray.getJSONObject(j);
			String basicName = getJsonString(basicInfoObj, "name");
			String basicValue = getJsonString(basicInfoObj, "value");
			// Every entry in the array writes the same remark, the category's reportUrl.
			rpt.setRemark(remark);
			if(basicName.equals("姓名")){
				rpt.setAge(basicValue);
			}else if(basicName.equals("性别")){
				// Only the value "1" gives 男; any other value, including "", gives 女.
				rpt.setDepartment(basicValue.equals("1")?"男":"女");
			}else if(basicName.equals("年龄段")){
				rpt.setDoctor(basicValue);
			}else if(basicName.equals("报告名")){
				rpt.setName("基本信息");
				// The report-name entry also sets the on-screen title.
				title.setText(basicValue);
			}else if(basicName.equals("项目号")){
				rpt.setGender(basicValue);
			}
			else if(basicName.equals("检测对象")){
				rpt.setAddress(basicValue);
			}
			else if(basicName.equals("检测样品")){
				rpt.setNumber(basicValue);
			}
			else if(basicName.equals("检测时间")){
				rpt.setPhone(basicValue);
			}
		}
	}
	
	public String getJsonString(JSONObject json,String key){
		// Returns "" when the key is absent, so callers can call equals without a null check.
		String value = "";
		if(json.has(key))
			value = json.getString(key);
		return value;
	}
	
}
