package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

/* 滑动条监听事件 */
class ScrollSyncHandler extends Handler {
  final ScrollWatcher watcher;

  ScrollSyncHandler(ScrollWatcher watcher) {
    this.watcher = watcher;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);

    // Re-arms itself only while the scroll position still differs from the last sample, so polling
    // stops one tick after scrolling settles.
    if (message.what == watcher.repeatMessageWhat
        && watcher.lastTouchX != watcher.outerActivity.scrollView.getScrollY()) {
      // Polls again in 5 ms with the scroll view as payload; the loop continues until two samples
      // match.
      watcher.handler.sendMessageDelayed(
          watcher.handler.obtainMessage(watcher.repeatMessageWhat, watcher.outerActivity.scrollView), 5);
      watcher.lastTouchX = watcher.outerActivity.scrollView.getScrollY();
      Iterator<View> i = watcher.outerActivity.sections.getViews().iterator();
      watcher.outerActivity.stickyText.getLocationInWindow(watcher.outerActivity.headerLocation);

      while (i.hasNext()) {
        TextView section = (TextView) i.next();
        section.getLocationInWindow(watcher.outerActivity.tmpLocation);

        // Every section at or above the sticky header overwrites the text, so the last such
        // section in iteration order wins.
        if (watcher.outerActivity.tmpLocation[1] <= watcher.outerActivity.headerLocation[1]) {
          watcher.outerActivity.stickyText.setText(section.getText());
          watcher.outerActivity.stickyText.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
