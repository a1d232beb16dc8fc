/*
 * Lists the devices that support wireless cloud transfer and opens a device's instruction image
 * when its row is tapped. onCreate colours part of the intro sentence, fills helpItems through
 * addHelpItem, and passes that same list to HelpListAdapter. HelpItemClickListener receives the
 * activity, and openImagePreview starts ImagePreview with the chosen image id under "imageId".
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多 -- 无线设备说明页面：列出支持无线云端传输的设备，点击后显示该设备的使用说明图
 */
public class GeneBookMoreHelpActivity extends GeneBookAbstrackActivity {

	/** 设备列表，每项含"title"(名称)和"image"(图标资源id)；顺序与HelpItemClickListener的位置对应 */
	List<Map<String, Object>> helpItems = new ArrayList<Map<String, Object>>();

	private ListView helpList;

	/**
	 * Appends one row in call order and does not check for duplicates, so each call adds a row.
	 */
	private void addHelpItem(String title, int image) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("title", title);
		item.put("image", image);
		helpItems.add(item);
	}

	/**
	 * 打开设备说明大图
	 * @param imageId 说明图资源id
	 */
	void openImagePreview(int imageId) {
		Intent intent = new Intent(this, ImagePreview.class);
		intent.putExtra("imageId", imageId);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_help);

		// 说明文字中的"无线云端传输"以绿色显示
		TextView helpInfo = (TextView) findViewById(R.id.helpInfo);
		String info = "以下设备支持无线云端传输，点击设备查看使用说明";
		String link = "无线云端传输";
		SpannableString text = new SpannableString(info);
		// link must stay a substring of info, because indexOf would return -1 and setSpan rejects
		// a negative start.
		int start = info.indexOf(link);
		text.setSpan(new GreenLinkSpan(this, link), start, start + link.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		helpInfo.setText(text);

		addHelpItem("血压计", R.drawable.home_xueya);
		addHelpItem("心电监测仪", R.drawable.home_xindian);
		addHelpItem("血糖测试仪", R.drawable.home_xuetang);
		addHelpItem("脉搏血氧仪", R.drawable.home_xueyang);
		addHelpItem("人体脂肪仪", R.drawable.home_zhifang);
		addHelpItem("体重秤", R.drawable.home_tizhong);

		helpList = (ListView) findViewById(R.id.helpList);
		helpList.setAdapter(new HelpListAdapter(this, this, helpItems));
		helpList.setOnItemClickListener(new HelpItemClickListener(this));
	}
}
