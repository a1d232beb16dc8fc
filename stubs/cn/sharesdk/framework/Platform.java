// Stand-in for the ShareSDK class cn.sharesdk.framework.Platform, written for GeneBook. Not the
// vendor's code: nothing is posted anywhere; a share always succeeds.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** One share target ("SinaWeibo", "QZone", ...). */
public class Platform {
    /** The action code a share reports to its listener. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    /** The platform's name, e.g. "SinaWeibo". */
    public String getName() {
        return name;
    }

    /** The stand-in stores no account (it signs in to nothing), so there is nothing to forget. */
    public void removeAccount() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shares the content. On the main thread the listener (if any) gets
     * onComplete(this, ACTION_SHARE, result), where result holds the shared values ("title",
     * "text", "imagePath", ...).
     */
    public void share(final ShareParams params) {
        final PlatformActionListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    // Only onComplete is ever called, while ShareSDK's real Platform also reports
                    // onError and onCancel.
                    target.onComplete(Platform.this, ACTION_SHARE, params.toMap());
                }
            }
        });
    }

    /** The content of one share: a map of named values. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void set(String key, Object value) {
            values.put(key, value);
        }

        /** A copy of all values. */
        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(values);
        }
    }
}
