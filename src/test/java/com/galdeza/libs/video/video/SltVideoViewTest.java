/*
 * Drives SltVideoView inside an activity with the TestHost server and decoder. Given an id, the
 * view asks the server for the video and its data, sets the returned play URL on its inner player,
 * and reports prepared. Each listener call is recorded as text in heard, so tests can compare the
 * exact order. The tests then check playback control against the ShadowMediaPlayer state, and
 * error codes for a failing id. They also check that release stops a late request chain from
 * setting anything, and that a marker tap and the panel's play button reach the player. @After
 * releases the player and settles the host so leftover work cannot spill into the next test.
 */
package com.galdeza.libs.video.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galdeza.libs.video.video.base.IMediaPlayer;
import com.galdeza.libs.video.video.base.ISltDataSource;
import com.galdeza.libs.video.video.base.ISltVideoView;
import com.obretro.video.library.TestHost;
import com.obretro.video.library.view.ProductInfoView01;
import com.obretro.video.library.view.ScanView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** SltVideoView asks the server for the play URL and plays it through its VideoView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class SltVideoViewTest {

    /**
     * Filled in arrival order; tests compare its toString with an exact list.
     */
    private final List<String> heard = new ArrayList<>();
    private SltVideoView player;

    private SltVideoView player() throws Exception {
        Activity activity = TestHost.start();
        // The decoder is set up before the view is built, so the view's player uses it.
        TestHost.decoder();
        player = new SltVideoView(activity, null);
        // Attaching the view lets it lay out its children; marker and panel views are found among
        // them later.
        activity.setContentView(player);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                heard.add("prepared");
                // Playback starts inside the prepared callback, so isPlaying is already true once
                // "prepared" is heard.
                player.start();
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                heard.add("info " + what);
                return true;
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                heard.add("error " + what);
                return true;
            }
        });
        player.setOnSltVideoEventListener(new ISltVideoView.OnSltVideoEventListener() {
            @Override
            public void onClickProgressbarObject(int media_id) {
                heard.add("object in " + media_id);
            }

            @Override
            public void onClickProgressbarObjectLink(int media_id) {
                heard.add("link in " + media_id);
            }
        });
        return player;
    }

    private static ISltDataSource media(final int id) {
        return new ISltDataSource() {
            @Override
            public int getDataSourceId() {
                return id;
            }
        };
    }

    /** The host's player behind the view's stand-in MediaPlayer. */
    private ShadowMediaPlayer decoder() {
        // Reads the field named player inside the view's IMediaPlayer, the android MediaPlayer, so
        // that its shadow's state and volumes can be checked. Renaming that field would break
        // this.
        return shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(player.getMediaPlayer(), "player"));
    }

    @After
    public void release() throws Exception {
        if (player != null) {
            player.release();
        }
        TestHost.settle();
    }

    @Test
    public void playsTheUrlTheServerGives() throws Exception {
        SltVideoView player = player();
        // Counted beforehand, so only requests made by this test are measured.
        int asked = TestHost.count("/media/videoList/id");
        player.setDataSource(media(321));
        // a second source while the chain runs is ignored
        player.setDataSource(media(322));
        TestHost.waitFor(() -> heard.contains("prepared"));
        // The info code comes before prepared, and nothing at all is heard from id 322.
        assertEquals("[info 9001, prepared]", heard.toString());
        // Exactly one more video request shows that the second id never reached the server.
        assertEquals(asked + 1, TestHost.count("/media/videoList/id"));
        // The server logs the path with its parameter map; the view adds platform 1002 by itself.
        assertTrue(TestHost.server.getReceived().contains("/media/videoList/id {media_id=321, platform_id=1002}"));
        assertEquals(TestHost.server.getUrl() + "/video/sample-321.mp4?quality=hd&token=a1b2", player.getDataSource());
        assertTrue(player.isPlaying());
        // One second of looper time after start, so at least 1000 ms of playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.getCurrentPosition() >= 1000);
        // These are the values reported by the decoder that TestHost sets up.
        assertEquals(20000, player.getDuration());
        assertEquals(1920, player.getVideoWidth());
    }

    @Test
    public void playbackCallsActOnThePlayer() throws Exception {
        SltVideoView player = player();
        player.setDataSource(media(321));
        TestHost.waitFor(() -> heard.contains("prepared"));
        player.pause();
        // The view's pause reaches the decoder at once, so no wait is needed.
        assertEquals(ShadowMediaPlayer.State.PAUSED, decoder().getState());
        assertFalse(player.isPlaying());
        player.seekTo(5000);
        // A seek completes later, so the position is polled rather than asserted right away.
        TestHost.waitFor(() -> player.getCurrentPosition() == 5000);
        player.start();
        assertTrue(player.getPlayState());
        player.setVolume(0.5f, 0.25f);
        // The right channel's 0.25 passes through unchanged.
        assertEquals(0.25f, decoder().getRightVolume(), 0);
        player.setPlayerMute(1);
        // Mute 1 takes the left channel from 0.5 down to 0.
        assertEquals(0f, decoder().getLeftVolume(), 0);
        player.setLooping(true);
        assertTrue(player.isLooping());
        player.setVideoScalingMode(2);
        assertEquals(2, player.getVideoScalingMode());
        player.stop();
        // Stop, reset and release are checked in this order, each leaving the decoder in the next
        // state: STOPPED, IDLE, then END.
        assertEquals(ShadowMediaPlayer.State.STOPPED, decoder().getState());
        player.reset();
        assertEquals(ShadowMediaPlayer.State.IDLE, decoder().getState());
        player.release();
        assertEquals(ShadowMediaPlayer.State.END, decoder().getState());
    }

    @Test
    public void serverFailuresReachTheErrorListener() throws Exception {
        SltVideoView player = player();
        // The server fails this id, which the error listener hears as -9001.
        player.setDataSource(media(999));
        TestHost.waitFor(() -> heard.contains("error -9001"));
        // the view takes a source again after a failure; overlay data that fails is -9002, and
        // the play URL is still set
        player.setVcaServiceEnable(false);
        player.setDataSource(media(321));
        TestHost.waitFor(() -> heard.contains("prepared"));
        // The failing id gives only its error; 321 then gives info, the overlay error and
        // prepared, in that order.
        assertEquals("[error -9001, info 9001, error -9002, prepared]", heard.toString());
        assertTrue(player.getDataSource().endsWith("/video/sample-321.mp4?quality=hd&token=a1b2"));
    }

    @Test
    public void afterReleaseALateChainSetsNothing() throws Exception {
        SltVideoView player = player();
        // The wait below watches this request's count, so the chain runs at least that far after
        // release.
        int asked = TestHost.count("/application/relatedInfoList_C_TEST");
        player.setDataSource(media(321));
        // Released right away, while the chain's requests are still in flight.
        player.release();
        TestHost.waitFor(() -> TestHost.count("/application/relatedInfoList_C_TEST") > asked);
        // Settling lets any steps still pending after that request run before the checks.
        TestHost.settle();
        assertNull(player.getDataSource());
        // The info code was heard before release; no prepared ever followed.
        assertEquals("[info 9001]", heard.toString());
    }

    @Test
    public void markerTapAndPlayButtonReachThePlayer() throws Exception {
        SltVideoView player = player();
        player.setDataSource(media(321));
        TestHost.waitFor(() -> heard.contains("prepared"));
        // The marker is awaited once playback passes 2000 ms; pausing keeps the player still while
        // the children are scanned.
        TestHost.waitFor(() -> player.getCurrentPosition() >= 2000);
        player.pause();
        ScanView[] marker = new ScanView[1];
        // Polls the view's children until a ScanView appears; if there are several, the last one
        // found is kept.
        TestHost.waitFor(() -> {
            for (int i = 0; i < player.getChildCount(); i++) {
                if (player.getChildAt(i) instanceof ScanView) {
                    marker[0] = (ScanView) player.getChildAt(i);
                }
            }
            return marker[0] != null;
        });
        // the panel's animations make the host's looper run far ahead: no waiting from here on
        player.start();
        // A single down event at 0,0 is enough to trigger the object callback.
        marker[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The callback carries the media id, 321, not an object id.
        assertEquals("[info 9001, prepared, object in 321]", heard.toString());

        View playPause = null;
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof ProductInfoView01) {
                // The panel's play/pause button is looked up among the view's children after the
                // tap.
                playPause = ((ProductInfoView01) player.getChildAt(i)).getPlayerPlayPause();
            }
        }
        // Playing since start above, so the first click pauses and the second resumes.
        playPause.performClick();
        assertFalse(player.isPlaying());
        playPause.performClick();
        assertTrue(player.isPlaying());
    }
}
