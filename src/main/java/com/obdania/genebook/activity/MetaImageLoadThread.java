/*
 * Loads the report thumbnails of the record being edited, on a background thread. It fetches the
 * ReportRecord list for recordId and decodes each base64 icon. It shrinks each one to a thumbnail
 * of 128 by 96 dp and sends the resulting ImageItems in msg.obj to handler2, with arg1 set to the
 * current mode.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.obdania.genebook.adapter.ImageItem;
import com.obdania.genebook.adapter.ImageListAdapter;
import com.obdania.genebook.pojo.ReportRecord;
import com.obdania.genebook.service2.MetaService;
import com.obdania.genebook.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图像加载线程
 */
class MetaImageLoadThread extends Thread {
	/** 外部类 */
	final GeneBookMetaEditActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部类
	 */
	MetaImageLoadThread(GeneBookMetaEditActivity activity) {
		super();
		outerActivity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		List<ReportRecord> list = MetaService
				.getReportIconList(outerActivity.recordId);
		// A null list and an empty list are treated alike: arg1 = 0 and obj stays null.
		if (null != list && list.size() != 0) {
			// arg1 records the mode at load time, so the handler refreshes only if the mode has
			// not changed since.
			msg.arg1 = outerActivity.mode;
			List<ImageItem> items = new ArrayList<ImageItem>();
			msg.obj = items;
			for (ReportRecord report : list) {
				String base64Str = report.getReportIcon();
				Bitmap bitmap1 = BitmapUtils.decodeBase64Raw(base64Str);
				// dp converts the 128 and 96 dp sizes to pixels for the current screen density.
				Bitmap b = BitmapUtils.extractThumbnailCopy(bitmap1, outerActivity.dp(128),
						outerActivity.dp(96));
				ImageItem item = new ImageItem(ImageListAdapter.MODE_FIRST,
						b);
				// The handler adds the items to the adapter on the main thread.
				items.add(item);
			}
		} else {
			msg.arg1 = 0;
		}
		outerActivity.handler2.sendMessage(msg);
	}
}
