/*
 * Prepares a second video from any of the same source kinds as IVideoView, then plays it in place
 * of the current one. Its player is exposed, its own listeners report when it is ready or has
 * failed, and releaseSwitchVideo drops it.
 */
package com.galdeza.libs.video.video.base;

import android.content.Context;
import android.net.Uri;

import java.io.FileDescriptor;
import java.util.Map;

/**
 * 后台准备第二个视频, 准备好后切换播放
 */
public interface ISwitchVideoView {

    void switchVideo(Context context, Uri uri);

    void switchVideo(Context context, Uri uri, Map<String, String> headers);

    void switchVideo(FileDescriptor fd);

    void switchVideo(String path);

    void switchVideo(IDataSource dataSource);

    void switchVideoStart();

    IMediaPlayer getSwitchMediaPlayer();

    void releaseSwitchVideo();

    interface OnSwitchVideoPreparedListener {
        void onSwitchVideoPrepared(IMediaPlayer mp);
    }

    interface OnSwitchVideoErrorListener {
        void onSwitchVideoError(IMediaPlayer mp, int what, int extra);
    }
}
