/*
 * Shows full-size images in a swipeable HackyViewPager. The intent supplies the type, the start
 * index and the list of ids. The pager uses ImagePagerAdapter and ImagePageChangeListener, and a
 * label shows the title and the 1-based position out of the total. Helper methods build cache
 * keys, resolve image paths and titles through GeneService and MetaService, decode scaled bitmaps,
 * and read or store strings in the user preferences.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.phoneview.HackyViewPager;
import com.obdania.genebook.service2.GeneService;
import com.obdania.genebook.service2.MetaService;
import com.obdania.genebook.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneBookDisplayImageActivity extends GeneBookAbstrackActivity {
	private HackyViewPager imagePager;
	List<String> imageIds = new ArrayList<String>();
	private int startIndex;
	String type;
	TextView indexView;
	ProgressBar progressBar;
	public SharedPreferences prefs;
	String title;
	
	/**
	 * Key is class name + type + id; type "Meta" and id "7" give the class name followed by
	 * "Meta7".
	 */
	final String buildCacheKey(String id) {
		return new StringBuilder(this.getClass().getName()).append(type).append(id).toString();
	}
	
	final String getPref(String key) {
		return prefs.getString(key, "");
	}
	
	/**
	 * foodName needs at least one underscore; the first two parts become the two arguments.
	 */
	final String getImagePath(String foodName){
		String foodSite[] = foodName.split("_");
		return GeneService.getOriginalImage(foodSite[0], foodSite[1]);
	}
	
	final String getDisplayName(String id) {
		return MetaService.getMetaReportFileById(id);
	}
	
	final String getDisplayTitle(String id) {
		return MetaService.getMetaOriginalImage(id);
	}
	
	final Bitmap loadScaledBitmap(String path) {
		// Decoded to fit within 600 × 600.
		return BitmapUtils.decodeFileScaled(path, 600, 600);
	}

	public void putPrefIfNotEmpty(String key,String content){
		// Null, empty or blank content is ignored, so any stored value stays.
		if (content==null||content.trim().equals("")) {
			return;
		}
		prefs.edit().putString(key, content).commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = ((AppContext)this.getApplication()).getUserPreferences();
		// Window features are requested before setContentView, as Android requires.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.genebook_diet_add_imgae_big);
		imagePager = (HackyViewPager) findViewById(R.id.hackyViewPager);
		indexView = (TextView) findViewById(R.id.foodImageList);
		Intent getIntent = getIntent();
		this.type = getIntent.getStringExtra("type");
		// The type extra must be present; both branches set an empty title.
		if (type.equals("WholeGene")) {
			this.title = "";
		} else {
			this.title = "";
		}
		startIndex = getIntent.getIntExtra("index", 0);
		imageIds = getIntent().getStringArrayListExtra("ids");
		imagePager.setAdapter(new ImagePagerAdapter(this));
		imagePager.setCurrentItem(startIndex);
		// Position is shown 1-based, so index 0 of 5 ids reads "(1/5)".
		indexView.setText(title+"("+(startIndex+1)+"/"+imageIds.size()+")");
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}
	
}
