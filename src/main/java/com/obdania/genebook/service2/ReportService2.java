/*
 * Wraps report operations of a SOAP web service as static methods that each return the service's
 * reply as a String. Every method turns its arguments into named SoapParam values, puts the
 * inherited customerIdParam first, and passes them with vipNamespace, an operation name and
 * serviceUrl to the inherited request. A null reply comes back as null, anything else through
 * toString. The class keeps no state of its own beyond the URL.
 */
package com.obdania.genebook.service2;

public class ReportService2 extends BaseService {

	/**
	 * Built once when the class initializes, so a later change to serverBaseUrl does not reach
	 * this URL.
	 */
	private static String serviceUrl = serverBaseUrl + "/services/vipDiagnoseService?wsdl";

	public static String getReportYearMonthList(){
		Object resultObj = request(vipNamespace, "queryReportStyle2YearMonthList", serviceUrl, customerIdParam);
		// Null passes through as null, not as the text "null", so callers must check before
		// parsing; the blood pressure and oxygen add methods return "" instead.
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String downloadReportFile(String id){
		// The quoted name is what the service sees; the Java parameter name can change without
		// effect, the quoted one cannot.
		SoapParam reportIdParam = new SoapParam("id", id);
		
		Object resultObj = request(vipNamespace, "downloadReportFile", serviceUrl, customerIdParam, reportIdParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String uploadReportFile(String partId, String jsonString){
		SoapParam partIdParam = new SoapParam("partId", partId);
		SoapParam jsonStringParam = new SoapParam("jsonString", jsonString);
		
		Object resultObj = request(vipNamespace, "uploadReportFile", serviceUrl, customerIdParam, partIdParam, jsonStringParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String getReportStyle1List(){
		Object resultObj = request(vipNamespace, "queryReportStyle1List", serviceUrl, customerIdParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	/**
	 * Sends operation deleteReportFile, distinct from deleteReport below although both take one
	 * id.
	 */
	public static String deleteReportFile(String id){
		SoapParam idParam = new SoapParam("id", id);
		Object resultObj = request(vipNamespace, "deleteReportFile", serviceUrl, customerIdParam, idParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String deleteReport(String id){
		SoapParam idParam = new SoapParam("id", id);
		Object resultObj = request(vipNamespace, "deleteReport", serviceUrl, customerIdParam, idParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	/**
	 * Parameters go in the order customerId, reportId, remarkStr; updateReportRemark below sends
	 * the same pair to a different operation.
	 */
	public static String updateReportFileRemark(String reportId, String remarkStr){
		SoapParam reportIdParam = new SoapParam("reportId", reportId);
		SoapParam remarkStrParam = new SoapParam("remarkStr", remarkStr);
		
		Object resultObj = request(vipNamespace, "updateReportFileRemark", serviceUrl, customerIdParam, reportIdParam, remarkStrParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String updateReport(String reportId, String jsonString){
		SoapParam reportIdParam = new SoapParam("reportId", reportId);
		SoapParam jsonStringParam = new SoapParam("jsonString", jsonString);
		
		Object resultObj = request(vipNamespace, "updateReport", serviceUrl, customerIdParam, reportIdParam, jsonStringParam);
		return resultObj == null ? null : resultObj.toString();
	}

	/**
	 * The JSON string is sent as given; this method neither builds nor checks it.
	 */
	public static String saveReport(String reportJsonString){
		SoapParam reportJsonStringParam = new SoapParam("reportJsonString", reportJsonString);
		
		Object resultObj = request(vipNamespace, "saveReport", serviceUrl, customerIdParam, reportJsonStringParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String searchReportByKeyword(String type, String keyword){
		SoapParam typeParam = new SoapParam("type", type);
		SoapParam keywordParam = new SoapParam("keyword", keyword);
		
		// The operation string must match the service's name character for character, so it stays
		// as written even where its casing differs from the method name.
		Object resultObj = request(vipNamespace, "searchReportBykeyword", serviceUrl, customerIdParam, typeParam, keywordParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String getReportStyle2ListByMonth(String yearMonth){
		SoapParam yearMonthParam = new SoapParam("yearMonth", yearMonth);
		Object resultObj = request(vipNamespace, "queryReportStyle2ListByMonth", serviceUrl, customerIdParam, yearMonthParam);
		return resultObj == null ? null : resultObj.toString();
	}

	public static String updateReportRemark(String reportId, String remarkStr){
		SoapParam reportIdParam = new SoapParam("reportId", reportId);
		SoapParam remarkStrParam = new SoapParam("remarkStr", remarkStr);
		Object resultObj = request(vipNamespace, "updateReportRemark", serviceUrl, customerIdParam, reportIdParam, remarkStrParam);
		return resultObj == null ? null : resultObj.toString();
	}
	
	public static String getSubReportPartList(String subReportId){
		SoapParam subReportIdParam = new SoapParam("subReportId", subReportId);
		Object resultObj = request(vipNamespace, "querySubReportPartList", serviceUrl, customerIdParam, subReportIdParam);
		return resultObj == null ? null : resultObj.toString();
	}
}
