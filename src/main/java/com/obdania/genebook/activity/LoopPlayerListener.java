/*
 * A MediaPlayer completion listener for the scan screen. It moves the playhead back to position 0
 * each time a clip finishes, ready for the next start() on the same player.
 */
package com.obdania.genebook.activity;

import android.media.MediaPlayer;

class LoopPlayerListener
        implements MediaPlayer.OnCompletionListener {
    /**
     * GeneBookScanActvity
     */
    final GeneBookScanActvity activity;

    LoopPlayerListener(GeneBookScanActvity genebookscanactvity) {
        super();
        activity = genebookscanactvity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        // 播放结束，下次播放时，从头开始播放
        mediaplayer.seekTo(0);
    }
}
