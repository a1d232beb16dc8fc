/*
 * Shows the pin screen's in-memory bitmaps as square thumbnails. Each thumbnail has a delete
 * button wired to a PhotoDeleteListener for its position.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdania.genebook.R;
import com.obdania.genebook.util.BitmapUtils;

import java.util.List;

public class PinPhotoAdapter extends BaseAdapter
{
  public PinPhotoAdapter(final GeneBookSportPinActivity activity, final Context context, final List bitmaps)
  {
    this.activity = activity;
    // Fits three columns after 30 dp of gaps. For example, with screenWidth 1080 and dpToPx(30.0F)
    // giving 90, itemSize is (1080 - 90) / 3 = 330 pixels; integer division drops any remainder.
    this.itemSize = (activity.screenWidth - activity.dpToPx(30.0F)) / 3;
    this.bitmaps = bitmaps;
  }

  public Bitmap getBitmap(final int position)
  {
    return this.bitmaps.get(position);
  }

  @Override
  public int getCount()
  {
    return this.bitmaps.size();
  }

  @Override
  public Object getItem(final int arg0)
  {
    return getBitmap(arg0);
  }

  @Override
  public long getItemId(final int arg0)
  {
    // The position doubles as the item ID.
    return arg0;
  }

  @Override
  public View getView(final int position, View arg1, final ViewGroup arg2)
  {
    final Bitmap bitmap = getBitmap(position);
    if (arg1 == null)
    {
      // Views are recycled, but the layout, thumbnail and delete listener are set again on every
      // bind, so a reused row never keeps another position's listener.
      arg1 = LayoutInflater.from(this.activity).inflate(R.layout.galleryimageitem, null);
    }
    final ImageView imageView = (ImageView) arg1.findViewById(R.id.photo);

    imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, this.itemSize));
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    // A fresh itemSize square thumbnail is cut from the full bitmap on each bind; the source
    // bitmap stays in the list for PhotoDeleteListener to recycle.
    final Bitmap newBitmap = BitmapUtils.extractThumbnail(bitmap, this.itemSize, this.itemSize);
    final ImageView delete = (ImageView) arg1.findViewById(R.id.delete);
    delete.setOnClickListener(new PhotoDeleteListener(this, position));
    imageView.setImageBitmap(newBitmap);

    return arg1;
  }

  private List<Bitmap> bitmaps;
  private int itemSize;
  final GeneBookSportPinActivity activity;
}
