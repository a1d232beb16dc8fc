/*
 * Streams an installer over HTTP into one fixed file under external storage, updating a progress
 * dialog as bytes arrive, and returns that file. The file stream, the network stream and the
 * connection are closed in finally, whether the copy finishes or throws.
 */
package com.obdania.genebook.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包
 */
public class ApkDownloader {

	/** 安装包保存位置（外部存储下） */
	public static final String APK_PATH = "Genebook/update/genebook.apk";

	/**
	 * 下载安装包到外部存储，进度（百分比）显示在 progressDialog 上
	 * 
	 * @param url            安装包地址
	 * @param progressDialog 水平进度条对话框
	 * @param fileSize       服务器给的文件大小（字节数），响应里没有长度时用它算进度；
	 *                       不是数字时不显示进度
	 * @return 下载好的文件
	 */
	public static File downloadApk(String url, ProgressDialog progressDialog, String fileSize)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		InputStream in = null;
		OutputStream out = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			long total = conn.getContentLength();
			// Uses the server-given size only when the response has no usable length
			// (getContentLength gives -1 when it is unknown). For example " 1048576 " is trimmed
			// and used, while "1.5MB" fails the digit check and total stays at or below 0, so no
			// progress is shown.
			if (total <= 0 && fileSize != null && fileSize.trim().matches("\\d+")) {
				total = Long.parseLong(fileSize.trim());
			}
			File file = new File(Environment.getExternalStorageDirectory(), APK_PATH);
			File dir = file.getParentFile();
			// Checks the mkdirs result so a missing directory shows up as a clear error here
			// rather than as a failure when the file is opened.
			if (!dir.exists() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			in = conn.getInputStream();
			// Overwrites any earlier download at the same path.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0) {
					// The percentage is done * 100 / total in long arithmetic: 4,000,000 of
					// 8,000,000 bytes gives 50. It is capped at 100 because the fallback size can
					// be smaller than what actually arrives.
					progressDialog.setProgress((int) Math.min(100, done * 100 / total));
				}
			}
			out.flush();
			return file;
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}
}
