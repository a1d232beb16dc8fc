/*
 * Background job that fetches the home-screen reminder data and the daily suggestion text from
 * CustomerService and turns them into cards on GeneBookHomeActivity. The reminder JSON is reduced
 * to one string per health area, each read only when the activity's features map has a key for
 * that area. On the first login the basic cards are added in a fixed order and the first-login
 * flag is cleared. On later runs, the card order saved under remindIndex in reminderPrefs decides
 * which cards appear and in what order, and data cards are then padded toward five at random.
 * Either way it ends by posting a message with what 1 to the activity.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obdania.genebook.service.AlarmService;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.CustomerService;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.sf.json.JSONObject;

class HomeDataRefreshThread extends Thread {
    final GeneBookHomeActivity homeActivity;

    HomeDataRefreshThread(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        // Both remote calls run on this thread; the suggestion text is stored below even when the
        // reminder data comes back null.
        String cards = CustomerService.getRemind();
        String exam = CustomerService.getWikiText();
        // The sample account and every other account keep their suggestion text under separate
        // preference keys.
        if ("sampleuser".equals(BaseService.getCurrentUsername())) {
            homeActivity.reminderPrefs.edit()
                    .putString("sampleuser_suggest", exam).commit();
        } else {
            homeActivity.reminderPrefs.edit()
                    .putString("normal_suggest", exam).commit();
        }

        // A null reminder response adds no cards and sends no completion message.
        if (cards != null) {
            boolean isTijian = false;
            boolean isJiuzhen = false;
            boolean isWuxian = false;
            boolean isAlarm = false;
            boolean isHeErMeng = false;
            boolean isMeta = false;
            String lastDate = homeActivity.reminderPrefs.getString(
                    "remindDate", "");
            // firstLoad defaults to true, so an account with no stored mIsFirstLogin value takes
            // the first-login branch below.
            homeActivity.firstLoad = homeActivity.loginPrefs2.getBoolean(
                    "mIsFirstLogin", true);
            if (lastDate.equals(DateTimeUtil.getCurrentDate())) {
            }
            JSONObject jo = JSONObject.fromString(cards);
            // Every value starts as "0", which later code treats as no data; a value keeps "0"
            // when its feature key is absent or when an exception stops the reads below partway.
            String weight = "0";
            String examination = "0";
            String treatment = "0";
            String blood = "0";
            String hormone = "0";
            String meta = "0";
            String oxygen = "0";
            String hypertension = "0";
            String bloodSugar = "0";
            String ecg = "0";
            String fat = "0";
            String water = "0";
            String diet = "0";
            String sport = "0";
            String sportCal = "0";
            try {
                Log.e("object",jo.toString());
                // The features map acts as a switch list: only whether a key maps to a non-null
                // value matters, never what that value is.
                if (homeActivity.features.get("体重") != null) {
                    weight = JsonUtils.getStringOrEmpty(jo, "weight");
                }
                if (homeActivity.features.get("体检") != null) {
                    examination = JsonUtils.getStringOrEmpty(jo, "examination");
                }
                if (homeActivity.features.get("就诊") != null) {
                    treatment = JsonUtils.getStringOrEmpty(jo, "treatment");
                }
                if (homeActivity.features.get("代谢组学") != null) {
                    hormone = JsonUtils.getStringOrEmpty(jo, "hormone");
                }
                if (homeActivity.features.get("血糖") != null) {
                    meta = JsonUtils.getStringOrEmpty(jo, "meta");
                }
                if (homeActivity.features.get("血氧") != null) {
                    oxygen = JsonUtils.getStringOrEmpty(jo, "oxygen");
                }
                if (homeActivity.features.get("血脂") != null) {
                    blood = JsonUtils.getStringOrEmpty(jo, "lipids");
                }
                if (homeActivity.features.get("心电") != null) {
                    ecg = JsonUtils.getStringOrEmpty(jo, "ecg");
                }
                if (homeActivity.features.get("血糖") != null) {
                    bloodSugar = JsonUtils.getStringOrEmpty(jo, "bloodSugar");
                }
                if (homeActivity.features.get("血压") != null) {
                    hypertension = JsonUtils.getStringOrEmpty(jo, "bloodpressure");
                }
                if (homeActivity.features.get("脂肪") != null) {
                    fat = JsonUtils.getStringOrEmpty(jo, "fat");
                    water = JsonUtils.getStringOrEmpty(jo, "water");
                }
                if (homeActivity.features.get("饮食") != null) {
                    diet = JsonUtils.getStringOrEmpty(jo, "diet");
                }
                // Without the sport feature both sport strings are set to "0", the same as their
                // starting values.
                if (homeActivity.features.get("运动") != null) {
                    sport = JsonUtils.getStringOrEmpty(jo, "sport");
                    sportCal = JsonUtils.getStringOrEmpty(jo, "sportCal");
                } else {
                    sport = "0";
                    sportCal = "0";
                }
            } catch (Exception e) {
            }

            // Reminder switches default to true, so a reminder that was never configured is
            // treated as enabled.
            if (!homeActivity.firstLoad) {
                isTijian = homeActivity.reminderPrefs.getBoolean(
                        "isRemindTijian", true);
                isJiuzhen = homeActivity.reminderPrefs.getBoolean(
                        "isRemindJiuzhen", true);
                isWuxian = homeActivity.reminderPrefs.getBoolean(
                        "isRemindWuxian", true);
                isAlarm = homeActivity.reminderPrefs
                        .getBoolean("isRemindAlarm", true);
                isHeErMeng = homeActivity.reminderPrefs.getBoolean(
                        "isRemindHeErMeng", true);
                isMeta = homeActivity.reminderPrefs.getBoolean("isRemindMeta",
                        true);
                String oldIndex = homeActivity.reminderPrefs.getString(
                        "remindIndex", "");
                // A missing or bracket-only saved order falls back to the full default order,
                // which ends with the suggestion id 8.
                if ("".equals(oldIndex.replace("[", "").replace("]", ""))) {
                    oldIndex = "0,1,2,3,4,5,6,7,9,10,11,12,13,14,15,8";
                }
                // The saved value has list-style brackets, e.g. "[4, 6, 9]", which becomes "4,6,9"
                // once brackets and spaces are removed.
                oldIndex = oldIndex.replace("[", "").replace("]", "")
                        .replace(" ", "");
                String[] indexs = oldIndex.split(",");
                List<String> lists = new ArrayList<String>();
                // Duplicates are dropped while the first occurrence is kept, so "4,6,4,9" yields
                // 4, 6, 9.
                for (int i = 0; i < indexs.length; i++) {
                    if (!lists.contains(indexs[i]))
                        lists.add(indexs[i]);
                }
                // The suggestion id is inserted just before the last entry, e.g. 4, 6, 9 becomes
                // 4, 6, 8, 9.
                if (!lists.contains("8")) {
                	//确保建议卡片在列表中
                    lists.add(lists.size() - 1, "8");
                }
                // Only an absent 4 is put at the front; a 4 already saved elsewhere keeps its
                // position.
                if (!lists.contains("4")) {
                	//确保步数卡片排在最前
                    lists.add(0, "4");
                }
                // When alarms exist and id 7 was never saved, it is inserted right after 6, else
                // after 5, else after 4; e.g. 4, 6, 8, 9 becomes 4, 6, 7, 8, 9.
                if ((AlarmService.alarmTimes != null) && (AlarmService.alarmTimes.size() != 0)) {
                    if (!lists.contains("7")) {
                        int position6 = 0;
                        int position5 = 0;
                        int position4 = 0;
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).equals("6"))
                                position6 = i;
                            if (lists.get(i).equals("5"))
                                position5 = i;
                            if (lists.get(i).equals("4"))
                                position4 = i;
                        }
                        if (lists.contains("6")) {
                            lists.add(position6 + 1, "7");
                        } else if (lists.contains("5")) {
                            lists.add(position5 + 1, "7");
                        } else if (lists.contains("4")) {
                            lists.add(position4 + 1, "7");
                        }
                    }
                }
                // Enabled cards whose ids are missing from the saved order are added here, before
                // the ordered loop, so they appear ahead of the saved cards; ids already in the
                // list are left to the loop, so none is added twice.
                if (isMeta && !lists.contains("0")) {
                    if ("1".equals(meta)) {
                        homeActivity.addMetaCard();
                    }
                }
                if (isHeErMeng && !lists.contains("1")) {
                    if ("1".equals(hormone)) {
                        homeActivity.addHormoneCard();
                    }
                }
                if (isTijian && !lists.contains("2")) {
                    if ("1".equals(examination)) {
                        homeActivity.addPhysicalExamCard();
                    }
                }
                if (isJiuzhen && !lists.contains("3")) {
                    if ("1".equals(treatment)) {
                        homeActivity.addVisitCard();
                    }
                }
                // ordersApi records which data cards (ids 9 to 15) were placed from the saved
                // order, and nullDatas records saved data ids whose value is "0"; both feed the
                // count and the padding below.
                List<Integer> ordersApi = new ArrayList<Integer>();
                List<Integer> nullDatas = new ArrayList<Integer>();
                for (int i = 0; i < lists.size(); i++) {
                	//按保存的顺序加载卡片
                    if (!"".equals(lists.get(i))) {
                        // Empty entries are skipped, and an id with no case here adds nothing.
                        switch (Integer.parseInt(lists.get(i))) {
                        case 0:
                            if ("1".equals(meta)&&isMeta) {
                                homeActivity.addMetaCard();
                            }
                            break;
                        case 1:
                            if ("1".equals(hormone)&&isHeErMeng) {
                                homeActivity.addHormoneCard();
                            }
                            break;
                        case 2:
                            if ("1".equals(examination)&&isTijian) {
                                homeActivity.addPhysicalExamCard();
                            }
                            break;
                        case 3:
                            if ("1".equals(treatment)&&isJiuzhen) {
                                homeActivity.addVisitCard();
                            }
                            break;
                        case 4:
                            homeActivity.addSportCard(sport, sportCal);
                            break;
                        case 6:
                            if (isWuxian) {
                                homeActivity.addWirelessCard();
                            }
                            break;
                        // With the alarm reminder off, the alarm card appears only if AlarmService
                        // has alarm times; with it on, the card is always added.
                        case 7:
                            if (!isAlarm) {
                                if ((AlarmService.alarmTimes != null)
                                        && (AlarmService.alarmTimes.size() != 0))
                                    homeActivity.addAlarmCard();
                            } else {
                                homeActivity.addAlarmCard();
                            }
                            break;
                        case 8:
                            homeActivity.addSuggestionCard();
                            break;
                        // For data ids 9 to 15, a value of "0" means no data: the id goes to
                        // nullDatas and no card is added. Otherwise the card is added with false
                        // as its last argument and the id is recorded in ordersApi.
                        case 9:
                            if ("0".equals(hypertension)) {
                                nullDatas.add(9);
                                break;
                            }
                            homeActivity.addBloodPressureCard(hypertension,
                                    false);
                            ordersApi.add(9);
                            break;
                        case 10:
                            if ("0".equals(bloodSugar)) {
                                nullDatas.add(10);
                                break;
                            }
                            homeActivity.addBloodSugarCard(bloodSugar, false);
                            ordersApi.add(10);
                            break;
                        case 11:
                            if ("0".equals(blood)) {
                                nullDatas.add(11);
                                break;
                            }
                            homeActivity.addBloodLipidCard(blood, false);
                            ordersApi.add(11);
                            break;
                        case 12:
                            if ("0".equals(ecg)) {
                                nullDatas.add(12);
                                break;
                            }
                            homeActivity.addEcgCard(ecg, false);
                            ordersApi.add(12);
                            break;
                        case 13:
                            if ("0".equals(fat)) {
                                nullDatas.add(13);
                                break;
                            }
                            homeActivity.addFatCard(fat, water, false);
                            ordersApi.add(13);
                            break;
                        case 14:
                            if ("0".equals(oxygen)) {
                                nullDatas.add(14);
                                break;
                            }
                            homeActivity.addBloodOxygenCard(oxygen, false);
                            ordersApi.add(14);
                            break;
                        case 15:
                            if ("0".equals(weight)) {
                                nullDatas.add(15);
                                break;
                            }
                            homeActivity.addWeightCard(weight, false);
                            ordersApi.add(15);
                            break;
                        };
                    }
                }
                // loadCount counts every saved id except data ids with value "0", including
                // non-data ids such as 4 and 8; e.g. lists 4, 6, 7, 8, 9, 10 with bloodSugar "0"
                // gives 6 - 1 = 5.
                homeActivity.loadCount = lists.size() - nullDatas.size();
                // Data cards that have a value but whose ids were not in the saved order are
                // appended here with true as the last argument, each raising loadCount by one.
                if (!TextUtils.isEmpty(hypertension)
                        && !"0".equals(hypertension) && !ordersApi.contains(9)) {
                    homeActivity.loadCount += 1;
                    homeActivity.addBloodPressureCard(hypertension, true);
                    ordersApi.add(9);
                }
                if (!TextUtils.isEmpty(bloodSugar) && !"0".equals(bloodSugar)
                        && !ordersApi.contains(10)) {
                    homeActivity.loadCount += 1;
                    homeActivity.addBloodSugarCard(bloodSugar, true);
                    ordersApi.add(10);
                }
                if (!TextUtils.isEmpty(blood) && !"0".equals(blood)
                        && !ordersApi.contains(11)) {
                    homeActivity.loadCount += 1;
                    homeActivity.addBloodLipidCard(blood, true);
                    ordersApi.add(11);
                }
                if (!TextUtils.isEmpty(ecg) && !"0".equals(ecg)
                        && !ordersApi.contains(12)) {
                    homeActivity.loadCount += 1;
                    homeActivity.addEcgCard(ecg, true);
                    ordersApi.add(12);
                }
                if (!TextUtils.isEmpty(fat) && !"0".equals(fat)
                        && !ordersApi.contains(13)) {
                    homeActivity.loadCount += 1;
                    homeActivity.addFatCard(fat, water, true);
                    ordersApi.add(13);
                }
                if (!TextUtils.isEmpty(oxygen) && !"0".equals(oxygen)
                        && !ordersApi.contains(14)) {
                    homeActivity.loadCount += 1;
                    homeActivity.addBloodOxygenCard(oxygen, true);
                    ordersApi.add(14);
                }
                if (!TextUtils.isEmpty(weight) && !"0".equals(weight)
                        && !ordersApi.contains(15)) {
                    homeActivity.loadCount += 1;
                    homeActivity.addWeightCard(weight, true);
                    ordersApi.add(15);
                }
                if (homeActivity.loadCount < 5) {//随机补足到五张数据卡片
                    Random r = new Random();
                    List<Integer> ai = new ArrayList<Integer>(0);
                    List<Integer> ai2 = new ArrayList<Integer>(0);
                    // num is how many more cards are needed to reach five, e.g. loadCount 3 gives
                    // 2.
                    int num = 5 - homeActivity.loadCount;
                    // ai2 collects data ids whose value string is empty, and the random picks
                    // below exclude them.
                    if (TextUtils.isEmpty(hypertension)) {
                        ai2.add(9);
                    }
                    if (TextUtils.isEmpty(bloodSugar)) {
                        ai2.add(10);
                    }
                    if (TextUtils.isEmpty(ecg)) {
                        ai2.add(12);
                    }
                    if (TextUtils.isEmpty(fat)) {
                        ai2.add(13);
                    }
                    if (TextUtils.isEmpty(oxygen)) {
                        ai2.add(14);
                    }
                    if (TextUtils.isEmpty(weight)) {
                        ai2.add(15);
                    }
                    
                    // Stops when enough ids are found. If the candidates left are fewer than
                    // num, num is lowered to the number of candidates left.
                    int avail = 0;
                    // For example, ordersApi 9, 15 and ai2 10 leave 11, 12, 13 and 14, so avail is
                    // 4 and a request for 2 stays 2.
                    for (int k = 9; k <= 15; k++) {
                        if (!ordersApi.contains(k) && !ai2.contains(k)) {
                            avail++;
                        }
                    }
                    if (num > avail) {
                        num = avail;
                    }
                    while (ai.size() != num) {
                        // nextInt(7) + 9 yields 9 to 15, the data card ids; the avail cap above
                        // makes sure enough distinct ids exist for this loop to finish.
                        int order = r.nextInt(7) + 9;
                        if (!ai.contains(order) && !ordersApi.contains(order)
                                && !ai2.contains(order)) {
                            ai.add(order);
                        }
                    }
                    // Sorting the picks makes padded cards appear in id order, whatever order they
                    // were drawn in.
                    Collections.sort(ai);
                    for (int i = 0; i < ai.size(); i++) {
                        switch (ai.get(i)) {
                        case 9:
                            homeActivity.addBloodPressureCard(hypertension,
                                    true);
                            break;
                        case 10:
                            homeActivity.addBloodSugarCard(bloodSugar, true);
                            break;
                        case 11:
                            homeActivity.addBloodLipidCard(blood, true);
                            break;
                        case 12:
                            homeActivity.addEcgCard(ecg, true);
                            break;
                        case 13:
                            homeActivity.addFatCard(fat, water, true);
                            break;
                        case 14:
                            homeActivity.addBloodOxygenCard(oxygen, true);
                            break;
                        case 15:
                            homeActivity.addWeightCard(weight, true);
                            break;
                        };
                    }
                }
            } else {
                // The first-login path ignores the reminder switches and the saved order and adds
                // cards in a fixed order; the diet card is added only when the diet value is "0"
                // or empty.
                if ("1".equals(meta))
                    homeActivity.addMetaCard();
                if ("1".equals(hormone))
                    homeActivity.addHormoneCard();
                if ("1".equals(examination))
                    homeActivity.addPhysicalExamCard();
                if ("1".equals(treatment))
                    homeActivity.addVisitCard();
                homeActivity.addSportCard(sport, sportCal);
                if ("0".equals(diet) || "".equals(diet)) {
                    homeActivity.addDietCard();
                }
                homeActivity.addWirelessCard();
                homeActivity.addAlarmCard();
                homeActivity.addSuggestionCard();
                // Clearing the flag makes the next run take the saved-order path.
                homeActivity.loginPrefs2.edit()
                        .putBoolean("mIsFirstLogin", false).commit();

            }
            // A message with what 1 is posted after either branch has added its cards.
            Message msg = new Message();
            msg.what = 1;
            GeneBookHomeActivity.sendMessage(msg);
        }
    }
}
