/*
 * Creates or edits a map pin that has a text note and up to six photos. onCreate either loads an
 * existing pin from the intent and decodes its picture paths, or builds a new pin from the id,
 * position and time extras. takePicture launches the gallery (request 1) or the camera (request
 * 2). onActivityResult appends each decoded picture to both the pin's path list and the bitmaps
 * list the grid shows, keeping the two in step. save trims stale upload records, stores the pin,
 * starts an upload thread when the network is available and returns the pin to the caller.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.util.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插针编辑页面
 */
public class GeneBookSportPinActivity extends GeneBookAbstrackActivity {
	private static final String logTag = "GeneBookSportPinActivity";
	private GridView pictureGrid;

	Pin pin;
	private File tmpDir;
	private Uri photoUri;
	private TextView stateText;
	TextView pictureNumText;

	/**
	 * Decoded previews shown by the grid; its size is the count checked against the limit of six.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	PinPhotoAdapter pictureAdapter;
	Handler handler = new PinSyncHandler(this);
	boolean editing;

	/**
	 * Drops upload records whose path is no longer in the pin's path list. Records are keyed by
	 * path, every current path is removed from that map, and whatever is left is deleted from the
	 * upload list. Example: uploads for a, b and c with paths a and c leave b, which is removed.
	 * If two records share a path, only the later one stays in the map.
	 */
	private void removeDeletedPictures() {
		int deleted = 0;
		Map<String, Pin.PinUpload> tmpUploadPics = new HashMap<String, Pin.PinUpload>();
		for (int i = 0; i < pin.getPinUploadList().size(); i++) {
			Pin.PinUpload up = pin.getPinUploadList().get(i);
			tmpUploadPics.put(up.path, up);
		}
		for (int i = 0; i < pin.getPath().size(); i++)
			tmpUploadPics.remove(pin.getPath().get(i));
		// 剩下的是已不在路径列表中的上传记录
		if (tmpUploadPics.size() != 0) {
			for (String key : tmpUploadPics.keySet()) {
				Pin.PinUpload tmp = tmpUploadPics.get(key);
				pin.getPinUploadList().remove(tmp);
				deleted++;
			}
		}

		Log.e(logTag, "deletePinPicture==" + deleted + ",path="
				+ pin.getPath().size() + ",upload="
				+ pin.getPinUploadList().size());
	}

	/**
	 * Starts the upload thread whenever a path list exists, even an empty one.
	 */
	private void uploadPictures() {
		if (pin.getPath() != null) {
			new PinSaveThread(this).start();
		}
	}

