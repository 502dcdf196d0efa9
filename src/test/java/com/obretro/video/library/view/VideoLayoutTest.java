/*
 * Drives VideoLayout's load chain against the shared server; layout() registers an HTTP listener
 * that records onStart, onEnd, onError and initFinish as tags and keeps the BeanVideo from onEnd.
 * The tests check the callback order for a known media id, an unknown one and with the object
 * service disabled, and that onDestroy sends a closeVideo report with the view id the server
 * assigned. Since the server lives for the whole run, request counts are read before acting and
 * compared afterwards.
 */
package com.obretro.video.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvirio.video.data.library.http.VHttp;
import com.obretro.video.library.TestHost;
import com.obretro.video.library.bean.BeanVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The load chain of VideoLayout, its error paths and the viewing statistics. */
@RunWith(RobolectricTestRunner.class)
public class VideoLayoutTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Set by onEnd; null until the chain reaches it.
     */
    private BeanVideo video;
    private VideoLayout layout;

    private VideoLayout layout(Activity activity) {
        layout = new VideoLayout(activity);
        activity.setContentView(layout);
        layout.setOnVideoPlayerHttpListener(new VideoLayout.OnVideoPlayerHttpListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onEnd(BeanVideo beanVideo) {
                video = beanVideo;
                heard.add("end");
            }

            @Override
            public void onError(String message) {
                heard.add("error");
            }

            @Override
            public void initFinish(boolean isFinish) {
                // True after a full chain, false when the object service is disabled.
                heard.add("finish " + isFinish);
            }
        });
        return layout;
    }

    @After
    public void release() throws Exception {
        if (layout != null) {
            layout.release();
        }
        // Waits for leftover Glide and Volley loads, so the next test is not held behind this
        // one's.
        TestHost.settle();
    }

    @Test
    public void chainEndsInInitFinishAndReportsTheViewing() throws Exception {
        VideoLayout layout = layout(TestHost.start());
        // a host left from before, as a fresh process has its default: prepare takes the app's own
        VHttp.hostUrl = "http://127.0.0.1:9";
        layout.prepare(1002, 321);
        layout.initStart();
        // Earlier tests' reports are in the count, so the wait looks for one more than this.
        int opened = TestHost.count("/stats/openVideo");
        TestHost.waitFor(() -> heard.contains("finish true") && TestHost.count("/stats/openVideo") > opened);
        assertEquals("[start, end, finish true]", heard.toString());
        assertEquals("示例视频", video.getVideoTitle());
        assertEquals(TestHost.server.getUrl() + "/img/poster.png", video.getVideoDefaultIcon());
        assertEquals(TestHost.server.getUrl() + "/video/sample-321.mp4?quality=hd&token=a1b2", video.getVideoPlayUrl());

        // the server counts its viewings: this one's view id is the number of openVideo reports
        int viewId = TestHost.count("/stats/openVideo");
        // Pending requests finish first, so the closeVideo report is not held behind them.
        TestHost.settle();
        int closed = TestHost.count("/stats/closeVideo");
        layout.onDestroy();
        TestHost.waitFor(() -> TestHost.count("/stats/closeVideo") > closed);
        // Keeps the last closeVideo received, the one this onDestroy sent.
        String close = null;
        for (String request : TestHost.server.getReceived()) {
            if (request.startsWith("/stats/closeVideo ")) {
                close = request;
            }
        }
        // The request itself is the failure message, so a mismatch shows what was sent.
        assertTrue(close, close.contains("view_id=" + viewId));
        assertTrue(close, close.contains("media_id=321"));
    }

    @Test
    public void unknownMediaReachesOnError() throws Exception {
        VideoLayout layout = layout(TestHost.start());
        // Media 999 ends in onError, with no onEnd or initFinish.
        layout.prepare(1002, 999);
        layout.initStart();
        TestHost.waitFor(() -> heard.contains("error"));
        assertEquals("[start, error]", heard.toString());
    }

    @Test
    public void withoutVcaNoObjectRequests() throws Exception {
        VideoLayout layout = layout(TestHost.start());
        // Requests received before this point belong to earlier tests and are skipped by index.
        int before = TestHost.server.getReceived().size();
        layout.setVcaServiceEnable(false);
        layout.prepare(1002, 321);
        layout.initStart();
        TestHost.waitFor(() -> heard.contains("finish false"));
        TestHost.settle();
        assertEquals("[start, end, finish false]", heard.toString());
        List<String> received = TestHost.server.getReceived();
        // Exactly two requests: the video list, then the play URL parse; no object or statistics
        // requests follow when the object service is off.
        assertEquals(before + 2, received.size());
        assertTrue(received.get(before).startsWith("/media/videoList/id "));
        assertTrue(received.get(before + 1).startsWith("/baofeng/parseUrl "));
        assertNotNull(video.getVideoPlayUrl());
    }
}
