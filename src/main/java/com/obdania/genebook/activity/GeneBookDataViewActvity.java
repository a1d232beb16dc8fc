/*
 * Base screen for record type T that shows a list and a chart for one date window at a time, and
 * leaves loading, saving and page display to overridable hooks. A subclass calls initView from its
 * own onCreate and bindListeners afterwards. The date menu and swipe paging then set viewMode and
 * loadMode and call loadData with the window's start date. The loader reports back through
 * refreshDateLabel, onLoadFinished, onLoadEmpty, onDateSaved, add and onDeleteResult, which all
 * share viewMode, loadMode, the four anchor dates and the items list. A chart tap swaps the
 * portrait RecordView for a full-screen landscape DataRecordViewLand, and the back key or
 * nomal(View) swaps it back.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.view.ChartPageListener;
import com.obdania.genebook.view.DataRecordViewLand;
import com.obdania.genebook.view.RecordView;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the record type held in items; every hook below does nothing until a subclass overrides it.
 */
public class GeneBookDataViewActvity<T> extends GeneBookAbstrackActivity {

    /**
     * Portrait layout, built once in initView and kept while in landscape so nomal(View) can put
     * it back.
     */
    protected RecordView             contentView;
    /**
     * Landscape layout, created on the first fullScreen call and reused after that.
     */
    protected DataRecordViewLand     landRecordView;
    protected Map<String, Object>    paramMap    = new HashMap<String, Object>();
    /**
     * Records now shown; saves insert at index 0 and list clicks index into it by position, so its
     * order must match the adapter's.
     */
    protected List<T>                items       = new ArrayList<T>();
    protected List<T>                pendingItems = new ArrayList<T>();
    protected int                    requestCodeAdd = 1111;
    /**
     * Dialog ids checked in onCreateDialog; the operation dialog comes from a long press and leads
     * to the delete dialog.
     */
    protected int                    operationDialogId = 2222;
    protected int                    deleteDialogId = 3333;
    protected int                    titleResId;
    protected PopupWindow            datePopupWindow;
    SharedPreferences                preferences;
    /**
     * The record last tapped or long-pressed; onDateSaved and onDeleteResult remove it from items.
     */
    protected T                      oldItem;
    /**
     * Must be set before onDateSaved or add; it is inserted only if its date falls in the window
     * on screen.
     */
    protected T                      newItem;
    /**
     * Fixed when the activity object is constructed, so the seven- and thirty-day windows stay
     * anchored to that day for the activity's lifetime.
     */
    protected final String           today = DateTimeUtil.getCurrentDate();
    /**
     * Each period mode keeps its own anchor date, so switching modes in the date menu resumes from
     * that mode's last position; refreshDateLabel moves them.
     */
    protected DateTime               yearTime = new DateTime(DateTimeUtil.getCurrentDate());
    protected DateTime               monthTime = new DateTime(DateTimeUtil.getCurrentDate());
    protected DateTime               weekTime = new DateTime(DateTimeUtil.getCurrentDate());
    protected DateTime               dayTime = new DateTime(DateTimeUtil.getCurrentDate());
    /**
     * Read from the intent extra "way"; a value of 1 makes onResume open page 0 once.
     */
    protected int                    way;
    /**
     * Window type: 0 week, 1 month, 2 day, 3 year, 4 last seven days, 5 last thirty days, 6
     * inserts every saved record without a date check; starts at year.
     */
    protected int                    viewMode  = 3;
    /**
     * 0 loads or refreshes the current window, 1 and 2 are set by onPageChange for the previous
     * and next window; the load callbacks put it back to 0.
     */
    protected int                    loadMode = 0;
    protected int                    dataType;
    protected String                 dateLabel = "";
    /**
     * True while the landscape layout is on screen; decides which view gets the date label and the
     * swipe state.
     */
    protected boolean                landscape = false;
    /**
     * Points at the flipper of whichever layout is on screen; fullScreen and nomal(View) repoint
     * it.
     */
    protected ViewFlipper            viewFlipper;
    protected ShareHelper            helper   = null;
    protected String                 pageTitle;
    /**
     * Pixel sizes from getDimension, which is why createLabel sets the text size with
     * COMPLEX_UNIT_PX.
     */
    protected float 				 thirdTextSize;
	protected float 				 firstTextSize2;
    protected ListView               listView;
    protected AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    /**
     * Zero width with a weight lets the three columns split the row width in the ratio of their
     * weights.
     */
    protected LinearLayout.LayoutParams columnParams1   = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.25f);
    protected LinearLayout.LayoutParams columnParams2   = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.28f);
    protected LinearLayout.LayoutParams columnParams3   = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.30f);
    protected LinearLayout.LayoutParams wrapParams   = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Must be called from the subclass's onCreate instead of super.onCreate, since it calls
     * super.onCreate itself; the content view is set before the flipper and list are taken from
     * it.
     */
    public void initView(Bundle savedInstanceState, int type) {
        super.onCreate(savedInstanceState);
        contentView = new RecordView(this);
        thirdTextSize = getResources().getDimension(R.dimen.thirdTextSize);
        firstTextSize2 = getResources().getDimension(R.dimen.firstTextSize);
        setContentView(contentView);
        viewFlipper = contentView.getChartFlipper();
        listView = contentView.getContentListView();
        contentView.getLeftButton().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        contentView.getShareIcon().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                share();
            }
        });
        // type is kept as dataType; it picks the date menu in datePopup and is passed on to the
        // statistics screen.
        way = getIntent().getIntExtra("way", 0);
        dataType = type;
        helper = new ShareHelper(this);
        // The cast means the Application must be AppContext.
        preferences = ((AppContext) getApplication()).getUserPreferences();
    }
    
    protected void nomal() {
    }

    public void onDataSelected(T data) {
    }

    /**
     * Receives the "data" extra and the "type" extra from onActivityResult for request code 0.
     */
    protected void onDataResult(Object data, int type) {
    }

    /**
     * Hook that fetches data for the window starting at sDate, given as YYYY-MM-DD, in the given
     * mode; callers set viewMode and loadMode first.
     */
    public void loadData(String sDate, int viewMode, int loadMode) {
    }

    /**
     * Completes an edit. An empty date string or a null sDate shows the failure toast. Otherwise
     * oldItem is dropped, newItem goes to the top only when sDate lies in the window on screen,
     * and onDateChanged, onDataSaved and onDataChanged then run in that order. stopRefreshing runs
     * in both cases.
     */
    public void onDateSaved(String date, Date sDate) {
        if (date.length() == 0 || sDate == null) {
            Toast.makeText(this, R.string.saveFaul, Toast.LENGTH_SHORT).show();
        } else {
            sendBroadcast(new Intent("index.data.change"));
            // oldItem is removed even when newItem lands outside the window, so a record edited
            // into another period leaves this list.
            items.remove(oldItem);
            if (viewMode == 1) { // 月份展示
                if (monthTime.format("YYYY-MM").equals(DateTimeUtil.getYearMonth(DateUtil.formatDateDay(sDate)))) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
                onDateChanged(sDate);
            } else if (viewMode == 0) {
                // date4j numbers weekdays 1 for Sunday to 7 for Saturday, so stepping back
                // weekIndex - 1 days gives the Sunday that starts the week, and two dates share a
                // week when their Sundays match. For a Wednesday, index 4, minusDays(3) reaches
                // that Sunday.
                int weekIndex = weekTime.getWeekDay();
                String monDay = weekTime.minusDays(weekIndex - 1).format("YYYY-MM-DD");
                DateTime dT = new DateTime(DateUtil.formatDateDay(sDate));
                String monDayN = dT.minusDays(dT.getWeekDay() - 1).format("YYYY-MM-DD");
                if (monDay.equals(monDayN)) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
                onDateChanged(sDate);
            } else if (viewMode == 2) {
                if (dayTime.format("YYYY-MM-DD").equals(DateUtil.formatDateDay(sDate))) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
                onDateChanged(sDate);
            } else if (viewMode == 3) {
                // Year mode compares only the year numbers.
                int lastYear = (new DateTime(DateUtil.formatDateDay(sDate))).getYear();
                if (yearTime.getYear() == lastYear) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
                onDateChanged(sDate);
            } else if (viewMode == 4) {
                // Today minus 6 through today is seven days inclusive; compareTo results of -1 and
                // 1 are read as before and after, so a date equal to either end passes.
                DateTime sevenDay = (new DateTime(today)).minusDays(6);
                DateTime now = new DateTime(today);
                DateTime sTime = new DateTime(DateUtil.formatDateDay(sDate));
                if (sTime.compareTo(sevenDay) != -1 && sTime.compareTo(now) != 1) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
                onDateChanged(sDate);
            } else if (viewMode == 5) {
                // Today minus 29 through today gives thirty days inclusive.
                DateTime thirtyDay = (new DateTime(today)).minusDays(29);
                DateTime now = new DateTime(today);
                DateTime sTime = new DateTime(DateUtil.formatDateDay(sDate));
                if (sTime.compareTo(thirtyDay) != -1 && sTime.compareTo(now) != 1) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
                onDateChanged(sDate);
            } else if (viewMode == 6) {
                items.add(0, newItem);
                onListUpdated(items);
                onDateChanged(sDate);
            }
            onDataSaved();
            onDataChanged();
            Toast.makeText(this, R.string.saveOK, Toast.LENGTH_SHORT).show();
        }
        contentView.stopRefreshing();
    }

    public void onDateChanged(Date latestDate) {
    }

    /**
     * On success, the record in oldItem, set by the long press, leaves items and the date,
     * data-saved and data-changed hooks run; on failure only the refresh indicator stops.
     */
    public void onDeleteResult(boolean result, Date latestDate) {
        if (result) {
            sendBroadcast(new Intent("index.data.change"));
            items.remove(oldItem);
            onDateChanged(latestDate);
            onDataSaved();
            onDataChanged();
        }
        contentView.stopRefreshing();
    }

    /**
     * Resetting loadMode to 0 makes the next refreshDateLabel(null) only reformat the current
     * anchor instead of stepping or resetting it.
     */
    public void onLoadFinished(String[] dates) {
        contentView.stopRefreshing();
        loadMode = 0;
    }

    protected void add() {
    }

    @Override
    public void add(View v) {
    	 // The add control opens page 0; the edit choice in the operation dialog opens page 1.
    	 showPage( 0);
    }

    /**
     * Same checks and window rules as onDateSaved, but for a new record: nothing is removed,
     * onDateChanged and onDataSaved are not called, and only onDataChanged runs.
     */
    public void add(String date, Date sDate) {
        if (date.length() == 0 || sDate == null) {
            Toast.makeText(this, R.string.saveFaul, Toast.LENGTH_SHORT).show();
        } else {
            sendBroadcast(new Intent("index.data.change"));
            if (viewMode == 1) { // 月份展示
                if (monthTime.format("YYYY-MM").equals(DateTimeUtil.getYearMonth(DateUtil.formatDateDay(sDate)))) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
            } else if (viewMode == 0) {
                int weekIndex = weekTime.getWeekDay();
                String monDay = weekTime.minusDays(weekIndex - 1).format("YYYY-MM-DD");
                DateTime dT = new DateTime(DateUtil.formatDateDay(sDate));
                String monDayN = dT.minusDays(dT.getWeekDay() - 1).format("YYYY-MM-DD");
                if (monDay.equals(monDayN)) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
            } else if (viewMode == 2) {
                if (dayTime.format("YYYY-MM-DD").equals(DateUtil.formatDateDay(sDate))) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
            } else if (viewMode == 3) {
                int lastYear = (new DateTime(DateUtil.formatDateDay(sDate))).getYear();
                if (yearTime.getYear() == lastYear) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
            } else if (viewMode == 4) {
                DateTime sevenDay = (new DateTime(today)).minusDays(6);
                DateTime now = new DateTime(today);
                DateTime sTime = new DateTime(DateUtil.formatDateDay(sDate));
                if (sTime.compareTo(sevenDay) != -1 && sTime.compareTo(now) != 1) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
            } else if (viewMode == 5) {
                DateTime thirtyDay = (new DateTime(today)).minusDays(29);
                DateTime now = new DateTime(today);
                DateTime sTime = new DateTime(DateUtil.formatDateDay(sDate));
                if (sTime.compareTo(thirtyDay) != -1 && sTime.compareTo(now) != 1) {
                    items.add(0, newItem);
                    onListUpdated(items);
                }
            } else if (viewMode == 6) {
                items.add(0, newItem);
                onListUpdated(items);
            }
            onDataChanged();
            Toast.makeText(this, R.string.saveOK, Toast.LENGTH_SHORT).show();
        }
        contentView.stopRefreshing();
    }

    public void bindListeners() {
    	// Needs initView first, since it uses contentView and listView; fullScreen gives the same
    	// dataChangeListener to the landscape view.
    	contentView.setPageListener(dataChangeListener);
    	
    	
    	contentView.setOnChartClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			// A chart tap only enters full screen from portrait; in landscape it does nothing.
    			if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
    				fullScreen(v);
				}
    			
    		}
    	});

        

        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item becomes oldItem, which the detail page shows.
                oldItem = items.get(position);
                onPageReady();
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered for the edit, delete and save callbacks, which all act on oldItem.
                // Returning true keeps the release from also firing the item click.
                oldItem = items.get(position);
                showDialog(operationDialogId);
                return true;
            }
        });
    }

    /**
     * Hook that shows a page by index; 0 comes from add and onResume, 1 from the edit choice.
     */
    public void showPage(int index) {
    }

    public void refreshDateLabel(Date date) {
    	// Sets dateLabel and the swipe state after a load. A non-null date becomes the anchor of
    	// the current mode. With a null date, loadMode decides: 0 reformats the anchor, 1 steps it
    	// back one period, and any other value resets every anchor to today.
    	System.out.println("create VIew"+date);
		// Modes 4 to 6 have no previous or next window, so swiping is off for them.
		if (viewMode == 4 || viewMode == 5 || viewMode == 6) {
			if (landscape) {
				landRecordView.setSwipeEnabled(false);
			} else {
				contentView.setSwipeBackEnabled(false);
			}
		} else {
			if (landscape) {
				landRecordView.setSwipeEnabled(true);
			} else {
				contentView.setSwipeBackEnabled(true);
			}
		}

        if (date != null) {
            if (viewMode == 1) { // 月份展示
                monthTime = new DateTime(DateUtil.formatDateDay(date));
                // The label shows the first of the month, while the anchor keeps the given day.
                DateTime sOfMon = monthTime.getStartOfMonth();
                dateLabel = sOfMon.format("YYYY年MM月");

            } else if (viewMode == 0) {
                weekTime = new DateTime(DateUtil.formatDateDay(date));
                int weekIndex = weekTime.getWeekDay();
                // The label spans Sunday to Saturday of the anchor week; for a Friday, index 6,
                // that is minusDays(5) and plusDays(1).
                String monDay = weekTime.minusDays(weekIndex - 1).format("MM.DD");
                String monDayN = weekTime.plusDays(7 - weekIndex).format("MM.DD");
                dateLabel = getString(R.string.week) + monDay + "~" + monDayN;
            } else if (viewMode == 2) {
                dayTime = new DateTime(DateUtil.formatDateDay(date));
                dateLabel = dayTime.format("MM月DD日");
            } else if (viewMode == 3) {
                yearTime = new DateTime(DateUtil.formatDateDay(date));
                dateLabel = yearTime.format("YYYY年");
            } else if (viewMode == 6) {
            	dateLabel = "全部数据";
            }

        } else {
            if (loadMode == 0) { // 单纯刷新数据
                if (viewMode == 1) { // 月份展示
                    DateTime sOfMon = monthTime.getStartOfMonth();
                    dateLabel = sOfMon.format("YYYY年MM月");
                } else if (viewMode == 0) {
                    int weekIndex = weekTime.getWeekDay();
                    String monDay = weekTime.minusDays(weekIndex - 1).format("YYYY-MM-DD");
                    monDay = weekTime.minusDays(weekIndex - 1).format("MM.DD");
                    String monDayN = weekTime.plusDays(7 - weekIndex).format("MM.DD");
                    dateLabel = getString(R.string.week) + monDay + "~" + monDayN;
                } else if (viewMode == 2) {
                    dateLabel = dayTime.format("MM月DD日");
                } else if (viewMode == 3) {
                    dateLabel = yearTime.format("YYYY年");
                } else if (viewMode == 6) {
                	dateLabel = "全部数据";
                }
            } else if (loadMode == 1) { // 刷新上一页 数据
                if (viewMode == 1) { // 月份展示
                    // The start of the month minus one day lands on the last day of the previous
                    // month.
                    monthTime = monthTime.getStartOfMonth().minusDays(1);
                } else if (viewMode == 0) {
                    weekTime = weekTime.minusDays(7);
                } else if (viewMode == 2) {
                    dayTime = dayTime.minusDays(1);
                } else {
                    // Subtracting the day of the year lands on the last day of the previous year,
                    // e.g. day 45 minus 45 days; modes 3 to 6 all take this branch.
                    yearTime = yearTime.minusDays(yearTime.getDayOfYear());
                }
                dateLabel = "没有数据了";
				if (landscape) {
					landRecordView.setSwipeEnabled(false);
				} else {
					contentView.setSwipeBackEnabled(false);
				}
            } else {
                // Any other loadMode, such as 2 from a forward swipe, moves all four anchors back
                // to today.
                monthTime = new DateTime(DateTimeUtil.getCurrentDate());
                weekTime = new DateTime(DateTimeUtil.getCurrentDate());
                dayTime = DateUtil.getTodayDateTime();
                yearTime = DateUtil.getTodayDateTime();
                if (viewMode == 1) { // 月份展示
                    DateTime sOfMon = monthTime.getStartOfMonth();
                    dateLabel = sOfMon.format("YYYY年MM月");
                } else if (viewMode == 0) {
                    int weekIndex = weekTime.getWeekDay();
                    String monDay = weekTime.minusDays(weekIndex - 1).format("MM.DD");
                    String monDayN = weekTime.plusDays(7 - weekIndex).format("MM.DD");
                    dateLabel = getString(R.string.week) + monDay + "~" + monDayN;
                } else if (viewMode == 2) {
                    dateLabel = dayTime.format("MM月DD日");
                } else if (viewMode == 6) {
                	dateLabel = "全部数据";
                } else {
                    dateLabel = yearTime.format("YYYY年");
                }
            }
        }

        // onDateUpdated runs before the label reaches the view, and onViewRefreshed runs only in
        // portrait.
        onDateUpdated();
       if(landscape){
        landRecordView.setDateText(dateLabel);
       }else{
    	 contentView.setDateSelectText(dateLabel);
    	 onViewRefreshed();
       }
    }

    public void onLoadEmpty(String[] arrayExtra) {
        // An empty result is handled like a finished load: the indicator stops and loadMode goes
        // back to 0.
        contentView.stopRefreshing();
        loadMode = 0;
    }

    protected void onEnterFullScreen() {
    }

    /**
     * Hook called with items after an insert so the subclass can rebind the list.
     */
    public void onListUpdated(List<T> latestItems) {
    }

    protected double[] getAxisRange(int type) {
        // Returns a new {min, max} pair for each type; types 0 and 4 share one range, 1 and 5
        // another, and 3 shares its range with any unlisted type.
        if (type == 0) {
            return new double[] { -1, 8 };
        } else if (type == 1) {
            return new double[] { -5, 35 };
        } else if (type == 3) {
            return new double[] { -30, 367 };
        } else if (type == 2) {
            return new double[] { -5, 30 };
        } else if (type == 4) {
            return new double[] { -1, 8 };
        } else if (type == 5) {
            return new double[] { -5, 35 };
        } else {
            return new double[] { -30, 367 };
        }
    }

    protected String buildShareText(String string) {
    	 // Fills the db_sharestr format with dateLabel and the given text; in week mode a fixed
    	 // character goes before the label.
    	 if (viewMode == 0) {
    	      
             return String.format(getString(R.string.db_sharestr), "一"+ dateLabel, string);
         } else {
             return String.format(getString(R.string.db_sharestr), dateLabel, string);
         }
    }

    public void onDataChanged() {
    }

    /**
     * 日时间选择框
     * 
     * @param view
     */
    @SuppressWarnings("deprecation")
    public void datePopup(View view) {
        // The popup fills the screen with a translucent layer beneath a 192 dp list placed 80 dp
        // from the left and 54 dp down.
        ListView dateList = new ListView(this);
        dateList.setBackgroundColor(Color.parseColor("#2b2f35"));
        dateList.setDivider(getResources().getDrawable(R.color.popLineColor));
        dateList.setDividerHeight(dpToPx(1));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(192), LayoutParams.WRAP_CONTENT);
        lp.setMargins(dpToPx(80), dpToPx(54), 0, 0);
        RelativeLayout layout = new RelativeLayout(this);
        // 半透明背景，点击关闭弹窗
        LinearLayout mLinear = new LinearLayout(this);
        mLinear.setBackgroundColor(Color.parseColor("#7F000000"));
        layout.addView(mLinear, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(dateList, lp);
        datePopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A non-null background together with focus lets the back key dismiss the popup, and a tap
        // on the translucent layer closes it through the listener below.
        datePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        datePopupWindow.setFocusable(true);
        mLinear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (datePopupWindow != null && datePopupWindow.isShowing()) {
                    datePopupWindow.dismiss();
                    // Nulling the field lets the item handlers skip a second dismiss.
                    datePopupWindow = null;
                }
            }
        });

        // The week entry spans Sunday to Saturday of weekTime, using the same arithmetic as
        // refreshDateLabel.
        int weekIndex = weekTime.getWeekDay();
        String monDay = weekTime.minusDays(weekIndex - 1).format("MM.DD");
        String monDayN = weekTime.plusDays(7 - weekIndex).format("MM.DD");

        dateList.setBackgroundColor(Color.parseColor("#2b2f35"));
        dateList.setCacheColorHint(Color.parseColor("#00000000"));
        // Data types 5 and 1 get a day entry first, so every later position is one higher than in
        // the five-entry menu below.
        if (dataType == 5 || dataType == 1) {
            dateList.setAdapter(new ArrayAdapter<String>(this, R.layout.genebook_baseinfo_datashow_date, new String[] { dayTime.format("MM月DD日"),
                    "周" + monDay + "~" + monDayN, monthTime.format("YYYY年MM月"), yearTime.format("YYYY年"), getString(R.string.sevenDay),
                    getString(R.string.thirtyDay) }));
            dateList.setOnItemClickListener(new OnItemClickListener() {
                // Each choice sets viewMode, resets loadMode to 0 and loads from the window start:
                // the day itself, the week's Sunday, the first of the month, yearTime's own date
                // for the year, and today for the seven- and thirty-day windows.
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (datePopupWindow != null) {
                        datePopupWindow.dismiss();
                        datePopupWindow = null;
                    }
                    if (position == 0) {
                        viewMode = 2;
                        loadMode = 0;
                        loadData(dayTime.format("YYYY-MM-DD"), viewMode, loadMode);
                    } else if (position == 1) {
                        viewMode = 0;
                        loadMode = 0;
                        int weekIndex = weekTime.getWeekDay();
                        loadData(weekTime.minusDays(weekIndex - 1).format("YYYY-MM-DD"), viewMode, loadMode);
                    } else if (position == 2) {
                        viewMode = 1; // 强制用户进入月份展示
                        loadMode = 0;
                        loadData(monthTime.getStartOfMonth().format("YYYY-MM-DD"), viewMode, loadMode);
                    } else if (position == 4) {
						viewMode = 4;
						loadMode = 0;
						loadData(today, viewMode, loadMode);
					} else if (position == 5) {
						viewMode = 5;
						loadMode = 0;
						loadData(today, viewMode, loadMode);
					} else if(position == 3) {
                        viewMode = 3; // 强制用户进入年份展示
                        loadMode = 0;
                        loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
                    }
                }
            });
        } else {
            dateList.setAdapter(new ArrayAdapter<String>(this, R.layout.genebook_baseinfo_datashow_date, new String[] { "周" + monDay + "~" + monDayN,
                    monthTime.format("YYYY年MM月"), yearTime.format("YYYY年"), getString(R.string.sevenDay), getString(R.string.thirtyDay) }));

            dateList.setOnItemClickListener(new OnItemClickListener() {
                // Same mapping shifted down by one: 0 week, 1 month, 2 year, 3 seven days, 4
                // thirty days.
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (datePopupWindow != null) {
                        datePopupWindow.dismiss();
                        datePopupWindow = null;
                    }
                    if (position == 0) {
                        viewMode = 0;
                        loadMode = 0;
                        int weekIndex = weekTime.getWeekDay();
                        loadData(weekTime.minusDays(weekIndex - 1).format("YYYY-MM-DD"), viewMode, loadMode);
                    } else if (position == 1) {
                        viewMode = 1; // 强制用户进入月份展示
                        loadMode = 0;
                        loadData(monthTime.getStartOfMonth().format("YYYY-MM-DD"), viewMode, loadMode);
                    } else if (position == 3) {
						viewMode = 4;
						loadMode = 0;
						loadData(today, viewMode, loadMode);
					} else if (position == 4) {
						viewMode = 5;
						loadMode = 0;
						loadData(today, viewMode, loadMode);
					} else if(position == 2){
                        viewMode = 3; // 强制用户进入年份展示
                        loadMode = 0;
                        loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
                    }
                }
            });
        }

        // The label is pushed again before showing, and the popup is raised over the anchor view
        // by 28 dp in landscape and 48 dp in portrait.
        if (landscape) {
            landRecordView.setDateText(dateLabel);
            datePopupWindow.showAsDropDown(view, 0, -dpToPx(28));
        } else {
            contentView.setDateSelectText(dateLabel);
            datePopupWindow.showAsDropDown(view, 0, -dpToPx(48));
        }
    }

    protected TextView createLabel(String text) {
        // Centered label for subclass rows; thirdTextSize is already in pixels, so COMPLEX_UNIT_PX
        // keeps it from being scaled twice.
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX,thirdTextSize);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.textcolor));
        return label;
    }

    public void onViewRefreshed() {
    }

    public void onDateUpdated() {
    }
    /**
     * 日志点击图表全屏 按钮事件
     * @param view
     */
    public void fullScreen(View view) {
       // Acts only from portrait: it requests landscape, hides the status bar, swaps in the
       // landscape layout and repoints viewFlipper so swipe animations hit the view on screen.
       // onEnterFullScreen runs last, after landscape is true.
       if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                   WindowManager.LayoutParams.FLAG_FULLSCREEN); 
           // Built once and reused on later entries, so its state carries across visits to full
           // screen.
           if(landRecordView==null){
        	   landRecordView = new DataRecordViewLand(this);
           }
           landRecordView.setSwipeListener(dataChangeListener);
           setContentView(landRecordView);
           viewFlipper = landRecordView.getFlipper();
           landscape = true;
           onEnterFullScreen();
    	  
       }
    }

    public void onPageReady() {
    }
    
    public void resetLoadState(){
    // Stops the refresh indicator and puts loadMode back to 0; the delete dialog also runs this.
    contentView.stopRefreshing();
	loadMode=0;
    }

    public void onDataSaved() {
    }
    
    public void loadCurrentData(){
    	// Reloads the window on screen from its start with loadMode 0: the week from its Sunday,
    	// the month from its first day, day and year from their anchors, mode 6 also from
    	// yearTime, and modes 4 and 5 from today.
    	loadMode = 0;
    	if (viewMode == 1) {// 月份展示
            loadData(monthTime.getStartOfMonth().format("YYYY-MM-DD"), viewMode, loadMode);
        } else if (viewMode == 0) {
            int weekIndex = weekTime.getWeekDay();
            String monDay = weekTime.minusDays(Integer.valueOf(weekIndex - 1)).format("YYYY-MM-DD");
            loadData(monDay, viewMode, loadMode);
        } else if (viewMode == 2) {
            loadData(dayTime.format("YYYY-MM-DD"), viewMode, loadMode);
        } else if (viewMode == 3) {
            loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
        } else if (viewMode == 6) {
            loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
        }else if (viewMode == 4) {
			loadData(today, viewMode, loadMode);
		} else if (viewMode == 5) {
			loadData(today, viewMode, loadMode);
		}
    }
    
    public void nomal(View v) {
		// Leaves landscape by clearing the full-screen and layout-no-limits window flags,
		// restoring the portrait view and its flipper, then calling the nomal() hook; the back key
		// calls it with null.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			setContentView(contentView);
			viewFlipper = contentView.getChartFlipper();
			landscape = false;
			
			nomal();
			
		}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled: request code 0 expects the extras "type" and "data" and
        // goes to onDataResult, while any other code hands the "values" string array to
        // onLoadFinished.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 0) {
                int type = data.getExtras().getInt("type");
                onDataResult(data.getExtras().getSerializable("data"), type);
            } else {
                onLoadFinished(data.getStringArrayExtra("values"));
            }
        }
    }

    // 重写OnConfigurationChanged
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Operation dialog from a long press: the first item opens page 1 and the second opens the
        // delete dialog, both acting on oldItem.
        if (id == operationDialogId) {
            dialog = new AlertDialog.Builder(this, R.style.dialog).setTitle("操作").setItems(new String[] { "编辑", "删除" }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        showPage(1);
                    } else {
                        showDialog(deleteDialogId);
                    }
                }
            }).create();
            dialog.show();
        } else if (id == deleteDialogId) {
            // Titled from titleResId; the button given to setPositiveButton only closes the
            // dialog, and the one given to setNegativeButton calls resetLoadState.
            dialog = new AlertDialog.Builder(this, R.style.dialog).setTitle(getResources().getString(titleResId))
                    .setMessage(getResources().getString(R.string.isdelete))
                    .setPositiveButton(getResources().getString(R.string.negative), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.positive), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            resetLoadState();
                        }
                    }).create();
            dialog.show();
        } else {
            dialog = super.onCreateDialog(id);
            dialog.show();
        }
        // Every dialog built here closes on a touch outside it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    protected void onDeleteConfirmed(T item) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending share work and clears the temporary bitmap directory.
        if (helper != null) {
            helper.cancelShare();
        }
        BitmapUtils.clearTempDir();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape returns to portrait and is consumed; in portrait it falls through
            // to the default handling.
            if (landscape) {
                nomal(null);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!landscape) {
                // Menu in portrait opens the left sliding menu only when its content view's
                // horizontal scroll is 0.
                if (contentView.getSlidingMenu().contentView.getScrollX() == 0) {
                    contentView.getSlidingMenu().openLeftMenu(500);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (way == 1) {
            // way is cleared before showPage so that a later resume does not open the page again.
            way = 0;
            showPage( 0);
        }
    }

    /**
     * Swipe handler shared by both layouts: showNext pages forward and showPrevious pages back.
     */
    ChartPageListener dataChangeListener = new ChartPageListener() {

        @Override
        public void showNext() {
            onPageChange(1);
        }

        @Override
        public void showPrevious() {
            onPageChange(-1);
        }

        public void onPageChange(int offset) {
            // Modes 0 to 3 set loadMode 2 for a positive offset and 1 otherwise, then load from
            // the unmoved anchor; modes 4 to 6 do nothing, matching their swipe being off. The
            // flipper animation depends only on orientation: next in landscape, previous in
            // portrait.
            boolean dataChange = false;
            if (viewMode == 1) { // 月份展示
                dataChange = true;
                if (offset > 0) {
                    loadMode = 2;
                } else {
                    loadMode = 1;
                }
                loadData(monthTime.format("YYYY-MM-DD"), viewMode, loadMode);
            } else if (viewMode == 0) {
                dataChange = true;
                if (offset > 0) {
                    loadMode = 2;
                } else {
                    loadMode = 1;
                }
                loadData(weekTime.format("YYYY-MM-DD"), viewMode, loadMode);
            } else if (viewMode == 2) {
                dataChange = true;
                if (offset > 0) {
                    loadMode = 2;
                } else {
                    loadMode = 1;
                }
                loadData(dayTime.format("YYYY-MM-DD"), viewMode, loadMode);
            } else if (viewMode == 3) {
                dataChange = true;
                if (offset > 0) {
                    loadMode = 2;
                } else {
                    loadMode = 1;
                }
                loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
            } 
			if (dataChange) {
                if (landscape) {
                    viewFlipper.showNext();
                } else {
                    viewFlipper.showPrevious();
                }
            }

        }
    };
    
    protected void share(){
    	
    }
    
    public void statistic(View v) {
		// Opens the distribution screen with this screen's dataType as the "type" extra.
		Intent it = new Intent(this, GeneBookDataDistributeActivity.class);
		it.putExtra("type", dataType);
		startActivity(it);
	}
}
