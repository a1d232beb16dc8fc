/*
 * Fetches gene reports from geneService and turns their JSON into DetailGroup and DetailEntry
 * lists for display. getGeneById caches each non-blank reply through the report activity and then
 * parses it. parseGeneReport splits the reply into two groups built by parseRiskItems and
 * parsePredictedItems. getGeneList builds GeneInfo rows, and the other calls return the reply
 * text.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.activity.GeneBookWholeGeneReportActivity;
import com.obdania.genebook.report.DetailEntry;
import com.obdania.genebook.report.DetailGroup;
import com.obdania.genebook.pojo.GeneInfo;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * GeneBook基因报告接口封装
 */
public class GeneService extends BaseService {

	private static String wsdlUrl = serverBaseUrl
	+ "/services/geneService?wsdl";

	public static String getJsonString(JSONObject jo,String key){
		
		// A missing key gives "" rather than an exception.
		return jo.has(key) ? jo.getString(key): "";
	}
	/**
	 * 查看单个详细报告
	 * 
	 * @param id
	 * @return
	 */
	public static ArrayList<DetailGroup> getGeneById(String id) {

		SoapParam idParam = new SoapParam("id", id);
		Object object = request(vipNamespace, "getGeneById", wsdlUrl, customerIdParam,
				idParam);
		
		if(object==null){
			
			// requestFailed distinguishes a failed call (null) from an empty reply (an empty
			// list).
			return  requestFailed ? null:new ArrayList<DetailGroup>();
		}else{
			
			String s=object.toString();
			
			if(!s.trim().equals("")){				
				
				// The raw JSON is saved under the report id before parsing, so even text that
				// fails to parse is stored.
				GeneBookWholeGeneReportActivity.saveString(id, s);
			}
			
			return parseGeneReport(s);			
		}

	}

	/**
	 * 获取gene的列表
	 */
	public static List<GeneInfo> getGeneList() {
		Object obj = request(vipNamespace, "getGeneList", wsdlUrl, customerIdParam);

		List<GeneInfo> list = new ArrayList<GeneInfo>();
		if (obj != null) {
			String json = obj.toString();
			// A null reply returns null, while an empty JSON array returns an empty list.
			JSONArray ja = new JSONArray(json);
			int length = ja.length();
			for (int i = 0; i < length; i++) {
				JSONObject jo = ja.getJSONObject(i);
				String rId = JsonUtils.getStringOrEmpty(jo, "id");
				String reportName = JsonUtils.getStringOrEmpty(jo, "reportName");
				String reportDate = JsonUtils.getStringOrEmpty(jo, "reportDate");
				String remark = JsonUtils
						.getStringOrEmpty(jo, "remark");
				list.add(new GeneInfo(rId, reportName, reportDate,remark));
			}
			return list;
		}

		return null;
	}


	public static String updateReportRemark(String reportId,String remarkStr) {
		SoapParam idParam = new SoapParam("reportId", reportId);
		SoapParam rsParam = new SoapParam("remarkStr", remarkStr);

		Object object = request(vipNamespace, "updateReportRemark", wsdlUrl,
				customerIdParam, idParam,rsParam);

		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}
	
	/**
	 * 解析整体报告
	 * @param s
	 * @return
	 */
	public static ArrayList<DetailGroup> parseGeneReport(String s) {
		// The result always holds exactly two groups, the items1 and items2 parses, and both carry
		// reportUrl as their note. Any exception, including a failure on either array, yields an
		// empty list rather than one group.
		try {
			ArrayList<DetailGroup> groups = new ArrayList<DetailGroup>();
			
			JSONObject jo = new JSONObject(s);			
			
			String urlStr = getJsonString(jo, "reportUrl");			
			
			//解析第一组数据风险评估
			
			DetailGroup dg0 = new DetailGroup();			
			
			dg0.setNote(urlStr);
			
			String riskListJson = getJsonString(jo, "items1");			
			
			ArrayList<DetailEntry> riskList = parseRiskItems(riskListJson);
			
			dg0.setItems(riskList);
			
			groups.add(dg0);
			
			//解析第二组数据风险预测
			
			DetailGroup dg1 = new DetailGroup();
			//default report url
			
			dg1.setNote(urlStr);
			
			String predictedListJson = getJsonString(jo, "items2");
			
			ArrayList<DetailEntry> predictedList = parsePredictedItems(predictedListJson);
			
			dg1.setItems(predictedList);
			
			groups.add(dg1);
			
			return groups;			
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			return new ArrayList<DetailGroup>();
		}
	}
	
	
	/**
	 * 解析风险评估数据
	 */
	public static ArrayList<DetailEntry> parseRiskItems(String itemsStr){
		
		JSONArray ja=new JSONArray(itemsStr);
		
		ArrayList<DetailEntry> als=new ArrayList<DetailEntry>();
		
		for(int i=0;i<ja.length();i++){
			
			JSONObject o=ja.getJSONObject(i);
			
			DetailEntry de=new DetailEntry();
			
			// The JSON keys land in setters of other names: avgRisk goes to name, risk to unit,
			// and riskChange to range.
			de.setCode(getJsonString(o,"typeName"));
			
			de.setName(getJsonString(o,"avgRisk"));
			
			de.setValue(getJsonString(o, "textValue"));
			
			de.setUnit(getJsonString(o, "risk"));
			
			de.setRange(getJsonString(o, "riskChange"));
			
			als.add(de);
		}
		
		return als;
		
	}
	
	/**
	 * 解析风险预测数据
	 */
	public static ArrayList<DetailEntry> parsePredictedItems(String jsonStr) {

		JSONArray ja = new JSONArray(jsonStr);

		ArrayList<DetailEntry> als = new ArrayList<DetailEntry>();

		for (int i = 0; i < ja.length(); i++) {

			JSONObject o = ja.getJSONObject(i);

			DetailEntry de = new DetailEntry();

			de.setCode(getJsonString(o, "typeName"));

			// Predicted entries have no name or unit. predictedResults fills range.
			de.setName("");

			de.setValue(getJsonString(o, "textValue"));

			de.setUnit("");

			de.setRange(getJsonString(o, "predictedResults"));

			als.add(de);

		}

		return als;

	}
	
	public static String getOriginalImage(String geneId,String imageName){
		
		SoapParam param1=new SoapParam("geneId", geneId);
		
		SoapParam param2=new SoapParam("imageName", imageName);
		
		Object object = request(vipNamespace, "getOriginalImg", wsdlUrl, customerIdParam,
				param1,param2);
		
		return object==null ? null:object.toString();
	}
	
}
