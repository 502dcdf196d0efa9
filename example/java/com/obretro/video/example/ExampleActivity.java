/*
 * Shows one server video full-screen and logs what the player reports. onCreate makes a single
 * SltVideoView the whole content view and registers logging listeners on it. It starts playback
 * from the prepared callback and then hands the view only the server id 321. The listeners are
 * registered before the source is given, so the first callbacks of that source already find them.
 * onDestroy tears the view down before the activity's own teardown.
 */
package com.obretro.video.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.galdeza.libs.video.video.SltVideoView;
import com.galdeza.libs.video.video.base.IMediaPlayer;
import com.galdeza.libs.video.video.base.ISltDataSource;
import com.galdeza.libs.video.video.base.ISltVideoView;

/**
 * 示例: 播放服务器上的视频 321, 并显示其中的物体
 */
public class ExampleActivity extends Activity {

    /**
     * Package-visible so ExampleRun can pick this activity's lines out of ShadowLog by tag.
     */
    static final String TAG = "Example";

    private SltVideoView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code rather than inflated, so no attribute set is passed.
        player = new SltVideoView(this, null);
        setContentView(player);

        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                Log.i(TAG, "prepared " + player.getDataSource() + ", starting");
                // Playback begins here and nowhere else; the view never starts itself in the code
                // shown.
                player.start();
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                Log.i(TAG, "info " + what);
                // Every code is only logged and answered with true.
                return true;
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.i(TAG, "error " + what);
                return true;
            }
        });
        player.setOnSltVideoEventListener(new ISltVideoView.OnSltVideoEventListener() {
            @Override
            public void onClickProgressbarObject(int media_id) {
                Log.i(TAG, "object tapped in media " + media_id);
            }

            @Override
            public void onClickProgressbarObjectLink(int media_id) {
                Log.i(TAG, "link followed in media " + media_id);
            }
        });
        // Only an id is given; the view turns it into a play URL from the server, which
        // getDataSource later returns.
        player.setDataSource(new ISltDataSource() {
            @Override
            public int getDataSourceId() {
                return 321;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view's own teardown runs first, then the player is released, and only then the
        // activity's onDestroy.
        player.onDestroy();
        player.release();
        super.onDestroy();
    }
}
