/*
 * Holds a user, a device name and raw bytes. send() passes the bytes to a ScaleDataParser only
 * when the name and data are non-null and the name equals ScaleConstants.NAME; otherwise it does
 * nothing.
 */
package com.common.data.device;

import com.common.data.UserData;
import com.common.data.scale.ScaleDataParser;

/**
 * @title 发送电子称数据
 */
public class ScaleDataSender {
	/**
	 * 用户类型设备
	 */
	private UserData device;
	private String name;
	private byte[] data;

	/**
	 * 构造
	 * 
	 * @param device
	 * @param name
	 * @param data
	 */
	public ScaleDataSender(UserData device, String name, byte[] data) {
		this.device = device;
		this.name = name;
		this.data = data;
	}

	/**
	 * 设备为电子称时解析数据
	 */
	public void send() {
		if (null != name && null != data) {
			if (ScaleConstants.NAME.equals(name)) {
				new ScaleDataParser().handle(device, data);
			}

		}
	}
}
