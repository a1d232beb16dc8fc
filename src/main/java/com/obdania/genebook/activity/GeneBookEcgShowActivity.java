/*
 * Shows one ECG report as a waveform image scaled to the screen height, with a detail panel below
 * it that can be toggled. onCreate sets up the layout parameters and text size, reads the record
 * id and title from the intent, shows the loading layer and starts ExamDataLoadThread. buildDetail
 * expects reportJson to hold the report object. It hides the loading layer, decodes the base64
 * image with showEcgImage, and adds the average heart rate, seven measurement rows that pair
 * labels with formatted values, and a self-assessment line. showEcgImage also records the scaled
 * image width and how far the image extends past the screen, for ImagePanTouchListener on the
 * image.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.util.BitmapUtils;

import net.sf.json.JSONObject;

//报告显示
public class GeneBookEcgShowActivity extends GeneBookAbstrackActivity {

	private TextView resultText; // 优化报告显示按钮
	private LinearLayout detailLayout; // 优化报告容器
	private LinearLayout loadingLayout;
	String recordId;
	private RelativeLayout detailParent;
	public SharedPreferences prefs;
	float defaultSize = 10;

	Handler handler = new LargePicHandler(this);
	private TextView titleText;
	private String title;
	String reportJson;

	/**
	 * Must match the order and length of the values array in buildDetail, because the row loop is
	 * bounded by labels.length (seven).
	 */
	private String[] labels = { "PR期间", "QT期间", "QTc期间", "RR期间", "P波幅度", "R波幅度", "T波幅度" };
	/**
	 * Stays 1 until initParams reads the real display density.
	 */
	protected float density = 1;
	protected LinearLayout.LayoutParams fullWidthParams;
	protected LinearLayout.LayoutParams dividerParams;
	protected LinearLayout.LayoutParams rowParams;
	protected LinearLayout.LayoutParams labelParams;
	private float textSize;

	// 格式化检测值(带状态箭头、单位和参考范围)
	private String formatResult(String value, String state, String unit,
			String range) {
		String symbol = "";
		// State "1" adds a down arrow and "3" an up arrow; any other state adds nothing. For
		// example, ("150", "3", "ms", "(120-200ms)") gives "↑150ms(120-200ms)".
		if (state.equals("1")) {
			symbol = "\u2193";
		} else if (state.equals("3")) {
			symbol = "\u2191";
		}

		return symbol + value + unit + range;

	}

	final String prefixedKey(String key) {
		// The class name is joined to the key with no separator, so key "abc" becomes the full
		// class name followed directly by "abc".
		return getClass().getName() + key;
	}

	private void loadReport() {
		ExamDataLoadThread examDataLoadThread = new ExamDataLoadThread(this);
		examDataLoadThread.start();

	}

	// 读取缓存
	final String getSaved(String key) {
		// Returns "" when nothing is stored under the key.
		return prefs.getString(key, "");
	}

	// 创建报告明细
	final void buildDetail() {

		// The loading layer is hidden first, so it goes away before any of the detail is added.
		loadingLayout.setVisibility(View.GONE);

		JSONObject json = new JSONObject(reportJson);
		// Every field goes through getJsonString, so a missing key or a null value gives "" and
		// never null.
		String ecgFile = this.getJsonString(json, "ecgFile");
		String heartRate = this.getJsonString(json, "heartRate");
		String stSegment = this.getJsonString(json, "stSegment");
		String waveQuality = this.getJsonString(json, "waveQuality");
		String heartRhythm = this.getJsonString(json, "heartRhythm");
		String pattern = this.getJsonString(json, "pattern");
		String heartReate = this.getJsonString(json, "heartReate");
		String pr = this.getJsonString(json, "pr");
		String prState = this.getJsonString(json, "prState");

		String qt = this.getJsonString(json, "qt");
		String qtState = this.getJsonString(json, "qtState");
		String qtc = this.getJsonString(json, "qtc");
		String qtcState = this.getJsonString(json, "qtcState");
		String rr = this.getJsonString(json, "rr");
		String rrState = this.getJsonString(json, "rrState");
		String r = this.getJsonString(json, "r");
		String rState = this.getJsonString(json, "rState");
		String p = this.getJsonString(json, "p");
		String pState = this.getJsonString(json, "pState");
		String t = this.getJsonString(json, "t");
		String tState = this.getJsonString(json, "tState");

		showEcgImage(ecgFile);
		// The average line uses the heartReate field; heartRate appears only in the
		// self-assessment line at the end.
		detailLayout.addView(createTextView("平均心率" + heartReate + "bpm/min",
				textSize));

		detailLayout.addView(createDivider());

		detailLayout.addView(createTextView("分析结果", textSize));

		detailLayout.addView(createDivider());

		// Each value gets its unit and a fixed reference range as text; its position must line up
		// with labels.
		String[] values = { formatResult(pr, prState, "ms", "(120-200ms)"),
				formatResult(qt, qtState, "ms", "(340-430ms)"),
				formatResult(qtc, qtcState, "ms", "(340-430ms)"),
				formatResult(rr, rrState, "ms", "(600-1000ms)"),
				formatResult(p, pState, "mV", "(0-0.25mV)"),
				formatResult(r, rState, "mV", "(0.5-2.0mV)"),
				formatResult(t, tState, "mV", "(0.1-0.5mV)") };

		// Each row is followed by a divider, so the list alternates row, line, row.
		for (int i = 0; i < labels.length; i++) {
			View row = createRow(labels[i], values[i]);
			detailLayout.addView(row);
			detailLayout.addView(createDivider());
		}

		detailLayout.addView(createTextView("自我判断", textSize));
		detailLayout.addView(createDivider());
		// The five assessment fields are joined with tabs; empty fields leave tabs next to each
		// other.
		detailLayout.addView(createTextView(stSegment + "\t" + heartRate + "\t"
				+ waveQuality + "\t" + heartRhythm + "\t" + pattern, textSize));
		detailLayout.addView(createDivider());
	}

	private void initParams() {
		// density must be read before the dpToPx calls below, because dpToPx multiplies by it.
		density = getResources().getDisplayMetrics().density;
		// These parameters are 1dp tall across the full width and are used by createDivider for
		// horizontal lines.
		fullWidthParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dpToPx(1));

		// These parameters are 1dp wide at full height and separate the label from the value
		// inside a row.
		dividerParams = new LinearLayout.LayoutParams(dpToPx(1),
				LayoutParams.FILL_PARENT);
		rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A fixed 80dp label width lines the values up in one column.
		labelParams = new LinearLayout.LayoutParams(dpToPx(80),
				LayoutParams.WRAP_CONTENT);
	}

	// 创建文本
	public TextView createTextView(String text, float textSize) {
		TextView rowText = new TextView(this);
		rowText.setText(text);
		// Unit 0 means pixels; textSize comes from getDimension. The padding on the next lines is
		// also in raw pixels.
		rowText.setTextSize(0, textSize);
		rowText.setTextColor(Color.WHITE);
		rowText.setPadding(12, 0, 0, 0);
		return rowText;
	}

	// 从JSON读取字符串
	public String getJsonString(JSONObject json, String key) {
		String value = "";
		if (json.has(key)) {
			value = json.getString(key);
			// Also turns the literal text "null" into "", so a JSON null never shows up on screen.
			if (value == null || value.equals("null")) {
				value = "";
			}
		}

		return value;
	}

	// 缓存值到系统
	public void saveValue(String key, String value) {
		// Null or blank values are skipped, so the value already stored stays in place.
		if (value != null && !value.trim().equals("")) {
			prefs.edit().putString(key, value).commit();
		}

	}

	protected int dpToPx(int dp) {
		// 80dp at density 2.0 gives 160.5, which truncates to 160 px.
		int px = (int) (dp * density + 0.5);
		return px;
	}

	// 创建分隔线
	public View createDivider() {
		LinearLayout verticalDivider = new LinearLayout(this);
		verticalDivider.setBackgroundColor(Color.parseColor("#000000"));
		verticalDivider.setLayoutParams(fullWidthParams);
		verticalDivider.setPadding(1, 0, 1, 0);
		return verticalDivider;
	}

	// 创建一行记录
	public View createRow(String proName, String value) {
		LinearLayout row = new LinearLayout(this);
		row.setLayoutParams(rowParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);

		TextView name = createTextView(proName, textSize);
		name.setLayoutParams(labelParams);

		row.addView(name);

		LinearLayout divider = new LinearLayout(this);
		divider.setOrientation(LinearLayout.HORIZONTAL);
		divider.setBackgroundColor(Color.BLACK);
		divider.setLayoutParams(dividerParams);

		row.addView(divider);
		TextView valueText = createTextView(value, textSize);
		// The value text uses rowParams, so it fills the space left after the label and divider.
		valueText.setLayoutParams(rowParams);
		row.addView(valueText);

		return row;
	}

	ImageView ecgImage;

	private int screenWidth2;
	/**
	 * This is the scaled image width minus the screen width, meaning how far the image extends
	 * past the right edge; it is negative when the image is narrower than the screen.
	 */
	float offsetX;
	private float imageWidth;

	@SuppressWarnings("deprecation")
	public void showEcgImage(String base64) {
		byte[] imageBytes = BitmapUtils.base64ToBytes(base64);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the last inJustDecodeBounds value, false, takes effect, so one full decode runs
		// with a sample size of 3.
		options.inJustDecodeBounds = true;
		options.inSampleSize = 3;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
				imageBytes.length, options);

		Rect frame = new Rect();

		// The top of the visible frame gives the status bar height, which is taken off the screen
		// height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		int statusBarHeight = frame.top;
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenHeight = screenHeight - statusBarHeight;

		// If the bytes don't decode, the bitmap is null and the image view is left unchanged.
		if (bitmap != null) {
			int w = bitmap.getWidth();
			// Scales the bitmap to fill the usable height. For example, a bitmap 400 px high and
			// 200 px wide on a 1200 px usable height gives scale 3 and imageWidth 600.
			float scale = (float) screenHeight / bitmap.getHeight();

			Matrix matrix = new Matrix();
			imageWidth = scale * w;
			offsetX = imageWidth - screenWidth2;
			matrix.postScale(scale, scale);
			ecgImage.setImageBitmap(bitmap);
			// MATRIX scale type draws with the given matrix, so the height-fit scale is applied
			// without further fitting.
			ecgImage.setScaleType(ScaleType.MATRIX);
			ecgImage.setImageMatrix(matrix);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_ecg_view);

		// initParams must run first, because createDivider and createRow use the parameters it
		// builds.
		initParams();
		textSize = this.getResources().getDimension(R.dimen.thirdTextSize);
		screenWidth2 = getWindowManager().getDefaultDisplay().getWidth();
		AppContext appContext = (AppContext) getApplication();
		prefs = appContext.getUserPreferences();

		titleText = (TextView) findViewById(R.id.ecgTitle);
		resultText = (TextView) findViewById(R.id.showResult);
		ecgImage = (ImageView) findViewById(R.id.ecgImage);
		detailParent = (RelativeLayout) findViewById(R.id.ecgDetailParent);
		detailLayout = (LinearLayout) findViewById(R.id.ecgDetail);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingBg);

		// The loading layer stays visible until buildDetail hides it.
		loadingLayout.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		recordId = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		titleText.setText("测量时间" + title);

		ecgImage.setOnTouchListener(new ImagePanTouchListener(this));

		// Loading starts only after every view is bound, because buildDetail and showEcgImage use
		// those views.
		loadReport();

	}

	// 点击“结果判断” 扩展 收起报告
	public void showResult(View view) {

		// The current button text decides whether to hide or show the panel; the text is then
		// swapped so the next tap does the opposite.
		if (resultText.getText().toString().equals("隐藏结果")) {
			detailParent.setVisibility(View.GONE);
			resultText.setText("结果判断");
		} else {
			detailParent.setVisibility(View.VISIBLE);
			resultText.setText("隐藏结果");
		}
	}

}
