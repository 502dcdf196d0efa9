/*
 * Tests the VideoLayout overlay: markers that follow objects over the video, the panels a marker
 * tap opens in each UI model, their links, brand pages, play and web controls, and seekbar
 * messages. load() builds the layout with a listener whose progress and playing state the tests
 * set through fields, then waits for the openVideo answer and the marker timer. Reports are read
 * from the server's received requests, filtered by this layout's view id. NATIVE graphics mode
 * gives real pixels for colour().
 */
package com.obretro.video.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretro.video.library.TestHost;
import com.obretro.video.library.utils.DisplayUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Markers over the video, the panels a tap opens, and their controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp")
public class PanelsTest {

    /**
     * Click listener tags in order.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private VideoLayout layout;
    /**
     * Playback position in ms the layout reads through the listener; tests move it to show, move
     * or hide markers.
     */
    private long progress;
    /**
     * Returned by isStart; a test sets it false to check what the play/pause control does while
     * stopped.
     */
    private boolean playing = true;

    /** A VideoLayout of the given UI model in an Activity, its load chain done. */
    private VideoLayout load(int model) throws Exception {
        // Also points SLT_HOST_URL at the shared server, so every request of the chain reaches it.
        activity = TestHost.start();
        layout = new VideoLayout(activity);
        activity.setContentView(layout);
        layout.setUIModel(model);
        layout.setOnVideoLayoutListener(new VideoLayout.OnVideoLayoutListener() {
            @Override
            public long progress() {
                return progress;
            }

            // The layout scales object coordinates by its own size over this video size;
            // markerFollowsTheObject builds its expected margins the same way.
            @Override
            public int videoWidth() {
                return 1920;
            }

            @Override
            public int videoHeight() {
                return 1080;
            }

            @Override
            public boolean isStart() {
                return playing;
            }
        });
        layout.setOnVideoPlayerClickListener(new VideoLayout.OnVideoPlayerClickListener() {
            @Override
            public void onClickObject(int platform_id, int media_id, int application_id, int object_id) {
                heard.add("object " + object_id);
            }

            @Override
            public void onClickObjectLink(int platform_id, int media_id, int application_id, int object_id) {
                heard.add("link " + object_id);
            }

            @Override
            public void onClickStart() {
                heard.add("start");
            }

            @Override
            public void onClickPause() {
                heard.add("pause");
            }
        });
        // Media 321 is one the server answers; VideoLayoutTest shows 999 ending in onError.
        layout.prepare(1002, 321);
        layout.initStart();
        // the chain ends with the marker timer; the view id comes with the openVideo answer
        TestHost.waitFor(() -> (int) ReflectionHelpers.getField(layout, "View_id") != -1
                && ReflectionHelpers.getField(layout, "timer_video_time") != null);
        return layout;
    }

