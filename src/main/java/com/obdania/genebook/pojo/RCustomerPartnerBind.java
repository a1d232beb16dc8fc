/*
 * Holds one record linking a customer account to a partner account, a device and a family, with
 * bind, create and unbind timestamps, state strings and profile fields such as name, title, token
 * and birthday. Every field is a plain getter/setter property with no validation. jsonToObject is
 * the only logic; it fills just four fields from JSON text and leaves the rest null.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import com.obdania.genebook.util.JsonUtils;

import net.sf.json.JSONObject;

public class RCustomerPartnerBind implements Serializable
{

	private static final long serialVersionUID = -7728722991572163879L;

	private String id;
	//关联到的用户账号
	private String customerId;
	//关联到的IDfamily账号
	private String partnerId;
	//与第三方关联到的设备ID
	private String deviceId;
	//与第三方关联的Family ID
	private String familyId;
	//设备类型
	private String deviceType;
	//绑定时间
	private Timestamp bindTime;
	//绑定类型
	private String bindType;
	//设备状态
	private String deviceState;
	//动作发生时间
	private Timestamp createTime;
	//状态
	private String  enable;
	//解绑时间。
	private Timestamp unbindTime;
	
	/**
	 * These profile fields are separate from customerId, partnerId and the bind data above; of
	 * them, jsonToObject sets only accountId, name and title.
	 */
	private String accountId;
	private String name;
	private String title;
	private String token;
	private String tokenStamp;
	/**
	 * birthday is a java.util.Date, unlike the bind, create and unbind times above, which are
	 * java.sql.Timestamp.
	 */
	private Date birthday;
	private String gender;
	
	/**
	 * Builds a JSONObject from the string, so the text must hold a JSON object. It then copies
	 * familyId, accountId, name and title into a new instance through JsonUtils.getStringOrEmpty;
	 * every other field stays null.
	 */
	public static RCustomerPartnerBind jsonToObject(String string){
		JSONObject jsonObject = new JSONObject(string);
		RCustomerPartnerBind customerPartnerBind = new RCustomerPartnerBind();
		String familyId = JsonUtils.getStringOrEmpty(jsonObject, "familyId");
		// The local is named customerId but holds the JSON accountId value and is stored with
		// setAccountId, so customerId on the result is not set here.
		String customerId = JsonUtils.getStringOrEmpty(jsonObject, "accountId");
		String name = JsonUtils.getStringOrEmpty(jsonObject, "name");
		String title = JsonUtils.getStringOrEmpty(jsonObject, "title");
		customerPartnerBind.setFamilyId(familyId);
		customerPartnerBind.setAccountId(customerId);
		customerPartnerBind.setName(name);
		customerPartnerBind.setTitle(title);
		return customerPartnerBind;
	}

	public String getAccountId() {
		return accountId;
	}

	public Timestamp getBindTime()
	{
		return bindTime;
	}

	public String getBindType()
	{
		return bindType;
	}

	public Date getBirthday() {
		return birthday;
	}

	public Timestamp getCreateTime()
	{
		return createTime;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getDeviceState()
	{
		return deviceState;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public String getEnable()
	{
		return enable;
	}

	public String getFamilyId()
	{
		return familyId;
	}

	public String getGender() {
		return gender;
	}

	public String getId()
	{
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPartnerId()
	{
		return partnerId;
	}

	public String getTitle() {
		return title;
	}

	public String getToken() {
		return token;
	}

	public String getTokenStamp() {
		return tokenStamp;
	}

	public Timestamp getUnbindTime()
	{
		return unbindTime;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setBindTime(Timestamp bindTime)
	{
		this.bindTime = bindTime;
	}

	public void setBindType(String bindType)
	{
		this.bindType = bindType;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setCreateTime(Timestamp createTime)
	{
		this.createTime = createTime;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setDeviceState(String deviceState)
	{
		this.deviceState = deviceState;
	}

	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}

	public void setEnable(String enable)
	{
		this.enable = enable;
	}

	public void setFamilyId(String familyId)
	{
		this.familyId = familyId;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPartnerId(String partnerId)
	{
		this.partnerId = partnerId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTokenStamp(String tokenStamp) {
		this.tokenStamp = tokenStamp;
	}

	public void setUnbindTime(Timestamp unbindTime)
	{
		this.unbindTime = unbindTime;
	}
	
	
	
}
