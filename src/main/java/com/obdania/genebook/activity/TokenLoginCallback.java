/*
 * Passes a token received from a login provider straight to the login activity's thirdLogin.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.login.LoginTokenCallback;
import com.obdania.genebook.pojo.MyOauth2AccessToken;

/**
 * 接收Token的回调类
 */
class TokenLoginCallback implements LoginTokenCallback {
	/** 外部类 */
	final GeneBookLoginActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部类
	 */
	TokenLoginCallback(GeneBookLoginActivity activity) {
		outerActivity = activity;
	}

	@Override
	public void onTokenReceived(MyOauth2AccessToken token) {
		outerActivity.thirdLogin(token);
	}
}
