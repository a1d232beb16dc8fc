/*
 * Applies the load result on the handler's thread. An arg1 of 1 hides loadingLayout and calls
 * showHealthData. Any other arg1 keeps the layout, shows a timeout text, makes refreshText visible
 * and hides loadingImage.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class DataDistributeHandler extends Handler {
    final GeneBookDataDistributeActivity activity;

    DataDistributeHandler(final GeneBookDataDistributeActivity paramGeneBookDataDistributeActivity) {
        activity = paramGeneBookDataDistributeActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        if (paramMessage.arg1 == 1) {
            activity.loadingLayout.setVisibility(8);
            activity.showHealthData();
            return;
        }
        activity.loadingText.setText("数据加载超时，请检查您的网络");
        activity.refreshText.setVisibility(0);
        activity.loadingImage.setVisibility(8);
    }
}
