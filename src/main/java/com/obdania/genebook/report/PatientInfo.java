/*
 * Holds a report's basic personal details as nine String fields behind accessors, with no logic.
 * Values are kept exactly as given: age and date are never parsed or range-checked here.
 */
package com.obdania.genebook.report;

/**
 * 报告的基本信息（姓名、性别、年龄等）。
 */
public class PatientInfo {
	private String name;
	private String gender;
	/**
	 * Age is stored as text, not a number, so any arithmetic on it needs parsing first.
	 */
	private String age;
	private String department;
	private String doctor;
	/**
	 * Kept as text in whatever format the source supplied; this class never converts it to a date.
	 */
	private String date;
	private String phone;
	private String address;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDoctor() {
		return doctor;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public String getDate() {
		return date;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
