/*
 * Works on one pin of the management screen. It downloads each remote image, saves it locally,
 * records the path on the pin and on its upload entry, and replaces the URL in the adapter's path
 * list. The adapter is first stored in pinById under the pin's _id, so PinManageHandler can find
 * it when each what 404 message arrives. The pin is written to the database after the loop.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.Pin.PinUpload;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.BitmapUtils;

import java.util.List;

class PinUploadThread extends Thread
{
  PinUploadThread(final GeneBookSportPinManageActivity activity, final Pin pin, final PinImageAdapter adapter,
      final List pathList)
  {
    this.activity = activity;
    this.pin = pin;
    this.adapter = adapter;
    this.pathList = pathList;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void run()
  {

    Bitmap bitmap;
    String path;
    final List<PinUpload> pinUploads = this.pin.getPinUploadList();
    // This entry must exist before the first 404 message, because the handler looks the adapter up
    // by this key.
    this.activity.pinById.put(this.pin.get_id(), this.adapter);
    for (int j = 0; j < pinUploads.size(); j++)
    {
      final String uri = pinUploads.get(j).pathUrl;
      if (uri != null)
      {
        bitmap = VipSportWebService.downloadImage(uri);
        // A download that gives a null bitmap is skipped without saving anything.
        if (bitmap != null)
        {
          // The file name is the pin ID followed by the current time in milliseconds.
          path = BitmapUtils.saveBitmapToDir(String.valueOf(this.pin.getId()) + System.currentTimeMillis(), bitmap,
              "mnt/sdcard/Genebook/tmp/sport/pin");
          if (path != null)
          {// 需要更新数据库，标记已同步图片
            this.pin.getPath().add(path);
            pinUploads.get(j).path = path;
            // Puts the local path at index j; for example, [u0, u1] with j 0 becomes [u1] and then
            // [p0, u1]. A list whose size is j or less gets the path appended.
            this.pathList.remove(uri);
            if (this.pathList.size() > j)
            {
              this.pathList.add(j, path);
            } else
            {
              this.pathList.add(path);
            }

            final Message message = new Message();
            message.what = 404;
            final Bundle bundle = new Bundle();
            // Only the local _id travels in the message; the handler uses it to find the adapter.
            bundle.putLong("_id", this.pin.get_id());
            message.setData(bundle);
            this.activity.handler.sendMessage(message);
          }

        }
      }
    }
    // 保存数据库
    this.pin.update(this.activity);
  }

  private final GeneBookSportPinManageActivity activity;
  private final PinImageAdapter adapter;
  private final List pathList;
  private final Pin pin;

}
