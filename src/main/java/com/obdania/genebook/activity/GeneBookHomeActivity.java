/*
 * Builds the home screen: a draggable list of health cards, with a greeting header, a loading
 * overlay, a weather card and a phone-binding prompt. Background work (HomeDataRefreshThread,
 * DelayedMessageRunnable) reports back through the add*Card methods. Those turn status codes into
 * a JazzArtist card and post it via addArtist as a what=0 message, and handleMessage inserts it
 * into the shared artists list on the handler thread. A what=1 message ends loading, and a what=3
 * message shows the timeout state. DataChanageReceiver reloads the list on a data-change
 * broadcast, or adds, retexts or removes the type-7 alarm card on an alarm-change broadcast.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.dslv.DragListener;
import com.obdania.genebook.dslv.DragSortListView;
import com.obdania.genebook.dslv.DragSortListener2;
import com.obdania.genebook.map.LocationHelper;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pojo.MetricValue;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.pojo.WeatherBean;
import com.obdania.genebook.service.AlarmService;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.sildingmenu.view.MenuListener;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.WeatherIconMapper;
import com.obdania.genebook.view.AnimatedImageView;
import com.obdania.genebook.view.HomeCenterHeadView;
import com.obdania.genebook.view.LoadingView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GeneBookHomeActivity extends GeneBookHomeMenuActivity {

	/**
	 * Backing list of cards, handed to HomeListAdapter in onCreate; it is also mutated directly by
	 * handleMessage, loadCachedWeather and the alarm branch of DataChanageReceiver.
	 */
	ArrayList<JazzArtist> artists = new ArrayList<JazzArtist>();
	HomeListAdapter artistAdapter;
	HomeCenterHeadView headerView;

	LoadingView loadingView;
	LinearLayout loadingBg;
	TextView loadingText;
	TextView refreshText;
	AnimatedImageView loadingImage;
	Thread loadThread;
	SharedPreferences sportPrefs, loginPrefs2, reminderPrefs;
	/**
	 * Card type codes passed to JazzArtist; typeFive..typeSixteen below reuse the same numbers, so
	 * a card's type can be written with either set.
	 */
	final int typeCode5 = 5, typeCheckup = 2, typeNone = 0, typeReport = 1,
			typeVisit = 3, typeSport = 4;
	final int typeZero = 0, typeOne = 1, typeTwo = 2, typeThree = 3,
			typeFour = 4, typeFive = 5, typeSix = 6, typeSeven = 7,
			typeEight = 8, typeNine = 9, typeTen = 10, typeEleven = 11,
			typeTwelve = 12, typeThirteen = 13, typeFourteen = 14,
			typeFifteen = 15, typeSixteen = 16;
	/**
	 * Both are reset nowhere else in this class.
	 */
	boolean firstLoad = true;
	int loadCount = 0;
	private LocationHelper locationHelper;
	private BroadcastReceiver weatherReceiver;
	/**
	 * Broadcast actions that DataChanageReceiver distinguishes: the first clears and reloads the
	 * cards, the second only adjusts the alarm card.
	 */
	final String dataChangeAction = "index.data.change";
	final String alarmChangeAction = "index.naozhong.change";
	DragSortListView alarmList;
	private DragListener dragListener;
	private DragSortListener2 removeListener;
	HomeItemView itemTouchListener;
	MenuListener slidingMenuListener;
	ImageView logoView;
	TextView titleView;
	ImageView addButton;
	ScrollView scrollView;
	DataChanageReceiver dataChangeReceiver;
	/**
	 * Once true, handleMessage shows the timeout text instead of adding cards; loadData and refreh
	 * clear it, and what=1 or what=3 messages set it.
	 */
	boolean loadTimedOut = false;
	boolean initialized = false;
	/** Set by LocationUpdateListener on the first fix that has a city, so weather is asked once. */
	boolean locationDone = false;
	Handler messageHandler2;

	/**
	 * The listeners, handler and weather receiver are created here so that onCreate and onDestroy
	 * always find them non-null.
	 */
	public GeneBookHomeActivity() {
		dragListener = new HomeDragSortListener(this);
		removeListener = new DragRemoveListener(this);
		messageHandler2 = new SettingsSyncHandler(this);
		weatherReceiver = new WeatherReceiver(this);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Image loader setup: two low-priority threads, a 2 MB (2097152-byte) frequency-limited
		// memory cache, MD5 disc file names, and newest-request-first processing.
		ImageLoaderConfiguration localImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
				this).threadPriority(3).threadPoolSize(2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2097152))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(localImageLoaderConfiguration);
		// Both preference files are keyed by the current username, so each account has its own
		// sport, weather and reminder data; the login file is shared.
		sportPrefs = getSharedPreferences(
				BaseService.getCurrentUsername() + "sport", 0);
		loginPrefs2 = getSharedPreferences("login", 0);
		reminderPrefs = this.getSharedPreferences(
				BaseService.getCurrentUsername() + "indexReminData", 0);
		this.logoView = ((ImageView) findViewById(R.id.home_logo));
		logoView.setOnClickListener(new ScrollToTopListener(this));

		loadingView = new LoadingView();
		addButton = (ImageView) findViewById(R.id.home_add);
		addButton.setOnClickListener(new ProductScanClickListener(this));

		final View centerView = getLayoutInflater().inflate(
				R.layout.genebook_home_center, null);
		alarmList = (DragSortListView) centerView
				.findViewById(R.id.homeAlarmList);
		loadingBg = (LinearLayout) centerView.findViewById(R.id.homeLoadingBg);
		loadingText = (TextView) centerView.findViewById(R.id.loadingText);
		refreshText = (TextView) centerView.findViewById(R.id.refrehText);
		loadingImage = (AnimatedImageView) centerView
				.findViewById(R.id.loadingImage);
		headerView = new HomeCenterHeadView(this);

		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		alarmList.addHeaderView(headerView);
		alarmList.setDragListener(dragListener);
		alarmList.setRemoveListener(removeListener);
		slidingMenu.setContentView(centerView);
		adapter.setSelectedItem("首页");
		adapter.notifyDataSetChanged();
		slidingMenuListener = new SlidingMenuStateListener(this);
		slidingMenu.menuListener = slidingMenuListener;
		// The adapter must exist before loadData and loadCachedWeather, since both lead to
		// notifyDataSetChanged on it.
		artistAdapter = new HomeListAdapter(this, this, artists);
		alarmList.setAdapter(artistAdapter);
		alarmList.setOnItemClickListener(new HomeItemClickListener(this));

		loadData();
		Intent localIntent = new Intent(this, AlarmService.class);
		localIntent.setAction("com.obdania.genebook.ALARM_SERVICE");
		startService(localIntent);

		IntentFilter changeFilter = new IntentFilter();
		changeFilter.addAction(dataChangeAction);
		changeFilter.addAction(alarmChangeAction);
		dataChangeReceiver = new DataChanageReceiver(this);
		// Registered here and unregistered in onDestroy only when non-null.
		registerReceiver(dataChangeReceiver, changeFilter);

		registerWeatherReceiver();
		// Runs after the weather receiver is registered, because a stale or missing cache starts a
		// location request whose result arrives through that receiver.
		this.loadCachedWeather();

		// Daemon timer, so the one-shot ScrollTimerTask fired after 1000 ms does not keep the
		// process alive.
		new Timer(true).schedule(new ScrollTimerTask(this), 1000);

		checkPhoneBind();

		startLocationThread();

	}

	/**
	 * Shows the loading overlay (text and animated image, refresh link hidden), then starts the
	 * data thread and a second delayed-message thread. Their results come back as messages to
	 * handleMessage.
	 */
	final void loadData() {
		loadTimedOut = false;
		loadingBg.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		loadThread = new HomeDataRefreshThread(this);
		loadThread.start();
		loadThread = null;
		new Thread(new DelayedMessageRunnable(this)).start();
	}

	/**
	 * Stops location, unregisters both receivers and then turns Bluetooth off if the adapter is
	 * enabled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.stopLocation();
		unregisterReceiver(weatherReceiver);
		if (dataChangeReceiver != null) {
			unregisterReceiver(dataChangeReceiver);
		}
		disableBluetooth();
	}

	/**
	 * Uses BluetoothManager when the device reports Bluetooth LE, otherwise the default adapter.
	 * It returns quietly when the service or adapter is null and only calls disable() when the
	 * adapter is currently enabled.
	 */
	private void disableBluetooth() {
		if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			BluetoothAdapter mBluetoothAdapter = null;
			// Initializes Bluetooth adapter.
			final BluetoothManager bluetoothManager = (BluetoothManager) this
					.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				return;
			}
			mBluetoothAdapter = bluetoothManager.getAdapter();
			if (mBluetoothAdapter == null) {
				return;
			}
			if (mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.disable();
			}

		} else {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				return;
			}
			if (mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.disable();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateGreeting();
	}

	/**
	 * Greeting fallback order: nickname, then Chinese username, then username, then mobile phone.
	 * With no user info at all, it falls back to BaseService.username. Runs on every onResume so
	 * edits made elsewhere show up.
	 */
	private void updateGreeting() {
		UserInfo2 info = ((AppContext) getApplication()).getUserInfo();
		if (info != null) {
			if (!info.isNickNameEmpty()) {
				headerView.welcomeNameText
						.setText("您好," + info.getNickName());
			} else if (!info.isUsernameCHEmpty()) {
				headerView.welcomeNameText
						.setText("您好," + info.getUsernameCH());
			} else if (!info.isUsernameEmpty()) {
				headerView.welcomeNameText.setText("您好," + info.getUsername());
			} else {
				headerView.welcomeNameText.setText("您好,"
						+ info.getMobilePhone());
			}
		} else {
			headerView.welcomeNameText.setText("您好," + BaseService.username);
		}
	}

	/**
	 * Uses the cached weather JSON only if it is under an hour old (3600000 ms); otherwise, or
	 * when nothing is cached, it starts a location request to fetch fresh weather.
	 */
	private void loadCachedWeather() {
		String localStr = sportPrefs.getString("weather", null);
		if (localStr == null) {
			startLocation();
			return;
		}
		WeatherBean bean = WeatherBean.coverJsonStrToObject(localStr);

		long refreshTime;
		// Only a 19-character date is parsed; any other value leaves refreshTime at 0, so the
		// elapsed time is huge and the cache counts as stale.
		if (bean.getDate() != null && bean.getDate().length() == 19) {
			refreshTime = DateUtil.parseGmtDateTime(bean.getDate()).getTime();
		} else {
			refreshTime = 0L;
		}
		long lastTime = System.currentTimeMillis() - refreshTime;
		if (lastTime < 3600000L) {
			if (artists == null)
				return;
			// A fresh weather card always goes to index 0, which DataChanageReceiver relies on
			// when it keeps the first card across a reload.
			artists.add(0, buildWeatherArtist(bean));
			if (artists.size() != 0) {
				artistAdapter.notifyDataSetChanged();
			}
		} else {
			startLocation();
		}
	}

	/**
	 * Shows a non-cancellable-by-outside-touch bind dialog only when the remindPhoneBind
	 * preference is true (default true) and the user info has a null or empty mobile phone. With
	 * no user info, nothing is shown.
	 */
	private void checkPhoneBind() {
		boolean isRemindBind = reminderPrefs.getBoolean("remindPhoneBind",
				true);
		if (!isRemindBind)
			return;

		UserInfo2 info = ((AppContext) getApplication()).getUserInfo();
		if (info != null) {
			String mobilePhone = info.getMobilePhone();
			if (mobilePhone == null || "".equals(mobilePhone)) {
				// add reminer
				Dialog bindDialog = new Dialog(this);
				bindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater localLayoutInflater = LayoutInflater
						.from(this);
				View bindView = localLayoutInflater.inflate(
						R.layout.genebook_accout_bind_dialog, null);
				CheckBox nosetRemindCheckBox = (CheckBox) bindView
						.findViewById(R.id.remind);
				final Button sportCompleteBtn = (Button) bindView
						.findViewById(R.id.sportComplete);
				final Button sportCancleBtn = (Button) bindView
						.findViewById(R.id.sportCancle);

				// The checkbox, confirm button, cancel button and cancel event each get their own
				// listener. The checkbox listener is the one handed this activity, so presumably
				// it updates remindPhoneBind.
				nosetRemindCheckBox
						.setOnCheckedChangeListener(new RemindPhoneBindListener(
								this));
				sportCompleteBtn
						.setOnClickListener(new AccountBindDialogListener(this,
								bindDialog));
				sportCancleBtn.setOnClickListener(new DialogDismissListener3(
						this, bindDialog));
				bindDialog
						.setOnCancelListener(new DismissOnCancelListener(this));
				bindDialog.setContentView(bindView);
				bindDialog.setCanceledOnTouchOutside(false);
				bindDialog.show();
			}
		}
	}

	private void startLocationThread() {
		Thread localThread = new SyncResultThread(this);
		localThread.start();
	}

	/**
	 * Replaces any previous helper, so stopLocation only stops the most recent one.
	 */
	private void startLocation() {
		locationHelper = new LocationHelper(this);
		locationHelper
				.startLocation(new LocationUpdateListener(this));
	}

	final void stopLocation() {
		if (locationHelper != null)
			locationHelper.stopLocation();
	}

	private void registerWeatherReceiver() {
		IntentFilter localIntentFilter1 = new IntentFilter();
		localIntentFilter1.addAction("get.weather.success");
		registerReceiver(weatherReceiver, localIntentFilter1);
	}

	/**
	 * Weather card of type 16 with the city name as title and temperature, weather and air quality
	 * joined by full-width commas; the icon is looked up from the weather text.
	 */
	public JazzArtist buildWeatherArtist(WeatherBean paramWeatherBean) {
		String title = paramWeatherBean.getCityName() + "天气";
		String content = paramWeatherBean.getTemp() + "，"
				+ paramWeatherBean.getWeather() + "，"
				+ paramWeatherBean.getQuality();
		int icon = WeatherIconMapper.getIcon(paramWeatherBean.getWeather());
		return new JazzArtist(this, 16, title, content, icon, R.color.neverTest);
	}

	/**
	 * what=0 adds one card unless loading has timed out, what=1 finishes loading and what=3 marks
	 * a timeout. Other values are ignored.
	 */
	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			if (!loadTimedOut) {
				Bundle localBundle = paramMessage.getData();
				// Location-tagged cards go just before the last type-8 (suggestion) card, or at
				// index 0 if there is none. Example: types [16,4,8] insert at 2, giving
				// [16,4,new,8]. When the list is empty, nothing is added.
				if (localBundle.getBoolean("isAddLocaltion")) {
					if (this.artists.size() != 0) {
						int rightLocation = 0;
						for (int i = 0; i < this.artists.size(); ++i) {
							JazzArtist localJazzArtist = this.artists
									.get(i);
							if (localJazzArtist.type == 8)
								rightLocation = i;
						}
						this.artists.add(rightLocation, (JazzArtist) localBundle
								.getSerializable("jsArtist"));
					}
				} else {
					this.artists.add((JazzArtist) localBundle
							.getSerializable("jsArtist"));
				}
				artistAdapter.notifyDataSetChanged();
				break;
			}
			// Reached when a card arrives after loadTimedOut is set: the card is dropped and the
			// timeout state is shown instead.
			this.loadingText.setText("数据加载超时，请检查您的网络");
			this.refreshText.setVisibility(View.VISIBLE);
			this.loadingImage.setVisibility(View.GONE);
			if (loadThread != null) {
				loadThread.interrupt();
			}
			break;
		case 1:
			this.artistAdapter.notifyDataSetChanged();
			// JazzArtist.toString returns its type, so the list prints like "[16, 4, 9]". After
			// stripping the brackets it is empty only for an empty list, so the type list is saved
			// and the overlay hidden only when at least one card exists.
			if (!"".equals(this.artists.toString().replace("[", "")
					.replace("]", ""))) {
				this.reminderPrefs.edit()
						.putString("remindIndex", this.artists.toString())
						.commit();
				this.loadingBg.setVisibility(View.GONE);
			}

			// Setting the flag here makes any later what=0 message show the timeout text rather
			// than add a card.
			this.loadTimedOut = true;
			break;
		case 3: // 超时
			this.loadTimedOut = true;
			this.loadingText.setText("数据加载超时，请检查您的网络");
			this.refreshText.setVisibility(View.VISIBLE);
			this.loadingImage.setVisibility(View.GONE);
			if (loadThread != null) {
				loadThread.interrupt();
			}
			break;
		}

	}

	/**
	 * Sizes a non-scrolling list to fit all rows: each row is measured unconstrained and padded by
	 * 20 px, plus dividers between rows. Example: 3 rows of 50 px with a 2 px divider gives 3*70 +
	 * 2*2 = 214.
	 */
	public void setListViewHeight(ListView paramListView) {
		ListAdapter localListAdapter = paramListView.getAdapter();
		if (localListAdapter != null) {
			int i = 0;
			for (int j = 0; j < localListAdapter.getCount(); ++j) {
				View localView = localListAdapter.getView(j, null,
						paramListView);
				localView.measure(0, 0);
				i += localView.getMeasuredHeight() + 20;
			}
			ViewGroup.LayoutParams localLayoutParams = paramListView
					.getLayoutParams();
			localLayoutParams.height = (i + paramListView.getDividerHeight()
					* (-1 + localListAdapter.getCount()));
			paramListView.setLayoutParams(localLayoutParams);
		}
	}

	/**
	 * Packs the card and placement flag into a what=0 message so the list is only changed on the
	 * handler's thread; the key spelling "isAddLocaltion" must match handleMessage.
	 */
	public void addArtist(JazzArtist paramJazzArtist, Boolean isAddLocation) {
		Message localMessage = new Message();
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("isAddLocaltion", isAddLocation);
		localBundle.putSerializable("jsArtist", paramJazzArtist);
		localMessage.setData(localBundle);
		localMessage.what = 0;
		sendMessage(localMessage);
	}

	/**
	 * text is a numeric sport value: below 0 means never exercised, 0 to 100 gives an energy
	 * message, above 100 a long-inactive message. An empty string adds no card.
	 */
	public void addSportCard(String text, String weight) {
		if (!"".equals(text)) {
			String content = "";
			int vlalue = Integer.parseInt(text);
			if (vlalue < 0) {
				content = "还没有运动过，迈出第一步吧";
			} else if (vlalue >= 0 && vlalue <= 100) {
				// An unparsable weight stays 0, and then the first stored VipSport statistic is
				// used as the weight if one exists.
				float weightFloat = 0;
				try {
					weightFloat = Float.parseFloat(weight);
				} catch (Exception e) {
				}
				if (weightFloat == 0) {
					List<MetricValue> weightList = VipSport
							.getAllStatistic(this);
					if (weightList.size() != 0) {
						weightFloat = weightList.get(0).getValue();
					}
				}
				// Energy is 0.02 times weight, rounded half-up to one decimal. Example: weight 60
				// gives 1.2, so 1 bulb; weight 40 gives 0.8, below 1, so the "not enough" message.
				float powerFloat = 0.02f * weightFloat;
				BigDecimal bg = new BigDecimal(powerFloat);
				float f = bg.setScale(1, BigDecimal.ROUND_HALF_UP)
						.floatValue();
				if (f < 1.0f) {
					content = "目前消耗的总热量还不足以让1枚白炽灯泡点亮1小时，加油哦";
				} else {
					int j = (int) f;
					content = "目前消耗的总热量足以让" + j + "枚白炽灯泡点亮1小时";
				}
			} else {
				content = "好久没有运动了，要坚持运动才能保证身体健康哦";
			}
			JazzArtist jazzArtist = new JazzArtist(this, typeSport, "运动", content,
					R.drawable.home_yundong, R.color.sportResult);
			addArtist(jazzArtist, false);
		}
	}

	/**
	 * The first code picks the fat text and colour, and the second appends a water line. Water
	 * codes 3 and 5 force the unusual colour. An unmatched fat code leaves the text empty and the
	 * colour 0, yet a card is still added.
	 */
	public void addFatCard(String paramString1, String paramString2,
			boolean isAdd) {

		String content = "";
		int i = 0;
		if ("".equals(paramString1))
			return;
		if ("0".equals(paramString1)) {
			content = "还没有测量过脂肪，赶紧测量一下吧";
			i = R.color.neverTest;
		} else if ("1".equals(paramString1)) {
			content = "脂肪含量太高或水分含量偏低都不太好哦，请坚持锻炼并记录";
			i = R.color.unusualResult;
		} else if ("2".equals(paramString1)) {
			i = R.color.todayNoData;
			content = "好久没测量体脂了，看看自己体内脂肪和水分含量吧";
		} else if ("4".equals(paramString1)) {
			content = "脂肪含量偏低";
			i = R.color.nomralColor;
		} else if ("5".equals(paramString1)) {
			content = "脂肪含量正常";
			i = R.color.nomralColor;
		} else if ("6".equals(paramString1)) {
			content = "脂肪含量偏高";
			i = R.color.unusualResult;
		}
		if ("3".equals(paramString2)) {
			content = content + "\r\n水分含量偏低";
			i = R.color.unusualResult;
		} else if ("4".equals(paramString2)) {
			if (i == R.color.nomralColor) {
				i = R.color.nomralColor;
			}
			content = content + "\r\n水分含量正常";
		} else if ("5".equals(paramString2)) {
			content = content + "\r\n水分含量偏高";
			i = R.color.unusualResult;
		}
		JazzArtist localJazzArtist = new JazzArtist(this, typeThirteen, "脂肪",
				content, R.drawable.home_zhifang, i);
		addArtist(localJazzArtist, isAdd);
	}

	/**
	 * Codes 0 to 9 map to a blood-pressure label. Colour defaults to unusual and is overridden
	 * only for 0 (never tested), 2 (no recent data), 4 and 5 (normal). Any other code adds no
	 * card.
	 */
	public void addBloodPressureCard(String paramString, boolean paramBoolean) {
		String str1;
		int i = R.color.unusualResult;
		if (!"".equals(paramString)) {
			if ("0".equals(paramString)) {
				str1 = "还没有测量过血压，赶紧测量一下吧";
				i = R.color.neverTest;
			} else if ("1".equals(paramString)) {
				str1 = "长期持续的高血压十分危险，请合理降压并记录";
			} else if ("2".equals(paramString)) {
				i = R.color.todayNoData;
				str1 = "好久没记录血压了，坚持定期检查，保证身体健康";
			} else if ("3".equals(paramString)) {
				str1 = "低血压";
			} else if ("4".equals(paramString)) {
				i = R.color.nomralColor;
				str1 = "理想";
			} else if ("5".equals(paramString)) {
				i = R.color.nomralColor;
				str1 = "正常";
			} else if ("6".equals(paramString)) {
				str1 = "高于正常";
			} else if ("7".equals(paramString)) {
				str1 = "轻度高血压";
			} else if ("8".equals(paramString)) {
				str1 = "中度高血压";
			} else {
				if (!"9".equals(paramString))
					return;
				str1 = "重度高血压";
			}
			JazzArtist localJazzArtist = new JazzArtist(this,
					typeNine, "血压", str1,
					R.drawable.home_xueya, i);
			addArtist(localJazzArtist, paramBoolean);
		}
	}

	/**
	 * Accepts codes 0, 1, 2, 4, 5 and 6; anything else, including 3, adds no card. Only 0, 2 and 5
	 * change the default unusual colour.
	 */
	public void addBloodSugarCard(String paramString, boolean paramBoolean) {
		String str;
		int i = R.color.unusualResult;
		if (!"".equals(paramString)) {
			if ("0".equals(paramString)) {
				str = "还没有测量过血糖，赶紧测量一下吧";
				i = R.color.neverTest;
			} else if ("1".equals(paramString)) {
				str = "您血糖比较高，请合理降血糖并坚持记录观察趋势";
			} else if ("2".equals(paramString)) {
				i = R.color.todayNoData;
				str = "好久没记录血糖了，坚持每年测量一次，保证身体健康";
			} else if ("4".equals(paramString)) {
				str = "偏低";
			} else if ("5".equals(paramString)) {
				i = R.color.nomralColor;
				str = "正常";
			} else {
				if (!"6".equals(paramString))
					return;
				str = "偏高";
			}
			JazzArtist localJazzArtist = new JazzArtist(this, typeTen,
					"血糖", str, R.drawable.home_xuetang, i);
			addArtist(localJazzArtist, paramBoolean);
		}
	}

	/**
	 * Code 3 is checked last and maps to "其他" with the normal colour. Codes 4 and 5 both give the
	 * normal label; codes outside 0 to 6 add no card.
	 */
	public void addBloodLipidCard(String paramString, boolean paramBoolean) {
		String str;
		int i = R.color.unusualResult;
		if (!"".equals(paramString)) {
			if ("0".equals(paramString)) {
				str = "还没有测量过血脂，赶紧测量一下吧";
				i = R.color.neverTest;
			} else if ("1".equals(paramString)) {
				str = "研究表明血脂高会引起一些其他的并发症，请合理降脂并坚持记录观察趋势";
			} else if ("2".equals(paramString)) {
				i = R.color.todayNoData;
				str = "好久没记录血脂了，坚持每年测量一次，监控身体状况";
			} else if ("4".equals(paramString)) {
				i = R.color.nomralColor;
				str = "正常";
			} else if ("5".equals(paramString)) {
				i = R.color.nomralColor;
				str = "正常";
			} else if ("6".equals(paramString)) {
				str = "偏高";
			} else {
				if (!"3".equals(paramString))
					return;
				i = R.color.nomralColor;
				str = "其他";
			}
			JazzArtist localJazzArtist = new JazzArtist(this,
					typeEleven, "血脂", str, R.drawable.home_xuezhi,
					i);
			addArtist(localJazzArtist, paramBoolean);
		}
	}

	public void addPhysicalExamCard() {

		String str = "查看您2012、2013年的体检报告";
		int i = R.color.nomralColor;
		JazzArtist localJazzArtist = new JazzArtist(this, typeCheckup,
				"体检", str, R.drawable.home_tijian, i);
		addArtist(localJazzArtist, Boolean.valueOf(false));

	}

	/**
	 * Colour defaults to no-recent-data, so codes 1 and 2 keep it. Code 3 is normal and 4 unusual;
	 * codes outside 0 to 4 add no card.
	 */
	public void addEcgCard(String text, boolean isAdd) {
		String content = "";
		int i = R.color.todayNoData;
		if (!"".equals(text)) {
			if ("0".equals(text)) {
				content = "还没有测量过心电，赶紧测量一下吧";
				i = R.color.neverTest;
			} else if ("1".equals(text)) {
				content = "您的心电图不太稳定，请坚持记录观察趋势";
			} else if ("2".equals(text)) {
				content = "好久没测量心电了，坚持每年测量一次，保证身体健康";
			} else if ("3".equals(text)) {
				i = R.color.nomralColor;
				content = "正常";
			} else if ("4".equals(text)) {
				content = "异常";
				i = R.color.unusualResult;
			} else {
				return;
			}
			JazzArtist localJazzArtist = new JazzArtist(this, typeTwelve,
					"心电", content, R.drawable.home_xindian, i);
			addArtist(localJazzArtist, Boolean.valueOf(isAdd));
		}
	}

	/**
	 * Card 0: the Meta test report is ready (opens GeneBookMetaActivity).
	 */
	public void addMetaCard() {
		String str = "您的Meta检测报告已生成，点击查看";
		int i = R.color.nomralColor;
		JazzArtist localJazzArtist = new JazzArtist(this, typeZero,
				"Meta", str, R.drawable.jiance_meta, i);
		addArtist(localJazzArtist, Boolean.valueOf(false));
	}

	/**
	 * Card 1: the metabolomics (hormone) report is ready (opens GeneBookHormonListActivity).
	 */
	public void addHormoneCard() {
		String str = "您的代谢组学检测报告已生成，点击查看";
		int i = R.color.nomralColor;
		JazzArtist localJazzArtist = new JazzArtist(this, typeOne,
				"代谢组学", str, R.drawable.home_jiance, i);
		addArtist(localJazzArtist, Boolean.valueOf(false));
	}

	public void addVisitCard() {
		String str = "您的历史就诊记录导入成功";
		int i = R.color.nomralColor;
		JazzArtist localJazzArtist = new JazzArtist(this, typeVisit,
				"就诊", str, R.drawable.home_jiuzhen, i);
		addArtist(localJazzArtist, Boolean.valueOf(false));
	}

	/**
	 * Codes 0, 1, 2, 4, 5, 6 and 7 map to weight labels, and any other code adds no card. Only 0,
	 * 2 and 5 replace the default unusual colour.
	 */
	public void addWeightCard(String paramString, boolean paramBoolean) {
		String str;
		int i = R.color.unusualResult;
		if (!"".equals(paramString)) {
			if ("0".equals(paramString)) {
				str = "还没有测量过体重，赶紧测量一下吧";
				i = R.color.neverTest;
			} else if ("1".equals(paramString)) {
				str = "体质指数太高可不好，请坚持瘦身并记录";
			} else if ("2".equals(paramString)) {
				i = R.color.todayNoData;
				str = "好久没测量体重了，看看自己瘦了没有";
			} else if ("4".equals(paramString)) {
				str = "偏瘦";
			} else if ("5".equals(paramString)) {
				i = R.color.nomralColor;
				str = "正常";
			} else if ("6".equals(paramString)) {
				str = "偏胖";
			} else {
				if (!"7".equals(paramString))
					return;
				str = "肥胖";
			}
			JazzArtist localJazzArtist = new JazzArtist(this,
					typeFifteen, "体重", str, R.drawable.home_tizhong,
					i);
			addArtist(localJazzArtist, paramBoolean);
		}
	}

	public void addReportCard() {
	}

	/**
	 * Codes 0, 1, 2, 4 and 5 are accepted, and any other code adds no card. Only 0, 2 and 5
	 * replace the default unusual colour.
	 */
	public void addBloodOxygenCard(String paramString, boolean paramBoolean) {
		String str;
		int i = R.color.unusualResult;
		if (!"".equals(paramString)) {
			if ("0".equals(paramString)) {
				str = "还没有测量过血氧，赶紧测量一下吧";
				i = R.color.neverTest;
			} else if ("1".equals(paramString)) {
				str = "您血氧含量较低，赶紧测量看看今天怎么样";
			} else if ("2".equals(paramString)) {
				i = R.color.todayNoData;
				str = "好久没测量血氧了，看看血氧情况吧";
			} else if ("4".equals(paramString)) {
				str = "偏低";
			} else {
				if (!"5".equals(paramString))
					return;
				i = R.color.nomralColor;
				str = "正常";
			}
			JazzArtist localJazzArtist = new JazzArtist(this, typeFourteen, "血氧", str,
					R.drawable.home_xueyang, i);
			addArtist(localJazzArtist, paramBoolean);
		}
	}

	public void addGeneCard() {
	}

	public void addAlarmCard() {
		// The same texts as the alarm change receiver sets on this card.
		String str = AlarmService.alarmTimes != null && AlarmService.alarmTimes.size() != 0
				? "今天要吃药了" : "按时吃药，闹钟提醒";
		addArtist(new JazzArtist(this, typeSeven, "闹钟", str,
				R.drawable.home_naozhong, R.color.neverTest), false);
	}

	/**
	 * Type-6 card with fixed text; DataChanageReceiver treats type 6 as one of the anchors after
	 * which a new alarm card is placed.
	 */
	public void addWirelessCard() {
		this.addArtist(new JazzArtist(this, typeSix, "无线云端设备",
				"无线云端设备传输数据，更方便、更快捷", R.drawable.home_wuxian, R.color.neverTest),
				false);
	}

	public void addDietCard() {
	}

	/**
	 * The suggestion text comes from a per-account preference key chosen by whether the current
	 * username is "partner_user"; an empty suggestion adds no card.
	 */
	public void addSuggestionCard() {
		String str;
		if ("partner_user".equals(BaseService.getCurrentUsername())) {
			str = this.reminderPrefs.getString("partner_user_suggest", "");
		} else {
			str = this.reminderPrefs.getString("normal_suggest", "");
		}
		if (!str.equals("")) {
			JazzArtist localJazzArtist = new JazzArtist(this,
					typeEight, "建议", str,
					R.drawable.home_jianyi, R.color.neverTest);
			addArtist(localJazzArtist, Boolean.valueOf(false));
		}
	}

	/**
	 * Resets the timeout flag and loading UI, hides the passed view and reloads everything through
	 * loadData.
	 */
	public void refreh(View paramView) {
		loadTimedOut = false;
		loadingText.setText("数据加载中");
		loadingImage.setVisibility(View.VISIBLE);
		paramView.setVisibility(View.GONE);
		loadData();
	}

	/**
	 * One home card: type code, title, text, icon and colour resources. It is Serializable so
	 * addArtist can put it in a message Bundle. toString returns only the type, which
	 * handleMessage saves as the card order.
	 */
	static class JazzArtist implements Serializable {
		private static final long serialVersionUID = 1L;
		final GeneBookHomeActivity owner;
		public String content;
		public int iconRes;
		public int type;
		public String title;
		public int colorRes;

		public JazzArtist(GeneBookHomeActivity activity, int type, String title, String paramString3,
				int paramInt2, int paramInt3) {
			this.owner = activity;
			this.type = type;
			this.title = title;
			this.iconRes = paramInt2;
			this.content = paramString3;
			this.colorRes = paramInt3;
		}

		@Override
		public String toString() {
			return type + "";
		}
	}

	/**
	 * Handles both actions registered in onCreate; any action other than dataChangeAction is
	 * treated as an alarm change.
	 */
	public static class DataChanageReceiver extends
			BroadcastReceiver {

		final GeneBookHomeActivity activity;
	
		public DataChanageReceiver(GeneBookHomeActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			Log.e("DataChanageReceiver", "DataChanageReceiver");
			if (paramIntent.getAction().equals(activity.dataChangeAction)) {
				// A leading weather card (title contains "天气") survives the clear, so a reload
				// does not wait for a new location fix to show weather again.
				JazzArtist localJazzArtist2 = null;
				if (activity.artistAdapter.getCount() != 0)
					localJazzArtist2 = (JazzArtist) activity.artistAdapter.getItem(0);
				activity.artistAdapter.clear();
				if ((localJazzArtist2 != null) && localJazzArtist2.title.contains("天气"))
					activity.artistAdapter.add(localJazzArtist2);
				activity.loadingText.setText("数据加载中");
				activity.loadData();
			} else {
				if (activity.artistAdapter.getCount() == 0)
					return;
				JazzArtist localJazzArtist1 = null;
				// Keeps the last type-7 card found, or null when there is none.
				for (int i = 0; i < activity.artistAdapter.getCount(); ++i) {
					if ((((JazzArtist) activity.artistAdapter.getItem(i)).type != 7))
						continue;
					localJazzArtist1 = (JazzArtist) activity.artistAdapter.getItem(i);
				}
				boolean bool = activity.reminderPrefs.getBoolean("isRemindAlarm", true);
				if ((AlarmService.alarmTimes != null)
						&& (AlarmService.alarmTimes.size() != 0)) {
					// With alarms set and isRemindAlarm false, an alarm card is added if missing.
					// It goes right after the last card of type 6, 5 or 4, or at index 1 if none
					// of those exist. Example: types [16,4,9] give rightLocation 1, so it is
					// inserted at index 2.
					if (!bool) {
						int rightLocation = 0;
						boolean hasAlarm = false;
						for (int k = 0; k < activity.artistAdapter.getCount(); ++k) {
							if (((JazzArtist) activity.artistAdapter.getItem(k)).type == 6) {
								rightLocation = k;
								continue;
							}
							if (((JazzArtist) activity.artistAdapter.getItem(k)).type == 5) {
								rightLocation = k;
								continue;
							}
							if (((JazzArtist) activity.artistAdapter.getItem(k)).type == 4) {
								rightLocation = k;
								continue;
							}
							if (((JazzArtist) activity.artistAdapter.getItem(k)).type == 7) {
								hasAlarm = true;
								continue;
							}
						}
						if (!hasAlarm) {
							activity.artists
									.add((rightLocation + 1), new JazzArtist(activity, 7,
											"闹钟", "今天要吃药了",
											R.drawable.home_naozhong,
											R.color.neverTest));
							activity.artistAdapter.notifyDataSetChanged();
						}
					} else if (localJazzArtist1 != null) {
						// This branch runs only when a type-7 card is present; otherwise
						// localJazzArtist1 is null.
						localJazzArtist1.content = "今天要吃药了";
						activity.artistAdapter.notifyDataSetChanged();
					}
				} else if ((AlarmService.alarmTimes != null)
						&& (AlarmService.alarmTimes.size() == 0)
						&& (localJazzArtist1 != null) && bool) {
					localJazzArtist1.content = "按时吃药，闹钟提醒";
					activity.artistAdapter.notifyDataSetChanged();
				} else if ((AlarmService.alarmTimes != null)
						&& (AlarmService.alarmTimes.size() == 0)
						&& (localJazzArtist1 != null) && (!bool)) {
					activity.artistAdapter.remove(localJazzArtist1);
					activity.artistAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
