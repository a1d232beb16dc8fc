package cn.com.dallanor.api;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.com.dallanor.util.SocialTokenStore;

import com.tencent.connect.a_2;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.b;
import com.tencent.tauth.m_2;

import org.json.JSONObject;

/**
 * Calls to the social networks for the sign-in helpers.
 */
public class SocialShareManager {

    /**
     * Asks QQ for the signed-in user's profile with the stored Qzone session
     * (SocialTokenStore.saveQzoneAuth); the reply goes to the listener's a(JSONObject, Object),
     * a failure to its a(Exception, Object).
     */
    public static void requestQqUserInfo(Activity activity, final QqUserInfoListener listener) {
        QQToken token = new QQToken(getQqAppId(activity));
        token.setAccessToken(SocialTokenStore.getQzoneToken(activity),
                SocialTokenStore.getQzoneExpiresTime(activity));
        token.setOpenId(SocialTokenStore.getQzoneOpenid(activity));
        new a_2(activity, token).a(new b() {
            @Override
            public void a() {
            }

            @Override
            public void a(m_2 error) {
                listener.a(new Exception(String.valueOf(error)), null);
            }

            @Override
            public void a(Object response) {
                listener.a((JSONObject) response, null);
            }
        });
    }

    /**
     * The QQ app id from the manifest meta-data "QQ_APPID", "" without it.
     */
    private static String getQqAppId(Activity activity) {
        String appId = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
                                          activity.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("QQ_APPID");
            if (value != null) {
                appId = value.toString();
            }
        } catch (Exception e) {
            // no meta-data
        }
        return appId;
    }
}
