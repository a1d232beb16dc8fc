// Stand-in for the ShareSDK class cn.sharesdk.onekeyshare.OnekeyShare, written for GeneBook.
// Not the vendor's code: no platform chooser is shown and nothing is posted.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One-call share. Set the content, then {@link #show(Context)}: on the main thread the platform
 * set with {@link #setPlatform(String)} (default {@value #DEFAULT_PLATFORM}) is picked, the
 * customise callback gets it with the content and may change the content, and the share then
 * reports success to the listener set with {@link #setCallback(PlatformActionListener)}
 * (onComplete with {@link Platform#ACTION_SHARE}).
 */
public class OnekeyShare {
    /** The platform used when none is set. */
    public static final String DEFAULT_PLATFORM = "SinaWeibo";

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platformName;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public OnekeyShare() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /** Shares straight to this platform (by name, e.g. "SinaWeibo"). */
    public void setPlatform(String platform) {
        platformName = platform;
    }

    /** No editing page is shown by the stand-in either way. */
    public void setSilent(boolean silent) {
    }

    /** The stand-in shows no notification. */
    public void setNotification(int icon, String title) {
    }

    /** The stand-in does no SSO either way. */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public ShareContentCustomizeCallback getShareContentCustomizeCallback() {
        return customizeCallback;
    }

    /** Runs the share as described on the class. */
    public void show(final Context context) {
        final String name = platformName == null || platformName.length() == 0
                ? DEFAULT_PLATFORM : platformName;
        final Platform.ShareParams content = new Platform.ShareParams(params.toMap());
        final ShareContentCustomizeCallback customize = customizeCallback;
        final PlatformActionListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform platform = ShareSDK.getPlatform(context, name);
                if (customize != null) {
                    customize.onShare(platform, content);
                }
                platform.setPlatformActionListener(listener);
                platform.share(content);
            }
        });
    }
}
