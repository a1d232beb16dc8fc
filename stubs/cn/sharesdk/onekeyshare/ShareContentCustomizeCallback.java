// Stand-in for the ShareSDK interface cn.sharesdk.onekeyshare.ShareContentCustomizeCallback,
// written for GeneBook. Not the vendor's code.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Called before each share with the chosen platform and the content, which it may change. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
