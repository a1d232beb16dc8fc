/*
 * Removes one chosen photo from the pin screen and keeps the bitmap list and the pin's path list
 * in step.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.view.View;

class PhotoDeleteListener implements View.OnClickListener
{
  /**
   * The position is fixed when PinPhotoAdapter binds the row, so it must still match both lists at
   * click time.
   */
  PhotoDeleteListener(final PinPhotoAdapter photoAdapter, final int position)
  {
    this.adapter = photoAdapter;
    this.position = position;
  }

  @Override
  public void onClick(final View v)
  {
    final Bitmap bitmap = (Bitmap) this.adapter.activity.bitmaps.remove(this.position);
    // The same index is removed from the paths, so the bitmaps and paths must stay index-aligned.
    this.adapter.activity.pin.getPath().remove(this.position);
    this.adapter.activity.pictureAdapter.notifyDataSetChanged();
    // The removed bitmap is recycled only after it has left the list and the adapter has been
    // notified.
    this.adapter.activity.recycleBitmaps(new Bitmap[] { bitmap });
    // The label shows how many photos remain out of a limit of 6.
    this.adapter.activity.pictureNumText.setText("添加的照片 " + this.adapter.activity.bitmaps.size() + "/6");
  }

  final private PinPhotoAdapter adapter;
  private final int position;
}
