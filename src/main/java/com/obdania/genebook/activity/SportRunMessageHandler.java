/*
 * Handler for the run screen, switching on msg.what: 0 ends the run and closes the screen, 1
 * places a bitmap marker at a point, 2 unlocks the screen, and 3, sent by the notification timer
 * each tick, refreshes the shown data.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class SportRunMessageHandler extends Handler {
    final GeneBookSportRunActivity activity;

    SportRunMessageHandler(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.activity.initialized = false;
            // arg1 0 sets the sport's flag to 2 and saves it; arg1 1 broadcasts index.data.change;
            // other values do neither before the activity closes.
            if (msg.arg1 == 0) {
                this.activity.sport.setFlag(2);
                this.activity.sport.update(this.activity);
            } else if (msg.arg1 == 1) {
                this.activity.sendBroadcast(new Intent("index.data.change"));
            }

            this.activity.setResult(GeneBookSportRunActivity.RESULT_OK);
            this.activity.removeActivity();
        } else if (msg.what == 1) {
            Bundle data = msg.getData();
            Bitmap bmp = data.getParcelable("bitmap");
            double[] cp = data.getDoubleArray("pt");
            this.activity.mapController.addBitmapMarker(bmp, cp);
        } else if (msg.what == 2) {
            this.activity.locked = false;
            this.activity.lockScreenLayout.setVisibility(View.GONE);
        } else if (msg.what == 3) {
            // 数据更新
            this.activity.refreshData();
        }

    }
}
