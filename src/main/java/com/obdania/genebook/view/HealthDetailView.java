/*
 * A LinearLayout that shows one saved health measurement in detail. It inflates a fixed layout,
 * then reads an integer "type" and a serializable "data" record from the hosting activity's launch
 * intent, and fills a date header, one or two advice texts and a summary row for that record. The
 * constructor calls init, which binds every child view and then calls showData, so all fields are
 * set before any row builder runs. showData casts the record by type (1 weight, 2 blood oxygen, 3
 * blood sugar, 4 body fat, 5 blood pressure, 7 blood lipids) and maps its status codes to string
 * resources. It passes the resulting texts to addDataRow, a generic icon-plus-two-lines builder
 * fed a five-slot string array, or to the addFatItem and addLipidsItem builders. Every builder
 * appends an icon row, then a "备注：" label and the record's comment, to todayContent, and nothing
 * removes them, so repeated calls stack rows.
 */
package com.obdania.genebook.view;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;

/**
 * Built only in code from an Activity, since the sole constructor takes one. The activity supplies
 * the inflater context, the launch intent whose extras decide the content, the display width used
 * to place the BMI marker, and the string, color and drawable resources that every builder reads.
 */
public class HealthDetailView extends LinearLayout {

    /**
     * The hosting screen. init reads its intent, and every view created at runtime in this class
     * uses it as its Context.
     */
    private Activity activity;

    /**
     * Header text. It shows either "今天-" followed by a month-day time, or a full year-to-minute
     * timestamp, depending on whether the record was created today.
     */
    private TextView todayText;

    /**
     * Container that receives every row built at runtime. Views are only ever added to it here,
     * never removed, so each builder call grows it by three children.
     */
    private LinearLayout todayContent;

    /**
     * First advice title and body, filled by every handled type. When a status code matches no
     * branch, both keep whatever text the inflated layout gave them.
     */
    private TextView advice;
    private TextView adviceContent;
    /**
     * Second advice pair. Only the body fat case makes it visible and fills it, with the water
     * advice.
     */
    private TextView advice2;
    private TextView adviceContent2;

    /**
     * Weight-only panel that holds the BMI scale and marker. Only case 1 of showData sets it
     * visible.
     */
    private ViewGroup weightLayout;
    
    /** 体重指数图片 */

    private ImageView bodyIndexImage;

    /**
     * Text size in pixels, read from the thirdTextSize dimension. getDimension already applies
     * display density, so every builder passes this value with COMPLEX_UNIT_PX to avoid scaling it
     * a second time.
     */
    private float textSize;
    
