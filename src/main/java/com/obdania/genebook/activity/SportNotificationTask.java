/*
 * Timer task that works only while the run is tracked. Each tick rebuilds the status notification,
 * checks whether a distance split was passed, and every 20 ticks flushes buffered GPS data and
 * speaks a summary. It ends by sending message 3 so the UI handler refreshes the screen.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.RemoteViews;

import com.obdania.genebook.R;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.TimerTask;

class SportNotificationTask extends TimerTask {
    final GeneBookSportRunActivity activity;
    /**
     * 时间戳状态（轮训计数）
     */
    private int ticks;

    /**
     * 阶段距离
     */
    private int nextSplitTime = 1000;

    /**
     * 阶段距离
     */
    private int splitInterval = 1000;

    /**
     * 上一阶段时间
     */
    private int lastSplitElapsed = 0;
    /**
     * 保存阶段记录Tick
     */
    private int nextTickThreshold = 20;

    SportNotificationTask(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void run() {
        // Ticks while not tracking are skipped entirely, so no counter advances.
        if (!this.activity.tracking) {
            return;
        }
        ticks++;
        RemoteViews rv = new RemoteViews(activity.getApplication().getPackageName(),
                R.layout.genebook_sport_notification);
        rv.setImageViewResource(R.id.icon, activity.sport.getSportTypeImage());
        rv.setTextViewText(R.id.distance,
                new StringBuilder(String.valueOf(activity.getDistanceKm())).append("千米").toString());
        rv.setTextViewText(R.id.calories,
                new StringBuilder(String.valueOf(activity.calories)).append("千卡").toString());
        rv.setTextViewText(R.id.time, DateTimeUtil.formatDuration(this.activity.totalTime));
        rv.setTextViewText(R.id.name, activity.sport.getSportTypeStr());
        activity.notification.contentView = rv;
        // The fixed id 123 replaces the previous notification instead of adding another.
        activity.notificationManager.notify(123, activity.notification);

        // If distance is more than 80 past the target, the target jumps to the next whole thousand
        // plus the interval: distance 1100 with target 1000 gives 2000, and no split is recorded
        // for 1000.
        if (this.activity.distance - nextSplitTime > 80) {
            nextSplitTime = ((int) (this.activity.distance / 1000)) * 1000 + splitInterval;
        }
        // While the target is still the initial 1000, existing segments move it to the last
        // segment's getSportEnvironment value plus 1000.
        if (nextSplitTime == 1000 && activity.routeSegments.size() != 0) {
            nextSplitTime = activity.routeSegments.get(activity.routeSegments.size() - 1).getSportEnvironment()
                    + 1000;
        }
        // 阶段播报
        if (this.activity.distance >= nextSplitTime) {
            // Distance 1050 with target 1000 records a split at 1000 with the previous split's
            // time, then the target becomes 2000.
            this.activity.recordSegment(nextSplitTime, lastSplitElapsed);
            this.activity.speakStatus(splitInterval);
            nextSplitTime += splitInterval;
            lastSplitElapsed = this.activity.totalTime;
        }

        // 保存阶段记录
        if (ticks >= nextTickThreshold) {
            this.activity.flushGpsBuffer();
            // 数据播报
            this.activity.speakData(3);
            nextTickThreshold += 20;
        }

        Message msg = new Message();
        msg.what = 3;
        this.activity.uiHandler.sendMessage(msg);
    }
}
