// Stand-in for the player SDK's VideoView, a closed engine that cannot be had: a TextureView that
// plays through its MediaPlayer c (which hands on to the host's player). The field names are the
// ones SwitchVideoView reads: a scaling mode, b context, c current player, d the SurfaceTexture,
// e..l the caller's listeners (prepared, size, buffering, seek, completion, error, play state,
// info), which it hands to c.
package com.galdeza.libs.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.galdeza.libs.util.auth.AuthUtil;
import com.galdeza.libs.video.video.base.IDataSource;
import com.galdeza.libs.video.video.base.IMediaPlayer;
import com.galdeza.libs.video.video.base.IVideoView;

import java.io.FileDescriptor;
import java.util.Map;

public class VideoView extends TextureView implements IVideoView, TextureView.SurfaceTextureListener {

    protected int a = android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    protected Context b;
    protected MediaPlayer c;
    protected SurfaceTexture d;
    protected IMediaPlayer.OnPreparedListener e;
    protected IMediaPlayer.OnVideoSizeChangedListener f;
    protected IMediaPlayer.OnBufferingUpdateListener g;
    protected IMediaPlayer.OnSeekCompleteListener h;
    protected IMediaPlayer.OnCompletionListener i;
    protected IMediaPlayer.OnErrorListener j;
    protected IMediaPlayer.OnPlayStateListener k;
    protected IMediaPlayer.OnInfoListener l;
    private String dataSource;
    private boolean auth;

    public VideoView(Context context) {
        this(context, null, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        b = context;
        c = new MediaPlayer(context);
        setSurfaceTextureListener(this);
    }

    /**
     * 打开数据源失败: 交给错误回调
     */
    private void openFailed(Exception ex) {
        c.a("播放", "打开视频失败", ex);
        if (j != null) {
            j.onError(c, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        dataSource = String.valueOf(uri);
        try {
            c.reset();
            c.setDataSource(context, uri);
            c.prepareAsync();
        } catch (Exception ex) {
            openFailed(ex);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        dataSource = String.valueOf(uri);
        try {
            c.reset();
            c.setDataSource(context, uri, headers);
            c.prepareAsync();
        } catch (Exception ex) {
            openFailed(ex);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        dataSource = String.valueOf(fd);
        try {
            c.reset();
            c.setDataSource(fd);
            c.prepareAsync();
        } catch (Exception ex) {
            openFailed(ex);
        }
    }

    @Override
    public void setDataSource(String url) {
        dataSource = url;
        try {
            c.reset();
            c.setDataSource(url);
            c.prepareAsync();
        } catch (Exception ex) {
            openFailed(ex);
        }
    }

    @Override
    public void setDataSource(IDataSource source) {
        dataSource = String.valueOf(source);
        try {
            c.reset();
            c.setDataSource(source);
            c.prepareAsync();
        } catch (Exception ex) {
            openFailed(ex);
        }
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        c.prepareAsync();
    }

    @Override
    public void auth() {
        auth = AuthUtil.auth(b);
    }

    @Override
    public boolean isAuth() {
        return auth;
    }

    @Override
    public void start() throws IllegalStateException {
        c.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        c.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        c.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return c.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return c.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return c.isPlaying();
    }

    @Override
    public boolean getPlayState() {
        return c.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        c.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return c.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return c.getDuration();
    }

    @Override
    public void release() {
        c.release();
    }

    @Override
    public void reset() {
        c.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        c.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        c.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return c.isLooping();
    }

    /**
     * 主机的播放器不报告解码数据量
     */
    @Override
    public long getDecodedDataSize() {
        return 0;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return c;
    }

    /**
     * 主机的播放器自行处理网络超时
     */
    @Override
    public void setTimeout(int connectionTimeout, int timeout) {
    }

    @Override
    public void reload(String flushUrl, boolean showCached) {
        setDataSource(flushUrl);
    }

    /**
     * 主机的播放器自行决定缓冲
     */
    @Override
    public void setBufferTimeMax(float second) {
    }

    @Override
    public Bitmap getScreenShot() {
        return getBitmap();
    }

    @Override
    public boolean setRotateDegree(int degree) {
        setRotation(degree);
        return true;
    }

    /**
     * mute_status 非 0 时静音
     */
    @Override
    public void setPlayerMute(int mute_status) {
        float volume = mute_status != 0 ? 0f : 1f;
        c.setVolume(volume, volume);
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        a = videoScalingMode;
        c.setVideoScalingMode(videoScalingMode);
    }

    @Override
    public int getVideoScalingMode() {
        return a;
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        e = listener;
        c.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        i = listener;
        c.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        g = listener;
        c.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        h = listener;
        c.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        f = listener;
        c.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        j = listener;
        c.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        l = listener;
        c.setOnInfoListener(listener);
    }

    @Override
    public void setOnPlayStateListener(IMediaPlayer.OnPlayStateListener listener) {
        k = listener;
        c.setOnPlayStateListener(listener);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        d = surface;
        c.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        d = null;
        c.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
