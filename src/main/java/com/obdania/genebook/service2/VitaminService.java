/*
 * Reads a vitamin report by id and saves a report remark through vitaminService. Both return the
 * reply text, or null when the call fails.
 */
package com.obdania.genebook.service2;

import android.util.Log;

public class VitaminService extends BaseService {

	public static String wsdlUrl = serverBaseUrl
	+ "/services/vitaminService?wsdl";

	public static String getVitaminById(String id) {

		SoapParam idParam = new SoapParam("id", id);
		
		// Logs the requested id at verbose level before the call.
		Log.v("vitaminId", "vitaminId"+id);
		Object object = request(vipNamespace, "getVitaminById", wsdlUrl, customerIdParam,
				idParam);
		
		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}
	/**
	 * 保存维生素检测组成员报告标签
	 * 
	 * @param reportId
	 * @param remarkStr
	 * @return
	 */
	public static String updateReportRemark(String reportId, String remarkStr) {
		SoapParam idParam = new SoapParam("reportId", reportId);
		SoapParam rsParam = new SoapParam("remarkStr", remarkStr);

		Object object = request(vipNamespace, "updateReportRemark", wsdlUrl,
				customerIdParam, idParam, rsParam);

		if (object == null) {
			return null;
		} else {
			return object.toString();
		}

	}
}
