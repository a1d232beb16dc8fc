/*
 * Full-screen, zoomable pager over a list of diet image addresses. onCreate reads "images" and
 * "index" and sets up the shared ImageLoader with fallback images for empty and failed addresses,
 * plus memory and disc caching. It then passes this activity, and so its fields, to
 * ImageBigPagerAdapter and ImageBigPageChangeListener.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdania.genebook.R;
import com.obdania.genebook.phoneview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食图片大图：全屏翻看一组饮食图片，可缩放。
 * extra "images" 为图片地址列表，"index" 为先显示的图片序号（从 0 起）。
 */
public class GeneBookDietImageBigActivity extends GeneBookAbstrackActivity {

	/** 图片地址 */
	List<String> images = new ArrayList<String>();

	/** 第几张 / 共几张 */
	TextView countText;

	ImageLoader imageLoader;

	DisplayImageOptions options;

	private HackyViewPager imagePager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.genebook_diet_add_imgae_big);
		imagePager = (HackyViewPager) findViewById(R.id.hackyViewPager);
		countText = (TextView) findViewById(R.id.foodImageList);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.load_image_null)
				.showImageOnFail(R.drawable.load_image_fail).cacheInMemory(true).cacheOnDisc(true)
				.build();

		ArrayList<String> urls = getIntent().getStringArrayListExtra("images");
		// Without the extra, images stays an empty list and the counter reads (1/0).
		if (urls != null) {
			images = urls;
		}
		int startIndex = getIntent().getIntExtra("index", 0);
		imagePager.setAdapter(new ImageBigPagerAdapter(this));
		imagePager.setOnPageChangeListener(new ImageBigPageChangeListener(this));
		// ViewPager clamps an index outside the list, so the counter below uses getCurrentItem
		// rather than startIndex.
		imagePager.setCurrentItem(startIndex);
		// Same text as ImageBigPageChangeListener shows after a page change.
		countText.setText("\u996e\u98df\u56fe\u7247(" + (imagePager.getCurrentItem() + 1) + "/"
				+ images.size() + ")");
	}
}
