// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushBaseReceiver,
// written for GeneBook. Not the vendor's code: there is no push server; the broadcasts below
// (sent by XGPushManager, by a test, or with `adb shell am broadcast`) are turned into the
// callbacks a subclass overrides.
//
// Broadcasts understood by onReceive:
//
//   Dispatch is on the String extra "type" when it is present; without it, the action
//   ACTION_PUSH_MESSAGE means a text message. Other broadcasts are ignored.
//
//   action com.tencent.android.tpush.action.PUSH_MESSAGE (no "type"), or "type"="text_message"
//       -> onTextMessage(XGPushTextMessage)
//          extras: "title", "content", "custom_content" (a JSON object as a String)
//   "type"="notification_shown"
//       -> onNotifactionShowedResult(XGPushShowedResult)
//          extras: "msg_id" (long), "title", "content", "custom_content", "activity",
//                  "notification_action_type" (int, default 0)
//   "type"="notification_clicked"  (action type 0) / "type"="notification_cleared" (action type 1)
//       -> onNotifactionClickedResult(XGPushClickedResult)
//          extras: "msg_id", "title", "content", "custom_content", "activity";
//                  an "action_type" extra (long or int) overrides the action type
//   "type"="register"    -> onRegisterResult(errorCode, XGPushRegisterResult)
//          extras: "error_code" (int, default 0), "token", "access_id" (long), "device_id",
//                  "account", "ticket"
//   "type"="unregister"  -> onUnregisterResult(errorCode)
//   "type"="set_tag"     -> onSetTagResult(errorCode, "tag_name")
//   "type"="delete_tag"  -> onDeleteTagResult(errorCode, "tag_name")
//
// Numeric extras may be given as numbers or as decimal Strings.
// XGPushManager sends its results with ACTION_FEEDBACK, restricted to the app's own package.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Base class of the app's push receiver: turns push broadcasts into callbacks. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    /** Action of a push message (text message, or a notification event with "type"). */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    /** Action of results reported by XGPushManager (register, unregister, tags). */
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_ACTIVITY = "activity";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_NOTIFICATION_ACTION_TYPE = "notification_action_type";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCESS_ID = "access_id";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TICKET = "ticket";
    public static final String EXTRA_TAG_NAME = "tag_name";

    public static final String TYPE_TEXT_MESSAGE = "text_message";
    public static final String TYPE_NOTIFICATION_SHOWN = "notification_shown";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_NOTIFICATION_CLEARED = "notification_cleared";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_SET_TAG = "set_tag";
    public static final String TYPE_DELETE_TAG = "delete_tag";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        String type = extras == null ? null : stringOf(extras.get(EXTRA_TYPE));
        if (type == null) {
            if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
                type = TYPE_TEXT_MESSAGE;
            } else {
                return;
            }
        }
        if (extras == null) {
            extras = new Bundle();
        }
        String title = stringOf(extras.get(EXTRA_TITLE));
        String content = stringOf(extras.get(EXTRA_CONTENT));
        String customContent = stringOf(extras.get(EXTRA_CUSTOM_CONTENT));
        String activity = stringOf(extras.get(EXTRA_ACTIVITY));
        long msgId = longOf(extras.get(EXTRA_MSG_ID), 0L);
        int errorCode = (int) longOf(extras.get(EXTRA_ERROR_CODE), 0L);

        if (TYPE_TEXT_MESSAGE.equals(type)) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        } else if (TYPE_NOTIFICATION_SHOWN.equals(type)) {
            int actionType = (int) longOf(extras.get(EXTRA_NOTIFICATION_ACTION_TYPE), 0L);
            onNotifactionShowedResult(context,
                    new XGPushShowedResult(msgId, title, content, customContent, activity, actionType));
        } else if (TYPE_NOTIFICATION_CLICKED.equals(type) || TYPE_NOTIFICATION_CLEARED.equals(type)) {
            long defaultAction = TYPE_NOTIFICATION_CLEARED.equals(type)
                    ? XGPushClickedResult.NOTIFACTION_DELETED_TYPE
                    : XGPushClickedResult.NOTIFACTION_CLICKED_TYPE;
            long actionType = longOf(extras.get(EXTRA_ACTION_TYPE), defaultAction);
            onNotifactionClickedResult(context,
                    new XGPushClickedResult(msgId, title, content, customContent, activity, actionType));
        } else if (TYPE_REGISTER.equals(type)) {
            XGPushRegisterResult result = new XGPushRegisterResult(
                    stringOf(extras.get(EXTRA_TOKEN)),
                    longOf(extras.get(EXTRA_ACCESS_ID), 0L),
                    stringOf(extras.get(EXTRA_DEVICE_ID)),
                    stringOf(extras.get(EXTRA_ACCOUNT)),
                    stringOf(extras.get(EXTRA_TICKET)));
            onRegisterResult(context, errorCode, result);
        } else if (TYPE_UNREGISTER.equals(type)) {
            onUnregisterResult(context, errorCode);
        } else if (TYPE_SET_TAG.equals(type)) {
            onSetTagResult(context, errorCode, stringOf(extras.get(EXTRA_TAG_NAME)));
        } else if (TYPE_DELETE_TAG.equals(type)) {
            onDeleteTagResult(context, errorCode, stringOf(extras.get(EXTRA_TAG_NAME)));
        }
    }

    private static String stringOf(Object value) {
        return value == null ? null : value.toString();
    }

    private static long longOf(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
