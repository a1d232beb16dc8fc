/*
 * Sends one SOAP query for chart data to dataViewerServiceUrl for the current customer, logs the
 * query and the reply, and returns the reply text or null.
 */
package com.obdania.genebook.service2;

import android.util.Log;

public class DataViewerService extends BaseService{

	public static String dataViewerServiceUrl = serverBaseUrl
			+ "/services/dataViewerService?wsdl";
	
	/**
	 * 查询图谱数据
	 * @param date  日期
	 * @param type  类型
	 * @param flag  标志
	 * @return 查询结果
	 */
	public static String getDataViewer(String date,String type,String flag){
		SoapParam p1 = new SoapParam("type", type);
		SoapParam p2 = new SoapParam("date", date);
		SoapParam p3 = new SoapParam("flag", flag);
		// A new customerId parameter is built from customerIdParam's value and sent first,
		// followed by type, date and flag.
		SoapParam cParam = new SoapParam("customerId", customerIdParam.value);
		// The log text joins type, date and flag with slashes, for example "step/2020-01-01/1" for
		// those three values.
		Log.i("*******query*******",type+"/"+date+"/"+flag);
		Object result = request(vipNamespace, "getDataViewer",
				dataViewerServiceUrl, cParam, p1,p2,p3);
		String ret = null;
		if (result != null){
			Log.i("*******return*******",result.toString());
			ret = result.toString();
		}
		return ret;
	}
}
