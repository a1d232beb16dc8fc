/*
 * Runs a third-party login on a background thread. It sends the OAuth token and client type to
 * UserAuthService.thirdLogin, then passes the response to the activity with an empty user name.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.pojo.MyOauth2AccessToken;
import com.obdania.genebook.service2.UserAuthService;

/**
 * 为第三方登录而创建的线程
 */
class ThirdLoginThread extends Thread {
	/** 外部的Activity */
	final GeneBookLoadingActivity outerActivity;
	/** 访问令牌 */
	private final MyOauth2AccessToken token;
	/** 系统类型 */
	private final Integer clientType;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 * @param tok
	 *            (IN)Token
	 * @param clientTy
	 *            (IN)系统类型
	 */
	ThirdLoginThread(GeneBookLoadingActivity outer, MyOauth2AccessToken tok,
			Integer clientTy) {
		super();
		outerActivity = outer;
		token = tok;
		clientType = clientTy;
	}

	@Override
	public void run() {
		Object response = UserAuthService.thirdLogin(token,
				clientType.toString());
		// The provider is compared ignoring case: "qzone" still gives mode 1, and every other
		// provider, SinaWeiBo included, gives mode 2.
		if ("QZone".equalsIgnoreCase(token.getProviderType())) {
			outerActivity.handleLoginResponse(response, "", 1);
		} else {
			outerActivity.handleLoginResponse(response, "", 2);
		}
	}
}
