/*
 * What a screen drives on the player: the track to load and the queue it belongs to, play and
 * pause, seeking, the playing state, the underlying MediaPlayer for listeners, position and
 * speed, the listener that hears back, the screen's pause and resume, and release. Written in Java
 * so Kotlin callers may use the getters both as properties and as calls.
 */
package com.soltetor.media.services;

import android.media.MediaPlayer;

import com.soltetor.database.dataObject.DBAudioDataObject;
import com.soltetor.database.dataObject.DBPdfDataObject;

import java.util.List;

public interface PlayerAdapter {

    /**
     * The entry whose audio is played; the notification shows its title.
     */
    void setParentObject(DBPdfDataObject parentObject);

    DBPdfDataObject getParentObject();

    void setCurrentSong(DBAudioDataObject song, List<DBAudioDataObject> songs);

    /**
     * Builds a new MediaPlayer for the track and starts preparing it; playback begins with the
     * first resumeOrPause once it is prepared.
     */
    void initMediaPlayer(DBAudioDataObject song);

    /**
     * Null before the first initMediaPlayer and after release or reset.
     */
    MediaPlayer getMediaPlayer();

    /**
     * True while a MediaPlayer exists.
     */
    boolean isMediaPlayer();

    boolean isPlaying();

    @PlaybackInfoListener.State
    int getState();

    /**
     * Pauses when playing, otherwise starts; after a completed track it starts again from the
     * beginning.
     */
    void resumeOrPause();

    /**
     * Milliseconds.
     */
    void seekTo(int position);

    void setPlaybackInfoListener(PlaybackInfoListener listener);

    void onPauseActivity();

    void onResumeActivity();

    void release();
}
