/*
 * Serializable holder of a grade and its score, both kept as strings; the two-argument constructor
 * sets both, and the no-argument one leaves both null.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;

public class HmsGrade implements Serializable{

	private static final long serialVersionUID = 4969325517108226796L;
	private String grade;
	private String gradeScore;
	public HmsGrade() {
		super();
	}
	public HmsGrade(String gra, String graSco) {
		super();
		this.grade = gra;
		this.gradeScore = graSco;
	}
	public String getGrade() {
		return grade;
	}
	public String getGradeScore() {
		return gradeScore;
	}
	
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setGradeScore(String gradeScore) {
		this.gradeScore = gradeScore;
	}
	
	
	
}