    /** Touches the object's marker, shown at the given progress. */
    private void tap(long at, int objectId) throws Exception {
        // Progress goes first so the timer shows the object; the wait also checks the id because
        // another object's marker may still be the first ScanView child.
        progress = at;
        TestHost.waitFor(() -> marker() != null && marker().getObject_id() == objectId);
        // Only an ACTION_DOWN at 0,0 is dispatched; the tests show that alone opens the panel.
        marker().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private <T extends View> T child(Class<T> type) {
        return childOf(layout, type);
    }

    /** The statistics reports of this layout's viewing, oldest first. */
    private List<String> reports(String path) {
        List<String> found = new ArrayList<>();
        for (String request : TestHost.server.getReceived()) {
            // The trailing comma keeps view_id=1 from matching view_id=12, and the id leaves out
            // reports from earlier tests on the same server.
            if (request.startsWith(path + " ") && request.contains("view_id=" + ReflectionHelpers.getField(layout, "View_id") + ",")) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * The first ScanView among the layout's direct children, or null while no marker is shown.
     */
    private ScanView marker() {
        return child(ScanView.class);
    }

    @After
    public void release() throws Exception {
        // Null when no test method reached load().
        if (layout != null) {
            layout.release();
        }
        // Lets this test's unfinished image and HTTP loads complete, so the next test's loads with
        // the same keys are not held behind them.
        TestHost.settle();
    }

    @Test
    public void markerFollowsTheObject() throws Exception {
        load(VideoLayout.UI_MODEL_1);
        // A marker is 20 dp square and its margins put its centre on the object, so each margin is
        // the scaled position minus half; for example, x 480 of 1920 on a 640 px wide layout gives
        // 160 - half.
        int half = DisplayUtil.dip2px(activity, 20) / 2;
        // The asserts expect the object at 480,270 of the 1920x1080 frame at 2000 ms.
        progress = 2000;
        TestHost.waitFor(() -> marker() != null);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) marker().getLayoutParams();
        assertEquals((int) (480 * ((float) layout.getWidth() / 1920)) - half, lp.leftMargin);
        assertEquals((int) (270 * ((float) layout.getHeight() / 1080)) - half, lp.topMargin);
        // Width is known only after a layout pass, so the check waits for it.
        TestHost.waitFor(() -> marker().getWidth() > 0);
        assertEquals(2 * half, marker().getWidth());

        // At 3050 ms the expected position is the horizontal centre, so the marker moves as
        // progress advances; the wait absorbs the timer's period.
        progress = 3050;
        TestHost.waitFor(() -> ((FrameLayout.LayoutParams) marker().getLayoutParams()).leftMargin == layout.getWidth() / 2 - half);
        progress = 5500;
        TestHost.waitFor(() -> marker() == null);
    }

    @Test
    public void tapOpensThePanelOfEachModel() throws Exception {
        load(VideoLayout.UI_MODEL_1);
        tap(2000, 11);
        ProductInfoView01 panel1 = child(ProductInfoView01.class);
        assertEquals(View.VISIBLE, panel1.getVisibility());
        assertEquals("运动品牌", panel1.getBrandName().getText().toString());
        assertEquals("运动短袖T恤", panel1.getProductName().getText().toString());
        assertEquals("¥199", panel1.getProductPrice().getText().toString());
        assertEquals("速干面料, 多色可选。", panel1.getProductDes().getText().toString());
        // Icon and logo arrive asynchronously from the server through Glide, so they are waited
        // for rather than asserted.
        TestHost.waitFor(() -> panel1.getProductIcon().getDrawable() != null && panel1.getBrandLogo().getDrawable() != null);
        // One openObj report per opened panel, sent asynchronously.
        TestHost.waitFor(() -> reports("/stats/openObj").size() == 1);
        assertTrue(reports("/stats/openObj").get(0).contains("object_id=11"));
        // model 1 closes the object opened before
        tap(7000, 12);
        TestHost.waitFor(() -> reports("/stats/openObj").size() == 2 && reports("/stats/closeObj").size() == 1);
        assertTrue(reports("/stats/closeObj").get(0).contains("object_id=11"));
        assertTrue(reports("/stats/openObj").get(1).contains("object_id=12"));
        // One object tag per tap and no other click events.
        assertEquals("[object 11, object 12]", heard.toString());
        // Released here because each load builds a fresh layout, and the After method releases
        // only the last one.
        layout.release();

        heard.clear();
        // A new layout gets a new view id, so report counts start from one again.
        load(VideoLayout.UI_MODEL_2);
        tap(2000, 11);
        ProductInfoView02 panel2 = child(ProductInfoView02.class);
        assertEquals(View.VISIBLE, panel2.getVisibility());
        assertEquals("运动短袖T恤", panel2.getProductName().getText().toString());
        assertEquals("¥199", panel2.getProductPrice().getText().toString());
        TestHost.waitFor(() -> panel2.getProductIcon().getDrawable() != null && panel2.getBrandLogo().getDrawable() != null);
        TestHost.waitFor(() -> reports("/stats/openObj").size() == 1);
        assertTrue(reports("/stats/openObj").get(0).contains("object_id=11"));
        assertEquals("[object 11]", heard.toString());
        // model 2 lays out no date or counts, but keeps what a caller sets
        panel2.setDate("2016-2-01");
        panel2.setProductLookNum("2.3万");
        panel2.setProductCommentNum("21");
        panel2.setProductCollectionNum("23");
        panel2.setProductRecommendNum("23");
        // The look count is shown as the passed value with a suffix appended.
        assertEquals("2.3万人围观", panel2.getProductLookNum().getText().toString());
        layout.release();

        heard.clear();
        load(VideoLayout.UI_MODEL_3);
        tap(2000, 11);
        ProductInfoView03 panel3 = child(ProductInfoView03.class);
        assertEquals(View.VISIBLE, panel3.getVisibility());
        assertEquals("运动短袖T恤", panel3.getProductName().getText().toString());
        assertEquals("速干面料, 多色可选。", panel3.getProductDes().getText().toString());
        TestHost.waitFor(() -> panel3.getProductIcon().getDrawable() != null);
        TestHost.waitFor(() -> reports("/stats/openObj").size() == 1);
        assertEquals("[object 11]", heard.toString());
    }

    /** The link a click started, or null. */
    private String started() {
        // getNextStartedActivity consumes the intent, so each call sees the next one; any started
        // intent must be ACTION_VIEW.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent == null || Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Searches only direct children and returns the first match or null.
     */
    private <T extends View> T childOf(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        return null;
    }

    /** The centre colour of a view's background image, which tells the placeholder images apart. */
    private int colour(View view) {
        // Samples at half width and a quarter of the height; the background must be a
        // BitmapDrawable or the cast throws.
        Bitmap bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 4);
    }

    @Test
    public void panelControlsOfModelOne() throws Exception {
        load(VideoLayout.UI_MODEL_1);
        tap(2000, 11);
        ProductInfoView01 panel = child(ProductInfoView01.class);

        // product link: reported with the description, then opened
        String des = panel.getProductDes().getText().toString();
        ((View) panel.getProductDes().getParent()).performClick();
        assertEquals("https://shop.example/tshirt", started());
        TestHost.waitFor(() -> reports("/stats/closeObj").size() == 1);
        assertTrue(reports("/stats/closeObj").get(0).contains("operation_content=0&&level2_text:" + des));

        // brand page opens from the name row; its link is reported and opened; back returns
        ((View) panel.getBrandName().getParent()).performClick();
        BrandInfoView01 brand = childOf(panel, BrandInfoView01.class);
        View rows = (View) panel.getBrandName().getParent().getParent();
        assertEquals(View.GONE, rows.getVisibility());
        // Child 4 of the brand view is taken as its link, so the lookups here depend on the brand
        // view's child order.
        brand.getChildAt(4).performClick();
        assertEquals("https://brand.example/home", started());
        TestHost.waitFor(() -> reports("/stats/closeObj").size() == 2);
        assertTrue(reports("/stats/closeObj").get(1).contains("operation_content=0&&level1_title:专业运动装备"));
        ((ViewGroup) brand.getChildAt(0)).getChildAt(0).performClick();
        assertNull(childOf(panel, BrandInfoView01.class));
        assertEquals(View.VISIBLE, rows.getVisibility());

        // play/pause asks the listener and swaps its image: play.png is green, stop.png red
        ImageView playPause = panel.getPlayerPlayPause();
        assertEquals(View.VISIBLE, playPause.getVisibility());
        // While isStart returns true a click calls onClickPause and shows play.png; once playing
        // is false the next click calls onClickStart and shows stop.png.
        playPause.performClick();
        assertEquals(0xff2e7d32, colour(playPause));
        playing = false;
        playPause.performClick();
        assertEquals(0xffc62828, colour(playPause));
        // The object tap, the product and brand link clicks, then pause and start.
        assertEquals("[object 11, link 11, link 11, pause, start]", heard.toString());

        // the close button hides the panel
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof ImageView && panel.getChildAt(i) != playPause) {
                panel.getChildAt(i).performClick();
            }
        }
        assertEquals(View.GONE, panel.getVisibility());

        // object 12: an empty product link and a brand link that is not http
        tap(7000, 12);
        ((View) panel.getProductDes().getParent()).performClick();
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
        ((View) panel.getBrandName().getParent()).performClick();
        childOf(panel, BrandInfoView01.class).getChildAt(4).performClick();
        assertEquals("链接非法", ShadowToast.getTextOfLatestToast());
        // Neither invalid link started an activity.
        assertNull(started());
    }

