/*
 * Background thread that fetches distribution figures for the activity's chartType and reports
 * back through activity.handler. It picks a service endpoint by chartType, stores the exceed-scale
 * percentage and the health index in activity fields, and sends one message. That message's arg1
 * is 1 when usable data arrived and 0 otherwise. The fields are written on this thread and read by
 * the handler after sendMessage.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.LipidsService;
import com.obdania.genebook.service2.VipBloodSugarService;
import com.obdania.genebook.service2.VipBloodpressureService;
import com.obdania.genebook.service2.VipFatService;
import com.obdania.genebook.service2.VipOxygenService;
import com.obdania.genebook.service2.VipWeightService;

class DataDistributeLoadThread extends Thread {
    final GeneBookDataDistributeActivity activity;

    DataDistributeLoadThread(final GeneBookDataDistributeActivity paramGeneBookDataDistributeActivity) {
        activity = paramGeneBookDataDistributeActivity;
    }

    @Override
    public void run() {
        // A chartType with no case, such as 6, leaves str as the empty string it starts with.
        String str = "";
        switch (activity.chartType) {
            case 1:
                str = VipWeightService.wsdlUrl;
                break;
            case 2:
                str = VipOxygenService.serviceUrl;
                break;
            case 3:
                str = VipBloodSugarService.wsdlUrl;
                break;
            case 4:
                str = VipFatService.wsdlUrl;
                break;
            case 5:
                str = VipBloodpressureService.serviceUrl;
                break;
            case 7:
                str = LipidsService.lipidsServiceUrl;
                break;
            default:
                break;
        }
        // A new Message has arg1 0, which the handler treats as a timeout.
        Message localMessage = new Message();
        // For chartType 1 in the special group, non-null weight statistics set arg1 to 1. Nothing
        // later resets it, so arg1 stays 1 even if both following calls return null.
        if ((activity.chartType == 1) && (BaseService.isSpecialGroup())) {
            activity.weightStatistics = VipWeightService.getBgiStatistics();
            if (activity.weightStatistics != null)
                localMessage.arg1 = 1;
        }
        activity.percentValue = BaseService.countExceedScale(str);
        activity.healthIndexValue = BaseService.getHealthIndexNumber(str);
        // Both values must be non-null for this path to report success.
        if (activity.percentValue != null && activity.healthIndexValue != null) {
            localMessage.arg1 = 1;
        }
        activity.handler.sendMessage(localMessage);
    }
}
