package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

	/**
	 * The Class WhatsNewPagerAdapter.
	 */
	class WhatsNewPagerAdapter extends android.support.v4.view.al {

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
		 * @see android.support.v4.view.al#a(android.view.View, int)
		 */
		public Object a(View view, int i) {
			((ViewPager)view).addView((View)pages.get(i));
			// The page view itself is returned as the key, which the identity check below depends
			// on.
			return pages.get(i);
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.al#a(android.view.View, int, java.lang.Object)
		 */
		public void a(View view, int i, Object obj) {
			((ViewPager)view).removeView((View)pages.get(i));
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.al#a(android.view.View, java.lang.Object)
		 */
		public boolean a(View view, Object obj) {
			// This match holds only because the key returned for each page is the page view
			// itself.
			return view == obj;
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.al#b()
		 */
		public int b() {
			// The number of pages is the current size of the pages list.
			return pages.size();
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.al#c(int)
		 */
		public CharSequence c(int i) {
			// This defers to the superclass, so pages get the default title.
			return super.c(i);
		}
	}
