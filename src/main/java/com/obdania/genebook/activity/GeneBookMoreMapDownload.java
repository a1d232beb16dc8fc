/*
 * Manages offline map downloads on two pages of a ViewFlipper: page 0 holds the task list and page
 * 1 holds the city list. OfflineMapManager owns both lists, and the adapters wrap the same list
 * objects, so each action calls the manager first and then refreshLists to redraw both pages.
 * Download progress goes to the row held in offlineMapListener, while MapDownloadHandler and two
 * timer tasks drive later updates. The timer and the manager stay alive until onDestroy cancels
 * and destroys them.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.map.CityInfo;
import com.obdania.genebook.map.OfflineMapManager;

import java.util.List;
import java.util.Timer;

/**
 * 离线地图下载管理页面。
 * <p>
 * 第 0 页是下载管理（正在下载、下载完成），第 1 页是城市列表（热门城市、全国城市，省份可展开）。
 * 城市数据与下载任务都由 {@link OfflineMapManager} 维护，两个列表直接显示它的列表。
 * 离线地图 SDK 拿不到城市列表时，城市列表页只显示提示文字。
 */
public class GeneBookMoreMapDownload extends GeneBookAbstrackActivity {

	/** 离线地图管理 */
	OfflineMapManager offlineMapManager;
	/** 正在下载的城市所在的行，接收下载进度 */
	CityViewHolder offlineMapListener;
	/** 刷新两个列表 */
	Handler handler = new MapDownloadHandler(this);

	/** 城市列表（OfflineMapManager 的显示列表，展开省份时直接增删） */
	List<CityInfo> cityInfos;
	/** 下载任务列表（含"正在下载""下载完成"标题行） */
	List<CityInfo> downloadInfos;
	CityListAdapter cityAdapter;
	DownloadCityAdapter downloadAdapter;

	TextView downloadTab;
	TextView cityTab;
	ViewFlipper viewFlipper;
	/** 没有下载任务时的提示 */
	View emptyView;

	/** 检查更新、暂停异常任务的定时器 */
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_map_download);
		downloadTab = (TextView) findViewById(R.id.downloadTab);
		cityTab = (TextView) findViewById(R.id.cityTab);
		viewFlipper = (ViewFlipper) findViewById(R.id.mapFlipper);
		emptyView = findViewById(R.id.downloadEmpty);
		ListView downloadList = (ListView) findViewById(R.id.downloadList);
		ListView cityList = (ListView) findViewById(R.id.cityList);

		offlineMapManager = new OfflineMapManager(this);
		// init runs before getCityList and getTaskList, so the lists read next come from an
		// initialised manager.
		offlineMapManager.init(new MapDownloadListener(this));
		cityInfos = offlineMapManager.getCityList();
		downloadInfos = offlineMapManager.getTaskList();

		downloadAdapter = new DownloadCityAdapter(this, this, downloadInfos);
		downloadList.setAdapter(downloadAdapter);
		downloadList.setOnItemClickListener(new CityExpandListener(this));
		cityAdapter = new CityListAdapter(this, this, cityInfos);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new CityItemClickListener(this));

		// 离线地图 SDK 没有给出城市列表：城市页只显示提示
		if (cityInfos.size() == 0) {
			// The adapter is still attached, so the page shows only this hint and no rows.
			findViewById(R.id.cityEmpty).setVisibility(View.VISIBLE);
		}
		// 没有下载任务时先显示城市列表
		if (downloadInfos.size() == 0) {
			// The download page's empty hint stays visible in this branch and is hidden only in
			// the else branch.
			showTab(1);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		// 更新提示在初始化之后才到达，稍后检查一次；下载状态异常的任务定时暂停
		timer = new Timer();
		// Each TimerTask runs on the timer's own thread: StartDownloadTask runs once after 3 s,
		// and PauseDownloadTask runs after 5 s and then every 5 s until cancel.
		timer.schedule(new StartDownloadTask(this), 3000L);
		timer.schedule(new PauseDownloadTask(this), 5000L, 5000L);
	}

	/**
	 * 切换下载管理 / 城市列表页
	 */
	public void changeTab(View view) {
		// Any other view id leaves the current page unchanged.
		if (view.getId() == R.id.downloadTab) {
			showTab(0);
		} else if (view.getId() == R.id.cityTab) {
			showTab(1);
		}
	}

	/**
	 * index 0 or 1 is the flipper child to show; the matching tab gets green text and the other
	 * tab gets white.
	 */
	private void showTab(int index) {
		if (index == 0) {
			downloadTab.setTextColor(Color.parseColor("#87bb7d"));
			cityTab.setTextColor(Color.WHITE);
		} else {
			downloadTab.setTextColor(Color.WHITE);
			cityTab.setTextColor(Color.parseColor("#87bb7d"));
		}
		viewFlipper.setDisplayedChild(index);
	}

	/**
	 * 添加新的下载任务
	 */
	void queueDownload(CityInfo city) {
		// The lists are refreshed whether or not the manager accepted the task.
		if (!offlineMapManager.startDownload(city)) {
			Toast.makeText(this, "添加下载任务失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		refreshLists();
	}

	/**
	 * 下载已有城市的更新包
	 */
	void startDownload(CityInfo city) {
		offlineMapManager.restartDownload(city);
		refreshLists();
	}

	/**
	 * 暂停正在下载或等待下载的城市
	 */
	void pauseDownload(CityInfo city) {
		if (offlineMapManager.pauseDownload(city)) {
			// The progress row is picked again for the next downloading city when the list rebinds.
			offlineMapListener = null;
		}
		refreshLists();
	}

	/**
	 * 确认后删除城市的离线地图
	 */
	void showDeleteDialog(CityInfo city) {
		dialog = new AlertDialog.Builder(this)
				.setTitle("删除离线地图")
				.setMessage("确定删除" + city.getName() + "的离线地图吗？")
				.setPositiveButton("删除", new ConfirmDownloadListener(this, city))
				.setNegativeButton("取消", new DismissDialogListener5(this))
				.create();
		dialog.show();
	}

	/**
	 * 删除城市的离线地图
	 */
	void deleteOfflineMap(CityInfo city) {
		// The empty hint appears again only when a successful removal leaves no tasks.
		if (offlineMapManager.removeCity(city)) {
			offlineMapListener = null;
			if (downloadInfos.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
		}
		refreshLists();
	}

	private void refreshLists() {
		downloadAdapter.notifyDataSetChanged();
		cityAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the manager is destroyed, so no further scheduled task
		// reaches the destroyed manager.
		timer.cancel();
		offlineMapManager.destroy();
		super.onDestroy();
	}
}
