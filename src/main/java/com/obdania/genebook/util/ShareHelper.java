/*
 * Opens a one-tap share sheet and acts as its own result listener, turning the complete, error and
 * cancel callbacks into a short toast. Whether a toast may still appear depends on the cancelled
 * flag, which each share() resets and cancelShare() sets, and on activity.isFinishing().
 */
package com.obdania.genebook.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 通过 ShareSDK 一键分享图文；分享结果用 Toast 提示。
 * 页面销毁时调用 cancelShare()，之后到达的结果不再提示。
 */
public class ShareHelper implements PlatformActionListener {

	private final Activity activity;
	private boolean cancelled;

	public ShareHelper(Activity activity) {
		this.activity = activity;
		// Constructing a helper already initialises the SDK with the activity.
		ShareSDK.initSDK(activity);
	}

	/**
	 * 初始化 ShareSDK，页面创建时调用
	 */
	public static void initShareSDK(Context context) {
		ShareSDK.initSDK(context);
	}

	/**
	 * 结束 ShareSDK，页面销毁时调用
	 */
	public static void stopShareSDK(Context context) {
		ShareSDK.stopSDK(context);
	}

	/**
	 * 分享
	 * 
	 * @param title     标题
	 * @param text      文字
	 * @param imagePath 本地图片路径，可为 null
	 */
	public void share(String title, String text, String imagePath) {
		// Reset so that a new share made after cancelShare() reports its own result again.
		cancelled = false;
		OnekeyShare share = new OnekeyShare();
		share.setTitle(title);
		share.setText(text);
		if (imagePath != null) {
			share.setImagePath(imagePath);
		}
		share.setCallback(this);
		share.setShareContentCustomizeCallback(new ShareWeiboLogout());
		share.show(activity);
	}

	/**
	 * 不再提示尚未返回的分享结果
	 */
	public void cancelShare() {
		cancelled = true;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		showResult("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		if (error != null) {
			error.printStackTrace();
		}
		showResult("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		showResult("已取消分享");
	}

	private void showResult(String message) {
		// Both checks matter: cancelled covers results that arrive after the page asked to stop,
		// and isFinishing() covers a page that is closing without having called cancelShare().
		if (!cancelled && !activity.isFinishing()) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
