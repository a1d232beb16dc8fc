/*
 * Pager adapter with one page for each entry of the activity's parts list. Each page is inflated
 * on demand and shows its loading view. It then starts a FetchPartsThread, whose result goes to a
 * LoadResultHandler bound to that page's views. A ScrollTouchListener on the page's scroll view
 * drives the pinned title. The page view itself is the key object returned to the pager.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.view.TijianJiuzhenView;

class PageSelectListener extends PagerAdapter {
	final GeneBookTijianReportActivity activity;

	PageSelectListener(GeneBookTijianReportActivity geneBookTijianReportActivity) {
				activity = geneBookTijianReportActivity;
	}

	@Override
	public int getCount() {
		return activity.parts.size();
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		FrameLayout view = (FrameLayout)activity.inflater.inflate(R.layout.genebook_tijianjiuzhen_viewpager_item, null);
		
		LinearLayout loadingBg = (LinearLayout)view.findViewById(R.id.loadingBg);
		ScrollView scrollView = (ScrollView)view.findViewById(R.id.scrollView);
		TijianJiuzhenView jiuzhenView = (TijianJiuzhenView)view.findViewById(R.id.tijianJiuzhenView);
		TextView emptyTip = (TextView)view.findViewById(R.id.emptyTip);
		TextView hiddenTitle = (TextView)view.findViewById(R.id.hiddenTitle);
		
		//滚动偏移, 实现隐藏显示标题
		scrollView.setOnTouchListener(new ScrollTouchListener(this, scrollView, jiuzhenView, hiddenTitle));
		hiddenTitle.setVisibility(View.GONE);
		
		// The handler is created here on the UI thread, so handleMessage runs there, where the
		// page views may be changed.
		LoadResultHandler partHandler = new LoadResultHandler(this, loadingBg,emptyTip, jiuzhenView, view, position);
		loadingBg.setVisibility(View.VISIBLE);
		new FetchPartsThread(this, position, partHandler).start();
		
		((ViewPager)container).addView(view);
		return view;
	}
	
	@Override
    public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// PagerAdapter's default forwards to the View overload below, which removes the page from
		// the pager.
		super.destroyItem(container, position, object);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}
}
