package com.obdania.genebook.blue;

/**
 * 蓝牙数据工具类
 */
public class BleDataUtil {

	/**
	 * 字节数组转换为十六进制字符串
	 * 
	 * @param data
	 *            设备返回的数据
	 * @return Two lowercase hex digits per byte with no separator, e.g. {0xCF, 0x01} gives
	 *         "cf01"; null gives "".
	 */
	public static String toHexString(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// b & 0xff maps the signed byte to 0 to 255, so -49 becomes 207 and prints as "cf".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
