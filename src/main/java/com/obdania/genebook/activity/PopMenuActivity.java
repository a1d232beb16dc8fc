/*
 * Pop-up menu screen built in code. The dataflag extra selects one of two five-entry label arrays.
 * Each label becomes a 192×48 dp row followed by a 1 dp divider, and a row click is handled by
 * ReturnTitleClickListener2 with that row's label. A touch that no row consumes ends the screen
 * with RESULT_OK and an empty title.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

public class PopMenuActivity extends Activity {

    /**
     * Holds the dataflag extra; only the value "2" selects items2.
     */
    private String dataFlag;
    /**
     * Stays 1.0 until onCreate reads the display metrics, and toPixels depends on it.
     */
    float density = 1.0f;
    private float textSize;

    /**
     * Truncates toward zero: 48 dp at density 1.5 gives 72 px, but 1 dp at density 0.75 gives
     * (int) 0.75 = 0 px.
     */
    private int toPixels(int dpValue) {
        return (int) (dpValue * density);
    }

    private LinearLayout createDivider() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                toPixels(192), toPixels(1));
        LinearLayout divider = new LinearLayout(this);
        divider.setBackgroundColor(Color.parseColor("#898989"));
        divider.setLayoutParams(params);
        return divider;
    }

    private LinearLayout createMenuItem(String title) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                toPixels(192), toPixels(48));
        LinearLayout item = new LinearLayout(this);
        item.setBackgroundColor(getResources().getColor(R.color.popMenuItem));
        item.setLayoutParams(params);
        TextView text = new TextView(this);
        text.setText(title);
        text.setTextColor(Color.parseColor("#edeceb"));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which fits textSize because getDimension already
        // returns pixels.
        text.setTextSize(0, textSize);
        text.setPadding(toPixels(10), toPixels(10), 0, 0);
        item.addView(text);
        item.setOnClickListener(new ReturnTitleClickListener2(this, title));
        // Setting the background drawable replaces the background color set above.
        item.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.popmenu_item_bg));
        return item;
    }

    static final String[] items1 = {
            "\u4e00\u822c\u68c0\u67e5\u9879\u76ee", "\u4e34\u5e8a\u79d1\u5ba4\u68c0\u67e5",
            "\u5b9e\u9a8c\u5ba4\u68c0\u67e5", "\u4e34\u5e8a\u8f85\u52a9\u68c0\u67e5",
            "\u5065\u5eb7\u4e13\u5bb6\u6307\u5bfc" },
            items2 = { "\u4e00\u822c\u68c0\u67e5\u9879", "\u4e34\u5e8a\u79d1\u5ba4\u68c0\u67e5\u9879",
                    "\u5b9e\u9a8c\u5ba4\u68c0\u67e5\u9879", "\u4e34\u5e8a\u8f85\u52a9\u68c0\u67e5\u9879",
                    "\u603b\u89c8" };

    /**
     * Any touch event that reaches the activity, including the first down event, closes the menu;
     * callers must read an empty title as no choice.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intent intent = new Intent();
        intent.putExtra("title", "");
        this.setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textSize = getResources().getDimension(R.dimen.secondTextSize);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        setContentView(R.layout.genebook_exam_pop_menu);
        LinearLayout popMenuLayout = (LinearLayout) findViewById(R.id.exam_pop_layout);
        dataFlag = getIntent().getStringExtra("dataflag");
        String[] items = items1;
        Log.v("dataFlag", "dataFlag" + dataFlag);
        // The dataflag extra must be present: a missing extra leaves dataFlag null and this call
        // throws NullPointerException.
        if (dataFlag.equals("2")) {
            items = items2;
        }
        // Rows and dividers alternate, so a divider also follows the last row.
        for (String item : items) {
            popMenuLayout.addView(createMenuItem(item));
            popMenuLayout.addView(createDivider());
        }
    }
}
