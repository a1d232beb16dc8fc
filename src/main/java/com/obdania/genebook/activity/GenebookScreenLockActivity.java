/*
 * Shows a lock-screen layout whose slider is given this activity's handler and whose arrow
 * background is animated. onCreate posts startRunnable on the handler 300 ms after layout, and
 * onPause stops the animation. Volume and back keys are consumed so they do nothing while this
 * screen is up.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.obdania.genebook.R;
import com.obdania.genebook.view.SliderRelativeLayout;

public class GenebookScreenLockActivity extends Activity {

    AnimationDrawable animationDrawable;
    private Handler handler = new ScreenLockHandler(this);
    private Runnable startRunnable = new ScreenLockStartRunnable(this);
    /** Started once by ScreenLockRunnable: starts the arrow animation on the main thread. */
    final Thread lockThread = new Thread(() -> runOnUiThread(() -> animationDrawable.start()));

    /**
     * Returns true without calling super for volume up, volume down and back, which swallows those
     * keys. Every other key gets the default Activity handling.
     */
    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;


        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:

                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:

                break;

            case KeyEvent.KEYCODE_BACK:

                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.screen_off);

        final ImageView downArrow = (ImageView) this.findViewById(R.id.getup_arrow);

        SliderRelativeLayout sliderRelativeLayout = (SliderRelativeLayout) this.findViewById(R.id.slider_layout);
        sliderRelativeLayout.setHandler(handler);

        // The arrow's background in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) downArrow.getBackground();

        handler.postDelayed(startRunnable, 300);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        animationDrawable.stop();
    }

}
