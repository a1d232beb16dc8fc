/*
 * Receives the access token that the QQ login code builds once a login succeeds.
 */
package com.obdania.genebook.login;

import com.obdania.genebook.pojo.MyOauth2AccessToken;

public interface LoginTokenCallback {
	void onTokenReceived(MyOauth2AccessToken token);
}
