/*
 * Computes sport figures and starts the sport-related background work. Static helpers turn a sport
 * type and velocity into a calorie value, estimate minutes from a calorie target and format a
 * pace. Instance methods use the key from the two-argument constructor to build a KML summary from
 * the stored GPS, pin, record and sport rows, or to send a compressed track. uploadPinPictures
 * uploads a pin's images one path at a time and saves the result; PinUploadThread, SportSyncThread
 * and TrackChangeThread make the blocking calls and report through a Handler.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obdania.genebook.kml.SportDataFormatter;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.Pin.PinUpload;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.VipSportWebService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalorieCalculator {
	/**
	 * Sport key read by buildSportSummary and by TrackChangeThread; it stays null when the
	 * one-argument constructor is used.
	 */
	String key;
	/**
	 * PinUploadThread puts this marker in Message.arg1, but TrackChangeThread puts it in
	 * Message.what.
	 */
	public static final int MSG_DONE = 104;
	
	public static final int CODE_FORBIDDEN = 403;
	public static final int CODE_NOT_FOUND = 404;
    public static final String[] SPORT_NAMES = {
            "步行", "跑步", "骑车", "爬山", "游泳"
    };
    public static final String[] SPORT_NAMES_SHORT = {
            "步行", "跑步"
    };
	private static final String TAG="VipSportManager";
	private Context context;
	public CalorieCalculator(Context context){
		this.context=context;
	}
	public CalorieCalculator(Context context,String key){
		this.context=context;
		this.key=key;
	}
	/**
	 * Picks a factor t from velocity bands with exclusive upper bounds, then returns t ×
	 * duration/3600 × rate, rounded half-up to two decimals. Type 3 has its own bands and type 4 a
	 * fixed 6.3; every other type, including unknown ones, uses the second table. Example: type 1,
	 * velocity 9, duration 1800 and rate 60 give t = 10, then 10 × 0.5 × 60 = 300.00.
	 */
	public static float calculateCalories(int SportType, float velocity,
                                          float duration, double a, float rate) {
        float t = 4.0f;
        float s = 1.0f;
        if (SportType == 3) {
            if (velocity < 8.7) {
                t = 3.5f;
            } else if (velocity < 15.9) {
                // keeps the default value
            } else if (velocity < 18.9) {
                t = 6.8f;
            } else if (velocity < 21.9) {
                t = 8f;
            } else if (velocity < 24.9) {
                t = 10f;
            } else if (velocity < 29.9) {
                t = 12f;
            } else {
                t = 15.8f;
            }
        } else if (SportType == 4) {
            t = 6.3f;
        } else {
            if (velocity < 4.8) {
                t = 3.3f;
            } else if (velocity < 5.6) {
                // keeps the default value
            } else if (velocity < 5.9) {
                t = 4.5f;
            } else if (velocity < 7.1) {
                t = 5.0f;
            } else if (velocity < 8.3) {
                t = 9f;
            } else if (velocity < 10.7) {
                t = 10f;
            } else if (velocity < 12.7) {
                t = 11.8f;
            } else if (velocity < 14.4) {
                t = 12.8f;
            } else if (velocity < 15.9) {
                t = 14.5f;
            } else if (velocity < 19.2) {
                t = 19f;
            } else {
                t = 23f;
            }
        }
        float value = (t) * (s * duration / 3600f);
        BigDecimal b = new BigDecimal(value * rate);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
	//计算时间
	public static int estimateMinutes(int SportType,float cPm,float d){
		int time=0;
		switch (SportType) {
		case 0:
			time=(int)(cPm/(3.5f*d)*60f);
			break;
		case 1:
			time=(int)(cPm/(6f*d)*60f);
			break;
		case 2:
			time=(int)(cPm/(3.5f*d)*60f);
			break;
		case 3:
			time=(int)(cPm/(6.3f*d)*60f);
			break;
		case 4:
			time=(int)(cPm/(6f*d)*60f);
			break;
		default:
			break;
		}
		return time;
	}
	/**
	 * Zero speed returns "00:00". Otherwise i / v × 16.666666 is rounded to two decimals,
	 * multiplied by 60 and truncated before DateTimeUtil.formatMinSec formats it; i 1 and v 10
	 * give 1.67, then 100.
	 */
	public static String formatPace(float v,int i) {
		if (v == 0) {
			return "00:00";
		}
		BigDecimal pp = new BigDecimal(i / v * 16.666666f).setScale(2,BigDecimal.ROUND_HALF_UP);
		int PaceIntValue = (int) (pp.floatValue() * 60);
		String pacetime = DateTimeUtil.formatMinSec(PaceIntValue);
		return pacetime;
	}
	/**
	 * Only the first VipSport row for the key is used; with no row the result is the empty string.
	 */
	public String buildSportSummary() {
		List<GPS> gpsList = GPS.findById(context, key);
		List<Pin>pinList = Pin.findById(context, key);
		List<SportRecord>recordList = SportRecord.findRecordsByKey(context, key);
		List<VipSport>sportList = VipSport.findById(context, key);
		String sportSummary = "";
		if (sportList.size() > 0) {
			VipSport sport = sportList.get(0);
			sportSummary = SportDataFormatter.buildSportKml(sport,pinList,recordList,gpsList);
		}
		return sportSummary;
	}
	
	public static void startSportSync(Handler mHandler,Context context){
		new SportSyncThread(context,mHandler).start();
	}

	public static void startPinUpload(List<Pin> pinList,Context context,Handler mHandler){
		new PinUploadThread(pinList,context,mHandler).start();
	}

	/**
	 * A null KML, or a compression failure caught here, starts no thread, so mHandler then gets no
	 * message.
	 */
	public void changeTrack(String sportkml,Handler mHandler){
		try {
			if(sportkml!=null){
				String fileStr=DateTimeUtil.compress(sportkml.trim());
				new TrackChangeThread(this,fileStr,mHandler).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On the first call every image path is uploaded and recorded. Later calls match the stored
	 * uploads by path, upload only new paths, retry those without a URL and drop a stored upload
	 * whose path is no longer on the pin. The pin flag ends at 0 when no upload in this call
	 * returned null and at 2 otherwise; true is returned only for 0.
	 */
	public static boolean uploadPinPictures(Pin pin,Context context){
		boolean flag=true;
		long time=System.currentTimeMillis();
		int upFlag;
		if(pin.getPinUploadList().size()==0){
			Log.e(TAG, "uploadPinPicture=="+pin.getPath().size());
			upFlag=0;
			for (int j=0;j<pin.getPath().size();j++) {
				PinUpload pinUpload=pin.new PinUpload();
				pinUpload.path = pin.getPath().get(j);
				String pathUrl=VipSportWebService.uploadSportImage(pin.getPath().get(j),pin.getId());
				pinUpload.pathUrl = pathUrl;
				// A null URL marks this record and the whole pin with 2, but the record is still
				// added, so its path is known next time.
				if(pathUrl==null){
					upFlag=2;
					pinUpload.flag = 2;
				}
				pin.getPinUploadList().add(pinUpload);
			}
		}else{
			Map<String, PinUpload> map = new HashMap<String, PinUpload>();
			for (int i=0;i<pin.getPinUploadList().size();i++) {
				PinUpload pinUpload = pin.getPinUploadList().get(i);
				map.put(pinUpload.path, pinUpload);
			}
			Log.e(TAG, "uploadPinPicture2=="+pin.getPath().size());
			upFlag=0;
			for (int j=0;j<pin.getPath().size();j++) {
				String path = pin.getPath().get(j);
				PinUpload pinUpload = map.get(path);
				if (pinUpload == null) {
					PinUpload pinUpload2=pin.new PinUpload();
					pinUpload2.path = pin.getPath().get(j);
					String pathUrl=VipSportWebService.uploadSportImage(pin.getPath().get(j),pin.getId());
					pinUpload2.pathUrl = pathUrl;
					if(pathUrl==null){
						upFlag=2;
						pinUpload2.flag = 2;
					}
					pin.getPinUploadList().add(pinUpload2);
				} else {
					String pathUrl = pinUpload.pathUrl;
					Log.e(TAG, "uploadPinPicture2 pathUrl=="+pathUrl);
					if (pathUrl == null || "".equals(pathUrl)) {
						pathUrl=VipSportWebService.uploadSportImage(pin.getPath().get(j),pin.getId());
						pinUpload.pathUrl = pathUrl;
						if(pathUrl == null){
							upFlag=2;
							pinUpload.flag = 2;
						}
					}
					// Removing each matched path leaves only uploads whose path is no longer on
					// the pin in the map.
					map.remove(path);
				}
			}
			if (map.size() != 0) {
				Iterator<String> keys = map.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					PinUpload upload = map.get(key);
					pin.getPinUploadList().remove(upload);
					break;
				}
			}
		}
		
		Log.e(TAG, "cost time=="+(System.currentTimeMillis()-time));
		
		pin.setFlag(upFlag);
		if (upFlag==0) {
			flag=true;
		} else {
			flag=false;
		}
		// The pin is saved whether or not any upload failed.
		pin.update(context);
		
		return flag;
	}
}
