/*
 * QR scanning screen built on ZXing types. The camera driver opens once a preview surface exists,
 * and a CaptureActivityHandler is built after it. hasSurface tracks whether surfaceCreated has
 * fired, so onResume either opens the camera at once or waits for the surface callback. onPause
 * quits the handler and closes the driver, so each resume builds a new handler. handleDecode
 * returns decoded text containing broadinID to the caller as the "result" extra with RESULT_OK;
 * any other text shows a toast and posts a restart runnable for three seconds later.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.qrcode.CameraManager;
import com.obdania.genebook.qrcode.CaptureActivityHandler;
import com.obdania.genebook.qrcode.InactivityTimer;
import com.obdania.genebook.qrcode.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫描页
 */
public class GeneBookScanActvity extends GeneBookAbstrackActivity implements
        SurfaceHolder.Callback {

    // 定义HANDLER，用于线程交互
    protected CaptureActivityHandler captureHandler;

    // 屏幕扫描类viewfinderView
    protected ViewfinderView viewfinderView;

    /**
     * False until surfaceCreated runs; reset in surfaceDestroyed, so a later resume waits for the
     * next surface.
     */
    private boolean hasSurface;

    /**
     * Never set to anything but null in this class, so CaptureActivityHandler always receives a
     * null format list and a null character set.
     */
    private Vector<BarcodeFormat> decodeFormats;

    private String characterSet;

    protected InactivityTimer inactivityTimer;

    /**
     * 是否播放声音
     */
    private boolean playBeep;

    /**
     * 是否震憾
     */
    private boolean vibrate;

    /**
     * Beep volume used for both channels, on MediaPlayer's 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;

    private MediaPlayer mediaPlayer;

    /**
     * 监听扫描后声音
     */
    private final MediaPlayer.OnCompletionListener beepListener = new LoopPlayerListener(
            this);

    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here, before any get() call in onResume or onPause.
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Any I/O or runtime failure while opening the camera returns at once, leaving
        // captureHandler unset.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // One handler per resume cycle; onPause sets it back to null, so the next successful open
        // builds a fresh one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(GeneBookScanActvity.this,
                    decodeFormats, characterSet);
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the driver closes, so the next initCamera
        // creates a new one.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived, the camera opens now; otherwise surfaceCreated opens it once
        // this callback fires.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer mode turns the beep off, and initBeepSound then creates no
        // player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * 处理结果
     * 
     * @param obj
     * @param barcode
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = obj.getText();
        // Accepts only non-empty text containing the literal broadinID; the full text goes back in
        // the result bundle and the activity removes itself.
        if (!result.equals("") && result.contains("broadinID")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            intent.putExtras(bundle);
            this.setResult(Activity.RESULT_OK, intent);
            removeActivity();
        } else {
            Toast.makeText(this, "二维码信息不匹配，请检查后重试", Toast.LENGTH_SHORT)
                    .show();
            // Posts ScanRestartRunnable2 on captureHandler to run after 3000 ms.
            captureHandler.postDelayed(new ScanRestartRunnable2(
                    this), 3000);
        }
    }

    private void initBeepSound() {
        // The player is created once; a later resume with mediaPlayer already set reuses it.
        if (playBeep && mediaPlayer == null) {
            // The volume keys then adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    protected void playBeepAndVibrate() {
        // Both checks are needed: playBeep can be true while setup failed and mediaPlayer is null.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrate is set to true in every onResume, so each decode vibrates for 200 ms.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

}
