/*
 * Calls the mall SOAP service and turns its replies into strings or report models. Each static
 * method builds SoapParam arguments and calls the inherited request helper against serviceUrl and
 * namespace. A null reply becomes null rather than the text "null". The three list methods parse
 * the reply as a JSON array into LabTestResult, KeyValueTriple or PatientProfile objects. They
 * return null when the reply is null or parsing throws, and a list, possibly empty, otherwise.
 * Every call except getReportIntroduce sends the shared customerIdParam first.
 */
package com.obdania.genebook.service2;

import android.util.Log;

import com.obdania.genebook.report.KeyValueTriple;
import com.obdania.genebook.report.LabTestResult;
import com.obdania.genebook.report.PatientProfile;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MallService extends BaseService {

	/**
	 * Evaluated once when the class loads, so a later change to serverBaseUrl does not reach this
	 * endpoint.
	 */
	public static String serviceUrl = serverBaseUrl + "/services/mallService?wsdl";
	public static String namespace = "http://service.mall.genebook.bgi/";

	public static String queryActivationCode() {
		// Only the shared customer id is sent.
		Object obj = request(namespace, "queryActivationCode", serviceUrl,customerIdParam);
		return obj == null ? null : obj.toString();
	}

	public static String queryItemInfo(String url) {
		// The scanned QR code URL is sent as qrCodeUrl after the customer id.
		SoapParam qrCodeUrl = new SoapParam("qrCodeUrl", url);
		Object obj = request(namespace, "queryItemInfo", serviceUrl,customerIdParam, qrCodeUrl);
		return obj == null ? null : obj.toString();
	}

	public static String updateReportRemark(String rerportId , String remarkStr){
		// The variables isdemo and filename carry the reportId and remarkStr arguments.
		SoapParam isdemo = new SoapParam("reportId", rerportId);
		SoapParam filename = new SoapParam("remarkStr", remarkStr);
		Object obj = request(namespace, "updateReportRemark", serviceUrl,customerIdParam, isdemo,filename);
		return obj == null ? null : obj.toString();
	}
	
	public static String active(String code) {
		SoapParam p1 = new SoapParam("activationCode", code);
		// The remote operation is named activationUser, not active.
		Object object = request(namespace, "activationUser", serviceUrl,customerIdParam, p1);
		return object == null ? null : object.toString();
	}
	
	/**
	 * 用于获得报告列表
	 * @return 报告列表，失败时返回null
	 */
	public static ArrayList<LabTestResult> getReportByType(){
		String resultStr = null;
		Object obj = request(namespace,"getReportByType", serviceUrl, customerIdParam);
		resultStr = obj == null ? null : obj.toString();
		ArrayList<LabTestResult> reportList = new ArrayList<LabTestResult>();
		// A null reply skips parsing and ends in the final return null, while a reply of []
		// returns an empty list.
		if(resultStr != null)
		{
			try{
				// Any exception while parsing is swallowed by the empty catch below. The method
				// then returns null and drops any rows already built.
				JSONArray jsonArray = new JSONArray(resultStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					LabTestResult reportInfo = new LabTestResult();
					// REPORT_TYPE becomes the title, ID the code, REPORT_DATE the result, TITLE
					// the advice, REMARK the unit and ISDEMO the reference.
					String name_cn = JsonUtils.getStringOrEmpty(jsonObject, "REPORT_TYPE");
					String code = JsonUtils.getStringOrEmpty(jsonObject, "ID");
					String result = JsonUtils.getStringOrEmpty(jsonObject, "REPORT_DATE");
					String advice = JsonUtils.getStringOrEmpty(jsonObject, "TITLE");
					String unit = JsonUtils.getStringOrEmpty(jsonObject, "REMARK");
					String cltian = JsonUtils.getStringOrEmpty(jsonObject, "ISDEMO");
					reportInfo.setCode(code);
					reportInfo.setResult(result);
					reportInfo.setAdvice(advice);
					reportInfo.setTitle(name_cn);
					reportInfo.setUnit(unit);
					reportInfo.setReference(cltian);
					// Each source row gives one entry with remark "1"; the extra entry added below
					// carries "2".
					reportInfo.setRemark("1");
					reportList.add(reportInfo);

					// For example, a row whose REPORT_TYPE is "Vitamin" (case ignored) yields two
					// entries, the second with a fixed advice text in place of TITLE. Any other
					// type yields one entry.
					if(name_cn.equalsIgnoreCase("vitamin") || name_cn.equalsIgnoreCase("amino"))
					{
						LabTestResult reportInfo2 = new LabTestResult();
						reportInfo2.setCode(code);
						reportInfo2.setResult(result);
						reportInfo2.setTitle(name_cn);
						reportInfo2.setUnit(unit);
						reportInfo2.setReference(cltian);
						reportInfo2.setRemark("2");
						if(name_cn.equalsIgnoreCase("vitamin")){
							if(cltian.equalsIgnoreCase("1")){
								reportInfo2.setAdvice("人体25-羟基维生素检测报告");
							}else{
								reportInfo2.setAdvice("人体25-羟基维生素检测报告");
							}
						}else{
							if(cltian.equalsIgnoreCase("1")){
								reportInfo2.setAdvice("人体同型半胱氨酸检测报告");
							}else{
								reportInfo2.setAdvice("人体同型半胱氨酸检测报告");
							}
						}

						reportList.add(reportInfo2);
					}
				}
				return reportList;
			}catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 检测项统计
	 * @return ArrayList<KeyValueTriple>，失败时返回null
	 */
	public static ArrayList<KeyValueTriple> getCheckReportCount(){
		String resultStr = null;
		ArrayList<KeyValueTriple> reportList = new ArrayList<KeyValueTriple>();
		Object obj = request(namespace,"getCheckReportCount", serviceUrl, customerIdParam);
		resultStr = obj == null ? null : obj.toString();
		KeyValueTriple reportInfo;
		if(resultStr != null)
		{
			// Each element becomes one KeyValueTriple: the JSON "title" is stored as the value,
			// "count" as the title and "type" as the type. A parse exception yields null, as in
			// getReportByType.
			try {
				JSONArray jsonArray = new JSONArray(resultStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					reportInfo = new KeyValueTriple();
					String value = JsonUtils.getStringOrEmpty(jsonObject, "title");
					String title = JsonUtils.getStringOrEmpty(jsonObject, "count");
					String isdemo = JsonUtils.getStringOrEmpty(jsonObject, "type");
					reportInfo.setTitle(title);
					reportInfo.setValue(value);
					reportInfo.setType(isdemo);
					reportList.add(reportInfo);
				}
				return reportList;
			}catch (Exception e) {

			}
		}
		return null;
	}


	/**
	 * 获得报告基本信息列表
	 * @return 报告基本信息列表，失败时返回null
	 */

	public static ArrayList<PatientProfile> getReportIntroduce(){
		String resultStr = null;
		PatientProfile reportInfo ;
		// null goes where the other calls pass customerIdParam, so this request carries no
		// customer id parameter.
		Object obj = request(namespace,"getReportIntroduce", serviceUrl,null);
		resultStr = obj == null ? null : obj.toString();
		ArrayList<PatientProfile> reportList = new ArrayList<PatientProfile>();
		if(resultStr != null)
		{
			try {
				JSONArray jsonArray = new JSONArray(resultStr);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					reportInfo = new PatientProfile();
					String  id = JsonUtils.getStringOrEmpty(jsonObject, "id");
					String reportType = JsonUtils.getStringOrEmpty(jsonObject, "reportType");
					String reportName = JsonUtils.getStringOrEmpty(jsonObject, "reportName");
					String createTime = JsonUtils.getStringOrEmpty(jsonObject, "createTime");

					String creatorId = JsonUtils.getStringOrEmpty(jsonObject, "creatorId");
					String updateTime = JsonUtils.getStringOrEmpty(jsonObject, "updateTime");
					String updaterId = JsonUtils.getStringOrEmpty(jsonObject, "updaterId");
					String brief = JsonUtils.getStringOrEmpty(jsonObject, "brief");

					String reportUrl = JsonUtils.getStringOrEmpty(jsonObject, "reportUrl");
					reportInfo.setReportUrl(reportUrl);
					reportInfo.setCreateTime(createTime);
					reportInfo.setCreatorId(creatorId);
					reportInfo.setId(id);
					reportInfo.setBrief(brief);
					reportInfo.setReportName(reportName);
					reportInfo.setUpdaterId(updaterId);
					reportInfo.setUpdateTime(updateTime);
					reportInfo.setReportType(reportType);
                    // Logs each report's name and URL at verbose level under the tags reportType
                    // and reportUrl.
                    Log.v("reportType","reportType"+reportName);
                    Log.v("reportUrl","reportUrl"+reportUrl);
                    reportList.add(reportInfo);
				}
				return reportList;
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	/**
	 * The order JSON is sent to the remote addOrder operation under the name jsonString.
	 */
	public static String payment(String jsonString) {
		SoapParam p1 = new SoapParam("jsonString", jsonString);
		Object object = request(namespace, "addOrder", serviceUrl,customerIdParam, p1);
		return object == null ? null : object.toString();
	}

}
