/*
 * A shared pool of constants: integer codes, float thresholds, key strings, action strings,
 * request paths, category and report group codes, and fixed Chinese notice and label texts.
 * Nothing is computed here, and every value is a compile-time constant. Java inlines such values
 * into the classes that use them, so those classes must be recompiled after any value changes.
 */
package com.obdania.genebook.util;

public class HealthConstants {

	/**
	 * Values repeat across names: OPTION_02, 03, 06, 13 and 15 are all 0. A comparison against one
	 * of these constants therefore cannot tell it apart from the others.
	 */
	public static final int OPTION_01 = 1;
	public static final int OPTION_02 = 0;
	public static final int OPTION_03 = 0;
	public static final int OPTION_04 = 1;
	public static final int OPTION_05 = 2;
	public static final int OPTION_06 = 0;
	public static final int OPTION_07 = 1;
	public static final int OPTION_08 = 3;
	public static final int OPTION_09 = 4;
	public static final int OPTION_10 = 4;
	public static final int OPTION_11 = 5;
	public static final int OPTION_12 = 1;
	public static final int OPTION_13 = 0;
	public static final int OPTION_14 = 2;
	public static final int OPTION_15 = 0;
	public static final int OPTION_16 = 1;
	public static final int OPTION_17 = 2;

	/**
	 * TYPE_01 to TYPE_11 run from 1 to 11 in order, so each suffix equals its value.
	 */
	public static final int TYPE_01 = 1;
	public static final int TYPE_02 = 2;
	public static final int TYPE_03 = 3;
	public static final int TYPE_04 = 4;
	public static final int TYPE_05 = 5;
	public static final int TYPE_06 = 6;
	public static final int TYPE_07 = 7;
	public static final int TYPE_08 = 8;
	public static final int TYPE_09 = 9;
	public static final int TYPE_10 = 10;
	public static final int TYPE_11 = 11;

	/**
	 * Some thresholds repeat: 01 and 03 are both 3.5, and 02 and 05 are both 6.0. A float literal
	 * such as 6.3f is not exactly the double 6.3, so compare against these values as floats.
	 */
	public static final float THRESHOLD_01 = 3.5f;
	public static final float THRESHOLD_02 = 6.0f;
	public static final float THRESHOLD_03 = 3.5f;
	public static final float THRESHOLD_04 = 6.3f;
	public static final float THRESHOLD_05 = 6.0f;
	public static final float THRESHOLD_06 = 3.9f;
	public static final float THRESHOLD_07 = 5.0f;
	public static final float THRESHOLD_08 = 8.7f;
	public static final float THRESHOLD_09 = 3.0f;

	/**
	 * Key literals are case-sensitive and must match character for character. Examples are the
	 * plural bloodpressures and the camelCase foodFat and mealWater below.
	 */
	public static final String WEIGHT_KEY = "weight";
	public static final String FAT_KEY = "fat";
	public static final String BLOOD_SUGAR_KEY = "bloodsugar";
	public static final String LIPIDS_KEY = "lipids";
	public static final String OXYGEN_KEY = "oxygen";
	public static final String BLOOD_PRESSURE_KEY = "bloodpressures";
	public static final String WATER_KEY = "water";

	public static final String ALTITUDE_KEY = "altitude";
	public static final String DISTANCE_KEY = "distance";
	public static final String SECONDS_KEY = "seconds";
	public static final String SPEED_KEY = "speed";

	public static final String MP_KEY = "mp";
	public static final String PROTEIN_KEY = "protein";
	public static final String CHO_KEY = "cho";

	public static final String FOOD_FAT_KEY = "foodFat";
	public static final String MEAL_WATER_KEY = "mealWater";

	public static final String HDL_KEY = "hdl";
	public static final String LDL_KEY = "ldl";

	public static final String VA_KEY = "va";
	public static final String VD_KEY = "vd";

	public static final String SER_AREA_IS_KEY = "serAreaIs";

	public static final String PULSE_KEY = "pulse";