    /**
     * Inflation and data binding both run inside this constructor, so the activity must already
     * carry its "type" and "data" extras when the view is created.
     */
    public HealthDetailView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must follow the assignment above, because init uses activity both for inflation and for
        // reading the intent.
        init();
    }
    

    /**
     * Converts dp to whole pixels with round-half-up: the product gets 0.5 added and is then
     * truncated. With density 1.5, 40 dp gives 60.5, which becomes 60, and 41 dp gives 62.0, which
     * stays 62.
     */
    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue + 0.5);
    }

    /**
     * Inflates the detail layout into this view itself, because passing this as the parent
     * attaches the result. It then binds the child views and renders the record named by the
     * intent. The lookups must come before showData, which writes into every one of them.
     */
    public void init() {
        LayoutInflater.from(activity).inflate(R.layout.genebook_baseinfo_data_detail, this);
        // Read once here and reused by every builder, so all cells share one text size. The only
        // exception is the first cell of addOxygenItem.
        textSize = getResources().getDimension(R.dimen.thirdTextSize);
        todayText = (TextView) this.findViewById(R.id.todayTxt);
        todayContent = (LinearLayout) this.findViewById(R.id.todayContent);
        adviceContent = (TextView) this.findViewById(R.id.adviceContent);
        advice = (TextView) this.findViewById(R.id.advice);
        adviceContent2 = (TextView) this.findViewById(R.id.adviceContent2);
        advice2 = (TextView) this.findViewById(R.id.advice2);
        weightLayout = (ViewGroup) this.findViewById(R.id.weight);
        bodyIndexImage = (ImageView) this.findViewById(R.id.bodyIndex);
        // showData reads this same intent again for the "data" extra, so both extras always come
        // from one launch intent.
        Intent intent = activity.getIntent();
        // Defaults to 0 when the extra is absent. 0 matches no case in showData, so the inflated
        // layout stays as it is.
        int type = intent.getIntExtra("type", 0);
        // Runs during construction, before the view is attached to any window. Only text,
        // visibility and padding are set here, and none of them needs a measured size.
        showData(type);
    }

    /**
     * Dispatches on the record type, and each case casts the "data" extra to its own class, so the
     * extra must match the type given. Types 1 to 5 and 7 have cases; every other value reaches
     * default and adds nothing. Each handled case sets the header, then the advice, then appends
     * exactly one row group.
     */
    public void showData(int type) {
        switch (type) {
            case 1://体重详情

                // Weight record. Its bodysize code drives both the advice pair and the state
                // label, and its BMI positions the marker image on the scale.
                VipWeight vipWeight = (VipWeight)activity.getIntent().getSerializableExtra("data");

                // A record counts as today's when its day string equals the current date string.
                // This is a plain text comparison, so it only matches when both utilities render a
                // day in the same form.
                if (DateUtil.formatDateDay(vipWeight.getCreateTime()).equals(DateTimeUtil.getCurrentDate())) {
                    // For a record from today, the header shows the current clock time, not the
                    // time stored in the record.
                    todayText.setText("今天-"
                            + DateUtil.formatNow("MM-dd HH:mm"));
                } else {
                    // Records from other days show their own creation time, down to the minute,
                    // including the year.
                    todayText.setText(DateUtil.formatDate(
                            vipWeight.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                // Bodysize codes "1" to "4" each select an advice title and body. The
                // literal-first equals returns false for null, so a missing or unknown code leaves
                // both texts untouched.
                if ("1".equals(vipWeight.getBodysize())) {
                    adviceContent.setText(R.string.tizhongAdviceContent1);
                    advice.setText(R.string.tizhongAdvice1);
                } else if ("2".equals(vipWeight.getBodysize())) {

                    adviceContent.setText(R.string.tizhongAdviceContent2);
                    advice.setText(R.string.tizhongAdvice2);
                } else if ("3".equals(vipWeight.getBodysize())) {

                    adviceContent.setText(R.string.tizhongAdviceContent3);
                    advice.setText(R.string.tizhongAdvice3);
                } else if ("4".equals(vipWeight.getBodysize())) {

                    adviceContent.setText(R.string.tizhongAdviceContent4);
                    advice.setText(R.string.tizhongAdvice4);
                }

                // Reveals the BMI scale. No other case changes this panel's visibility.
                weightLayout.setVisibility(View.VISIBLE);

                // 指数区间18.5-23.9,24-30,大于30
                float jiangeValue = 18.5f;
                // The scale is four 70 dp bands: 0 to 18.5, 18.5 to 23.9, 23.9 to 30, and above
                // 30. left becomes the BMI's offset into its band and jiangeValue the band's width
                // in BMI units. The initial values cover the lowest band, which starts at zero.
                float left = vipWeight.getBmi();
                // Band index from 0 to 3. Each step adds 70 dp to the marker position, so the four
                // bands together span 280 dp.
                int wight = 0;
                
                // Above 30 the band width is 70 BMI units, so the marker moves one dp per unit. A
                // BMI of 35 gives 5 / 70 * 70 + 3 * 70 = 215 dp, and a BMI of 100 reaches 280 dp,
                // the far end of the scale.
                if (vipWeight.getBmi() > 30) {
                    wight = 3;
                    jiangeValue = 70 - 0f;// 区间
                    left = vipWeight.getBmi() - 30;
                } else if (vipWeight.getBmi() > 23.9) {
                    wight = 2;
                    jiangeValue = 6.1f;
                    left = vipWeight.getBmi() - 23.9f;
                } else if (vipWeight.getBmi() > 18.5) {
                    wight = 1;
                    jiangeValue = 5.4f;// 区间
                    left = vipWeight.getBmi() - 18.5f;
                } else {
                    wight = 0;
                }

                // Left edge of a 280 dp bar centred on the screen width. On a 1080 px wide display
                // at density 2 this is (1080 - 560) / 2 = 260 px.
                int finalLeft = (activity.getWindowManager().getDefaultDisplay().getWidth() - dpToPx(280)) / 2;
                // A fixed shift of 10 raw pixels, not dp, so it covers a smaller share of the bar
                // on denser screens. With the example above, the edge becomes 250 px.
                finalLeft = finalLeft - 10;
                
                // The marker is placed through left padding on the image. Continuing the example,
                // BMI 21 at density 2 gives dpToPx(102.4) = 205 px, plus 250 px, for a 455 px pad.
                bodyIndexImage.setPadding(dpToPx(left / jiangeValue * 70 + wight * 70) + finalLeft, 0, 0, 0);

                // The same bodysize codes pick the state label shown beside the weight. An unknown
                // code leaves the label empty.
                String weight = "";
                if ("1".equals(vipWeight.getBodysize())) {
                    weight = activity.getString(R.string.wightLow);
                } else if ("2".equals(vipWeight.getBodysize())) {
                    weight = activity.getString(R.string.wightMid);
                } else if ("3".equals(vipWeight.getBodysize())) {
                    weight = activity.getString(R.string.wightHigh);
                } else if ("4".equals(vipWeight.getBodysize())) {
                    weight = activity.getString(R.string.wightHigher);
                }
                // Fills the five slots addDataRow reads: value and state on the first line, the
                // BMI with its "(体质指数)" suffix and the minute timestamp on the second, and the
                // comment below.
                String wData[] = new String[] { vipWeight.getWeight() + "",
                                weight, vipWeight.getBmi() + "(体质指数)",
                                DateUtil.formatDateMinute(vipWeight.getCreateTime()),
                                vipWeight.getComment() };
                addDataRow(wData, R.drawable.tizhongicon);
                break;
            case 2://血氧详情
                
                // Blood oxygen record. Only criterion codes "1" and "2" have advice and labels;
                // any other code leaves the advice unchanged and the label blank.
                VipOxygen vipOxygen = (VipOxygen)activity.getIntent().getSerializableExtra("data");

                if (DateUtil.formatDateDay(vipOxygen.getCreateTime()).equals(DateTimeUtil.getCurrentDate())) {
                    todayText.setText("今天-"
                            + DateUtil.formatNow("MM-dd HH:mm"));
                } else {
                    todayText.setText(DateUtil.formatDate(
                            vipOxygen.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                
                if ("1".equals(vipOxygen.getCriterion())) {
                    adviceContent.setText(R.string.xueyangAdviceContent1);
                    advice.setText(R.string.xueyangAdvice1);
                } else if ("2".equals(vipOxygen.getCriterion())) {

                    adviceContent.setText(R.string.xueyangAdviceContent2);
                    advice.setText(R.string.xueyangAdvice2);
                }

                String oxTitle = "";

                if ("1".equals(vipOxygen.getCriterion())) {
                    oxTitle = activity.getString(R.string.xueyangLow);
                } else if ("2".equals(vipOxygen.getCriterion())) {
                    oxTitle = activity.getString(R.string.xueyangMid);
                }

                // Here slot 2 holds the timestamp and slot 3 is an empty string, so the second
                // line shows the date in its left half and nothing on the right.
                String oData[] = new String[] { vipOxygen.getSpo() + "",
                                oxTitle,
                                DateUtil.formatDateMinute(vipOxygen.getCreateTime()), "",
                                vipOxygen.getComment() };
                addDataRow(oData, R.drawable.xueyangicon);

                break;
            case 3://血糖详情
                
                // Blood sugar record. Its state code drives the advice and label, and its flag
                // drives the meal-timing text.
                VipBloodSugar vipBloodSugar = (VipBloodSugar)activity.getIntent().getSerializableExtra("data");

                if (DateUtil.formatDateDay(vipBloodSugar.getCreateTime()).equals(DateTimeUtil.getCurrentDate())) {
                    todayText.setText("今天-"
                            + DateUtil.formatNow("MM-dd HH:mm"));
                } else {
                    todayText.setText(DateUtil.formatDate(
                            vipBloodSugar.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }

                // State codes "1" to "3" select the advice pair. The label below is chosen from
                // the same code.
                if ("1".equals(vipBloodSugar.getState())) {
                    adviceContent.setText(R.string.xuetangAdviceContent1);
                    advice.setText(R.string.xuetangAdvice1);
                } else if ("2".equals(vipBloodSugar.getState())) {

                    adviceContent.setText(R.string.xuetangAdviceContent2);
                    advice.setText(R.string.xuetangAdvice2);
                } else if ("3".equals(vipBloodSugar.getState())) {

                    adviceContent.setText(R.string.xuetangAdviceContent3);
                    advice.setText(R.string.xuetangAdvice3);
                }
                // Filled slot by slot, because slot 2 needs its own branching on the flag.
                String bsData[] = new String[5];
                String bloodSugarState = "";

                if ("1".equals(vipBloodSugar.getState())) {
                    bloodSugarState = activity.getString(R.string.xuetangLow);
                } else if ("2".equals(vipBloodSugar.getState())) {
                    bloodSugarState = activity.getString(R.string.xuetangMid);
                } else if ("3".equals(vipBloodSugar.getState())) {
                    bloodSugarState = activity.getString(R.string.xuetangHigh);
                }
                
                // The flag selects the slot 2 text: "1" gives the kongfu string, "2" the canhou
                // string, and null or any other value falls back to the literal "未知".
                if (vipBloodSugar.getFlag() != null
                        && vipBloodSugar.getFlag().equals("1")) {
                    bsData[2] = activity.getString(R.string.kongfu);
                } else if (vipBloodSugar.getFlag() != null
                        && vipBloodSugar.getFlag().equals("2")) {
                    bsData[2] = activity.getString(R.string.canhou);
                } else {
                    bsData[2] = "未知";
                }
                // Concatenating with an empty string turns the numeric reading into text for the
                // first cell.
                bsData[0] = vipBloodSugar.getBg() + "";
                bsData[1] = bloodSugarState;
                bsData[3] = DateUtil.formatDateMinute(vipBloodSugar
                        .getCreateTime());
                bsData[4] = vipBloodSugar.getComment();

                addDataRow(bsData, R.drawable.xuetangicon);
                break;
            case 4://体脂肪详情

                // Body fat record. It is the only type that fills both advice pairs.
                VipFat vipFat = (VipFat)activity.getIntent().getSerializableExtra("data");

                if (DateUtil.formatDateDay(vipFat.getCreateTime()).equals(DateTimeUtil.getCurrentDate())) {
                    todayText.setText("今天-"
                            + DateUtil.formatNow("MM-dd HH:mm"));
                } else {
                    todayText.setText(DateUtil.formatDate(vipFat.getCreateTime(),
                            "yyyy-MM-dd HH:mm"));
                }

                // Criterion codes "1" to "3" are compared as strings, like the other string-coded
                // fields.
                if ("1".equals(vipFat.getCriterion())) {
                    adviceContent.setText(R.string.zhifangAdviceContent1);
                    advice.setText(R.string.zhifangAdvice1);
                } else if ("2".equals(vipFat.getCriterion())) {

                    adviceContent.setText(R.string.zhifangAdviceContent2);
                    advice.setText(R.string.zhifangAdvice2);
                } else if ("3".equals(vipFat.getCriterion())) {

                    adviceContent.setText(R.string.zhifangAdviceContent3);
                    advice.setText(R.string.zhifangAdvice3);
                }

                // Both views of the second pair become visible before their texts are chosen, so a
                // water code outside 0 to 2 shows them with their layout-default text.
                adviceContent2.setVisibility(View.VISIBLE);
                advice2.setVisibility(View.VISIBLE);

                // The water code is numeric and compared with ==. Codes 0, 1 and 2 map in turn to
                // the three shuifen advice pairs.
                if (vipFat.getWater() == 0) {
                    adviceContent2.setText(R.string.shuifenAdviceContent1);
                    advice2.setText(R.string.shuifenAdvice1);
                } else if (vipFat.getWater() == 1) {

                    adviceContent2.setText(R.string.shuifenAdviceContent2);
                    advice2.setText(R.string.shuifenAdvice2);
                } else if (vipFat.getWater() == 2) {

                    adviceContent2.setText(R.string.shuifenAdviceContent3);
                    advice2.setText(R.string.shuifenAdvice3);
                }

                // Body fat uses its own builder, which shows two value-and-state lines instead of
                // addDataRow's slots.
                addFatItem(vipFat);
                break;
            case 5://血压详情
                
                // Blood pressure record. Its numeric isUnusual code drives the advice and state
                // label.
                VipBloodpressure vipBloodpressure = (VipBloodpressure)activity.getIntent().getSerializableExtra("data");

                // In this case the header for a same-day record formats the record's own creation
                // time with "MM-dd HH:mm", not the current time used by the other cases.
                if (DateUtil.formatDateDay(vipBloodpressure.getCreateTime()).equals(DateTimeUtil.getCurrentDate())) {
                    todayText.setText("今天-"
                            + DateUtil.formatDate(
                                    vipBloodpressure.getCreateTime(),
                                    "MM-dd HH:mm"));
                } else {
                    todayText.setText(DateUtil.formatDate(
                            vipBloodpressure.getCreateTime(),
                            "yyyy-MM-dd HH:mm"));
                }

                // isUnusual values 0 to 6 each select one of seven advice pairs. The state label
                // below uses the same code, and any other value leaves both unset.
                if (vipBloodpressure.getIsUnusual() == 0) {
                    adviceContent.setText(R.string.xueyaAdviceContent1);
                    advice.setText(R.string.xueyaAdvice1);
                } else if (vipBloodpressure.getIsUnusual() == 1) {
                    adviceContent.setText(R.string.xueyaAdviceContent2);
                    advice.setText(R.string.xueyaAdvice2);
                } else if (vipBloodpressure.getIsUnusual() == 2) {
                    adviceContent.setText(R.string.xueyaAdviceContent3);
                    advice.setText(R.string.xueyaAdvice3);
                } else if (vipBloodpressure.getIsUnusual() == 3) {
                    adviceContent.setText(R.string.xueyaAdviceContent4);
                    advice.setText(R.string.xueyaAdvice4);
                } else if (vipBloodpressure.getIsUnusual() == 4) {
                    adviceContent.setText(R.string.xueyaAdviceContent5);
                    advice.setText(R.string.xueyaAdvice5);
                } else if (vipBloodpressure.getIsUnusual() == 5) {
                    adviceContent.setText(R.string.xueyaAdviceContent6);
                    advice.setText(R.string.xueyaAdvice6);
                } else if (vipBloodpressure.getIsUnusual() == 6) {
                    adviceContent.setText(R.string.xueyaAdviceContent7);
                    advice.setText(R.string.xueyaAdvice7);
                }

                // Unlike the weight and oxygen cases, the array is filled slot by slot after the
                // state label has been chosen.
                String bqData[] = new String[5];
                String bloodpressureState = "";

                if (vipBloodpressure.getIsUnusual() == 0) {
                    bloodpressureState = activity.getString(R.string.xueyaLow);
                } else if (vipBloodpressure.getIsUnusual() == 1) {
                    bloodpressureState = activity
                            .getString(R.string.xueyaPerfect);
                } else if (vipBloodpressure.getIsUnusual() == 2) {
                    bloodpressureState = activity.getString(R.string.xueyaMid);
                } else if (vipBloodpressure.getIsUnusual() == 3) {
                    bloodpressureState = activity.getString(R.string.xueyaHigh);
                } else if (vipBloodpressure.getIsUnusual() == 4) {
                    bloodpressureState = activity.getString(R.string.xueyaHigh2);
                } else if (vipBloodpressure.getIsUnusual() == 5) {
                    bloodpressureState = activity.getString(R.string.xueyaHigh3);
                } else if (vipBloodpressure.getIsUnusual() == 6) {
                    bloodpressureState = activity.getString(R.string.xueyaHigh4);
                }
                

                // Rendered as systolic over diastolic: readings of 120 and 80 give "120/80".
                bqData[0] = vipBloodpressure.getSystolic() + "/"
                        + vipBloodpressure.getDiastolic();
                bqData[1] = bloodpressureState;
                // The pulse gets a fixed per-minute suffix, so 72 is shown as "72次/分钟（脉搏）".
                bqData[2] = vipBloodpressure.getPulse() + "次/分钟（脉搏）";
                bqData[3] = DateUtil.formatDateMinute(vipBloodpressure
                        .getCreateTime());
                bqData[4] = vipBloodpressure.getComment();

                addDataRow(bqData, R.drawable.xueyaicon);
                break;
            case 7://血脂详情
                
                // Blood lipids record. Its isUnusual codes run from 1 to 3, with no meaning given
                // to 0, unlike the blood pressure codes.
                Lipids vipLipids = (Lipids)activity.getIntent().getSerializableExtra("data");

                if (DateUtil.formatDateDay(vipLipids.getCreateTime()).equals(DateTimeUtil.getCurrentDate())) {
                    todayText.setText("今天-"
                            + DateUtil.formatNow("MM-dd HH:mm"));
                } else {
                    todayText.setText(DateUtil.formatDate(
                            vipLipids.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }

                // Codes 1 to 3 select the advice pair. addLipidsItem picks the state label from
                // the same code.
                if (vipLipids.getIsUnusual() == 1) {
                    adviceContent.setText(R.string.xuezhiAdviceContent1);
                    advice.setText(R.string.xuezhiAdvice1);
                } else if (vipLipids.getIsUnusual() == 2) {
                    adviceContent.setText(R.string.xuezhiAdviceContent2);
                    advice.setText(R.string.xuezhiAdvice2);
                } else if (vipLipids.getIsUnusual() == 3) {
                    adviceContent.setText(R.string.xuezhiAdviceContent3);
                    advice.setText(R.string.xuezhiAdvice3);
                }

                // Lipids use their own builder, which shows four labelled values plus state and
                // timestamp, more than addDataRow's five slots can hold.
                addLipidsItem(vipLipids);
                break;

            default:
                break;
        }
    }
    
    /**
     * Builds one icon row whose text column has three two-cell lines: the tc and tg values, the
     * hdl and ldl values, then the state label and minute timestamp. The "备注：" label and the
     * comment are appended after the row.
     */
    public void addLipidsItem(Lipids lipids) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 0.5 makes two cells split a line evenly. Every text cell in this
        // method shares this one params object, so any change to it affects all of them.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout item1Lin = new LinearLayout(activity);
        item1Lin.setLayoutParams(llp);
        // Centred gravity vertically aligns the 40 dp icon with the text column beside it.
        // Paddings in this method are raw pixels, not dp.
        item1Lin.setGravity(Gravity.CENTER);
        item1Lin.setOrientation(LinearLayout.HORIZONTAL);
        item1Lin.setPadding(0, 10, 0, 10);

        // The text column takes the row's remaining width, through zero width and weight 0.9. The
        // icon has a fixed 40 dp size and an 8 dp start margin.
        LinearLayout.LayoutParams infoContaineParams = new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
        LinearLayout item2Lin = new LinearLayout(activity);
        item2Lin.setGravity(Gravity.CENTER_VERTICAL);
        item2Lin.setLayoutParams(infoContaineParams);
        item2Lin.setPadding(20, 0, 0, 0);
        item2Lin.setOrientation(LinearLayout.VERTICAL);
        LinearLayout item3Lin = new LinearLayout(activity);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 5 px gap under each line. This params object is reused by all three lines of
        // this method.
        llp3.setMargins(0, 0, 0, 5);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);
        // first tr
        TextView itemTxt = new TextView(activity);
        // Each value is shown as its resource label, a colon, then the value as concatenated text.
        itemTxt.setText(activity.getString(R.string.tc)
                + ":" + lipids.getLipidsValue());
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));

        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(activity.getString(R.string.tg) + ":"
                + lipids.getTriglyceride());
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        // second -second
        item3Lin = new LinearLayout(activity);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);

        itemTxt = new TextView(activity);

        // Unboxed for the comparison. A value of exactly 0 leaves the text after the label blank;
        // any other value is printed through String.valueOf, so 1.2 gives "1.2".
        Float hdl = lipids.getHdl();
        String hdlStr = "";
        if (hdl != 0) {
            hdlStr = String.valueOf(hdl);
        }

        itemTxt.setText(activity.getString(R.string.hdl) + ":"
                + hdlStr);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);

        // Follows the same rule as hdl: zero shows as an empty field after the ldl label.
        Float ldl = lipids.getLdl();

        String ldlStr = "";
        if (ldl != 0) {
            ldlStr = String.valueOf(ldl);
        }
        itemTxt.setText(activity.getString(R.string.ldl) + ":"
                + ldlStr);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        // thirdInfo
        item3Lin = new LinearLayout(activity);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);

        String lipidsState = "";

        // Uses the same codes as case 7's advice. An unknown code leaves the state cell empty but
        // still takes up its half of the line.
        if (lipids.getIsUnusual() == 1) {
            lipidsState = activity.getString(R.string.lipidsLow);
        } else if (lipids.getIsUnusual() == 2) {
            lipidsState = activity.getString(R.string.lipidsMid);
        } else if (lipids.getIsUnusual() == 3) {
            lipidsState = activity.getString(R.string.lipidsHigh);
        } 
        
        itemTxt = new TextView(activity);
        itemTxt.setText(lipidsState);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(DateUtil
                .formatDateMinute(lipids.getCreateTime()));
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        // The icon is created after the text column but added first, so it sits to the left of it.
        ImageView iconImg = new ImageView(activity);
        iconImg.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.xuezhiicon));
        LinearLayout.LayoutParams iconimgParams = new LinearLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        iconimgParams.setMargins(dpToPx(8), 0, 0, 0);
        iconImg.setLayoutParams(iconimgParams);
        iconImg.setScaleType(ScaleType.FIT_XY);
        item1Lin.addView(iconImg);
        item1Lin.addView(item2Lin);
        // The whole row is appended before the remark views, so the label and comment become
        // separate children of todayContent below it.
        todayContent.addView(item1Lin);

        itemTxt = new TextView(activity);
        // Fixed remark label, sized to its own content through the wrap-content params.
        itemTxt.setText("备注：");
        itemTxt.setLayoutParams(iconparams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(lipids.getComment());
        itemTxt.setLayoutParams(iconparams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);
    }
    

    /**
     * Lays out the reading, a meal-timing label and a time-only cell on one line, with weights
     * 0.5, 0.5 and 0.25, and puts the minute timestamp below them. A flag other than "1" or "2"
     * leaves the middle cell blank rather than writing a fallback.
     */
    public void addBloodSugarItem(VipBloodSugar data) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        // Quarter-weight params. They are shared by the time cell and by the remark label and
        // comment added to todayContent.
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
        LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout item1Lin = new LinearLayout(activity);
        item1Lin.setLayoutParams(llp);
        item1Lin.setGravity(Gravity.CENTER);
        item1Lin.setOrientation(LinearLayout.HORIZONTAL);
        item1Lin.setPadding(0, 10, 0, 10);

        LinearLayout.LayoutParams infoContaineParams = new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
        LinearLayout item2Lin = new LinearLayout(activity);
        item2Lin.setGravity(Gravity.CENTER_VERTICAL);
        item2Lin.setLayoutParams(infoContaineParams);
        item2Lin.setPadding(20, 0, 0, 0);
        item2Lin.setOrientation(LinearLayout.VERTICAL);
        LinearLayout item3Lin = new LinearLayout(activity);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        llp3.setMargins(0, 0, 0, 5);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);
        // first tr
        TextView itemTxt = new TextView(activity);
        itemTxt.setText(data.getBg() + "");
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));

        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);

        // Null is checked before equals because this call runs on the flag itself, unlike the
        // literal-first checks elsewhere.
        if (data.getFlag() != null && data.getFlag().equals("1")) {
            itemTxt.setText(activity.getString(R.string.kongfu));
        } else if (data.getFlag() != null && data.getFlag().equals("2")) {
            itemTxt.setText(activity.getString(R.string.canhou));
        }
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);
        // Time-only cell aligned right with a 5 px end pad, so it ends near the column's right
        // edge.
        itemTxt.setText(DateUtil.formatTimeOnly(data.getCreateTime()));
        itemTxt.setLayoutParams(rlParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        itemTxt.setGravity(Gravity.RIGHT);
        itemTxt.setPadding(0, 0, 5, 0);
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        // second -second
        itemTxt = new TextView(activity);
        // The full minute timestamp gets its own line under the first, sized to its content rather
        // than by weight.
        itemTxt.setText(DateUtil.formatDateMinute(data.getCreateTime()));
        itemTxt.setLayoutParams(iconparams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        itemTxt.setPadding(0, 0, 5, 0);
        item2Lin.addView(itemTxt);
        ImageView iconImg = new ImageView(activity);
        iconImg.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.xuetangicon));
        LinearLayout.LayoutParams iconimgParams = new LinearLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        iconimgParams.setMargins(dpToPx(8), 0, 0, 0);
        iconImg.setLayoutParams(iconimgParams);
        iconImg.setScaleType(ScaleType.FIT_XY);
        // Icon first, then the text column, the same order as the other builders.
        item1Lin.addView(iconImg);
        item1Lin.addView(item2Lin);
        todayContent.addView(item1Lin);

        itemTxt = new TextView(activity);
        itemTxt.setText("备注：");
        itemTxt.setLayoutParams(rlParams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(data.getComment());
        itemTxt.setLayoutParams(rlParams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);
    }

    /**
     * Builds a two-line row: the fat value with its criterion label, then the bw value with its
     * water label. The row has top padding only, like addDataRow, so the remark label sits closer
     * beneath it.
     */
    public void addFatItem(VipFat data) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout item1Lin = new LinearLayout(activity);
        item1Lin.setLayoutParams(llp);
        item1Lin.setGravity(Gravity.CENTER);
        item1Lin.setOrientation(LinearLayout.HORIZONTAL);
        item1Lin.setPadding(0, 10, 0, 0);

        LinearLayout.LayoutParams infoContaineParams = new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
        LinearLayout item2Lin = new LinearLayout(activity);
        item2Lin.setGravity(Gravity.CENTER_VERTICAL);
        item2Lin.setLayoutParams(infoContaineParams);
        item2Lin.setPadding(20, 0, 0, 0);
        item2Lin.setOrientation(LinearLayout.VERTICAL);
        LinearLayout item3Lin = new LinearLayout(activity);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        llp3.setMargins(0, 0, 0, 5);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);
        // first tr
        TextView itemTxt = new TextView(activity);
        // The trailing empty string has no effect; the preceding concatenation has already
        // produced text.
        itemTxt.setText(activity.getString(R.string.fatvalue) + ":"
                + data.getFat() + "");
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));

        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);
        String fatState = "";

        // Same criterion codes "1" to "3" as case 4's first advice pair. An unknown code leaves
        // the label empty.
        if ("1".equals(data.getCriterion())) {
            fatState = activity.getString(R.string.fatLow);
        } else if ("2".equals(data.getCriterion())) {
            fatState = activity.getString(R.string.fatMid);
        } else if ("3".equals(data.getCriterion())) {
            fatState = activity.getString(R.string.fatHigh);
        }
        
        itemTxt.setText(fatState);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        itemTxt.setPadding(0, 0, 5, 0);
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        // second -second
        item3Lin = new LinearLayout(activity);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);

        itemTxt = new TextView(activity);
        // Water value shown under the shuifenvalue label, as its concatenated text form.
        itemTxt.setText(activity.getString(R.string.shuifenvalue) + ":"
                + data.getBw());
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);

        String waterState = "";

        // Codes 0 to 2 match those that pick the second advice pair in case 4, so the label and
        // the advice always describe the same level.
        if (data.getWater() == 0) {
            waterState = activity.getString(R.string.watertLow);
        } else if (data.getWater() == 1) {
            waterState = activity.getString(R.string.waterMid);
        } else if (data.getWater() == 2) {
            waterState = activity.getString(R.string.waterHigh);
        }
        itemTxt.setText(waterState);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        itemTxt.setPadding(0, 0, 5, 0);
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        ImageView iconImg = new ImageView(activity);
        iconImg.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.zhifangicon));
        LinearLayout.LayoutParams iconimgParams = new LinearLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        iconimgParams.setMargins(dpToPx(8), 0, 0, 0);
        iconImg.setLayoutParams(iconimgParams);
        iconImg.setScaleType(ScaleType.FIT_XY);
        item1Lin.addView(iconImg);
        item1Lin.addView(item2Lin);
        // Appended before the remark views, keeping the row above its comment.
        todayContent.addView(item1Lin);

        itemTxt = new TextView(activity);
        itemTxt.setText("备注：");
        itemTxt.setLayoutParams(iconparams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(data.getComment());
        itemTxt.setLayoutParams(iconparams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);
    }

    /**
     * Builds a row with the weight and a time-only cell on the first line, each at weight 0.25,
     * and the BMI with its "(体质指数)" suffix on a second, content-sized line.
     */
    public void addWeightItem(VipWeight data) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
        LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout item1Lin = new LinearLayout(activity);
        item1Lin.setLayoutParams(llp);
        item1Lin.setGravity(Gravity.CENTER);
        item1Lin.setOrientation(LinearLayout.HORIZONTAL);
        item1Lin.setPadding(0, 10, 0, 10);

        LinearLayout.LayoutParams infoContaineParams = new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
        LinearLayout item2Lin = new LinearLayout(activity);
        item2Lin.setGravity(Gravity.CENTER_VERTICAL);
        item2Lin.setLayoutParams(infoContaineParams);
        item2Lin.setPadding(20, 0, 0, 0);
        item2Lin.setOrientation(LinearLayout.VERTICAL);
        LinearLayout item3Lin = new LinearLayout(activity);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        llp3.setMargins(0, 0, 0, 5);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);
        // first tr
        TextView itemTxt = new TextView(activity);
        itemTxt.setText(data.getWeight() + "");
        // Both first-line cells use the quarter-weight params, so together they claim half the
        // column's weight.
        itemTxt.setLayoutParams(rlParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));

        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(DateUtil.formatTimeOnly(data.getCreateTime()));
        itemTxt.setLayoutParams(rlParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        // Right-aligned within its quarter, with a 5 px end pad.
        itemTxt.setGravity(Gravity.RIGHT);
        itemTxt.setPadding(0, 0, 5, 0);
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        // second -second
        itemTxt = new TextView(activity);
        // The BMI's concatenated text form, followed by a fixed suffix, for example "21.5(体质指数)".
        itemTxt.setText(data.getBmi() + "(体质指数)");
        itemTxt.setLayoutParams(iconparams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item2Lin.addView(itemTxt);

        ImageView iconImg = new ImageView(activity);
        iconImg.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.tizhongicon));
        LinearLayout.LayoutParams iconimgParams = new LinearLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        iconimgParams.setMargins(dpToPx(8), 0, 0, 0);
        iconImg.setLayoutParams(iconimgParams);
        iconImg.setScaleType(ScaleType.FIT_XY);
        item1Lin.addView(iconImg);
        item1Lin.addView(item2Lin);
        todayContent.addView(item1Lin);

        // The remark label and comment reuse the quarter-weight params, not wrap-content ones as
        // in addDataRow.
        itemTxt = new TextView(activity);
        itemTxt.setText("备注：");
        itemTxt.setLayoutParams(rlParams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(data.getComment());
        itemTxt.setLayoutParams(rlParams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);
    }

    /**
     * 添加血氧详情数据
     */
    private void addOxygenItem(VipOxygen data) {
        // Builds one icon row whose single line holds the oxygen reading and the minute timestamp,
        // followed by the remark label and comment.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        // Same values as itemParams, but a separate object, used only by the remark views.
        LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);

        LinearLayout item1Lin = new LinearLayout(activity);
        item1Lin.setLayoutParams(llp);
        item1Lin.setGravity(Gravity.CENTER);
        item1Lin.setOrientation(LinearLayout.HORIZONTAL);
        item1Lin.setPadding(0, 10, 0, 10);

        LinearLayout item2Lin = new LinearLayout(activity);
        item2Lin.setGravity(Gravity.CENTER_VERTICAL);
        // The text column's params are created inline. They match the 0.9-weight column params of
        // the other builders.
        item2Lin.setLayoutParams(new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f));
        item2Lin.setPadding(20, 0, 0, 0);
        item2Lin.setOrientation(LinearLayout.VERTICAL);
        LinearLayout item3Lin = new LinearLayout(activity);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        llp3.setMargins(0, 0, 0, 5);
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);
        // first tr
        TextView itemTxt = new TextView(activity);
        // The reading follows the "血氧含量(%)" prefix with no separator, so 98 becomes "血氧含量(%)98".
        itemTxt.setText("血氧含量(%)" + data.getSpo());
        itemTxt.setLayoutParams(itemParams);
        // The single-argument setTextSize takes scaled pixels, so this cell is sized apart from
        // the pixel-based textSize that every other cell uses.
        itemTxt.setTextSize(15.0f);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(DateUtil.formatDateMinute(data.getCreateTime()));
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        itemTxt.setPadding(0, 0, 5, 0);
        item3Lin.addView(itemTxt);
        item2Lin.addView(item3Lin);

        ImageView iconImg = new ImageView(activity);
        iconImg.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.xueyangicon));
        LinearLayout.LayoutParams iconimgParams = new LinearLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        iconimgParams.setMargins(dpToPx(8), 0, 0, 0);
        iconImg.setLayoutParams(iconimgParams);
        iconImg.setScaleType(ScaleType.FIT_XY);
        item1Lin.addView(iconImg);
        item1Lin.addView(item2Lin);
        todayContent.addView(item1Lin);

        itemTxt = new TextView(activity);
        itemTxt.setText("备注：");
        itemTxt.setLayoutParams(commentParams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(data.getComment());
        itemTxt.setLayoutParams(commentParams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);
    }
    
    /**
     * 添加详情数据
     */
    private void addDataRow(String[] item, int iconid) {
        // Reads exactly five slots: item[0] and item[1] on the first line, item[2] and item[3] on
        // the second, and item[4] as the comment under the row. Every array built in showData has
        // five entries.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Shared by all four line cells, so each takes half the width of its line.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 0.5f);

        LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // First line
        LinearLayout item1Lin = new LinearLayout(activity);
        item1Lin.setLayoutParams(llp);
        item1Lin.setGravity(Gravity.CENTER);
        item1Lin.setOrientation(LinearLayout.HORIZONTAL);
        // Top padding only, so the remark label follows the row with no bottom gap.
        item1Lin.setPadding(0, 10, 0, 0);

        // container beside the icon
        LinearLayout.LayoutParams infoContaineParams = new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
        LinearLayout item2Lin = new LinearLayout(activity);
        item2Lin.setGravity(Gravity.CENTER_VERTICAL);
        item2Lin.setLayoutParams(infoContaineParams);
        item2Lin.setPadding(20, 0, 0, 0);
        item2Lin.setOrientation(LinearLayout.VERTICAL);
        LinearLayout item3Lin = new LinearLayout(activity);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        llp3.setMargins(0, 0, 0, 5);
        // Only the first line gets the margined params, which leave 5 px below it.
        item3Lin.setLayoutParams(llp3);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);
        // first tr 第一行[测量值，状态]
        TextView itemTxt = new TextView(activity);
        itemTxt.setText(item[0]);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));

        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);

        itemTxt.setText(item[1]);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        itemTxt.setPadding(0, 0, 5, 0);
        item3Lin.addView(itemTxt);

        item2Lin.addView(item3Lin);

        //第二行
        item3Lin = new LinearLayout(activity);
        // The second line reuses the row-level params, which have no margin, so no gap is left
        // under it.
        item3Lin.setLayoutParams(llp);
        item3Lin.setOrientation(LinearLayout.HORIZONTAL);

        itemTxt = new TextView(activity);

        itemTxt.setText(item[2]);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);

        itemTxt = new TextView(activity);
        itemTxt.setText(item[3]);
        itemTxt.setLayoutParams(itemParams);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        item3Lin.addView(itemTxt);

        item2Lin.addView(item3Lin);

        ImageView iconImg = new ImageView(activity);
        // iconid is a drawable resource id supplied by the caller; showData passes a different
        // icon for each type.
        iconImg.setImageDrawable(activity.getResources().getDrawable(iconid));
        LinearLayout.LayoutParams iconimgParams = new LinearLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        // The 8 dp start margin keeps the fixed 40 dp icon off the left edge of the row.
        iconimgParams.setMargins(dpToPx(8), 0, 0, 0);
        iconImg.setLayoutParams(iconimgParams);
        iconImg.setScaleType(ScaleType.FIT_XY);
        item1Lin.addView(iconImg);

        item1Lin.addView(item2Lin);

        // The row is appended before the remark views, so the comment always appears beneath its
        // measurement.
        todayContent.addView(item1Lin);

        itemTxt = new TextView(activity);
        // Fixed remark label. Like the comment that follows, it is wrap-content with 5 px left and
        // 10 px top padding.
        itemTxt.setText("备注：");

        itemTxt.setLayoutParams(iconparams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));
        todayContent.addView(itemTxt);

        itemTxt = new TextView(activity);
        // The comment text is placed as given, as the last child this call adds to todayContent.
        itemTxt.setText(item[4]);
        itemTxt.setLayoutParams(iconparams);
        itemTxt.setPadding(5, 10, 0, 0);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTxt.setTextColor(activity.getResources().getColor(R.color.textcolor));

        todayContent.addView(itemTxt);
    }

}
