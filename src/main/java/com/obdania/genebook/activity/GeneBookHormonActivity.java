/*
 * Shows one lab report (hormones, amino acids or vitamins) as a set of pages in a ViewFlipper. The
 * report JSON is first read from the user's SharedPreferences under "hormon" plus the report id;
 * if it is absent or fails to parse, a HormonLoadThread is started instead. parseReport turns the
 * JSON into a HormonReport whose item list comes from parseHormonItems, and showReport builds the
 * pages from it. The static reportType and reportKind, read from the launching intent in onCreate,
 * choose the title, the disclaimer text, which item arrays are read and which image is shown, so
 * they must be set before loadReport runs.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.phoneview.ImageZoomAttacher;
import com.obdania.genebook.pojo.HormonItem;
import com.obdania.genebook.pojo.HormonReport;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.JsonUtils;
import com.obdania.genebook.view.AnimatedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookHormonActivity extends GeneBookAbstrackActivity {

	private ImageView chartView;

	/**
	 * Loading overlay; loadReport hides it when a cached report parses, and refreh shows its
	 * spinner again before refetching.
	 */
	ViewGroup loadingLayout;
	TextView loadingText;
	TextView refreshText;
	AnimatedImageView loadingImage;

	TextView dateSelectText;
	TextView titleText;

	PopupWindow datePopupWindow;

	ViewFlipper contentFlipper;

	/**
	 * Pixel size from R.dimen.thirdTextSize, applied with COMPLEX_UNIT_PX to every TextView that
	 * showReport creates.
	 */
	float textSize;

	int status;

	String hormonId;
	/**
	 * Static, so parseReport, showReport and the static parseHormonItems path all see the values
	 * that the most recent onCreate set; intent default is 1.
	 */
	static int reportType;
	static String reportKind;
	String reportJson;
	HormonReport report;

	private SharedPreferences preferences;

	/**
	 * Handler bound to this activity instance.
	 */
	Handler handler = new HormonLoadHandler(this);

	/**
	 * Builds one HormonItem per JSON object. Each item also gets a fixed list of six label keys
	 * and a map from those labels to display strings, which the detail screen lists row by row.
	 * type and btnValue only choose the item's group label: types 1 and 2 depend on btnValue
	 * ("vitamin" or "amino"), types 3 to 5 ignore it, and any other type, such as -1 or 6, leaves
	 * the group unset.
	 */
	public static ArrayList<HormonItem> parseHormonItems(JSONArray items,
			int type, String btnValue) {
		ArrayList<HormonItem> list = new ArrayList<HormonItem>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject obj = items.getJSONObject(i);
			// The key order here is the row order of the detail list; indices 0 to 5 below refer
			// to this order.
			List<String> keys = new ArrayList<String>();
			keys.add("英文名称");
			keys.add("英文简称");
			keys.add("检测值");
			keys.add("参考范围");
			keys.add("基本判断");
			keys.add("基本介绍");

			Map<String, String> valueMap = new HashMap<String, String>();
			String name = obj.getString("name");
			String ename = obj.getString("nameEn");
			String sname = obj.getString("abrider");
			String jugde = obj.getString("prompt");
			String value = obj.getString("textValue");
			String reference = obj.getString("textValue");
			String introduce = obj.getString("basics");

			String range = obj.getString("referenceValue");

			valueMap.put(keys.get(0), ename);
			valueMap.put(keys.get(1), sname);
			valueMap.put(keys.get(3), range);
			valueMap.put(keys.get(4), jugde);
			valueMap.put(keys.get(5), introduce);

			HormonItem item = new HormonItem();
			item.setName(name);
			item.setEname(ename);
			item.setSname(sname);
			item.setJugde(jugde);

			// A missing value ("null" or "") shows as "0" in the map but leaves the item's float
			// value unset; anything else must parse as a float or an exception propagates to the
			// caller.
			if (value.equals("null") || value.equals("")) {
				valueMap.put(keys.get(2), "0");
			} else {
				item.setValue(Float.valueOf(value));
				valueMap.put(keys.get(2), value);
			}

			item.setReference(reference);
			item.setIntroduce(introduce);
			// A range such as "1.5-3.2" splits on "-" into min 1.5 and max 3.2; an empty range
			// leaves min and max unset.
			if (!range.equals("")) {
				String[] refs = range.split("-");
				item.setMin(Float.valueOf(refs[0].trim()));
				item.setMax(Float.valueOf(refs[1].trim()));
			}
			item.setKeys(keys);
			item.setValues(valueMap);
			switch (type) {
			case 1:
				if (btnValue.equals("vitamin")) {
					item.setType("水溶性维生素");
				} else if (btnValue.equals("amino")) {
					item.setType("必需氨基酸");
				}
				break;
			case 2:
				if (btnValue.equals("vitamin")) {
					Log.v("vitamin", "vitamin");
					item.setType("脂溶性维生素");
				} else if (btnValue.equals("amino")) {
					item.setType("神经内分泌代谢中的必需氨基酸衍生物");
				}
				break;
			case 3:
				item.setType("氨/能量代谢");
				break;
			case 4:
				item.setType("硫代谢");
				break;
			case 5:
				item.setType("其他的代谢物");
				break;
			default:
				break;
			}
			list.add(item);
		}

		return list;
	}

	/**
	 * Reads the header fields with JsonUtils.getStringOrEmpty and copies them into the report
	 * under the setter names used below. It then fills the item list from the arrays that the
	 * report type and kind select. Any exception, such as a non-numeric age or a missing items
	 * array, makes the method return null; loadReport treats that as a signal to fetch again.
	 */
	public HormonReport parseReport(String json) {
		HormonReport report = new HormonReport();
		try {
			JSONObject obj = new JSONObject(json);
			String name = JsonUtils.getStringOrEmpty(obj, "name");
			String age = JsonUtils.getStringOrEmpty(obj, "sampleAge");
			String sex = JsonUtils.getStringOrEmpty(obj, "gender");
			String department = JsonUtils.getStringOrEmpty(obj, "hospitalName");
			String checkDate = JsonUtils.getStringOrEmpty(obj, "bloodTime");
			String reportDate = JsonUtils.getStringOrEmpty(obj, "testTime");
			String remark = JsonUtils.getStringOrEmpty(obj, "reportDate");
			String advice = JsonUtils.getStringOrEmpty(obj, "checkMan");
			String conclusion = JsonUtils.getStringOrEmpty(obj, "testMan");
			String sampleNo = JsonUtils.getStringOrEmpty(obj, "sampleNum");
			String sampleType = JsonUtils.getStringOrEmpty(obj, "statement");
			String barcode = JsonUtils.getStringOrEmpty(obj, "summaryText");
			String resultText = JsonUtils.getStringOrEmpty(obj, "reportUrl");
			// The status text is set only when the key is present; it is shown on the third page
			// for kind "2" reports.
			if (obj.has("summaryText1")) {
				String status = JsonUtils
						.getStringOrEmpty(obj, "summaryText1");
				report.setStatus(status);
			}

			String sampleNum = JsonUtils
					.getStringOrEmpty(obj, "summaryImage");
			// The patient name comes from the logged-in user, not from the JSON.
			report.setPatientName(currentUser.getUsernameCH());
			report.setAge(Integer.valueOf(age));
			report.setSex(sex);
			report.setDepartment(department);
			report.setCheckDate(checkDate);
			report.setReportDate(reportDate);
			report.setRemark(remark);
			report.setAdvice(advice);
			report.setConclusion(conclusion);
			report.setResultText(resultText);
			report.setDoctor(sampleNo);
			// The disclaimer text is chosen by type and kind; its lines are split on "\n" later,
			// each line becoming one TextView on the last page.
			if (reportType == 1) {
				report.setSampleType("1. 本检测结果只对本次送检样本负责。\n "
						+ "2. 本检测仅用于上述检测结果中所列举的15种荷尔蒙检测。\n "
						+ "3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生");
			} else if (reportType == 2 && reportKind.equals("1")) {
				report.setSampleType("1. 本检测结果只对本次送检样本负责。\n "
						+ "2. 本检测仅用于上述检测结果中所列举的41种氨基酸代谢物检测。\n "
						+ "3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。");
			} else if (reportType == 2 && reportKind.equals("2")) {
				report.setSampleType("1. 本检测结果只对本次送检样本负责。\n "
						+ "2. 本检测仅用于血浆中游离的同型半胱氨酸检测。\n "
						+ "3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。");
			} else if (reportType == 3 && reportKind.equals("1")) {
				report.setSampleType("1. 本检测结果只对本次送检样本负责。\n "
						+ "2. 本检测仅用于上述检测结果中所列的10种维生素，其余维生素不在检测范围内。\n "
						+ "3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。");
			} else if (reportType == 3 && reportKind.equals("2")) {
				report.setSampleType("1. 本检测结果只对本次送检样本负责。\n "
						+ "2. 本检测仅限于血清中25-羟基维生素D的检测。\n"
						+ "3. 检测结果的解释及疾病诊断，请咨询相关医院专科医生。");
			}
			report.setSampleNo(barcode);
			report.setBarcode(sampleNum);
			// A flat "items" array takes precedence and gets no group label (type -1). Otherwise
			// the arrays are numbered: for example, type 2 kind "1" reads items1 to items5 and
			// appends each batch to one list, with group labels taken from the loop index.
			if (obj.has("items")) {
				JSONArray array = obj.getJSONArray("items");
				report.setHormoneItems(parseHormonItems(array, -1, ""));
			} else if (reportType == 2 && reportKind.equals("2")) {
				JSONArray array = obj.getJSONArray("items6");
				report.setHormoneItems(parseHormonItems(array, 6, "amino"));
			} else if (reportType == 2 && reportKind.equals("1")) {
				for (int i = 1; i < 6; i++) {
					JSONArray array = obj.getJSONArray("items" + i);
					// The first batch creates the list; later batches are appended to that same
					// list.
					if(report.getHormoneItems()!=null){
						report.getHormoneItems().addAll(parseHormonItems(array, i, "amino"));
					}else{
						report.setHormoneItems(parseHormonItems(array, i, "amino"));
					}					
				}
			} else if (reportType == 3 && reportKind.equals("2")) {
				JSONArray array = obj.getJSONArray("items3");
					report.setHormoneItems(parseHormonItems(array, 3, "amino"));
			} else if (reportType == 3 && reportKind.equals("1")) {
				for (int i = 1; i < 3; i++) {
					JSONArray array = obj.getJSONArray("items" + i);
					if(report.getHormoneItems()!=null){
						report.getHormoneItems().addAll(parseHormonItems(array, i, "vitamin"));
					}else{
						report.setHormoneItems(parseHormonItems(array, i, "vitamin"));
					}					
				}
			}
		} catch (Exception e) {
			report = null;
		}

		return report;
	}

	/**
	 * A cached report is used only if it parses; otherwise the report is fetched, and the loading
	 * overlay stays visible in that case.
	 */
	public void loadReport() {
		preferences = ((AppContext) getApplication()).getUserPreferences();
		reportJson = preferences.getString("hormon" + hormonId, "");
		if (!"".equals(reportJson)) {
			report = parseReport(reportJson);
			if (report == null) {
				fetchReport();
			} else {
				loadingLayout.setVisibility(View.GONE);
				showReport();
			}
		} else {
			fetchReport();
		}
	}

	/**
	 * Adds four pages to contentFlipper in this order: the item list, a zoomable pathway image, a
	 * scrolling results page, and the disclaimer with signatures and date. That order matches the
	 * four entries of the menu in datePopup. Nothing is added when report is null.
	 */
	public void showReport() {
		android.widget.LinearLayout.LayoutParams matchMatch = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		android.widget.LinearLayout.LayoutParams wrapWarp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		android.widget.LinearLayout.LayoutParams matchWrap = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		android.widget.LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
		if (report != null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.genebook_hormon_report, null);

			TextView title = (TextView) view.findViewById(R.id.nameTxt);
			// Type 1 keeps the title from the inflated layout.
			if (reportType == 2) {
				title.setText("氨基酸");
			} else if (reportType == 3) {
				title.setText("维生素");
			}

			TextView sampleNum = (TextView) view.findViewById(R.id.sampleNum);
			TextView sampleFrom = (TextView) view.findViewById(R.id.unit);
			TextView bloodTime = (TextView) view.findViewById(R.id.bloodDate);
			TextView checkData = (TextView) view
					.findViewById(R.id.detectionDate);

			ListView content = (ListView) view.findViewById(R.id.content);

			sampleNum.setText(report.getDoctor());
			sampleFrom.setText(report.getDepartment());
			bloodTime.setText(report.getCheckDate());
			checkData.setText(report.getReportDate());
			// The list adapter receives the report's items; the divider is the line color, one
			// pixel high.
			content.setAdapter(new HormonListAdapter(this, this, report
					.getHormoneItems()));
			content.setCacheColorHint(Color.parseColor("#00000000"));
			content.setDivider(getResources().getDrawable(R.color.lineColor));
			content.setDividerHeight(1);
			contentFlipper.addView(view);
			ImageView imageView = new ImageView(this);
			if (reportType == 2 && reportKind.equals("1")) {
				imageView.setImageResource(R.drawable.amino_image);
			} else if (reportType == 2 && reportKind.equals("2")) {
				imageView.setImageResource(R.drawable.amino_image_01);
			} else if (reportType == 3 && reportKind.equals("1")) {
				imageView.setImageResource(0xFFFFFFFF);
			} else if (reportType == 3 && reportKind.equals("2")) {
				imageView.setImageResource(R.drawable.vitmin_01);
			} else {
				imageView.setImageResource(R.drawable.hormon_image);
			}
			// Pinch-zoom behaviour is attached to the image before it is added as the second page.
			ImageZoomAttacher attacher = new ImageZoomAttacher(imageView);
			contentFlipper.addView(imageView,matchMatch);
			ScrollView contentView = new ScrollView(this);
			LinearLayout contentLayout = new LinearLayout(this);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			contentLayout.setPadding(0, 10, 0, 10);
			TextView resultText = new TextView(this);
			// Kind "2" reports show the status text and kind "1" reports show the summary text
			// stored in sampleNo; type 1 sets neither, so this TextView stays empty.
			if (reportType == 2 && reportKind.equals("2")) {
				resultText.setText(report.getStatus());
			} else if (reportType == 2 && reportKind.equals("1")) {
				resultText.setText(report.getSampleNo());
			} else if (reportType == 3 && reportKind.equals("2")) {
				resultText.setText(report.getStatus());
			} else if (reportType == 3 && reportKind.equals("1")) {
				resultText.setText(report.getSampleNo());
			}
			resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			resultText.setTextColor(getResources().getColor(R.color.textcolor));
			contentLayout.addView(resultText, wrapWarp);
			// Only type 1 adds a chart, decoded from the Base64 string stored in the report's
			// barcode field, followed by its caption.
			if (reportType == 1) {
				chartView = new ImageView(this);
				Bitmap bmp = BitmapUtils.decodeBase64Raw(report.getBarcode());
				chartView.setImageBitmap(bmp);
				ImageZoomAttacher attacher1 = new ImageZoomAttacher(chartView);
				contentLayout.addView(chartView, wrapWarp);
				TextView chartText = new TextView(this);
				chartText.setText("不同年龄段男性血液中各种雄性荷尔蒙参考范围（图中圆点表示该颜色荷尔蒙实际检测值）");
				chartText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				chartText.setTextColor(getResources()
						.getColor(R.color.textcolor));
				contentLayout.addView(chartText, wrapWarp);
			}

			contentView.addView(contentLayout, new ScrollView.LayoutParams(
					ScrollView.LayoutParams.WRAP_CONTENT,
					ScrollView.LayoutParams.WRAP_CONTENT));

			contentFlipper.addView(contentView, wrapWarp);

			LinearLayout disclaimer = new LinearLayout(this);
			disclaimer.setOrientation(LinearLayout.VERTICAL);
			disclaimer.setPadding(20, 0, 0, 0);

			// Each "\n"-separated line of the disclaimer becomes its own padded TextView; a
			// literal "null" text adds none.
			String sampleText = report.getSampleType();
			if (!sampleText.equals("null")) {
				String[] sampleTexts = sampleText.split("\n");
				for (int i = 0; i < sampleTexts.length; i++) {
					TextView disclaimerText = new TextView(this);
					disclaimerText.setText(sampleTexts[i]);
					disclaimerText.setPadding(0, 20, 0, 20);
					disclaimerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							textSize);
					disclaimerText.setTextColor(getResources().getColor(
							R.color.textcolor));
					disclaimer.addView(disclaimerText, wrapWarp);
				}
			}

			// The tester and reviewer labels share one row, each taking half the width through the
			// 0.5 weight.
			LinearLayout detectionPeopleView = new LinearLayout(this);
			detectionPeopleView.setOrientation(LinearLayout.HORIZONTAL);

			TextView detectionPeopleText = new TextView(this);
			System.out.println("hormon.getDetectionPeople()==="
					+ report.getConclusion());
			detectionPeopleText
					.setText("检测人：" + report.getConclusion());
			detectionPeopleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					textSize);
			detectionPeopleText.setPadding(0, 20, 0, 20);
			detectionPeopleText.setTextColor(getResources().getColor(
					R.color.textcolor));
			detectionPeopleView.addView(detectionPeopleText, weight);

			TextView examPeopleText = new TextView(this);
			System.out.println("hormon.getExamPeople()==="
					+ report.getAdvice());
			examPeopleText.setText("审核人：" + report.getAdvice());
			examPeopleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			examPeopleText.setPadding(0, 20, 0, 20);
			examPeopleText.setTextColor(getResources().getColor(
					R.color.textcolor));
			detectionPeopleView.addView(examPeopleText, weight);

			disclaimer.addView(detectionPeopleView, matchWrap);

			TextView reportDate = new TextView(this);
			reportDate.setText("报告日期：" + report.getRemark());
			reportDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			reportDate
					.setTextColor(getResources().getColor(R.color.textcolor));

			disclaimer.addView(reportDate, matchWrap);

			contentFlipper.addView(disclaimer, matchWrap);
		}
	}

	/**
	 * Writes reportJson, not the argument, under the same "hormon" plus id key that loadReport
	 * reads, so reportJson must already hold the text to be cached.
	 */
	public void saveReport(String json) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("hormon" + hormonId, reportJson);
		editor.commit();
	}

	public void fetchReport() {
		new HormonLoadThread(this).start();
	}

	/**
	 * Opens a full-screen popup with a half-transparent dark overlay and a 192dp-wide menu list
	 * placed 80dp from the left and 54dp from the top. Taps on the overlay go to
	 * HormonDismissListener, and item taps go to HormonMenuClickListener.
	 */
	public void datePopup(View view) {
		ListView list = new ListView(this);
		list.setBackgroundColor(Color.parseColor("#2b2f35"));
		list.setDivider(getResources().getDrawable(R.color.popLineColor));
		list.setDividerHeight(dpToPx(1));
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				dpToPx(192), RelativeLayout.LayoutParams.WRAP_CONTENT);
		listParams.setMargins(dpToPx(80), dpToPx(54), 0, 0);

		RelativeLayout dateShowView = new RelativeLayout(this);
		LinearLayout clickTarget = new LinearLayout(this);
		clickTarget.setBackgroundColor(Color.parseColor("#7F000000"));
		dateShowView.addView(clickTarget, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dateShowView.addView(list, listParams);

		datePopupWindow = new PopupWindow(dateShowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// With a background drawable set and focus enabled, a PopupWindow closes on the back key
		// and on touches outside it.
		datePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		datePopupWindow.setFocusable(true);

		clickTarget.setOnClickListener(new HormonDismissListener(this));

		list.setAdapter(new ArrayAdapter<String>(this,
				R.layout.genebook_baseinfo_datashow_date, new String[] { "检测结果",
						"代谢通路图", "个性化分析", "声明" }));
		list.setBackgroundColor(Color.parseColor("#2b2f35"));
		list.setCacheColorHint(Color.parseColor("#00000000"));
		list.setOnItemClickListener(new HormonMenuClickListener(this));

		// The -48dp offset shifts the popup up over the anchor view.
		datePopupWindow.showAsDropDown(view, 0, -dpToPx(48));
	}

	/**
	 * Opens the content screen with the report's resultText, taken from the JSON "reportUrl", as
	 * the "url" extra; it does nothing until a report is loaded.
	 */
	public void introduce(View view) {
		if (report != null) {
			Intent intent = new Intent(this, GeneBookJianceContentActivity.class);
			intent.putExtra("url", report.getResultText());
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_hormon);
		// All views are looked up first, because loadReport may call showReport at once, and
		// showReport needs contentFlipper, textSize and loadingLayout.
		textSize = getResources().getDimension(R.dimen.thirdTextSize);
		loadingLayout = (ViewGroup) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.loadingText);
		refreshText = (TextView) findViewById(R.id.refrehText);
		loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);

		dateSelectText = (TextView) findViewById(R.id.dateSelectTxt);
		titleText = (TextView) findViewById(R.id.titleTxt);

		contentFlipper = (ViewFlipper) findViewById(R.id.content);

		hormonId = getIntent().getStringExtra("hormonId");
		reportType = getIntent().getIntExtra("type", 1);
		reportKind = getIntent().getStringExtra("kind");
		// The title resource is picked by type and kind; type 1 and any unmatched pair fall back
		// to hormonReport.
		if (reportType == 2 && reportKind.equals("1")) {
			titleText.setText(R.string.hormonReport2);
		} else if (reportType == 2 && reportKind.equals("2")) {
			titleText.setText(R.string.hormonReport3);
		} else if (reportType == 3 && reportKind.equals("1")) {
			titleText.setText(R.string.vitaminReport1);
		} else if (reportType == 3 && reportKind.equals("2")) {
			titleText.setText(R.string.vitaminReport2);
		} else {
			titleText.setText(R.string.hormonReport);
		}

		loadReport();
	}

	/**
	 * Called from the retry view: it restores the loading text and spinner, hides the tapped view,
	 * and starts a new fetch.
	 */
	public void refreh(View view) {
		loadingText.setText("数据加载中");
		loadingImage.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		fetchReport();
	}
}
