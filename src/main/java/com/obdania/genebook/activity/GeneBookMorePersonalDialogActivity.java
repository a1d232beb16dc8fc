/*
 * Lets the user pick a new avatar from the gallery or the camera. It returns the image Uri to the
 * caller under the "data" extra with RESULT_OK and then closes. onCreate prepares a default Uri
 * for head.jpg in a temporary directory, and the camera is told to write there. A gallery pick
 * replaces that Uri with the one the gallery returns. A touch that reaches the activity itself
 * closes it without a result.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obdania.genebook.R;

import java.io.File;

public class GeneBookMorePersonalDialogActivity extends GeneBookAbstrackActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_SMALL_PICTURE:
				if (data != null) {
					// The gallery's Uri replaces the default file Uri.
					pictureUri = data.getData();
				} else {
					Log.e(TAG, "CHOOSE_SMALL_PICTURE: data = " + data);
				}
				break;
			case TAKE_SMALL_PICTURE:
				// The camera wrote into the file given as EXTRA_OUTPUT, so the default Uri is
				// returned unchanged.
				Log.i(TAG, "TAKE_SMALL_PICTURE: data = " + data);
				break;
			}

			// onCreate always sets pictureUri, so after a successful pick or capture a result is
			// sent. Non-OK results reach no setResult here.
			if (pictureUri != null) {
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("data", pictureUri);
				resultIntent.putExtras(bundle);
				this.setResult(RESULT_OK, resultIntent);
				this.removeActivity();
			}
		}
	}

	private LinearLayout selectDialogLayout;
	/** 头像图片Uri */
	private Uri pictureUri;
	/** 日志 */
	private static final String TAG = "GeneBookMorePersonalDialogActivity";
	/** 选择上传头像样式一 */
	private static final int CHOOSE_SMALL_PICTURE = 1;
	/** 选择上传头像样式二 */
	private static final int TAKE_SMALL_PICTURE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_personal_head_diag);
		selectDialogLayout = (LinearLayout) findViewById(R.id.select_dialog);
		selectDialogLayout.setOnClickListener(new MorePersonalDialogClickListener(this));

		// Created when missing so the camera has a place to write. Every capture overwrites the
		// same head.jpg.
		File path = new File("mnt/sdcard/Genebook/tmp/head");
		if (!path.exists()) {
			path.mkdirs();
		}
		pictureUri = Uri.fromFile(new File(path, "head.jpg"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by child views close the activity.
		removeActivity();
		return true;
	}

	/**
	 * 判断打开相机还是相册
	 * 
	 * @param v
	 */
	public void takePicture(View v) {
		// One handler serves the exit, gallery and camera buttons, told apart by view id.
		int iD = v.getId();
		if (iD == R.id.exitBtn) {
			removeActivity();
		} else if (iD == R.id.selectImage) {
			//样式一
			Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			openAlbumIntent.setType("image/*");
			openAlbumIntent.putExtra("return-data", true);
			openAlbumIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			openAlbumIntent.putExtra("noFaceDetection", true);// not to find
																// face
			startActivityForResult(openAlbumIntent, CHOOSE_SMALL_PICTURE);
		} else if (iD == R.id.takePhoto) {
			//样式二：直接调用相机拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
			startActivityForResult(intent, TAKE_SMALL_PICTURE);
		}
	}
}
