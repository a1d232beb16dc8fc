/*
 * Fetches one page's image data off the main thread. Local preferences under the prefixed id are
 * tried first, then the network lookup, whose result is cached back. The outcome goes to the
 * handler as arg1 1 with the data in obj, or as arg1 0.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class ImageLoadThread extends Thread {

	private final int position;

	private final Handler handler;

	final ImagePagerAdapter2 adapter;

	ImageLoadThread(ImagePagerAdapter2 imagepageradapter2, int i, Handler handler) {
		super();
		adapter = imagepageradapter2;
		position = i;
		this.handler = handler;
	}

	public void run() {
		String s = (String) adapter.activity.ids.get(position);
		Message message = new Message();
		// 先从本地缓存读取
		String json = adapter.activity.readPreference(adapter.activity.prefixKey(s));
		if (json == null || json.equals("")) {
			// 缓存中没有则从网络获取
			json = adapter.activity.lookupInfo(s);
			if (json == null || json.equals("")) {
				// 获取不到时返回失败
				message.arg1 = 0;
			} else {
				// 将相信信息存入preference，供动网获取前的本地缓存使用
				adapter.activity.savePreference(adapter.activity.prefixKey(s), json);
				message.arg1 = 1;
				message.obj = json;
			}
		} else {
			message.arg1 = 1;
			message.obj = json;
		}
		// Sent from this worker thread, the message is handled on the thread whose looper the
		// handler was bound to.
		handler.sendMessage(message);
	}

}
