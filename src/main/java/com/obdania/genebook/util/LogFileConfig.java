package com.obdania.genebook.util;

/**
 * 日志文件配置
 */
public class LogFileConfig {
	/**
	 * 错误日志文件，与崩溃日志（AppException）和意见反馈附带的日志是同一个文件
	 */
	public static final String LOG_FILE_PATH = "mnt/sdcard/Genebook/bug/test.txt";
}
