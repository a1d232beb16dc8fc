/*
 * A handler tied to a slider layout whose handleMessage only logs each message it receives and
 * does nothing else with it.
 */
package com.obdania.genebook.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SliderHandler extends Handler {

    SliderHandler(SliderRelativeLayout sliderrelativelayout) {
        super();
        owner = sliderrelativelayout;
    }

    final SliderRelativeLayout owner;

    @Override
    public void handleMessage(Message message) {
        Log.i(SliderRelativeLayout.TAG, "handleMessage :  #### ");
    }
}
