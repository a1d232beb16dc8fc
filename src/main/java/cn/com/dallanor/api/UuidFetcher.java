package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.util.AuthorizeHelper;
import cn.com.dallanor.util.DataUtils;
import cn.com.dallanor.util.DeviceInfo2;
import cn.com.dallanor.util.NetworkClient;
import cn.com.dallanor.util.SystemUtils;
import cn.com.dallanor.util.UserIdStore;

import org.json.JSONObject;

/**
 * Registers this device with the weather server and stores the user id it answers with
 * (UserIdStore), which the later requests send as "userId".
 */
public class UuidFetcher implements Runnable {
    private final Context context;

    public UuidFetcher(Context context) {
        this.context = context;
    }

    /**
     * Asks for the user id on a background thread; requests started meanwhile go without it.
     */
    public void fetchUuid() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("method", "uuid");
            JSONObject param = new JSONObject();
            param.put("appKey", AuthorizeHelper.getAppKey(context));
            param.put("osVersion", SystemUtils.getOsVersionLong());
            param.put("softVersion", DeviceInfo2.getAppVersion(context, true));
            param.put("deviceInfo", DeviceInfo2.getDeviceModel());
            param.put("imei", DeviceInfo2.getImei(context));
            json.put("param", param);
            String response = new NetworkClient().postText("http://app.provider.example/appManage",
                    json.toString(), false, true, true, false);
            if (!"error".equals(response)) {
                JSONObject obj = new JSONObject(response);
                if ("SUCCESS".equals(obj.optString("status"))) {
                    String userId = obj.optJSONObject("data").optString("userId");
                    if (!DataUtils.isBlank(userId)) {
                        UserIdStore.saveUserId(context, userId);
                    }
                }
            }
        } catch (Exception e) {
            // no user id this time; the next request asks again
        }
    }
}
