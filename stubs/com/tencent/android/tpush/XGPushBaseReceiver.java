// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushBaseReceiver,
// written for GeneBook. Not the vendor's code: there is no push server; the broadcasts below
// (sent by XGPushManager, by a test, or with `adb shell am broadcast`) are turned into the
// callbacks a subclass overrides.
//
// Broadcasts understood by onReceive (the app registers its subclass for the actions
// ACTION_PUSH_MESSAGE and ACTION_FEEDBACK):
//
//   Dispatch is on the String extra "type" when it is present; without it, the action
//   ACTION_PUSH_MESSAGE means a text message. Other broadcasts are ignored.
//
//   action com.tencent.android.tpush.action.PUSH_MESSAGE (no "type"), or "type"="text_message"
//       -> onTextMessage(XGPushTextMessage)
//   "type"="notification_shown"    -> onNotifactionShowedResult(XGPushShowedResult)
//          extras: "msg_id" (long)
//   "type"="notification_clicked"  -> onNotifactionClickedResult(XGPushClickedResult), action type 0
//   "type"="notification_cleared"  -> onNotifactionClickedResult(XGPushClickedResult), action type 1
//          extras: "custom_content" (a JSON object as a String, e.g. {"activity":"Weather"})
//   "type"="register"    -> onRegisterResult(errorCode, XGPushRegisterResult)
//          extras: "error_code" (int, default 0), "token"
//   "type"="unregister"  -> onUnregisterResult(errorCode)
//   "type"="set_tag"     -> onSetTagResult(errorCode, "tag_name")
//   "type"="delete_tag"  -> onDeleteTagResult(errorCode, "tag_name")
//
// Numeric extras may be given as numbers or as decimal Strings. For example:
//
//   adb shell am broadcast -a com.tencent.android.tpush.action.PUSH_MESSAGE \
//       -p com.obdania.genebook --es type notification_clicked \
//       --es custom_content '{"activity":"Weather"}'
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Base class of the app's push receiver: turns push broadcasts into callbacks. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    /** Action of a push message (text message, or a notification event with "type"). */
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    /** Action of results reported by XGPushManager. */
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_TOKEN = "token";
    static final String TYPE_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        String type = stringOf(extras.get(EXTRA_TYPE));
        if (type == null && ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            type = "text_message";
        }
        int errorCode = (int) longOf(extras.get(EXTRA_ERROR_CODE));
        if ("text_message".equals(type)) {
            // The message is always empty here, while the SDK's one carries the pushed title,
            // content and custom content.
            onTextMessage(context, new XGPushTextMessage());
        } else if ("notification_shown".equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(longOf(extras.get("msg_id"))));
        } else if ("notification_clicked".equals(type) || "notification_cleared".equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    stringOf(extras.get("custom_content")), "notification_cleared".equals(type) ? 1L : 0L));
        } else if (TYPE_REGISTER.equals(type)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(stringOf(extras.get(EXTRA_TOKEN))));
        } else if ("unregister".equals(type)) {
            onUnregisterResult(context, errorCode);
        } else if ("set_tag".equals(type)) {
            onSetTagResult(context, errorCode, stringOf(extras.get("tag_name")));
        } else if ("delete_tag".equals(type)) {
            onDeleteTagResult(context, errorCode, stringOf(extras.get("tag_name")));
        }
    }

    private static String stringOf(Object value) {
        return value == null ? null : value.toString();
    }

    /** A number or decimal String; 0 when absent or not a number. */
    private static long longOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
