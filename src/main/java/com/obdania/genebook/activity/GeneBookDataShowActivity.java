/*
 * Base screen for date-driven health records. It keeps the selected date, a pull-to-refresh list,
 * a calendar dialog, and toast feedback for save and delete results. onCreate sets the layout,
 * binds the date button and icon, and wires the list through initView. onResume and onDateSelected
 * both re-sync dateTime and the button label from selectedDate. refreshData, onSaveFinished,
 * onDateChangedEmpty and loadCalendarData are empty or only print here, so the list and calendar
 * contents come from overrides. The params map is shared between showCalendar and refreshCalendar.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.CalendarView;
import com.obdania.genebook.view.PullToRefreshListView;

import hirondelle.date4j.DateTime;

import java.util.HashMap;
import java.util.Map;

public class GeneBookDataShowActivity extends GeneBookAbstrackActivity {
    
    private Button           recordTimeButton;
    private ImageView timeImage;
    /**
     * A pixel size from getDimension, read once in onCreate.
     */
    private float firstTextSize3;
    protected AlertDialog    alertDialog;
    protected Dialog         progressDialog2;

    /**
     * Set to the current date when the activity object is constructed. Checked against
     * DateTimeUtil.getCurrentDate by plain string equality.
     */
    protected String         selectedDate = DateTimeUtil.getCurrentDate();

    /**
     * Kept in step with selectedDate through onMessage.
     */
    protected DateTime       dateTime = new DateTime(DateTimeUtil.getCurrentDate());
    /**
     * Both today fields are fixed at construction, so they keep that day even if the activity
     * lives past midnight.
     */
    protected DateTime       todayDateTime = new DateTime(DateTimeUtil.getCurrentDate());
    
    protected String         todayString  = DateTimeUtil.getCurrentDate();

    protected static final int DATA_TYPE_1   = 1;
    protected static final int DATA_TYPE_2   = 2;
    protected static final int DATA_TYPE_3   = 3;
    protected static final int DATA_TYPE_4   = 4;
    protected static final int DATA_TYPE_5   = 5;
    protected static final int DATA_TYPE_6   = 6;
    protected static final int DATA_TYPE_7   = 7;
    protected static final int DATA_TYPE_8   = 8;
    protected static final int DATA_TYPE_9   = 9;
    protected static final int DATA_TYPE_10  = 10;
    protected static final int DATA_TYPE_11  = 11;

    protected static final int SORT_TYPE_1 = 1;
    protected static final int SORT_TYPE_2 = 2;
    protected static final int SORT_TYPE_3 = 3;

    protected int              requestCode  = 7777;
    /**
     * Set to true after a delete or a successful save; nothing in this class resets it.
     */
    protected boolean          needRefresh = false;
    protected int              lastType = -1;

    /**
     * The same map instance is handed to every new CalendarView and to setData in refreshCalendar.
     */
    protected Map<String, String> params = new HashMap<String, String>();
    
    protected Dialog         calendarDialog;
    protected CalendarView   calendarView;
    
    protected PullToRefreshListView  refreshListView;
    protected ListView listView;

    private void onMessage(String record_date) {
        dateTime = new DateTime(record_date);
    }

    public void initView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshContent);
        listView = (ListView) refreshListView.d();
        // A fully transparent cache colour hint, so list rows draw over the layout background
        // instead of a solid fill while scrolling.
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        // The callback receives this activity, so it can call back into the methods here.
        refreshListView.a(new DataShowRefreshCallback(this));
    }

    protected void handleResult(int type) {
        // Result codes: 3 means deleted, 2 and 1 mean saved, and 0 means the save failed.
        // needRefresh is set before onSaveFinished() so that an override can read it. Any other
        // code only reaches the call below.
        if (type == 3) {
            needRefresh = true;
            onSaveFinished();
            Toast.makeText(GeneBookDataShowActivity.this, getString(R.string.deleteOK),Toast.LENGTH_SHORT).show();
        } else if (type == 2){
            needRefresh = true;
            onSaveFinished();
            Toast.makeText(GeneBookDataShowActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
        } else if (type == 1){
            needRefresh = true;
            onSaveFinished();
            Toast.makeText(GeneBookDataShowActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
        } else if (type == 0){
            // A failed save does not set needRefresh or call onSaveFinished; only the failure
            // toast appears.
            Toast.makeText(GeneBookDataShowActivity.this, getString(R.string.saveFaul),Toast.LENGTH_SHORT).show();
        }
        refreshListView.h();
    }

    @Override
    public void back(View v) {
        ActivityStack.getInstance().finishActivity(this);
    }

    public void refreshData() {

    }

    public void calendar(View v) {
        showCalendar();
    }

    public void calendarCancel(View v) {
        // Throws NullPointerException unless showCalendar has already created the dialog.
        calendarDialog.dismiss();
    }

    public void showCalendar() {
        
                                                // Each call builds a new CalendarView and dialog,
                                                // and the fields then point at the new ones.
                                                calendarView = new CalendarView(GeneBookDataShowActivity.this, params);
                                                
                                                calendarDialog = new AlertDialog.Builder(GeneBookDataShowActivity.this,R.style.dialog).create();
                                                
                                              ((AppContext)getApplication()).setDialogTextSize(progressDialog2, firstTextSize3);
                                                
                                                // show() comes first because the dialog's window
                                                // content is set up on show. Setting the content
                                                // view afterwards replaces the default alert layout
                                                // with the calendar.
                                                calendarDialog.show();
                                                calendarDialog.getWindow().setContentView(calendarView);
                                                // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside
                                                // the dialog take soft-keyboard input.
                                                calendarDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
                                                // Always loads the month of today's date, not the
                                                // month of selectedDate.
                                                loadCalendarData(DateTimeUtil.getYearMonth(DateTimeUtil.getCurrentDate()));

        

    }

    public void loadCalendarData(String yearmonth) {
        System.out.println("calendar call data");
    }

    public void onDateChangedEmpty() {
        
    }

    /**
     * selectedDate and dateTime are updated before refreshData, so an override reads the new date.
     */
    public void onDateSelected(String selectedString) {
        calendarDialog.dismiss();
        selectedDate = selectedString;
        onMessage(selectedDate);
        if (selectedDate.equals(DateTimeUtil.getCurrentDate())) {
            recordTimeButton.setText(R.string.today);
            timeImage.setVisibility(View.VISIBLE);
        } else {
            recordTimeButton.setText(selectedString);
        }
        refreshData();
    }

    public void onSaveFinished() {

    }

    public void refreshCalendar() {
        System.out.println("calendar refresh");
        // calendarView is null until showCalendar has run once, so this must not be called
        // earlier.
        calendarView.setData(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_baseinfo_datashow);
        
        recordTimeButton= (Button) findViewById(R.id.recordTime);
        timeImage= (ImageView) findViewById(R.id.timeImg);
        firstTextSize3 = getResources().getDimension(R.dimen.firstTextSize);
        // initView comes after setContentView, because it looks up the list in that layout.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("resume");
        // Runs on every resume, so a date picked earlier is kept when the user returns. If the
        // calendar day has changed since that date was stored, the string no longer equals the
        // current date and the raw date is shown instead of the today label.
        onMessage(selectedDate);
        if (selectedDate.equals(DateTimeUtil.getCurrentDate())) {
            recordTimeButton.setText(R.string.today);
            timeImage.setVisibility(View.VISIBLE);
        }else{
            recordTimeButton.setText(selectedDate);
        }
    }

}
