/*
 * Forwards the object passed to a(Object) to the handler as a what = 0 message. It then starts a
 * QQAvatarLoader on the same object so a what = 1 message follows from that thread.
 */
package com.obdania.genebook.login;

import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.b;
import com.tencent.tauth.m_2;

class QQLoginListener implements b {
	final QQLoginManager manager;
	private final Handler handler;

	QQLoginListener(QQLoginManager qqLoginManager, Handler handler2) {
		manager = qqLoginManager;
		handler = handler2;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(m_2 error) {
	}

	@Override
	public void a(Object values) {
		// This message is queued before the loader thread starts, so it reaches the handler ahead
		// of the avatar message.
		Message newmsg = new Message();
		newmsg.obj = values;
		newmsg.what = 0;
		handler.sendMessage(newmsg);
		QQAvatarLoader avatarLoader = new QQAvatarLoader(this, values, handler);
		avatarLoader.start();
	}
}
