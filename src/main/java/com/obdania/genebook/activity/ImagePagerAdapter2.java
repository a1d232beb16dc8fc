/*
 * Pager adapter for a full-screen image viewer, with one page per id in the activity. Each created
 * page starts a worker thread that loads its image and posts back to a handler bound to that
 * page's views. Only the primary page gets a zoom attacher, and that attacher's tap listener
 * toggles the overlays.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obdania.genebook.R;
import com.obdania.genebook.phoneview.ImageZoomAttacher;

class ImagePagerAdapter2 extends android.support.v4.view.PagerAdapter {

	/**
	 * Starts at -1 so the first setPrimaryItem call always attaches zoom handling.
	 */
	int currentPosition;

	private LayoutInflater inflater;

	ImageZoomAttacher photoView;

	final GeneBookJiuzhenImageDisplayActivity activity;

	ImagePagerAdapter2(GeneBookJiuzhenImageDisplayActivity activity) {
		super();
		currentPosition = -1;
		photoView = null;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	public Object instantiateItem(ViewGroup viewgroup, int i) {
		View view = inflater.inflate(R.layout.item_pager_image, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.image);
		imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.loading);
		// 为imageview加载细节大图（图片缓存），单独开启一个线程
		// 对于大图url获取，先从本地缓存中来，如果没有则动网获取
		ImageLoadHandler2 imageloadhandler2 = new ImageLoadHandler2(this,
				progressbar, imageview, i);
		// The spinner stays visible until the handler reports a result.
		progressbar.setVisibility(View.VISIBLE);
		imageview.setVisibility(View.GONE);
		ImageLoadThread imageloadthread = new ImageLoadThread(this, i,
				imageloadhandler2);
		// A new thread runs every time a page is created, including when a destroyed page is
		// recreated; the preference cache spares repeat network lookups.
		imageloadthread.start();
		((ViewPager) viewgroup).addView(view, -2, -2);
		return view;
	}

	public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		((ViewPager) viewgroup).removeView((View) obj);
	}

	public boolean isViewFromObject(View view, Object obj) {
		// The key returned by instantiateItem is the page view itself.
		return view.equals(obj);
	}

	public int getCount() {
		return activity.ids.size();
	}

	public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj) {
		super.setPrimaryItem(viewgroup, i, obj);
		// Repeated calls for the same page are ignored, so the attacher is rebuilt only when the
		// page changes.
		if (i != currentPosition) {
			currentPosition = i;
			if (photoView != null) {
				// The previous page's attacher is released before a new one is bound to the new
				// page's image.
				photoView.cleanup();
			}
			ImageView imageview = (ImageView) ((View) obj)
					.findViewById(R.id.image);
			photoView = new ImageZoomAttacher(imageview);
			photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			photoView.setOnPhotoTapListener(new ImageTapListener(this));
		}
	}

	public CharSequence getPageTitle(int i) {
		return super.getPageTitle(i);
	}

}
