/*
 * Reads the customer's health score from one SOAP operation and offers it in two ways.
 * loadHealthScore fills caller-supplied lists of scoring rules and grade bands from two JSON
 * strings in the response. getHealthScoreSummary returns the current grade with its value and
 * maximum. Each method makes its own call to the same remote operation, and both are instance
 * methods.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.HmsGrade;
import com.obdania.genebook.pojo.UserScore;

import java.util.List;

import net.sf.json.JSONArray;

import org.ksoap2.serialization.SoapObject;

public class IntegralScoreService extends BaseService {

	public static String integralScoreServiceUrl = serverBaseUrl
			+ "/services/integralScoreService?wsdl";

	/**
	 * Each grade band becomes range text built as lowerLimit-upperLimit; for example, limits 0 and
	 * 100 give "0-100". Bands are appended to the caller's list after anything it already holds.
	 */
	private void parseGrades(List<HmsGrade> grades, JSONArray arr) {
		for (int i = 0; i < arr.length(); i++) {
			HmsGrade grade = new HmsGrade();
			String name = arr.getJSONObject(i).get("grade").toString();
			String low = arr.getJSONObject(i).get("lowerLimit").toString();
			String top = arr.getJSONObject(i).get("upperLimit").toString();
			grade.setGrade(name);
			grade.setGradeScore(low + "-" + top);
			grades.add(grade);
		}
	}
	
	/**
	 * Copies typeName, score and dayMax from each entry into a UserScore, with dayMax becoming the
	 * daily limit. Entries are appended to the caller's list.
	 */
	private void parseUserScores(List<UserScore> scores, JSONArray arr) {
		for (int i = 0; i < arr.length(); i++) {
			UserScore score = new UserScore();
			String type = arr.getJSONObject(i).get("typeName").toString();
			String value = arr.getJSONObject(i).get("score").toString();
			String limit = arr.getJSONObject(i).get("dayMax").toString();
			score.setScore(value);
			score.setEveryDayLimit(limit);
			score.setUserAction(type);
			scores.add(score);
		}
	}

	/**
	 * Fills the caller's lists in place; nothing is added when the call returns null. The result
	 * of request is cast to SoapObject, so any other response type throws.
	 */
	public void loadHealthScore(List<UserScore> byId,
			List<HmsGrade> grades) {

		SoapObject jsonData = (SoapObject)request(vipNamespace, "getHealthScore",
				integralScoreServiceUrl, customerIdParam, null);
		if (jsonData != null) {
			String listGradeType = jsonData.getPropertyAsString("listGradeType");
			String listScoreType = jsonData.getPropertyAsString("listScoreType");
			JSONArray gradeArr = JSONArray.fromObject(listGradeType);
			JSONArray scoreArr = JSONArray.fromObject(listScoreType);
			parseUserScores(byId, scoreArr);
			parseGrades(grades, gradeArr);
		}
	}

	/**
	 * Returns a three-element array of grade name, current value and maximum, or null when the
	 * call returns null. The cast means a response of any other type throws.
	 */
	public String[] getHealthScoreSummary() {
		SoapObject jsonData = (SoapObject) request(vipNamespace, "getHealthScore",
				integralScoreServiceUrl, customerIdParam, null);
		String[] ret = null;
		if (jsonData != null) {
			String name = jsonData.getPropertyAsString("grade").toString();
			String score = jsonData.getPropertyAsString("gradeCurrentValue")
					.toString();
			String maxScore = jsonData.getPropertyAsString("gradeMaxValue")
					.toString();
			ret = new String[] { name, score, maxScore };
		}
		return ret;
	}

}
