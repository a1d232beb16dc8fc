/*
 * Supplies one page for each entry of the report activity's tabTitles, each inflated from a layout
 * that holds a scroll view of sections, an empty tip and a hidden floating title. A page shows the
 * DetailGroup at the same position in geneItems when that group has items; otherwise it shows only
 * the empty tip. Touches on a filled page's scroll view drive ScrollTouchListener2, which updates
 * the floating title as the content scrolls.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.report.DetailGroup;
import com.obdania.genebook.view.WholeGeneSectionView;

/**
 * The Class WholeGeneSectionPagerAdapter.
 */
class WholeGeneSectionPagerAdapter extends android.support.v4.view.PagerAdapter {

	/** The activity. */
	final GeneBookWholeGeneReportActivity activity;

	/**
	 * Instantiates a new whole gene section pager adapter.
	 *
	 * @param genebookwholegenereportactivity the genebookwholegenereportactivity
	 */
	WholeGeneSectionPagerAdapter(
			GeneBookWholeGeneReportActivity genebookwholegenereportactivity) {
		activity = genebookwholegenereportactivity;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		FrameLayout layout = (FrameLayout) activity.inflater.inflate(
				R.layout.genebook_wholegene_viewpager_item, null);
		TextView emptyTip = (TextView) layout.findViewById(R.id.emptyTip);
		TextView hiddenTitle = (TextView) layout.findViewById(R.id.hiddenTitle);
		ScrollView scrollView=(ScrollView)layout.findViewById(R.id.scrollView);
		// The bounds check lets tabTitles hold more entries than geneItems. Tabs beyond geneItems
		// show the empty tip, as do groups with no items.
		if (position < activity.geneItems.size()
				&& !((DetailGroup) activity.geneItems.get(position)).getItems().isEmpty()) {
			WholeGeneSectionView sectionView = (WholeGeneSectionView) layout
					.findViewById(R.id.sectionView);
			// The section view is given the gene id, then the tab title as its analysis type, then
			// the group's items.
			sectionView.setSelectedName(activity.geneId);
			scrollView
					.setOnTouchListener(new ScrollTouchListener2(this,
							scrollView,sectionView,hiddenTitle));

			sectionView.setAnalysisType(activity.tabTitles[position]);
			sectionView.loadData(((DetailGroup) activity.geneItems.get(position)).getItems());
			// The floating title starts hidden on both branches and is shown later only by the
			// scroll handler.
			hiddenTitle.setVisibility(View.GONE);
		} else {
			emptyTip.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			hiddenTitle.setVisibility(View.GONE);	
		}
		((ViewPager)container).addView(layout);
		return layout;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return activity.tabTitles.length;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is the inflated layout itself, so a view matches its key by identity.
		return arg0 == arg1;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position,
			Object object) {
		((ViewPager)container).removeView((View)object);
	}

}
