/*
 * Holds one user action with its score and per-day limit, all three kept as strings, so any
 * arithmetic or comparison on score or everyDayLimit needs parsing by the caller.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;

public class UserScore implements Serializable
{

	private static final long serialVersionUID = 4969325517108226796L;

	private String everyDayLimit;
	private String score;
	private String userAction;
	
	public String getEveryDayLimit() {
		return everyDayLimit;
	}
	public String getScore() {
		return score;
	}
	public String getUserAction() {
		return userAction;
	}
	public void setEveryDayLimit(String everyDayLimit) {
		this.everyDayLimit = everyDayLimit;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}
	
	
}
