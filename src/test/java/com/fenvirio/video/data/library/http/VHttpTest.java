/*
 * Checks VHttp under Robolectric against the TestHost server. Building a VHttp sets the static
 * hostUrl from the manifest, a GET hands the body to onSuccess and a POST sends the values given
 * to put. A failing request reaches only onFailure. Callbacks write into a two-slot array, which
 * each test polls with TestHost.waitFor, and @After settles the host so one test's requests cannot
 * reach the next.
 */
package com.fenvirio.video.data.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obretro.video.library.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** VHttp against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VHttpTest {

    /**
     * Slot 0 takes a success body and slot 1 a failure message, so a test can tell which callback
     * ran.
     */
    private final String[] result = new String[2];

    private VHttp request(Activity activity) {
        VHttp http = new VHttp(activity);
        http.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String json) {
                result[0] = json;
            }

            @Override
            public void onFailure(String msg) {
                result[1] = "failed " + msg;
            }
        });
        return http;
    }

    @After
    public void settle() throws Exception {
        TestHost.settle();
    }

    @Test
    public void manifestHostBecomesHostUrl() {
        new VHttp(Robolectric.buildActivity(Activity.class).setup().get());
        // No TestHost is started here, so the value comes from the manifest alone.
        assertEquals("http://127.0.0.1:8080", VHttp.hostUrl);
    }

    @Test
    public void getReturnsBodyAndPostSendsParams() throws Exception {
        Activity activity = TestHost.start();
        VHttp get = request(activity);
        // After TestHost.start, hostUrl points at the running server, so start must come before
        // any request.
        assertEquals(TestHost.server.getUrl(), VHttp.hostUrl);
        get.startGet(VHttp.hostUrl + "/media/videoList/id?media_id=321&platform_id=1002");
        TestHost.waitFor(() -> result[0] != null);
        assertTrue(result[0], result[0].contains("\"media_name\":\"示例视频\""));

        // Cleared so the wait below sees the POST's body and not the GET's leftover.
        result[0] = null;
        VHttp post = request(activity);
        post.put("media_addr", "sample-321");
        post.startPost(VHttp.hostUrl + "/baofeng/parseUrl");
        TestHost.waitFor(() -> result[0] != null);
        // The server builds the play URL from the posted media_addr on its own address, which is
        // why getUrl is part of the expected text.
        assertEquals("{\"play_url\":\"" + TestHost.server.getUrl() + "/video/sample-321.mp4?quality=hd&token=a1b2\"}", result[0]);
    }

    @Test
    public void failureReachesOnFailure() throws Exception {
        VHttp get = request(TestHost.start());
        // 999 is the id the server fails, as it is in SltVideoViewTest.
        get.startGet(VHttp.hostUrl + "/media/videoList/id?media_id=999&platform_id=1002");
        TestHost.waitFor(() -> result[1] != null);
        assertNotNull(result[1]);
        // Shows that onSuccess never ran for the failing request.
        assertEquals(null, result[0]);
    }
}
