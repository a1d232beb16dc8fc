/*
 * Base activity giving the app's screens shared setup and helpers. onCreate initialises the
 * application context, caches the current user, opens the "login" preferences, records screen size
 * and registers the activity in ActivityStack; finish unregisters it again, and removeActivity
 * hands it to ActivityStack.finishActivity. Subclasses must call super.onCreate before using
 * currentUser, loginPrefs, the screen sizes or firstTextSize. Progress dialogs are produced by id
 * through the deprecated showDialog/onCreateDialog path and get their text size in
 * onPrepareDialog, and onResume and onPause report to the StatService statistics calls. It also
 * supplies pixel conversion, ListView height fitting, a one-time guide overlay and button handlers
 * for layouts to bind.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.PreferenceInitializer;

/**
 * 应用的所有的Activity类的父类
 */
public abstract class GeneBookAbstrackActivity extends Activity {
	/** 对话框：提取数据进度 */
	protected int DIALOG_RETRIEVE = 8888;
	/** 对话框：提取同步数据 */
	protected int DIALOG_LOADING = 7777;
	/** 对话框：上传图片进度 */
	protected int DIALOG_UPLOAD = 6666;
	/** 对话框：保存数据进度 */
	protected int DIALOG_SAVE = 5555;
	/** 对话框：处理进度 */
	protected int DIALOG_PROCESS = 4444;
	/**
	 * Holds the dialog last returned by a subclass's onCreateDialog override.
	 */
	protected Dialog dialog;
	/** 自定义的取消对话框实例 */
	protected Dialog cancelDialog;
	/** 进度对话框实例 */
	protected ProgressDialog progressDialog;
	protected boolean initialized = false;
	protected boolean hasPendingResult = false;
	/** 屏幕高度(单位像素) */
	protected int screenHeight;
	/** 屏幕宽度(单位像素) */
	protected int screenWidth;
	/** 第一级文字大小 */
	protected float firstTextSize;
	protected static final int STATE_NONE = 0;
	protected static final int STATE_LOADING = 1;
	protected static final int STATE_SAVING = 2;
	protected static final int STATE_ERROR = 3;
	/** 当前用户信息 */
	protected UserInfo2 currentUser;
	/** 登录授权信息 */
	protected SharedPreferences loginPrefs;
	/** 引导遮盖图片资源 */
	private int guideImageRes = 0;

	/**
	 * Must be called before showGuideOnce; while it stays 0, no overlay is added and the shown
	 * flag is not written.
	 */
	protected void setGuideImageRes(int guideImageRes){
		this.guideImageRes = guideImageRes;
	}

	public void removeActivity(){
		ActivityStack.getInstance().finishActivity(this);
	}

	public int dpToPx(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so it rounds to nearest: 10 dp at density 1.5 gives 15, and
		// 1 dp at 1.5 gives (int) 2.0 = 2.
		return (int) (scale * dp + 0.5);
	}

