/*
 * An empty screen that closes on the back key and reports result code 0, Activity.RESULT_CANCELED,
 * to its caller.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class GenebookDataCalendarActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 按键抬起时执行，返回键关闭页面
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
        // There is no break, so this case falls into default, which only breaks. super.onKeyUp
        // still runs after finish.
        case KeyEvent.KEYCODE_BACK:
            setResult(0);
            finish();
        default:
            break;

        }// end switch
        return super.onKeyUp(keyCode, event);
    }
}
