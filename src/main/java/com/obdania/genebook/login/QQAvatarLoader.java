/*
 * Background thread that takes the JSON object a QQLoginListener received, downloads the avatar
 * image and posts it to the given handler as a message with what = 1, so the receiver can tell it
 * apart from the what = 0 message carrying the raw object.
 */
package com.obdania.genebook.login;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class QQAvatarLoader extends Thread {
	final QQLoginListener listener;
	private final Object data;
	private final Handler handler;

	QQAvatarLoader(QQLoginListener qqLoginListener, Object value, Handler handler2) {
		super();
		listener = qqLoginListener;
		data = value;
		handler = handler2;
	}

	@Override
	public void run() {
		JSONObject json = (JSONObject) data;
		// The figureurl key only decides whether to try; the image comes from figureurl_qq_2, and
		// a failed fetch still posts the message, with a null bitmap.
		if (json.has("figureurl")) {
			Bitmap bitmap = null;
			try {
				bitmap = HttpHelper.fetchBitmap(json.getString("figureurl_qq_2"));
			} catch (Exception e) {
			}
			Message newmsg = new Message();
			newmsg.obj = bitmap;
			newmsg.what = 1;
			handler.sendMessage(newmsg);

		}
	}

}
