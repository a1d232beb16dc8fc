/*
 * Logs in with a user name and password off the UI thread. It first reads the client type from
 * UpdateChecker.loadLoginInfo, then calls UserAuthService.login. It passes the raw response back
 * to the activity with login mode 0.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.UserAuthService;
import com.obdania.genebook.util.UpdateChecker;

/**
 * 系统用户登录线程
 */
class LoginRunnable2 implements Runnable {
	/** 外部类 */
	final GeneBookLoadingActivity outerActivity;
	/** 用户名 */
	private final String userName;
	/** 密码 */
	private final String password;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部类
	 * @param name
	 *            (IN)用户名
	 * @param pw
	 *            (IN)密码
	 */
	LoginRunnable2(GeneBookLoadingActivity outer, String name, String pw) {
		outerActivity = outer;
		userName = name;
		password = pw;
	}

	@Override
	public void run() {
		Integer clientType = UpdateChecker.loadLoginInfo(outerActivity);
		UserAuthService service = new UserAuthService();
		// clientType.toString() throws if loadLoginInfo returned null.
		Object response = service.login(userName, password,
				clientType.toString());
		outerActivity.handleLoginResponse(response, userName, 0);
	}
}
