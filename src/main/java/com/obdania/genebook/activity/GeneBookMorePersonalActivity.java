/*
 * Shows and edits the signed-in user's profile. onCreate finds the views and disables the
 * savePersonDetail layout. It then calls fillUserInfo, which fills gender, birthday, height and
 * avatar from userPrefs, sets gender to 1 or 2, enables that layout and starts a background load
 * whose message goes to handler. Height and birthday are picked through dialogs that share
 * dialog6, and the avatar comes back as a Uri from GeneBookMorePersonalDialogActivity. save
 * validates the fields and passes them in a Bundle to GeneBookLoadingActivity.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.DateTimeWheelLayout;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

public class GeneBookMorePersonalActivity extends GeneBookAbstrackActivity {
	
	/**
	 * Receives the message that LoadUserInfoTask fills on its worker thread. It is created at
	 * field initialisation, so it already exists when onCreate reaches fetchUserInfo.
	 */
	Handler handler = new PersonalInfoHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, whatever the request code, leaves the current avatar untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The picker activity returns its Uri under the "data" key of its result bundle.
		Uri uri = data.getParcelableExtra("data");
		// Tries the Uri's path as a file first, scaled to 128x128. If that yields null, it decodes
		// through the Uri itself.
		headBitmap = BitmapUtils.decodeFileScaled(uri.getPath(), 128, 128);
		if (headBitmap == null) {
			headBitmap = BitmapUtils.decodeUriScaled(this, uri, 128, 128);
		}
		// If both decodes return null, the previously shown avatar stays.
		if (headBitmap != null) {
			headImage.setImageBitmap(headBitmap);
		}
	}

	/** 头像 */
	ImageView headImage;
	/** 头像图片 */
	Bitmap headBitmap;
	/** 女按钮 */
	TextView femaleText;
	/** 男按钮 */
	TextView maleText;
	/** 保存个人信息按钮 */
	LinearLayout genderLayout;
	/** 生日按钮 */
	TextView birthdayText;
	/** 身高 */
	TextView heightText;
	/** 用户名 */
	TextView userNameText;
	/** 昵称 */
	TextView nickNameEdit;
	/** 用户信息 */
	UserInfo2 userInfo;
	/** 性别 */
	int gender;
	/** 个人操作类型-修改 */
	final int ACTION_EDIT = 2;
	/** 头像请求码 */
	private static final int HEAD_REQUEST_CODE = 1;

	/** 用户注册信息偏好配置文件对象 */
	SharedPreferences userPrefs;

	/**
	 * Holds whichever dialog was opened last; showBirthdayDialog and showHeightDialog both
	 * overwrite it.
	 */
	Dialog dialog6;

	/**
	 * 弹出生日选择对话框
	 */
	void showBirthdayDialog(View view)
	{
		dialog6 = new Dialog(this);
		// 去除Dialog的title
		dialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DateTimeWheelLayout wheelLayout = new DateTimeWheelLayout(this, view, false);
		wheelLayout.titleText.setText(getString(R.string.selectBirthday));
		// The confirm listener gets the wheel layout so it can read the chosen date when tapped.
		wheelLayout.sureButton.setOnClickListener(new BirthdayConfirmListener(this, wheelLayout));
		wheelLayout.cancelButton.setOnClickListener(new DatePickerCancelListener(this));
		dialog6.setContentView(wheelLayout);
		dialog6.show();
	}

	/**
	 * 加载用户信息
	 */
	private void fetchUserInfo()
	{
		// The message is obtained from handler, so it is already targeted at it when the worker
		// thread sends it.
		Message msg = handler.obtainMessage();

		new Thread(new LoadUserInfoTask(this, msg)).start();
	}

	/**
	 * 填充个人信息
	 */
	public void fillUserInfo()
	{
		String sex = userPrefs.getString("user_gender", "");// 初始化的时候将gender设成worman：2
		String birthday = userPrefs.getString("user_birthday", "");
		String height = userPrefs.getString("user_high", "");
		String headimg = userPrefs.getString("user_head_image", "");

		// Only "1" selects male; "2", an empty string or any other value falls to the else branch.
		// Either way gender becomes non-zero, which save() checks.
		if ("1".equals(sex))
		{
			gender = 1;
			maleText.setBackgroundColor(getResources().getColor(R.color.genderselect));
			femaleText.setBackgroundColor(getResources().getColor(R.color.genderdefaultcolor));
			headImage.setImageResource(R.drawable.gender_man);
		}
		else
		{
			gender = 2;
			femaleText.setBackgroundColor(getResources().getColor(R.color.genderselect));
			maleText.setBackgroundColor(getResources().getColor(R.color.genderdefaultcolor));
			headImage.setImageResource(R.drawable.gender_women);
		}

		birthdayText.setOnClickListener(new BirthdayClickListener(this));

		// Enabled only after gender holds 1 or 2.
		genderLayout.setEnabled(true);

		// A bitmap chosen earlier in this activity is shown again, but a stored Base64 image below
		// replaces it.
		if (headBitmap != null)
			headImage.setImageBitmap(headBitmap);
		birthdayText.setText(birthday);
		// An empty stored height shows as "cm" alone.
		heightText.setText(height + "cm");
		heightText.setOnClickListener(new HeightSaveListener(this));

		// 设置头像
		if (!"".equals(headimg))
		{
			headBitmap = BitmapUtils.decodeBase64Raw(headimg);
			headImage.setImageBitmap(headBitmap);
		}

		// Reassigns the field with the layout's nickName view before filling it from the app's
		// user info.
		nickNameEdit = (EditText) findViewById(R.id.nickName);
		nickNameEdit.setText(userInfo.getNickName());
		// Runs last, so the views already show the stored values while the background load is in
		// progress.
		fetchUserInfo();
	}

	/**
	 * Opens a height wheel from 0 to 270 cm that wraps around. It starts at the height parsed from
	 * the given text, and the dialog is widened to 90% of the screen.
	 */
	public void showHeightDialog(String height)
	{
		dialog6 = new Dialog(this);
		// 去除Dialog的title
		dialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.number_layout, null);
		TextView dialogTvTitle = (TextView) dialogView.findViewById(R.id.btn_datetime_title);
		dialogTvTitle.setText(getString(R.string.selectHigh));
		WheelView wheelHeight = (WheelView) dialogView.findViewById(R.id.number);
		wheelHeight.setAdapter(new NumericWheelAdapter(0, 270));
		wheelHeight.setCyclic(true);
		wheelHeight.setLabel("cm");

		// No stored height ("cm" alone) opens the wheel at 170, the height the app assumes when
		// none is stored.
		int high = parseHeight(height);

		// The parsed height is used directly as the wheel position; for example, "165cm" selects
		// position 165.
		wheelHeight.setCurrentItem(high);
		LinearLayout sureBtn = (LinearLayout) dialogView.findViewById(R.id.btn_datetime_sure);
		LinearLayout cancleBtn = (LinearLayout) dialogView.findViewById(R.id.btn_datetime_cancel);
		// The confirm listener gets the original height text and the wheel so it can read the new
		// value.
		sureBtn.setOnClickListener(new HeightWheelConfirmListener2(this, height, wheelHeight));
		cancleBtn.setOnClickListener(new WheelCancelListener(this));
		// 设置布局
		dialog6.setContentView(dialogView);
		dialog6.show();

		// Width is set after show(); for example, a 1080-pixel-wide display gives a dialog 972
		// pixels wide.
		Display mDisplay = getWindowManager().getDefaultDisplay();

		Window dialogWindow = dialog6.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = (int) (mDisplay.getWidth() * 0.9);

		dialogWindow.setAttributes(lp);
	}

	public void bindAccount(View view)
	{
		Intent intent = new Intent(this, GeneBookMorePersonalBindResultActivity.class);

		startActivity(intent);
	}

	public void headDialog(View view)
	{
		Intent intent = new Intent(this, GeneBookMorePersonalDialogActivity.class);

		// onActivityResult ignores the request code and acts only on RESULT_OK.
		startActivityForResult(intent, HEAD_REQUEST_CODE);
	}

	public void heightAdd(View view)
	{
		// Parses the shown text each time; a blank height counts as 170.
		int height = parseHeight(heightText.getText().toString()) + 1;
		heightText.setText(height + "cm");
	}

	public void heightDecrese(View view)
	{
		int height = parseHeight(heightText.getText().toString()) - 1;
		heightText.setText(height + "cm");
	}

	/**
	 * Removes every "cm" and parses the rest, so "172cm" gives 172 and "cm" gives 170. Text that
	 * is not a whole number makes Integer.parseInt throw NumberFormatException.
	 */
	private static int parseHeight(String text)
	{
		String height = text.replace("cm", "");
		return height.length() == 0 ? 170 : Integer.parseInt(height);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must be read before fillUserInfo, which takes the nickname from it.
		userInfo = ((AppContext) getApplication()).getUserInfo();

		setContentView(R.layout.genebook_more_presonal_detail);

		headImage = (ImageView) findViewById(R.id.personDetailHeadImg);

		femaleText = (TextView) findViewById(R.id.generFDetail);
		maleText = (TextView) findViewById(R.id.generMDetail);
		femaleText.setOnClickListener(new GenderClickListener(this));
		maleText.setOnClickListener(new GenderClickListener(this));
		heightText = (TextView) findViewById(R.id.highDetail);
		birthdayText = (TextView) findViewById(R.id.birthdayDetail);
		userNameText = (TextView) findViewById(R.id.userNameDetail);
		userNameText.setText(userInfo.getUsernameCH());
		genderLayout = (LinearLayout) findViewById(R.id.savePersonDetail);
		// Stays disabled until fillUserInfo has set gender.
		genderLayout.setEnabled(false);

		// fillUserInfo reads every stored field from these preferences, so they must be assigned
		// before the call below.
		userPrefs = ((AppContext) getApplication()).getUserPreferences();
		headImage.setFocusableInTouchMode(true);

		fillUserInfo();
	}

	@Override
	public void save(View view)
	{
		// 校验用户数据是否准备好
		if (gender == 0)
		{
			Toast.makeText(this, "正在获取用户数据，请稍后", Toast.LENGTH_SHORT).show();
			return;
		}

		String nName = nickNameEdit.getText().toString().trim();
		// The pattern allows digits, ASCII letters, underscore and the common CJK range, and its *
		// also accepts an empty name. Length is then checked with DateTimeUtil.getByteLength,
		// which must fall between 1 and 20; the message counts one Chinese character as two.
		if (!nName.matches("^[0-9a-zA-Z_\\u4E00-\\u9FA5]*$") || DateTimeUtil.getByteLength(nName) < 1
				|| DateTimeUtil.getByteLength(nName) > 20)
		{
			Toast.makeText(this, "昵称为中文、字母、数字和下划线组合，长度为1-20个字符（10个汉字），字母区分大小写。", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only emptiness is checked here; the digits go on as text.
		String height = heightText.getText().toString().replace("cm", "");
		if (height.length() == 0)
		{
			Toast.makeText(this, getString(R.string.inputwrong), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(this, GeneBookLoadingActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("OPERATE", "EDIT");
		bundle.putString("nickName", nName);
		// Weight is always sent as "0". Gender is sent as "1" or "2", and headImage may be null
		// when no avatar was picked or stored.
		bundle.putString("weight", "0");
		bundle.putString("gender", gender + "");
		bundle.putString("birthday", birthdayText.getText().toString());
		bundle.putString("height", height);
		bundle.putParcelable("headImage", headBitmap);
		// ACTION 2 is sent as an intent extra alongside OPERATE "EDIT" in the bundle.
		intent.putExtra("ACTION", ACTION_EDIT);
		intent.putExtras(bundle);

		startActivity(intent);
	}

}
