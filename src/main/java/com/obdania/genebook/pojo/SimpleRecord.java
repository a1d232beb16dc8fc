/*
 * Plain mutable record of an id, a creation time, int type and level codes, and text content. None
 * of its accessors check their input.
 */
package com.obdania.genebook.pojo;

import java.util.Date;

public class SimpleRecord {

	private String id ;
	private Date createTime;
	/**
	 * type and level default to 0 and id, createTime and content to null until set.
	 */
	private int type;
	private int level;
	private String content;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public String getId() {
		return id;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public int getLevel() {
		return level;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	
}
