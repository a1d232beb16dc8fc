// Stand-in for the ShareSDK interface cn.sharesdk.framework.PlatformActionListener, written for
// GeneBook. Not the vendor's code.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Outcome of a platform action such as {@link Platform#ACTION_SHARE}; called on the main thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
