/*
 * VoiceAnnouncer.speak posts this task ten seconds after speech starts. It gives the audio focus
 * back and clears speaking, so the next speak call is no longer dropped.
 */
package com.obdania.genebook.util;

class FocusReleaseTask implements Runnable {

	final VoiceAnnouncer announcer;
	
	FocusReleaseTask(VoiceAnnouncer announcer) {
		this.announcer = announcer;
		
	}

	@Override
	public void run() {
		announcer.audioManager.abandonAudioFocus(announcer.focusListener);
		announcer.speaking = false;
	}
}
