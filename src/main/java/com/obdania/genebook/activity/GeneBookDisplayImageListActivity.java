/*
 * Shows a record's report images as a Gallery of thumbnails plus a large ImageSwitcher.
 * startLoading shows the retrieve dialog and runs ImageListLoadThread; loadImages fetches the icon
 * records and decodes each base64 icon. The results are kept in two lists that stay aligned by
 * index: bitmaps and labels. ImageListHandler gets the outcome message. A RESULT_OK result clears
 * both lists and reloads.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.ReportRecord;
import com.obdania.genebook.service2.MetaService;
import com.obdania.genebook.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneBookDisplayImageListActivity extends GeneBookAbstrackActivity {
	
	Gallery gallery;
	ImageSwitcher switcher;
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<String> labels = new ArrayList<String>();
	private String recordId;
	String type;
	protected Handler handler = new ImageListHandler(this);
	private TextView titleView;
	private String reportTitle ;
	protected float density = 1.0f;

	
	/**
	 * Sets arg1 to 1 when records came back and 0 for null or empty. Each label is the record id,
	 * at the same index as its bitmap.
	 */
	void loadImages(Message msg) {
		List<ReportRecord> icons = MetaService.getReportIconList(recordId);
		if (icons == null || icons.size() == 0) {
			msg.arg1 = 0;
		} else { // SUCCESS
			msg.arg1 = 1;
			for (ReportRecord record : icons) {
				Bitmap bitmap = BitmapUtils.decodeBase64Raw(record.getReportIcon());
				bitmaps.add(bitmap);
				String createDate = record.getId();
				labels.add(createDate);
			}
		}
	}
	
	protected int dpToPx(int dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * density + 0.5);
	}

	

	public void setupSwitcher() {
		switcher.setFactory(new ImageViewFactory(this));
		switcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		
		switcher.setOnClickListener(new OpenImageClickListener(this));
		
		startLoading();
	}

	
	/**
	 * <p>Description: 启动加载数据</p>
	 * 					显示加载框并启动初始化请求线程
	 */
	public void startLoading() {
		// The progress dialog is shown before the worker thread starts.
		showDialog(DIALOG_RETRIEVE);
		new ImageListLoadThread(this).start();
	}
	
	public void setupGallery() {
		GalleryImageAdapter thumbsAdapter = new GalleryImageAdapter(this);
		gallery.setAdapter(thumbsAdapter);
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Both lists are cleared before reloading so that images aren't appended twice.
			bitmaps.clear();
			labels.clear();
			startLoading();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Density is read before anything calls dpToPx.
		density = getResources().getDisplayMetrics().density;
		setContentView(R.layout.genebook_display_image_list);
		this.recordId = getIntent().getStringExtra("id");
		this.type = getIntent().getStringExtra("type");
		
		this.gallery = (Gallery) findViewById(R.id.gallery);
		this.switcher = (ImageSwitcher) findViewById(R.id.switcher);
		this.titleView = (TextView) findViewById(R.id.titleText);
		
			// The type extra must be present; a "Meta" prefix chooses the Meta report title.
			this.reportTitle = type.startsWith("Meta") ? "Meta报告" : "就诊报告";
		this.titleView.setText(reportTitle);
		
		// setupSwitcher also starts the first load.
		setupSwitcher();
	}



	@Override
	public void onStop() {
		super.onStop();
	}

}
