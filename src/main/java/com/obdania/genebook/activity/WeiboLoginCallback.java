/*
 * Converts a Weibo OAuth token into the app's MyOauth2AccessToken and starts the third-party login
 * with it. It copies the token, the user id as openid and the expiry time, and marks the provider
 * as SinaWeiBo.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.login.ProfileSaveTask;
import com.obdania.genebook.login.WeiboAuthListener2;
import com.obdania.genebook.pojo.MyOauth2AccessToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博登录Token获取回调
 */
class WeiboLoginCallback extends WeiboAuthListener2 {
	/** 外部类 */
	final GeneBookLoginActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部类
	 */
	WeiboLoginCallback(GeneBookLoginActivity activity, ProfileSaveTask task) {
		super(task);
		outerActivity = activity;
	}

	@Override
	protected void onTokenReceived(Oauth2AccessToken token) {
		MyOauth2AccessToken tokenGot = new MyOauth2AccessToken();
		tokenGot.setAccess_token(token.getToken());
		tokenGot.setOpenid(token.getUid());
		tokenGot.setExpires_in(token.getExpiresTime());
		// ThirdLoginThread tests only for QZone, so this provider name leads to login mode 2.
		tokenGot.setProviderType("SinaWeiBo");
		outerActivity.thirdLogin(tokenGot);
	}
}
