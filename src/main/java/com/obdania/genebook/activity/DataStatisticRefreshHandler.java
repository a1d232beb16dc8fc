/*
 * Handler that ignores the message contents and redraws the statistic chart through refreshChart,
 * on its looper's thread, for every message it receives.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class DataStatisticRefreshHandler extends Handler {
    DataStatisticRefreshHandler(final GeneBookDataStatisticAcitvity paramGeneBookDataStatisticAcitvity) {
        this.activity = paramGeneBookDataStatisticAcitvity;
    }
    
    final GeneBookDataStatisticAcitvity activity;

    @Override
    public void handleMessage(Message paramMessage) {
        activity.refreshChart();
    }

}
