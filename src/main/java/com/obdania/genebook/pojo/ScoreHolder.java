/*
 * Holds two process-wide static lists, user scores and grades, shared by every caller and not
 * synchronized here.
 */
package com.obdania.genebook.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户积分榜，保存用户积分榜和积分规则
 * 
 */
public class ScoreHolder {
	public static List<UserScore> userScores = new ArrayList<UserScore>();
	public static List<HmsGrade> hmsGrades = new ArrayList<HmsGrade>();

}
