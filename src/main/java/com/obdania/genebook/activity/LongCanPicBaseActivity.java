/*
 * Base activity for forms that attach photos and show a gallery of thumbnails. onCreate inflates
 * longcan_pic_base, finds the shared views, builds dp-scaled layout params, sets up the gallery
 * adapter and hides the loading overlay. photograph starts the camera with a file in photoDir as
 * output, and selectPicture opens an image picker. onActivityResult records the chosen path, keeps
 * the camera file in photoFiles and adds a thumbnail to the gallery. The back key deletes those
 * camera files and finishes with RESULT_CANCELED; the rest builds form rows, a date-picker dialog
 * and keyboard helpers.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.adapter.ImageItem;
import com.obdania.genebook.adapter.ImageListAdapter;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.view.DateTimeWheelLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public abstract class LongCanPicBaseActivity extends Activity{
	protected LinearLayout.LayoutParams rowParams, itemParams, dividerParams,
			spacerParams, labelParams, buttonParams, iconParams,
			bottomSpacerParams,noteParams,wrapParams;
	protected float density = 1.0F;
	protected int textSize = 20;
	protected ScrollView contentScroll;
	protected LinearLayout parentLayout,loadingLayout;
	protected TextView loadingText,titleTip,commentView,tipText;
	protected Gallery gallery;
	protected ImageListAdapter photoAdapter;
	protected Dialog dialog;
	protected File photoFile;
	protected Uri photoUri;
	protected static final int TYPE_TAKE = 0, TYPE_SELECT = 1;
	/**
	 * onActivityResult tests only REQUEST_PICK; any other request code is handled as a camera
	 * result.
	 */
	protected static final int REQUEST_CAMERA = 8888, REQUEST_PICK = 8889;
	protected String photoDir = "mnt/sdcard/DCIM/Camera/Genebook";
	/**
	 * photoPaths gets a path for each accepted result; photoFiles holds only existing camera
	 * files, which the back key deletes.
	 */
	protected List<String> photoPaths = new ArrayList<String>();
	protected List<File> photoFiles = new ArrayList<File>();
	protected boolean enabled=true;
	protected Handler handler=new LongCanPicResultHandler(this);

	private void initLayoutParams() {
		// density must be set before any dp call below; onCreate calls this before building views.
		density = getResources().getDisplayMetrics().density;
		rowParams = new LinearLayout.LayoutParams(-1, dp(48));
		buttonParams = new LinearLayout.LayoutParams(dp(120), dp(40));
		labelParams = new LinearLayout.LayoutParams(dp(100), dp(48));
		labelParams.setMargins(10, 0, 0, 0);
		dividerParams = new LinearLayout.LayoutParams(-1, dp(1));
		spacerParams = new LinearLayout.LayoutParams(dp(100), dp(12));
		iconParams = new LinearLayout.LayoutParams(dp(48), dp(48));
		iconParams.setMargins(20, 0, 20, 0);
		itemParams = new LinearLayout.LayoutParams(-1, dp(60));
		bottomSpacerParams= new LinearLayout.LayoutParams(-1, dp(12));
		wrapParams=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		noteParams=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		noteParams.setMargins(dp(9),0, dp(9), dp(1));
	}

	protected int dp(int value) {
		return (int) (density * value + 0.5);
	}

	/**
	 * Row with the title on the left and two icons on the right: the treatment_image icon gets
	 * PhotoClickListener and the treatment_camera icon gets SelectPictureClickListener.
	 */
	public View createPhotoItem(String title) {
		LinearLayout item = new LinearLayout(this);
		item.setGravity(Gravity.CENTER);
		item.setLayoutParams(itemParams);
		item.setOrientation(LinearLayout.HORIZONTAL);

		// 标题
		TextView titleView = createTextView(title, Color.parseColor("#555555"),
				textSize);
		titleView.setLayoutParams(labelParams);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		item.addView(titleView);

		// 按钮布局
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		buttonLayout.setLayoutParams(itemParams);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 相册图标
		ImageView image = new ImageView(this);
		image.setBackgroundResource(R.drawable.treatment_image);
		image.setLayoutParams(iconParams);
		image.setOnClickListener(new PhotoClickListener(this));
		buttonLayout.addView(image);
		// 相机图标
		ImageView camera = new ImageView(this);
		camera.setBackgroundResource(R.drawable.treatment_camera);
		camera.setLayoutParams(iconParams);
		camera.setOnClickListener(new SelectPictureClickListener(this));
		buttonLayout.addView(camera);

		item.addView(buttonLayout);
		return item;
	}

	
	/**
	 * Places the caller's text view above a one-dp underline, with an arrow icon beside it; the
	 * view must not already have a parent, since addView would throw. Gravity 5 is RIGHT, 80
	 * BOTTOM, 17 CENTER, 81 BOTTOM with CENTER_HORIZONTAL; orientation 0 is horizontal and 1
	 * vertical.
	 */
	public View createEditItem(final String title,TextView editText) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(itemParams);
		// 标题
		TextView titleView = createTextView(title, Color.parseColor("#555555"),
				textSize);
		titleView.setLayoutParams(labelParams);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		linearLayout.addView(titleView);

		LinearLayout todayLayout = new LinearLayout(this);
		todayLayout.setPadding(0, 0, 20, 5);
		todayLayout.setOrientation(0);
		todayLayout.setLayoutParams(rowParams);
		todayLayout.setHorizontalGravity(5);
		todayLayout.setVerticalGravity(80);
		
		LinearLayout todayLayout2=new LinearLayout(this);
		todayLayout2.setOrientation(1);
		todayLayout2.setHorizontalGravity(5);
		todayLayout2.setVerticalGravity(17);
		todayLayout2.setLayoutParams(wrapParams);
		
		editText.setTextSize(textSize);
		editText.setLayoutParams(wrapParams);
		editText.setGravity(81);

		todayLayout2.addView(editText);

		View lineView = new View(this);
		lineView.setBackgroundColor(getResources().getColor(R.color.addLine2));
		lineView.setLayoutParams(dividerParams);
		todayLayout2.addView(lineView);
		ImageView imageview2 = new ImageView(this);
		imageview2.setBackgroundResource(R.drawable.selectarrow2);
		imageview2.setLayoutParams(wrapParams);

		todayLayout.addView(todayLayout2);
		todayLayout.addView(imageview2);
		linearLayout.addView(todayLayout);
		return linearLayout;
	}
	
	/**
	 * Unlike LongCanBaseActivity's version it neither limits text to one line nor ellipsizes, and
	 * it pads 12 px on the left.
	 */
	public TextView createTextView(String text, int color, int size) {
		TextView textview = new TextView(this);
		textview.setText(text);
		textview.setTextSize(size);
		textview.setTextColor(color);
		textview.setPadding(12, 0, 0, 0);
		return textview;
	}

	protected void hideKeyboard() {
		// Uses commentView's window token, so onCreate must have found commentView first.
		InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService("input_method");
		localInputMethodManager.hideSoftInputFromWindow(commentView
				.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void addPhoto(Bitmap bm) {
		// Each bitmap becomes a new MODE_SECOND item at the adapter's end; notifyDataSetChanged
		// makes the gallery show it.
		ImageItem imageItem = new ImageItem(ImageListAdapter.MODE_SECOND, bm);
		photoAdapter.addItem(imageItem);
		photoAdapter.notifyDataSetChanged();
	}

	protected void showDatePicker(View contentView, String title) {
		// Each call replaces the dialog field, so dialog refers to the latest picker.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DateTimeWheelLayout wheelLayout = new DateTimeWheelLayout(this,contentView, false);
		wheelLayout.titleText.setText(title);
		wheelLayout.sureButton.setOnClickListener(new DatePickConfirmListener(this,wheelLayout));

		wheelLayout.cancelButton.setOnClickListener(new DialogDismissClickListener3(this));
		dialog.setContentView(wheelLayout);
		dialog.show();
	}

	protected void showKeyboardDelayed(final EditText editText) {
		Timer timer = new Timer();
		// Runs ShowKeyboardTask once after 500 ms on a new Timer's background thread.
		timer.schedule(new ShowKeyboardTask(this,editText), 500);
	}

	public View createFieldItem(String title,final TextView editText) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(itemParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout textLayout = new LinearLayout(this);
		textLayout.setOrientation(LinearLayout.HORIZONTAL);
		textLayout.setGravity(Gravity.CENTER);
		textLayout.setLayoutParams(rowParams);

		// 标题
		TextView titleView = createTextView(title, Color.parseColor("#555555"),
				textSize);
		titleView.setLayoutParams(labelParams);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textLayout.addView(titleView);

		editText.setTextSize(textSize);
		editText.setTextColor(Color.parseColor("#555555"));
		textLayout.addView(editText);
		
		linearLayout.addView(textLayout);
		
		// noteView2 starts visible and noteView3 hidden; both go to FocusSwitchListener along with
		// the edit field's focus changes.
		final LinearLayout noteView2 = new LinearLayout(this);
		noteView2.setOrientation(LinearLayout.HORIZONTAL);
		noteView2.setGravity(Gravity.CENTER);
		noteView2.setLayoutParams(noteParams);
		noteView2.setBackgroundResource(R.drawable.textfield);
		linearLayout.addView(noteView2);
		
		final LinearLayout noteView3 = new LinearLayout(this);
		noteView3.setOrientation(LinearLayout.HORIZONTAL);
		noteView3.setGravity(Gravity.CENTER);
		noteView3.setLayoutParams(noteParams);
		noteView3.setBackgroundResource(R.drawable.textfield_a);
		noteView3.setVisibility(View.GONE);
		linearLayout.addView(noteView3);

		editText.setOnFocusChangeListener(new FocusSwitchListener(this,noteView3,noteView2));
		return linearLayout;
	}

	protected void initGallery() {
		// Needs the gallery view in the content layout, so it runs after setContentView.
		gallery = (Gallery) findViewById(R.id.gallery);
		photoAdapter = new ImageListAdapter(this);
		gallery.setOnItemLongClickListener(new PicItemLongClickListener(this));
		gallery.setAdapter(photoAdapter);
	}

	public void moveCursorToEnd(EditText paramEditText) {
		CharSequence localCharSequence = paramEditText.getText();
		// Moves the cursor only when the text is Spannable; otherwise it does nothing.
		if ((localCharSequence instanceof Spannable)) {
			Spannable localSpannable = (Spannable) localCharSequence;
			Selection.setSelection(localSpannable, localCharSequence.length());
		}
	}

	public View createSpacer() {
		LinearLayout spacer = new LinearLayout(this);
		spacer.setLayoutParams(bottomSpacerParams);
		spacer.setPadding(10, 0, 10, 0);
		return spacer;
	}

	public void cancle(View view) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls, and hideLoading needs
		// loadingLayout and contentScroll found.
		setContentView(R.layout.longcan_pic_base);
		contentScroll = (ScrollView) this.findViewById(R.id.content);
		parentLayout= (LinearLayout) this.findViewById(R.id.parentLayout);
		loadingLayout=(LinearLayout)this.findViewById(R.id.loadingBg);
		loadingText=(TextView) this.findViewById(R.id.loadingText);
		titleTip=(TextView) this.findViewById(R.id.titleTip);
		commentView=(TextView) this.findViewById(R.id.comment);
		initLayoutParams();
		initGallery();
		hideLoading();
	}

	protected String createFileName(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	protected void showLoading(String text) {
		// The loading overlay and the scroll content swap visibility, so only one shows at a time.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText(text);
		contentScroll.setVisibility(View.GONE);
	}

	protected void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		contentScroll.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Cancelled or failed results are ignored.
			if (resultCode == RESULT_OK) {
				Log.v("takepicture result", "data="+  data);
				if (requestCode == REQUEST_PICK) {
					if (data != null) {
						// With no data Intent, photoUri keeps its value from the last photograph
						// or pick.
						photoUri = data.getData();
					}
					ContentResolver cr = this.getContentResolver();
					Cursor cursor = cr.query(photoUri, null, null, null, null);
					cursor.moveToFirst();
					// The file path is read from the data column of the content row.
					photoPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
				} else {
					// Camera result: the path comes from the file Uri set in photograph.
					photoPaths.add(photoUri.getPath());
				}

				if (photoFile != null && photoFile.exists()) {
					photoFiles.add(photoFile);
				}
				// Thumbnail at 128x96 dp, decoded by file path first; if that yields null, it
				// decodes through decodeUri with this activity.
				Bitmap bitmap = BitmapUtils.extractThumbnailCopy(
						BitmapUtils.decodeFile(photoUri.getPath()), dp(128), dp(96));
				if(bitmap!=null){
					addPhoto(bitmap);
				}else{
					bitmap = BitmapUtils.extractThumbnailCopy(
							BitmapUtils.decodeUri(this,photoUri), dp(128), dp(96));
					if(bitmap!=null){
						addPhoto(bitmap);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 需要删除已经添加篇的图片
			for (File f : photoFiles) {
				if (f.exists()) {
					Log.i("my", "deletee:" + f.getAbsolutePath());
					f.delete();
				}
			}
			this.setResult(RESULT_CANCELED);
			this.finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	//拍照
	protected void photograph(){
		try {
			// The camera starts only when external storage is mounted; otherwise a cameraError
			// toast is shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File path = new File(photoDir);
				if (!path.exists()) {
					System.out.println("Create dir");
					path.mkdirs();
				}
				// photoFile and photoUri are set before launch because onActivityResult reads
				// them; EXTRA_OUTPUT asks the camera to write the photo to that Uri.
				photoFile = new File(path, createFileName());
				photoUri = Uri.fromFile(photoFile);
				intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, REQUEST_CAMERA);
			} else {
				Toast.makeText(this, getString(R.string.cameraError),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	//选择图片
	protected void selectPicture(){
		Intent localIntent = new Intent();
		localIntent.setType("image/*");
		localIntent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(localIntent, REQUEST_PICK);
	}
}
