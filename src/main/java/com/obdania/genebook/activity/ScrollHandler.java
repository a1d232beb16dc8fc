/*
 * Polls a page's scroll position every 5 ms while it keeps changing and updates the pinned title
 * from it. Each tick that finds a moved position schedules the next one, so the loop ends once two
 * reads in a row match.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.view.TijianJiuzhenView;

class ScrollHandler extends Handler {
	final ScrollTouchListener owner;
	private final  ScrollView scrollView;
    private final  TijianJiuzhenView jiuzhenView;
    private final  TextView hiddenTitle;

	ScrollHandler(ScrollTouchListener scrollTouchListener, ScrollView scrollView2,
			TijianJiuzhenView jiuzhenView2, TextView hiddenTitle) {
				owner = scrollTouchListener;
		scrollView = scrollView2;
		jiuzhenView = jiuzhenView2;
		this.hiddenTitle = hiddenTitle;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == owner.messageWhat) {
			if (owner.lastScrollY != scrollView.getScrollY()) {
				owner.scrollHandler.sendMessageDelayed(owner.scrollHandler.obtainMessage(owner.messageWhat, scrollView), 5);
				owner.lastScrollY = scrollView.getScrollY();
				
				//遍历所有标题, 是否被隐藏
				boolean shown = false;
				//大标题位置
				hiddenTitle.getLocationInWindow(owner.owner.activity.endLocation);
				// Every title whose top is at or above the pinned title's top sets the text, so
				// the last such title in getViews order wins. For example, with the pinned title
				// at y 200 and titles at 150, 180 and 400, the one at 180 is shown.
				for (View titleView : jiuzhenView.getViews()) {
					TextView title = (TextView)titleView;
					//小标题在上方, 隐藏
					title.getLocationInWindow(owner.owner.activity.startLocation);
					
					if (owner.owner.activity.startLocation[1] <= owner.owner.activity.endLocation[1]) {
						hiddenTitle.setText(title.getText());
						hiddenTitle.setVisibility(View.VISIBLE);
						shown = true;
					}
				}
				if (!shown) {
					hiddenTitle.setVisibility(View.GONE);
				}
			
			}
		}
	}
}
