/*
 * Lists a user's lab test reports along with a drop-down panel of data items. Both are cached as
 * JSON arrays in prefs under getPageKey and getPageCountKey. onCreate binds the views and inflates
 * the panel, then loadLocalData either posts message 1 to JianceHandler when either cache is
 * non-empty or starts JianceLoadThread through initViews. refreshView rebuilds the panel rows and
 * the report list; showDialog attaches the panel to the title line, and hideDialog animates it
 * away. dispatchTouchEvent turns long vertical drags into showing or hiding the "more" strip, and
 * run, scheduled on delayHandler, shows the strip again three seconds after it is pushed away.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.report.KeyValueTriple;
import com.obdania.genebook.report.LabTestResult;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookjianceActivity extends LongCanBaseActivity implements
		Runnable {

	/**
	 * Receives the what == 1 message that loadLocalData posts when cached data exists.
	 */
	Handler messageHandler = new JianceHandler(this);

	/**
	 * 标识 识别弹出 视图
	 */
	private final String dialogTag = "dialog";

	/**
	 * touchDownY is the y of the last ACTION_DOWN and touchY the latest ACTION_MOVE. Their
	 * difference is compared against ±200 px.
	 */
	private float touchDownY = 0;
	private float touchY = 0;

	// ----报告
	ArrayList<LabTestResult> reports = new ArrayList<LabTestResult>();
	private LinearLayout loadingLayout;
	RelativeLayout titleLineLayout;

	// ----弹出的数据项目视图
	private LinearLayout dataLayout;
	private LinearLayout dataLinLayout;
	ArrayList<KeyValueTriple> dataItems = new ArrayList<KeyValueTriple>();

	// ----弹出视图
	View dialogView;
	RelativeLayout reportCountLayout;

	// ----下拉更多显示区
	LinearLayout testMoreLayout;
	private Handler delayHandler;

	TextView typeView;
	ArrayList<TextView> dataTextViews;

	// ----报告名称视图
	ArrayList<TextView> itemNameViews = new ArrayList<TextView>();

	ImageView arrowImage;

	/**
	 * showDialog clears this flag, and while it is false, drags neither record a start point nor
	 * move the strip.
	 */
	Boolean touchEnabled = true;

	private Animation pushTopOutAnim;
	private Animation pushTopInAnim;

	private Animation pushBottomOutAnim;
	private Animation pushBottomInAnim;

	private String firstKey;
	private String secondKey;

	View createReportView(LabTestResult ds) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.genebook_bgi_jiance_item, null);
		TextView nameText = (TextView) view.findViewById(R.id.nameText);
		TextView timeText = (TextView) view.findViewById(R.id.time);
		TextView demoText = (TextView) view.findViewById(R.id.demo);
		nameText.setSelected(true);// 设置选中状态
		nameText.getPaint().setFakeBoldText(true);

		// Reference holds the ISDEMO flag. "1" shows the demo label and opens through
		// ItemClickListener. Other reports open through ItemRouteClickListener only if hasResult
		// is true; otherwise they show the testing label and get no click listener.
		if (ds.getReference().equalsIgnoreCase("1")) {
			demoText.setVisibility(View.VISIBLE);
			demoText.setText(R.string.exam_demo);
			view.setOnClickListener(new ItemClickListener(this, ds));
		} else {
			demoText.setVisibility(View.GONE);
			if (ds.hasResult()) {
				view.setOnClickListener(new ItemRouteClickListener(this, ds));
			} else {
				demoText.setVisibility(View.VISIBLE);
				demoText.setText(R.string.exam_testing);
			}
		}

		// readReportList stores TITLE in advice and REPORT_DATE in result, so the name and date
		// come from those fields.
		nameText.setText(ds.getAdvice());
		// Kept so setMarquee can scroll long names. refreshView clears this list in
		// populateDataItems before building report views, so it holds only the current names.
		itemNameViews.add(nameText);

		timeText.setText(ds.getResult());
		setReportIcon((ImageView) view.findViewById(R.id.icon), ds);

		return view;
	}

	private void setReportIcon(ImageView icon, LabTestResult rdi) {
		// Title holds REPORT_TYPE and is matched case-insensitively. An unmatched type keeps
		// whatever icon the layout sets.
		String type = rdi.getTitle();
		if (type.equalsIgnoreCase("vitamin")) {//维生素
			icon.setImageResource(R.drawable.jiance_vitamin);
		}else if (type.equalsIgnoreCase("horm")) {//激素水平报告
			icon.setImageResource(R.drawable.jiance_homor);
		} else if (type.equalsIgnoreCase("gene")) {
			icon.setImageResource(R.drawable.jiance_gene);
		} else if (type.equalsIgnoreCase("meta")) {
			icon.setImageResource(R.drawable.jiance_meta);
		} else if (type.equalsIgnoreCase("amino")) {//氨基酸代谢报告
			icon.setImageResource(R.drawable.jiance_amino);
		} else if (type.equalsIgnoreCase("sudden")) {//猝死风险检测
			icon.setImageResource(R.drawable.jiance_heart);
		}
	}

	void setFilterSelected(TextView t) {
		String tag = (String) t.getTag();
		// The tag must be a String. "true" in any case marks the tab selected; any other value
		// clears the background and the selection.
		if (tag.equalsIgnoreCase("true")) {
			t.setBackgroundResource(R.drawable.diet_filtrate_selected);
			t.setSelected(true);
		} else {
			t.setBackgroundResource(0);
			t.setSelected(false);
		}
	}

	void setMarquee(ArrayList<TextView> items) {
		for (TextView textView : items) {
			// valueOf("MARQUEE") yields TruncateAt.MARQUEE. Marquee scrolling also needs the view
			// to be selected, which createReportView does.
			textView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		}
	}

	/**
	 * Each inflated row holds up to two items. The first row has only item 0; later rows take
	 * items i and i+1. For example, 5 items give rows [0], [1,2], [3,4], and 4 items give [0],
	 * [1,2], [3] with the right cell left empty.
	 */
	private void populateDataItems(ArrayList<LabTestResult> reports,
			ArrayList<KeyValueTriple> items) {
		// Clearing itemNameViews here drops names from the previous refresh before
		// createReportView adds new ones.
		dataTextViews.clear();
		itemNameViews.clear();
		for (int i = 0; i < items.size(); i++) {
			// Always shows the first item's value and is set again on every pass; an empty list
			// leaves the text unchanged.
			typeView.setText(items.get(0).getValue());
			ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.genebook_bgi_data_item, null);
			TextView view1 = (TextView) v.findViewById(R.id.text01);
			TextView view2 = (TextView) v.findViewById(R.id.text02);

			KeyValueTriple kv = items.get(i);

			view1.setText(new StringBuilder().append(kv.getValue()).append('(')
					.append(kv.getTitle()).append(')').toString());
			view1.setOnClickListener(new FilterTabClickListener(this, view1,
					kv));
			dataTextViews.add(view1);
			if (i != 0) {
				// Advancing i here makes the loop's own increment skip the item just placed in the
				// right cell.
				i++;
				if (i < items.size()) {
					kv = items.get(i);
					view2.setText(new StringBuilder().append(kv.getValue())
							.append('(').append(kv.getTitle()).append(')')
							.toString());
					view2.setOnClickListener(new FilterTabTapListener(this,
							view2, kv));
					dataTextViews.add(view2);
				}
			}

			dataLayout.addView(v);
		}
	}

	private void initViews3() {
		// Created on the main thread, so run, posted through it, executes there.
		delayHandler = new Handler();
		dataTextViews = new ArrayList<TextView>();

		reportCountLayout = (RelativeLayout) findViewById(R.id.report_count);
		titleLineLayout = (RelativeLayout) findViewById(R.id.title_line);
		loadingLayout = (LinearLayout) findViewById(R.id.homeLoadingBg);
		testMoreLayout = (LinearLayout) findViewById(R.id.test_more);
		typeView = (TextView) findViewById(R.id.type);
		arrowImage = (ImageView) findViewById(R.id.image);
		typeView.setSelected(true);

		// Inflated without a parent, so layout params are set explicitly. The panel stays detached
		// until showDialog adds it.
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.genebook_bgi_data_dialog, null);
		dialogView.setTag(dialogTag);// 用标签标注“弹出”xml
		dialogView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dataLayout = (LinearLayout) dialogView.findViewById(R.id.data);
		dataLinLayout = (LinearLayout) dialogView.findViewById(R.id.data_lin);

		// A clickable view consumes taps, so views beneath the loading layer do not receive them
		// while it is visible.
		loadingLayout.setClickable(true);
		reportCountLayout.setOnClickListener(new ReportCountClickListener(this));
		pushTopOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.push_top_out);
	}

	private void loadLocalData() {
		reports = readReportList();
		dataItems = readDataItems();
		// Either cache being non-empty is enough to show local data. Only when both are empty does
		// a background load start.
		if (!reports.isEmpty()||!dataItems.isEmpty()) {
			Message msg = new Message();
			msg.what = 1;
			messageHandler.sendMessage(msg);
		} else {
			// initViews is overridden below to start JianceLoadThread.
			initViews();	// 初始化
		}
	}

	final void clearCache() {
		// For each cached report, the two per-report entries keyed by a prefix plus the report
		// code are overwritten with "" rather than removed.
		for (int i = 0; i < reports.size(); i++) {
			prefs.edit()
					.putString("hormon" + reports.get(i).getCode(), "")
					.commit();
			prefs.edit()
					.putString(
							"GeneBookMetaItemViewActivity"
									+ reports.get(i).getCode(),
							"").commit();
		}
	}

	/**
	 * 读取本地保存的体检报告。
	 */
	final ArrayList<LabTestResult> readReportList() {
		String key = getPageKey();
		String data = prefs.getString(key, "");
		// A missing key yields an empty list. If parsing fails partway, the reports read before
		// the failure are still returned.
		if (data.equals("")) {
			return new ArrayList<LabTestResult>();
		} else {
			ArrayList<LabTestResult> reports = new ArrayList<LabTestResult>();
			try {
				JSONArray array = new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {

					JSONObject item = array.getJSONObject(i);

					// Field mapping: REPORT_TYPE to title, ID to code, REPORT_DATE to result,
					// TITLE to advice, REMARK to unit, kind to remark, ISDEMO to reference.
					LabTestResult r = new LabTestResult();
					String title = JsonUtils.getStringOrEmpty(item,
							"REPORT_TYPE");
					String code = JsonUtils.getStringOrEmpty(item,
							"ID");// id
					String reference = JsonUtils.getStringOrEmpty(item,
							"REPORT_DATE");
					String result = JsonUtils.getStringOrEmpty(item,
							"TITLE");
					String remark = JsonUtils.getStringOrEmpty(item,
							"REMARK");
					String remark1 = JsonUtils.getStringOrEmpty(item,
							"kind");
					String demo = JsonUtils.getStringOrEmpty(item,
							"ISDEMO");
					r.setCode(code);
					r.setResult(reference);
					r.setAdvice(result);
					r.setTitle(title);
					r.setUnit(remark);
					r.setRemark(remark1);
					r.setReference(demo);
					reports.add(r);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return reports;
		}
	}

	/**
	 * 读取本地“数据项目”。
	 */
	final ArrayList<KeyValueTriple> readDataItems() {
		String key = getPageCountKey();
		String data = prefs.getString(key, "");
		// Maps title to value, count to title and type to type, the same way saveDataItems writes
		// them. A row then shows value(title), for example "Vitamin(3)".
		if (data.equals("")) {
			return new ArrayList<KeyValueTriple>();
		} else {
			ArrayList<KeyValueTriple> items = new ArrayList<KeyValueTriple>();
			try {
				JSONArray array = new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					KeyValueTriple rdi = new KeyValueTriple();
					String value = JsonUtils.getStringOrEmpty(item,
							"title");
					String name = JsonUtils.getStringOrEmpty(item,
							"count");
					String key1 = JsonUtils.getStringOrEmpty(item,
							"type");
					rdi.setTitle(name);
					rdi.setValue(value);
					rdi.setType(key1);
					items.add(rdi);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return items;
		}
	}

	final void hideDialog() {
		// A fresh animation is loaded on every hide. The listener is attached after start but
		// still fires at the end, because the animation runs on later frames.
		pushTopOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.push_top_out);
		pushTopOutAnim.reset();
		pushTopOutAnim.setFillAfter(true);
		dataLinLayout.startAnimation(pushTopOutAnim);
		pushTopOutAnim
				.setAnimationListener(new PanelCollapseAnimationListener(this));
	}

	final void showDialog() {
		// addView throws IllegalStateException if dialogView already has a parent, so showDialog
		// must not be called while the panel is attached.
		titleLineLayout.addView(dialogView); // 将弹出视图添加到标题栏布局中
		touchEnabled = false; // 能否触碰下拉布局
		pushTopInAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		pushTopInAnim.reset();
		pushTopInAnim.setFillAfter(true);
		dataLinLayout.startAnimation(pushTopInAnim);

		arrowImage.setImageResource(R.drawable.arrow_down);
	}

	/**
	 * 用报告和数据项目刷新页面.
	 */
	public void refreshView(ArrayList<LabTestResult> reports,
			ArrayList<KeyValueTriple> items) {
		// populateDataItems runs before the report views are built, because it clears
		// itemNameViews, which createReportView then fills. emptyText is shown when there are no
		// reports.
		loadingLayout.setVisibility(View.GONE);

		dataLayout.removeAllViews();
		populateDataItems(reports, items);
		contentLayout.removeAllViews();
		if (reports.isEmpty()) {
			contentLayout.addView(emptyText);
		} else {
			for (LabTestResult dataStatus : reports) {
				View view = createReportView(dataStatus);
				contentLayout.addView(view);
			}
		}
		// Queued on the title line so it runs on the main thread after this method returns.
		titleLineLayout.post(new JianceRefreshRunnable(this));
	}

	public void saveReportList(List<LabTestResult> items) {
		JSONArray array = new JSONArray();
		for (LabTestResult ds : items) {

			JSONObject item = new JSONObject();

			// Writes the code, type, kind, date, title and demo flag under the keys readReportList
			// reads, replacing the whole cached list.
			item.put("ID", ds.getCode());
			item.put("REPORT_TYPE", ds.getTitle());
			item.put("kind", ds.getRemark());
			item.put("remark", ds.getUnit());
			item.put("REPORT_DATE", ds.getResult());
			item.put("TITLE", ds.getAdvice());
			item.put("ISDEMO", ds.getReference());
			array.put(item);
		}
		String key = getPageKey();
		prefs.edit().putString(key, array.toString()).commit();
	}

	/**
	 * 在后台线程加载数据
	 */
	@Override
	protected void initViews() {
		// Called from loadLocalData when both caches are empty.
		new JianceLoadThread(this).start();
	}

	public void saveDataItems(List<KeyValueTriple> items) {
		JSONArray array = new JSONArray();
		for (KeyValueTriple ds : items) {
			JSONObject item = new JSONObject();
			item.put("count", ds.getTitle());
			item.put("title", ds.getValue());
			item.put("type", ds.getType());
			array.put(item);
		}
		String key = getPageCountKey();
		prefs.edit().putString(key, array.toString()).commit();
	}

	public void close(View v) {
		hideDialog();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Example: a down at y=100 followed by a move to y=350 gives 250, which is more than 200,
		// so the strip slides in. A move to y=-150 gives -250, which hides it and schedules run.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && touchEnabled) {
			touchDownY = ev.getY();// 获得点击 y 坐标
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE && touchEnabled) {
			touchY = ev.getY();
			if ((touchY - touchDownY) > 200) { // 手指向下移动超过指定长度
				// The isShown check keeps repeated move events from restarting the animation on
				// every frame.
				if (!testMoreLayout.isShown()) {
					// Cancels any pending re-show so that run does not fire after the strip has
					// been shown by the drag.
					delayHandler.removeCallbacks(this);
					testMoreLayout.setVisibility(View.VISIBLE);
					pushBottomInAnim = AnimationUtils.loadAnimation(this,
							R.anim.push_bottom_in);
					pushBottomInAnim.reset();
					pushBottomInAnim.setFillAfter(false);
					testMoreLayout.startAnimation(pushBottomInAnim);
				}
			} else if ((touchY - touchDownY) < -200) { // 手指向上移动超过指定长度，3秒后重新显示
				if (testMoreLayout.isShown()) {
					pushBottomOutAnim = AnimationUtils.loadAnimation(this,
							R.anim.push_bottom_out);
					pushBottomOutAnim.reset();
					pushBottomOutAnim.setFillAfter(false);
					testMoreLayout.startAnimation(pushBottomOutAnim);
					pushBottomOutAnim
							.setAnimationListener(new ViewHideAnimationListener(
									this));
					// 设定监听，当动效结束的时候
					delayHandler.removeCallbacks(this);
					// removeCallbacks just before this keeps at most one pending re-show and
					// restarts the 3000 ms timer.
					delayHandler.postDelayed(this, 3000);
				}
			}
		}
		// Always passed on, so child views still receive the touch.
		return super.dispatchTouchEvent(ev);// 将事件继续向下分发
	}

	@Override
	public void run() { // 3秒后自动显示
		testMoreLayout.setVisibility(View.VISIBLE);
		pushBottomInAnim = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		pushBottomInAnim.reset();
		// Unlike the drag path, the final animation frame is kept after it ends.
		pushBottomInAnim.setFillAfter(true);
		testMoreLayout.startAnimation(pushBottomInAnim);
	}

	public void more(View v) {
		Intent j = new Intent(this, GeneBookReportIntroduceActivity.class);
		startActivity(j);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_bgi_testing);
		// Views and the panel must be bound before loadLocalData, which can lead to refreshView
		// through the handler or the load thread.
		initViews3();
		initContentView();
		loadLocalData();// 刷新报告列表和项目列表
		
	}
}
