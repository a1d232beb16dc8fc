/*
 * Holds one measured item: a numeric value with its min and max bounds, several text fields, a
 * list of keys and a string map. It is a plain bean with no logic, where each getter returns the
 * stored field and each setter replaces it. Java serialization of an instance works only if the
 * list and map put into it are themselves serializable.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HormonItem implements Serializable{

	private static final long serialVersionUID = -4344917579332830935L;
	
	private String name;
	private String ename;
	private String sname;
	private float value;
	/**
	 * Bounds are stored as given. Nothing here checks that min is below max or that value lies
	 * between them.
	 */
	private float min,max;
	private String judge;
	private String type;
	private String introduce;
	private String reference;
	private String advice;
	private List<String> keys;
	
	private Map<String, String> values;
	public String getAdvice() {
		return advice;
	}
	public String getEname() {
		return ename;
	}
	public String getIntroduce() {
		return introduce;
	}
	/**
	 * The accessors for judge are spelled getJugde and setJugde, so bean-based mappers see the
	 * property as jugde.
	 */
	public String getJugde() {
		return judge;
	}
	public List<String> getKeys() {
		return keys;
	}
	public float getMax() {
		return max;
	}
	public float getMin() {
		return min;
	}
	public String getName() {
		return name;
	}
	public String getReference() {
		return reference;
	}
	public String getSname() {
		return sname;
	}
	public String getType() {
		return type;
	}
	public float getValue() {
		return value;
	}
	public Map<String, String> getValues() {
		return values;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	
	
	public void setEname(String ename) {
		this.ename = ename;
	}
	
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setJugde(String judge) {
		this.judge = judge;
	}
	public void setKeys(List<String> keys) {
		this.keys = keys;
	}
	public void setMax(float max) {
		this.max = max;
	}
	public void setMin(float min) {
		this.min = min;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setValue(float value) {
		this.value = value;
	}
	public void setValues(Map<String, String> values) {
		this.values = values;
	}

}
