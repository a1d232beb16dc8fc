/*
 * Pager adapter with one page per entry of the activity's currentTitles. Each page is inflated
 * fresh and gets its own handler and scroll listener, then starts a fetch thread whose result that
 * handler applies to the page's views. Pages are removed from the pager when destroyed and matched
 * to their key objects by identity.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.view.ExamSectionView;

class ExamPagerAdapter extends android.support.v4.view.PagerAdapter
{

	ExamPagerAdapter(GeneBookExamDetailReportActivity genebookexamdetailreportactivity)
	{
		super();
		activity = genebookexamdetailreportactivity;
	}

	// Builds the page for position i and starts loading its report data
	public Object instantiateItem(View view, int i)
	{
		FrameLayout framelayout = (FrameLayout)activity.inflater.inflate(R.layout.genebook_examination_viewpager_item, null);
		LinearLayout linearlayout = (LinearLayout)framelayout.findViewById(R.id.loadingBg);
		ScrollView scrollview = (ScrollView)framelayout.findViewById(R.id.scrollView);
		ExamSectionView examsectionview = (ExamSectionView)framelayout.findViewById(R.id.sectionView);
		examsectionview.setSectionType(activity.currentTitles[i]);
		TextView textview = (TextView)framelayout.findViewById(R.id.emptyTip);
		TextView textview1 = (TextView)framelayout.findViewById(R.id.hiddenTitle);
		scrollview.setOnTouchListener(new ScrollWatchListener(this, scrollview, examsectionview, textview1));
		textview1.setVisibility(8);
		// The handler is created here, on the UI thread, so it binds to the main looper and can
		// safely touch this page's views when the fetch thread sends its message.
		ExamLoadHandler examloadhandler = new ExamLoadHandler(this, linearlayout, textview, examsectionview);
		linearlayout.setVisibility(0);
		(new ExamReportFetchThread(this, i, examloadhandler)).start();
		((ViewPager)view).addView(framelayout);
		return framelayout;
	}

	public void destroyItem(View view, int paramInt, Object obj)
	{
		((ViewPager)view).removeView((View) obj);
	}

	/**
	 * The library's implementation of this overload delegates to the View overload above, which
	 * removes the page from the pager.
	 */
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
	{
		super.destroyItem(paramViewGroup, paramInt, paramObject);
	}
	
	public boolean isViewFromObject(View view, Object obj)
	{
		// Holds because instantiateItem returns the inflated page view itself as the key object.
		return view == obj;
	}

	public int getCount()
	{
		return activity.currentTitles.length;
	}

	final GeneBookExamDetailReportActivity activity;
}
