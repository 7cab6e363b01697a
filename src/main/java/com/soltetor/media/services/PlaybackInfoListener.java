/*
 * Callbacks a player holder sends to the screen that drives it: a change of playing state, the
 * playing position and the end of a track. Each callback does nothing here, so a screen overrides
 * only what it needs. State holds the numbers getState() reports; screens compare them by these
 * names (PAUSED, COMPLETED).
 */
package com.soltetor.media.services;

public abstract class PlaybackInfoListener {

    public @interface State {
        int INVALID = -1;
        int PLAYING = 0;
        int PAUSED = 1;
        int COMPLETED = 3;
    }

    public void onStateChanged(@State int state) {
    }

    /**
     * Position of the playing track in milliseconds, sent about once a second while it plays.
     */
    public void onPositionChanged(int position) {
    }

    public void onPlaybackCompleted() {
    }
}
