/*
 * Overlays a video player with tappable object markers and product panels, and reports viewing
 * statistics over HTTP. After prepare sets the ids and host, initStart runs a chain of requests:
 * getVideo loads metadata, baofeng resolves the play URL, and when vca is on, getObject,
 * getApplicationList and getProduct load tracked objects, application data and related content.
 * When the chain ends, a 100 ms timer asks the host's OnVideoLayoutListener for playback progress
 * and video size on the main thread, and moves the active ScanView marker. Tapping the marker
 * shows the panel for the current UI model. The statistics calls are all keyed by the View_id that
 * the open report returns, and release and onDestroy end the timer and the session.
 */
package com.obretro.video.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.obretro.video.library.bean.BeanVideo;
import com.obretro.video.library.response.ResApplicationInfo;
import com.obretro.video.library.response.ResObject;
import com.obretro.video.library.response.ResOpenVideo;
import com.obretro.video.library.response.ResRelatedInfoList;
import com.obretro.video.library.response.ResVideo;
import com.obretro.video.library.utils.DisplayUtil;
import com.obretro.video.library.utils.DrawableUtils;
import com.obretro.video.library.utils.GetClientIP;
import com.fenvirio.video.data.library.http.VHttp;
import com.fenvirio.video.data.library.http.request.ApplicationRequest;
import com.fenvirio.video.data.library.http.request.ObjectRequest;
import com.fenvirio.video.data.library.http.request.ProgressObjectRequest;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoLayout extends FrameLayout implements View.OnClickListener {

    public final static int UI_MODEL_1 = 1;
    public final static int UI_MODEL_2 = 2;

    public final static int UI_MODEL_3 = 3;

    /**
     * Static, so one value is shared by every VideoLayout instance; setHotspot writes it from any
     * of them.
     */
    protected static int hotspot = -1;
    private int model = UI_MODEL_1;
    /**
     * Default ids used in request URLs and statistics until prepare replaces them.
     */
    private int platform_id = 1002;


    private int media_id = 321;

    private boolean fullscreen = false;
    private Timer timer_video_time;
    private TimerTask task_video_timer;
    private ImageView playerPlayPause;
    private Context context;
    private ResVideo resVideo;
    private ResObject products;

    /**
     * One marker per tracked object that has shape data, built by initScanViews; refreshScanView
     * adds and removes these views as playback moves.
     */
    private ArrayList<ScanView> scanViews= new ArrayList<>();
    /**
     * Set to the marker last placed by refreshScanView; scanClick reads its object id to pick the
     * content to show.
     */
    private ScanView curScanView;//当前选中的信息
    private ArrayList<SeckbarMessageView> messagesView= new ArrayList<>();
    private ProductInfoView01 productInfoView;//详情1
    private ProductInfoView02 productInfoView02;//详情2
    private ProductInfoView03 productInfoView03;//详情3
    private ResRelatedInfoList resRelatedInfoList;
    private Gson gson = new Gson();

    /**
     * Holds -1 until the open-video report returns a view id; every later statistics call is
     * skipped while it is -1.
     */
    private int View_id = -1;
    private String application_type;
    /**
     * Filled from the first application entry; it is sent with object statistics and passed to
     * click callbacks.
     */
    private int application_id = -1;
    /**
     * Id of the object whose panel was last opened; fenxiObjectClose resets it to -1, so a second
     * close or click report is skipped until another open.
     */
    private int object_id = -1;
    private boolean vca = true;//是否有视觉识别

    /**
     * Must be set before initStart, because initStart, baofeng, getObject and fenxiOpen all read
     * vca when they run.
     */
    public void setVcaServiceEnable(boolean vcaServiceEnable) {
        vca = vcaServiceEnable;
    }

    public VideoLayout(Context context) {
        super(context);
        init(context, null);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    /**
     * Cancels the position timer. Cancelling the Timer ends its background thread, so no more
     * position updates are posted once this returns.
     */
    public void release() {
        if (timer_video_time != null) {
            timer_video_time.cancel();
        }
        if (task_video_timer != null) {
            task_video_timer.cancel();
        }
    }

    public void setHotspot(int hotspot) {
        VideoLayout.hotspot = hotspot;
    }

    /**
     * The context passed to the constructor must be an Activity, since it is cast to Activity for
     * every VHttp built here and in the request methods.
     */
    public void prepare(int platform_id, int media_id){
        this.platform_id = platform_id;
        this.media_id = media_id;
        // A VHttp reads the app's SLT_HOST_URL into VHttp.hostUrl when it is built, so one is built
        // before the host is read. The host is read once here, so prepare must run before initStart.
        new VHttp((Activity) context);
        hostUrl = VHttp.hostUrl;
    }

    private String hostUrl;

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Each call creates a new Timer, so the timer fields always refer to the most recent one,
     * which release cancels.
     */
    private void startTimer() {
        timer_video_time = new Timer();
        task_video_timer = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, and views may only be changed on the
                // main thread, so the work is posted to the main-looper handler.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoLayoutListener != null) {
                            videoWidth = videoLayoutListener.videoWidth();
                            videoHeight = videoLayoutListener.videoHeight();
                            refreshScanView(videoLayoutListener.progress());
                        }
                    }
                });
            }
        };
        // The first run happens at once, and later runs follow every 100 ms. This period matches
        // the 100 tolerance that refreshScanView uses when it matches polygon times.
        timer_video_time.schedule(task_video_timer, 0, 100);
    }
    private OnVideoPlayerHttpListener videoPlayerHttpListener;
    private OnVideoPlayerListener videoPlayerListener;
    private OnVideoPlayerClickListener videoPlayerClickListener;
    private OnVideoLayoutListener videoLayoutListener;
    /**
     * Collects poster, title and play URL across getVideo and baofeng; the filled bean is handed
     * to onEnd.
     */
    private BeanVideo video = new BeanVideo();

    /**
     * All constructors end here, so the context used for requests and views is always the one
     * given at construction.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.setBackgroundColor(Color.BLACK);
    }
    /**
     * Only the first marker whose time window holds the timestamp is placed. For example, with
     * timestamp 5000 and a marker spanning 4000–8000 whose points are at 4900 and 5050, the point
     * at 4900 is 100 away, which is not under 100. The marker is first removed, and then the point
     * at 5050 (50 away) places it at that point's coordinates.
     */
    private void refreshScanView(long timestamp){
        for (int i=0;i<scanViews.size();i++){
            // Both window bounds are strict, so at exactly timeStart or timeEnd the marker is
            // treated as outside and removed.
            if (timestamp>scanViews.get(i).getTimeStart()&&timestamp<scanViews.get(i).getTimeEnd()){
                for (int j=0;j<scanViews.get(i).getPolygon().size();j++){
                    ScanView.PolygonBean bean = scanViews.get(i).getPolygon().get(j);
                    long time = bean.getTime()-timestamp;
                    if (Math.abs(time)<100){
                        ScanView scanView = scanViews.get(i);
                        scanView.setXc((int) bean.getX());
                        scanView.setYc((int) bean.getY());
                        scanView.setTime(bean.getTime());
                        scanView.setShow_type(scanViews.get(i).getShow_type());
                        // Adding the marker and making it curScanView happen only when a point
                        // falls within tolerance, so between sampled points the marker stays
                        // removed.
                        addScanView(context,scanView);
                        curScanView = scanView;
                        break;
                    }else{
                        removeView(scanViews.get(i));
                    }
                }
                // Leaving after the first matching window means markers later in the list are
                // neither placed nor removed on this tick.
                break;
            }else{
                // Markers whose window does not hold the timestamp are taken off the layout.
                // removeView does nothing for a view that is not a child.
                removeView(scanViews.get(i));
            }
        }
    }

    /**
     * The model is read when initStart builds the panel and again on each tap, so it should be set
     * before initStart and not changed afterwards.
     */
    public void setUIModel(int uiModel) {
        model = uiModel;
    }

    /**
     * Builds only the panel that matches model, and removes any earlier panel of that model first,
     * so calling initStart again does not stack copies.
     */
    private void initProductInfoView(Context context_) {
        if (!vca){
            return;
        }
        // The panel fills the whole layout and starts GONE; showModelUi or scanClick makes it
        // visible.
        LayoutParams rllp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rllp.gravity = Gravity.CENTER;
        if (model == UI_MODEL_1){
            if (productInfoView != null){
                removeView(productInfoView);
            }
            productInfoView = new ProductInfoView01(context_);
            playerPlayPause = productInfoView.getPlayerPlayPause();
            addView(productInfoView, rllp);
            productInfoView.setVisibility(GONE);
        }else if(model == UI_MODEL_2){
            if (productInfoView02 != null){
                removeView(productInfoView02);
            }
            productInfoView02 = new ProductInfoView02(context_);
            playerPlayPause = productInfoView02.getPlayerPlayPause();
            addView(productInfoView02, rllp);
            productInfoView02.setVisibility(GONE);
        }else if(model == UI_MODEL_3){
            if (productInfoView03 != null){
                removeView(productInfoView03);
            }
            productInfoView03 = new ProductInfoView03(context_);
            playerPlayPause = productInfoView03.getPlayerPlayPause();
            addView(productInfoView03, rllp);
            productInfoView03.setVisibility(GONE);
        }
        // The play/pause button belongs to the panel and stays hidden until a marker is tapped.
        // Its icon is play.png when the listener reports that playback has started, and stop.png
        // otherwise, which matches setPlayState.
        if (playerPlayPause != null) {
            playerPlayPause.setVisibility(GONE);
            playerPlayPause.setOnClickListener(this);
            playerPlayPause.setBackground(DrawableUtils.getDrawable(context_, "stop.png"));
            if (videoLayoutListener != null){
                if (videoLayoutListener.isStart()){
                    playerPlayPause.setBackground(DrawableUtils.getDrawable(context, "play.png"));
                }else{
                    playerPlayPause.setBackground(DrawableUtils.getDrawable(context, "stop.png"));
                }
            }
        }
    }
    /**
     * 显示信息界面
     */
    private void showModelUi(int Object_id){
        // The related content only exists after getProduct succeeds, so a tap before that does
        // nothing here.
        if (resRelatedInfoList == null){
            return;
        }
        // The object-open report is sent before the lookup, so it goes out even if no content
        // entry matches this id.
        fenxiObjectOpen(Object_id);
        for (int i=0;i<resRelatedInfoList.getData().size();i++){
            // Every entry with a matching id is applied in order, so with duplicates the last one
            // is what shows.
            if(Object_id ==resRelatedInfoList.getData().get(i).getObject_id()){
                if (model == UI_MODEL_1){
                    productInfoView.init(context);
                    // Content entry 0 is used as the brand and entry 1 as the product. An entry
                    // with fewer than two content items makes get(1) throw
                    // IndexOutOfBoundsException.
                    ResRelatedInfoList.DataBean.ContentInfoBean.ContentBean brand= resRelatedInfoList.getData().get(i).getContent_info().getContent().get(0);
                    productInfoView.setBrandLogo(brand.getLevel1_iamge());
                    productInfoView.setBrandDes(brand.getLevel1_text());
                    productInfoView.setBrandName(brand.getLevel1_title());
                    productInfoView.setBrandUrl(brand.getLevel1_URL());
                    ResRelatedInfoList.DataBean.ContentInfoBean.ContentBean product= resRelatedInfoList.getData().get(i).getContent_info().getContent().get(1);
                    productInfoView.setProductName(product.getLevel1_title());
                    productInfoView.setProductIcon(product.getLevel1_iamge());
                    productInfoView.setProductDes(product.getLevel1_text());
                    productInfoView.setProductPrice(product.getLevel1_price());
                    productInfoView.setProductUrl(product.getLevel2_URL());
                    productInfoView.setVisibility(VISIBLE);
                }else if (model == UI_MODEL_2){
                    productInfoView02.init(context);
                    ResRelatedInfoList.DataBean.ContentInfoBean.ContentBean brand= resRelatedInfoList.getData().get(i).getContent_info().getContent().get(0);
                    productInfoView02.setBrandLogo(brand.getLevel1_iamge());
                    productInfoView02.setBrandDes(brand.getLevel1_text());
                    productInfoView02.setBrandName(brand.getLevel1_title());
                    productInfoView02.setBrandUrl(brand.getLevel1_URL());
                    ResRelatedInfoList.DataBean.ContentInfoBean.ContentBean product= resRelatedInfoList.getData().get(i).getContent_info().getContent().get(1);
                    productInfoView02.setProductName(product.getLevel1_title());
                    productInfoView02.setProductIcon(product.getLevel1_iamge());
                    productInfoView02.setProductDes(product.getLevel1_text());
                    productInfoView02.setProductPrice(product.getLevel1_price());
                    productInfoView02.setProductUrl(product.getLevel2_URL());
                    productInfoView02.setVisibility(VISIBLE);
                }else if (model == UI_MODEL_3){
                    productInfoView03.init(context);
                    // As in models 1 and 2, the brand logo comes from content entry 0; next() toggles to it.
                    productInfoView03.setLogoUrl(resRelatedInfoList.getData().get(i).getContent_info().getContent().get(0).getLevel1_iamge());
                    // Model 3 shows the product name, icon, text and URL, with no price and no
                    // brand name.
                    ResRelatedInfoList.DataBean.ContentInfoBean.ContentBean product= resRelatedInfoList.getData().get(i).getContent_info().getContent().get(1);
                    productInfoView03.setProductName(product.getLevel1_title());
                    productInfoView03.setProductIcon(product.getLevel1_iamge());
                    productInfoView03.setProductDes(product.getLevel1_text());
                    productInfoView03.setProductUrl(product.getLevel2_URL());
                    productInfoView03.setVisibility(VISIBLE);
                }
            }
        }
    }
    /**
     * Maps the marker's video-pixel position onto this layout and centres it. For example, with a
     * layout 1080 wide and a video 1920 wide, zoom is 0.5625, so x = 960 gives 540; if
     * dip2px(context, 20) returns 60, the left margin is 540 − 30 = 510.
     */
    private void addScanView(Context context, ScanView scanView){
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        float zoom = (float)getWidth()/videoWidth;
        params.leftMargin =(int) (scanView.getXc()*zoom)- DisplayUtil.dip2px(context, 20)/2;
        zoom = (float)getHeight()/videoHeight;
        params.topMargin =(int) (scanView.getYc()*zoom)- DisplayUtil.dip2px(context, 20)/2;
        // A view can have only one parent, and addView throws for a view that is already attached,
        // so the marker is removed first; this also lets the new margins take effect.
        removeView(scanView);
        addView(scanView,params);
        scanView.setClickable(true);
        scanView.bringToFront();
        // Only ACTION_DOWN triggers the tap, and returning true consumes the whole gesture, so
        // touches on the marker never reach the views below it.
        scanView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i("slt","ScanView  onClick  ....");
                    scanClick();
                }
                return true;
            }
        });
    }

    /**
     * getVideo only starts asynchronous requests, so the panel exists before any response comes
     * back.
     */
    public void initStart() {
        getVideo();
        if (vca){
            initProductInfoView(context);
        }
    }

    /**
     * The play/pause button is shown after any marker tap, even when there is no current marker.
     */
    private void scanClick(){
        if (curScanView != null){
            if (model == UI_MODEL_1) {
                if (productInfoView != null){
                    productInfoView.setVisibility(VISIBLE);
                    // Only model 1 sends a close report here. It uses the object id of the
                    // previous open, before showModelUi records the new one.
                    fenxiObjectClose();
                }
            }else if (model == UI_MODEL_2){
                if (productInfoView02 != null){
                    productInfoView02.setVisibility(VISIBLE);
                }
            }else if (model == UI_MODEL_3){
                if (productInfoView03 != null){
                    productInfoView03.setVisibility(VISIBLE);
                }
            }
            showModelUi(curScanView.getObject_id());
        }
        if (playerPlayPause != null){
            playerPlayPause.setVisibility(VISIBLE);
        }
    }

    public void onDestroy() {
        fenxiVideoClose();
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a layout listener, since the current play state comes from it.
        if (videoLayoutListener != null) {
            setPlayState(videoLayoutListener.isStart());
        }
    }

    /**
     * When isStart is true the icon becomes play.png and pause is requested; otherwise it becomes
     * stop.png and start is requested.
     */
    private void setPlayState(boolean isStart){
        //播放暂停切换
        if (playerPlayPause != null){
            if (isStart){
                playerPlayPause.setBackground(DrawableUtils.getDrawable(context, "play.png"));
            }else{
                playerPlayPause.setBackground(DrawableUtils.getDrawable(context, "stop.png"));
            }
        }
        if (videoPlayerClickListener != null) {
            if (isStart) {
                videoPlayerClickListener.onClickPause();
            } else {
                videoPlayerClickListener.onClickStart();
            }
        }

    }

    /**
     * First step of the request chain: it tells the HTTP listener that loading has started, then
     * fetches the media record by media_id and platform_id.
     */
    public void getVideo() {
        if (videoPlayerHttpListener != null) {
            videoPlayerHttpListener.onStart();
        }
        VHttp vHttp = new VHttp((Activity) context);
        vHttp.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A response missing its data object throws here, and any such exception is
                    // reported through onError, the same as a network failure.
                    resVideo = gson.fromJson(result, ResVideo.class);
                    video.setVideoDefaultIcon(resVideo.getData().getPoster());
                    video.setVideoTitle(resVideo.getData().getMedia_name());
                    // Only the media address is passed on; poster and title are already stored in
                    // the video bean.
                    baofeng(resVideo.getData().getMedia_addr());
                } catch (Exception e) {
                    if (videoPlayerHttpListener != null) {
                        videoPlayerHttpListener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error_msg) {
                if (videoPlayerHttpListener != null) {
                    videoPlayerHttpListener.onError(error_msg);
                }
            }
        });
        vHttp.startGet(hostUrl + "/media/videoList/id?media_id=" + media_id + "&platform_id=" + platform_id);
    }

    /**
     * Posts the media address and expects a small JSON object holding play_url.
     */
    public void baofeng(String media_addr) {
        VHttp vHttp = new VHttp((Activity) context);
        vHttp.put("media_addr", media_addr);
        vHttp.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The URL is taken by removing a fixed prefix and suffix, not by parsing JSON.
                    // For example, {"play_url":"abc"} gives abc, while a body with any other shape
                    // is kept mostly unchanged.
                    String play_url = result.replace("{\"play_url\":\"", "");
                    play_url = play_url.replace("\"}", "");
                    video.setVideoPlayUrl(play_url);
                    if (videoPlayerHttpListener != null) {
                        videoPlayerHttpListener.onEnd(video);
                    }
                    // With vca on, the object requests follow. With vca off and a listener set,
                    // the listener is told that setup is done with false. With vca off and no
                    // listener, getObject returns at once.
                    if (vca || videoPlayerHttpListener == null) {
                        getObject();
                    }else {
                        videoPlayerHttpListener.initFinish(false);
                    }
                    // fenxiOpen runs after the listener has received the play URL, and it also
                    // checks vca, so no open report is sent when vca is off.
                    fenxiOpen();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String error_msg) {
                if (videoPlayerHttpListener != null) {
                    videoPlayerHttpListener.onError(error_msg);
                }
            }
        });
        vHttp.startPost(hostUrl + "/baofeng/parseUrl");
    }

    /**
     * Third step, taken only with vca on: it loads the tracked objects for this media. On success
     * the markers are built before the application list is requested.
     */
    public void getObject() {
        if (!vca){
            return;
        }
        ObjectRequest request = new ObjectRequest(context, media_id, platform_id + "");
        request.setResponseListener(new ObjectRequest.ResponseListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    products = gson.fromJson(data, ResObject.class);
                    initScanViews(products);
                    getApplicationList();
                } catch (Exception e) {
                    // A parse or marker-building failure reports initFinish(true), the same as a
                    // request failure, and ends the chain, so the timer never starts.
                    if (videoPlayerHttpListener != null) {
                        videoPlayerHttpListener.initFinish(true);
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (videoPlayerHttpListener != null) {
                    videoPlayerHttpListener.initFinish(true);
                }
            }
        });
    }
    /**
     * Objects with no shape or shape list are skipped, so they get no marker. Each kept object
     * becomes one ScanView with its time window and a list of sampled centre points.
     */
    private void initScanViews(ResObject products){
        if (products == null || products.getData()==null || products.getData().size()<=0){
            return;
        }
        for (int i=0;i< products.getData().size();i++){
            if (products.getData().get(i).getShape() == null || products.getData().get(i).getShape().getShapes() == null ){
                continue;
            }
            ScanView scanView = new ScanView(context);
            scanView.setTimeStart(products.getData().get(i).getTime_start());
            scanView.setTimeEnd(products.getData().get(i).getTime_end());
            scanView.setObject_id(products.getData().get(i).getObject_id());
            for (int j=0;j< products.getData().get(i).getShape().getShapes().size();j++){
                ResObject.DataBean.ShapeBean.ShapesBean bean =  products.getData().get(i).getShape().getShapes().get(j);
                // The sample time is cast to int, so any fraction is dropped before matching
                // against progress.
                ScanView.PolygonBean pb = new ScanView.PolygonBean(bean.getCenter_x(),bean.getCenter_y(),(int)bean.getTime());
                scanView.getPolygon().add(pb);
            }
            scanViews.add(scanView);
        }
    }
    /**
     * Only the first application entry is used; an empty list throws and is reported as
     * initFinish(true).
     */
    private void getApplicationList() {
        ApplicationRequest request = new ApplicationRequest(context, media_id, platform_id + "");
        request.setResponseListener(new ApplicationRequest.ResponseListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    ResApplicationInfo appInfo = gson.fromJson(data, ResApplicationInfo.class);
                    application_type = appInfo.getData().get(0).getApplication_type();
                    application_id = appInfo.getData().get(0).getApplication_id();
                    getProduct(application_id);
                }catch (Exception e){
                    if (videoPlayerHttpListener != null) {
                        videoPlayerHttpListener.initFinish(true);
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (videoPlayerHttpListener != null) {
                    videoPlayerHttpListener.initFinish(true);
                }
            }
        });
    }

    /**
     * Last step of the chain. It stores the related content that showModelUi reads, builds one
     * message view for each matching object and marker pair, and then starts the timer.
     */
    private void getProduct(int application_id) {
        ProgressObjectRequest request = new ProgressObjectRequest(context, application_id);
        request.setResponseListener(new ProgressObjectRequest.ResponseListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    resRelatedInfoList= gson.fromJson(data, ResRelatedInfoList.class);
                    // The message view is 18% of the layout height tall, with a width-to-height
                    // ratio of 64:77. For example, a height of 770 gives h = 138 and w = 115.
                    int w = (int)(getHeight()*0.18f*64/77);
                    int h = (int)(getHeight()*0.18f);
                    SeckbarMessageView view;
                    // Each content entry is paired with every marker that has the same object id,
                    // and each message is stamped with that marker's start time.
                    for (int i=0;i<resRelatedInfoList.getData().size();i++){
                        for (int j=0;j<scanViews.size();j++){
                            if (resRelatedInfoList.getData().get(i).getObject_id() == scanViews.get(j).getObject_id()){
                                view = new SeckbarMessageView(context,w,h);
                                view.setObject_id(resRelatedInfoList.getData().get(i).getObject_id());
                                view.setIconUrl(resRelatedInfoList.getData().get(i).getContent_info().getContent().get(0).getLevel1_iamge());
                                view.setTime(scanViews.get(j).getTimeStart());
                                messagesView.add(view);
                            }
                        }
                    }
                    // The listener is told that setup is done before the timer starts, so the
                    // first marker update comes after initFinish(true).
                    if (videoPlayerHttpListener != null) {
                        videoPlayerHttpListener.initFinish(true);
                    }
                    startTimer();
                } catch (Exception e) {
                    if (videoPlayerHttpListener != null) {
                        videoPlayerHttpListener.initFinish(false);
                    }
                    Log.i("VideoLayout","SeckbarMessageView...数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (videoPlayerHttpListener != null) {
                    videoPlayerHttpListener.initFinish(false);
                }
                Log.i("VideoLayout","SeckbarMessageView..." + msg);
            }
        });
    }


    /**
     * 上报打开视频统计
     */
    private void fenxiOpen() {
        // Sends the open-video report; the view id it returns enables every later statistics call.
        if (!vca){
            return;
        }

        VHttp vHttp = new VHttp((Activity) context);
        vHttp.put("media_id", media_id + "");
        vHttp.put("platform_id", platform_id + "");
        vHttp.put("user_IP", GetClientIP.getclientIp(context) + "");
        vHttp.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("sltfx", result);
                ResOpenVideo openVideo = gson.fromJson(result, ResOpenVideo.class);
                // Only the first returned entry's view id is kept. An empty data list leaves
                // View_id at -1, which turns off the other reports.
                if (openVideo.getData() != null && openVideo.getData().size() > 0) {
                    View_id = openVideo.getData().get(0).getView_id();
                }
            }

            @Override
            public void onFailure(String error_msg) {
            }
        });
        vHttp.startPost(hostUrl + "/stats/openVideo");
    }

    /**
     * 退出播放
     */
    private void fenxiVideoClose() {
        // Sends nothing unless the open report returned a view id.
        if (View_id == -1) {
            return;
        }
        VHttp vHttp = new VHttp((Activity) context);
        vHttp.put("media_id", media_id + "");
        vHttp.put("platform_id", platform_id + "");
        vHttp.put("user_IP", GetClientIP.getclientIp(context) + "");
        vHttp.put("view_id", View_id + "");
        vHttp.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error_msg) {
            }
        });
        vHttp.startPost(hostUrl + "/stats/closeVideo");
    }


    /**
     * Reports the opened object, stores its id for the close and click reports, and then tells the
     * click listener. Both steps are skipped while View_id is -1.
     */
    private void fenxiObjectOpen(int object_id) {
        if (View_id == -1) {
            return;
        }
        VHttp vHttp = new VHttp((Activity) context);
        vHttp.put("media_id", media_id + "");
        vHttp.put("platform_id", platform_id + "");
        vHttp.put("user_IP", GetClientIP.getclientIp(context) + "");
        vHttp.put("view_id", View_id + "");

        vHttp.put("application_type", application_type + "");
        vHttp.put("application_id", application_id + "");
        vHttp.put("object_id", object_id + "");
        this.object_id = object_id;
        vHttp.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error_msg) {
            }
        });
        vHttp.startPost(hostUrl + "/stats/openObj");
        if (videoPlayerClickListener != null){
            videoPlayerClickListener.onClickObject(platform_id,media_id,application_id,object_id);
        }
    }

    /**
     * Needs both a view id and an open object. object_id is cleared right after it is copied into
     * the request, so repeated calls send at most one report per open.
     */
    private void fenxiObjectClose() {
        if (View_id == -1 || object_id == -1) {
            return;
        }
        VHttp vHttp = new VHttp((Activity) context);
        vHttp.put("media_id", media_id + "");
        vHttp.put("platform_id", platform_id + "");
        vHttp.put("user_IP", GetClientIP.getclientIp(context) + "");
        vHttp.put("view_id", View_id + "");
        vHttp.put("application_type", application_type + "");
        vHttp.put("application_id", application_id + "");
        vHttp.put("object_id", object_id + "");
        object_id = -1;
        vHttp.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error_msg) {
            }
        });
        vHttp.startPost(hostUrl + "/stats/closeObj");
    }

    /**
     * The click is sent only while an object is open, together with its view and object ids.
     */
    public void fenxiObjectClick(int type,String title,String url) {
        if (View_id == -1 || object_id == -1) {
            return;
        }
        VHttp vHttp = new VHttp((Activity) context);
        vHttp.put("media_id", media_id + "");
        vHttp.put("platform_id", platform_id + "");
        vHttp.put("user_IP", GetClientIP.getclientIp(context) + "");
        vHttp.put("view_id", View_id + "");
        vHttp.put("object_id", object_id + "");
        // The operation is packed as type&&title:url; for example type 2, title Shop and url u
        // give 2&&Shop:u.
        vHttp.put("operation_content",type+"&&"+title+":"+url);
        vHttp.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error_msg) {
            }
        });
        vHttp.startPost(hostUrl + "/stats/closeObj");
        if (videoPlayerClickListener != null){
            videoPlayerClickListener.onClickObjectLink(platform_id,media_id,application_id,object_id);
        }
    }

    public void setOnVideoPlayerListener(OnVideoPlayerListener listener) {
        videoPlayerListener = listener;
    }
    public void setOnVideoPlayerClickListener(OnVideoPlayerClickListener listener) {
        videoPlayerClickListener = listener;
    }

    public void setOnVideoPlayerHttpListener(OnVideoPlayerHttpListener listener) {
        videoPlayerHttpListener = listener;
    }
    public void setOnVideoLayoutListener(OnVideoLayoutListener listener) {
        videoLayoutListener = listener;
    }
    /**
     * Bound to the main looper and static, so timer tasks from every instance run on the UI thread
     * through this single handler.
     */
    final static Handler myHandler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * Receives the setup chain's events: onStart before the media request, onEnd with the filled
     * video bean once the play URL is known, onError for media or URL failures, and initFinish
     * when setup ends, with true or false depending on which step ended it.
     */
    public interface OnVideoPlayerHttpListener {
        public void onStart();

        public void onEnd(BeanVideo video);

        public void onError(String message);

        public void initFinish(boolean isFinish);
    }

    public interface OnVideoPlayerListener {
        public void start();

        public void pause();

        public void stop();

        public void end();

        public void onError(int what, String extra);
    }
    /**
     * Asked for values on every timer tick and on play/pause changes. progress must use the same
     * units as the marker times, and the sizes must be the real video pixel sizes that the marker
     * positions refer to.
     */
    public interface OnVideoLayoutListener {
        public long progress();

        public int videoWidth();

        public int videoHeight();

        public boolean isStart();
    }

    /**
     * onClickObject follows an object-open report, onClickObjectLink follows a link-click report,
     * and onClickStart and onClickPause come from the play/pause button.
     */
    public interface OnVideoPlayerClickListener{
        public void onClickObject(int platform_id, int media_id,int application_id,int object_id);
        public void onClickObjectLink(int platform_id, int media_id,int application_id,int object_id);
        public void onClickStart();
        public void onClickPause();
    }

    /**
     * Written on each timer tick just before markers are placed, and used as divisors when marker
     * coordinates are scaled to the layout.
     */
    private int videoWidth;//视频流真实尺寸
    private int videoHeight;//视频流真实尺寸
}
