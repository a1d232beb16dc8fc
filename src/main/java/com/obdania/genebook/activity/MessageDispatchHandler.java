/*
 * Sends every message to the last activity in GeneBookBasicActivity.activityStack. Codes 900 and
 * 901 show obj as a short toast, so obj must be non-null for them; any other code goes to that
 * activity's own handleMessage.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息事件处理
 */
class MessageDispatchHandler extends Handler {

    // 处理消息
    @Override
    public void handleMessage(Message msginfo) {
        switch (msginfo.what) {
            case 900:
                GeneBookBasicActivity.activityStack.getLast().showShortToast(msginfo.obj.toString());
                break;
            case 901:
                GeneBookBasicActivity.activityStack.getLast().showShortToast(msginfo.obj.toString());
                break;
            default:
                GeneBookBasicActivity.activityStack.getLast().handleMessage(msginfo);
                break;
        }
    }
}
