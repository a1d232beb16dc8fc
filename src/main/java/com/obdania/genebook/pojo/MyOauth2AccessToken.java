/*
 * Holds an OAuth access token together with the provider it came from, and turns it into a small
 * JSON string.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

public class MyOauth2AccessToken  implements Serializable{

	private static final long serialVersionUID = -5912187567899666004L;
	private String access_token;
	private String openid;
	private long expires_in;
	private String app_id;

	private String providerType;

	/**
	 * Writes only accessToken, providerType and appId; openid, expires_in and the app_id field are
	 * left out. providerType is compared ignoring case, so any other value, including null, takes
	 * the else branch with its fixed provider name and app id.
	 */
	public String covertObjectToJson() {
		Map map = new HashMap();
		map.put("accessToken", access_token);
		if ("QZone".equalsIgnoreCase(providerType)) {
			map.put("providerType", "QQ");
			map.put("appId", "YOUR_QQ_APP_ID");
		} else {
			map.put("providerType", "WeiBo");
			map.put("appId", "YOUR_WEIBO_APP_ID");
		}
		return JSONObject.fromMap(map).toString();
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getApp_id() {
		return app_id;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public String getOpenid() {
		return openid;
	}

	public String getProviderType() {
		return providerType;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

}
