/*
 * Serializes the given DeviceSettings with toJson and sends it through
 * PersonalSetService.addSportSet on a background thread; the reply is ignored and nothing is
 * posted back.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.pojo.DeviceSettings;
import com.obdania.genebook.service2.PersonalSetService;

class SportSettingUploadThread extends Thread {
  final GeneBookMoreSportSetting activity;
  private final DeviceSettings sportSetting;

  SportSettingUploadThread(GeneBookMoreSportSetting activity, DeviceSettings sportSetting)
  {
    super();
    this.activity = activity;
    this.sportSetting = sportSetting;
  }
  public void run() {
    PersonalSetService.addSportSet(this.sportSetting.toJson());
  }
}
