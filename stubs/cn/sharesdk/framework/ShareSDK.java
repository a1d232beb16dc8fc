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
    public static void stopSDK(Context context) {
    }
}
