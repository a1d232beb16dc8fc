/*
 * Converts lists of health records (blood sugar, oxygen, body fat, weight, blood pressure, lipids,
 * diet, symptoms, heart rate) to JSON array text and back, with one static writer and one parser
 * per record type. Writers put every field in as a string: numbers become text through + "", and
 * dates become minute-precision text through DateUtil. Parsers read each key back as a string,
 * then rebuild numbers with valueOf and dates with DateTimeUtil.parseDateTime. Each pair shares
 * its key names, so a key changed on one side must change on the other. Writers return "[]" for
 * null, empty or failing input, and parsers return an empty list when any element fails.
 */
package com.obdania.genebook.util;

import com.obdania.genebook.pojo.Diet;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.ReportSymptom;
import com.obdania.genebook.pojo.SimpleRecord;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HealthJsonCodec {
	// 血糖数据转Json
	public static String bloodSugarListToJson(List<VipBloodSugar> list) {
		String json = "[]";
		try {
			if (list == null || list.size() == 0) {
				return json;
			}
			JSONArray jarry = new JSONArray();
			for (VipBloodSugar vbs : list) {
				JSONObject ob = new JSONObject();
				ob.put("id", vbs.getId());
				ob.put("createTime",
						DateUtil.formatDateMinute(vbs.getCreateTime()));
				// bg is stored as text, so a reading of 5.6 is written as "5.6" and
				// parseBloodSugarList turns it back into a number with Float.valueOf.
				ob.put("bg", vbs.getBg() + "");
				ob.put("customerId", vbs.getCustomerId());
				ob.put("addTime", DateUtil.formatDateMinute(vbs.getAddTime()));
				ob.put("flag", vbs.getFlag());
				ob.put("state", vbs.getState());
				ob.put("remark",
						vbs.getComment() == null ? "" : vbs.getComment());
				jarry.put(ob);
			}
			return jarry.toString();
		} catch (Exception e) {
			return json;
		}
	}

	// Map转Json
	public static String mapToJson(Map<String, String> map) {
		JSONObject jb = new JSONObject(map);
		return jb.toString();
	}

	// Json转血糖数据
	public static List<VipBloodSugar> parseBloodSugarList(String json) {
		List<VipBloodSugar> volist = null;
		try {
			volist = new ArrayList<VipBloodSugar>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				VipBloodSugar vbs = new VipBloodSugar();
				// The cast assumes each array element is a JSON object; any other element throws
				// and ends in the catch below.
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String createTime = ob.getString("createTime");
				String bg = ob.getString("bg");
				String customerId = ob.getString("customerId");
				String addTime = ob.getString("addTime");
				String flag = ob.getString("flag");
				String state = ob.getString("state");
				String comment = ob.getString("remark");
				vbs.setId(id);
				vbs.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				vbs.setBg(Float.valueOf(bg));
				vbs.setCustomerId(customerId);
				vbs.setAddTime(DateTimeUtil.parseDateTime(addTime));
				vbs.setFlag(flag);
				vbs.setState(state);
				vbs.setComment(comment);
				volist.add(vbs);
			}
			return volist;
		} catch (Exception e) {
			// The list is replaced rather than returned as it stands, so a failure yields no
			// partial results: if the third of five elements fails, the caller gets zero records,
			// not two.
			volist = new ArrayList<VipBloodSugar>();
		}
		return volist;
	}

	// 血氧数据转Json
	public static String oxygenListToJson(List<VipOxygen> oxlist) {
		String json = "[]";
		try {
			if (oxlist == null || oxlist.size() == 0) {
				return json;
			}

			JSONArray jarry = new JSONArray();
			for (VipOxygen vio : oxlist) {
				JSONObject ob = new JSONObject();
				ob.put("id", vio.getId());
				ob.put("createTime",
						DateUtil.formatDateMinute(vio.getCreateTime()));
				// The four numeric readings are written as text and parseOxygenList reads them
				// back with Integer.valueOf, so each text must be a whole number such as "97" for
				// the round trip to succeed.
				ob.put("spo", vio.getSpo() + "");
				ob.put("bagGraph", vio.getBagGraph() + "");
				ob.put("cubage", vio.getCubage() + "");
				ob.put("pulse", vio.getPulse() + "");
				ob.put("criterion", vio.getCriterion());
				ob.put("customerId", vio.getCustomerId());
				ob.put("addTime", vio.getAddTime() == null ? "" : DateUtil.formatDateMinute(vio.getAddTime()));
				ob.put("remark",
						vio.getComment() == null ? "" : vio.getComment());
				jarry.put(ob);
			}

			return jarry.toString();
		} catch (Exception e) {
			return json;
		}
	}

	// Json转血氧数据
	public static List<VipOxygen> parseOxygenList(String json) {
		List<VipOxygen> volist = null;

		try {
			volist = new ArrayList<VipOxygen>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				VipOxygen vbs = new VipOxygen();
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String createTime = ob.getString("createTime");
				String pulse = ob.getString("pulse");
				String bagGraph = ob.getString("bagGraph");
				String cubage = ob.getString("cubage");
				String spo = ob.getString("spo");
				String criterion = ob.getString("criterion");
				String customerId = ob.getString("customerId");
				String addTime = ob.getString("addTime");
				String comment = ob.getString("remark");
				vbs.setId(id);
				vbs.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				vbs.setPulse(Integer.valueOf(pulse));
				vbs.setBagGraph(Integer.valueOf(bagGraph));
				vbs.setCubage(Integer.valueOf(cubage));
				vbs.setSpo(Integer.valueOf(spo));
				vbs.setCustomerId(customerId);
				vbs.setAddTime(DateTimeUtil.parseDateTime(addTime));
				vbs.setCriterion(criterion);
				vbs.setComment(comment);
				volist.add(vbs);
			}

			return volist;
		} catch (Exception e) {
			volist = new ArrayList<VipOxygen>();
		}
		return volist;
	}

	// 脂肪数据转Json
	public static String fatListToJson(List<VipFat> fatlist) {
		String json = "[]";
		try {
			if (fatlist == null || fatlist.size() == 0) {
				return json;
			}
			JSONArray jarry = new JSONArray();
			for (VipFat vfat : fatlist) {
				JSONObject ob = new JSONObject();
				ob.put("id", vfat.getId());
				ob.put("createTime",
						DateUtil.formatDateMinute(vfat.getCreateTime()));
				ob.put("bw", vfat.getBw() + "");
				ob.put("bmi", vfat.getBmi() + "");
				ob.put("fat", vfat.getFat() + "");
				ob.put("build", vfat.getBuild() + "");
				ob.put("water", vfat.getWater() + "");
				ob.put("criterion", vfat.getCriterion() + "");
				ob.put("health", vfat.getHealth() + "");
				ob.put("customerId", vfat.getCustomerId());
				ob.put("addTime", vfat.getAddTime() == null ? "" : DateUtil.formatDateMinute(vfat.getAddTime()));
				ob.put("remark",
						vfat.getComment() == null ? "" : vfat.getComment());
				jarry.put(ob);
			}
			return jarry.toString();
		} catch (Exception e) {
			return json;
		}
	}

	// Json转脂肪数据
	public static List<VipFat> parseFatList(String json) {
		List<VipFat> volist = null;
		try {
			volist = new ArrayList<VipFat>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				VipFat vf = new VipFat();
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String createTime = ob.getString("createTime");
				String bw = ob.getString("bw");
				String bmi = ob.getString("bmi");
				String fat = ob.getString("fat");
				String build = ob.getString("build");
				String water = ob.getString("water");
				String criterion = ob.getString("criterion");
				String health = ob.getString("health");
				String customerId = ob.getString("customerId");
				String addTime = ob.getString("addTime");
				String comment = ob.getString("remark");
				vf.setId(id);
				vf.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				vf.setCustomerId(customerId);
				vf.setAddTime(DateTimeUtil.parseDateTime(addTime));
				vf.setBw(Float.valueOf(bw));
				vf.setBmi(Float.valueOf(bmi));
				vf.setFat(Float.valueOf(fat));
				vf.setBuild(Integer.valueOf(build));
				vf.setWater(Integer.valueOf(water));
				vf.setHealth(Integer.valueOf(health));
				vf.setCriterion(criterion);
				vf.setComment(comment);
				volist.add(vf);
			}
			return volist;
		} catch (Exception e) {
			volist = new ArrayList<VipFat>();
		}

		return volist;
	}

	// 体重数据转Json
	public static String weightListToJson(List<VipWeight> vlist) {
		String json = "[]";
		try {
			if (vlist == null || vlist.size() == 0) {
				return json;
			}
			JSONArray jarry = new JSONArray();
			for (VipWeight vw : vlist) {
				JSONObject ob = new JSONObject();
				ob.put("id", vw.getId());
				// A null createTime is left out of the object entirely rather than formatted.
				if (vw.getCreateTime() != null) {
					ob.put("createTime",
							DateUtil.formatDateMinute(vw.getCreateTime()));
				}
				ob.put("weight", vw.getWeight() + "");
				ob.put("bodysize", vw.getBodysize());
				ob.put("bmi", vw.getBmi() + "");
				ob.put("customerId", vw.getCustomerId());
				// addTime, like createTime, is written only when it is set.
				if (vw.getAddTime() != null) {
					ob.put("addTime",
							DateUtil.formatDateMinute(vw.getAddTime()));
				}
				ob.put("remark",
						vw.getComment() == null ? "" : vw.getComment());
				ob.put("dataType",
						vw.getDataType() == null ? "" : vw.getDataType());
				ob.put("name", vw.getName() == null ? "" : vw.getName());
				ob.put("rownum", vw.getRownum() == null ? "" : vw.getRownum());
				ob.put("scores", vw.getScores() == null ? "" : vw.getScores());
				ob.put("season", vw.getSeason() == null ? "" : vw.getSeason());
				ob.put("headImg", vw.getHeadImg() == null ? "" : vw.getHeadImg());
				ob.put("firstCreateDate", vw.getFirstCreateDate() == null ? ""
						: DateUtil.formatDateMinute(vw.getFirstCreateDate()));
				ob.put("lastCreateDate", vw.getLastCreateDate() == null ? ""
						: DateUtil.formatDateMinute(vw.getLastCreateDate()));
				ob.put("firstWeight", vw.getFirstWeight() + "");
				ob.put("lastWeight", vw.getLastWeight() + "");
				jarry.put(ob);
			}
			return jarry.toString();
		} catch (Exception e) {
			return "[]";
		}
	}

	// Json转体重数据
	public static List<VipWeight> parseWeightList(String json) {
		List<VipWeight> volist = null;

		try {
			volist = new ArrayList<VipWeight>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				VipWeight vd = new VipWeight();
				JSONObject ob = (JSONObject) js.get(i);
				String id = JsonUtils.getStringOrEmpty(ob, "id");
				String createTime = JsonUtils.getStringOrEmpty(ob, "createTime");
				float weight = JsonUtils.getFloatSafe(ob, "weight");
				String bodysize = JsonUtils.getStringOrEmpty(ob, "bodysize");
				float bmi = JsonUtils.getFloatSafe(ob, "bmi");
				String customerId = JsonUtils.getStringOrEmpty(ob, "customerId");
				String addTime = JsonUtils.getStringOrEmpty(ob, "addTime");
				String comment = JsonUtils.getStringOrEmpty(ob, "remark");
				String dataType = JsonUtils.getStringOrEmpty(ob, "dataType");
				String name = JsonUtils.getStringOrEmpty(ob, "name");
				String rownum = JsonUtils.getStringOrEmpty(ob, "rownum");
				String scores = JsonUtils.getStringOrEmpty(ob, "scores");
				String season = JsonUtils.getStringOrEmpty(ob, "season");
				String headImg = JsonUtils.getStringOrEmpty(ob, "headImg");
				String firstCreateDate = JsonUtils.getStringOrEmpty(ob,
						"firstCreateDate");
				String lastCreateDate = JsonUtils.getStringOrEmpty(ob,
						"lastCreateDate");
				float firstWeight = JsonUtils.getFloatSafe(ob, "firstWeight");
				float lastWeight = JsonUtils.getFloatSafe(ob, "lastWeight");
				vd.setId(id);
				// Each date is set only when its text is non-empty. weightListToJson writes an
				// empty string for a null first or last date, so these checks leave such dates
				// unset instead of passing them to parseDateTime.
				if (!"".equals(createTime)) {
					vd.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				}
				if (!"".equals(addTime)) {
					vd.setAddTime(DateTimeUtil.parseDateTime(addTime));
				}
				vd.setCustomerId(customerId);
				vd.setWeight(weight);
				vd.setBodysize(bodysize);
				vd.setBmi(bmi);
				vd.setComment(comment);
				vd.setDataType(dataType);
				vd.setName(name);
				vd.setRownum(rownum);
				vd.setScores(scores);
				vd.setSeason(season);
				vd.setHeadImg(headImg);
				if (!"".equals(firstCreateDate)) {
					vd.setFirstCreateDate(DateTimeUtil
							.parseDateTime(firstCreateDate));
				}
				if (!"".equals(lastCreateDate)) {
					vd.setLastCreateDate(DateTimeUtil
							.parseDateTime(lastCreateDate));
				}
				vd.setFirstWeight(firstWeight);
				vd.setLastWeight(lastWeight);
				volist.add(vd);
			}
			return volist;
		} catch (Exception e) {
			volist = new ArrayList<VipWeight>();
		}
		return volist;
	}

	// 血压数据转Json
	public static String bloodPressureListToJson(List<VipBloodpressure> vblist) {
		String json = "[]";
		try {
			if (vblist == null || vblist.size() == 0) {
				return json;
			}
			JSONArray jarry = new JSONArray();
			for (VipBloodpressure vb : vblist) {
				JSONObject ob = new JSONObject();
				ob.put("id", vb.getId());
				ob.put("createTime",
						DateUtil.formatDateMinute(vb.getCreateTime()));
				ob.put("customerId",
						vb.getCustomerId() == null ? "" : vb.getCustomerId());
				ob.put("diastolic", vb.getDiastolic() + "");
				ob.put("isUnusual", vb.getIsUnusual() + "");
				ob.put("pulse", vb.getPulse() + "");
				ob.put("systolic", vb.getSystolic() + "");
				ob.put("remark",
						vb.getComment() == null ? "" : vb.getComment());
				jarry.put(ob);
			}
			return jarry.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return json;
		}
	}

	/**
	 * diastolic, pulse and systolic go through Integer.valueOf. Any failure prints the stack trace
	 * and returns an empty list.
	 */
	public static List<VipBloodpressure> parseBloodPressureList(String json) {
		List<VipBloodpressure> volist = null;
		try {
			volist = new ArrayList<VipBloodpressure>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				VipBloodpressure vb = new VipBloodpressure();
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String createTime = ob.getString("createTime");
				String customerId = ob.getString("customerId");
				String diastolic = ob.getString("diastolic");
				String isUnusual = ob.getString("isUnusual");
				String pulse = ob.getString("pulse");
				String systolic = ob.getString("systolic");
				String remark = ob.getString("remark");
				vb.setId(id);
				vb.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				vb.setCustomerId(customerId);
				vb.setDiastolic(Integer.valueOf(diastolic));
				vb.setComment(remark);
				// An isUnusual written from a null value arrives as the text null. Skipping it
				// keeps Integer.valueOf from throwing and leaves the field unset, so "null" is
				// skipped while "1" sets 1.
				if (!isUnusual.equals("null")) {
					vb.setIsUnusual(Integer.valueOf(isUnusual));
				}
				vb.setPulse(Integer.valueOf(pulse));
				vb.setSystolic(Integer.valueOf(systolic));
				volist.add(vb);
			}
			return volist;
		} catch (Exception e) {
			e.printStackTrace();
			volist = new ArrayList<VipBloodpressure>();
		}

		return volist;
	}

	// 血脂
	public static String lipidsListToJson(List<Lipids> vlipids) {
		String json = "[]";
		try {
			if (vlipids == null || vlipids.size() == 0) {
				return json;
			}

			JSONArray jarry = new JSONArray();
			for (Lipids vl : vlipids) {
				JSONObject ob = new JSONObject();
				ob.put("id", vl.getId());
				ob.put("createTime",
						DateUtil.formatDateMinute(vl.getCreateTime()));
				ob.put("customerId", vl.getCustomerId());
				ob.put("lipidsValue", vl.getLipidsValue() + "");
				ob.put("isUnusual", vl.getIsUnusual() + "");
				ob.put("triglyceride", vl.getTriglyceride() + "");
				ob.put("hdl", vl.getHdl() + "");
				ob.put("ldl", vl.getLdl() + "");
				ob.put("remark",
						vl.getComment() == null ? "" : vl.getComment());
				jarry.put(ob);
			}
			return jarry.toString();
		} catch (Exception e) {
			return json;
		}
	}

	/**
	 * Parses the four readings with Float.valueOf. isUnusual is handled as in
	 * parseBloodPressureList, so it stays unset when its text is null.
	 */
	public static List<Lipids> parseLipidsList(String json) {
		List<Lipids> volist = null;
		try {
			volist = new ArrayList<Lipids>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				Lipids vl = new Lipids();
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String createTime = ob.getString("createTime");
				String customerId = ob.getString("customerId");
				String lipidsValue = ob.getString("lipidsValue");
				String triglyceride = ob.getString("triglyceride");// ZG
				String hdl = ob.getString("hdl");// GMD
				String ldl = ob.getString("ldl");// DMD
				String isUnusual = ob.getString("isUnusual");

				String remark = ob.getString("remark");
				vl.setId(id);
				vl.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				vl.setCustomerId(customerId);
				vl.setLipidsValue(Float.valueOf(lipidsValue));
				vl.setLdl(Float.valueOf(ldl));
				vl.setHdl(Float.valueOf(hdl));
				vl.setTriglyceride(Float.valueOf(triglyceride));
				vl.setComment(remark);
				if (!isUnusual.equals("null")) {
					vl.setIsUnusual(Integer.valueOf(isUnusual));
				}
				volist.add(vl);
			}
			return volist;
		} catch (Exception e) {
			volist = new ArrayList<Lipids>();
		}

		return volist;
	}

	// 饮食数据的Json与List的转换
	public static String dietListToJson(List<Diet> dlist) {
		String json = "[]";
		try {
			if (dlist == null || dlist.size() == 0) {
				return json;
			}

			String str = "[";
			for (Diet vd : dlist) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", vd.getId());
				map.put("customerId", vd.getCustomerId());
				map.put("recordingTime",
						DateUtil.formatDateMinute(vd.getRecordingTime()));
				map.put("mealingFlag", vd.getMealingFlag());
				map.put("appetiteFlag", vd.getAppetiteLevel() + "");
				map.put("foodFlag", vd.getFoodLevel() + "");
				map.put("hotFlag", vd.getHotLevel() + "");
				map.put("meal", vd.getMealLevel()+ "");
				map.put("meatFlag", vd.getMeatLevel() + "");
				map.put("oilFlag", vd.getOilLevel() + "");
				map.put("onTimeFlag", vd.getOnTimeLevel() + "");
				map.put("saltFlag", vd.getSaltLevel() + "");
				map.put("sugerFlag", vd.getSugerLevel() + "");
				String jb = new JSONObject(map).toString();
				str += jb + ",";
			}

			// The early return guarantees at least one record, so lastIndexOf finds the trailing
			// comma the loop appended last. With two records, "[{...},{...}," is cut at that comma
			// and becomes "[{...},{...}]".
			str = str.substring(0, str.lastIndexOf(",")) + "]";
			return str;
		} catch (Exception e) {
			return json;
		}

	}

	/**
	 * recordingTime goes through parseDateTime and the nine level keys through Integer.valueOf, so
	 * a level that arrives as the text null empties the whole result.
	 */
	public static List<Diet> parseDietList(String json) {
		List<Diet> volist = null;
		try {
			volist = new ArrayList<Diet>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				Diet vd = new Diet();
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String recordingTime = ob.getString("recordingTime");
				String customerId = ob.getString("customerId");
				String mealingFlag = ob.getString("mealingFlag");
				String appetiteFlag = ob.getString("appetiteFlag");
				String foodFlag = ob.getString("foodFlag");
				String hotFlag = ob.getString("hotFlag");
				String meal = ob.getString("meal");
				String meatFlag = ob.getString("meatFlag");
				String oilFlag = ob.getString("oilFlag");
				String onTimeFlag = ob.getString("onTimeFlag");
				String saltFlag = ob.getString("saltFlag");
				String sugerFlag = ob.getString("sugerFlag");
				vd.setId(id);
				vd.setRecordingTime(DateTimeUtil.parseDateTime(recordingTime));
				vd.setCustomerId(customerId);
				vd.setMealingFlag(mealingFlag);
				vd.setAppetiteFlag(Integer.valueOf(appetiteFlag));
				vd.setFoodFlag(Integer.valueOf(foodFlag));
				vd.setHotFlag(Integer.valueOf(hotFlag));
				vd.setMeal(Integer.valueOf(meal));
				vd.setMeatFlag(Integer.valueOf(meatFlag));
				vd.setOilFlag(Integer.valueOf(oilFlag));
				vd.setOnTimeFlag(Integer.valueOf(onTimeFlag));
				vd.setSaltFlag(Integer.valueOf(saltFlag));
				vd.setSugerFlag(Integer.valueOf(sugerFlag));
				volist.add(vd);
			}
			return volist;
		} catch (Exception e) {
			volist = new ArrayList<Diet>();
		}
		return volist;

	}

	// 症状数据的Json与List的转换
	public static String symptomListToJson(List<ReportSymptom> dlist) {
		String json = "[]";
		try {
			if (dlist == null || dlist.size() == 0) {
				return json;
			}

			String str = "[";
			for (ReportSymptom vd : dlist) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", vd.getId());
				map.put("customerId", vd.getCustomerId());
				map.put("createTime",
						DateUtil.formatDateMinute(vd.getCreateTime()));
				map.put("symptomFlag", vd.getSymptomFlag());
				map.put("parts", vd.getParts());
				String jb = new JSONObject(map).toString();
				str += jb + ",";
			}

			str = str.substring(0, str.lastIndexOf(",")) + "]";
			return str;
		} catch (Exception e) {
			return json;
		}

	}

	/**
	 * Only createTime needs conversion here; any failure, including a bad element cast, returns an
	 * empty list.
	 */
	public static List<ReportSymptom> parseSymptomList(String json) {
		List<ReportSymptom> volist = null;
		try {
			volist = new ArrayList<ReportSymptom>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				ReportSymptom vd = new ReportSymptom();
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String createTime = ob.getString("createTime");
				String customerId = ob.getString("customerId");
				String symptomFlag = ob.getString("symptomFlag");
				String parts = ob.getString("parts");
				vd.setId(id);
				vd.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				vd.setCustomerId(customerId);
				vd.setParts(parts);
				vd.setSymptomFlag(symptomFlag);
				volist.add(vd);
			}
			return volist;
		} catch (Exception e) {
			volist = new ArrayList<ReportSymptom>();
		}
		return volist;
	}

	// 心率与心律的Json与List的转换
	public static String heartRateListToJson(List<SimpleRecord> svlist) {
		String json = "[]";
		try {
			if (svlist == null || svlist.size() == 0) {
				return json;
			}
			String str = "[";
			for (SimpleRecord dl : svlist) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", dl.getId());
				map.put("createTime",
						DateUtil.formatDateMinute(dl.getCreateTime()));
				map.put("heartReate", dl.getLevel() + "");
				// getType is sent under "isUnusual"; it is an int, so the text is always a number.
				map.put("isUnusual", dl.getType() + "");
				String jb = new JSONObject(map).toString();
				str += jb + ",";
			}

			str = str.substring(0, str.lastIndexOf(",")) + "]";
			return str;
		} catch (Exception e) {
			return json;
		}
	}

	/**
	 * Reads heartReate into setLevel and isUnusual into setType with Integer.valueOf; any failure
	 * returns an empty list.
	 */
	public static List<SimpleRecord> parseHeartRateList(String json) {
		List<SimpleRecord> volist = null;
		try {
			volist = new ArrayList<SimpleRecord>();
			JSONArray js = JSONArray.fromString(json);
			for (int i = 0; i < js.length(); i++) {
				SimpleRecord vd = new SimpleRecord();
				JSONObject ob = (JSONObject) js.get(i);
				String id = ob.getString("id");
				String createTime = ob.getString("createTime");
				String heartRate = ob.getString("heartReate");
				String isUnusual = ob.getString("isUnusual");
				vd.setId(id);
				vd.setCreateTime(DateTimeUtil.parseDateTime(createTime));
				vd.setLevel(Integer.valueOf(heartRate));
				vd.setType(Integer.valueOf(isUnusual));
				volist.add(vd);
			}
			return volist;
		} catch (Exception e) {
			volist = new ArrayList<SimpleRecord>();
		}
		return volist;
	}


}
