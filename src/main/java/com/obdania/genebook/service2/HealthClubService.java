/*
 * Fetches health-check reports from healthClubServiceUrl by SOAP and turns their JSON replies into
 * ExamItem or SubCategory lists. getReportValues caches each non-blank reply through
 * GeneBookExamDetailReportActivity.saveValue before handing it to parseReportValues.
 * parseReportValues builds either image groups or measured-value rows from each category's items.
 * The report calls pass report ids and no customer id; only getExaminations sends customerIdParam.
 */
package com.obdania.genebook.service2;

import android.util.Log;

import com.obdania.genebook.activity.GeneBookExamDetailReportActivity;
import com.obdania.genebook.report.ExamItem;
import com.obdania.genebook.report.IndexItem;
import com.obdania.genebook.report.SubCategory;
import com.obdania.genebook.report.TitledText;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HealthClubService extends BaseService{

	private static String healthClubServiceUrl = serverBaseUrl
			+ "/services/healthClubMedicalService?wsdl";

	/**
	 * 通过报告ID获取8宝上报告相应的图片地址
	 */
	public static String getHealthReportImg(String valueId){
		SoapParam p1 = new SoapParam("valueId", valueId);
		Object result = request(vipNamespace, "getHealthReportImg",
				healthClubServiceUrl, p1);
		return result==null?null:result.toString();
	}

	/**
	 * 
	 * 从8宝获取体检报告列表
	 */
	public static List<ExamItem> getExaminations() {
		// Without a reply the result is null, not an empty list. A reply that holds an empty JSON
		// array gives an empty list.
		Object result = request(vipNamespace, "getExaminationList",
				healthClubServiceUrl, customerIdParam);
		List<ExamItem> examItems = new ArrayList<ExamItem>();

		if (result != null) {
			String jsonStr = result.toString();
			Log.i("my",jsonStr);
			// Parse errors and missing keys are not caught in this method; they reach the caller.
			JSONArray jarr = new JSONArray(jsonStr);
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jo = jarr.getJSONObject(i);
				String id = jo.getString("id");
				String hospitalName = jo.getString("hospitalName");
				String createTime = jo.getString("createTime");
				String remark = jo.getString("remark");
				String dataFlag = jo.getString("dataFlag");

				ExamItem ei = new ExamItem(id, hospitalName, createTime,
						remark, dataFlag);
				examItems.add(ei);
			}
			return examItems;
		}
		return null;
	}

	/**
	 * 从8宝获取报告详细信息
	 */
	public static List<SubCategory> getReportValues(String reportId, String typeName) {
		
		SoapParam p1 = new SoapParam("reportId", reportId);
		SoapParam p2 = new SoapParam("typeName", typeName);
		Object result = request(vipNamespace, "getHealthReportValue",
				healthClubServiceUrl, p1, p2);
		List<SubCategory> subCategories = null;

		// Without a reply, an empty list is returned when requestFailed is false and null when it
		// is true, so callers can tell an empty answer from a failed request.
		if (result == null) {
			if(!requestFailed) {
				subCategories = new ArrayList<SubCategory>();
			}
		} else {
			String jsonStr = result.toString();
			
			// The cache key joins reportId and typeName with an underscore; for example, "12" and
			// "blood" give "12_blood". A blank reply is not saved but is still parsed.
			if(!jsonStr.trim().equals("")) {
				GeneBookExamDetailReportActivity.saveValue(reportId+"_"+typeName, jsonStr);
			}

			subCategories = parseReportValues(jsonStr);
		}
		return subCategories;
	}

	/**
	 * 解析json报告数据
	 */
	public static List<SubCategory> parseReportValues(String jsonStr) {
		Log.v("jsonStr", "jsonStr" + jsonStr);
		// On any exception, the categories parsed so far are returned, including a partly filled
		// last one.
		List<SubCategory> subCategories = new ArrayList<SubCategory>();
		try {
			JSONArray jarr = new JSONArray(jsonStr);

			for (int i = 0; i < jarr.length(); i++) {
				JSONObject categoryObj = jarr.getJSONObject(i);
				String categoryName = categoryObj.getString("name");

				SubCategory subCategory = new SubCategory(categoryName);
				subCategories.add(subCategory);
				JSONArray itemsObj = categoryObj.getJSONArray("items");

				for (int j = 0; j < itemsObj.length(); j++) {
					JSONObject itemObj = itemsObj.getJSONObject(j);
					String itemName = itemObj.getString("name");

					// Items without a unit are image groups: each entry of their "item" array
					// becomes a TitledText inside one IndexItem named after the item.
					if (!itemObj.has("unit")) {
						JSONArray psObj = itemObj.getJSONArray("item");

						IndexItem indexItem = new IndexItem();
						for (int k = 0; k < psObj.length(); k++) {
							JSONObject pObj = psObj.getJSONObject(k);
							TitledText ps = new TitledText();
							String files = pObj.getString("id");
							String fineName = pObj.getString("fineName");
							// The image data comes from "files" and the id from "id", despite the
							// local name files.
							ps.setImageData(pObj.getString("files"));
							// fineName becomes the entry's mark text.
							ps.setMark(fineName);
							ps.setId(files);
							indexItem.getItems().add(ps);
						}
						indexItem.setName(itemName);
						subCategory.add(indexItem);
					} else {
						String max;

						String unit = itemObj.getString("unit");
						// max carries the unit string; it is set on the item at the end of this
						// branch.
						max = unit;

						String reference = itemObj
								.getString("refrenceValue");

						String level = itemObj.getString("prompt");

						String result = itemObj.getString("result");
						// The IndexItem gets an empty first argument, the item name and the result
						// value, and the reference value is stored as its min.
						IndexItem indexItem = new IndexItem("", itemName, result);
						indexItem.setMin(reference);

						// Rows in the categories named 总览 or 异常 are kept in the list but marked
						// not visible.
						if (categoryName.equals("总览") || categoryName.equals("异常")) {
							indexItem.setVisible(false);
						}

						// The prompt code becomes a label stored through setUnit: 1 gives 正常, 2
						// gives 偏高, 3 gives 异常 and 0 gives 偏低. Any other prompt is kept as it
						// came, for example "4" stays "4".
						if (level.equals("1")) {
							indexItem.setUnit("正常");
						} else if (level.equals("2")) {
							indexItem.setUnit("偏高");
						} else if (level.equals("3")) {
							indexItem.setUnit("异常");
						} else if (level.equals("0")) {
							indexItem.setUnit("偏低");
						} else
							indexItem.setUnit(level);
						indexItem.setMax(max);
						subCategory.add(indexItem);
					}
				}
			}
		} catch (Exception e) {
			return subCategories;
		}
		return subCategories;
	}
	
	/**
	 * 更新体检报告备注
	 * @param reportId 报告id
	 * @param remarkStr 备注信息
	 */
	public static String updateReportRemark(String reportId, String remarkStr){
		SoapParam p1 = new SoapParam("reportId", reportId);
		SoapParam p2 = new SoapParam("remarkStr", remarkStr);
		// Only reportId and remarkStr are sent; no customer id goes with this call.
		Object result = request(vipNamespace, "updateReportRemark", healthClubServiceUrl, p1, p2);
    	return result==null?null:result.toString();
	}
	
}
