/*
 * Holds one device entry decoded from a packet: its page id, its two-byte type and a value stored
 * as int. The no-argument constructor leaves all three at zero.
 */
package com.obdania.protocol;

public class PageInfo {
	private int pageId;
	private short type;
	private int value;
	public PageInfo(){}
	public PageInfo(int pageId,short type,int value){
		this.pageId = pageId;
		this.type = type;
		this.value = value;
	}
	public int getPageId() {
		return pageId;
	}
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	public void setType(short type) {
		this.type = type;
	}
	public short getType() {
		return type;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
	
	
}
