/*
 * Sends user feedback off the main thread. run wraps the app key and a data object in JSON. The
 * data object holds the stored user id, OS and app version, device model, and the given content,
 * email and phone. It posts the serialized text to the feedback upload endpoint and stores the
 * response in the submitter's result. It then posts the submitter's notifier so onResult runs on
 * the main thread.
 */
package cn.com.dallanor.api;

import cn.com.dallanor.constants.ErrorConstants;
import cn.com.dallanor.util.AuthorizeHelper;
import cn.com.dallanor.util.DeviceInfo2;
import cn.com.dallanor.util.NetworkClient;
import cn.com.dallanor.util.SystemUtils;
import cn.com.dallanor.util.UserIdStore;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackRequest implements Runnable {
    final FeedbackSubmitter submitter;
    private final String content;
    private final String email;
    private final String tel;

    FeedbackRequest(FeedbackSubmitter submitter, String content, String email, String tel) {
        this.submitter = submitter;
        this.content = content;
        this.email = email;
        this.tel = tel;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("appKey", AuthorizeHelper.getAppKey(submitter.context));
            JSONObject data = new JSONObject();
            // A null user id, like any null value below, is dropped from the data object by
            // org.json rather than sent.
            data.put("userId", UserIdStore.getUserId(submitter.context));
            data.put("osVersion", SystemUtils.getOsVersionLong());
            data.put("softVersion", DeviceInfo2.getAppVersion(submitter.context, true));
            data.put("deviceInfo",
                     DeviceInfo2.getDeviceModel());
            data.put("content", content);
            data.put("email", email);
            data.put("tel", tel);
            json.put("data", data);
            String str = json.toString();
            // Every double quote in the serialized text is replaced by a single quote, including
            // quotes inside the user's content. For example, {"content":"hi"} is sent as
            // {'content':'hi'}.
            str = str.replace("\"", "'");
            submitter.result = new NetworkClient().postText(
                                   "http://app.provider.example/second/feedback/upload",
                                   str, false, true, true, false);
        } catch (JSONException e) {
            // Only JSON-building failures land here; they set the error marker, and the notifier
            // is still posted below.
            submitter.result = ErrorConstants.ERROR;
        }
        submitter.handler.post(submitter.postResult);
    }
}
