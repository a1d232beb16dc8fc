/*
 * Wraps the account-binding calls on bindService: reading the bound account, binding one and
 * unbinding one. Each sends the fixed partner name, and each returns the reply text, or null when
 * the call fails.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.RCustomerPartnerBind;

/**
 * 账户关联接口封装
 */
public class BindService extends BaseService {
	
	private static String authNamespace="http://service.auth.genebook.bgi/";
	public static String wsdlUrl = serverBaseUrl
	+ "/services/bindService?wsdl";
	
	/**
	 * 获取已存在的绑定账号信息
	 * @return
	 */
	public static String getBindAccount(){
		// The customer id is sent in the first slot under the name "ticket" instead of customerId.
		SoapParam fromId = new SoapParam("partnerName","chengshi_boguang");
		SoapParam ticket = new SoapParam("ticket",customerIdParam.getValue());
		Object object = request(authNamespace, "getBindAccount", wsdlUrl,
				ticket, fromId);
		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}
	
	/**
	 * 将账号信息与用户进行绑定
	 * @param bind
	 * @return
	 */
	public static String bindAccount(RCustomerPartnerBind bind){
		// The token goes in the first body slot as "st", besides the _st header. No customerId
		// property is sent here.
		SoapParam stParam1 = new SoapParam("st",stParam.getValue());
		SoapParam fromId = new SoapParam("partnerName","chengshi_boguang");
		SoapParam familyId = new SoapParam("familyId",bind.getFamilyId());
		SoapParam accountId = new SoapParam("accountId",bind.getAccountId());
		SoapParam token = new SoapParam("token",bind.getToken());
		SoapParam tokenStamp = new SoapParam("tokenStamp",bind.getTokenStamp());
		SoapParam title = new SoapParam("title",bind.getTitle());
		Object object = request(authNamespace, "bindAccount", wsdlUrl, stParam1,
				fromId,familyId,accountId,token,tokenStamp,title);
		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}
	

	/**
	 * 取消绑定
	 * @param accountId
	 * @return
	 */
	public static String unbindAccount(String accountId){
		SoapParam stParam1 = new SoapParam("st",stParam.getValue());
		SoapParam fromId = new SoapParam("partnerName","chengshi_boguang");
		SoapParam acc = new SoapParam("accountId",accountId);
		Object object = request(authNamespace, "unbindAccount", wsdlUrl, stParam1,fromId,acc);
		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}

}
