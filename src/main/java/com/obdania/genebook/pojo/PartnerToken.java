/*
 * Holds a token that links a customer to an outside partner service: account, access and refresh
 * tokens, validity, type and enable flags, and timestamps. It is filled either from a partner's
 * raw JSON reply by the string-parsing method or from the app's own JSON form by fromJSON. toJSON
 * writes it back using the same seven keys that fromJSON reads.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.Date;

import net.sf.json.JSONObject;

public class PartnerToken implements Serializable{

	private static final long serialVersionUID = 6114227644428557742L;
	
	private String id;
	private String customerId;
	private String type;
	private String account;
	private String accessToken;
	private String refreshToken;
	private int validity;
	private String enable;
	private Date createTime;
	private Date updateTime;
	
	/**
	 * Parses the partner's reply, whose keys use underscores, and fixes type and enable to "1", id
	 * to an empty string and createTime to now. Parse errors are printed and swallowed, leaving
	 * the fields unchanged. customerId and updateTime are never touched.
	 */
	public void fromCodoonJSON(String json){
		try {
			JSONObject object = new JSONObject(json);
			if (object!=null) {
				type= "1";
				id= "";
				account= object.optString("user_id");
				accessToken= object.optString("access_token");
				refreshToken= object.optString("refresh_token");
				validity= object.optInt("expire_in");
				enable= "1";
				createTime= new Date();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Overwrites seven fields on this object and returns it for chaining. createTime, updateTime
	 * and customerId keep their old values, so a toJSON then fromJSON round trip carries only
	 * those seven fields.
	 */
	public PartnerToken fromJSON(JSONObject json) {
		type = json.optString("type");
		id = json.optString("id");
		account = json.optString("account");
		accessToken = json.optString("accessToken");
		refreshToken = json.optString("refreshToken");
		validity = json.optInt("validity");
		enable = json.optString("enable");

		return this;
	}
	
	
	public String getAccessToken() {
		return accessToken;
	}
	public String getAccount() {
		return account;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCustomerId() {
		return customerId;
	}
	
	public String getEnable() {
		return enable;
	}
	public String getId() {
		return id;
	}
	/**
	 * Parses type as a decimal int, so "1" gives 1. null, "" or "abc" print the exception and give
	 * 0.
	 */
	public int getIntType() {
		int result;
		try {
			result = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public String getType() {
		return type;
	}
	
	public Date getUpdateTime() {
		return updateTime;
	}
	public int getValidity() {
		return validity;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public void setValidity(int validity) {
		this.validity = validity;
	}
	
	public JSONObject toJSON(){
		JSONObject result = new JSONObject();
		result.put("id", this.id);
		result.put("type", this.type);
		result.put("account", this.account);
		result.put("accessToken", this.accessToken);
		result.put("refreshToken", this.refreshToken);
		result.put("validity", this.validity);
		result.put("enable", this.enable);
		return result;
	}


}
