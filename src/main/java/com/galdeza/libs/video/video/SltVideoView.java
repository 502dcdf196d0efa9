/*
 * Wraps a playback child inside a layout that supplies its own load sequence, callbacks and click
 * handling. Standard IVideoView calls are forwarded to a full-size VideoView child.
 * setDataSource(ISltDataSource) starts the layout's sequence instead. The layout then reports back
 * through onStart, onError, onEnd and initFinish, which move playState between 1, 2 and 3. The
 * caller's error and info listeners receive the custom codes -9001, -9002 and 9001. Finally,
 * initFinish loads the URL that onEnd stored into videoView.
 */
package com.galdeza.libs.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.galdeza.libs.video.video.base.IDataSource;
import com.galdeza.libs.video.video.base.IMediaPlayer;
import com.galdeza.libs.video.video.base.ISltDataSource;
import com.galdeza.libs.video.video.base.ISltVideoView;
import com.galdeza.libs.video.video.base.IVideoView;
import com.obretro.video.library.bean.BeanVideo;
import com.obretro.video.library.view.VideoLayout;

import java.io.FileDescriptor;
import java.util.Map;

public class SltVideoView extends VideoLayout implements ISltVideoView, IVideoView {
    /**
     * Child player that fills this layout; nearly every IVideoView and ISltVideoView call is
     * forwarded to it.
     */
    private VideoView videoView;
    /**
     * Kept as well as passed to videoView so onEnd can raise info code 9001 through the same
     * listener the caller set.
     */
    private IMediaPlayer.OnInfoListener infoListener;
    /**
     * Kept so onError and initFinish can report their own codes -9001 and -9002 through the
     * listener the caller set.
     */
    private IMediaPlayer.OnErrorListener errorListener;
    private ISltVideoView.OnSltVideoEventListener sltEventListener;
    private int playState = 1;  //1 未开始  2 开始  3停止
    /**
     * Written by onEnd from the BeanVideo and handed to videoView in initFinish.
     */
    private String playUrl; //地址

