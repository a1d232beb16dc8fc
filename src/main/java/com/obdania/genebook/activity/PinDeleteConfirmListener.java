/*
 * Confirm-button handler for deleting a pin. It reads the activity's current position, takes that
 * pin and passes both to deletePin.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.model.Pin;

class PinDeleteConfirmListener implements DialogInterface.OnClickListener
{
  PinDeleteConfirmListener(final GeneBookSportPinManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    // The position must be set on the activity before the dialog is shown, because it indexes pins
    // directly.
    final int position = this.activity.position;
    final Pin pin = this.activity.pins.get(position);
    this.activity.deletePin(pin, position);
  }

  final GeneBookSportPinManageActivity activity;
}
