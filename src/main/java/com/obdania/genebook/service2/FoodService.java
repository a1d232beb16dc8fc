/*
 * Client for two SOAP endpoints, one for meal records and food data and one for water intake. Most
 * methods add the shared customer id and one to three string parameters, call the inherited
 * request helper and return the response text. When the response is null, each method falls back
 * to either null or an empty string, and which one varies by method. addUpdate instead builds its
 * own envelope so it can send a Diet object. getDietListByDate turns a returned vector into Diet
 * objects through parseDietList and getProperty.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.Diet;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class FoodService extends BaseService{

	/**
	 * The water methods (getMealWaterByCustomerId, getWeekWater, synchronBatchInsert,
	 * addMealWater, synchronDelByIds, deleteWaterById) target mealWaterServiceUrl; every other
	 * call here uses foodServiceUrl.
	 */
	public static String foodServiceUrl = serverBaseUrl + "/services/foodservice?wsdl";
	public static String mealWaterServiceUrl = serverBaseUrl + "/services/mealWaterService?wsdl";
	
	
	/**
	 * Returns the raw response text, or null when request returns null.
	 */
	public static String getMealWaterByCustomerId() {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		Object ret = request(vipNamespace, "getMealWaterByCustomerId", mealWaterServiceUrl, customeridParam);
		return ret == null ? null : ret.toString();
	}
	
	/**
	 * Builds the envelope by hand instead of using request because a Diet object has to be serialized as
	 * a complex type, with dates handled by MarshalDate.
	 */
	public static String addUpdate(Diet diet) {
		// 100 is the ksoap2 constant for SOAP version 1.0.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
		// Registering MarshalDate lets the Date fields of the Diet be written as xsd dateTime
		// values instead of failing serialization.
		new MarshalDate().register(envelope);
		SoapObject request = new SoapObject(vipNamespace, "addUpdate");
		PropertyInfo dietInfo = new PropertyInfo();
		dietInfo.setName("diet");
		dietInfo.setValue(diet);
		dietInfo.setType(Diet.class);
		// The customer id is added before the diet, so it becomes the first property of the
		// request.
		request.addProperty(customerIdParam.name, customerIdParam.value);
		request.addProperty(dietInfo);
		// Maps the diet element name in vipNamespace to Diet.class, so the serializer writes the
		// value as that complex type.
		envelope.addMapping(vipNamespace, "diet", Diet.class);
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(foodServiceUrl);
		try {
			// The SOAP action is null, so the operation is identified only by the request body and
			// the transport URL.
			transport.call(null, envelope);
			Object response = envelope.getResponse();
			if (response != null) {
				return response.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// Reached on a null response or after a caught IO or XML parse error. Both cases return an
		// empty string, unlike the null that most methods here return.
		return "";
	}
	
	public static String add(String json){ 
		
		System.out.println("set ====" + json);
		SoapParam jsonString = new SoapParam("jsonString", json);
		
		Object ret = request(vipNamespace, "addMealRecords", foodServiceUrl, customerIdParam, jsonString);
		return (ret == null ? null : ret.toString());
	}
	
	/**
	 * Calls the same remote operation as updateMealRecords, with the image ids to remove sent as
	 * an extra deleteImgIds parameter.
	 */
	public static String updateMealRecordsWithDelete(String json, String delImgIds) {
		System.out.println("set ====" + json);
		System.out.println("deleteImgIds ====" + delImgIds);
		SoapParam jsonString = new SoapParam("jsonString", json);
		SoapParam deleteImgIds = new SoapParam("deleteImgIds", delImgIds);
		
		Object ret = request(vipNamespace, "updateMealRecords", foodServiceUrl, customerIdParam, jsonString, deleteImgIds);
		return (ret == null ? null : ret.toString());
	}
	
	public static String updateMealRecords(String json) { 
		SoapParam jsonString = new SoapParam("jsonString", json);
		Object ret = request(vipNamespace, "updateMealRecords", foodServiceUrl, customerIdParam, jsonString);
		return (ret == null ? null : ret.toString());
	}
	
	/**
	 * Returns "-1" when getPropertyAsString throws for any reason, such as an absent property.
	 * Because of this, parseDietList's Integer.valueOf calls yield -1 instead of throwing on
	 * missing numeric fields.
	 */
	public static String getProperty(String name, SoapObject object) {
		String ret = "-1";
		try {
		  ret = object.getPropertyAsString(name);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Builds one Diet per SoapObject, in vector order. Numeric flags go through Integer.valueOf,
	 * so a present but non-numeric value throws NumberFormatException and ends the whole parse.
	 * mealingFlag is kept as a string.
	 */
	public static List<Diet> parseDietList(Vector<SoapObject> vector) {
		List<Diet> lst = new ArrayList<Diet>();
		Iterator<SoapObject> iterator = vector.iterator();
		while (iterator.hasNext()) {
			SoapObject person = (SoapObject) iterator.next();
			String appetiteFlag = getProperty("appetiteFlag", person);
			String customerId = getProperty("customerId", person);
			String foodFlag = getProperty("foodFlag", person);
			String hotFlag = getProperty("hotFlag", person);
			String id = getProperty("id", person);
			String meal = getProperty("meal", person);
			String mealingFlag = getProperty("mealingFlag", person);
			String meatFlag = getProperty("meatFlag", person);
			String oilFlag = getProperty("oilFlag", person);
			String onTimeFlag = getProperty("onTimeFlag", person);
			String recordingTime = getProperty("recordingTime", person);
			String saltFlag = getProperty("saltFlag", person);
			String sugerFlag = getProperty("sugerFlag", person);
			
			Diet diet = new Diet();
			diet.setAppetiteFlag(Integer.valueOf(appetiteFlag));
			diet.setCustomerId(customerId);
			diet.setFoodFlag(Integer.valueOf(foodFlag));
			diet.setHotFlag(Integer.valueOf(hotFlag));
			diet.setId(id);
			diet.setMeal(Integer.valueOf(meal));
			diet.setMeatFlag(Integer.valueOf(meatFlag));
			diet.setOilFlag(Integer.valueOf(oilFlag));
			diet.setOnTimeFlag(Integer.valueOf(onTimeFlag));
			// A new formatter is created for each item. A missing time arrives as "-1" from
			// getProperty, fails to parse here, and leaves recordingTime unset after the stack
			// trace is printed.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			try {
				Date recordingDate = dateFormat.parse(recordingTime);
				diet.setRecordingTime(new Date(recordingDate.getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			diet.setSaltFlag(Integer.valueOf(saltFlag));
			diet.setSugerFlag(Integer.valueOf(sugerFlag));
			diet.setMealingFlag(mealingFlag);
			lst.add(diet);
		}
		return lst;
	}
	
	public static List<Diet> getDietListByDate(String date) {
		SoapParam dayTime = new SoapParam("dayTime", date);
		Vector<SoapObject> vector = requestSoapList(vipNamespace, "getDataListByDate", foodServiceUrl, customerIdParam, dayTime);
		
		// Unlike the ECG and lipids list queries, a null vector returns null here rather than an
		// empty list.
		return (vector == null ? null : parseDietList(vector));
	}
	
	public static String getFoodHome(String date) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam dateParam = new SoapParam("date", date);
		
		Object ret = request(vipNamespace, "getFoodHome", foodServiceUrl, customeridParam, dateParam);
		return ret == null ? null : ret.toString();
	}

	
	public static Boolean deleteDetail(String id, String mealId) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam idParam = new SoapParam("detailId", id);
		SoapParam mealIdParam = new SoapParam("mealId", mealId);
		Object ret = request(vipNamespace, "deleteDetail", foodServiceUrl, customeridParam, idParam, mealIdParam);
		// Boolean.valueOf is true only for the text "true" in any letter case. A null response or
		// any other text gives false.
		return  ret == null ? false : Boolean.valueOf(ret.toString());
	}

	public static String getWeekWater(String sDate,String eDate) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam sParam = new SoapParam("beginDate", sDate);
		SoapParam eParam = new SoapParam("endDate", eDate);
		Object ret = request(vipNamespace, "getWeekWater", mealWaterServiceUrl,
				customeridParam, sParam, eParam);
		return ret == null ? null : ret.toString();
	}

	public static String getBaseMetabolic(String date) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam dateParam = new SoapParam("date", date);
		Object ret = request(vipNamespace, "getBaseMetabolic", foodServiceUrl,
				customeridParam, dateParam);
		return ret == null ? null : ret.toString();
	}

	public static String updateCustomerFoodRemark(String foodId, String remark) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam foodIdParam = new SoapParam("foodId", foodId);
		SoapParam remarkParam = new SoapParam("remark", remark);
		Object ret = request(vipNamespace, "updateCustomerFoodRemark", foodServiceUrl, customeridParam, foodIdParam, remarkParam);
		// Falls back to an empty string instead of null when request returns null.
		// synchronBatchInsert, synchronDelByIds and deleteWaterById behave the same way.
		return  ret == null ? "" : ret.toString();
	}

	public static String synchronBatchInsert(String jsons) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam jsonsParam = new SoapParam("jsons", jsons);
		Object ret = request(vipNamespace, "synchronBatchInsert", mealWaterServiceUrl, customeridParam, jsonsParam);
		return  ret == null ? "" : ret.toString();
	}

	public static String addMealWater(String json) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam jsonParam = new SoapParam("mealWaterJson", json);
		Object ret = request(vipNamespace, "addMealWater", mealWaterServiceUrl, customeridParam, jsonParam);
		return  ret == null ? null : ret.toString();
	}

	public static String synchronDelByIds(String ids) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam idsParam = new SoapParam("ids", ids);
		Object ret = request(vipNamespace, "synchronDelByIds", mealWaterServiceUrl, customeridParam, idsParam);
		return  ret == null ? "" : ret.toString();
	}

	public static String deleteWaterById(String id) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam idParam = new SoapParam("id", id);
		Object ret = request(vipNamespace, "deleteWaterById", mealWaterServiceUrl, customeridParam, idParam);
		return  ret == null ? "" : ret.toString();
	}

	public static String getMealsBalanced(String getMealsBalanceddate) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam dateParam = new SoapParam("date", getMealsBalanceddate);
		Object ret = request(vipNamespace, "getMealsBalanced", foodServiceUrl,
				customeridParam, dateParam);
		return ret == null ? null : ret.toString();
	}

	public static String getFoodDetail(String foodId) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam foodIdParam = new SoapParam("foodId", foodId);
		Object ret = request(vipNamespace, "getFoodDetail", foodServiceUrl,
				customeridParam, foodIdParam);
		return ret == null ? null : ret.toString();
	}

	public static String addFoodGroupTag(String json) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		// The JSON text is sent under the parameter name jsonValue.
		SoapParam foodIdParam = new SoapParam("jsonValue", json);
		Object ret = request(vipNamespace, "addFoodGroupTag", foodServiceUrl,
				customeridParam, foodIdParam);
		return ret == null ? null : ret.toString();
	}

	public static String deleteFoodGroupTag(String foodGroupTagId) {
		SoapParam customeridParam = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam foodIdParam = new SoapParam("foodGroupTagId", foodGroupTagId);
		Object ret = request(vipNamespace, "deleteFoodGroupTag", foodServiceUrl,
				customeridParam, foodIdParam);
		return ret == null ? null : ret.toString();
	}

}
