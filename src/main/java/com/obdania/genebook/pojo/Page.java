/*
 * Holds one page of query results: its index, the page size, the overall item count and the items
 * themselves. No value is derived or checked here, and callers decide whether pageIndex counts
 * from 0 or 1.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.List;

public class Page<T> implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int pageIndex;
	private int pageSize;
	private int totalCount;
	private List<T> dataList;
	
	
	
	public List<T> getDataList() {
		return dataList;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
