/*
 * Adds or edits one meal record: the user picks a meal category and a date, chooses foods in
 * GeneBookDietSelectFoodActivity and attaches photos from the gallery or the camera. When the
 * intent carries a "type" extra, fillExistingRecord fills the form from it, the "date" extra and
 * an optional serialized MealRecords; otherwise only the date is shown. Picker results return
 * through onActivityResult by request code. save shows progress dialog 1 and starts a
 * SaveMealThread once, and onDestroy removes camera temp files and recycles decoded bitmaps.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.pojo.MealDetail;
import com.obdania.genebook.pojo.MealRecords;
import com.obdania.genebook.view.DateTimeWheelLayout;
import com.obdania.genebook.wheelview.WheelView;
import com.obdania.genebook.wheelview.ArrayWheelAdapter;
import com.obdania.genebook.util.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GeneBookDietAddActivity extends GeneBookAbstrackActivity {
	/**
	 * Defaults to 早餐 for a new record; fillExistingRecord replaces it with the "type" extra.
	 */
	String mealFlag = "早餐";
	String mealDate;

	SelectedFoodAdapter adapter;
	private TextView titleText;
	private TextView categoryText;
	private TextView dateText;
	private File tempDir;
	private Uri photoUri;
	private String mealType;
	private String mealDateArg;
	Handler handler = new DietAddHandler(this);
	MealRecords mealRecords;
	String mealRecordId;
	ViewGroup photoContainer;
	private ListView listView;
	ArrayList<FoodInfo> selectedFoods;
	/**
	 * Holds only the photos added in this session; takePicture allows at most 3 of them, and
	 * onDestroy recycles each one.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<String> imagePaths = new ArrayList<String>();
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	boolean saving;
	Dialog dialog5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_add);
		listView = (ListView) findViewById(R.id.set_lv);
		selectedFoods = new ArrayList<FoodInfo>();
		adapter = new SelectedFoodAdapter(this, this);
		listView.setAdapter(adapter);
		titleText = (TextView) findViewById(R.id.topTitle);
		categoryText = (TextView) findViewById(R.id.addCategory);
		dateText = (TextView) findViewById(R.id.addData);
		photoContainer = (ViewGroup) findViewById(R.id.diet_head_ll);
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.load_image_null).showImageOnFail(R.drawable.load_image_fail).cacheInMemory(true).cacheOnDisc(true).build();
		mealType = getIntent().getStringExtra("type");
		mealDateArg = getIntent().getStringExtra("date");
		mealRecords = (MealRecords) getIntent().getSerializableExtra("mealRecords");
		// In detail mode mealRecords may still be null; then only category and date are filled,
		// and both stay editable.
		if (mealType != null) {
			// show detail
			fillExistingRecord();
		} else {
			mealDate = mealDateArg;
			dateText.setText(mealDate);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("正在保存");
		progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return progressDialog;
	}

	@Override
	public void cancel(View view) {

		setResult(RESULT_CANCELED);
		finish();

	}

	@Override
	public void save(View view) {

		// The flag stops a second tap from starting another save thread.
		if (!saving) {
			showDialog(1);
			saving = true;
			new SaveMealThread(this).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request codes: 1 is a gallery pick, whose image URI comes in data. 2 is a camera
			// shot written to the photoUri set in takePicture, so data is not read. 3 replaces
			// selectedFoods with the list returned under "selectResult".
			switch (requestCode) {
			case 1:
				if (data != null) {
					Uri imgUri = data.getData();

					if (imgUri != null) {

						Bitmap bitmap = BitmapUtils.decodeUri(this, imgUri);
						addPhotoView(bitmap);
						bitmaps.add(bitmap);
					}
				}
				break;

			case 2:
				Bitmap bitmap = BitmapUtils.decodeFile(photoUri.getPath());
				addPhotoView(bitmap);
				bitmaps.add(bitmap);
				break;

			case 3:
				selectedFoods = (ArrayList<FoodInfo>) data.getExtras().getSerializable("selectResult");
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Adds a 128×96 dp thumbnail to photoContainer, with a delete icon in its top-right corner.
	 * The icon's tag is the Bitmap here, while fillExistingRecord tags stored photos with their
	 * id, and PhotoRemoveListener is given the thumbnail's frame.
	 */
	public void addPhotoView(Bitmap bitmap) {
		LayoutParams containerLayoutParams = new LayoutParams(dpToPx(128.0F), dpToPx(96.0F));
		containerLayoutParams.setMargins(0, 0, 5, 0);

		android.widget.RelativeLayout.LayoutParams inParams = new android.widget.RelativeLayout.LayoutParams(dpToPx(128.0F), dpToPx(96.0F));

		final RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(containerLayoutParams);

		ImageView iv = new ImageView(this);
		iv.setLayoutParams(inParams);
		iv.setScaleType(ScaleType.FIT_XY);
		iv.setImageBitmap(bitmap);

		android.widget.RelativeLayout.LayoutParams delParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		delParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView ib = new ImageView(this);
		ib.setLayoutParams(delParams);
		ib.setImageResource(R.drawable.del_bg);
		ib.setOnClickListener(new PhotoRemoveListener(this, rl));
		ib.setTag(bitmap);

		rl.addView(iv);
		rl.addView(ib);

		photoContainer.addView(rl);
	}

	public void addDiet(View view) {

		Intent intent = new Intent(this, GeneBookDietSelectFoodActivity.class);

		Bundle b = new Bundle();
		b.putSerializable("selectResult", selectedFoods);

		intent.putExtras(b);
		startActivityForResult(intent, 3);

	}

	/**
	 * Two limits apply: at most 3 new bitmaps, and at most 5 thumbnails in photoContainer,
	 * counting stored ones. Example: when editing a record with 3 stored photos, after 2 new ones
	 * the container holds 5 and the second message is shown.
	 */
	public void takePicture(View view) {
		if (bitmaps.size() == 3) {
			Toast.makeText(this, "图片最多同时上传3张", Toast.LENGTH_SHORT).show();
		} else {
			if (photoContainer.getChildCount() == 5) {
				Toast.makeText(this, "图片最多上传5张", Toast.LENGTH_SHORT).show();
			} else {
				int id = view.getId();
				if (id == R.id.select) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setType("image/*");
					intent.putExtra("return-data", true);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);
					startActivityForResult(intent, 1);
				} else if (id == R.id.take) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					tempDir = new File("mnt/sdcard/Genebook/tmp/food");
					if (!tempDir.exists()) {
						tempDir.mkdirs();
					}

					// Each shot gets a timestamp-based file name inside the temp folder, which
					// onDestroy empties and removes.
					photoUri = Uri.fromFile(new File(tempDir, BitmapUtils.generateTimestampName()));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(intent, 2);
				}
			}
		}
	}

	public void selectDate(View view) {
		dialog5 = new Dialog(this);
		dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DateTimeWheelLayout dateTimeLayout = new DateTimeWheelLayout(this, view, false);
		dateTimeLayout.titleText.setText("选择日期");
		dateTimeLayout.sureButton.setOnClickListener(new DietDateConfirmListener(this, dateTimeLayout, view));
		dateTimeLayout.cancelButton.setOnClickListener(new DietAddDialogDismissListener(this));
		dialog5.setContentView(dateTimeLayout);
		dialog5.show();
	}

	public void showFoodName(View view) {
		String name = ((TextView) view).getText().toString();
		Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a cyclic wheel of six categories, preselecting the one that matches the tapped view's
	 * text; the confirm listener receives the wheel and that view.
	 */
	public void selectFoodType(View view) {
		dialog5 = new Dialog(this);
		dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String category = ((TextView) view).getText().toString();

		View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.number_layout, null);
		((TextView) contentView.findViewById(R.id.btn_datetime_title)).setText("选择餐类");
		WheelView wv = (WheelView) contentView.findViewById(R.id.number);

		String items[] = new String[] { "早餐", "上午茶", "午餐", "下午茶", "晚餐", "夜宵" };
		int index = 0;
		// Without a match the index stays 0, so the wheel opens on 早餐.
		for (int i = 0; i < items.length; i++) {
			if (category.equals(items[i])) {
				index = i;
			}
		}
		wv.setAdapter(new ArrayWheelAdapter(items, items.length));
		wv.setCyclic(true);
		wv.setCurrentItem(index);

		LinearLayout btn_sure = (LinearLayout) contentView.findViewById(R.id.btn_datetime_sure);
		LinearLayout btn_cancel = (LinearLayout) contentView.findViewById(R.id.btn_datetime_cancel);
		btn_sure.setOnClickListener(new DietWheelConfirmListener(this, wv, view));
		btn_cancel.setOnClickListener(new DietAddDialogCancelListener(this));
		dialog5.setContentView(contentView);
		dialog5.show();

	}

	@Override
	protected void onDestroy() {
		// File.delete fails on a non-empty folder, so the first call removes it only if it is
		// already empty; listFiles then returns null and the loop is skipped. Otherwise each file
		// is deleted and the final call removes the folder.
		if (tempDir != null) {
			if (tempDir.exists()) {
				tempDir.delete();
				File[] files = tempDir.listFiles();
				System.out.println(files);
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						if (files[i].isFile()) {
							files[i].delete();
						}
					}
				}
				tempDir.delete();
			}
		}

		// A recycle error is caught and ignored, and the loop goes on to the next bitmap.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.size(); i++) {
				try {
					bitmaps.get(i).recycle();
				} catch (Exception e) {
				}
			}
		}

		super.onDestroy();
	}

	/**
	 * Fills the form from the intent values. With a MealRecords it also locks the date and
	 * category, rebuilds selectedFoods from the meal details and adds one thumbnail per stored
	 * photo, loaded from imgIconStr through ImageLoader.
	 */
	public void fillExistingRecord() {
		categoryText.setText(mealType);
		dateText.setText(mealDateArg);

		mealFlag = mealType;
		mealDate = mealDateArg;

		if (mealRecords != null) {
			titleText.setText("饮食记录编辑");

			dateText.setEnabled(false);
			categoryText.setEnabled(false);
			mealRecordId = mealRecords.getId();
			// foodname
			for (int i = 0; i < mealRecords.getMealDetaiList().size(); i++) {

				MealDetail tempMealDetail = mealRecords.getMealDetaiList().get(i);

				// Each food's info text is fcalories + "千卡 /" + funit; for example, 50 and 100
				// give "50千卡 /100".
				FoodInfo fooditem = new FoodInfo(tempMealDetail.getFoodId(), tempMealDetail.getFoodName(), tempMealDetail.getFcalories() + "千卡 /" + tempMealDetail.getFunit(),
						tempMealDetail.getImgIconStr());

				fooditem.setAmount(tempMealDetail.getAmount());

				selectedFoods.add(fooditem);
			}
			for (int i = 0; i < mealRecords.getMealPhotoList().size(); i++) {
				LayoutParams containerLayoutParams = new LayoutParams(dpToPx(128.0F), dpToPx(96.0F));
				containerLayoutParams.setMargins(0, 0, 5, 0);

				android.widget.RelativeLayout.LayoutParams inParams = new android.widget.RelativeLayout.LayoutParams(dpToPx(128.0F), dpToPx(96.0F));

				final RelativeLayout rl = new RelativeLayout(this);
				rl.setLayoutParams(containerLayoutParams);

				ImageView iv = new ImageView(this);
				iv.setLayoutParams(inParams);
				iv.setScaleType(ScaleType.FIT_XY);
				String imgName = mealRecords.getMealPhotoList().get(i).getImgIconStr();
				imageLoader.displayImage(imgName, iv, imageOptions);
				android.widget.RelativeLayout.LayoutParams delParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				delParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				ImageView ib = new ImageView(this);
				ib.setLayoutParams(delParams);
				ib.setImageResource(R.drawable.del_bg);
				ib.setOnClickListener(new PhotoRemoveListener(this, rl));
				ib.setTag(mealRecords.getMealPhotoList().get(i).getId());

				rl.addView(iv);
				rl.addView(ib);

				photoContainer.addView(rl);

			}

			adapter.notifyDataSetChanged();

		}

	}

}
