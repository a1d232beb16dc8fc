/*
 * ViewPager adapter with one page per image id. Each page is inflated fresh, shows a spinner, and
 * starts an ImageLoaderThread whose ImageLoadHandler fills in the image later. currentPosition and
 * photoView follow the primary page: when its index changes, the old zoom attacher is cleaned up
 * and a new ImageZoomAttacher is bound to the new page's image.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obdania.genebook.R;
import com.obdania.genebook.phoneview.ImageZoomAttacher;

class ImagePagerAdapter extends PagerAdapter {

	final GeneBookDisplayImageActivity activity;
	private LayoutInflater inflater;
	/**
	 * Starts at -1 so the first setPrimaryItem call always binds a zoom attacher.
	 */
	int currentPosition = -1;
	ImageZoomAttacher photoView;

	ImagePagerAdapter(GeneBookDisplayImageActivity activity) {
		super();
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View v = this.inflater.inflate(R.layout.item_pager_image, null);
        ImageView imageview = (ImageView) v.findViewById(R.id.image);
        imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ProgressBar spinner = (ProgressBar) v.findViewById(R.id.loading);
        ImageLoadHandler handler = new ImageLoadHandler
        		(this, spinner, imageview, position);
        // The spinner shows and the image stays hidden until the page's handler swaps them.
        spinner.setVisibility(View.VISIBLE);
        imageview.setVisibility(View.GONE);
        (new ImageLoaderThread(this, position, handler)).start();
        ((ViewPager) container).addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return v;
    }

    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // A page's key object is its own root view, returned from instantiateItem.
        return view.equals(object);
    }

    public int getCount()
    {
        return activity.imageIds.size();
    }

    public void setPrimaryItem(ViewGroup container, int index, Object object)
    {
        Log.i("my", "setPrimaryItem=" + (index + 1));
        super.setPrimaryItem(container, index, object);

        // setPrimaryItem can run many times for the same page; this check keeps the existing
        // attacher instead of rebuilding it on each call.
        if (index != currentPosition) {
            Log.i("my", "setPrimaryItem is run");
            currentPosition = index;
            if (photoView != null) {
                // Releases the previous page's attacher before a new one replaces it.
                photoView.cleanup();
            }

            ImageView iv = (ImageView)(((View) object).findViewById(R.id.image));
            photoView = new ImageZoomAttacher(iv);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    public CharSequence getPageTitle(int position)
    {
        return super.getPageTitle(position);
    }


}