	@Override
	public void cancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed picker leaves the pin and the previews untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bp = null;
		switch (requestCode) {
		// Request 1 is the gallery picker; the file path is read from the data column of the
		// content row.
		case 1:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Cursor cursor = getContentResolver().query(uri, null, null,
							null, null);
					// query may return null for some providers.
					if (cursor != null && cursor.moveToFirst()) {
						int col = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						String path = col >= 0 ? cursor.getString(col) : null;
						if (path != null) {
							bp = BitmapUtils.decodeUri(this, uri);
						}
						if (bp != null) {
							pin.getPath().add(path);
						}
					}
				}
			}
			break;
		case 2:
			// The camera was given photoUri as its output file, so the returned intent may carry
			// no data. The intent's uri is used only when no file was prepared.
			if (photoUri == null && data != null) {
				photoUri = data.getData();
			}
			if (photoUri != null) {
				bp = BitmapUtils.decodeFile(photoUri.getPath());
				if (bp != null) {
					pin.getPath().add(photoUri.getPath());
				}
			}
			break;
		default:
			break;
		}
		// Only a decoded bitmap updates the counter and grid. A path is recorded only alongside
		// its bitmap, so paths and previews stay matched.
		if (bp != null) {
			bitmaps.add(bp);
			pictureNumText.setText("已选择 " + bitmaps.size() + "/6");
			pictureAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_sport_pin);
		this.stateText = (TextView) findViewById(R.id.stateValue);
		pictureNumText = (TextView) findViewById(R.id.pictureNum);
		TextView addtxt = (TextView) findViewById(R.id.addTxt);
		pin = (Pin) getIntent().getSerializableExtra("pin");
		// The title follows the isEdit extra, but editing itself is reset below according to
		// whether a pin was passed.
		editing = getIntent().getBooleanExtra("isEdit", false);
		if (editing)
			addtxt.setText("编辑大头针");
		else
			addtxt.setText("添加大头针");

		if (pin != null) {
			editing = true;
			stateText.setText(pin.getState());
			Bitmap bp = null;
			// Each stored path is decoded with a 500 by 500 scale target, in path order, so
			// bitmaps lines up with the path list.
			for (int i = 0; i < pin.getPath().size(); i++) {
				bp = BitmapUtils.decodeFileScaled(pin.getPath().get(i), 500,
						500);
				bitmaps.add(bp);
			}
			pictureNumText.setText("已选择 " + bitmaps.size() + "/6");
		} else {
			editing = false;
			pin = new Pin();
			String id = getIntent().getStringExtra("id");// 背景图id
			// Missing coordinates default to 0, and a missing time defaults to the current moment.
			double lat = getIntent().getDoubleExtra("latitude", 0);
			double lng = getIntent().getDoubleExtra("longitude", 0);
			long tim = getIntent().getLongExtra("time",
					System.currentTimeMillis());

			pin.setId(id);
			pin.setLatitude(lat);
			pin.setLongitude(lng);
			pin.setGpsTime(tim);
		}

		this.pictureGrid = (GridView) findViewById(R.id.pinPicture);
		pictureGrid.setOnItemClickListener(new PinImageClickListener(this));
		pictureAdapter = new PinPhotoAdapter(this, this, bitmaps);
		pictureGrid.setAdapter(pictureAdapter);
	}

	@Override
	protected void onDestroy() {
		// Each bitmap is recycled on its own and errors are swallowed, so one failure does not
		// stop the rest from being freed.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.size(); i++)
				try {
					Bitmap[] bp = new Bitmap[1];
					bp[0] = bitmaps.get(i);
					recycleBitmaps(bp);
				} catch (Exception e) {
				}
		}
		super.onDestroy();

	}

	@Override
	public void save(View v) {
		pin.setName("");
		pin.setState(stateText.getText().toString());
		// This flag holds the network check; it decides both the flag value and whether uploading
		// starts.
		boolean out_of_chinese = ((AppContext) getApplication()).isNetworkAvailable();
		// Being offline with pictures marks the pin with flag 2.
		if (!out_of_chinese && pin.getPath().size() != 0) {
			pin.setFlag(2);
		}
		// Stale upload records are dropped before the pin is written, so the stored copy matches
		// its path list.
		removeDeletedPictures();
		// A local _id of 0 means the pin was never stored, so it is added; otherwise the existing
		// row is updated.
		if (pin.get_id() != 0) {
			pin.update(this);
		} else {
			pin.add(this);
		}

		// 如果有网络，开始同步......
		if (out_of_chinese) {
			uploadPictures();
		}

		Intent intent = new Intent();
		// The pin goes back to the caller whether or not the upload has finished.
		intent.putExtra("pin", (Serializable) pin);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void takePicture(View v) {
		// The limit of six counts decoded previews, matching the counter text.
		if (this.bitmaps.size() < 6) {
			int id = v.getId();
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (id == R.id.select) {
					Intent intent = new Intent("android.intent.action.GET_CONTENT",
							null);
					intent.setType("image/*");
					intent.putExtra("return-data", true);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);
					startActivityForResult(intent, 1);
				} else if (id == R.id.take) {
					Intent intent1 = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					// The directory is created on first use.
					this.tmpDir = new File("mnt/sdcard/Genebook/tmp/sport/pin");
					if (!tmpDir.exists()) {
						tmpDir.mkdirs();
					}
					// photoUri is kept in a field because onActivityResult needs it to find the
					// file the camera writes.
					photoUri = Uri.fromFile(new File(tmpDir,
							BitmapUtils.generateTimestampName()));
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(intent1, 2);
				}

			} else {
				Toast.makeText(this, getString(R.string.cameraError),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "不能添加更多了", Toast.LENGTH_SHORT).show();
		}

	}
}
