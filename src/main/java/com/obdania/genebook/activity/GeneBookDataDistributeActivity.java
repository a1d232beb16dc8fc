/*
 * Shows one health measure, picked by the "type" intent extra: an icon, the user's index, a
 * "better than N% of users" line, and a pie chart of a fixed population distribution with its
 * legend. onCreate binds every view, reads chartType, then calls loadData, which hands this
 * activity to a DataDistributeLoadThread. showHealthData renders from the package-visible fields
 * chartType, percentValue, healthIndexValue and weightStatistics, so those must hold their values
 * before it runs. For weight, it also builds a second, group-level chart from weightStatistics.
 * share captures the whole window as an image and passes the saved path to ShareHelper, which is
 * set up in onCreate and shut down in onDestroy.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.R.color;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.AnimatedImageView;
import com.obdania.genebook.view.PieChartBuilder;

import java.util.List;

public class GeneBookDataDistributeActivity extends GeneBookAbstrackActivity {

    private TextView     percentText;
    private ImageView    shareImage;
    private TextView     healthIndexText;
    private ImageView    healthIcon;
    private ViewGroup    pieChartContainer;

    private ViewGroup    groupPieChartContainer;
    private TextView     pieChartTitle;
    private TextView     groupDistributeText;
    private TextView     legendText2;
    private TextView     legendText3;
    private TextView     legendText4;
    private ViewGroup    legendLayout1;
    private ViewGroup    legendLayout2;
    private ViewGroup    legendLayout3;
    private ViewGroup    legendLayout4;
    private TextView     legendText1;
    private TextView     groupLegendText3;
    private TextView     groupLegendText4;
    private TextView     groupLegendText1;
    private TextView     groupLegendText2;
    private ViewGroup    groupDistributeLayout;
    /**
     * Set from the "type" extra, defaulting to 0. showHealthData renders only for 1, 2, 3, 4, 5
     * and 7; any other value leaves the views untouched.
     */
    int                  chartType;
    /**
     * Concatenated as-is into the percentage sentence, so a null here shows as the text "null".
     */
    String               percentValue;
    String               healthIndexValue;
    /**
     * Each entry's bodysize must parse to 1..4 and picks the slot in the group chart's four
     * values; statistics must parse as a float.
     */
    List<VipWeight>      weightStatistics;

    private ShareHelper  shareHelper;

    ViewGroup            loadingLayout;
    TextView             loadingText;
    TextView             refreshText;
    AnimatedImageView    loadingImage;

    Handler              handler = new DataDistributeHandler(this);

    /**
     * values needs at least four entries or indexing throws. Each label is the float's own string
     * plus "%", so 12.5f becomes "12.5%" and 25f becomes "25.0%". The container is emptied first
     * so a repeat call replaces the chart instead of stacking a second one; if buildChart returns
     * null, it stays empty.
     */
    public void showPieChart(final float[] values) {
        groupLegendText3.setText("偏瘦");
        groupLegendText1.setText("正常");
        groupLegendText4.setText("偏胖");
        groupLegendText2.setText("肥胖");
        groupPieChartContainer.removeAllViews();
        final String[] labels = new String[] { values[0] + "%",
                values[1] + "%", values[2] + "%", values[3] + "%" };
        org.achartengine.b chart = PieChartBuilder.getInstance(this).buildChart(values,
                labels, new int[] {color.lengend1, color.lengend3, color.lengend5, color.lengend6 });
        if (chart != null) {
            groupPieChartContainer.addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Each call starts a new thread; nothing here waits for or stops one started earlier.
     */
    public void loadData() {
        Thread th = new DataDistributeLoadThread(this);
        th.start();
    }

    public void showHealthData() {
        // Only case 1 changes visibility or text depending on the group. The other cases always
        // use the national wording and a fixed chart.
        switch (chartType) {
        case 1:
            // For a special group, the share button and the group distribution section are made
            // visible and the percentage is worded against the institution. Otherwise the wording
            // is national and those views keep their layout visibility.
            if(BaseService.isSpecialGroup()){
                shareImage.setVisibility(View.VISIBLE);
                groupDistributeText.setVisibility(View.VISIBLE);
                groupDistributeLayout.setVisibility(View.VISIBLE);
                percentText.setText("好于本机构的 " + percentValue + "% 用户");
            }else{
                percentText.setText("好于全国的 " + percentValue + "% 用户");
            }
            healthIcon.setImageResource(R.drawable.tizhongicon);
            healthIndexText.setText("你的体重健康指数为：" + healthIndexValue);
            pieChartTitle.setText("我国居民体重分布情况");
            // The group chart is rebuilt whenever statistics exist, whether or not the section was
            // made visible above.
            if (weightStatistics != null && weightStatistics.size() != 0) {
                float[] values = new float[4];
                // Example: entries (bodysize "1", "12.5") and ("3", "40") give values [12.5, 0,
                // 40, 0]. Missing bodysizes stay 0, a repeated bodysize keeps the later value, and
                // a bodysize outside 1..4 throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < weightStatistics.size(); i++) {
                    int bodysize = Integer.parseInt(weightStatistics.get(i)
                            .getBodysize());
                    values[bodysize - 1] = Float.parseFloat(weightStatistics
                            .get(i).getStatistics());
                }
                showPieChart(values);
            }

            // The national weight chart is drawn after the group chart; the two use separate
            // containers and legends.
            showWeightChart();

            break;
        case 2:
            healthIcon.setImageResource(R.drawable.xueyangicon);
            healthIndexText.setText("你的血氧健康指数为：" + healthIndexValue);
            percentText.setText("好于全国的 " + percentValue + "% 用户");
            pieChartTitle.setText("我国居民血氧分布情况");
            showBloodOxygenChart();
            break;
        case 3:
            healthIcon.setImageResource(R.drawable.xuetangicon);
            healthIndexText.setText("你的血糖健康指数为：" + healthIndexValue);
            percentText.setText("好于全国的 " + percentValue + "% 用户");
            pieChartTitle.setText("我国居民血糖分布情况");
            showBloodSugarChart();
            break;
        case 4:
            healthIcon.setImageResource(R.drawable.zhifangicon);
            healthIndexText.setText("你的脂肪健康指数为：" + healthIndexValue);
            percentText.setText("好于全国的 " + percentValue + "% 用户");
            pieChartTitle.setText("我国居民脂肪分布情况");
            showBodyFatChart();
            break;
        case 5:
            healthIcon.setImageResource(R.drawable.xueyaicon);
            healthIndexText.setText("你的血压健康指数为：" + healthIndexValue);
            percentText.setText("好于全国的 " + percentValue + "% 用户");
            pieChartTitle.setText("我国居民血压分布情况");
            showBloodPressureChart();
            break;
        case 7:
            healthIcon.setImageResource(R.drawable.xuezhiicon);
            healthIndexText.setText("你的血脂健康指数为：" + healthIndexValue);
            percentText.setText("好于全国的 " + percentValue + "% 用户");
            pieChartTitle.setText("我国居民血脂分布情况");
            showBloodLipidChart();
            break;
        }
    }

    /**
     * Values and labels are hard-coded pairs that must be edited together. Here they sum to 100 (6
     * + 63.6 + 11.6 + 18.8), and the four colours match the four legend rows.
     */
    public void showBloodPressureChart() {
        legendText3.setText("低血压");
        legendText1.setText("正常");
        legendText4.setText("高于正常");
        legendText2.setText("高血压");
        pieChartContainer.removeAllViews();
        float[] values = { 6, 63.6f, 11.6f, 18.8f };
        String[] labels = new String[] { "6%", "63.6%", "11.6%", "18.8%" };
        org.achartengine.b chart = PieChartBuilder.getInstance(this).buildChart(values,
                labels, new int[] { color.lengend1, color.lengend3, color.lengend5, color.lengend6 });
        if (chart != null) {
            pieChartContainer.addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Only two slices, 6.5 and 93.5. Legend rows 2 and 4 are hidden so that just rows 1 and 3
     * remain. Visibility changed by any chart method is never restored in this activity.
     */
    public void showBloodOxygenChart() {
        legendText1.setText("正常");
        legendText3.setText("偏低");
        legendLayout2.setVisibility(View.GONE);
        legendLayout4.setVisibility(View.GONE);
        pieChartContainer.removeAllViews();
        float[] values = { 6.5f, 93.5f };
        String[] labels = new String[] { "6.5%", "93.5%" };
        org.achartengine.b chart = PieChartBuilder.getInstance(this).buildChart(values,
                labels, new int[] { color.lengend1, color.lengend3 });
        if (chart != null) {
            pieChartContainer.addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Three slices summing to 100 (25.3 + 59.1 + 15.6), with three colours. The fourth legend row
     * is hidden.
     */
    public void showBloodSugarChart() {
        legendText3.setText("低血糖");
        legendText1.setText("正常");
        legendText2.setText("高血糖");
        legendLayout4.setVisibility(View.GONE);
        pieChartContainer.removeAllViews();
        float[] values = { 25.3f, 59.1f, 15.6f };
        String[] labels = new String[] { "25.3%", "59.1%", "15.6%" };
        org.achartengine.b chart = PieChartBuilder.getInstance(this).buildChart(values,
                labels, new int[] {color.lengend1, color.lengend3, color.lengend6 });
        if (chart != null) {
            pieChartContainer.addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Two slices, 81.4 and 18.6, coloured lengend3 and lengend6. Rows 3 and 4 are hidden, so
     * legendText3 is set but not shown.
     */
    public void showBloodLipidChart() {
        legendText3.setText("低血脂");
        legendText1.setText("正常");
        legendText2.setText("高血脂");
        legendLayout4.setVisibility(View.GONE);
        legendLayout3.setVisibility(View.GONE);

        pieChartContainer.removeAllViews();
        float[] values = { 81.4f, 18.6f };
        String[] labels = new String[] { "81.4%", "18.6%" };
        org.achartengine.b chart = PieChartBuilder.getInstance(this).buildChart(values,
                labels, new int[] { color.lengend3, color.lengend6 });
        if (chart != null) {
            pieChartContainer.addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Three slices summing to 100 (12.7 + 60.7 + 26.6). The fourth legend row is hidden, as for
     * blood sugar.
     */
    public void showBodyFatChart() {
        legendText3.setText("偏瘦");
        legendText1.setText("正常");
        legendText2.setText("偏胖");
        legendLayout4.setVisibility(View.GONE);
        pieChartContainer.removeAllViews();
        float[] values = { 12.7f, 60.7f, 26.6f };
        String[] labels = new String[] { "12.7%", "60.7%", "26.6%" };
        org.achartengine.b chart = PieChartBuilder.getInstance(this).buildChart(values,
                labels, new int[] {color.lengend1, color.lengend3, color.lengend6 });
        if (chart != null) {
            pieChartContainer.addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Four slices summing to 100 (5.8 + 64.3 + 22.8 + 7.1), using the same colour order as the
     * group chart in showPieChart.
     */
    public void showWeightChart() {
        legendText3.setText("偏瘦");
        legendText1.setText("正常");
        legendText4.setText("偏胖");
        legendText2.setText("肥胖");
        pieChartContainer.removeAllViews();
        float[] values = { 5.8f, 64.3f, 22.8f, 7.1f };
        String[] labels = new String[] { "5.8%", "64.3%", "22.8%", "7.1%" };
        org.achartengine.b chart = PieChartBuilder.getInstance(this).buildChart(values,
                labels, new int[] {  color.lengend1, color.lengend3, color.lengend5, color.lengend6 });
        if (chart != null) {
            pieChartContainer.addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_baseinfo_datashow_distribute);

        // All views are looked up before loadData runs, because showHealthData and every chart
        // method write to these fields and would hit null otherwise.
        loadingLayout = (ViewGroup) findViewById(R.id.loading);
        loadingText = (TextView) findViewById(R.id.loadingText);
        refreshText = (TextView) findViewById(R.id.refrehText);
        loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);

        healthIcon = (ImageView) findViewById(R.id.image);
        healthIndexText = (TextView) findViewById(R.id.exponential);
        percentText = (TextView) findViewById(R.id.percent);

        pieChartTitle = (TextView) findViewById(R.id.pieChartTxt);

        pieChartContainer = (ViewGroup) findViewById(R.id.pieChart);

        legendText1 = (TextView) findViewById(R.id.lengendText1);
        legendText2 = (TextView) findViewById(R.id.lengendText2);
        legendText3 = (TextView) findViewById(R.id.lengendText3);
        legendText4 = (TextView) findViewById(R.id.lengendText4);
        legendLayout1 = (ViewGroup) findViewById(R.id.lengendll1);
        legendLayout2 = (ViewGroup) findViewById(R.id.lengendll2);
        legendLayout3 = (ViewGroup) findViewById(R.id.lengendll3);
        legendLayout4 = (ViewGroup) findViewById(R.id.lengendll4);
        
        groupDistributeLayout = (ViewGroup) findViewById(R.id.huadaDistribute);
        groupDistributeText = (TextView) findViewById(R.id.huadaDistributeTxt);

        groupPieChartContainer = (ViewGroup) findViewById(R.id.huadaPieChart);
        groupLegendText1 = (TextView) findViewById(R.id.huadaLengendText1);
        groupLegendText2 = (TextView) findViewById(R.id.huadaLengendText2);
        groupLegendText3 = (TextView) findViewById(R.id.huadaLengendText3);
        groupLegendText4 = (TextView) findViewById(R.id.huadaLengendText4);
        
        shareImage=(ImageView) findViewById(R.id.share);
        // With no extra, the result is 0, which matches no case in showHealthData.
        chartType = getIntent().getIntExtra("type", 0);
        loadData();

        //初始化ShareSDK
        shareHelper = new ShareHelper(this);

        // shareHelper is created and the share SDK initialised after loading has begun. Both exist
        // before share can be tapped.
        ShareHelper.initShareSDK(this);
    }

    @Override
    protected void onDestroy() {
        // Pending sharing is cancelled and the SDK stopped before the temp directory is cleared
        // and super.onDestroy runs.
        if(shareHelper!=null){
            shareHelper.cancelShare();
        }
        ShareHelper.stopShareSDK(this);
        //删除临时文件夹
        BitmapUtils.clearTempDir();
        super.onDestroy();
    }

    /**
     * The tapped view, the refresh prompt, is hidden and the loading image shown before a fresh
     * load starts.
     */
    public void refreh(View v) {
        loadingText.setText("数据加载中");
        loadingImage.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
        loadData();
    }


    /**
     * 分享
     */
    public void share(View v) {
        // The root of the decor view is captured, so the bitmap holds everything on screen at that
        // moment, loading views included.
        Bitmap bitmap= ViewBitmapUtil.toBitmap(this.getWindow().getDecorView().getRootView());
        // The file name and the share title below are fixed and are the same for every chartType.
        String imagePath = BitmapUtils.saveBitmap("weightRank", bitmap);
        shareHelper.share("体重分布", "Genebook HMS 的体重分布图", imagePath);
    }

}