    public SltVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SltVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clears any children first so the layout holds only the single VideoView added below.
        removeAllViews();
        videoView = new VideoView(getContext());
        videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Registers this object for the base layout's layout, HTTP and click callbacks, which
        // arrive in onStart, onError, onEnd, initFinish and the onClick methods below.
        setOnVideoLayoutListener(this);
        setOnVideoPlayerHttpListener(this);
        setOnVideoPlayerClickListener(this);
        addView(videoView);
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        videoView.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> map) {

        videoView.setDataSource(context, uri, map);

    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        videoView.setDataSource(fd);
    }

    @Override
    public void setDataSource(String url) {
        videoView.setDataSource(url);
    }

    @Override
    public void setDataSource(IDataSource source) {
        videoView.setDataSource(source);
    }


    @Override
    public String getDataSource() {
        return videoView.getDataSource();
    }

    // 对外公开
    @Override
    public void prepareAsync() throws IllegalStateException {
        videoView.prepareAsync();
    }

    @Override
    public void auth() {
        videoView.auth();
    }

    @Override
    public boolean isAuth() {
        return videoView.isAuth();
    }

    @Override
    public void start() throws IllegalStateException {
        videoView.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        videoView.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        videoView.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        videoView.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return videoView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoView.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public boolean getPlayState() {
        return videoView.getPlayState();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        videoView.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }


    @Override
    public void release() {
        // Set before the base release so an initFinish arriving afterwards sees state 3 and
        // returns without loading playUrl into the released videoView.
        playState = 3;
        super.release();
        videoView.release();
    }

    @Override
    public void reset() {
        videoView.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        videoView.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        videoView.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return videoView.isLooping();
    }

    @Override
    public long getDecodedDataSize() {
        return videoView.getDecodedDataSize();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return videoView.getMediaPlayer();
    }

    @Override
    public void setTimeout(int connectionTimeout, int timeout) {
        videoView.setTimeout(connectionTimeout, timeout);
    }

    @Override
    public void reload(String flushUrl, boolean showCached) {
        videoView.reload(flushUrl, showCached);
    }

    @Override
    public void setBufferTimeMax(float second) {
        videoView.setBufferTimeMax(second);
    }

    @Override
    public Bitmap getScreenShot() {
        return videoView.getScreenShot();
    }

    @Override
    public boolean setRotateDegree(int degree) {
        return videoView.setRotateDegree(degree);
    }

    @Override
    public void setPlayerMute(int mute_status) {
        videoView.setPlayerMute(mute_status);
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        videoView.setVideoScalingMode(videoScalingMode);
    }

    @Override
    public int getVideoScalingMode() {
        return videoView.getVideoScalingMode();
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        videoView.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        videoView.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        videoView.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
        videoView.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
        videoView.setOnInfoListener(listener);
    }

    @Override
    public void setOnPlayStateListener(IMediaPlayer.OnPlayStateListener listener) {
        videoView.setOnPlayStateListener(listener);
    }


    public void setOnSltVideoEventListener(OnSltVideoEventListener listener) {
        sltEventListener = listener;
    }

    /**
     * Ignored while state is 2, so once onStart has fired a new source cannot restart the
     * sequence. Otherwise the base layout is asked to prepare the source id with the constant 1002
     * and to begin; the outcome comes back through onError, onEnd and initFinish.
     */
    public void setDataSource(ISltDataSource source) {

        if (playState == 2) {
            return;
        }
        
        prepare(1002, source.getDataSourceId());

        initStart();
    }

    /**
     * Alias of getCurrentPosition; videoWidth, videoHeight and isStart below likewise alias
     * getVideoWidth, getVideoHeight and isPlaying.
     */
    @Override
    public long progress() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int videoWidth() {
        return videoView.getVideoWidth();
    }

    @Override
    public int videoHeight() {
        return videoView.getVideoHeight();
    }

    @Override
    public boolean isStart() {
        return videoView.isPlaying();
    }

    // 内部使用
    @Override
    public void onStart() {
        // Marks the sequence as started, which makes setDataSource(ISltDataSource) reject new
        // sources until onError or initFinish sets the state back to 1.
        playState = 2;
    }


    @Override
    public void onError(String message) {
        // Back to 1 so a new source can be accepted; the message text is dropped and the caller
        // sees only code -9001 with extra 0.
        playState = 1;
        if (errorListener != null) {
            errorListener.onError(videoView.getMediaPlayer(), -9001, 0);
        }
    }

    @Override
    public void onEnd(BeanVideo beanVideo) {
        // Remembers the play URL for initFinish, then raises info code 9001 to the info listener
        // if one is set.
        playUrl = beanVideo.getVideoPlayUrl();
        if (infoListener != null) {
            infoListener.onInfo(videoView.getMediaPlayer(), 9001, 0);
        }
    }

    @Override
    public void initFinish(boolean isFinish) {
        // State 3 means release already ran, so nothing is loaded into the released player.
        if (playState == 3) {
            return;
        }

        // A failed init is reported but playback is still set up, e.g. isFinish false with a
        // listener set gives one -9002 call followed by setDataSource(playUrl).
        if (!isFinish && errorListener != null) {
            errorListener.onError(videoView.getMediaPlayer(), -9002, 0);
        }

        setDataSource(playUrl);
        // Reset to 1 so later setDataSource(ISltDataSource) calls are accepted again.
        playState = 1;
    }

    @Override
    public void onClickObjectLink(int platform_id, int media_id, int application_id, int object_id) {
        // Only media_id reaches the listener; the platform, application and object ids are
        // dropped.
        if (sltEventListener != null) {
            sltEventListener.onClickProgressbarObjectLink(media_id);
        }
    }

    @Override
    public void onClickObject(int platform_id, int media_id, int application_id, int object_id) {
        if (sltEventListener != null) {
            sltEventListener.onClickProgressbarObject(media_id);
        }
    }

    @Override
    public void onClickStart() {
        // Click handlers forward straight to videoView and do not change playState.
        Log.e("DemoView", "Video start");
        videoView.start();
    }

    @Override
    public void onClickPause() {
        Log.e("DemoView", "Video pause");
        videoView.pause();
    }

}
