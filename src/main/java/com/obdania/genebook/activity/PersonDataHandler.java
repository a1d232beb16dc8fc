/*
 * Applies results delivered as messages to the person-data screen. A what of 0 carries a JSON
 * object with a possible nickname, 1 carries a head bitmap, and 2 carries a plain nickname string.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PersonDataHandler extends Handler {
    final GeneBookCheckPersonDataActivity activity;

    PersonDataHandler(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            JSONObject jsonObj = (JSONObject) msg.obj;
            if (jsonObj.has("nickname")) {
                try {
                    // A fetched nickname only fills the field when it is empty after trimming, so
                    // text the user already typed wins.
                    if ("".equals(activity.nickNameEdit.getText().toString().trim())) {
                        activity.nickNameEdit.setText(jsonObj.getString("nickname"));
                    }
                } catch (Exception e) {
                    // Any JSON read failure is only logged and leaves the field as it was.
                    e.printStackTrace();
                }
            }
        } else if (msg.what == 1) {
            // Only the first non-null bitmap is kept: once headBitmap is set, later images are
            // ignored, and a null obj leaves it null.
            if (activity.headBitmap == null) {
                activity.headBitmap = (Bitmap) msg.obj;
                if (activity.headBitmap != null) {
                    activity.headImage.setImageBitmap(activity.headBitmap);
                }
            }
        } else if (msg.what == 2) {
            String nickNameStr = (String) msg.obj;
            if ("".equals(activity.nickNameEdit.getText().toString().trim())) {
                activity.nickNameEdit.setText(nickNameStr);
            }
        }
    }
}
