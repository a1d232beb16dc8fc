/*
 * Loads a sport's GPS points, pins and records from local storage away from the main thread. It
 * fills three chart lists from the GPS points, then sets noRecord and posts what 1 to the detail
 * screen's handler.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.SportRecord;

import java.math.BigDecimal;

class SportDataLoadThread extends Thread
{
  SportDataLoadThread(final GeneBookSportDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.gpsPoints = GPS.findById(this.activity, this.activity.sportId);
    this.activity.pins = Pin.findById(this.activity, this.activity.sportId);
    this.activity.goals = SportRecord.findRecordsByKey(this.activity, this.activity.sportId);
    GPS gps;
    // Each point adds one entry to each of the three lists, so the same index in each list refers
    // to the same point.
    if (this.activity.gpsPoints.size() != 0)
    {
      for (int i = 0; i < this.activity.gpsPoints.size(); i++)
      {
        gps = this.activity.gpsPoints.get(i);
        this.activity.altitudes.add(gps.getPointSpeed());
        this.activity.distances.add(gps.getAltitude());
        // The distance is divided by 1000 and rounded half up to two places; for example, 1234
        // becomes 1.234 and then 1.23.
        this.activity.speeds.add(new BigDecimal(gps.getDistance() / 1000.0F).setScale(2,
            BigDecimal.ROUND_HALF_UP).floatValue());
      }
    }

    // noRecord is set to true whether or not any data was found.
    this.activity.noRecord = true;
    Message message = new Message();
    message.what = 1;
    this.activity.handler.sendMessage(message);

  }

  private final GeneBookSportDetailActivity activity;
}
