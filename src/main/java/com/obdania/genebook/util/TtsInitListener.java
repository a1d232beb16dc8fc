/*
 * The init callback for the engine that VoiceAnnouncer.initTts creates. On success it selects US
 * English and marks the announcer ready. If the engine fails, or the language is missing or
 * unsupported, it shows a short toast and does not set ttsReady.
 */
package com.obdania.genebook.util;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {

	final VoiceAnnouncer announcer;
	
	TtsInitListener(VoiceAnnouncer announcer) {
		this.announcer = announcer;
	}

	@Override
	public void onInit(int status) {
		// 如果装载TTS引擎成功
		if (status == TextToSpeech.SUCCESS) {
			// 设置使用美语朗读
			int result = announcer.tts.setLanguage(Locale.US);
			// 语言数据丢失或不支持的情况
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(announcer.context, "该手机不支持语言朗读",
						Toast.LENGTH_SHORT).show();
			} else {
				announcer.setTtsReady(true);
			}
		} else {
			Toast.makeText(announcer.context, "该手机不支持语言朗读",
					Toast.LENGTH_SHORT).show();
		}

	}
}
