package com.common.data.device;

import com.common.data.UserData;

/**
 * @tile 解析设备数据接口
 */
public interface FrameDecoder {
	/**
	 * 接口
	 * 
	 * @param user
	 * @param bytes
	 * @return
	 */
	String decode(UserData user, byte[] bytes);
}
