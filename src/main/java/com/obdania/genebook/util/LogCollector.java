/*
 * Gathers error-level logcat output, mirrors it into a log file, and mails it together with the
 * app version and device details. startCollection launches a LogCollectorTask thread that calls
 * collectAndMailLog repeatedly. Each run deletes the log file, dumps logcat, appends every line to
 * both the file and the mail body, then sends one message through MailSender using mail settings
 * from string resources.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.os.Build;

import com.obdania.genebook.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * LogCollector
 * 从logcat中收集错误日志，写入日志文件并通过邮件发送
 */
public class LogCollector {

	/**
	 * 清空日志文件
	 */
	private static void clearLogFile(){
		File file = new File(LogFileConfig.LOG_FILE_PATH);
		if(file.exists()){
			file.delete();
		}
	}
	
	
	/**
	 * 开启并设置日志收集线程
	 */
    public static void startCollection(Context ctx, CompletionListener listener){
    	
    	new Thread(new LogCollectorTask(ctx)).start();
    	// Fires right after the thread starts, before any log has been collected or sent.
    	listener.onCompleted();
    }
    
    
    /**
     * 向日志文件尾部添加一行
     */
    private static void appendLogLine(Context ctx, String line){
    	
    	File file = new File(LogFileConfig.LOG_FILE_PATH);
		try {
			if(!file.exists())
				file.createNewFile();
			// Opens in append mode and ends each line with CRLF; the file is reopened and closed
			// for every line.
			FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
			filerWriter.write(line);
			filerWriter.write("\r\n");
			filerWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 收集日志并且提交
     */
    static void collectAndMailLog(Context ctx) {
    	try {
    		// Deleting first means the file holds only this run's lines.
    		clearLogFile();
    		/**
    		 * 获取日志
    		 */
	    	ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            // -d dumps the current buffer and exits, so the read loop ends; *:E keeps only error
            // level and above.
            commandLine.add("-d");
            commandLine.add("*:E");
            
            ArrayList<String> clearLog = new ArrayList<String>();
             clearLog.add("logcat");
             clearLog.add("-c");
             StringBuilder sb = new StringBuilder("");
             Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size ()]));//执行logcat命令
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
             String line = "";
             while ((line = bufferedReader.readLine()) != null) {
                 sb.append(line).append("\r\n");
                 /**
                  * 清空日志
                  */
                 Runtime.getRuntime().exec(clearLog.toArray(new String[clearLog.size ()]));
                 appendLogLine(ctx, line);
             }

             MailSender sender = new MailSender();
             StringBuffer appInfo = new StringBuffer();
             appInfo.append("版本： " + ctx.getPackageManager().getPackageInfo(ctx.getPackageName (), 0).versionName + "\r\n");
             appInfo.append("硬件设备："+ Build.MODEL +": "+Build.DEVICE +": " + Build.PRODUCT).append("\r\n");

             sender.send("crash-report@mail.example",
                     ctx.getString(R.string.mailFrom),
                     ctx.getString(R.string.mailHost),
                     ctx.getString(R.string.mailUser),
                     ctx.getString(R.string.mailPwd),
                     "系统日志: ",
                     appInfo.toString() + "\r\n" + sb.toString());
        } catch (Exception e) {
                // Any exception, including a missing package from getPackageInfo, skips the mail
                // and is only printed.
                e.printStackTrace();
        }
    }
}
