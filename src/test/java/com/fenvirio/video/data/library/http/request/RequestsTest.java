/*
 * Runs ObjectRequest, ApplicationRequest and ProgressObjectRequest against the TestHost server. No
 * start call is made: each test builds the request, sets its listener, and waits until the success
 * text lands in json. Gson then reads that text into the response models. The assertions reach
 * into nested parts, the shape points and the content list, to show these arrive as JSON Gson can
 * read. Failures are ignored, so a failing request shows up only as json staying null. @After
 * settles the host between tests.
 */
package com.fenvirio.video.data.library.http.request;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.obretro.video.library.TestHost;
import com.obretro.video.library.response.ResApplicationInfo;
import com.obretro.video.library.response.ResObject;
import com.obretro.video.library.response.ResRelatedInfoList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each request hands its listener JSON that Gson reads, nested text included. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private final Gson gson = new Gson();
    /**
     * JUnit builds a new instance per test, so this starts at null each time without any reset.
     */
    private String json;

    @After
    public void settle() throws Exception {
        TestHost.settle();
    }

    @Test
    public void objectRequestUnescapesShape() throws Exception {
        // Here the platform id is passed as text, while the server logs it as a query value.
        new ObjectRequest(TestHost.start(), 321, "1002").setResponseListener(new ObjectRequest.ResponseListener() {
            @Override
            public void onSuccess(String data) {
                json = data;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        TestHost.waitFor(() -> json != null);
        ResObject objects = gson.fromJson(json, ResObject.class);
        assertEquals(2, objects.getData().size());
        // The second point of the first object; the indexes rely on the order the server returns.
        ResObject.DataBean.ShapeBean.ShapesBean point = objects.getData().get(0).getShape().getShapes().get(1);
        // A delta of 0 demands exact float equality, which holds for whole values such as 960.
        assertEquals(960f, point.getCenter_x(), 0);
        assertEquals(540f, point.getCenter_y(), 0);
        assertEquals(3000, point.getTime());
        // The window ends at 5000, after the point read above at 3000.
        assertEquals(5000, objects.getData().get(0).getTime_end());
    }

    @Test
    public void applicationRequest() throws Exception {
        new ApplicationRequest(TestHost.start(), 321, "1002").setResponseListener(new ApplicationRequest.ResponseListener() {
            @Override
            public void onSuccess(String data) {
                json = data;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        TestHost.waitFor(() -> json != null);
        // The type arrives as text "2", not a number; id 7 is the one the next test passes to
        // ProgressObjectRequest.
        ResApplicationInfo.DataBean app = gson.fromJson(json, ResApplicationInfo.class).getData().get(0);
        assertEquals(7, app.getApplication_id());
        assertEquals("2", app.getApplication_type());
    }

    @Test
    public void progressObjectRequestUnescapesContent() throws Exception {
        Activity activity = TestHost.start();
        // Takes only an application id, with no media or platform.
        new ProgressObjectRequest(activity, 7).setResponseListener(new ProgressObjectRequest.ResponseListener() {
            @Override
            public void onSuccess(String data) {
                json = data;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        TestHost.waitFor(() -> json != null);
        ResRelatedInfoList.DataBean entry = gson.fromJson(json, ResRelatedInfoList.class).getData().get(0);
        assertEquals(11, entry.getObject_id());
        ResRelatedInfoList.DataBean.ContentInfoBean.ContentBean brand = entry.getContent_info().getContent().get(0);
        // The list order carries the meaning, so swapping the two entries would break these reads.
        ResRelatedInfoList.DataBean.ContentInfoBean.ContentBean product = entry.getContent_info().getContent().get(1);
        assertEquals("运动品牌", brand.getLevel1_title());
        assertEquals("https://brand.example/home", brand.getLevel1_URL());
        // The image URL is built on the server's own address, which can change between runs, so it
        // is compared through getUrl.
        assertEquals(TestHost.server.getUrl() + "/img/product.png", product.getLevel1_iamge());
        // Kept as text with its currency sign, so the comparison is on strings.
        assertEquals("¥199", product.getLevel1_price());
        assertEquals("https://shop.example/tshirt", product.getLevel2_URL());
    }
}
