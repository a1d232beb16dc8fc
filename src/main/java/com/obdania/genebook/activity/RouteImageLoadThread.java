/*
 * Replaces a route plan's remote image URLs with local files on a background thread. For each URL
 * it reuses the path saved in the activity's image map when that file still exists; otherwise it
 * downloads the bitmap, saves it and records the URL-to-path pair. After each swap it sends
 * message 2 with the URL, the path and the entry's index so the grid list is updated.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

	class RouteImageLoadThread extends Thread {
		private final RoutePlan plan;
		final GeneBookSportRouteDetailActivity activity;
		
		RouteImageLoadThread(GeneBookSportRouteDetailActivity gesrdactivity,RoutePlan plan) {
			this.activity = gesrdactivity;
			
			this.plan = plan;
			
		}

		public void run() {
			// The loop walks a copy because the plan's own list changes inside it; i is an index
			// into that copy.
			List<String> images = new ArrayList<String>();
			images.addAll(plan.getImagesList());
			String path = null;
			Map<String, String> imagesMap = this.activity.getImageMap();
			for (int i = 0; i < images.size(); i++) {
				String imgUrl = images.get(i);
				if (imgUrl == null || !imgUrl.contains("http")) {
					continue;
				}
				Log.e(GeneBookSportRouteDetailActivity.logTag, "loadImage==" + imgUrl);
				path = imagesMap.get(imgUrl);
				if (path != null) {
					if (new File(path).exists()) {
						// Removing the URL and appending the path moves the entry to the end: [u1,
						// p0] becomes [p0, p1].
						plan.getImagesList().remove(imgUrl);
						plan.getImagesList().add(path);
						Message complete = new Message();
						complete.what = 2;
						// The handler swaps the URL for the path in the grid's list on the main
						// thread, at index i.
						complete.arg1 = i;
						complete.obj = new String[] { imgUrl, path };
						this.activity.handler.sendMessage(complete);
						continue;
					}
				}

				// A cached path whose file is gone falls through to a fresh download; a failed
				// download or save leaves the URL in place.
				Bitmap bitmap = VipSportWebService.downloadImage(imgUrl);
				if (bitmap != null) {
					path = BitmapUtils.saveBitmapToDir(plan.getId()+""+System.currentTimeMillis(), bitmap, "mnt/sdcard/Genebook/tmp/sport/route");
					if (path != null) {
						// save map
						this.activity.saveRoutePlanImage(imgUrl, path);

						plan.getImagesList().remove(imgUrl);
						plan.getImagesList().add(path);
						Message complete = new Message();
						complete.what = 2;
						complete.arg1 = i;
						complete.obj = new String[] { imgUrl, path };
						this.activity.handler.sendMessage(complete);
					}
				}

			}
		}
	}
