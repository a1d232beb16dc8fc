/*
 * Downloads each remote pin image for the sport detail screen, saves it under the pin folder and
 * puts the local path in place of the URL in the activity's tabNames. After each image it saves,
 * it posts what 2 to the activity's handler. When the loop ends, the pin is written back to the
 * database.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.Pin.PinUpload;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.BitmapUtils;

import java.util.List;

class PinImageUploadThread extends Thread
{
  PinImageUploadThread(final GeneBookSportDetailActivity activity, final Pin pin)
  {
    this.activity = activity;
    this.pin = pin;
  }

  @Override
  public void run()
  {
    Bitmap bitmap;
    String path;
    final List<PinUpload> pinUploads = this.pin.getPinUploadList();
    for (int j = 0; j < pinUploads.size(); j++)
    {
      // Entries without a pathUrl are skipped.
      final String uri = pinUploads.get(j).pathUrl;
      Log.e("GeneBookSportDetailActivity", "loadImage==uri" + uri);
      if (uri != null)
      {
        bitmap = VipSportWebService.downloadImage(uri);
        // The file name is the sport ID followed by the current time in milliseconds, so two saves
        // in the same millisecond would share a name.
        path = BitmapUtils.saveBitmapToDir(String.valueOf(this.activity.sportId) + System.currentTimeMillis(), bitmap,
            "mnt/sdcard/Genebook/tmp/sport/pin");
        Log.e("GeneBookSportDetailActivity", "loadImage==path" + path + ",bitmap==" + bitmap);
        // A null or blank path means the save failed, and nothing is recorded or posted for that
        // entry.
        if (path != null && !"".equals(path.trim()))
        {
          pin.getPath().add(path);
          pinUploads.get(j).path = path;
          // Swaps the URL for the local path at index j; for example, [u0, u1, u2] with j 1
          // becomes [u0, u2] and then [u0, p1, u2]. A list whose size is j or less gets the path
          // appended instead.
          this.activity.tabNames.remove(uri);
          if (this.activity.tabNames.size() > j)
          {
            this.activity.tabNames.add(j, path);
          } else
          {
            this.activity.tabNames.add(path);
          }

          Message message = new Message();
          message.what = 2;
          this.activity.handler.sendMessage(message);
        }

      }
    }
    // 保存数据库
    this.pin.update(this.activity);
  }

  private final GeneBookSportDetailActivity activity;
  private final Pin pin;
}
