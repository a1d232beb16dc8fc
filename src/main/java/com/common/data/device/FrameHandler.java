package com.common.data.device;

import com.common.data.UserData;

/**
 * @title 解析设备数据
 */
public interface FrameHandler {
	/**
	 * 接口抽象方法
	 * @param user
	 * @param bytes
	 */
	void handle(UserData user, byte[] bytes);
}
