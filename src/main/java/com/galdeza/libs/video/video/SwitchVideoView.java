/*
 * Extends VideoView with a second MediaPlayer that loads and prepares a new source in the
 * background while c is left untouched. Each switchVideo form builds a fresh switchPlayer through
 * createSwitchPlayer, sets its source and calls prepareAsync. Once prepared, the player is paused
 * and the switch-prepared listener is told. switchVideoStart then releases c, makes switchPlayer
 * the new c, attaches the view's listener fields and the surface, and starts it. Errors from the
 * background player go to the switch-error listener.
 */
package com.galdeza.libs.video.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;

import com.galdeza.libs.util.auth.AuthUtil;
import com.galdeza.libs.video.data.network.DataLoader;
import com.galdeza.libs.video.video.base.IDataSource;
import com.galdeza.libs.video.video.base.IMediaPlayer;
import com.galdeza.libs.video.video.base.ISwitchVideoView;

import java.io.FileDescriptor;
import java.util.Map;

public class SwitchVideoView extends VideoView implements ISwitchVideoView {

    /**
     * Player being prepared for the next source; after switchVideoStart it is the same object as c
     * until createSwitchPlayer or releaseSwitchVideo replaces or clears the reference.
     */
    private MediaPlayer switchPlayer;
    private ISwitchVideoView.OnSwitchVideoPreparedListener switchPreparedListener;
    private ISwitchVideoView.OnSwitchVideoErrorListener switchErrorListener;


    public SwitchVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 准备
     */
    @Override
    public void switchVideo(Context context, Uri uri) {
        // A null uri does nothing and reports nothing; a failure while setting the source or
        // preparing is logged and reported to the switch-error listener as -6003 with extra 0.
        try {
            if (uri != null) {
                createSwitchPlayer();
                switchPlayer.setDataSource(context, uri);
                switchPlayer.prepareAsync();
            }
        } catch (Exception ex) {
            switchPlayer.a("播放", "视频操作错误", ex);
            if (innerErrorListener != null) {
                innerErrorListener.onError(switchPlayer, -6003, 0);
            }
        }
    }

    @Override
    public void switchVideo(Context context, Uri uri, Map<String, String> headers) {
        try {
            // Both uri and headers must be non-null, otherwise nothing is prepared and nothing is
            // reported.
            if (uri != null && headers != null) {
                createSwitchPlayer();
                switchPlayer.setDataSource(context, uri, headers);
                switchPlayer.prepareAsync();
            }
        } catch (Exception ex) {
            switchPlayer.a("播放", "视频操作错误", ex);
            if (innerErrorListener != null) {
                innerErrorListener.onError(switchPlayer, -6003, 0);
            }
        }
    }

    @Override
    public void switchVideo(FileDescriptor fd) {
        try {
            // Same pattern: null input is a silent no-op, failures become -6003.
            if (fd != null) {
                createSwitchPlayer();
                switchPlayer.setDataSource(fd);
                switchPlayer.prepareAsync();
            }
        } catch (Exception ex) {
            switchPlayer.a("播放", "视频操作错误", ex);
            if (innerErrorListener != null) {
                innerErrorListener.onError(switchPlayer, -6003, 0);
            }
        }
    }

    @Override
    public void switchVideo(String path) {
        try {
            if (path != null) {
                createSwitchPlayer();
                switchPlayer.setDataSource(path);
                switchPlayer.prepareAsync();
            }
        } catch (Exception ex) {
            switchPlayer.a("播放", "视频操作错误", ex);
            if (innerErrorListener != null) {
                innerErrorListener.onError(switchPlayer, -6003, 0);
            }
        }
    }

    @Override
    public void switchVideo(IDataSource dataSource) {
        // Prepared like the other forms, so the switch-prepared listener is told.
        if (dataSource != null) {
            // There is no try here, so exceptions from setDataSource or prepareAsync reach the
            // caller rather than the switch-error listener.
            createSwitchPlayer();
            switchPlayer.setDataSource(dataSource);
            switchPlayer.prepareAsync();
        }
    }


    private void createSwitchPlayer() {
        // Runs AuthUtil.cancel and DataLoader.a before each new switch player is built.
        AuthUtil.cancel();
        DataLoader.a();
        // The old switch player is released only when it is not c; once swapped in it is the
        // playing player and must stay alive.
        if (switchPlayer != null && !switchPlayer.equals(c))
            switchPlayer.release();
        // A new player for each switch, so each player is prepared only once; its prepared and
        // error callbacks go to the inner listeners below.
        switchPlayer = new MediaPlayer(b);
        switchPlayer.setOnPreparedListener(innerPreparedListener);
        switchPlayer.setOnErrorListener(innerErrorListener);
    }

    private IMediaPlayer.OnPreparedListener innerPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Holds the prepared player paused so nothing plays until switchVideoStart starts it
            // as c.
            mp.pause();
            if (switchPreparedListener != null) {
                switchPreparedListener.onSwitchVideoPrepared(mp);
            }
        }
    };

    private IMediaPlayer.OnErrorListener innerErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (switchErrorListener != null) {
                switchErrorListener.onSwitchVideoError(mp, what, extra);
            }
            return false;
        }
    };

    public void setOnSwitchVideoPreparedListener(OnSwitchVideoPreparedListener listener) {
        switchPreparedListener = listener;
    }

    public void setOnSwitchVideoErrorListener(OnSwitchVideoErrorListener listener) {
        switchErrorListener = listener;
    }

    @Override
    public void switchVideoStart() {
        // No-op when nothing is prepared or the switch player is already c, so a repeated call
        // does not release the playing player.
        if (switchPlayer != null && !switchPlayer.equals(c)) {
            // The new player gets a surface built from d only when d is set.
            if (d != null) {
                switchPlayer.setSurface(new Surface(d));
            }

            // Every callback is cleared before release so the discarded player cannot call back
            // into this view.
            c.setDisplay(null);
            c.setOnPreparedListener(null);
            c.setOnVideoSizeChangedListener(null);
            c.setOnBufferingUpdateListener(null);
            c.setOnPlayStateListener(null);
            c.setOnCompletionListener(null);
            c.setOnErrorListener(null);
            c.setOnInfoListener(null);
            c.setOnSeekCompleteListener(null);
            c.release();


            // From here c and switchPlayer are the same object, which is why createSwitchPlayer
            // and releaseSwitchVideo check equals(c).
            c = switchPlayer;
            c.setOnPreparedListener(e);
            c.setOnVideoSizeChangedListener(f);
            c.setOnBufferingUpdateListener(g);
            c.setOnPlayStateListener(k);
            c.setOnCompletionListener(i);
            c.setOnErrorListener(j);
            c.setOnInfoListener(l);
            c.setOnSeekCompleteListener(h);
            c.start();

            // Reapplies the scaling mode held in a to the new player.
            setVideoScalingMode(a);
        }
    }

    @Override
    public IMediaPlayer getSwitchMediaPlayer() {
        // Null before any switch and after releaseSwitchVideo.
        return switchPlayer;
    }

    @Override
    public void releaseSwitchVideo() {
        if (switchPlayer != null) {
            // Once switchVideoStart has swapped it in, it is c and keeps playing; only the reference
            // is dropped.
            if (!switchPlayer.equals(c))
                switchPlayer.release();
            switchPlayer = null;
        }
    }

}
