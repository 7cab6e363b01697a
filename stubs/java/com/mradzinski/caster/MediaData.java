/*
 * Stand-in for Caster's media description (the Caster library is served by no registry): the
 * URL and details of one item for a cast device, built with MediaData.Builder. With no cast device
 * nothing is loaded, so the details are not kept. The stream and media types are Google Cast's
 * own values.
 */
package com.mradzinski.caster;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

public final class MediaData {

    public static final int STREAM_TYPE_BUFFERED = MediaInfo.STREAM_TYPE_BUFFERED;
    public static final int MEDIA_TYPE_MOVIE = MediaMetadata.MEDIA_TYPE_MOVIE;
    public static final int MEDIA_TYPE_MUSIC_TRACK = MediaMetadata.MEDIA_TYPE_MUSIC_TRACK;

    private MediaData() {
    }

    public static final class Builder {

        public Builder(String url) {
        }

        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setMediaType(int mediaType) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            return this;
        }

        public MediaData build() {
            return new MediaData();
        }
    }
}
