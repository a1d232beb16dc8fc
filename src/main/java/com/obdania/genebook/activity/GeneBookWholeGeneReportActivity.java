/*
 * Shows a whole-gene report as ViewPager sections, using a JSON string cached in shared
 * preferences under the gene id. The cache is used only when it parses into more than one group;
 * otherwise WholeGeneLoadThread is started to fetch the report. With cached data, the GeneService
 * groups are followed by one group read from the zyfx.txt asset, then the loading layer is hidden
 * and the pager is set up. Tapping the title opens the pop-up menu activity, and a returned
 * section title moves the pager to the matching index in tabTitles. The static preferences field
 * must be set in onCreate before loadReport reads it.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.report.DetailEntry;
import com.obdania.genebook.report.DetailGroup;
import com.obdania.genebook.service2.GeneService;
import com.obdania.genebook.util.TextFileReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

@SuppressLint("NewApi")
public class GeneBookWholeGeneReportActivity extends GeneBookAbstrackActivity {

	/**
	 * 报告标题集合
	 */
	String[] tabTitles = { "复杂疾病", "个体特征", "祖源分析" };

	int[] windowSize = new int[2];
	int[] windowLocation = new int[2];

	Handler handler = new WholeGeneReportHandler(this);


	/**
	 * 数据集合
	 */
	List<DetailGroup> geneItems = new ArrayList<DetailGroup>();

	/**
	 * 底层布局
	 */
	LinearLayout loadingLayout;
	/**
	 * 内容布局
	 */
	RelativeLayout contentLayout;

	Button introduceButton;

	TextView titleView;

	LayoutInflater inflater;
	/**
	 * SharedPreferences
	 */
	public static SharedPreferences preferences;

	String geneId;

    /**
     * 保存字符串
     * @param key 键
     * @param value 值
     */
	public static void saveString(String key, String value) {
		// Blank or whitespace-only values are not stored, so a cached report is never replaced
		// with empty text. A null value throws NullPointerException, and preferences must already
		// be set.
		if (!value.trim().equals(""))
			preferences.edit().putString(key, value).commit();
	}
   
    /**
     * 读取字符串
     * @param key 键
     * @return 字符串
     */
	private String readString(String key) {
		// Returns "" when the key is absent, which loadReport treats as nothing cached.
		return preferences.getString(key, "");
	}

    /**
     * 加载报告
     */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void loadReport() {
		String data = readString(geneId);
		if (data.equals("")) {
			fetchReport();
		} else {
			List items = GeneService.parseGeneReport(data);
			// A cache that parses into one group or none counts as incomplete. For example, a size
			// of 1 falls through to fetchReport instead of being shown.
			if (items.size() > 1) {
				geneItems.addAll(items);
				//从zyfx.txt加载数据
				loadZyfxFromAssets();
				loadingLayout.setVisibility(View.GONE);
				setupViewPager();
			} else {
				fetchReport();
			}
		}
	}

	private ViewPager viewPager;

    /**
     * 设置ViewPager
     */
	final void setupViewPager() {
		viewPager.setAdapter(new WholeGeneSectionPagerAdapter(this));
		viewPager.setCurrentItem(0);
		// Needs at least one group; loadReport guarantees more than one before calling this. The
		// first group's note is stored as the introduce button's content description.
		DetailGroup group = geneItems.get(0);
		introduceButton.setContentDescription(group.getNote());
		introduceButton.setClickable(true);
	}
	
    /**
     * 在后台线程加载报告
     */
	private void fetchReport() {
		// The thread receives this activity, so the load runs off the main thread.
		new WholeGeneLoadThread(this).start();
	}

    /**
     * 从assets加载zyfx.txt数据
     */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	final void loadZyfxFromAssets() {
		InputStream is = null;
		try {
		    is = getAssets().open("zyfx.txt");
			if (is != null) {
				String report = TextFileReader.readStream(is);
				JSONObject jobj = JSONObject.fromString(report);
				JSONArray items = jobj.optJSONArray("items");
				// Each JSON item maps name to code, textValue1 to value, textValue2 to unit and
				// textValue3 to range, with the entry name left empty. Missing keys become "".
				List list = new ArrayList<DetailEntry>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					DetailEntry o = new DetailEntry();
					o.setCode(item.optString("name", ""));
					o.setName("");
					o.setValue(item.optString("textValue1", ""));
					o.setUnit(item.optString("textValue2", ""));
					o.setRange(item.optString("textValue3", ""));
					list.add(o);
				}
				DetailGroup group = new DetailGroup();
				group.getItems().addAll(list);
				geneItems.add(group);
			}
		} 
		catch (IOException e) {
			e.printStackTrace();
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		finally{
			// Closing in finally releases the asset stream whether parsing succeeded or threw.
			if( is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. The pop-up menu sets it both for item picks and for
		// dismissals.
		if (resultCode == -1) {
			// The choice is acted on only when more than one group is loaded, matching the
			// condition under which loadReport shows the pager.
			if( geneItems.size() > 1){
				String title = data.getStringExtra("title");
				// An empty title means the menu was dismissed, so the view stays unchanged.
				// Otherwise an exact text match against tabTitles picks page 0, 1 or 2.
				if (!title.equals("")) {
					titleView.setText(title);
					for (int i = 0; i < tabTitles.length; i++) {
						if ( title.equals(tabTitles[i])) {
							viewPager.setCurrentItem(i);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before loadReport, because readString reads this static field.
		GeneBookWholeGeneReportActivity.preferences = ((AppContext) getApplication()).getUserPreferences();
		setContentView(R.layout.genebook_wholegene_detail);
		setGuideImageRes(R.drawable.guid_tijian);

		this.loadingLayout = (LinearLayout) findViewById(R.id.homeLoadingBg);
		this.viewPager = (ViewPager) findViewById(R.id.viewPager);
		this.contentLayout = (RelativeLayout) findViewById(R.id.content);
		this.introduceButton = (Button) findViewById(R.id.introduce);
		this.introduceButton.setOnClickListener(new JianceOpenClickListener(this));
		this.inflater = getLayoutInflater();
		this.titleView = (TextView) findViewById(R.id.geneTitle);
		this.titleView.setOnClickListener(new PopMenuClickListener(this));
		Intent i = getIntent();
		this.geneId = i.getStringExtra("geneId");
		viewPager.setOnPageChangeListener(new WholeGenePageChangeListener(this));
		// Called last, after the pager, loading layer and introduce button are bound, since
		// setupViewPager uses them.
		loadReport();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showGuideOnce("isGuidTijian");
	}

    /**
     * 弹出菜单
     * @param v 当前View
     */
	public void popMenu(View v) {
		Intent i = new Intent(this, GeneBookWholeGenePopMenuActivity.class);
		// onActivityResult checks only the result code, not this request code 1.
		startActivityForResult(i, 1);
	}
}
