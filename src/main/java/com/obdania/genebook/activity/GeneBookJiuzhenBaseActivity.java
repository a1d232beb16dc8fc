/*
 * Abstract base for adding or editing a visit record. onCreate inflates the form and caches its
 * views, and a subclass then builds one row per fieldTitles entry through createTextItem or
 * createEditItem. Each row's value view is appended to valueViews, so positions match titles. save
 * runs validateFields and then saveRecord, which shows the loading panel and starts
 * SubmitRecordThread. Camera and gallery photos come back through onActivityResult, are decoded to
 * bitmaps, and are appended to photoItems and imagesLayout; subclasses supply encodeValue and
 * submit.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.view.DateTimeWheelLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class GeneBookJiuzhenBaseActivity extends Activity {
	/**
	 * 要显示的字段
	 */
	protected List<TextView> valueViews = new ArrayList<TextView>(5);
	/**
	 * 对话框组件
	 */
	protected Dialog dialog;
	/**
	 * View布局
	 */
	protected LayoutInflater inflater;
	/**
	 * 父级布局
	 */
	protected LinearLayout parentLayout;
	/**
	 * 图片布局
	 */
	protected LinearLayout imagesLayout;
	/**
	 * 字段标题
	 */
	protected String[] fieldTitles = new String[] { "就诊标题", "就诊时间", "就诊医院",
			"就诊科室", "备注" };
	/**
	 * 存储内容布局
	 */
	protected View contentView;
	/**
	 * 加载提示布局
	 */
	protected LinearLayout loadingBg;
	/**
	 * 加载提示
	 */
	protected TextView loadingText;
	/**
	 * 存放照片文件的目录
	 */
	protected String photoPath = "mnt/sdcard/DCIM/Camera/Genebook";
	/**
	 * 照相结果
	 */
	protected final int cameraRequestCode = 8888;
	/**
	 * 从相册选取照片的结果int
	 */
	protected final int albumRequestCode = 8889;
	/**
	 * 就诊
	 */
	protected MedicalReport report;
	/**
	 * 存放照片文件
	 */
	protected File photoFile;
	/**
	 * 照片的路径
	 */
	protected Uri photoUri;
	/**
	 * 图片列表
	 */
	protected List<MedicalFileItem> photoItems = new ArrayList<MedicalFileItem>();

	/**
	 * 是否允许校验字段
	 */
	private boolean checkPassed = true;
	
	protected Handler handler = new JiuzhenResultHandler(this);

	/**
	 * 创建文字条目
	 */
	protected View createTextItem(String key, String value) {
		// Tapping the value text is handled by SelectDateClickListener, which receives that text
		// view.
		View view = inflater.inflate(R.layout.genebook_jiuzhen_add_text_item,
				null);
		TextView keyText = (TextView) view.findViewById(R.id.keyText);
		TextView valueText = (TextView) view.findViewById(R.id.valueText);
		valueViews.add(valueText);
		keyText.setText(key);
		valueText.setOnClickListener(new SelectDateClickListener(this,
				valueText));
		valueText.setText(value);
		return view;
	}

	/**
	 * 提交报告数据
	 */
	public abstract String encodeValue(String value);

	/**
	 * 显示确认提示日期的对话框
	 * 
	 * @param valueText
	 */
	protected void showConfirmDialog(View view, String defaultText,
			TextView valueText) {

		// Each call builds a new dialog and replaces the one held in the field.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DateTimeWheelLayout wheelLayout = new DateTimeWheelLayout(this, view,
				false);
		wheelLayout.titleText.setText(defaultText);
		wheelLayout.sureButton.setOnClickListener(new DatePickConfirmListener2(
				this, valueText, wheelLayout));
		wheelLayout.cancelButton
				.setOnClickListener(new DismissDialogListener4(this));
		dialog.setContentView(wheelLayout);
		dialog.show();
	}

	/**
	 * 添加图片
	 */
	protected void addImageItem(MedicalFileItem item) {

		View view = inflater.inflate(R.layout.genebook_jiuzhen_add_image_item,
				null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imagePic);
		EditText markText = (EditText) view.findViewById(R.id.picMarkText);
		ImageView deleteImage = (ImageView) view.findViewById(R.id.deletePic);

		View underLine = view.findViewById(R.id.underLine);
		imageView.setImageBitmap(item.getBitmap());
		markText.setText(item.getText());
		// The item keeps the EditText that holds its remark.
		item.setEditText(markText);
		deleteImage.setOnClickListener(new RemoveItemClickListener(this, view,
				item));
		markText.setOnFocusChangeListener(new ViewFocusListener(this, underLine));
		imagesLayout.addView(view);

	}

	/**
	 * 创建编辑条目
	 */
	protected View createEditItem(String key, String value) {
		View view = inflater.inflate(
				R.layout.genebook_jiuzhen_add_edittext_item, null);
		TextView keyText = (TextView) view.findViewById(R.id.keyText);
		EditText valueText = (EditText) view.findViewById(R.id.valueText);
		valueViews.add(valueText);
		LinearLayout underLine = (LinearLayout) view
				.findViewById(R.id.underLine);
		keyText.setText(key);
		valueText.setOnFocusChangeListener(new LayoutFocusListener(this,
				underLine));
		valueText.setText(value);
		return view;
	}

	/**
	 * 提交报告
	 */
	public abstract void submit();

	/**
	 * 加载提示
	 */
	protected void showLoading(String text) {
		loadingBg.setVisibility(View.VISIBLE);
		loadingText.setText(text);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * 生成照片文件名
	 */
	protected String generatePhotoName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' stays literal, so names take the form IMG_ plus an 8-digit date, an
		// underscore, a 6-digit 24-hour time and ".jpg". Two shots taken in the same second get
		// the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String photoName = new StringBuilder(dateFormat.format(date)).append(
				".jpg").toString();
		return photoName;
	}
	
	/**
	 * 取消返回
	 */
	public void cancle(View v) {
		finish();
	}
	
	/**
	 * 验证字段
	 */
	public boolean validateFields() {
		// The first empty field other than 备注 shows a toast and stops the check; valueViews must
		// hold at least fieldTitles.length entries.
		if (checkPassed) {
			for (int i = 0; i < fieldTitles.length; i++) {
				String field = fieldTitles[i];
				if (valueViews.get(i).getText().toString().equals("")
						&& !field.equals("备注")) {
					Toast.makeText(this, field + "不能为空!", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			checkPassed = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保存数据
	 */
	public void saveRecord() {
		// The loading panel replaces the content before the thread starts, so the form is hidden
		// during submission.
		showLoading("正在保存数据");
		SubmitRecordThread submitRecordThread = new SubmitRecordThread(this);
		submitRecordThread.start();
	}
	/**
	 * 隐藏加载提示
	 */
	protected void hideLoading() {
		loadingBg.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored.
		if (resultCode == Activity.RESULT_OK) {
			MedicalFileItem item = new MedicalFileItem(this, 0);
			try {
				if (requestCode == albumRequestCode) {
					// When data is null, the photoUri left from the previous capture or pick is
					// used instead.
					if (data != null) {
						photoUri = data.getData();
					}

					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(photoUri, null, null, null,
							null);
					cursor.moveToFirst();
					String path = cursor.getString(1);

				} else {
					// For a camera shot, photoUri was already set by photograph before the capture
					// started.
					photoUri.getPath();
				}
				String absPath = photoUri.getPath();
				// Tries the URI path as a file first and falls back to decodeUri when that returns
				// null. If both fail, nothing is added.
				Bitmap bitmap = BitmapUtils.decodeFile(absPath);
				if (bitmap == null) {
					bitmap = BitmapUtils.decodeUri(this, photoUri);
				}

				if (bitmap != null) {

					item.setUri(photoUri);
					item.setBitmap(bitmap);
					// The new index is the last item's index plus one, so a last index of 3 gives
					// 4; the first photo keeps whatever index the item starts with.
					if (photoItems.size() > 0) {
						item.setFileIndex(photoItems.get(photoItems.size() - 1)
								.getFileIndex() + 1);
					}

					photoItems.add(item);
					addImageItem(item);
				}
			} catch (Exception e) {

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call this before building rows, since it sets inflater and the layouts
		// the rows are added to.
		setContentView(R.layout.genebook_jiuzhen_add);
		inflater = getLayoutInflater();
		contentView = findViewById(R.id.content);
		parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
		imagesLayout = (LinearLayout) findViewById(R.id.imagesLayout);
		loadingBg = (LinearLayout) findViewById(R.id.loadingBg);
		loadingText = (TextView) findViewById(R.id.loadingText);
	}

	/**
	 * 拍照
	 */
	public void photograph(View v) {
		try {
			// The camera is launched only when external storage is mounted; otherwise a toast is
			// shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File path = new File(photoPath);
				if (!path.exists()) {
					path.mkdirs();
				}
				photoFile = new File(path, generatePhotoName());
				photoUri = Uri.fromFile(photoFile);
				intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, false);
				// EXTRA_OUTPUT makes the camera write into photoFile, which is why
				// onActivityResult reads photoUri rather than relying on the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, cameraRequestCode);
			} else {
				Toast.makeText(this, getString(R.string.cameraError),
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception ex) {

		}
	}
	
	/**
	 * 保存
	 */
	public void save(View v) {
		if (validateFields()) {
			saveRecord();
		}
	}
	
	/**
	 * 从相册选择照片
	 */
	public void selectPicture(View v) {
		Intent intent = new Intent();
		// Any image MIME type may be picked, and the chosen URI arrives as the result data.
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, albumRequestCode);

	}

}
