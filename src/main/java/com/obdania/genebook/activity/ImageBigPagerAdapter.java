/*
 * Feeds the activity's image strings to a ViewPager. Each page is inflated from item_pager_image
 * and loaded through the activity's imageLoader with a listener given its progress bar, then
 * removed when dropped. Zoom is attached only to the primary page: setPrimaryItem replaces the
 * ImageZoomAttacher when the shown position changes.
 */
package com.obdania.genebook.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obdania.genebook.R;
import com.obdania.genebook.phoneview.ImageZoomAttacher;

class ImageBigPagerAdapter
extends android.support.v4.view.PagerAdapter {
    /**
     * Zoom helper for the current page only; cleaned up before a new one is made.
     */
    ImageZoomAttacher attacher;
    /**
     * Starts at -1 so the first setPrimaryItem call, for position 0, attaches zoom.
     */
    int currentPosition;
    private LayoutInflater inflater;
    final GeneBookDietImageBigActivity activity;

    ImageBigPagerAdapter(GeneBookDietImageBigActivity geneBookDietImageBigActivity) {
        this.activity = geneBookDietImageBigActivity;
        this.currentPosition = -1;
        this.inflater = this.activity.getLayoutInflater();
    }

    /**
     * Saves no pager state, so pages are rebuilt from the image list.
     */
    public Parcelable saveState() {
        return null;
    }

    public Object instantiateItem(ViewGroup viewGroup, int n) {
        View view = this.inflater.inflate(R.layout.item_pager_image, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.loading);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.activity.imageLoader.displayImage((String)this.activity.images.get(n), imageView, this.activity.options, new ImageLoadProgressListener(this, progressBar, n));
        imageView.setTag(Integer.valueOf(n));
        viewGroup.addView(view, -2, -2);
        return view;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public void startUpdate(View view) {
    }

    public void destroyItem(ViewGroup viewGroup, int n, Object object) {
        ((ViewPager)viewGroup).removeView((View)object);
        Log.d("DESTROY", "destroying view at position " + n);
    }

    /**
     * Each page's key object is its root view, as instantiateItem returns it.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public int getCount() {
        return this.activity.images.size();
    }

    public void finishUpdate(View view) {
    }

    public void setPrimaryItem(ViewGroup viewGroup, int n, Object object) {
        super.setPrimaryItem(viewGroup, n, object);
        // The pager calls this repeatedly for the same page; the check stops zoom being rebuilt
        // each time.
        if (n != this.currentPosition) {
            this.currentPosition = n;
            if (this.attacher != null) {
                this.attacher.cleanup();
            }
            this.attacher = new ImageZoomAttacher((ImageView)((View)object).findViewById(R.id.image));
            this.attacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    public CharSequence getPageTitle(int n) {
        Log.i("position", "instantiateItem: - position: " + n);
        return super.getPageTitle(n);
    }
}
