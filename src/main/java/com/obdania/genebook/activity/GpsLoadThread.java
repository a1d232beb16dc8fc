/*
 * Downloads one sport's GPS track in the background for the detail screen. run fetches the track
 * for activity.sportId, decodes it and writes it as a KML file. It then lets the activity read the
 * file through saveTrackFile, stores the activity's points, pins and goals, and finally posts a
 * message to the activity's handler, with arg1 set to 1 on success.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.DateTimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class GpsLoadThread extends Thread
{
  GpsLoadThread(final GeneBookSportDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    File dir = new File("mnt/sdcard/Genebook/map");
    if (!dir.exists())
    {
      dir.mkdirs();
    }
    File fileKml = new File(dir, this.activity.sportId + "_map.kml");
    Message message = new Message();
    message.what = 0;

    try
    {
      String result = VipSportWebService.downloadSportTrackFile(this.activity.sportId);

      // A null result skips all saving, and the message is sent with arg1 still 0.
      if (result != null)
      {
        // The flag is 0 when the text is Base64 of gzip data, and 1 when Base64 fails but the raw
        // text gunzips. If both fail, the text is written unchanged with the flag at 0.
        int base64Encode = 0;
        try
        {
          byte[] data2 = Base64.decode(result, Base64.DEFAULT);
          String data1 = DateTimeUtil.gunzip(data2);
          result = data1;
        } catch (Exception e)
        {
          try
          {
            // ISO-8859-1 maps each char from 0 to 255 to one byte, so gzip bytes carried in a
            // string come back unchanged.
            byte[] data2 = result.getBytes("ISO-8859-1");
            String data1 = DateTimeUtil.gunzip(data2);
            result = data1;
            base64Encode = 1;
          } catch (Exception e1)
          {
          }
          Log.e("GeneBookSportDetailActivity", "历史数据");
        }

        FileOutputStream fos = new FileOutputStream(fileKml);
        byte[] buffer = result.getBytes();
        fos.write(buffer);
        fos.close();

        // saveTrackFile runs before the lists are stored. arg1 becomes 1 only if every step here
        // finishes without an exception.
        this.activity.saveTrackFile(fileKml, base64Encode);
        // 保存轨迹点
        GPS.addList(activity, activity.gpsPoints);
        Pin.addList(activity, activity.pins);
        SportRecord.saveRecordList(activity, activity.goals);
        // 更新UI
        message.arg1 = 1;
      }
    } catch (FileNotFoundException e)
    {
      e.printStackTrace();
    } catch (IOException e)
    {
      e.printStackTrace();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    // 发送消息
    this.activity.handler.sendMessage(message);
  }

  private final GeneBookSportDetailActivity activity;
}
