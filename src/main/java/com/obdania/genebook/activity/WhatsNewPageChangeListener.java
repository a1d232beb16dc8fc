/*
 * Keeps four page indicator images in step with the what's new pager and records the selected page
 * in the activity's currentPage. When a page is selected, its image gets the selected drawable and
 * its direct neighbours get the plain one. The scroll callbacks do nothing.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.R;

	/**
	 * Updates the page indicator images when a page of the what's new pager is selected.
	 */
	public class WhatsNewPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
		/** The activity. */
		final GeneBookWhatsNewActivity activity;
		
		/**
		 * Instantiates a new whats new page change listener.
		 *
		 * @param genebookwhatsnewactivity the genebookwhatsnewactivity
		 */
		public WhatsNewPageChangeListener(GeneBookWhatsNewActivity genebookwhatsnewactivity) {
            activity = genebookwhatsnewactivity;
        }

		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
		 */
		public void onPageSelected(int i) {
			// Only indexes 0 to 3 change the images; any other index skips the switch but is still
			// stored in currentPage.
			switch(i){
			case 0:
				// Selecting page 0 marks image 0 and resets image 1, the first page's only
				// neighbour.
				activity.page0Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio_sel));
				activity.page1Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio));
				break;
			case 1:
				activity.page1Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio_sel));
				activity.page0Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio));
				activity.page2Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio));				
				break;
			case 2:
				activity.page2Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio_sel));
				activity.page1Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio));
				activity.page3Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio));				
				break;
			case 3:
				// The last page resets only image 2, its one neighbour.
				activity.page3Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio_sel));
				activity.page2Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.radio));
				
				break;								
			}
			// currentPage is set after the images are updated, for every index.
			activity.currentPage = i;
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
		 */
		public void onPageScrolled(int i, float f, int j) {
			
			
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
		 */
		public void onPageScrollStateChanged(int i) {
			
		}
	}
