/*
 * Drives the in-app update flow from version query to install. checkUpdate records the installed
 * version code and starts VersionCheckThread, whose results come back as numbered messages to
 * UpdateHandler or, for a newer version, as a broadcast. showUpdateDialog offers the update held
 * in updateInfo; its buttons lead to downloadApk, DownloadThread and installApk, which checks the
 * signature before launching the installer. When lowestCode exceeds the installed code the update
 * is forced: the dialog cannot be cancelled, and declining or failing finishes the current
 * activity.
 */
package com.obdania.genebook.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UpdataInfo;
import com.obdania.genebook.service2.BaseService;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("HandlerLeak")
public class UpdateChecker extends BaseService {

	private float textSize;
	/**
	 * Message codes for handler; they match the literal cases in UpdateHandler and the numbers the
	 * worker threads send.
	 */
	private final int msgNoUpdate = 0;
	private final int msgServerError = 2;
	private final int msgSdCardError = 3;
	private final int msgDownloadError = 4;

	Context context;
	/**
	 * Installed version code, refreshed by checkUpdate and showUpdateDialog before threads and
	 * listeners compare it with updateInfo.
	 */
	int currentVersionCode;
	UpdataInfo updateInfo;

	/**
	 * Progress dialog from checkUpdate. A null value means the check runs with no dialog, and
	 * UpdateHandler then shows no toast for codes 0 and 2.
	 */
	ProgressDialog progressDialog;
	final String tag = getClass().getName();

	/**
	 * UpdateHandler relies on the no-argument Handler constructor, so the checker must be built on
	 * a thread with a Looper, and messages are handled on that thread.
	 */
	Handler handler = new UpdateHandler(this);
	List<NameValuePair> params;

	public UpdateChecker(Context context, UpdataInfo updataInfo) {
		super();
		this.context = context;
		this.updateInfo = updataInfo;
		this.textSize = context.getResources().getDimension(
				R.dimen.firstTextSize);
	}

	/**
	 * 获取本地的版本号
	 * 
	 * @return
	 */
	public static int loadLoginInfo(Context context) {

		// 获得包管理器
		PackageManager manager = context.getPackageManager();
		// 获得包信息(基本信息)

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed lookup yields 0, which makes any update with a positive code look newer.
		return 0;
	}

	/**
	 * 获取本地版本名
	 * 
	 * @return
	 */
	public static String getVersionName(Context context) {

		// 包管理器
		PackageManager manager = context.getPackageManager();
		// 获取包信息(基本信息)
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			String versionName = info.versionName;

			return versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "-";
	}

	/**
	 * 显示更新版本的对话框
	 */
	public void showUpdateDialog() {
		System.out.println("showUpdataDialog...........................");
		Activity currentActivity = ActivityStack.getInstance()
				.getCurrentActivity();
		AlertDialog.Builder builder = null;
		builder = new AlertDialog.Builder(currentActivity, R.style.dialog);
		// Refreshes currentVersionCode so the listeners created below compare against the
		// installed version.
		this.currentVersionCode = loadLoginInfo(currentActivity);
		// Three cases: an optional update gets a titled dialog, a forced one gets the forceUpdate
		// prefix, and a null updateInfo shows only that text.
		if (updateInfo != null && updateInfo.getLowestCode() <= currentVersionCode) {

			builder.setTitle(context.getResources().getString(
					R.string.findNewVersion)
					+ "(" + "V" + updateInfo.getVersionName() + ")");
			builder.setMessage(context.getResources().getString(
					R.string.versionDetail) + "：\n" + updateInfo.getDescription());

		} else if (updateInfo != null) {
			builder.setMessage(context.getResources().getString(
					R.string.forceUpdate)
					+ "\n"
					+ context.getResources().getString(R.string.versionDetail)
					+ "：\n" + updateInfo.getDescription());
		} else {
			builder.setMessage(context.getResources().getString(
					R.string.forceUpdate));
		}

		// 当点确定按钮时从服务器上下载 新的apk 然后安装
		builder.setPositiveButton(
				context.getResources().getString(R.string.updateNow),
				new UpdateClickListener(this));
		// 设置取消按钮的点击事件

		builder.setNegativeButton(
				context.getResources().getString(R.string.updateFuture),
				new CancelClickListener(this));
		// Cancelable is cleared on both the builder and the created dialog, so the back key cannot
		// dismiss a forced update.
		if (updateInfo != null && updateInfo.getLowestCode() > currentVersionCode) {
			builder.setCancelable(false);
		}
		AlertDialog dialog = builder.create();
		if (updateInfo != null && updateInfo.getLowestCode() > currentVersionCode) {
			dialog.setCancelable(false);
		}
		dialog.show();
		((AppContext) currentActivity.getApplication()).setDialogTextSize(
				dialog, textSize);

	}

	// 向服务器查询最新版本
	public void checkUpdate(Context context, ProgressDialog pd) {
		// Text size and version code are refreshed first because VersionCheckThread sends
		// currentVersionCode to the server.
		textSize = context.getResources().getDimension(R.dimen.firstTextSize);
		currentVersionCode = loadLoginInfo(context);
		progressDialog = pd;
		if (pd != null) {
			pd.show();
		}
		try {
			VersionCheckThread ct = new VersionCheckThread(this, context,
					progressDialog);
			ct.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 安装apk
	protected void installApk(File file) {
		// A mismatched or unreadable file posts code 4, so the user sees the download error, and a
		// forced update finishes the activity.
		if (!hasMatchingSignature(file)) {
			Message message = new Message();
			message.what = msgDownloadError;
			handler.sendMessage(message);
			return;
		}
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
		ActivityStack.getInstance().finishCurrentActivity();
	}

	// 校验下载的apk与当前应用包名及签名一致
	private boolean hasMatchingSignature(File file) {
		// Returns false for a null file, an archive the package manager cannot read, missing
		// signatures, a different package name or a missing installed package. Otherwise the
		// signature arrays must match element by element, in order.
		if (file == null) {
			return false;
		}
		PackageManager manager = context.getPackageManager();
		PackageInfo archive = manager.getPackageArchiveInfo(file.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = manager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 下载新版本apk
	protected void downloadApk(String fileSize) {

		// This message is sent only when external storage is not mounted, as code 3.
		Message message = new Message();
		ProgressDialog pd = new ProgressDialog(ActivityStack.getInstance()
				.getCurrentActivity());

		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(false);
		pd.setMessage(context.getResources().getString(
				R.string.downTheNewVersion));

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			pd.show();
			// 下载文件
			DownloadThread dt = new DownloadThread(this, pd, fileSize);
			dt.start();

		} else {
			message.what = msgSdCardError;
			handler.sendMessage(message);
		}
	}

}
