/*
 * Shows the user's reports as a list of inflated item views. The list comes first from a JSON
 * array cached in prefs under getPageKey(), or, if that cache is empty, from a ReportLoadThread
 * started through initViews. onCreate must run initViews2 before loadReports, because showReports
 * hides loadingLayout and dispatchTouchEvent uses handler and testMoreView. cacheReports stores a
 * JSON array under the same key that loadCachedReports reads, so a later visit can show the cache
 * at once. The activity is also a Runnable: a vertical drag of more than 200 pixels slides
 * test_more in or out, and an upward drag posts run() to bring it back three seconds later.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.report.PatientProfile;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 用户报告
 */
public class GeneBookReportIntroduceActivity extends LongCanBaseActivity implements Runnable{

    ArrayList<PatientProfile> reports;
    private LinearLayout loadingLayout;
    /**
     * Y of the last ACTION_DOWN, so each ACTION_MOVE measures the drag from where the finger first
     * touched.
     */
    private float touchDownY = 0;
    private float touchMoveY = 0;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private Handler handler;
    /**
     * A separate handler that holds this activity; the plain handler field is used only to post
     * this Runnable.
     */
    Handler messageHandler = new ReportHandler(this);

    TextView testMoreView;

    // 创建报告view
    private View createReportView(final PatientProfile profile) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied
        // when it is added to contentLayout.
        final View view = LayoutInflater.from(GeneBookReportIntroduceActivity.this).inflate(
                R.layout.genebook_bgi_reportintroduce_item, null);
        final ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView nameText = (TextView) view.findViewById(R.id.nameText);
        TextView brief = (TextView) view.findViewById(R.id.brief);
        // Fake bold makes the name look bold without switching to a bold typeface.
        nameText.getPaint().setFakeBoldText(true);
        nameText.setText(profile.getReportName());
        brief.setText(profile.getBrief());
        setReportIcon(icon, profile);
        // Each item gets its own listener carrying its profile, so a tap knows which report was
        // chosen.
        view.setOnClickListener(new ReportItemClickListener(this, profile));
        return view;
    }

    // 设置报告图标
    private void setReportIcon(final ImageView icon, final PatientProfile report) {
        String type = report.getReportType();
        // Maps the type code to an icon, ignoring case; a code not listed here leaves whatever
        // image the item layout sets.
        if (type.equalsIgnoreCase("3")) {
            icon.setImageResource(R.drawable.jiance_vitamin);
        } else if (type.equalsIgnoreCase("1")) {
            icon.setImageResource(R.drawable.jiance_homor);
        } else if (type.equalsIgnoreCase("4")) {
            icon.setImageResource(R.drawable.jiance_gene);
        } else if (type.equalsIgnoreCase("5")) {
            icon.setImageResource(R.drawable.jiance_meta);
        } else if (type.equalsIgnoreCase("2")) {
            icon.setImageResource(R.drawable.jiance_amino);
        } else if (type.equalsIgnoreCase("6")) {
            icon.setImageResource(R.drawable.jiance_heart);
        }
    }

    // 加载报告列表数据
    private void loadReports() {
        // An empty list means no cache or one that gave no entries; then initViews starts a
        // background load instead of showing an empty list.
        reports = loadCachedReports();
        if (reports.isEmpty()) {
            initViews();
        } else {
            showReports(reports);
        }
    }

    private void initViews2() {
        loadingLayout = (LinearLayout) findViewById(R.id.homeLoadingBg);
        // Clickable, so touches on the loading overlay are consumed and do not reach the views
        // beneath it.
        loadingLayout.setClickable(true);
        // Created on the UI thread during onCreate, so run() posted to it executes on the main
        // thread.
        handler = new Handler();
        testMoreView = (TextView) findViewById(R.id.test_more);
    }

    final ArrayList<PatientProfile> loadCachedReports() {
        final String key = getPageKey();
        // A missing key falls back to the empty string, which is treated as no cache.
        final String cacheJson = prefs.getString(key, "");
        ArrayList<PatientProfile> rvIntros;
        if (cacheJson.equals("")) {
            rvIntros = new ArrayList<PatientProfile>();
        } else {
            rvIntros = new ArrayList<PatientProfile>();
            // A parse failure partway keeps the profiles added before it, e.g. a bad third element
            // yields a list of two.
            try {
                JSONArray rvIntroArray = new JSONArray(cacheJson);
                for (int i = 0; i < rvIntroArray.length(); i++) {
                    JSONObject mp3Obj = (JSONObject) rvIntroArray.getJSONObject(i);
                    PatientProfile profile = new PatientProfile();
                    String id = JsonUtils.getStringOrEmpty(mp3Obj, "id");
                    String reportType = JsonUtils.getStringOrEmpty(mp3Obj, "reportType");
                    String reportName = JsonUtils.getStringOrEmpty(mp3Obj, "reportName");
                    String reportUrl = JsonUtils.getStringOrEmpty(mp3Obj, "reportUrl");
                    String createTime = JsonUtils.getStringOrEmpty(mp3Obj, "createTime");
                    String creatorId = JsonUtils.getStringOrEmpty(mp3Obj, "creatorId");
                    String updateTime = JsonUtils.getStringOrEmpty(mp3Obj, "updateTime");
                    String updaterId = JsonUtils.getStringOrEmpty(mp3Obj, "updaterId");
                    String brief = JsonUtils.getStringOrEmpty(mp3Obj, "brief");
                    profile.setCreateTime(createTime);
                    profile.setCreatorId(creatorId);
                    profile.setId(id);
                    profile.setBrief(brief);
                    profile.setReportName(reportName);
                    profile.setUpdaterId(updaterId);
                    profile.setUpdateTime(updateTime);
                    profile.setReportType(reportType);
                    profile.setReportUrl(reportUrl);
                    rvIntros.add(profile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rvIntros;
    }

    public void showReports(ArrayList<PatientProfile> reports) {
        // Needs initViews2 to have run first, or loadingLayout is still null.
        loadingLayout.setVisibility(View.GONE);

        // Old items are cleared so repeated calls replace the list rather than append to it.
        contentLayout.removeAllViews();
         if (reports.isEmpty()) {
         contentLayout.addView(emptyText);
         } else {
        for (PatientProfile profile : reports) {
            contentLayout.addView(createReportView(profile));
        }
         }
    }

    /**
     * Turns each profile into a JSON object and stores the whole array as one string; commit
     * writes synchronously, so the cache is in prefs when this returns.
     */
    public void cacheReports(List<PatientProfile> reports) {
        JSONArray jsonArray = new JSONArray();
        for (PatientProfile profile : reports) {
            JSONObject mp3Obj = new JSONObject();
            mp3Obj.put("id", profile.getId());
            mp3Obj.put("reportType", profile.getReportType());
            mp3Obj.put("reportName", profile.getReportName());
            mp3Obj.put("reportUrl", profile.getReportUrl());
            mp3Obj.put("createTime", profile.getCreateTime());
            mp3Obj.put("creatorId", profile.getCreatorId());
            mp3Obj.put("updateTime", profile.getUpdateTime());
            mp3Obj.put("brief", profile.getBrief());
            jsonArray.put(mp3Obj);
        }
        final String key = getPageKey();
        prefs.edit().putString(key, jsonArray.toString()).commit();
    }

    @Override
    protected void initViews() {
        // Used when the cache is empty: the thread gets this activity and does its work off the UI
        // thread.
        new ReportLoadThread(this).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoveY = event.getY();
            // Drag down by more than 200 pixels, e.g. y=100 to y=350 gives 250: if test_more is
            // hidden, cancel any pending run() and slide it in at once.
            if (touchMoveY - touchDownY > 200) {
                if (!testMoreView.isShown()) {
                    handler.removeCallbacks(this);
                    testMoreView.setVisibility(View.VISIBLE);
                    slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                    slideInAnimation.reset();
                    // Without fill-after, the view returns to its laid-out position when the
                    // animation ends.
                    slideInAnimation.setFillAfter(false);
                    testMoreView.startAnimation(slideInAnimation);
                }
            } else if (touchMoveY - touchDownY < -200) {
                if (testMoreView.isShown()) {
                    slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
                    slideOutAnimation.reset();
                    slideOutAnimation.setFillAfter(false);
                    testMoreView.startAnimation(slideOutAnimation);
                    slideOutAnimation.setAnimationListener(new ReportAnimationListener(this));
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 3000);
                }
            }
        }
        // The event is always passed on, so child views still receive the drag.
        return super.dispatchTouchEvent(event);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_bgi_reportintroduce);
        // Order matters: views and handler first, then initContentView, then loadReports, which
        // may call showReports and use loadingLayout.
        initViews2();
        initContentView();
        loadReports();
    }

    @Override
    public void run() {
        // Runs three seconds after an upward drag; here fill-after is true, so the view keeps the
        // final frame of the animation.
        testMoreView.setVisibility(View.VISIBLE);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        slideInAnimation.reset();
        slideInAnimation.setFillAfter(true);
        testMoreView.startAnimation(slideInAnimation);
    }
    
    
}
