/*
 * Opens the full-screen image viewer for a pin's photos, with the tapped photo placed first.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PinImageClickListener implements AdapterView.OnItemClickListener
{
  PinImageClickListener(final GeneBookSportPinActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3)
  {
    // A pin whose path list is null or empty opens no viewer.
    if (this.activity.pin.getPath() == null) { return; }

    if (this.activity.pin.getPath().size() == 0) { return; }

    final Intent mIntent = new Intent(this.activity, GeneBookDisplayImageActivity.class);
    mIntent.putExtra("type", "Pin");
    // Works on a copy, so the pin's own path order is left unchanged.
    final ArrayList<String> displays = new ArrayList<String>();
    displays.addAll(this.activity.pin.getPath());
    // Moves the tapped item to the front and keeps the others in order; for example, paths [a, b,
    // c] with arg2 2 become [c, a, b].
    displays.add(0, displays.remove(arg2));
    mIntent.putStringArrayListExtra("ids", displays);
    this.activity.startActivity(mIntent);
  }

  final GeneBookSportPinActivity activity;
}
