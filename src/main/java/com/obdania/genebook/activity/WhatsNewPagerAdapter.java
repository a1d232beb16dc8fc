package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

	/**
	 * The Class WhatsNewPagerAdapter.
	 */
	class WhatsNewPagerAdapter extends android.support.v4.view.PagerAdapter {

		/** The activity. */
		final GeneBookWhatsNewActivity activity;
		
		/** The pages. */
		private final ArrayList pages;

		/**
		 * Instantiates a new whats new pager adapter.
		 *
		 * @param genebookwhatsnewactivity the genebookwhatsnewactivity
		 * @param arraylist the arraylist
		 */
		WhatsNewPagerAdapter(GeneBookWhatsNewActivity genebookwhatsnewactivity, ArrayList arraylist) {
            activity = genebookwhatsnewactivity;
            // The list of pages is kept by reference; the page count follows its current size.
            pages = arraylist;
        }

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
		 */
		public Object instantiateItem(View view, int i) {
			((ViewPager)view).addView((View)pages.get(i));
			// The page view itself is returned as the key, which the identity check below depends
			// on.
			return pages.get(i);
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
		 */
		public void destroyItem(View view, int i, Object obj) {
			((ViewPager)view).removeView((View)pages.get(i));
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
		 */
		public boolean isViewFromObject(View view, Object obj) {
			// This match holds only because the key returned for each page is the page view
			// itself.
			return view == obj;
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#getCount()
		 */
		public int getCount() {
			// The number of pages is the current size of the pages list.
			return pages.size();
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
		 */
		public CharSequence getPageTitle(int i) {
			// This defers to the superclass, so pages get the default title.
			return super.getPageTitle(i);
		}
	}
