// Stand-in for the ShareSDK class cn.sharesdk.onekeyshare.OnekeyShare, written for GeneBook.
// Not the vendor's code: no platform chooser is shown and nothing is posted.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * One-call share. Set the content, then {@link #show(Context)}: on the main thread the platform
 * {@value #PLATFORM} is picked (the stand-in shows no chooser), the customise callback gets it
 * with the content and may change the content, and the share then reports success to the
 * listener set with {@link #setCallback(PlatformActionListener)}.
 */
public class OnekeyShare {
    private static final String PLATFORM = "SinaWeibo";

    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public OnekeyShare() {
    }

    public void setTitle(String title) {
        params.set("title", title);
    }

    public void setText(String text) {
        params.set("text", text);
    }

    public void setImagePath(String imagePath) {
        params.set("imagePath", imagePath);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /** Runs the share as described on the class. */
    public void show(Context context) {
        // The context is ignored here, while the real OnekeyShare uses it to show its platform
        // chooser.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform platform = new Platform(PLATFORM);
                if (customizeCallback != null) {
                    customizeCallback.onShare(platform, params);
                }
                platform.setPlatformActionListener(callback);
                platform.share(params);
            }
        });
    }
}
