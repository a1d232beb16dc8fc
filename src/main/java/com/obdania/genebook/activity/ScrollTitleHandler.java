package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.view.WholeGeneSectionView;

	/**
	 * The Class ScrollTitleHandler.
	 */
	class ScrollTitleHandler extends Handler {

		/** The scroll view. */
		private final ScrollView scrollView;
		
		/** The section view. */
		private final WholeGeneSectionView sectionView;
		
		/** The title view. */
		private final TextView titleView;
		
		/** The owner. */
		final ScrollTouchListener2 owner;

		/**
		 * Instantiates a new scroll title handler.
		 *
		 * @param owner the owner
		 * @param scrollView the scroll view
		 * @param sectionView the section view
		 * @param titleView the title view
		 */
		ScrollTitleHandler(ScrollTouchListener2 owner,final ScrollView scrollView,final WholeGeneSectionView sectionView,final TextView titleView) {
			this.owner=owner;
			this.scrollView=scrollView;
			this.sectionView=sectionView;
			this.titleView=titleView;
		}
		
		/* (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == owner.what) {
				// Polling repeats every 5 ms while the scroll offset keeps changing, and it stops
				// once two reads in a row are equal.
				if(owner.scrollY != scrollView.getScrollY()){				
					owner.handler
						.sendMessageDelayed(owner.handler.obtainMessage(owner.what, scrollView),
								5);
					// The offset is saved after the next poll is queued, and that poll compares
					// against this value.
					owner.scrollY = scrollView.getScrollY();
					// The title's window position is written into the shared windowSize array and
					// used as the reference line.
					this.titleView.getLocationInWindow(owner.pagerAdapter.activity.windowSize);
					for (View child : sectionView.getViews()) {
						TextView sectionTitle = (TextView) child;
						sectionTitle.getLocationInWindow(owner.pagerAdapter.activity.windowLocation);
						// Sections below the title line are skipped. Because every section above
						// the line overwrites the text, the last one above the line is shown.
						if (owner.pagerAdapter.activity.windowLocation[1] > owner.pagerAdapter.activity.windowSize[1]) {
							continue;
						} else {
							this.titleView.setText(sectionTitle.getText());				
							this.titleView.setVisibility(View.VISIBLE);
						}
					}					
				}
			}
		}	
	}
