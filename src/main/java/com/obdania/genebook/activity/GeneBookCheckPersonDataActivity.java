/*
 * Collects the user's profile (gender, height, weight, birthday, nickname and head image) and
 * hands the checked values to GeneBookLoadingActivity. onCreate fills the fields from the intent
 * extras "gender", "height", "weight" and "birthday", choosing female or male defaults, then reads
 * the user info kept by AppContext and, for two login types, starts a request that answers through
 * handler. The weight, height and birthday pickers all store their dialog in the one dialog3
 * field. onActivityResult decodes a chosen picture into headBitmap, which save passes on together
 * with the other fields.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.login.ProfileSaveTask;
import com.obdania.genebook.login.QQLoginManager;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.DateTimeWheelLayout;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

/**
 * 个人信息填写页
 */
public class GeneBookCheckPersonDataActivity extends GeneBookAbstrackActivity {

	/**
	 * Shared by showWeightPicker, showHeightPicker and showBirthdayPicker; each call overwrites
	 * it, so it refers only to the picker opened last.
	 */
	Dialog dialog3;
	ImageView headImage;
	Bitmap headBitmap;
	EditText nickNameEdit;

	/**
	 * 性别 0 默认 1 男 2 女
	 */
	int gender = 0;
	/**
	 * 点击女
	 */
	final int femaleCode = 2;
	/**
	 * 性别男
	 */
	TextView maleText;
	/**
	 * 性别女
	 */
	TextView femaleText;

