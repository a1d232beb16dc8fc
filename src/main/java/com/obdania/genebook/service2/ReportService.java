/*
 * Reads report lists, report counts and report introductions from reportServiceUrl by SOAP, and
 * updates report remarks there. Each read method parses the reply as a JSON array, reads fields
 * through JsonUtils.getStringOrEmpty and maps them onto LabTestResult, KeyValueTriple or
 * PatientProfile. A missing reply or any parse exception yields null, while a parsed empty array
 * yields an empty list. getReports can emit two entries for one record, told apart by the remark
 * values "1" and "2".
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

public class ReportService extends BaseService {
	/**
	 * Built once, when the class is initialised, from serverBaseUrl.
	 */
	public static String reportServiceUrl = serverBaseUrl
			+ "/services/huadaCheckService?wsdl";
	
	/**
	 * 更新体检报告备注
	 * @param reportId 报告id
	 * @param remarkStr 备注信息
	 */
	public static String updateReportRemark(String reportId, String remarkStr){
		SoapParam p1 = new SoapParam("reportId", reportId);
		SoapParam p2 = new SoapParam("remarkStr", remarkStr);
		// customerIdParam is sent before reportId and remarkStr.
		Object result = request(vipNamespace, "updateReportRemark", reportServiceUrl, customerIdParam, p1, p2);
    	return result==null?null:result.toString();
	}

	/**
	 * 通过customerid请求接口，查询报告类型
	 */
	public static ArrayList<LabTestResult> getReports() {
		Object result = request(vipNamespace, "getReportByType",
				reportServiceUrl, customerIdParam);
		ArrayList<LabTestResult> reportKVList = new ArrayList<LabTestResult>();
		if (result != null) {
			String jsonStr = result.toString();

			JSONArray jarr;
			try {
				jarr = new JSONArray(jsonStr);

				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jo = jarr.getJSONObject(i);
					// The mapping is ID to code, REPORT_DATE to result, TITLE to advice,
					// REPORT_TYPE to title, REMARK to unit and ISDEMO to reference; remark "1"
					// marks the primary entry.
					LabTestResult rep = new LabTestResult();
					String reportType = JsonUtils.getStringOrEmpty(jo,"REPORT_TYPE");
					String reportId = JsonUtils.getStringOrEmpty(jo,"ID");
					String reportDate = JsonUtils.getStringOrEmpty(jo,"REPORT_DATE");
					String reportTitle = JsonUtils.getStringOrEmpty(jo,"TITLE");
					String reportRemark = JsonUtils.getStringOrEmpty(jo, "REMARK");
					String isDemo = JsonUtils.getStringOrEmpty(jo,"ISDEMO");
					
					rep.setCode(reportId);
					rep.setResult(reportDate);
					rep.setAdvice(reportTitle);
					rep.setTitle(reportType);
					rep.setUnit(reportRemark);
					rep.setReference(isDemo);
     				rep.setRemark("1");
					reportKVList.add(rep);
					
					
					//当是维生素或氨基酸的时候，专家建议不同,并且增加一条自己的
					if (reportType.equalsIgnoreCase("vitamin") || reportType.equalsIgnoreCase("amino")) {
						rep = new LabTestResult();
						rep.setCode(reportId);
						rep.setResult(reportDate);
						rep.setTitle(reportType);
						rep.setUnit(reportRemark);
						rep.setReference(isDemo);
						rep.setRemark("2");
						if (reportType.equalsIgnoreCase("vitamin")) {

							if (isDemo.equalsIgnoreCase("1")) {
								rep.setAdvice("人体25-羟基维生素检测报告");
							} else {
								rep.setAdvice("人体25-羟基维生素检测报告");
							}
						} else {
							
						
							if (isDemo.equalsIgnoreCase("1")) {
								rep.setAdvice("人体同型半胱氨酸检测报告");
							} else {
								rep.setAdvice("人体同型半胱氨酸检测报告");
							}
						}
						
						
						reportKVList.add(rep);
					}
				}
				return reportKVList;
			} catch (Exception e) {
				// Any exception while parsing returns null, dropping entries that were already
				// built.
				return null;
			}
		}
		return null;
	}

	/**
	 * 获取所有的报告数量,通过接口获得
	 */
	public static ArrayList<KeyValueTriple> getCheckReportCounts() {

		ArrayList<KeyValueTriple> types = new ArrayList<KeyValueTriple>();
		
		Object result = request(vipNamespace, "getCheckReportCount", reportServiceUrl, customerIdParam);
		if (result != null) {
			String jsonStr = result.toString();

			JSONArray jarr;
			try {
				jarr = new JSONArray(jsonStr);

				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jo = jarr.getJSONObject(i);
					KeyValueTriple keyValueTriple = new KeyValueTriple();
					String title = JsonUtils.getStringOrEmpty(jo, "title");
					String count = JsonUtils.getStringOrEmpty(jo, "count");
					String type = JsonUtils.getStringOrEmpty(jo, "type");
					
					// The count is stored as the title and the title as the value; type keeps its
					// own field.
					keyValueTriple.setTitle(count);
					keyValueTriple.setValue(title);
					keyValueTriple.setType(type);
					types.add(keyValueTriple);
				}
				return types;
			} catch (Exception e) {
				return null;
			}
		}
		
		return null;
	}

	
	/**
	 * 查询报告预览信息,查看报告介绍
	 */
	public static ArrayList<PatientProfile> getReportIntroductions() {

		// No customer parameter is sent, so the introductions do not depend on the current user.
		Object result = request(vipNamespace, "getReportIntroduce", reportServiceUrl, null);
		ArrayList<PatientProfile> reportKVList = new ArrayList<PatientProfile>();
		if (result != null) {
			String jsonStr = result.toString();

			JSONArray jarr;
			try {
				jarr = new JSONArray(jsonStr);

				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jo = jarr.getJSONObject(i);
					PatientProfile rep = new PatientProfile();
					String id = JsonUtils.getStringOrEmpty(jo,"id");
					String reportType = JsonUtils.getStringOrEmpty(jo,"reportType");
					String reportName = JsonUtils.getStringOrEmpty(jo,"reportName");
					String createTime = JsonUtils.getStringOrEmpty(jo,"createTime");
					String creatorId = JsonUtils.getStringOrEmpty(jo,"creatorId");
					String updateTime = JsonUtils.getStringOrEmpty(jo,"updateTime");
					String updaterId = JsonUtils.getStringOrEmpty(jo,"updaterId");
					String brief = JsonUtils.getStringOrEmpty(jo, "brief");
					String reportUrl = JsonUtils.getStringOrEmpty(jo,"reportUrl");
					
					// Each PatientProfile field takes the JSON key of the same name.
					rep.setReportUrl(reportUrl);
					rep.setCreateTime(createTime);  //创建时间
					rep.setCreatorId(creatorId);//创建者ID
					rep.setId(id);
					rep.setBrief(brief);
					rep.setReportName(reportName);
					rep.setUpdaterId(updaterId);
					rep.setUpdateTime(updateTime);//更新时间
					rep.setReportType(reportType);
					
					
					Log.v("reportType", "reportType" + reportName);
					Log.v("reportUrl", "reportUrl" + reportUrl);
					reportKVList.add(rep);
				}
				return reportKVList;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

}
