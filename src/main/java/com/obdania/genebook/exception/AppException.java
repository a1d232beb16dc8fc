/*
 * Acts as an uncaught exception handler. When a thread dies, it builds a crash report from the
 * current activity's package info, the device build and the stack trace, appends the report to a
 * log file on external storage and prints it. It then asks ActivityStack to finish all activities
 * and kills the process. saveException writes only after prepareLogFile succeeds. prepareLogFile
 * creates the directory and file and starts the file over once it grows past 1 MB.
 */
package com.obdania.genebook.exception;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * UncaughtException handling class 
 *  
 * this class is responsible for monitoring and tracking uncaught exception.
 * deal with the abort function when program exception.
 * record program exception log message to a local file.
 *
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = -2785685208581786346L;
	
	private static final int DEFAULT_FLAG = 1;
	
	/**
	 * prepareLogFile and saveException both build the log path from this directory plus
	 * "test.txt", so the file name has to match in both places.
	 */
	public static final String BUG_DIR_PATH = "mnt/sdcard/Genebook/bug";

	/**
	 * @return AppException instance
	 */
	public static AppException getAppExceptionHandler() {
		// Each call makes a new instance. The class has only static fields, so instances are
		// interchangeable.
		return new AppException();
	}
	
	/**
	 * Returns true only when external storage is mounted and the log file exists or could be
	 * created.
	 */
	private boolean prepareLogFile() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(BUG_DIR_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir,"/test.txt");
			if (file.isFile()) {
				// Example: a 1,200,000-byte file is 1171.875 KB, which is over 1024, so it is
				// deleted and recreated empty. A file of exactly 1,048,576 bytes gives 1024.0 and
				// is kept.
				double kb = file.length()/1024.0;
				if (kb > 1024) {
					file.delete();
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						// Returning false makes saveException skip the write instead of failing.
						return false;
					}
				}	
			} else {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			return true; 	
		}
		return false;
	}
	
	/**
	 * if one uncaught exception is detected, uncaughtException() will be executed 
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable exe) {
		
		System.out.println("程序异常");
		
		// buildCrashReport calls getApplicationContext on this activity and casts the result to
		// AppContext, so it needs a non-null current activity.
		Activity activity=ActivityStack.getInstance().getCurrentActivity();
		String infoString = this.buildCrashReport(activity, exe);
		System.out.println(infoString);
		ActivityStack.getInstance().finishAll();
		// Killing the process ends handling here, so no later handler sees the exception.
		android.os.Process.killProcess(android.os.Process.myPid());
		
	}
	/**
	 * Writes date, version, Android release and model, and the exception message, followed by one
	 * line per frame of the given throwable (its causes are not walked). It saves the text to the
	 * log file as a side effect and returns the same text.
	 */
	private String buildCrashReport(Context context,Throwable throwable){
		PackageInfo info = ((AppContext)context.getApplicationContext()).getPackageInfo();
		
		final StringBuffer stacktrace = new StringBuffer();
		stacktrace.append("Date: " + DateUtil.getCurrentDateTime() + "\n");
		stacktrace.append("Version: " + info.versionName + "(" + info.versionCode + ")" + "\n");
		stacktrace.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")" + "\n");
		stacktrace.append("Exception: " + throwable.getMessage() + "\n");
		final StackTraceElement[] stackArray = throwable.getStackTrace();
		for (int i = 0; i < stackArray.length; i++) {
			final StackTraceElement element = stackArray[i];
			stacktrace.append(element.toString() + "\n");
		}
		
		saveException(stacktrace.toString());
		return stacktrace.toString();
	}

	/**
	 * save exception infomation to local path
	 * 
	 * @param content
	 *            exception infomation
	 */
	public void saveException(String content) {
		if (this.prepareLogFile()) {
			try {
				String filePath = BUG_DIR_PATH + "/" + "test.txt";
				// The true argument opens the file in append mode, so reports pile up until
				// prepareLogFile's size limit resets the file.
				FileWriter fileWriter = new FileWriter(filePath, true);
				BufferedWriter bw = new BufferedWriter(fileWriter);
				StringBuilder sb = new StringBuilder(String.valueOf(content));
				sb.append("\n");
				bw.write(sb.toString());
				bw.flush();
				bw.close();
				fileWriter.close();
				return;
			} catch (IOException e) {
				// Write errors are printed and swallowed, so the crash handler still goes on to
				// finish activities and kill the process.
				e.printStackTrace();
				return;
			}
		} else {
			return;
		}
	}
}
