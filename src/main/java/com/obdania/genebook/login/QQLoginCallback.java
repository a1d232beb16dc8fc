/*
 * Turns the response object passed to a(Object) into a MyOauth2AccessToken and hands it to the
 * manager's callback; QQLoginManager.login passes an instance to tencent.login. The other two a
 * methods do nothing. A response missing any of the three keys only prints a stack trace, and the
 * callback is not invoked.
 */
package com.obdania.genebook.login;

import com.obdania.genebook.pojo.MyOauth2AccessToken;
import com.tencent.tauth.b;
import com.tencent.tauth.m_2;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginCallback implements b {
	final QQLoginManager manager;

	public QQLoginCallback(QQLoginManager qqLoginManager) {
		manager = qqLoginManager;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(m_2 error) {
	}

	@Override
	public void a(Object response) {
		parseToken((JSONObject) response);
	}

	protected void parseToken(JSONObject response) {
		try {
			String accessToken = response.getString("access_token");
			String openId = response.getString("openid");
			long expiresIn = response.getLong("expires_in");
			MyOauth2AccessToken token = new MyOauth2AccessToken();
			token.setAccess_token(accessToken);
			token.setOpenid(openId);
			token.setExpires_in(expiresIn);
			token.setProviderType("QZone");
			// The callback is read from the manager at delivery time, so whichever callback the
			// latest login call stored receives the token; when it is null the token is dropped.
			if (manager.callback != null) {
				manager.callback.onTokenReceived(token);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
