/*
 * Runs ExampleActivity end to end under Robolectric with native graphics on a 640x360 dp screen.
 * It starts the TestHost server and decoder, builds the activity and advances the main looper in
 * 50 ms steps until playback passes 2000 ms. It then draws the window to target/example.png,
 * destroys the activity, and prints the listener log lines and the requests the server received.
 * Nothing is asserted; the output is printed for reading.
 */
package com.obretro.video.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvirio.video.data.server.VideoDataServer;
import com.galdeza.libs.video.video.SltVideoView;
import com.obretro.video.library.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the example app under Robolectric, doing only the host's part: the server stand-in, the
 * device's decoder (ShadowMediaPlayer), time passing, and a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp")
public class ExampleRun {

    @Test
    public void run() throws Exception {
        TestHost.start();
        VideoDataServer server = TestHost.server;
        // Called before buildActivity, because setup() runs onCreate, which already sets the
        // source.
        TestHost.decoder();

        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        // onCreate passes the player to setContentView, so it is the only child of the content
        // frame.
        SltVideoView player = (SltVideoView) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
        // the looper runs as on a device until the video is at 2 s, where the first object shows
        while (player.getCurrentPosition() < 2000) {
            // idleFor moves the looper clock on by 50 ms of playback, while the real sleep gives
            // work on other threads time to post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One more real pause and idle, so results posted after the 2 s mark run before the screen
        // is drawn.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== at " + player.getCurrentPosition() + " ms of " + player.getDuration());

        // a TextureView shows no frame when drawn in software: its area is left clear, so the
        // picture is laid over black, as an empty video
        View screen = app.get().getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        // A null paint draws with plain source-over, so pixels left clear in drawn show the black
        // underneath.
        new Canvas(bitmap).drawBitmap(drawn, 0, 0, null);
        // FileOutputStream fails if the directory is missing; mkdirs does nothing if it already
        // exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // destroy reaches onDestroy, which releases the player; the sleep and idle let anything
        // posted during teardown run before the logs are read.
        app.pause().stop().destroy();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== the listeners heard:");
        // The listeners log through Log.i, which ShadowLog collects by tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG)) {
            System.out.println("  " + item.msg);
        }
        System.out.println("== the server received:");
        for (String request : server.getReceived()) {
            System.out.println("  " + request);
        }
        System.out.println("== the screen: target/example.png");
        server.stop();
    }
}