    @Test
    public void brandPageOfModelTwoShowsTheWholeDescription() throws Exception {
        load(VideoLayout.UI_MODEL_2);
        tap(2000, 11);
        ProductInfoView02 panel = child(ProductInfoView02.class);
        // In model 2 the brand page opens from the logo rather than the name row.
        panel.getBrandLogo().performClick();
        BrandInfoView02 brand = childOf(panel, BrandInfoView02.class);
        LinearLayout columns = ReflectionHelpers.getField(brand, "desLayout");
        StringBuilder shown = new StringBuilder();
        // The description is split over TextView columns; joined in order they must give the whole
        // text, here over two columns.
        for (int i = 0; i < columns.getChildCount(); i++) {
            shown.append(((TextView) columns.getChildAt(i)).getText());
        }
        assertEquals("专业运动装备, 为每一次出发而设计, 轻便透气。", shown.toString());
        assertEquals(2, columns.getChildCount());
        RoundImageView logo = ReflectionHelpers.getField(brand, "brandLogo");
        assertEquals(columns.getParent(), logo.getParent());
        // Glide keeps its request in the view's tag, and that request's private model field is the
        // URL being loaded.
        assertEquals(TestHost.server.getUrl() + "/img/brand.png", ReflectionHelpers.getField(logo.getTag(), "model"));
        TestHost.waitFor(() -> logo.getDrawable() != null);
        // its close icon returns to the panel
        ((ViewGroup) brand.getChildAt(0)).getChildAt(1).performClick();
        assertNull(childOf(panel, BrandInfoView02.class));
    }

