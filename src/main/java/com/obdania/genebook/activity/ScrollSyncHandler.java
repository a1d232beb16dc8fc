/*
 * Keeps a floating section title in step with a scroll view by polling. While the scroll offset
 * keeps changing, it reschedules itself every 5 ms. Each pass shows the text of the section header
 * that has scrolled to or above the floating title.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

/* 滑动条监听事件 */
class ScrollSyncHandler extends Handler {
  final RepeatTouchListener watcher;

  ScrollSyncHandler(RepeatTouchListener watcher) {
    this.watcher = watcher;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);

    // lastTouchX holds the last seen vertical scroll offset. Polling stops once the offset equals
    // it, so the loop ends when scrolling settles.
    if (message.what == watcher.repeatMessageWhat
        && watcher.lastTouchX != watcher.outerActivity.scrollView.getScrollY()) {
      watcher.handler.sendMessageDelayed(
          watcher.handler.obtainMessage(watcher.repeatMessageWhat, watcher.outerActivity.scrollView), 5);
      watcher.lastTouchX = watcher.outerActivity.scrollView.getScrollY();
      Iterator<View> i = watcher.outerActivity.sectionView.getViews().iterator();
      watcher.outerActivity.hiddenTitle.getLocationInWindow(watcher.outerActivity.titlePosition);

      while (i.hasNext()) {
        TextView section = (TextView) i.next();
        section.getLocationInWindow(watcher.outerActivity.listPostion);

        // Index 1 is the y coordinate from getLocationInWindow. Sections are checked in order, and
        // each one at or above the title overwrites the text, so the last such section wins. For
        // example, headers at y 40 and 90 with the title at 100 leave the second header's text.
        if (watcher.outerActivity.listPostion[1] <= watcher.outerActivity.titlePosition[1]) {
          watcher.outerActivity.hiddenTitle.setText(section.getText());
          watcher.outerActivity.hiddenTitle.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