	// 平台标志
	public static final String PLATFORM_ANDROID = "android";

	public static final int CODE_12 = 1;

	/**
	 * A sender and a receiver of these dotted action strings match only when both use the exact
	 * same literal.
	 */
	public static final String ACTION_WEATHER_SUCCESS = "get.weather.success";
	public static final String ACTION_PROVINCE_SUCCESS = "get.province.success";
	public static final String ACTION_CITY_CODE_SUCCESS = "get.currentcitycode.success";

	public static final String WATER_WIKI_PATH = "wiki/getWikiJsonByFatherKey/water";
	public static final String FOOD_WIKI_PATH = "wiki/getFoodWiki";
	// 氨基酸检测 注意事项
	public static final String NOTICE_AMINO_ACID = "1. 本检测结果只对本次送检样本负责。\n " +
			"2. 本检测仅用于上述检测结果中所列举的41种氨基酸代谢物检测。\n " +
			"3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。";
	// 荷尔蒙检测 注意事项
	public static final String NOTICE_HEAVY_METAL = "1. 本检测结果只对本次送检样本负责。\n " +
			"2. 本检测仅用于上述检测结果中所列举的15种荷尔蒙检测。\n " +
			"3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生";
	/**
	 * Category codes are zero-padded strings. The string "001" equals CATEGORY_CODE_001, but "1"
	 * or the int 1 does not.
	 */
	public static final String CATEGORY_CODE_001 = "001";
	public static final String CATEGORY_CODE_002 = "002";
	public static final String CATEGORY_CODE_003 = "003";
	public static final String CATEGORY_CODE_004 = "004";
	public static final String CATEGORY_CODE_005 = "005";
	public static final String CATEGORY_CODE_006 = "006";
	public static final String CATEGORY_CODE_007 = "007";
	// 检测报告
	public static final String GROUP_GENE = "gene";
	/**
	 * For the hormone and metabolism groups, the values ("horm", "meta") differ from the names, so
	 * match on the literal values.
	 */
	public static final String GROUP_VITAMIN = "vitamin";
	public static final String GROUP_AMINO = "amino";
	public static final String GROUP_HORMONE = "horm";
	public static final String GROUP_METABOLISM = "meta";
	public static final String GROUP_SUDDEN = "sudden";

	/**
	 * Each notice joins three numbered lines with "\n ", so the second and third lines begin with
	 * a space when displayed.
	 */
	public static final String NOTICE_VITAMIN = "1. 本检测结果只对本次送检样本负责。\n " +
			"2. 本检测仅用于上述检测结果中所列的10种维生素，其余维生素不在检测范围内。\n " +
			"3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。";
	/**
	 * Here the second break has no trailing space, so only the second line starts with a space.
	 */
	public static final String NOTICE_VITAMIN_D = "1. 本检测结果只对本次送检样本负责。\n " +
			"2. 本检测仅限于血清中25-羟基维生素D的检测。\n"+
			"3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。";
	public static final String NOTICE_HOMOCYSTEINE = "1. 本检测结果只对本次送检样本负责。\n " +
			"2. 本检测仅用于血浆中游离的同型半胱氨酸检测。\n " +
			"3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。";

	public static final String CODOON_AUTH_URL = "http://api.codoon.com/authorize?scope=user%2Csports&redirect_uri=http://www.app.example/get_code&response_type=code&client_id=YOUR_CLIENT_ID&token=notlogin";

	/**
	 * Each label ends in a full-width colon, so its value can be appended directly.
	 */
	public static final String CAR_WASH_INDEX_LABEL = "洗车指数：";

	public static final String TRAVEL_INDEX_LABEL = "旅游指数：";

	public static final String UV_INDEX_LABEL = "紫外指数：";

	public static final String COMFORT_INDEX_LABEL = "舒适指数：";

	public static final String MORNING_EXERCISE_INDEX_LABEL = "晨练指数：";

	public static final String CLOTHING_INDEX_LABEL = "穿衣指数：";
}