	/**
	 * 重设ListView高度
	 * 
	 * @param listView 列表实例
	 */
	public void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		// Without an adapter, the list's layout parameters are left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;

		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is built fresh from the adapter and measured with 0 specs, which are
			// MeasureSpec UNSPECIFIED, so each row reports its natural height rather than one
			// constrained by the list width.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);// 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}
		int dividerHeight = listView.getDividerHeight();
		// Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 =
		// 304.
		totalHeight = totalHeight + (listAdapter.getCount() -1) * dividerHeight;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, totalHeight);
		listView.setLayoutParams(params);
	}

	/**
	 * 显示遮盖层并运行一次
	 * @param key 记录是否已显示的偏好设置键
	 */
	public void showGuideOnce(final String key) {
		//获取显示子布局对应的父布局(指定内容布局android:id="@+id/my_content_view")
		View view = this.getWindow().getDecorView().findViewById(R.id.my_content_view);

		//若已显示过则不需要装填遮盖图片
		if(view == null || loginPrefs.getBoolean(key, false)) {
			// Returns early when the layout has no my_content_view or the key is already true in
			// loginPrefs, so each key's overlay appears at most once.
			return;
		}

		ViewParent viewP = null;
		// For the key isGuidXueya the overlay goes on the content view's grandparent, and for any
		// other key on its direct parent; either way nothing happens unless that ancestor is a
		// FrameLayout.
		if ("isGuidXueya".equals(key)) {
			viewP = view.getParent().getParent();
		} else {
			viewP = view.getParent();
		}

		if (viewP instanceof FrameLayout) {
			final FrameLayout guideParent = (FrameLayout) viewP;

			//修改父布局的显示遮盖图片
			if(this.guideImageRes != 0) {
				//创建宽高和父布局一致的展示图让其占据父布局的位置
				final ImageView imageView = new ImageView(this);

				// MATCH_PARENT in a FrameLayout makes the image cover the whole parent, and being
				// added last it is drawn above the existing children.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(layoutParams);
				//图片缩放的比例
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The shown flag is committed before the view is added, so the overlay is not
				// shown again for this key even if this screen closes before it is dismissed.
				imageView.setImageResource(this.guideImageRes);
				// Clicking the image passes the parent and the image to RemoveViewListener.
				imageView.setOnClickListener(new RemoveViewListener(GeneBookAbstrackActivity.this, guideParent, imageView));

				//已经显示过一次，设置为true
				loginPrefs.edit().putBoolean(key, true).commit();

				//添加到父布局的顶端
				guideParent.addView(imageView);
			}
		}
	}

	/**
	 * 释放所有Bitmap
	 * @param bitmaps
	 */
	public void recycleBitmaps(Bitmap... bitmaps) {
		// Null entries and bitmaps already recycled are skipped, so the same bitmaps can be passed
		// more than once.
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * 页面返回方法
	 * @param view 触发控件
	 */
	public void back(View view) {
		// Leaves through ActivityStack rather than calling finish directly.
		removeActivity();
	}

	/**
	 * 保存
	 * @param view 触发控件
	 */
	public void save(View view){
	}

	/**
	 * 添加
	 * @param view 触发控件
	 */
	public void add(View view) {

	}

	/**
	 * GeneBookAddAlarmActivity对话框增加的按钮点击事件
	 * @param view 触发控件
	 */
	public void do3ButtonAction(View view) {
		System.out.println("GeneBookAddAlarmActivity.do3ButtonAction()");
	}

	/**
	 * 取消对话框
	 * @param view 触发控件
	 */
	public void cancel(View view) {
		// Does nothing unless a subclass has assigned cancelDialog.
		if (cancelDialog != null) {
			cancelDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		// Unregisters from ActivityStack before the platform finish, pairing with addActivity in
		// onCreate.
		ActivityStack.getInstance().removeActivity(this);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((AppContext) getApplication()).init();
		// The application object is cast to AppContext and initialised before its user info is
		// read.
		currentUser = ((AppContext) getApplication()).getUserInfo();

		loginPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
		PreferenceInitializer.initPreferences(this, loginPrefs);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		firstTextSize = getResources().getDimension(R.dimen.firstTextSize);
		// These are the raw display sizes; screenHeight is then reduced by a fixed 50 px, so a
		// 1920 px display gives 1870, while screenWidth keeps the full value.
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）

		//不同机型的适配
		screenHeight -= 50;
		//每初始化一个Activity就将其加入ActivityStack
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each of the four handled ids builds a new spinner ProgressDialog, stores it in
		// progressDialog and returns it; DIALOG_LOADING and any other id return null.
		if (id == DIALOG_RETRIEVE) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.retrievingData));
			progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			return progressDialog;
		} else if (id == DIALOG_UPLOAD) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.uploadingPictures));
			progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			return progressDialog;
		} else if (id == DIALOG_SAVE) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.saving));
			progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			return progressDialog;
		} else if(id == DIALOG_PROCESS) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("正在处理...");
			progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			return progressDialog;
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The statistics pause is reported after the platform pause, mirroring onResume, which
		// reports after super.onResume and BaseService.getUsername.
		StatService.onPause(this);
	}

	@Override
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		AppContext app = (AppContext) getApplication();
		// Runs before every showing of a managed dialog, so the text size is applied on each show,
		// not only when the dialog is created.
		app.setDialogTextSize(dialog, firstTextSize);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseService.getUsername(this);
		StatService.onResume(this);
	}
}
