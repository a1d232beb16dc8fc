/*
 * Opens an image preview for the tapped help list row, mapping each of the first six positions to
 * its own drawable.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
  final GeneBookMoreHelpActivity activity;

  HelpItemClickListener(GeneBookMoreHelpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    // Cases follow the order of the help list rows. Positions 6 and above fall to default and do
    // nothing, so a new row needs its own case here.
    switch (position) {
      case 0:
        activity.openImagePreview(R.drawable.xueyaji);
        break;

      case 1:
        activity.openImagePreview(R.drawable.xindianjianceyi);
        break;

      case 2:
        activity.openImagePreview(R.drawable.xuetangceshiyi);
        break;

      case 3:
        activity.openImagePreview(R.drawable.maoboxueyangyi);
        break;

      case 4:
        activity.openImagePreview(R.drawable.rentizhifangyi);
        break;

      case 5:
        activity.openImagePreview(R.drawable.tizhongcheng);
        break;

      default:
        break;
    }
  }
}
