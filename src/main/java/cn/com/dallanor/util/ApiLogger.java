/*
 * Gives each area of the push and API code its own logging entry point, pairing a module name with
 * a log tag and passing both to writeLog along with the message. Because writeLog has an empty
 * body, every message is dropped. splitIntoChunks is a standalone helper that cuts a string into
 * pieces no longer than a given length.
 */
package cn.com.dallanor.util;

import android.content.Context;

public class ApiLogger {

	private static final boolean debugEnabled = false;

	private static final String apiAoiTag = "API-AOI";
	private static final String apiMetadataTag = "API-METADATA";
	private static final String apiTrafficTag = "API-TRAFFIC";
	private static final String apiAppStatusTag = "API-APPSTATUS";
	private static final String apiDbTag = "API-DB";
	private static final String apiPnTag = "API-PN";


	private static final String logiModule = "logi";
	private static final String aoiModule = "aoi";
	private static final String metaDataModule = "metaData";
	private static final String trafficModule = "traffic";
	private static final String appStatusModule = "appStatus";
	private static final String dbModule = "db";
	private static final String pnModule = "pn";

 
	/**
	 * The chunk size in characters: 3 * 1024 = 3072.
	 */
	private static final int maxChunkLength = 3 * 1024;

	/**
	 * The only entry point where the caller supplies the tag; every other method uses a fixed tag
	 * for its module.
	 */
	public static void logLogi(Context context, String tag, String content) {
		writeLog(context, logiModule, tag, content);
	}

	public static void logAoi(Context context, String content) {
		writeLog(context, aoiModule, apiAoiTag, content);
	}

	public static void logMetaData(Context context, String content) {
		writeLog(context, metaDataModule, apiMetadataTag, content);
	}

	public static void logTraffic(Context context, String content) {
		writeLog(context, trafficModule, apiTrafficTag, content);
	}

	public static void logAppStatus(Context context, String content) {
		writeLog(context, appStatusModule, apiAppStatusTag, content);
	}

	public static void logDb(Context context, String content) {
		writeLog(context, dbModule, apiDbTag, content);
	}

	public static void logPn(Context context, String content) {
		writeLog(context, pnModule, apiPnTag, content);
	}

	/**
	 * Both the message and the exception are discarded, because the body is empty.
	 */
	public static void logException(Context context, String content, Exception e) {
	}

	/* Logging is disabled; messages are discarded. */
	private static void writeLog(Context context, String module, String tag, String content) {
	}

	/**
	 * The chunk count is a ceiling division, so only the last piece can be shorter. For a
	 * 7000-character input and chunkLen 3072, size is (7000 + 3071) / 3072 = 3, giving pieces
	 * 0-3072, 3072-6144 and 6144-7000 (856 characters). An empty input gives an empty array, and
	 * chunkLen must be positive.
	 */
	private static String[] splitIntoChunks(String input, int chunkLen) {
		int size = (input.length() + chunkLen - 1) / chunkLen;
		String[] output = new String[size];

		for (int i = 0; i < output.length; i++) {
			if (i == output.length - 1) {
				output[i] = input.substring(i * chunkLen, input.length());
			} else {
				output[i] = input.substring(i * chunkLen, i * chunkLen + chunkLen);
			}
		}
		return output;
	}
}
