package com.common.data.scale;

/**
 * @title 电子称用户信息命令
 * 
 *        发给体脂称的 8 个字节：0xFD、用户组、性别、运动级别、身高（cm）、年龄、单位，
 *        最后一字节为这 6 个参数字节的异或校验（如 com.demo.XorChecksum 的 fd 03 01 00 aa 19 01，校验 0xb0）。
 */
public class CommandPacket {
	/**
	 * 命令头
	 */
	public static final byte HEAD = (byte) 0xFD;

	private byte group;
	private byte gender;
	private byte level;
	private byte height;
	private byte age;
	private byte unit;

	/**
	 * 构造
	 * 
	 * @param group  用户组（用户编号）
	 * @param gender 性别，1 男 0 女
	 * @param level  运动级别，0 普通
	 * @param height 身高 cm，按无符号字节发送
	 * @param age    年龄
	 * @param unit   单位，1 为公斤
	 */
	public CommandPacket(byte group, byte gender, byte level, byte height, byte age, byte unit) {
		this.group = group;
		this.gender = gender;
		this.level = level;
		this.height = height;
		this.age = age;
		this.unit = unit;
	}

	/**
	 * 生成要写给设备的字节
	 * 
	 * @return 8 个字节
	 */
	public byte[] toBytes() {
		byte[] bytes = new byte[] { HEAD, group, gender, level, height, age, unit, 0 };
		byte check = 0;
		for (int i = 1; i < 7; i++) {
			check ^= bytes[i];
		}
		bytes[7] = check;
		return bytes;
	}
}
