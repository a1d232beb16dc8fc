package com.obdania.genebook;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's media player. A device reads each clip's length from the clip itself; Robolectric's
 * MediaPlayer knows only the media info that the host gives it for a data source, and refuses a
 * source without it (MediaPlayer.create then answers null, setDataSource throws). Robolectric
 * forgets it after each test, so a test that reaches a screen with sound calls set() first, as the
 * Launcher does.
 */
public final class MediaHost {

	/** Length of every clip, in ms: the app's clips (beep, phone ring) are short. */
	public static final int CLIP_MS = 1000;

	private MediaHost() {
	}

	public static void set() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
	}
}
