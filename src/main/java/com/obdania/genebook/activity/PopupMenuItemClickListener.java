/*
 * Handles the sport detail popup menu. The window is dismissed first, then row 0 opens pin
 * management, row 1 shares and row 2 shows the authorization dialog; other rows only close the
 * popup.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.obdania.genebook.model.Pin;

import java.util.ArrayList;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener
{
  PopupMenuItemClickListener(final GeneBookSportDetailActivity activity, final PopupWindow window)
  {
    super();
    this.activity = activity;
    this.window = window;
  }

  @Override
  public void onItemClick(final AdapterView<?> arg0, final View arg1, final int position, final long arg3)
  {
    this.window.dismiss();
    if (position == 0)
    {
      final Intent intent = new Intent(this.activity, GeneBookSportPinManageActivity.class);
      // The cast needs activity.pins to be an ArrayList at runtime. The result comes back to the
      // activity under request code 1.
      intent.putExtra("pinList", (ArrayList<Pin>) this.activity.pins);
      intent.putExtra("sport", this.activity.sport);
      this.activity.startActivityForResult(intent, 1);
    } else if (position == 1)
    {
      this.activity.share();
    } else if (position == 2)
    {
      this.activity.showAuthDialog();
    }
  }

  private final PopupWindow window;
  final GeneBookSportDetailActivity activity;
}
