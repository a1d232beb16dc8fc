/*
 * Fetches one day's sleep data for the current customer from the sleep SOAP service as a string.
 */
package com.obdania.genebook.service2;

/**
 * 睡眠
 *
 */
public class SleepService extends BaseService {
	public static String serviceUrl = serverBaseUrl+"/services/sleepService?wsdl";

	/**
	 * 获取睡眠信息
	 *
	 * @return 睡眠信息，无数据时返回null
	 */
	public static String getSleep(String date) {
		SoapParam p1 = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam p2 = new SoapParam("date", date);
		Object obj = request(vipNamespace, "getSleep", serviceUrl, p1, p2);
		// A reply whose text starts with "anyType" is treated like a null reply and mapped to
		// null.
		return obj != null && !obj.toString().startsWith("anyType") ? obj.toString() : null;
	}
}
