/*
 * Builds the record screen: a sliding menu whose left pane lists health-record categories and
 * whose content pane holds a chart flipper, legend, stats texts and a pull-to-refresh list, all
 * filled in by the host activity through setters and getters. Touches on the chart reach onFling
 * through GestureTouchListener and gestureDetector. A long enough horizontal fling picks slide
 * animations and asks the ChartPageListener for the next or previous page. The package-private
 * slidingMenu, switcherIcon, activity and gestureDetector fields are read by the helper listener
 * classes.
 */
package com.obdania.genebook.view;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookAbstrackActivity;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Indexed;
import com.obdania.genebook.pojo.SimpleItem;
import com.obdania.genebook.pojo.TreeItem;
import com.obdania.genebook.sildingmenu.view.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class RecordView extends LinearLayout implements
		GestureDetector.OnGestureListener {


	/**
	 * Thresholds used by onFling, in pixels and pixels per second: a fling must move more than 120
	 * px horizontally, at most 250 px vertically, and faster than 200 px/s horizontally.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_MIN_VELOCITY = 200;

	private ViewGroup chartTabGroup;
	private ListView contentListView;
	private ImageView dataAddButton;

	private TextView dateSelectText;
	private ImageView dateSelectArrow;

	private TextView fatTabText;

	private ImageView shareIcon;
	private View leftButton;
	private ViewFlipper chartFlipper;
	private ImageView rankIcon;
	/**
	 * initViews does not look up actionButton, hintIcon, headerText, subtitleText or legendLayout,
	 * so each must be assigned before the setter that uses it runs.
	 */
	Button actionButton;

	private ViewGroup chartLegendGroup;
	private TextView chartLegendText;
	private TextView waterTabText;
	private TextView statsText4;
	private TextView statsText3;
	private TextView statsText2;
	private TextView statsText1;
	private TextView chartNameText;
	private TextView chartYUnitText;
	private TextView recordText;
	private HomeLeftAdapter listAdapter;
	private PullToRefreshListView refreshList;
	SlidingMenu slidingMenu;
	ImageView switcherIcon;

	TextView headerText;
	/**
	 * Called from onFling; with none set, a qualifying fling ends in a caught exception and
	 * onFling returns false.
	 */
	private ChartPageListener pageListener;
	/**
	 * Entries for the left menu list, handed to its adapter and filled in initViews.
	 */
	private List<Indexed> menuItems = new ArrayList<>();

	GestureDetector gestureDetector = null;

	/**
	 * 可以向右划动
	 */
	private boolean swipeBackEnabled = true;

	/**
	 * Scales by screen density and adds 0.5 before the int cast to round: density 2.0 and 10.3 dp
	 * give 20.6 + 0.5 = 21.1, so 21. The rounding holds for non-negative inputs.
	 */
	public int dpToPx(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (scale * dpValue + 0.5);
	}

	/**
	 * activity must be set before initViews, which inflates with it. The animations and the
	 * detector come afterwards, which suffices because only onFling uses them. GestureDetector
	 * needs a Looper on the constructing thread.
	 */
	public RecordView(GeneBookAbstrackActivity activity) {
		super(activity);
		this.activity = activity;
		initViews();
		slideLeftIn = AnimationUtils.loadAnimation(activity, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(activity, R.anim.slide_left_out);
		// Applies the slide-out animation's starting transformation before it begins.
		slideLeftOut.setFillBefore(true);
		slideRightIn = AnimationUtils.loadAnimation(activity, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(activity, R.anim.slide_right_out);
		gestureDetector = new GestureDetector(this);
	}

	GeneBookAbstrackActivity activity;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;


	public void initViews() {

		// The root layout attaches to this view. The left and center panes are inflated without a
		// parent and only later given to slidingMenu, so their children are found through leftView
		// and centerView rather than this.findViewById.
		LayoutInflater.from(activity).inflate(R.layout.genebook_baseinfo_datashow_record, this, true);
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		View leftView = LayoutInflater.from(activity).inflate(R.layout.genebook_home_left, null);
		View centerView = LayoutInflater.from(activity).inflate(R.layout.genebook_baseinfo_datashow_record_center, null);
		dataAddButton = (ImageView) findViewById(R.id.dataAdd);
		rankIcon = (ImageView) findViewById(R.id.rank);
		shareIcon = (ImageView) findViewById(R.id.share);
		leftButton = findViewById(R.id.back);
		dateSelectText = (TextView) centerView.findViewById(R.id.dateSelectTxt);
		dateSelectArrow = (ImageView) centerView.findViewById(R.id.dateSelectIcon);
		chartTabGroup = (ViewGroup) centerView.findViewById(R.id.chartTab);
		fatTabText = (TextView) centerView.findViewById(R.id.fatTab);
		waterTabText = (TextView) centerView.findViewById(R.id.waterTab);
		chartYUnitText = (TextView) centerView.findViewById(R.id.chartYUnit);
		chartNameText = (TextView) findViewById(R.id.chartName);
		switcherIcon = (ImageView) centerView.findViewById(R.id.switcher);
		chartLegendText = (TextView) centerView.findViewById(R.id.chartlengend);
		chartLegendGroup = (ViewGroup) centerView.findViewById(R.id.chartLengendll2);
		chartFlipper = (ViewFlipper) centerView.findViewById(R.id.chartContent);
		recordText = (TextView) centerView.findViewById(R.id.recordTxt);
		statsText1 = (TextView) centerView.findViewById(R.id.text1);
		statsText2 = (TextView) centerView.findViewById(R.id.text2);
		statsText3 = (TextView) centerView.findViewById(R.id.text3);
		statsText4 = (TextView) centerView.findViewById(R.id.text4);

		initRefreshList(centerView);
		// Menu width is 4/5 of the screen width and the drag range runs from 1.5/5 to 3.5/5: a
		// 1080 px screen gives 864, 324 and 756.
		slidingMenu.setMenuWidth(AppContext.screenWidth / 5 * 4);
		slidingMenu.setRangeStart(AppContext.screenWidth / 5 * 1.5f);
		slidingMenu.setRangeEnd(AppContext.screenWidth / 5 * 3.5f);
		slidingMenu.setLeftMenu(leftView);
		slidingMenu.setContentView(centerView);
		// Updates the switcher arrow whenever the menu opens.
		slidingMenu.menuListener = new MenuScrollListener(this);

		ListView listView = (ListView) leftView.findViewById(R.id.homeLeftList);
		listAdapter = new HomeLeftAdapter(this, activity, menuItems);
		listView.setAdapter(listAdapter);
		// HomeMenuClickListener casts the list's adapter to HomeLeftAdapter, so the adapter type
		// here must not change.
		listView.setOnItemClickListener(new HomeMenuClickListener(this));
		// Chart touches go to gestureDetector so flings can turn chart pages.
		chartFlipper.setOnTouchListener(new GestureTouchListener(this));
		switcherIcon.setOnClickListener(new SwitcherClickListener(this));
		// 初始化数据
		SimpleItem menu1 = new SimpleItem(activity.getString(R.string.db_menu), 0);
		menuItems.add(menu1);
		TreeItem menu = new TreeItem(activity.getString(R.string.db_tizhong), "weight", R.drawable.home_tizhong);
		menuItems.add(menu);
		menu = new TreeItem(activity.getString(R.string.db_tizhi), "fat", R.drawable.home_zhifang);
		menuItems.add(menu);

		menu1 = new SimpleItem(activity.getString(R.string.db_menu1), 1);
		menuItems.add(menu1);

		menu = new TreeItem(activity.getString(R.string.db_xueya), "bloodpressures", R.drawable.home_xueya);
		menuItems.add(menu);
		menu = new TreeItem(activity.getString(R.string.db_xuetang), "bloodsugar", R.drawable.home_xuetang);
		menuItems.add(menu);
		menu = new TreeItem(activity.getString(R.string.db_xueyang), "oxygen", R.drawable.home_xueyang);
		menuItems.add(menu);
		menu = new TreeItem(activity.getString(R.string.db_xuezhi), "lipids", R.drawable.home_xuezhi);
		menuItems.add(menu);

		// After one second, ScrollHintTask opens the left menu if the content view is scrolled.
		slidingMenu.postDelayed(new ScrollHintTask(this), 1000); // 加个延迟
	}

	public void setHeaderText(int integer) {
		headerText.setText(integer);
	}

	/**
	 * Sets the text from a resource id and replaces the view's layout params.
	 */
	public void setStatsText1(int string, LinearLayout.LayoutParams layoutParams) {
		statsText1.setText(string);
		statsText1.setLayoutParams(layoutParams);
	}

	public void setStatsText3Params(LinearLayout.LayoutParams layoutParams) {
		statsText3.setLayoutParams(layoutParams);
	}

	/**
	 * A fully transparent cache color hint keeps the list from painting a solid color behind rows
	 * while scrolling. Rows are split by a 1 px divider from split2Color, and pressed rows get a
	 * transparent selector.
	 */
	public void initRefreshList(View rootView) {
		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.refreshContent);
		contentListView = (ListView) refreshList.getRefreshableView();
		contentListView.setCacheColorHint(Color.parseColor("#00000000"));
		contentListView.setDivider(getResources().getDrawable(R.color.split2Color));
		contentListView.setDividerHeight(1);
		contentListView.setSelector(R.color.transparent);
	}

	/**
	 * Sizes the list to show every row without scrolling: each row from the adapter is measured
	 * with unspecified size specs, the heights are summed, and one divider is added between each
	 * pair. Three 48 px rows with a 1 px divider give 144 + 2 = 146. A null adapter leaves the
	 * list unchanged.
	 */
	public void fitListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null ) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
				// A null convertView makes the adapter build a fresh row just for measuring.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			int dividerHeight = listView.getDividerHeight();
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// listAdapter.getCount()返回数据项的数目
			totalHeight += dividerHeight
					* (listAdapter.getCount() - 1);
			// 最后再加上子项间分隔符的总高度
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
			listView.setLayoutParams(params);

			// 设置ListView的布局参数，设置ListView完全展开
		}
	}

	/**
	 * startRefreshing and stopRefreshing toggle the refresh state of the same list this listener
	 * is attached to.
	 */
	public void setRefreshListener(OnScrollFinishListener listener) {
		refreshList.setOnRefreshListener(listener);
	}

	public void setPageListener(ChartPageListener pageListener) {
		this.pageListener = pageListener;
	}

	public void setActionButton(String result) {
		actionButton.setText(result);
		actionButton.setBackgroundColor(0);
		hintIcon.setVisibility(VISIBLE);
	}

	ImageView hintIcon;

	/**
	 * Only the rightward fling to the previous page is gated; leftward flings always go on.
	 */
	public void setSwipeBackEnabled(boolean b) {
		swipeBackEnabled = b;
	}

	public ImageView getRankIcon() {
		return rankIcon;
	}

	public void setSubtitle(String resId) {
		subtitleText.setText(resId);
	}

	/**
	 * 设置标记的可见与否
	 */
	public void setLegendVisibility(int visibility) {
		legendLayout.setVisibility(visibility);
	}

	/**
	 * 返回分享按钮
	 */
	public ImageView getShareIcon() {
		return shareIcon;
	}

	/**
	 * 设置选择的日期
	 */
	public void setDateSelectText(String text) {
		dateSelectText.setText(text);

	}

	TextView subtitleText;
	LinearLayout legendLayout;
	LinearLayout bottomLayout;

	public void setFatTabColor(int integer) {
		fatTabText.setTextColor(integer);

	}

	/**
	 * 返回数据添加按键
	 */
	public ImageView getDataAddIcon() {
		return dataAddButton;
	}

	public void setWaterTabColor(int integer) {
		waterTabText.setTextColor(integer);

	}

	public void startRefreshing() {
		refreshList.setRefreshing(true);

	}

	public void setChartTabVisibility(int visibility) {
		chartTabGroup.setVisibility(visibility);

	}

	public void stopRefreshing() {
		refreshList.onRefreshComplete();

	}

	public void setChartYUnit(int resId) {
		chartYUnitText.setText(resId);
	}

	public View getLeftButton() {
		return leftButton;
	}

	/** 点击图表区域 */
	public void setOnChartClickListener(OnClickListener listener) {
		chartFlipper.setOnClickListener(listener);
	}

	public ViewFlipper getChartFlipper() {
		return chartFlipper;
	}

	public void setChartName(int resId) {
		chartNameText.setText(resId);
	}

	/**
	 * 返回数据内容ListView
	 */
	public ListView getContentListView() {
		return contentListView;
	}

	/**
	 * 设置图列内容
	 */
	public void setChartLegendText(int resId) {
		chartLegendText.setText(resId);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * 设置图例的可见与否
	 */
	public void setChartLegendVisibility(int visibility) {
		chartLegendGroup.setVisibility(visibility);
	}

	public void setDateSelectArrowVisibility(int visibility) {
		dateSelectArrow.setVisibility(visibility);

	}

	public void setRecordText(int resId) {
		recordText.setText(resId);

	}

	public void setStatsText2(int resId) {
		statsText2.setText(resId);

	}

	public void setStatsText3(int resId) {
		statsText3.setText(resId);

	}

	public void setStatsText4(int resId) {
		statsText4.setText(resId);

	}

	public void setStatsText4Visibility(int visibility) {
		statsText4.setVisibility(visibility);

	}

	@Override
	public boolean onDown(MotionEvent event) {

		return true;
	}

	/**
	 * Example: down at (400, 300), up at (250, 330), velocityX -900. The vertical drift of 30 is
	 * within 250, the horizontal travel of 150 exceeds 120, and the speed of 900 exceeds 200, so
	 * the next page is requested with left slide animations and true is returned. A drift over 250
	 * rejects either direction.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		System.out.println("onfling.........................");
		boolean result = false;
		try {
			if (!(Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)) {
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) { // left
					// Animations are set before the listener call so a page switch it makes on
					// chartFlipper uses them.
					chartFlipper.setInAnimation(slideLeftIn);
					chartFlipper.setOutAnimation(slideLeftOut);
					pageListener.showNext();
					result = true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY
						&& swipeBackEnabled) {
					chartFlipper.setInAnimation(slideRightIn);
					chartFlipper.setOutAnimation(slideRightOut);
					pageListener.showPrevious();
					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	/**
	 * Scrolls are not handled; only flings change pages.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		return false;
	}

}
