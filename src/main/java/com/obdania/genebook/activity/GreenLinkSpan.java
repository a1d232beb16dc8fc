/*
 * Text span that draws its text in opaque green, ARGB 0xFF00FF00, with the underline turned off.
 */
package com.obdania.genebook.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class GreenLinkSpan extends ClickableSpan {
  final GeneBookMoreHelpActivity activity;
  String linkText;

  public GreenLinkSpan(GeneBookMoreHelpActivity activity, String str) {
    this.activity = activity;
    linkText = str;
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds
    .setColor(0xFF00FF00);
    ds.setUnderlineText(false);
  }
}
