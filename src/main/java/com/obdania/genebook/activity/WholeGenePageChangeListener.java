/*
 * Sets the report's title view to the selected page's entry in tabTitles; the scroll callbacks do
 * nothing.
 */
package com.obdania.genebook.activity;

	/**
	 * Shows the title of the selected page.
	 */
	class WholeGenePageChangeListener
	    implements android.support.v4.view.ViewPager.OnPageChangeListener
	{

		WholeGenePageChangeListener(GeneBookWholeGeneReportActivity genebookwholegenereportactivity)
	    {
	    	activity = genebookwholegenereportactivity;
	    }

		public void onPageSelected(int i)
	    {
	        // Index i must lie within tabTitles, whose length is also the section pager's page
	        // count.
	        activity.titleView.setText(activity.tabTitles[i]);
	    }

		public void onPageScrolled(int i, float f, int j)
	    {
	    }

		public void onPageScrollStateChanged(int i)
	    {
	    }

	    /** The activity. */
    	final GeneBookWholeGeneReportActivity activity;
	}
