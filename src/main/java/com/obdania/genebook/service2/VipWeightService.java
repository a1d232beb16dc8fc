/*
 * Wraps vipWeightService for weight records, rankings, statistics and weight activities. Queries
 * returning lists go through requestSoapList and parseWeights, which builds one VipWeight per
 * SoapObject. Writes use requestBoolean or doRequestWithMapping. Simple queries treat null or
 * "anyType" replies as no data.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.util.DateTimeUtil;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class VipWeightService extends BaseService {

	private static String namespace = "http://service.vip.genebook.bgi/";

	public static String wsdlUrl = serverBaseUrl
			+ "/services/vipWeightService?wsdl";

	public static List<VipWeight> getWeightData(String date, int monthWeekFlag,
			int ascDescFlag) {

		Vector<SoapObject> rs = null;

		// Flags 4 and 5 query a range ending at date: date minus 6 days for 4 (seven days counting
		// both ends) and minus 29 for 5. The begin date is reformatted as YYYY-MM-DD, while the
		// end date is sent as given.
		if (monthWeekFlag == 4 || monthWeekFlag == 5) {

			int interval = 6;

			if (monthWeekFlag == 5) {

				interval = 29;
			}

			DateTime dt = new DateTime(date);

			DateTime bt = dt.minusDays(interval);

			SoapParam beginTime = new SoapParam("beginTime", bt.format(
					"YYYY-MM-DD"));
			SoapParam endTime = new SoapParam("endTime", date);

			rs = requestSoapList(namespace, "charXYDataList", wsdlUrl,
					customerIdParam, beginTime, endTime);

		} else {
			SoapParam dateParam = new SoapParam("date", date);

			// swap flags 0 and 1
			if (monthWeekFlag == 1) {
				monthWeekFlag = 0;

			} else if (monthWeekFlag == 0) {
				monthWeekFlag = 1;

			}

			// Flags other than 0, 1, 4 and 5 reach the server unchanged.
			SoapParam monthWeek = new SoapParam("monthWeekFlag", monthWeekFlag);

			SoapParam flag = new SoapParam("upDownFlag", ascDescFlag);
			System.out.println("date = " + date + ",monthWeekFlag = "
					+ monthWeekFlag + ",upDownFlag" + ascDescFlag);
			rs = requestSoapList(namespace, "getWeightData", wsdlUrl,
					customerIdParam, dateParam, monthWeek, flag);

		}

		// A failed call gives an empty list here, whereas the ranking queries return null.
		if (rs == null) {

			return new ArrayList<VipWeight>();

		} else {

			return parseWeights(rs);

		}

	}

	/**
	 * 解析
	 */
	private static List<VipWeight> parseWeights(Vector<SoapObject> rs) {
		List<VipWeight> weights = new ArrayList<VipWeight>();

		for (SoapObject so : rs) {

			// Absent properties become "" or 0 through the BaseService helpers.
			String createTimedt = getStringProperty("createTime", so);
			String firstCreateDate = getStringProperty("firstCreateDate", so);
			String lastCreateDate = getStringProperty("lastCreateDate", so);
			float firsWeight = getFloatProperty("firstWeight", so);
			float lastWeight = getFloatProperty("lastWeight", so);
			String dataTimedt = getStringProperty("addTime", so);
			float weight = getFloatProperty("weight", so);
			String customerId = getStringProperty("customerId", so);
			String id = getStringProperty("id", so);
			String bodysize = getStringProperty("bodysize", so);
			float bmi = getFloatProperty("bmi", so);
			String remark = getStringProperty("remark", so);
			String dataType= getStringProperty("dataType", so);
			String name= getStringProperty("name", so);
			String rownum= getStringProperty("rownum", so);
			String scores= getStringProperty("scores", so);
			String statistics= getStringProperty("statistics", so);
			String season= getStringProperty("season", so);
			String imageHeader=getStringProperty("imageHeader", so);
			VipWeight vw = new VipWeight();
			
			// Date fields are parsed only when present, so an absent one keeps the VipWeight
			// default.
			if(!"".equals(createTimedt))
			{
				
			vw.setCreateTime(DateTimeUtil.parseIsoDateTime(createTimedt));
	
			}
			if(!"".equals(dataTimedt))
			{
			
			vw.setAddTime(DateTimeUtil.parseIsoDateTime(dataTimedt));
		
			}
			if(!"".equals(firstCreateDate))
			{
				
			vw.setFirstCreateDate(DateTimeUtil.parseIsoDateTime(firstCreateDate));
		
			}if(!"".equals(lastCreateDate))
			{
				
			vw.setLastCreateDate(DateTimeUtil.parseIsoDateTime(lastCreateDate));
			
			}
			vw.setFirstWeight(firsWeight);
			vw.setLastWeight(lastWeight);
			vw.setCustomerId(customerId);
			vw.setId(id);
			vw.setBodysize(bodysize);
			vw.setBmi(bmi);
			vw.setWeight(weight);
			vw.setComment(remark);
			vw.setDataType(dataType);
			vw.setName(name);
			vw.setRownum(rownum);
			vw.setScores(scores);
			vw.setStatistics(statistics);
			vw.setSeason(season);
			vw.setHeadImg(imageHeader);
			weights.add(vw);
		}
		return weights;
	}

	public static boolean deleteWeight(String id) {
		SoapParam idParam = new SoapParam("id", id);
		return requestBoolean(namespace, "delete", wsdlUrl, customerIdParam,
				idParam);
	}

	public static String addOrUpdateWeight(VipWeight weight) {
		// The object is sent as element "vipWeight", mapped to its runtime class. A failure gives
		// "" rather than null.
		Object result = doRequestWithMapping(namespace, "addOrUpdate", wsdlUrl,
				"vipWeight", weight, weight.getClass(), customerIdParam);
		return result == null ? "" : result.toString();

	}

	public static boolean addWeightActivity() {

		Object rs = request(namespace, "addWeightActivity", wsdlUrl,
				customerIdParam);

		// "anyType" and null both count as false.
		if (rs == null || rs.toString().startsWith("anyType")) {

			return false;

		}

		return Boolean.parseBoolean(rs.toString());

	}

	public static boolean deleteWeightActivity() {

		Object rs = request(namespace, "deleteWeightActivity", wsdlUrl,
				customerIdParam);

		if (rs == null || rs.toString().startsWith("anyType")) {

			return false;

		}

		return Boolean.parseBoolean(rs.toString());

	}

	public static String getActivityInfo() {

		Object rs = request(namespace, "getActivityInfo", wsdlUrl,
				customerIdParam);

		if (rs == null || rs.toString().startsWith("anyType")) {

			return null;

		} else {

			return rs.toString();

		}

	}

	public static List<VipWeight> getRankingForToday() {

		Vector<SoapObject> soList = requestSoapList(namespace,
				"getRankingForToday", wsdlUrl, customerIdParam);

		// null signals a failed call; an empty list means an empty reply.
		return soList == null ? null : parseWeights(soList);

	}

	public static List<VipWeight> getRankingForLoss() {

		Vector<SoapObject> soList = requestSoapList(namespace,
				"getRankingForLoss", wsdlUrl, customerIdParam);

		return soList == null ? null : parseWeights(soList);

	}

	public static List<VipWeight> getRankingForAdd() {

		Vector<SoapObject> soList = requestSoapList(namespace,
				"getRankingForAdd", wsdlUrl, customerIdParam);

		return soList == null ? null : parseWeights(soList);

	}

	public static List<VipWeight> getBgiStatistics() {

		Vector<SoapObject> soList = requestSoapList(namespace,
				"getBgiStatistics", wsdlUrl, customerIdParam);

		return soList == null ? null : parseWeights(soList);

	}

	public static String getBodySizeCount(String beginTime, String endTime) {

		SoapParam param1 = new SoapParam("beginTime", beginTime);
		SoapParam param2 = new SoapParam("endTime", endTime);

		// The server method name is spelled "getBodySiseCount".
		Object rs = request(namespace, "getBodySiseCount", wsdlUrl,
				customerIdParam, param1, param2);

		if (rs == null || rs.toString().startsWith("anyType")) {

			return null;

		} else {

			return rs.toString();

		}

	}
	
}
