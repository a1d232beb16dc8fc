/*
 * Speaks short English prompts through TextToSpeech while holding transient, duckable audio focus.
 * Call initTts first and wait for isTtsReady. speak then requests focus, queues the text, and
 * posts a FocusReleaseTask on the caller's handler; ten seconds later that task abandons focus and
 * clears speaking. The static helpers turn pace or seconds into spoken duration text.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.math.BigDecimal;

public class VoiceAnnouncer {

	Context context;
	/** TTS */
	TextToSpeech tts;
	/** TTS 是否已经初始化完成 */
	boolean ttsReady = false;
	/** 是否播放中 */
	boolean speaking = false;
	/** 音频管理器  */
	AudioManager audioManager;
	/** 监听  */
	AudioManager.OnAudioFocusChangeListener focusListener;

	public VoiceAnnouncer(Context context) {
		this.context = context;
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		focusListener = new AudioFocusListener(this);
	}


	/**
	 *	将时长转换为文字形式
	 * @param speed
	 * @param sportDistance
	 * @return
	 */
	public static String toSpeechDuration(float speed, int sportDistance) {
		String duration = "";
		// A speed of zero returns the empty string, which speak ignores.
		if(speed != 0){
			// With speed 10 and distance 3: 3/10 x 16.666666 rounds to 5.00 minutes, which is 300
			// seconds, spoken as "5 minutes 0 seconds".
			float minutes = new BigDecimal(sportDistance / speed * 16.666666F).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
			int seconds = (int)( minutes*60);
			if (seconds >= 60) {
				duration = seconds/60 + " minutes " + seconds%60 + " seconds... ";
			} else {
				duration = seconds + " seconds... ";
			}
		}
		return duration;
	}


	/**
	 *	将秒转换为文字形式
	 * @param seconds
	 * @return
	 */
	public static String toSpeechDuration(int seconds) {
		String duration;
		// Only whole minutes are spoken: 125 seconds becomes "2 minutes" and the remainder is
		// dropped. Negative input takes the seconds branch.
		if (seconds >= 60) {
			duration = seconds / 60 + " minutes... ";
		} else {
			duration = seconds + " seconds... ";
		}
		return duration;
	}


	/**
	 * 初始化TTS
	 */
	public void initTts() {
		tts = new TextToSpeech(context, new TtsInitListener(this));
	}

	
	/**
	 * 播放音频
	 * @param text
	 */
	@SuppressWarnings("deprecation")
	public void speak(String text, Handler handler) {
		// While speaking is set, overlapping calls are dropped, not queued, until FocusReleaseTask
		// clears the flag ten seconds later.
		if(speaking)
			return;
		if ("".equals(text))
			return;
		//播放中
		speaking = true;
		//请求audio焦点
		int result = audioManager.requestAudioFocus(focusListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		// initTts must have been called first, since tts is used once focus is granted. If focus
		// is refused, the flag is reset and the text is dropped.
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			//朗读
			tts.speak(text, TextToSpeech.QUEUE_ADD, null);
			//设置释放焦点的时间
			handler.postDelayed(new FocusReleaseTask(this), 10000);
		} else
			speaking = false;
	}

	public void setTtsReady(boolean ttsReady) {
		this.ttsReady = ttsReady;
	}


	/**
	 * 销毁TTS
	 */
	public void shutdown() {
		// Only the engine is shut down; ttsReady and the focus state are left as they are.
		if(tts != null)
			tts.shutdown();
	}

	public boolean isTtsReady() {
		return ttsReady;
	}

}
