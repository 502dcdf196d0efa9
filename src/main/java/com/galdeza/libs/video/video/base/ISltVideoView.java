/*
 * Joins VideoLayout's layout, HTTP and click callbacks with a listener for taps on progress-bar
 * objects and their links.
 */
package com.galdeza.libs.video.video.base;

import com.obretro.video.library.view.VideoLayout;

/**
 * 带物体信息的播放器
 */
public interface ISltVideoView extends VideoLayout.OnVideoLayoutListener, VideoLayout.OnVideoPlayerHttpListener,
        VideoLayout.OnVideoPlayerClickListener {

    interface OnSltVideoEventListener {
        void onClickProgressbarObject(int media_id);

        void onClickProgressbarObjectLink(int media_id);
    }
}
