/*
 * Base for screens that share one main-thread message channel. Each instance joins the static
 * activityStack and the app-wide ActivityStack in onCreate and leaves both in onDestroy. The first
 * onCreate creates the static handler that sendMessage posts to, so until a subclass has been
 * created, messages are dropped rather than queued. setGuideImage lays a one-time, full-size
 * overlay over the content frame.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdania.genebook.activity.manager.ActivityStack;

import java.util.LinkedList;

/**
 * 首页和“更多”页的父类。
 * <p>
 * 打开的页面按顺序记在 activityStack 中；sendMessage 发出的消息由 MessageDispatchHandler 在主线程
 * 分发：900/901 以短提示显示，其余交给最上层页面的 handleMessage。
 */
public abstract class GeneBookBasicActivity extends Activity {

	/** 已打开的页面，最后一个在最上层 */
	public static LinkedList<GeneBookBasicActivity> activityStack = new LinkedList<GeneBookBasicActivity>();

	/** 把消息分发给最上层页面的 Handler，在主线程上创建 */
	private static Handler messageHandler;

	/**
	 * 处理 sendMessage 发来的消息（在主线程上）。
	 */
	public abstract void handleMessage(Message msg);

	/**
	 * 把消息交给最上层页面的 handleMessage；可在任意线程调用。
	 */
	public static void sendMessage(Message msg) {
		if (messageHandler != null) {
			messageHandler.sendMessage(msg);
		}
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 在页面上盖一层引导图，点击后移除。每张引导图只显示一次（记在 "login" 偏好中）。
	 * 须在 setContentView 之后调用。
	 */
	protected void setGuideImage(int imageRes) {
		SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
		// The key uses the resource entry name, so R.drawable.guid_pres gives "isGuid_guid_pres"
		// and that image shows only once across every screen that uses it.
		String key = "isGuid_" + getResources().getResourceEntryName(imageRes);
		View content = findViewById(android.R.id.content);
		// Without a FrameLayout as the content root the overlay cannot be stacked, so nothing is
		// shown and the flag stays unset for a later try.
		if (prefs.getBoolean(key, false) || !(content instanceof FrameLayout)) {
			return;
		}
		FrameLayout frameLayout = (FrameLayout) content;
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(imageRes);
		imageView.setOnClickListener(new RemoveViewClickListener(this, frameLayout, imageView));
		frameLayout.addView(imageView);
		// The flag is written as soon as the overlay is added, so leaving the screen without
		// tapping it still counts as shown.
		prefs.edit().putBoolean(key, true).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once, here on the main thread, so later sendMessage calls from any thread are
		// delivered on the main thread.
		if (messageHandler == null) {
			messageHandler = new MessageDispatchHandler();
		}
		activityStack.add(this);
		// Also kept on the app-wide stack, so finishAll() closes these screens too.
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// finish(View) in a subclass may already have taken this page off.
		activityStack.remove(this);
		ActivityStack.getInstance().removeActivity(this);
	}
}
