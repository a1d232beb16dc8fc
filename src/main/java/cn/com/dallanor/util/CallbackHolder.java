/*
 * Keeps one process-wide StringCallback, and PushMessageTask hands each push message to it.
 */
package cn.com.dallanor.util;

import cn.com.dallanor.api.StringCallback;

/**
 * Holds the callback that receives push messages.
 */
public class CallbackHolder {
	private static StringCallback callback = null;

	protected static StringCallback getCallback() {
		return callback;
	}

	/**
	 * A null argument is ignored, so once a callback is set it can be replaced but never cleared;
	 * until then getCallback returns null.
	 */
	public static void setCallback(StringCallback callback) {
		if (callback != null)
			CallbackHolder.callback = callback;
	}
}
