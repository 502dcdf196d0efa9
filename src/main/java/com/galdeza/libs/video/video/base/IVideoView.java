/*
 * Describes a player view. A source is set in one of five forms and prepared asynchronously, then
 * controlled with start, pause, seekTo and stop, and ended with reset or release. Queries report
 * the size, position, duration and state, and each IMediaPlayer listener is registered through its
 * own setter.
 */
package com.galdeza.libs.video.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileDescriptor;
import java.util.Map;

/**
 * 播放器控件
 */
public interface IVideoView {

    void setDataSource(Context context, Uri uri);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    void setDataSource(FileDescriptor fd);

    void setDataSource(String url);

    void setDataSource(IDataSource source);

    /**
     * In SltVideoView this is the play URL the server returned, and it stays null if release came
     * before one was set.
     */
    String getDataSource();

    void prepareAsync() throws IllegalStateException;

    void auth();

    boolean isAuth();

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean getPlayState();

    /**
     * Takes milliseconds; in the tests, a seek to 5000 is later read back as a position of 5000.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    /**
     * In SltVideoView this puts the decoder into its END state.
     */
    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    void setLooping(boolean looping);

    boolean isLooping();

    long getDecodedDataSize();

    IMediaPlayer getMediaPlayer();

    void setTimeout(int connectionTimeout, int timeout);

    void reload(String flushUrl, boolean showCached);

    void setBufferTimeMax(float second);

    Bitmap getScreenShot();

    boolean setRotateDegree(int degree);

    /**
     * In SltVideoView, 1 brings the decoder's volume down to 0.
     */
    void setPlayerMute(int mute_status);

    void setVideoScalingMode(int videoScalingMode);

    int getVideoScalingMode();

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener);

    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    void setOnPlayStateListener(IMediaPlayer.OnPlayStateListener listener);
}
