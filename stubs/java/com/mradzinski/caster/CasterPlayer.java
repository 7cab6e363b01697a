/*
 * Stand-in for Caster's remote player (the Caster library is served by no registry). With no
 * cast device connected nothing can be loaded or played remotely: loadMediaAndPlay, play and
 * pause do nothing, isPlaying is false and no media URL is playing.
 */
package com.mradzinski.caster;

public final class CasterPlayer {

    CasterPlayer() {
    }

    public void loadMediaAndPlay(MediaData mediaData) {
    }

    public void play() {
    }

    public void pause() {
    }

    public boolean isPlaying() {
        return false;
    }

    public String getCurrentPlayingMediaUrl() {
        return null;
    }
}
