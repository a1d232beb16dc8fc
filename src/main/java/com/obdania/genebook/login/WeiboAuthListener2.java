/*
 * A Weibo SDK authorization listener. When the token is valid it saves the token through the given
 * ProfileSaveTask and then hands it to the subclass; errors are printed and a cancel is ignored.
 */
package com.obdania.genebook.login;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权回调：授权成功时保存Token，再交给子类处理
 */
public abstract class WeiboAuthListener2 implements WeiboAuthListener {

	private final ProfileSaveTask task;

	public WeiboAuthListener2(ProfileSaveTask task) {
		this.task = task;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		if (token != null && token.isSessionValid()) {
			task.keepToken(token);
			// Runs after saving, so the subclass can already call request.
			onTokenReceived(token);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
	}

	@Override
	public void onCancel() {
	}

	protected abstract void onTokenReceived(Oauth2AccessToken token);
}
