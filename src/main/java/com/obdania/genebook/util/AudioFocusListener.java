/*
 * Focus-change listener that VoiceAnnouncer passes when it requests and abandons audio focus. It
 * holds a reference back to that announcer.
 */
package com.obdania.genebook.util;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final VoiceAnnouncer announcer;

	AudioFocusListener(VoiceAnnouncer announcer) {
		this.announcer = announcer;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

	}
}
