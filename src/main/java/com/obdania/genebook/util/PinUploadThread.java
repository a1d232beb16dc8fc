/*
 * Uploads the pictures of each pin in list order on a background thread. It then posts one message
 * whose arg1 is MSG_DONE and whose Bundle holds, under "sportIdList", the ids of the pins whose
 * uploads all succeeded.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.model.Pin;

import java.util.ArrayList;
import java.util.List;

class PinUploadThread extends Thread {
    private final List pins;
    private final Context context;
    private final Handler handler;

    PinUploadThread(List pinList, Context context, Handler handler) {
        pins = pinList;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<String> finishList = new ArrayList<String>();
        for (int i = 0; i < pins.size(); i++) {
            Pin pin = (Pin) pins.get(i);
            // True means no upload failed for this pin; an id is added only once, even if its pin
            // appears twice.
            if (CalorieCalculator.uploadPinPictures(pin, context)) {
                if (!finishList.contains(pin.getId())) {
                    finishList.add(pin.getId());
                }
            }
        }
        Message m = new Message();
        m.arg1 = CalorieCalculator.MSG_DONE;
        Bundle data = new Bundle();
        data.putStringArrayList("sportIdList", finishList);
        m.setData(data);
        handler.sendMessage(m);
    }
}
