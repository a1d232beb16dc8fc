/*
 * Lets the user join or leave the weight activity and shows how many people take part. onCreate
 * reads inWay and starts WeightGuidLoadThread. join() either re-runs that query or starts a join
 * or quit thread. The inherited initialized flag blocks repeat taps while a request is running.
 * refreshView turns joinCount and joined into the count text and button states. back and skip
 * either open another screen when inWay is 1 or return isUpdate and isJoined to the caller.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdania.genebook.R;

public class GenebookWeightGuidActivity extends GeneBookAbstrackActivity {

    /**
     * Read only by join(). When false, a tap re-runs the query; when true, a tap joins or quits.
     */
    boolean joinMode;

    /**
     * 参与人数
     */
    private TextView joinNumText;

    /**
     * 参与按钮
     */
    Button joinButton;

    /**
     * 跳过按钮
     */
    private Button skipButton;


    /**
     * 参与人数
     */
    int joinCount;

    /**
     * 是否参加
     */
    boolean joined;

    /**
     * 是否更新了活动状态
     */
    private boolean updated;

    /**
     * 进入方式
     */
    private int inWay;

    Handler resultHandler = new WeightGuidHandler(this);

    /**
     * 返回
     */
    @Override
    public void back(View v) {
        // With inWay 1 the weight screen is opened directly. Any other value, including the
        // default 0, returns isUpdate and isJoined through setResult, which
        // GenebookWeightRankActivity.onActivityResult uses to decide whether to reload.
        if (inWay == 1) {
            startActivity(new Intent(this, GeneBookWeightActivity.class));
        } else {
            Intent intent = new Intent();
            intent.putExtra("isUpdate", updated);
            intent.putExtra("isJoined", joined);
            setResult(RESULT_OK, intent);
        }
        removeActivity();
    }

    /**
     * 参加或取消活动
     */
    public void join(View v) {
        // initialized works as a busy flag: while it is true, taps change only the updated flag
        // and start no new request.
        if (joinMode) {
            // Set as soon as a join or quit is attempted, so the caller clears its caches and
            // reloads the rankings.
            updated = true;
            if (!initialized) {
                joinButton.setText("处理中..");
                initialized = true;
                if (joined) {
                    startCancel();
                } else {
                    new WeightGuidJoinThread(this).start();
                }
            }
        } else {
            if (!initialized) {
                joinButton.setText("处理中..");
                startQuery();
            }
        }
    }

    /**
     * 跳过
     */
    public void skip(View v) {

        // With inWay 1 the rank screen is opened and receives the same inWay, so its back button
        // leads to the weight screen.
        if (inWay == 1) {
            Intent intent = new Intent(this, GenebookWeightRankActivity.class);
            intent.putExtra("inWay", inWay);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isUpdate", updated);
            intent.putExtra("isJoined", joined);
            setResult(RESULT_OK, intent);
        }

        removeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.genebook_baseinfo_weight_guid);

        joinNumText = (TextView) findViewById(R.id.joinNum);
        joinButton = (Button) findViewById(R.id.joinButon);
        skipButton = (Button) findViewById(R.id.skipIn);

        inWay = getIntent().getIntExtra("inWay", 0);

        startQuery();
    }

    /**
     * 查询
     */
    private void startQuery() {
        // Set before the thread starts so join() ignores taps until the query result clears it.
        initialized = true;
        new WeightGuidLoadThread(this).start();
    }

    /**
     * 取消
     */
    private void startCancel() {
        new WeightGuidQuitThread(this).start();
    }

    /**
     * 刷新界面
     */
    final void refreshView() {
        joinNumText.setText("参与人数   " + joinCount + "人");
        // The skip button is shown only once the user has joined.
        if (!joined) {
            joinButton.setText("立即参加");
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
            joinButton.setText("取消活动");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Runs back(), which sets the result and removes this activity, and then still passes the
        // key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
        }
        return super.onKeyUp(keyCode, event);
    }

}
