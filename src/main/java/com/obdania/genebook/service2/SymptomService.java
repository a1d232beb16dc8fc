/*
 * Uploads and fetches symptom records on the symptom SOAP service. addOrUpdateSymptom passes the
 * whole ReportSymptom to doRequestWithMapping under the name symptom. getDataByDate asks for one
 * day's records and maps each returned SoapObject into a ReportSymptom through parseSymptoms.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.ReportSymptom;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class SymptomService extends BaseService {
	public static String serviceUrl = serverBaseUrl
			+ "/services/symptomservice?wsdl";

	/**
	 * 添加或更新症状信息
	 * @param symptom
	 *            上传的症状实体
	 * @return 服务端返回结果，无结果时返回""
	 */
	public static String addOrUpdateSymptom(ReportSymptom symptom) {
		Class<?> clazz = symptom.getClass();
		String name = "symptom";
		Object obj = doRequestWithMapping(vipNamespace, "addOrUpdate", serviceUrl,name, symptom,clazz, customerIdParam);
		// A null reply becomes "".
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 
	 * 功能：按日期获取症状信息
	 * @param dayTime
	 *            日期
	 * @return 症状列表
	 */
	public static List<ReportSymptom> getDataByDate(String dayTime) {
		SoapParam p1 = new SoapParam("dayTime", dayTime);
		Vector<SoapObject> myVector = requestSoapList(vipNamespace, "getDataByDate", serviceUrl,customerIdParam, p1);
		// A null vector gives an empty list, so a failed request looks the same as a day with no
		// symptoms.
		return myVector == null ? new ArrayList<ReportSymptom>() : parseSymptoms(myVector);
	}

	/**
	 *解析症状实体
	 */
	public static List<ReportSymptom> parseSymptoms(Vector<SoapObject> myVector) {
		List<ReportSymptom> myList = new ArrayList<ReportSymptom>();
		for (SoapObject so : myVector) {
			String id = getSoapProperty("id", so);
			String createTime = getSoapProperty("createTime", so);
			String symptomFlag = getSoapProperty("symptomFlag", so);
			String customerId = getSoapProperty("customerId", so);
			ReportSymptom reportSymptom = new ReportSymptom();
			reportSymptom.setId(id);
			// A createTime of "0" leaves the record's time unset. A missing property arrives as ""
			// and is still passed to the parser.
			if (!createTime.equals("0")) {
				reportSymptom.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));
			}
			reportSymptom.setSymptomFlag(symptomFlag);
			reportSymptom.setCustomerId(customerId);
			myList.add(reportSymptom);
		}
		return myList;
	}

	/**
	 * A lookup that throws yields "", the same as MetaService.getSoapProperty.
	 */
	public static String getSoapProperty(String name, SoapObject so) {
		String str = "";
		try {
			str =so.getPropertyAsString(name);
		} catch (Exception e) {
		}
		return str;
	}
}
