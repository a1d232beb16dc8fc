/*
 * Finds the image string for one pager position off the UI thread and posts it to that page's
 * handler. It first checks the preference cache under buildCacheKey(id). On a miss it fetches by
 * activity type, "WholeGene", "Meta", "Meta1" or "Pin" (which uses the id itself), and caches any
 * non-empty result. The message carries arg1 1 with the string in obj, or 0 when nothing was
 * found, which includes any unknown type.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class ImageLoaderThread extends Thread {

	final ImagePagerAdapter adapter;

	private final int position;
	private final Handler handler;

	ImageLoaderThread(ImagePagerAdapter adapter, int position, Handler handler) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.handler = handler;
	}

	public void run() {
        String id = (String) adapter.activity.imageIds.get(position);
        Message msg = new Message();
        String imagePath = adapter.activity.getPref(adapter.activity.buildCacheKey(id));
        // An empty cached string counts as a miss, just like null.
        if (imagePath != null && !imagePath.equals("")) {
            msg.arg1 = 1;
            msg.obj = imagePath;
        } else {
            if (adapter.activity.type.equals("WholeGene")) {
                imagePath = adapter.activity.getImagePath(id);
            } else if (adapter.activity.type.equals("Meta")) {
                imagePath = adapter.activity.getDisplayName(id);
            } else if (adapter.activity.type.equals("Meta1")) {
                imagePath = adapter.activity.getDisplayTitle(id);
            } else if (adapter.activity.type.equals("Pin")) {
                imagePath = id;
            }

            if (imagePath != null && !imagePath.equals("")) {
                adapter.activity.putPrefIfNotEmpty(adapter.activity.buildCacheKey(id), imagePath);
                msg.arg1 = 1;
                msg.obj = imagePath;
            } else {
                msg.arg1 = 0;
            }
        }

        handler.sendMessage(msg);
    }
}
