/*
 * Click listener that closes the popup window it was built with and does nothing else.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener4 implements View.OnClickListener
{

  PopupDismissListener4(final GeneBookSportDetailActivity activity, final PopupWindow opt_menu)
  {
    super();
    this.activity = activity;
    this.window = opt_menu;
  }

  @Override
  public void onClick(final View v)
  {
    this.window.dismiss();

  }

  private final PopupWindow window;
  final GeneBookSportDetailActivity activity;
}