	TextView weightText;
	TextView heightText;
	TextView birthdayText;
	/**
	 * Passed to the login-type request started in onCreate; PersonDataHandler receives this
	 * activity.
	 */
	Handler handler = new PersonDataHandler(this);
	private UserInfo2 userProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_person_first_check);

		headImage = (ImageView) findViewById(R.id.head);
		femaleText = (TextView) findViewById(R.id.firstSexF);
		maleText = (TextView) findViewById(R.id.firstSexM);
		femaleText.setOnClickListener(new GenderSelectListener(this));
		maleText.setOnClickListener(new GenderSelectListener(this));

		// 设置生日
		birthdayText = (TextView) findViewById(R.id.firstBirthday);
		birthdayText.setOnClickListener(new CheckDataClickListener(this));

		// 设置身高
		heightText = (TextView) findViewById(R.id.firstHigher);
		heightText.setOnClickListener(new ConfirmHeightListener(this));

		weightText = (TextView) findViewById(R.id.firstWeight);
		weightText.setOnClickListener(new ConfirmWeightListener(this));
		birthdayText.setFocusableInTouchMode(true);

		// 设置默认
		Bundle bundle = getIntent().getExtras();
		// Read once and used by both gender branches below.
		String height = bundle.getString("height");
		String gender = bundle.getString("gender");
		// Only "2" selects female; any other value, including null or "0", takes the male branch
		// and sets gender to 1, so onCreate never leaves gender at 0.
		if ("2".equals(gender)) {
			this.gender = femaleCode;
			femaleText.setBackgroundColor(getResources().getColor(
					R.color.genderselect));
			maleText.setBackgroundColor(getResources().getColor(
					R.color.genderdefaultcolor));
			// An empty extra shows the female default text; any other value gets a "cm" suffix,
			// e.g. "165" shows "165cm".
			if ("".equals(bundle.getString("height"))) {
				heightText.setText(getString(R.string.FDefaultHigher));
			} else {
				heightText.setText(height + "cm");
			}
			if ("".equals(bundle.getString("weight"))) {
				weightText.setText(getString(R.string.FDefaultWeight));
			} else {
				// Parsing through Float puts the text in one-decimal form, e.g. "55" shows
				// "55.0kg", which is the shape showWeightPicker later splits on the dot.
				Float weight = Float.parseFloat(bundle.getString("weight"));
				weightText.setText(weight.toString() + "kg");
			}
			headImage.setImageResource(R.drawable.gender_women);
		} else {
			this.gender = 1;
			maleText.setBackgroundColor(getResources().getColor(
					R.color.genderselect));
			femaleText.setBackgroundColor(getResources().getColor(
					R.color.genderdefaultcolor));
			if ("".equals(bundle.getString("height"))) {
				heightText.setText(getString(R.string.MDefaultHigher));
			} else {
				heightText.setText(height + "cm");
			}
			if ("".equals(bundle.getString("weight"))) {
				weightText.setText(getString(R.string.MDefaultWeight));
			} else {
				Float weight = Float.parseFloat(bundle.getString("weight"));
				weightText.setText(weight.toString() + "kg");
			}
			headImage.setImageResource(R.drawable.gender_man);
		}

		// Shown exactly as received unless the extra is empty.
		if ("".equals(bundle.getString("birthday"))) {
			birthdayText.setText(getString(R.string.birthdayDefault));
		} else {
			birthdayText.setText(bundle.getString("birthday"));
		}

		userProfile = ((AppContext) getApplication()).getUserInfo();

		// 设置昵称
		nickNameEdit = (EditText) findViewById(R.id.nickName);
		nickNameEdit.setText(userProfile.getNickName());

		// 按登录类型发起对应的请求
		if ("-101".equals(userProfile.getLoginType())) {
			QQLoginManager qQLoginManager = new QQLoginManager(this);
			qQLoginManager.request(handler);
		}
		else if ("-102".equals(userProfile.getLoginType())) {
			ProfileSaveTask profileSaveTask = new ProfileSaveTask(this);
			profileSaveTask.request(handler);
		}
	}

	/**
	 * 完善信息点击头像
	 */
	public void headDialog(View v) {
		// Request code 1; onActivityResult does not check the request code, so any RESULT_OK reply
		// is read as an image.
		Intent intent = new Intent(this, GeneBookMorePersonalDialogActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The reply carries the picked image's Uri under "data".
			Uri selectedImage = data.getParcelableExtra("data");
			// Tries the Uri's path as a file first, bounded to 128x128, then falls back to
			// decodeUriScaled with the same bounds; if both return null, the head image and
			// headBitmap stay as they were.
			headBitmap = BitmapUtils.decodeFileScaled(selectedImage.getPath(),
					128, 128);
			if (headBitmap == null) {
				headBitmap = BitmapUtils.decodeUriScaled(this, selectedImage,
						128, 128);
			}
			if (headBitmap != null) {
				headImage.setImageBitmap(headBitmap);
			}
		}
	}

	/**
	 * 返回
	 */
	@Override
	public void back(View v) {
		// Builds a local confirmation dialog; the complete button gets DismissDialogListener with
		// this dialog, the cancel button gets LoginRedirectListener.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = LayoutInflater.from(this).inflate(
				R.layout.genebook_back_dialog, null);
		Button genebook_sport_detail_complete = (Button) inflate
				.findViewById(R.id.sportComplete);
		Button genebook_sport_dialog_canle = (Button) inflate
				.findViewById(R.id.sportCancle);
		genebook_sport_detail_complete
				.setOnClickListener(new DismissDialogListener(this, dialog));
		genebook_sport_dialog_canle
				.setOnClickListener(new LoginRedirectListener(this));
		dialog.setOnCancelListener(new CancelDismissListener(this));
		dialog.setContentView(inflate);
		// A touch outside cancels the dialog, which fires the CancelDismissListener set above.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key opens the confirmation dialog instead of the default handling; returning
		// true consumes the event. back does not use its View argument, so null is fine.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 弹出体重
	 */
	public void showWeightPicker(String strWeight) {
		dialog3 = new Dialog(this);
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 将字符串转换为Float类型，然后去掉kg
		String weightStr = Float.valueOf(
				Float.parseFloat(strWeight.replace("kg", ""))).toString();
		// 使用小数点去掉即完成了以0.1为步长
		String[] weightFloat = weightStr.split("\\.");

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myLoginView = inflater.inflate(R.layout.weight_layout, null);
		TextView tx = (TextView) myLoginView
				.findViewById(R.id.btn_datetime_title);
		tx.setText(getString(R.string.selectWeight));

		WheelView weightBefore = (WheelView) myLoginView
				.findViewById(R.id.weight_first);
		weightBefore.setAdapter(new NumericWheelAdapter(30, 150));
		weightBefore.setCyclic(true);

		// The whole-kilogram wheel runs from 30 to 150, so its index is the value minus 30:
		// "62.5kg" becomes "62.5", splits into "62" and "5", and selects index 32.
		weightBefore.setCurrentItem(Integer.parseInt(weightFloat[0]) - 30);

		WheelView weightAfter = (WheelView) myLoginView
				.findViewById(R.id.weight_end);
		weightAfter.setAdapter(new NumericWheelAdapter(0, 9));
		weightAfter.setCyclic(true);
		weightAfter.setLabel("kg");
		// The decimal wheel holds 0 to 9, so the digit after the dot is used directly as its
		// index, e.g. 5 selects 5.
		weightAfter.setCurrentItem(Integer.parseInt(weightFloat[1]));

		LinearLayout sure = (LinearLayout) myLoginView
				.findViewById(R.id.btn_datetime_sure);
		LinearLayout cancel = (LinearLayout) myLoginView
				.findViewById(R.id.btn_datetime_cancel);
		// The confirm listener gets both wheels so it can read the whole and decimal parts
		// together.
		sure.setOnClickListener(new WeightWheelConfirmListener(this,
				weightBefore, weightAfter));
		cancel.setOnClickListener(new ClosePickerListener(this));
		dialog3.setContentView(myLoginView);
		dialog3.show();
	}

	/**
	 * 选择身高
	 */
	public void showHeightPicker(String strHeight) {
		dialog3 = new Dialog(this);
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉cm，之后转换为int类型
		String HeightStr = strHeight.replace("cm", "");

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myLoginView = inflater.inflate(R.layout.number_layout, null);
		TextView tx = (TextView) myLoginView
				.findViewById(R.id.btn_datetime_title);
		tx.setText(getString(R.string.selectHigh));

		WheelView numbers = (WheelView) myLoginView.findViewById(R.id.number);
		NumericWheelAdapter numericWheelAdapterNumbers = new NumericWheelAdapter(
				110, 270);
		numbers.setAdapter(numericWheelAdapterNumbers);
		numbers.setCyclic(true);
		numbers.setLabel("cm");

		// The wheel runs from 110 to 270, so the index is the height minus 110: "175cm" becomes
		// "175" and index 65. The text must be a whole number once "cm" is removed.
		numbers.setCurrentItem(Integer.parseInt(HeightStr) - 110);

		LinearLayout sure = (LinearLayout) myLoginView
				.findViewById(R.id.btn_datetime_sure);
		LinearLayout cancel = (LinearLayout) myLoginView
				.findViewById(R.id.btn_datetime_cancel);
		sure.setOnClickListener(new HeightWheelConfirmListener(this, numbers));
		cancel.setOnClickListener(new CancelPickerListener(this));
		dialog3.setContentView(myLoginView);
		dialog3.show();
	}

	/**
	 * 弹出生日
	 */
	void showBirthdayPicker(View v) {
		dialog3 = new Dialog(this);
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is built with the clicked view and false, and its title, confirm and cancel
		// controls are reached through public fields.
		DateTimeWheelLayout myLoginView = new DateTimeWheelLayout(this, v, false);
		myLoginView.titleText.setText(getString(R.string.selectBirthday));
		myLoginView.sureButton.setOnClickListener(new BirthDateConfirmListener(
				this, myLoginView));
		myLoginView.cancelButton.setOnClickListener(new HidePickerListener(this));
		dialog3.setContentView(myLoginView);
		dialog3.show();
	}

	@Override
	public void save(View v) {
		// Checks run in order (gender, nickname, weight); the first that fails shows a toast and
		// returns, so no intent is sent.
		if (gender == 0) {
			Toast.makeText(this, getString(R.string.selectSex),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Strips the unit from the displayed text, e.g. "55.0kg" gives "55.0", which is both
		// checked and sent.
		String weight = weightText.getText().toString().replace("kg", "");
		String nickName = nickNameEdit.getText().toString().trim();
		// The nickname may hold only ASCII letters, digits, underscore and characters in U+4E00 to
		// U+9FA5, and its length from DateTimeUtil.getByteLength must be 1 to 20; an empty
		// nickname fails the length check.
		if (nickName.matches("^[0-9a-zA-Z_\\u4E00-\\u9FA5]*$")
				&& DateTimeUtil.getByteLength(nickName) >= 1
				&& DateTimeUtil.getByteLength(nickName) <= 20) {
		} else {
			Toast.makeText(
					this,
					"昵称为中文、字母、数字和下划线组合，长度为1-20个字符（10个汉字），字母区分大小写。",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 体重必须大于0且不大于150
		if (weight.matches("^[0-9]+(|.[0-9]+)$")
				&& Float.valueOf(weight) > 0.0f
				&& Float.valueOf(weight) <= 150.0f && weight.length() != 0) {
		} else {
			// Reached when the weight is not numeric or lies outside (0, 150]; e.g. "0.0" fails
			// the greater-than-zero check and "151.0" the upper bound.
			Toast.makeText(this, getString(R.string.inputwrong),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// ACTION 2 with gender as "1" or "2", height without "cm" and the birthday as displayed;
		// headBitmap is null when no picture was chosen. This activity is not finished here.
		Intent intent = new Intent(this, GeneBookLoadingActivity.class);
		Bundle bu = new Bundle();
		bu.putString("nickName", nickName);
		bu.putString("weight", weight);
		bu.putString("gender", gender+"");
		bu.putString("birthday", birthdayText.getText().toString());
		bu.putString("height",
				heightText.getText().toString().replace("cm", ""));
		bu.putParcelable("headImage", headBitmap);
		intent.putExtra("ACTION", 2);
		intent.putExtras(bu);
		startActivity(intent);
	}
}
