// Stand-in for the ShareSDK class cn.sharesdk.framework.ShareSDK, written for GeneBook. Not the
// vendor's code: init and stop record nothing.
package cn.sharesdk.framework;

import android.content.Context;

/** Entry point of the share framework. */
public class ShareSDK {
    private ShareSDK() {
    }

    /** Does nothing. */
    public static void initSDK(Context context) {
    }

    /** Does nothing. */
    public static void initSDK(Context context, String appKey) {
    }

    /** Does nothing. */
    public static void stopSDK(Context context) {
    }

    /** A platform by its name, such as "SinaWeibo", "QZone" or "Wechat". */
    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
