/*
 * Checks that SwitchVideoView prepares a second source without starting it, swaps that player in
 * on switchVideoStart, and sends setup failures to the switch error listener. Each test builds the
 * view through view(), which registers listeners that append tags to the shared heard list. The
 * tests then run the main looper until a tag appears and inspect the android MediaPlayer shadow
 * that decoder() reaches behind an IMediaPlayer.
 */
package com.galdeza.libs.video.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.galdeza.libs.video.video.base.IDataSource;
import com.galdeza.libs.video.video.base.IMediaPlayer;
import com.galdeza.libs.video.video.base.ISwitchVideoView;
import com.obretro.video.library.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** SwitchVideoView prepares a second source, paused, and swaps it in. */
@RunWith(RobolectricTestRunner.class)
public class SwitchVideoViewTest {

    /**
     * Tags appended by the listeners in arrival order; tests clear it or compare it whole, so its
     * order is part of what they assert.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private SwitchVideoView view;

    private SwitchVideoView view() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before the view exists, so every player the view creates gets the 20 s media info
        // and the 1920x1080 size set there.
        TestHost.decoder();
        view = new SwitchVideoView(activity, null);
        activity.setContentView(view);
        // Each listener records one tag; the switch error tag carries the what code, so a test can
        // match the whole message.
        view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                heard.add("prepared");
            }
        });
        view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                heard.add("completed");
            }
        });
        view.setOnSwitchVideoPreparedListener(new ISwitchVideoView.OnSwitchVideoPreparedListener() {
            @Override
            public void onSwitchVideoPrepared(IMediaPlayer mp) {
                heard.add("switch prepared");
            }
        });
        view.setOnSwitchVideoErrorListener(new ISwitchVideoView.OnSwitchVideoErrorListener() {
            @Override
            public void onSwitchVideoError(IMediaPlayer mp, int what, int extra) {
                heard.add("switch error " + what);
            }
        });
        return view;
    }

    /**
     * Reads the private field named player of the IMediaPlayer implementation by reflection and
     * casts it to android.media.MediaPlayer to reach the Robolectric shadow's state and data
     * source; it throws if that implementation has no such field.
     */
    private static ShadowMediaPlayer decoder(IMediaPlayer player) {
        return shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(player, "player"));
    }

    @Test
    public void everySourceFormIsPreparedPaused() throws Exception {
        SwitchVideoView view = view();
        File file = File.createTempFile("video", ".mp4");
        // Reports end of input on every read and a size of zero; only whether switchVideo prepares
        // it is checked, not what it holds.
        IDataSource bytes = new IDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) {
                return -1;
            }

            @Override
            public long getSize() {
                return 0;
            }
        };
        // Forms 0 to 4 are the path string, the Uri, the Uri with headers, the descriptor of an
        // empty temp file and the IDataSource; heard is cleared so each wait sees only the current
        // form's callback.
        for (int form = 0; form < 5; form++) {
            heard.clear();
            if (form == 0) {
                view.switchVideo("/sdcard/next.mp4");
            } else if (form == 1) {
                view.switchVideo(activity, Uri.fromFile(new File("/sdcard/next.mp4")));
            } else if (form == 2) {
                view.switchVideo(activity, Uri.fromFile(new File("/sdcard/next.mp4")), Collections.singletonMap("Referer", "app"));
            } else if (form == 3) {
                view.switchVideo(new FileInputStream(file).getFD());
            } else {
                view.switchVideo(bytes);
            }
            TestHost.waitFor(() -> heard.contains("switch prepared"));
            // PREPARED rather than STARTED after the switch callback shows the second player is
            // left paused.
            assertEquals("form " + form, ShadowMediaPlayer.State.PREPARED, decoder(view.getSwitchMediaPlayer()).getState());
        }
    }

    @Test
    public void switchStartSwapsThePlayerIn() throws Exception {
        SwitchVideoView view = view();
        view.setDataSource("/sdcard/first.mp4");
        // Start waits for the prepared callback, since the decoder takes 100 ms to prepare.
        TestHost.waitFor(() -> heard.contains("prepared"));
        view.start();
        IMediaPlayer first = view.getMediaPlayer();

        view.switchVideo("/sdcard/second.mp4");
        TestHost.waitFor(() -> heard.contains("switch prepared"));
        // Preparing the switch source leaves the current player in place.
        assertSame(first, view.getMediaPlayer());
        view.switchVideoStart();
        // END on the old player shows switchVideoStart released it; afterwards both getters return
        // the same object.
        assertEquals(ShadowMediaPlayer.State.END, decoder(first).getState());
        assertSame(view.getSwitchMediaPlayer(), view.getMediaPlayer());
        assertTrue(view.isPlaying());
        // Comparing data sources proves the playing player is the one loaded with the second path.
        assertEquals(DataSource.toDataSource("/sdcard/second.mp4"), decoder(view.getMediaPlayer()).getDataSource());
        // dropping the switch source now leaves the swapped-in player playing
        view.releaseSwitchVideo();
        assertNull(view.getSwitchMediaPlayer());
        assertTrue(view.isPlaying());
        // the view's own listeners now hear the new player
        decoder(view.getMediaPlayer()).invokeCompletionListener();
        assertTrue(heard.contains("completed"));
    }

    @Test
    public void failedSetupNullSourceAndRelease() throws Exception {
        SwitchVideoView view = view();
        // The shadow throws this IOException when the path is set, so setup fails at once: heard
        // holds only the error tag as soon as switchVideo returns, with no looper wait.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/broken.mp4"), new IOException("broken"));
        view.switchVideo("/sdcard/broken.mp4");
        assertEquals("[switch error -6003]", heard.toString());

        view.releaseSwitchVideo();
        // A null path after a release leaves no switch player behind.
        view.switchVideo((String) null);
        assertNull(view.getSwitchMediaPlayer());

        view.switchVideo("/sdcard/next.mp4");
        IMediaPlayer next = view.getSwitchMediaPlayer();
        // Releasing a prepared but unswapped player ends it and leaves the main player a different
        // object.
        view.releaseSwitchVideo();
        assertNull(view.getSwitchMediaPlayer());
        assertEquals(ShadowMediaPlayer.State.END, decoder(next).getState());
        assertNotSame(next, view.getMediaPlayer());
    }
}
