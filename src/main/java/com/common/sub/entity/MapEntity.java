package com.common.sub.entity;

import java.util.Map;

/**
 * @title 键值数据实体
 */
public class MapEntity {
	/**
	 * 解析得到的键值
	 */
	private Map<String, String> content;

	/**
	 * 构造
	 * 
	 * @param content 键值，可为 null
	 */
	public MapEntity(Map<String, String> content) {
		this.content = content;
	}
}
