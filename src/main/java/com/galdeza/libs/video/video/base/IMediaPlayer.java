/*
 * The player handle that the view passes to every callback, plus one nested listener interface per
 * event. Only pause is declared on the handle itself. The error and info listeners return a
 * boolean, and the other listeners return nothing.
 */
package com.galdeza.libs.video.video.base;

/**
 * 播放器及其回调
 */
public interface IMediaPlayer {

    void pause() throws IllegalStateException;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnPlayStateListener {
        /**
         * isPlaying carries the state that playback has just changed to.
         */
        void onPlayStateChanged(IMediaPlayer mp, boolean isPlaying);
    }
}
