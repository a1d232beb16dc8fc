/*
 * Wraps the ECG operations of one SOAP endpoint as static calls. Each call builds SoapParam values
 * and passes them with the shared customer id to the inherited request helpers. Results come back
 * in one of three forms: the response text, a Boolean, or, for list queries, SimpleRecord lists
 * that parseEcgList builds from the returned SoapObject vector.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.SimpleRecord;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class EcgService extends BaseService {
	
	/**
	 * Built once when the class loads, from the value serverBaseUrl has at that moment.
	 */
	public static String ecgServiceUrl = serverBaseUrl + "/services/ecgService?wsdl";
	
	public static Boolean deleteEcg(String id) {
		
		// Takes the current value out of the shared customerIdParam and wraps it in a new
		// parameter instead of passing the shared object.
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam idParam = new SoapParam("id", id);
		// Returns requestBoolean directly, so the outcome is whatever it reports for the
		// delete.
		return requestBoolean(vipNamespace, "deleteEcg", ecgServiceUrl, customeridParam, idParam);
	}

	public static String getEcgByMonth() {
		
		Object ret = request(vipNamespace, "queryEcgByMonth", ecgServiceUrl, customerIdParam);
		// Returns null when request gives null. Otherwise the raw response is printed to standard
		// output and its text is returned.
		if(ret == null){
			return null;
		}
		System.out.println(ret.toString());
		String result = ret.toString();
		return result;
	}
	
	/**
	 * Turns each SoapObject into a SimpleRecord, keeping the vector's order. The heart rate goes
	 * into level and the unusual flag into type. createTime is parsed only when it is not the
	 * empty string, so an item without a time leaves the record's create time unset.
	 */
	private static List<SimpleRecord> parseEcgList(Vector<SoapObject> vector) {
		
		List<SimpleRecord> lst = new ArrayList<SimpleRecord>();
		Iterator<SoapObject> iterator = vector.iterator();
		while (iterator.hasNext()) {
			SoapObject item = (SoapObject) iterator.next();
			String id = getStringProperty("id", item);
			String createTime = getStringProperty("createTime", item);
			int heartRate = getIntProperty("heartReate", item);
			int isUnusual = getIntProperty("isUnusual", item);

			SimpleRecord ecg = new SimpleRecord();
			ecg.setId(id);
			ecg.setLevel(heartRate);
			ecg.setType(isUnusual);
			
			if (!"".equals(createTime)) {
				ecg.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));				
			}
			lst.add(ecg);
		}
			

		return lst;
	}
	
	/**
	 * 获取某年某月某天的全部数据列表
	 */
	public static List<SimpleRecord> getOneDayEcgByTime(String time){
		
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam paramTime = new SoapParam("time", time);
		
		Vector<SoapObject> vector = requestSoapList(vipNamespace, "queryOneDayDateByTime", ecgServiceUrl, customeridParam , paramTime);
		// A null vector gives an empty list rather than null, so callers can iterate the result
		// directly.
		if (vector == null) {
			return new ArrayList<SimpleRecord>();
		}
		
		List<SimpleRecord> lst = parseEcgList(vector);
		
		return lst;
	}

	//通过某月份查询返回
	public static String getEcgListByMonth(String paraEcgListByMonth) {
		
		SoapParam paramYearMonth = new SoapParam("yearMonth", paraEcgListByMonth);
		Object ret = request(vipNamespace, "queryEcgListByMonth", ecgServiceUrl, customerIdParam, paramYearMonth);
		if(ret == null){
			return null;
		}
		System.out.println(ret.toString());
		return ret.toString();
	}
	
	public static String getEcgDataById(String id) {
		SoapParam longTimeParameterObj = new SoapParam("id", id);
		Object ret = request(vipNamespace, "getEcgDataById", ecgServiceUrl, customerIdParam, longTimeParameterObj);
		return ret == null ? null : ret.toString();
	}

	public static List<SimpleRecord> getEcgImage(String id) {
		
		SoapParam customeridParam = new SoapParam("customerId",
				customerIdParam.getValue());
		SoapParam longTimeParameterObj = new SoapParam("id", id);
		// The mark parameter is always sent as the fixed text "zh".
		SoapParam paramMark = new SoapParam("mark", "zh");
		Object ret = request(vipNamespace, "getEcgImage", ecgServiceUrl,
				customeridParam, longTimeParameterObj, paramMark);
		
		// Starts as an empty list. When the service returns anything, this is replaced by a
		// one-element list whose record holds the response text as its content.
		List<SimpleRecord> ecgImgs = new ArrayList<SimpleRecord>(0);
		
		if (ret != null) {
			ecgImgs = new ArrayList<SimpleRecord>(1);
			SimpleRecord info = new SimpleRecord();
			info.setContent(ret.toString());
			ecgImgs.add(info);
		}
		
		return ecgImgs;
	}
}
