/*
 * Background thread that loads statistic rows for the current chartType. It queries the matching
 * service with dataKey, periodType and navDirection, converts the rows with the matching
 * VipStatistics builder and stores them in activity.results. It then posts an empty message to
 * activity.handler so the UI thread can redraw. results is shared through the activity field, not
 * carried in the message.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.LipidsService;
import com.obdania.genebook.service2.VipBloodSugarService;
import com.obdania.genebook.service2.VipBloodpressureService;
import com.obdania.genebook.service2.VipFatService;
import com.obdania.genebook.service2.VipOxygenService;
import com.obdania.genebook.service2.VipWeightService;
import com.obdania.genebook.util.VipStatistics;

class DataStatisticLoadThread extends Thread {
    /**
     * Passed as the first argument of every period query except the lipids query, which does not
     * use it.
     */
    private final String dataKey;
    DataStatisticLoadThread(final GeneBookDataStatisticAcitvity paramGeneBookDataStatisticAcitvity, final String paramString) {
        activity = paramGeneBookDataStatisticAcitvity;
        dataKey = paramString;
    }
    
    final GeneBookDataStatisticAcitvity activity;

    @Override
    public void run() {
        // chartType 6 and any value without a case leave results as it was, yet the message is
        // still sent, so the previous results are redrawn.
        switch (activity.chartType) {
        case 1:
            activity.results = VipStatistics.buildWeightStats(VipWeightService.getWeightData(this.dataKey,
                    activity.periodType,
                    activity.navDirection));
            break;
        case 2:
            activity.results = VipStatistics.buildOxygenStats(VipOxygenService.getOxygenData(this.dataKey,
                    activity.periodType,
                    activity.navDirection));
            break;
        case 3:
            activity.results = VipStatistics.buildBloodSugarStats(VipBloodSugarService.getListByDate(this.dataKey,
                    activity.periodType,
                    activity.navDirection));
            break;
        case 4:
            activity.results = VipStatistics.buildFatStats(VipFatService.getListByDate(this.dataKey,
                    activity.periodType,
                    activity.navDirection));
            break;
        case 5:
            activity.results = VipStatistics.buildBloodPressureStats(VipBloodpressureService.getBloodpressureData(this.dataKey,
                    activity.periodType,
                    activity.navDirection));
            break;
        case 7:
            // Lipids ignore dataKey, periodType and navDirection and always request
            // getLipidsByRow(0, 1000).
            activity.results = VipStatistics.buildLipidsStats(LipidsService.getLipidsByRow(0,
                    1000));
            break;
        default:
            break;
        }
        // Sent after every branch, including the default, so the handler runs once per thread run.
        Message localMessage = new Message();
        activity.handler.sendMessage(localMessage);
    }

}
