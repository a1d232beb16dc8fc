/*
 * Wraps the sport web service: SOAP calls for sport records, routes, rankings, achievements,
 * medals and entries, plus plain HTTP calls that download, upload, show, hide or delete images.
 * Most methods build SoapParam values and pass them, with the inherited customerIdParam, to the
 * inherited request or requestSoapList, using the shared NAMESPACE and WSDL_URL. Scalar calls
 * return the result's string form, or null when there is no result. List calls hand each returned
 * SoapObject row to a to...List mapper that builds model objects. HTTP calls open connections
 * through openConnection2, which sets timeouts and the _st header, and follow up to MAX_REDIRECTS
 * redirects through openRedirect.
 */
package com.obdania.genebook.service2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pojo.MetricValue;
import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.pojo.VipSportAchieve;
import com.obdania.genebook.pojo.VipSportMedal;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class VipSportWebService extends BaseService {
	/**
	 * Namespace passed to every SOAP request in this class.
	 */
	private static String NAMESPACE = "http://service.vip.example/";
        /**
         * Connect timeout in milliseconds (5 × 1000 = 5000). It is applied in openConnection2,
         * openRedirect and uploadSportImage.
         */
        public static final int CONNECT_TIMEOUT = 5 * 1000;
        /**
         * Read timeout in milliseconds (20 × 1000 = 20000), applied wherever the connect timeout
         * is applied.
         */
        public static final int READ_TIMEOUT = 20 * 1000;
        /**
         * Limit on redirect hops. After five hops the loops stop and read the body of the last
         * connection, whatever its status.
         */
        protected static final int MAX_REDIRECTS = 5;

	/**
	 * Built once, when the class is initialised, from the inherited serverBaseUrl. Later changes
	 * to serverBaseUrl do not reach this value.
	 */
	public static String WSDL_URL = serverBaseUrl + "/services/vipsportservice?wsdl";

	public static String queryPersonalRecord(int recordType) {
		// The int goes out as a decimal string, so 3 is sent as "3". The method returns the
		// result's string form, or null when request gives null.
		SoapParam sportType = new SoapParam("sportType", recordType + "");
		Object object = request(NAMESPACE, "getPersonalRecord", WSDL_URL,
				customerIdParam, sportType);
		String json = null;
		if (object == null) {
			return json;
		} else {
			json = object.toString();
		}
		return json;
	}

	public static String getSportRanking(String date) {
		SoapParam beginTime = new SoapParam("dayTime", date);
		Object object = request(NAMESPACE, "getSportRanking", WSDL_URL,
				customerIdParam, beginTime);
		String json = null;
		if (object == null) {
			return json;
		} else {
			// A trailing percent sign is appended, so a result of "12" comes back as "12%". A null
			// result stays null and gets no suffix.
			json = object.toString() + "%";
		}
		return json;
	}

	public static String queryRoutePlan(String paramType, int recommendType,
			int sportType, boolean isHome) {
		// The wire names differ from the parameter names: recommendType is sent as rowStart,
		// sportType as rowSize, isHome as isFindAll and paramType as param.
		SoapParam rowStart = new SoapParam("rowStart", recommendType);
		SoapParam rowSize = new SoapParam("rowSize", sportType);
		SoapParam isFindAll = new SoapParam("isFindAll", isHome);
		SoapParam param = new SoapParam("param", paramType);
		Object object = request(NAMESPACE, "queryRoutePlan", WSDL_URL,
				customerIdParam, rowStart, rowSize, isFindAll, param);
		String json = null;
		if (object == null) {
			return json;
		} else {
			json = object.toString();
		}
		return json;
	}

	public static String addEntry(String activityId, String entryType) {
		SoapParam activityIdParam = new SoapParam("activityId", activityId);
		SoapParam entryTypeParam = new SoapParam("entryType", entryType);
		Object object = request(NAMESPACE, "addEntry", WSDL_URL, customerIdParam,
				activityIdParam, entryTypeParam);
		String json = null;
		if (object == null) {
			return json;
		} else {
			json = object.toString();
		}
		return json;
	}

	public static String syncData(String allMoblieIds, String jsonData,
			String delMoblieIds, String sportJosnStrs) {
		// All four strings are sent unchanged under the wire names allMoblieIds, jsonData,
		// delMoblieIds and healthSportPathJsons.
		SoapParam allMoblieIdsParam = new SoapParam("allMoblieIds",
				allMoblieIds);
		SoapParam jsonDataParam = new SoapParam("jsonData", jsonData);
		SoapParam delMoblieIdsParam = new SoapParam("delMoblieIds",
				delMoblieIds);
		SoapParam healthSportPathJsonsParam = new SoapParam(
				"healthSportPathJsons", sportJosnStrs);
		Object object = request(NAMESPACE, "syncData", WSDL_URL, customerIdParam,
				allMoblieIdsParam, jsonDataParam, delMoblieIdsParam,
				healthSportPathJsonsParam);
		String json = null;
		if (object == null) {
			return json;
		} else {
			json = object.toString();
		}
		return json;
	}

	public static String getRecommendRoute(double[] location) {
		// location needs at least two entries, latitude at index 0 and longitude at index 1. A
		// shorter array throws ArrayIndexOutOfBoundsException before any request is made.
		SoapParam latitude = new SoapParam("latitude", location[0]);
		SoapParam longitude = new SoapParam("longitude", location[1]);
		Object object = request(NAMESPACE, "getRecommendRoute", WSDL_URL,
				customerIdParam, latitude, longitude);
		String json = null;
		if (object == null) {
			return json;
		} else {
			json = object.toString();
		}
		return json;
	}

	public static List<MetricValue> getSportSummaryList() {
		// With an empty array, only customerIdParam is sent. A null vector becomes an empty list,
		// so callers never get null here.
		SoapParam[] params = {};
		Vector<SoapObject> vector = requestSoapList(NAMESPACE,
				"getSportListByCustomer", WSDL_URL, customerIdParam, params);
		if (vector == null) {
			return new ArrayList<MetricValue>();
		}
		return toDailySummaryList(vector);
	}

	public static List<VipSport> getSportDataByDate(String month,
			int recommendType, int sportType) {
		SoapParam date = new SoapParam("date", month);
		int monthWeekFlagValue;
		// recommendType 1 maps to monthWeekFlag 0, and any other value maps to 1; for example, 2
		// is sent as 1. sportType goes out as upDownFlag.
		if (recommendType == 1) {
			monthWeekFlagValue = 0;
		} else {
			monthWeekFlagValue = 1;
		}
		SoapParam monthWeekFlag = new SoapParam("monthWeekFlag", monthWeekFlagValue);
		SoapParam upDownFlag = new SoapParam("upDownFlag", sportType);
		System.out.println("date = " + month +",monthWeekFlag = "+monthWeekFlagValue +",upDownFlag"+sportType);
		SoapParam[] params = { date, monthWeekFlag, upDownFlag };
		Vector<SoapObject> vector = requestSoapList(NAMESPACE, "getSportData",
				WSDL_URL, customerIdParam, params);
		if (vector == null) {
			return new ArrayList<VipSport>();
		}
		return toSportList(vector);
	}

	/**
	 * Builds one VipSport per row, keeping the vector's order. Every element must be a SoapObject,
	 * or the cast throws ClassCastException.
	 */
	public static List<VipSport> toSportList(Vector<SoapObject> vector) {
		List<VipSport> homeList = new ArrayList<VipSport>();
		for (Iterator iterator = vector.iterator(); iterator.hasNext();) {
			SoapObject object = (SoapObject) iterator.next();
			String createTime = getStringProperty("createTime", object);
			String beginTime = getStringProperty("beginTime", object);
			String id = getStringProperty("moblieId", object);
			String address = getStringProperty("sportName", object);
			int sportDistance = getIntProperty("distance", object);
			int sportCount = getIntProperty("steps", object);
			int sportSecond = getIntProperty("seconds", object);
			int sportMoveSecond = getIntProperty("moveSecond", object);
			float fastSpeed = getFloatProperty("maxSpeed", object);
			float calorie = getFloatProperty("calorie", object);
			double altitude = getDoubleProperty("altitude", object);
			double minElevation = getDoubleProperty("minElevation", object);
			double maxElevation = getDoubleProperty("maxElevation", object);
			double minGradient = getDoubleProperty("minGradient", object);
			double maxGradient = getDoubleProperty("maxGradient", object);
			String activityId = getStringProperty("activityId", object);
			String customerId = getStringProperty("customerId", object);
			int sportType = getIntProperty("sportType", object);
			int sportCountType = getIntProperty("sportCount", object);
			String dateStr = getStringProperty("dateStr", object);
			VipSport sport = new VipSport();
			// A non-empty createTime sets the save time, formatted to the minute, and is compared
			// with a fixed cutoff. Rows created strictly before the cutoff store maxSpeed through
			// setSportFastSpeed; rows at or after it store it through setSportFastSpeedMile.
			if (!"".equals(createTime)) {
				sport.setSaveTime(DateUtil.formatDateMinute(DateTimeUtil
						.parseIsoDateTime(createTime)));
				if (DateTimeUtil.parseIsoDateTime(createTime).getTime() < DateTimeUtil
						.parseDateTime("2014-05-30 16:00").getTime()) {
					sport.setSportFastSpeed(fastSpeed);
				}else {
					sport.setSportFastSpeedMile(fastSpeed);
				}
			} else {
				// With no createTime, the save time stays unset and maxSpeed takes the
				// setSportFastSpeedMile path.
				sport.setSportFastSpeedMile(fastSpeed);
			}
			// An empty beginTime leaves the start time unset.
			if (!"".equals(beginTime)) {
				sport.setStartTime(DateUtil.formatDateMinute(DateTimeUtil
						.parseIsoDateTime(beginTime)));
			}
			sport.setId(id);
			sport.setAddress(address);
			sport.setSportDistance(sportDistance);
			sport.setSportSteps(sportCount);
			sport.setSportTotalTime(sportSecond);
			sport.setSportMoveTime(sportMoveSecond);
			sport.setCalories(calorie);
			sport.setAltitude(altitude);
			sport.setLowAltitude(minElevation);
			sport.setHighAltitude(maxElevation);
			sport.setLowGradient(minGradient);
			sport.setHighGradient(maxGradient);
			sport.setActivityId(activityId);
			sport.setCustomerId(customerId);
			sport.setSportType(sportType);
			sport.setSportCount(sportCountType);
			sport.setMonth(dateStr);
			// Every row built from server data gets flag 0.
			sport.setFlag(0);
			homeList.add(sport);
		}
		return homeList;
	}

	/**
	 * type chooses which row field becomes the score: 1 takes score, 2 distance, 3 seconds, and
	 * anything else calorie. This matches the rankingType that getRankingList sends for the same
	 * type.
	 */
	private static List<RankEntry> toRankingList(
			Vector<SoapObject> vector, int type) {
		List<RankEntry> infoList = new ArrayList<RankEntry>();
		for (Iterator iterator = vector.iterator(); iterator.hasNext();) {
			SoapObject object = (SoapObject) iterator.next();
			String customerName = getStringProperty("name", object);
			String customerRank = getStringProperty("rownum", object);
			String customerScore = getStringProperty("score", object);
			String customerDistance = getStringProperty("distance", object);
			String customerTime = getStringProperty("seconds", object);
			String customerCal = getStringProperty("calorie", object);
			String customerImage = getStringProperty("imageHeader", object);
			String id = getStringProperty("customerId", object);
			RankEntry ranking = new RankEntry();
			ranking.setName(customerName);
			ranking.setRank(customerRank);
			ranking.setId(id);
			if (type == 1) {
				ranking.setScore(customerScore);
			} else if (type == 2) {
				ranking.setScore(customerDistance);
			} else if (type == 3) {
				ranking.setScore(customerTime);
			} else {
				ranking.setScore(customerCal);
			}
			// An empty imageHeader leaves the image unset instead of storing "".
			if(!"".equals(customerImage)){
				ranking.setImage(customerImage);
			}
			infoList.add(ranking);
		}
		return infoList;
	}

	
	
	/**
	 * 解析和下载图片
	 * */
	public static Bitmap downloadImage(String picurl) {
		// Returns null when any IOException occurs or when BitmapFactory cannot decode the stream.
		Bitmap bmpDefaultPic = null;
		InputStream inputStream = null;
		try {
			HttpURLConnection conn = openConnection2(picurl);
			int redirectionCount = 0;
			// Integer division sends every 3xx code to 3; for example, 302 / 100 = 3 while 200 /
			// 100 = 2. Each hop replaces conn with a fresh connection from openRedirect.
			while (conn.getResponseCode() / 100 == 3
					&& redirectionCount < MAX_REDIRECTS) {
				conn = openRedirect(conn);
				redirectionCount++;
			}
			inputStream = conn.getInputStream();
			bmpDefaultPic = BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				// Closing through closeQuietly stops a failed close from replacing the bitmap that
				// has already been decoded.
				closeQuietly(inputStream);
			}
		}

		return bmpDefaultPic;
	}

	/**
	 * Any Exception from close is swallowed. A null argument raises NullPointerException inside
	 * the try, and that is caught as well.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (Exception t) {
			/* do nothing */
		}

	}

	public static boolean updatePinImageVisible(boolean need,
			String customerId, String fileName) {
		String uri = null;
		// need true calls the open endpoint and false the close endpoint. customerId and fileName
		// are appended, separated by a slash.
		if (need) {
			uri = onServer("http://files.example/file/newimages/personal/openImage/")
					+ customerId + "/" + fileName;
		} else {
			uri = onServer("http://files.example/file/newimages/personal/closeImage/")
					+ customerId + "/" + fileName;
		}
		boolean flag = false;
		InputStream inputStream = null;
		try {
			HttpURLConnection conn = openConnection2(uri);
			int redirectionCount = 0;
			while (conn.getResponseCode() / 100 == 3
					&& redirectionCount < MAX_REDIRECTS) {
				conn = openRedirect(conn);
				redirectionCount++;
			}
			inputStream = conn.getInputStream();
			// The response is read as GBK. The method returns true as soon as any line is exactly
			// "0". Otherwise, or after an IOException, it returns false.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "gbk"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println("updatePinImageVisible==" + line);
				if ("0".equals(line)) {
					flag = true;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				closeQuietly(inputStream);
			}
		}
		return flag;
	}

	public static boolean add(String jsonStr) {
		SoapParam params = new SoapParam("jsonStr", jsonStr);
		Object result = request(NAMESPACE, "addSport", WSDL_URL,
				customerIdParam, params);
		boolean flag = false;
		if (result != null) {
			// Boolean.parseBoolean returns true only for "true", ignoring case. Any other text, or
			// a null result, gives false.
			flag = Boolean.parseBoolean(result.toString());
		}
		return flag;
	}

	public static String getHealthNutList() {
		// Today's date, taken from DateUtil, is sent as dateTime, so the result depends on the
		// device clock.
		String today = DateUtil.getCurrentCompactDate();
		SoapParam param = new SoapParam("dateTime", today);
		Object json = request(NAMESPACE, "getHealthNutList", WSDL_URL,
				customerIdParam, param);
		if (json == null) {
			return null;
		}
		return json.toString();
	}

	public static List<RankEntry> getRankingList(int type) {
		String rankingType = "";
		if (type == 1) {
			rankingType = "score";
		} else if (type == 2) {
			rankingType = "distance";
		} else if (type == 3) {
			rankingType = "seconds";
		} else {
			rankingType = "calorie";
		}
		SoapParam param = new SoapParam("rankingType", rankingType);
		Vector<SoapObject> vector = requestSoapList(NAMESPACE, "getRanking",
				WSDL_URL, customerIdParam, new SoapParam[] { param });
		// Unlike the other list getters, this one returns null rather than an empty list when
		// there is no vector, so callers must check for null.
		if (vector == null) {
			return null;
		}
		return toRankingList(vector, type);
	}

	public static List<VipSportAchieve> toAchieveList(
			Vector<SoapObject> vector) {
		List<VipSportAchieve> achieveList = new ArrayList<VipSportAchieve>();
		for (Iterator iterator = vector.iterator(); iterator.hasNext();) {
			SoapObject object = (SoapObject) iterator.next();
			String achieve = getStringProperty("achieve", object);
			String lv = getStringProperty("lv", object);
			String score = getStringProperty("score", object);
			VipSportAchieve sportAchieve = new VipSportAchieve();
			sportAchieve.setLv(lv);
			sportAchieve.setScore(score);
			sportAchieve.setAchieve(achieve);
			achieveList.add(sportAchieve);
		}
		return achieveList;
	}

	public static boolean deleteSport(String moblieId) {
		SoapParam delMoblieIdParam = new SoapParam("delMoblieId", moblieId);
		// The boolean outcome is decided entirely by the inherited requestBoolean.
		return requestBoolean(NAMESPACE, "deleteSport", WSDL_URL,
				customerIdParam, delMoblieIdParam);
	}

	// 获取运动轨迹的PK榜单列表
	public static String getSportPk(String email) {
		SoapParam emailParam = new SoapParam("email", email);
		Object obj = request(NAMESPACE, "getSportPK", WSDL_URL,
				customerIdParam, emailParam);
		// Prints the raw result, including "null" when there is none.
		System.out.println("obj:" + obj);
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	// 获取勋章列表
	public static List<VipSportMedal> toMedalList(Vector<SoapObject> vector) {
		List<VipSportMedal> medalList = new ArrayList<VipSportMedal>();
		for (Iterator iterator = vector.iterator(); iterator.hasNext();) {
			SoapObject object = (SoapObject) iterator.next();
			String medalName = getStringProperty("medalName", object);
			String medalType = getStringProperty("medalType", object);
			String medalIcon = getStringProperty("medalIcon", object);
			VipSportMedal medal = new VipSportMedal();
			medal.setMedalType(medalType);
			medal.setMedalName(medalName);
			medal.setMedalIcon(medalIcon);
			medalList.add(medal);
		}
		return medalList;
	}

	public static String deleteEntry(String activityId, String entryType) {
		SoapParam param1 = new SoapParam("activityId", activityId);
		SoapParam param2 = new SoapParam("entryType", entryType);
		Object result = request(NAMESPACE, "deleteEntry", WSDL_URL,
				customerIdParam, param1, param2);
		if (result == null) {
			return null;
		}
		return result.toString();
	}

	/**
	 * Maps dateStr to label, sportCount to count, distance to total and calorie to value, one
	 * MetricValue per row.
	 */
	public static List<MetricValue> toDailySummaryList(Vector<SoapObject> vector) {
		List<MetricValue> homeList = new ArrayList<MetricValue>();
		for (Iterator iterator = vector.iterator(); iterator.hasNext();) {
			SoapObject object = (SoapObject) iterator.next();
			int sportDistance = getIntProperty("distance", object);
			float calorie = (float) getFloatProperty("calorie", object);
			int sportType = getIntProperty("sportCount", object);
			String dateStr = getStringProperty("dateStr", object);
			MetricValue summary = new MetricValue();
			summary.setLabel(dateStr);
			summary.setCount(sportType);
			summary.setTotal(sportDistance);
			summary.setValue(calorie);

			homeList.add(summary);
		}
		return homeList;
	}

	public static String saveRoutePlan(String jsonObjs, String idSecpListJson) {
		// jsonObjs is sent as sportPathJson and idSecpListJson as sportPathPointsJosn.
		SoapParam jsonObjParam = new SoapParam("sportPathJson", jsonObjs);
		SoapParam idSecpListJsonParam = new SoapParam("sportPathPointsJosn",
				idSecpListJson);
		Object result = request(NAMESPACE, "saveRoutePlan", WSDL_URL,
				customerIdParam, jsonObjParam, idSecpListJsonParam);
		if (result == null) {
			return null;
		}
		return result.toString();
	}

	public static List<VipSportAchieve> getAchieveList() {
		SoapParam[] params = {};
		Vector<SoapObject> vector = requestSoapList(NAMESPACE,
				"getAchieve", WSDL_URL, customerIdParam, params);
		// Returns an empty list instead of null when there is no vector; getMedalList below
		// follows the same rule.
		if (vector == null) {
			return new ArrayList<VipSportAchieve>();
		}
		return toAchieveList(vector);
	}

	public static List<VipSportMedal> getMedalList() {
		SoapParam[] params = {};
		Vector<SoapObject> vector = requestSoapList(NAMESPACE,
				"getMedalList", WSDL_URL, customerIdParam, params);
		if (vector == null) {
			return new ArrayList<VipSportMedal>();
		}
		return toMedalList(vector);
	}

	public static List<VipSport> getSportListByYearMonth(String month) {
		// Rows are mapped by toSportList, the same mapper that getSportDataByDate uses.
		SoapParam date = new SoapParam("yearMonth", month);
		SoapParam[] params = { date };
		Vector<SoapObject> vector = requestSoapList(NAMESPACE,
				"getSportListByYearMonth", WSDL_URL, customerIdParam, params);
		if (vector == null) {
			return new ArrayList<VipSport>();
		}
		return toSportList(vector);
	}

	public static boolean changeTrackFile(String trackFile, String moblieId) {
		SoapParam trackFileParam = new SoapParam("trackFile", trackFile);
		SoapParam moblieIdParam = new SoapParam("moblieId", moblieId);
		// null is passed where the other calls pass customerIdParam. Any non-null result counts as
		// success, whatever its content.
		Object result = request(NAMESPACE, "changeTrackFile", WSDL_URL,
				null, trackFileParam, moblieIdParam);
		if (result != null) {
			return true;
		}
		return false;
	}

	public static String getActivityList() {
		Object result = request(NAMESPACE, "getActivityList", WSDL_URL,
				customerIdParam);
		if (result == null) {
			return null;
		}
		return result.toString();
	}

	public static String downloadSportTrackFile(String moblieId) {
		SoapParam moblieIdParam = new SoapParam("moblieId", moblieId);
		// The operation name is sent exactly as written, and the server must match it.
		Object result = request(NAMESPACE, "dowloadSportTrackFile",
				WSDL_URL, customerIdParam, moblieIdParam);
		if (result == null) {
			return null;
		}
		return result.toString();
	}

	public static String uploadSportImage(String filePath, String fileName) {
		InputStream stream = null;
		String uri = null;
		Bitmap bitMap = null;
		try {
			// Decodes the file with bounds 512 and 512 and returns null before any network call if
			// decoding gives null. The upload URL is then built from customerIdParam's value, the
			// t_health_sport_new segment and fileName.
			bitMap = BitmapUtils.decodeFileScaled(filePath, 512, 512);
			if (bitMap == null) {
				return null;
			}
			URL url = new URL(
					onServer("http://files.example/file/newimages/personal/uploadPersonalImage/pin/")
							+ customerIdParam.getValue().toString()
							+ "/t_health_sport_new/" + fileName);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
				// 设置允许输出
			conn.setDoOutput(true);
			// Chunked streaming with 1 MiB chunks sends the body without a known length. It must
			// be set before connect.
			conn.setChunkedStreamingMode(1024 * 1024);
				// 设置允许输入
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// Sends the same _st header that openConnection2 adds.
			conn.setRequestProperty("_st", stParam.getValue().toString());
			conn.setRequestProperty(
					"Content-type",
					"application/x-java-serialized-object");
				// 设置请求方式为post
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept",
					"image/gif,   image/x-xbitmap,   image/jpeg,   "
							+ "image/pjpeg,   application/vnd.ms-excel,   application/vnd.ms-powerpoint,   "
							+ "application/msword,   application/x-shockwave-flash,   "
							+ "application/x-quickviewplus,   */*");
			conn.setRequestProperty("Accept-Language", "zh-cn");
			conn.setRequestProperty("Accept-Encoding", "gzip,   deflate");
			conn.setRequestProperty("User-Agent",
					"Mozilla/4.0   (compatible;   MSIE   6.0;   Windows   NT   5.1)");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// All request properties and the method must be set before this call;
			// HttpURLConnection rejects header changes once it is connected.
			conn.connect();
			OutputStream os = conn.getOutputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The JPEG is encoded at quality 90 into memory first, so the whole body goes out in a
			// single write.
			bitMap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			byte[] bytes = baos.toByteArray();
			os.write(bytes, 0, bytes.length);
			os.flush();
			os.close();
			// The bitmap is recycled only after its bytes are captured, because it is not used
			// after this point.
			if (bitMap != null && !bitMap.isRecycled()) {
				bitMap.recycle();
			}
			stream = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream, "gbk"));
			// Only the first GBK line of the response is used as the returned uri. An empty body
			// or an IOException leaves uri null.
			String line = reader.readLine();
			if (line == null) {
				stream.close();

			} else {
				uri = line;
				System.out.println("VipSportWebService uri==" + uri);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				closeQuietly(stream);
			}
		}
		return uri;
	}

	public static boolean addSportPlan(String jsonStr) {
		SoapParam params = new SoapParam("jsonStr", jsonStr);
		Object result = request(NAMESPACE, "addSportPlan", WSDL_URL,
				customerIdParam, params);
		boolean flag = false;
		if (result != null) {
			// Parsed the same way as in add: only "true", ignoring case, gives true.
			flag = Boolean.parseBoolean(result.toString());
		}
		return flag;
	}

	public static boolean deletePinImage(String customerId, String fileName) {
		// Same request and "0"-line success rule as updatePinImageVisible, against the delete
		// endpoint.
		String uri = onServer("http://files.example/file/newimages/personal/deleteImage/")
				+ customerId + "/" + fileName;
		boolean flag = false;
		InputStream inputStream = null;
		try {
			HttpURLConnection conn = openConnection2(uri);
			int redirectionCount = 0;
			while (conn.getResponseCode() / 100 == 3
					&& redirectionCount < MAX_REDIRECTS) {
				conn = openRedirect(conn);
				redirectionCount++;
			}
			inputStream = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "gbk"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println("deletePinImage==" + line);
				if ("0".equals(line)) {
					flag = true;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				closeQuietly(inputStream);
			}
		}
		return flag;
	}

	public static String syncSportPathData(String sportJosnStrs) {
		SoapParam sportPathJsonsParam = new SoapParam(
				"healthSportPathJsons", sportJosnStrs);
		// Sends the same healthSportPathJsons value that syncData sends, but without the other
		// sync fields.
		Object result = request(NAMESPACE, "syncSportPathData", WSDL_URL,
				customerIdParam, sportPathJsonsParam);
		if (result == null) {
			return null;
		}
		return result.toString();
	}

	public static List<RankEntry> getRankingForActivity(
			String activityId) {
		SoapParam activityId1 = new SoapParam("activityId", activityId);
		// Mapped with type 1, so each entry's score comes from the row's score field. Returns null
		// when there is no vector.
		Vector<SoapObject> vector = requestSoapList(NAMESPACE,
				"getRankingForActivity", WSDL_URL, customerIdParam, new SoapParam[] { activityId1 });
		if (vector == null) {
			return null;
		}
		return toRankingList(vector, 1);
	}

	public static String queryRoutePlanPoint(String idList) {
		// idList is sent unchanged as pathPointId.
		SoapParam pathPointIdParam = new SoapParam("pathPointId", idList);
		Object result = request(NAMESPACE, "queryRoutePlanPoint",
				WSDL_URL, customerIdParam, pathPointIdParam);
		if (result == null) {
			return null;
		}
		return result.toString();
	}

	/**
	 * Opens a connection to the given string URL.
	 * 
	 * @param url
	 *            The URL String.
	 * @return The HttpUrlConnection.
	 * @throws IOException
	 *             If the connection cannot be opened.
	 */
	private static HttpURLConnection openConnection2(String url)
			throws IOException {
		// openConnection does no network I/O. The request is only made later, by getResponseCode
		// or getInputStream, so the header set here goes with it.
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestProperty("_st", stParam.getValue()
				.toString());
		return conn;
	}

	private static HttpURLConnection openRedirect(HttpURLConnection previous)
			throws IOException {
		// A missing Location raises MalformedURLException, which is an IOException, so the
		// callers' catch blocks return their default values.
		String location = previous.getHeaderField("Location");
		if (location == null) {
			throw new MalformedURLException("Missing Location header");
		}
		URL base = previous.getURL();
		// The Location value is resolved against the previous URL, so a relative value such as
		// "../img" lands beside the previous path.
		URL target = new URL(base, location);
		// Same host, ignoring case, together with the same protocol or a move to https, counts as
		// sameHost. Such targets reuse openConnection2, so they keep the timeouts and the _st
		// header.
		boolean sameHost = target.getHost().equalsIgnoreCase(base.getHost())
				&& (target.getProtocol().equalsIgnoreCase(base.getProtocol())
						|| "https".equalsIgnoreCase(target.getProtocol()));
		if (sameHost) {
			return openConnection2(target.toString());
		}
		// Any other target gets the timeouts but not the _st header.
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}
}
