/*
 * Holds a QQ access token, its expiry and openid as strings, with a toString that prints all
 * three.
 */
package com.obdania.genebook.login;

public class QQTokenInfo {
	public String accessToken;
	public String expiresIn;
	public String openId;

	@Override
	public String toString() {
		return "QQTokenSM [access_token=" + accessToken + ", expires_in="
				+ expiresIn + ", openid=" + openId + "]";

	}
}
