// Stand-in for the ShareSDK class cn.sharesdk.framework.Platform, written for GeneBook. Not the
// vendor's code: nothing is posted anywhere; a share always succeeds.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** One share target ("SinaWeibo", "QZone", ...) with its stored account. */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private boolean accountStored = true;
    private PlatformActionListener listener;

    public Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    /** The platform's name, e.g. "SinaWeibo". */
    public String getName() {
        return name;
    }

    /** Forgets the stored account, so the next share signs in again. */
    public void removeAccount() {
        accountStored = false;
    }

    /** True while an account is stored. */
    public boolean isValid() {
        return accountStored;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /**
     * Shares the content. The platform counts as signed in again, and on the main thread the
     * listener (if any) gets onComplete(this, ACTION_SHARE, result), where result holds the
     * shared values ("title", "text", "imagePath", ...).
     */
    public void share(final ShareParams params) {
        accountStored = true;
        final PlatformActionListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    HashMap<String, Object> result = params == null
                            ? new HashMap<String, Object>() : params.toMap();
                    target.onComplete(Platform.this, ACTION_SHARE, result);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "Platform[" + name + "]";
    }

    /** The content of one share; a map of named values with typed accessors. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public ShareParams() {
        }

        public ShareParams(HashMap<String, Object> values) {
            if (values != null) {
                this.values.putAll(values);
            }
        }

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }

        private String string(String key) {
            Object value = values.get(key);
            return value == null ? null : value.toString();
        }

        public String getTitle() {
            return string("title");
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getTitleUrl() {
            return string("titleUrl");
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public String getText() {
            return string("text");
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getImagePath() {
            return string("imagePath");
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public String getImageUrl() {
            return string("imageUrl");
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public String getUrl() {
            return string("url");
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getComment() {
            return string("comment");
        }

        public void setComment(String comment) {
            set("comment", comment);
        }

        public String getSite() {
            return string("site");
        }

        public void setSite(String site) {
            set("site", site);
        }

        public String getSiteUrl() {
            return string("siteUrl");
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        /** A copy of all values. */
        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(values);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
