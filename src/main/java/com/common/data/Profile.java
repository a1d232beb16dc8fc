package com.common.data;

/**
 * @title 描述文本
 * 
 *        一段文本及其长度，例如用户名或测量状态（"Normal"）。
 */
public class Profile {
	/**
	 * 文本
	 */
	private String text;
	/**
	 * 文本长度
	 */
	private int length;

	public Profile() {

	}

	/**
	 * 设置文本
	 * 
	 * @param text 文本
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置文本长度
	 * 
	 * @param length 长度
	 */
	public void setLength(int length) {
		this.length = length;
	}
}