    /** Hands a key to the web view's key listener, as Android does for the focused view. */
    private boolean key(WebviewLayout web, int action, int code) {
        // Reads the listener from View's private mListenerInfo by reflection, since there is no
        // public getter; this bypasses focus handling.
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(web.mWebView, "mListenerInfo"), "mOnKeyListener");
        return listener.onKey(web.mWebView, code, new KeyEvent(action, code));
    }

    @Test
    public void modelThreeTogglesLogoAndShowsWebPage() throws Exception {
        load(VideoLayout.UI_MODEL_3);
        tap(2000, 11);
        ProductInfoView03 panel = child(ProductInfoView03.class);
        String host = TestHost.server.getUrl();
        assertEquals(host + "/img/product.png", ReflectionHelpers.getField(panel.getProductIcon().getTag(), "model"));
        // Each next() switches the shown image between the product and brand pictures.
        panel.next();
        assertEquals(host + "/img/brand.png", ReflectionHelpers.getField(panel.getProductIcon().getTag(), "model"));
        TestHost.waitFor(() -> panel.getProductIcon().getDrawable() != null);
        panel.next();
        assertEquals(host + "/img/product.png", ReflectionHelpers.getField(panel.getProductIcon().getTag(), "model"));

        panel.webviewload("https://shop.example/tshirt");
        WebviewLayout web = childOf(panel, WebviewLayout.class);
        assertEquals(View.VISIBLE, web.getVisibility());
        // one back press steps one page back; other keys go on to the page
        ShadowWebView page = shadowOf(web.mWebView);
        // Three history entries leave pages to go back to.
        page.pushEntryToHistory("https://shop.example/");
        page.pushEntryToHistory("https://shop.example/a");
        page.pushEntryToHistory("https://shop.example/b");
        assertTrue(key(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(key(web, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        // A key other than back returns false, so the WebView itself handles it.
        assertFalse(key(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(View.VISIBLE, web.getVisibility());
        ((ViewGroup) web.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.GONE, web.getVisibility());

        // init on its own shows the panel again
        panel.setVisibility(View.GONE);
        panel.init(activity);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void seekbarMessagesShowTheirIcons() throws Exception {
        load(VideoLayout.UI_MODEL_1);
        // One message per object in time order: object 12 at 6000 ms second, the one at 1000 ms
        // first.
        List<SeckbarMessageView> messages = ReflectionHelpers.getField(layout, "messagesView");
        assertEquals(2, messages.size());
        assertEquals(12, messages.get(1).getObject_id());
        assertEquals(6000, messages.get(1).getTime());
        SeckbarMessageView message = messages.get(0);
        assertEquals(1000, message.getTime());
        assertEquals(0xffeeeeee, colour(message));
        // Attached with a fixed size so it is laid out and the icon's Glide load can run.
        activity.addContentView(message, new ViewGroup.LayoutParams(200, 240));
        message.showIconUrl();
        ImageView icon = childOf(message, RoundImageView.class);
        TestHost.waitFor(() -> icon.getDrawable() != null);
        assertEquals(TestHost.server.getUrl() + "/img/brand.png", ReflectionHelpers.getField(icon.getTag(), "model"));
    }
}
