/*
 * Feeds a grid with one image for each stored path of the sport detail screen. Paths containing
 * "http" show a placeholder drawable. Any other path is treated as a local file and decoded at a
 * smaller size.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.genebook.R;
import com.obdania.genebook.util.BitmapUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter
{
  public PhotoGridAdapter(final GeneBookSportDetailActivity activity, final Context context, final List paths)
  {
    this.activity = activity;
    this.context = context;
    this.paths = paths;
  }

  /**
   * Returns the raw path string; getItem delegates here, so both give the same value.
   */
  public String getPath(final int position)
  {
    return this.paths.get(position);
  }

  @Override
  public int getCount()
  {
    return this.paths.size();
  }

  @Override
  public Object getItem(final int arg0)
  {
    return getPath(arg0);
  }

  @Override
  public long getItemId(final int arg0)
  {
    // The row ID is simply the position.
    return arg0;
  }

  @Override
  public View getView(final int arg0, View arg1, final ViewGroup arg2)
  {
    final String url = this.paths.get(arg0);
    ImageView imageView = new ImageView(this.activity);
    // A row is inflated only when no recycled view is passed in. Its ImageView is set to full
    // width by 200 pixels high and stored in the tag, so recycled rows skip findViewById.
    if (arg1 == null)
    {
      arg1 = LayoutInflater.from(this.context).inflate(R.layout.gridview_imageitem, null);
      imageView = (ImageView) arg1.findViewById(R.id.iv_image);
      imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 200));
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      arg1.setTag(imageView);
    } else
    {
      imageView = (ImageView) arg1.getTag();
    }

    // Any entry whose text contains "http" gets the placeholder, whatever else the string holds.
    if (url.contains("http"))
    {
      imageView.setImageResource(R.drawable.picture_load_default);
    } else
    {
      final String path = url;
      // Decodes the file within 300 by 300 bounds, on the calling thread, each time the row is
      // bound.
      final Bitmap bitmap = BitmapUtils.decodeFileScaled(path, 300, 300);
      imageView.setImageBitmap(bitmap);
    }

    return arg1;
  }

  private Context context;
  private List<String> paths;
  final GeneBookSportDetailActivity activity;
}
