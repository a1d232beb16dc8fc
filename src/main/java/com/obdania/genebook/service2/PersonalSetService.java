/*
 * Reads and writes the customer's sport, meal and drinking-water settings on the personal settings
 * SOAP service, exchanging them as JSON strings. The sport calls send the shared customerIdParam,
 * while the meal and water calls wrap its value in a new customerId parameter. Getters return the
 * reply text or null. addSportSet reports a boolean, and the meal and water writers ignore the
 * reply.
 */
package com.obdania.genebook.service2;

public class PersonalSetService extends BaseService {
	public static String serviceUrl = serverBaseUrl+"/services/personalSetService?wsdl";
	/**
	 * 获取运动相关设置
	 * @return 运动设置，无结果时返回null
	 */
	public static String getSportSet() {
		Object obj = request(vipNamespace,"getSportSet", serviceUrl, customerIdParam);
		return obj==null?null:obj.toString();
	}

	
	/** 运动设置添加
	 * @return 是否添加成功
	 */
	public static boolean addSportSet(String jsonStr) {
		SoapParam param = new SoapParam("jsonStr", jsonStr);
		Object obj = request(vipNamespace,"addSportSet", serviceUrl, customerIdParam,param);
		// A null reply counts as failure, and parseBoolean is true only for "true" ignoring case.
		return obj!=null?Boolean.parseBoolean(obj.toString()):false;
	}
	
	/** 获取饮食设置
	 * @return 饮食设置，无结果时返回null
	 */
	public static String getMealSet() {
		SoapParam customerId = new SoapParam("customerId",customerIdParam.value);
		Object obj = request(vipNamespace,"getMealSet", serviceUrl, customerId);
		return obj==null?null:obj.toString();
	}

	/**添加饮食设置 
	 */
	public static void addMealSet(String jsonStr) {
		SoapParam customerId = new SoapParam("customerId",customerIdParam.value);
		SoapParam param = new SoapParam("jsonStr", jsonStr);
		// The reply is discarded, so the caller gets no success signal.
		request(vipNamespace,"addMealSet", serviceUrl,customerId ,param);
	}

	/**添加或修改饮水设置
	 */
	public static void addOrUpdateMealWaterSet(String mealWaterSetJson) {
		SoapParam customerId = new SoapParam("customerId",customerIdParam.value);
		SoapParam param = new SoapParam("mealWaterSetJson", mealWaterSetJson);
		request(vipNamespace,"addOrUpdateMealWaterSet", serviceUrl,customerId ,param);
	}
	
	/**获取饮水设置
	 */
	public static String getMealWaterSet() {
		SoapParam customerId = new SoapParam("customerId",customerIdParam.value);
		// The remote operation is getMealWaterSetByCustomerId.
		Object obj = request(vipNamespace,"getMealWaterSetByCustomerId", serviceUrl,customerId ); 
		return obj==null?null:obj.toString();
	}
}
