/*
 * Applies pin-management results on the main thread. A what 403 message comes from
 * PinDeleteThread: the handler closes any progress dialog, deletes the pin row by its local _id
 * and removes the pin from the list and the adapter. When arg1 is 1 it also recalculates the
 * summary. A what 404 message comes from PinUploadThread and refreshes the adapter registered for
 * that pin.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.model.Pin;
import com.obdania.genebook.util.CalorieCalculator;

class PinManageHandler extends Handler
{
  PinManageHandler(final GeneBookSportPinManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(final Message msg)
  {
    if (msg.what == 403)
    {
      if (this.activity.progressDialog != null)
      {
        this.activity.progressDialog.dismiss();
      }
      final Pin pin = (Pin) msg.getData().getSerializable("pin");
      final int position = msg.getData().getInt("position");

      // When arg1 is 1, the sport summary is also rebuilt through CalorieCalculator, keyed by the
      // sport ID, with this activity's handler passed in for the reply.
      if (msg.arg1 == 1)
      {
        Pin.deleteById(this.activity, pin.get_id());
        // 上传数据
        final CalorieCalculator uploadResult = new CalorieCalculator(this.activity, this.activity.sport.getId());
        uploadResult.changeTrack(uploadResult.buildSportSummary(), this.activity.handler);
        // The position must still point at the same pin, because removal is by index before the
        // adapter refresh.
        this.activity.pins.remove(position);
        this.activity.pinAdapter.notifyDataSetChanged();
      } else if (msg.arg1 == 2)
      {
        Pin.deleteById(this.activity, pin.get_id());
        this.activity.pins.remove(position);
        this.activity.pinAdapter.notifyDataSetChanged();
      } else
      {
        Toast.makeText(this.activity, "删除失败", Toast.LENGTH_SHORT).show();
      }
    } else if (msg.what == 404)
    {
      // This relies on PinUploadThread having stored the adapter under this _id before posting;
      // get returns null for an id that was never stored.
      final long id = msg.getData().getLong("_id");
      final PinImageAdapter adapter = this.activity.pinById.get(id);
      adapter.notifyDataSetChanged();
    }
  }

  final GeneBookSportPinManageActivity activity;
}
