/*
 * Support shared by the tests. start() creates one VideoDataServer per process, writes its URL
 * into the app's manifest metadata and builds an Activity; decoder() configures every Robolectric
 * MediaPlayer. waitFor() and settle() run the main looper until asynchronous work is done. Because
 * the server outlives each test, its received requests pile up over the run, and callers compare
 * counts against a value read before acting.
 */
package com.obretro.video.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.fenvirio.video.data.library.http.ByklVolley;
import com.fenvirio.video.data.server.VideoDataServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The host app's part in the tests: one server stand-in for the run, the app's SLT_HOST_URL
 * pointed at it, an Activity, and waiting on the main looper.
 */
public class TestHost {

    /**
     * Null until the first start(); kept for the rest of the run.
     */
    public static VideoDataServer server;

    /** Points the app's SLT_HOST_URL at the server stand-in and builds a visible Activity. */
    public static Activity start() throws Exception {
        // Built once; later calls reuse it and only rewrite the host URL.
        if (server == null) {
            server = new VideoDataServer(new File(VideoDataServer.DATA_DIR), 0);
        }
        // Rewritten on every call, even when the server is reused, so the metadata matches
        // server.getUrl() each time.
        setHostUrl(server.getUrl());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** How many requests for the path the server stand-in has received. */
    public static int count(String path) {
        int n = 0;
        for (String request : server.getReceived()) {
            // Matching the path plus a space keeps /stats/openVideo from counting a request to a
            // longer path with the same prefix, such as /stats/openVideoX.
            if (request.startsWith(path + " ")) {
                n++;
            }
        }
        return n;
    }

    /**
     * Stands in for the device's decoder: any source is a 20 s video of 1920x1080, prepared in
     * 100 ms.
     */
    public static void decoder() {
        // Applies to every source, so tests need not register data sources before setting them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // Private shadow fields set by reflection, so the players report a 1920x1080 video.
            ReflectionHelpers.setField(shadow, "videoWidth", 1920);
            ReflectionHelpers.setField(shadow, "videoHeight", 1080);
        });
    }

    private static void setHostUrl(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // The metadata is copied into a new Bundle, changed and the PackageInfo reinstalled, so
        // later GET_META_DATA lookups return the new URL.
        Bundle md = new Bundle(pi.applicationInfo.metaData);
        md.putString("SLT_HOST_URL", url);
        pi.applicationInfo.metaData = md;
        shadowOf(pm).installPackage(pi);
    }

    /**
     * Lets Volley and Glide deliver what they still have in flight, as the app's main looper would
     * after a test ends: a request never delivered holds back every later one with the same key.
     */
    public static void settle() throws Exception {
        // Glide keeps in-flight loads in its engine's private jobs map; an empty map means every
        // image load started so far has finished or failed.
        Object engine = ReflectionHelpers.getField(Glide.get(RuntimeEnvironment.getApplication()), "engine");
        Map<?, ?> jobs = ReflectionHelpers.getField(engine, "jobs");
        waitFor(() -> jobs.isEmpty());
        RequestQueue queue = ReflectionHelpers.getStaticField(ByklVolley.class, "mRequestQueue");
        // Null when no Volley request was ever made, so there is nothing to wait on.
        if (queue != null) {
            Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
            waitFor(() -> {
                // Read under the set's own lock, since Volley's worker threads change it.
                synchronized (current) {
                    return current.isEmpty();
                }
            });
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline; each round advances the looper 20 ms and then sleeps 20 ms so
        // background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that holds on the last round still
            // passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
