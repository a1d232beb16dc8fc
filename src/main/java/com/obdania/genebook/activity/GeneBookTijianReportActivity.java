/*
 * Shows one medical record as ViewPager pages, one per SubReport; the record comes from
 * AppContext, where the record list stored it. Each part's content is cached in per-user
 * preferences under makeKey(id, name), and readSetting and onPartChanged read and write that
 * cache. Loaded pages keep their parts as a List in their view tag. edit picks one of those parts
 * and opens the edit page; an OK result clears each part's cache, rebuilds the pages and passes OK
 * back to the record list.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;
import com.obdania.genebook.tijianjiuzhen.vo.SubReport;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检就诊报告：每个分类 (SubReport) 一页, 第一页先显示病例信息
 */
public class GeneBookTijianReportActivity extends GeneBookAbstrackActivity {

	/**
	 * 修改记录的请求码
	 */
	private static final int REQUEST_EDIT = 1;

	/**
	 * 当前记录, 由记录列表放在 AppContext 中
	 */
	MedicalReport currentRecord;
	/**
	 * 报告的分类, 每个分类一页
	 */
	List<SubReport> parts = new ArrayList<SubReport>();
	LayoutInflater inflater;
	TextView titleView;
	/**
	 * 修改按钮, 有页面加载成功后才可用
	 */
	View editImage;
	/**
	 * 标题在窗口中的位置, 滚动时用来判断小标题是否已被遮住
	 */
	int[] startLocation = new int[2];
	int[] endLocation = new int[2];

	private SharedPreferences prefs;
	private ViewPager viewPager;

	/**
	 * 分类的 id, 查询分类内容的参数
	 */
	final String getPartName(int position) {
		// Returns the part's id, while getPartKey returns its name; together they form the cache
		// key.
		return parts.get(position).getId();
	}

	/**
	 * 分类的名称, 用作页面标题
	 */
	final String getPartKey(int position) {
		return parts.get(position).getName();
	}

	final String makeKey(String paramKey, String menuKey) {
		// For example, id "12" and name "Lab" give "12_Lab".
		return paramKey + "_" + menuKey;
	}

	/**
	 * 读取缓存的分类内容, 没有时为 ""
	 */
	final String readSetting(String paramKey, String menuKey) {
		return prefs.getString(makeKey(paramKey, menuKey), "");
	}

	/**
	 * 保存分类内容, 在取数线程中调用
	 */
	final void onPartChanged(String key, String json) {
		// Writing "" makes readSetting report the part as not cached.
		prefs.edit().putString(key, json).commit();
	}

	/**
	 * 取已加载页面中保存的分类内容, 优先有文件的那一项
	 */
	@SuppressWarnings("unchecked")
	private THealthMedicalPart findFilePart() {
		THealthMedicalPart first = null;
		// Only pages the ViewPager has already created are children, so parts on pages not yet
		// built are not searched. With no page loaded the result is null.
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			Object tag = viewPager.getChildAt(i).getTag();
			if (tag instanceof List) {
				for (THealthMedicalPart part : (List<THealthMedicalPart>) tag) {
					if (!part.getFileList().isEmpty()) {
						return part;
					}
					if (first == null) {
						first = part;
					}
				}
			}
		}
		return first;
	}

	private void showPages() {
		// A new adapter rebuilds the pages, so editing stays off until one of them loads.
		editImage.setEnabled(false);
		viewPager.setAdapter(new PageSelectListener(this));
		viewPager.setCurrentItem(0);
		if (parts.isEmpty()) {
			titleView.setText(currentRecord.getTitle());
		} else {
			titleView.setText(getPartKey(0));
		}
	}

	/**
	 * 修改记录; 只有来源为 2 (本应用添加) 的记录可以修改
	 */
	public void edit(View view) {
		// Records from any other source only show a toast.
		if (currentRecord.getSource() != 2) {
			Toast.makeText(this, "该数据来自网页不能编辑", Toast.LENGTH_SHORT).show();
			return;
		}
		THealthMedicalPart part = findFilePart();
		if (part == null) {
			return;
		}
		((AppContext) getApplication()).setCurrentReportDetail(part);
		Intent intent = new Intent(this, GeneBookJiuzhenEditActivity.class);
		startActivityForResult(intent, REQUEST_EDIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
			// 记录已修改: 清掉各分类的缓存后重新加载, 并通知记录列表刷新
			for (int i = 0; i < parts.size(); i++) {
				onPartChanged(makeKey(getPartName(i), getPartKey(i)), "");
			}
			showPages();
			// The record list's onActivityResult treats OK as a change and clears its own cache.
			setResult(Activity.RESULT_OK);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_tijian_report);
		AppContext appContext = (AppContext) getApplication();
		prefs = appContext.getUserPreferences();
		inflater = getLayoutInflater();
		currentRecord = appContext.getCurrentReport();
		// parts is replaced by the record's list, so the positions used by getPartName and
		// getPartKey index into that list.
		parts = currentRecord.getSubReports();

		titleView = (TextView) findViewById(R.id.reportTitle);
		editImage = findViewById(R.id.editImage);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		showPages();
	}
}
