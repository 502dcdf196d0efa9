/*
 * Builds a product panel on the right of a dimmed video overlay. The panel holds a picture, a
 * round brand logo, a vertical product name, a rotated link line, five vertical description
 * columns and a description-and-price block. The constructor adds only the play and close buttons
 * and a hidden panel container. init(Context) reads the parent's size, sizes and rebuilds the
 * panel, and must run before any setter that loads an image or touches a panel view, since those
 * views and the context exist only after it. Tapping the picture or the description block opens
 * productUrl; tapping the logo swaps the panel for a BrandInfoView02 filled from the stored brand
 * strings.
 */
package com.obretro.video.library.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obretro.video.library.utils.DisplayUtil;
import com.obretro.video.library.utils.DrawableUtils;

/**
 * 产品信息载体
 */
public class ProductInfoView02 extends FrameLayout {
    /**
     * Stays null until init stores it; the Glide loads, the click handlers and webviewload all
     * read it, so none of them work before init.
     */
    private Context context;
    private ImageView playerPlayPause;
    /**
     * width and height are copied from the parent in init and stay 0 if init runs before this view
     * has a parent; they drive the panel size and the description block's right margin.
     */
    private int width;
    private int height;
    /**
     * Parent width divided by 1080, used to scale text sizes and some margins; a 1920-pixel-wide
     * parent gives about 1.78. It stays 1 until init runs with a parent.
     */
    private float scale = 1;
    private RoundImageView brandLogo;
    private TextView brandName;
    /**
     * The brand strings are only stored; they are read when the logo is tapped, to fill the brand
     * panel.
     */
    private String brandNameStr;
    private String brandLogoStr;
    private String brandDesStr;
    private String brandUrl;
    /**
     * Target for the picture and description taps; it is opened only when it begins with "http",
     * which also admits "https" links.
     */
    private String productUrl;
    private TextView date;
    private TextView productName;
    private ImageView productIcon;
    private TextView productDes;
    private TextView productPrice;
    private TextView productLookNum;
    private TextView productCommentNum;
    private TextView productCollectionNum;
    private TextView productRecommendNum;
    /**
     * Container for the whole panel; hidden until init fills it, and hidden again while the brand
     * panel is shown.
     */
    private FrameLayout rootView;
    private TextView webUrl;
    private OnVideoAdsListener videoAdsListener;
    private WebviewLayout layout;
    private LinearLayout desLayout;

    public ProductInfoView02(Context context) {
        super(context);
        rootView = new FrameLayout(context);
        rootView.setVisibility(GONE);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Raw pixel padding, not scaled by the parent size.
        setPadding(15, 15, 15, 15);
        initStopStartButton(context);
        initCloseButton(context);
        // Model 2 lays out no date or count row; these views keep what their setters are given.
        date = new TextView(context);
        productLookNum = new TextView(context);
        productCommentNum = new TextView(context);
        productCollectionNum = new TextView(context);
        productRecommendNum = new TextView(context);
    }

    /**
     * Can be called again: it clears the panel, drops any open brand panel and recreates every
     * panel view, so values given to setters before it must be set again afterwards.
     */
    public void init(Context context) {
        this.context = context;
        setBackgroundColor(Color.argb(180, 0, 0, 0));
        rootView.removeAllViews();
        if (biv != null) {
            removeView(biv);
        }

        if (getParent() != null) {
            width = ((View) getParent()).getWidth();
            height = ((View) getParent()).getHeight();
            // Float division keeps the fraction, so a parent narrower than 1080 pixels gives a
            // scale below 1.
            scale = width / 1080F;
        }
        // Panel height is 560/750 of the parent height and width is 350/560 of that, with integer
        // division at each step; a 750-pixel parent gives a 350 by 560 panel. With no parent both
        // stay 0.
        rootViewW = (height * 560 / 750) * 350 / 560;
        rootViewH = (height * 560 / 750);
        //底板
        LayoutParams lp = new LayoutParams(rootViewW, rootViewH);
        // Right-aligned and vertically centred, with 30 passed through DisplayUtil.dip2px as the
        // gap from the right edge.
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = DisplayUtil.dip2px(context, 30);
        rootView.setLayoutParams(lp);

        // The description block is added to rootView after the board, so it is drawn above the
        // board where they overlap.
        initBoard();
        initProductDesBlock();


        rootView.setVisibility(VISIBLE);
        // Bringing the panel forward and then the play button keeps the play button drawn above
        // the panel.
        rootView.bringToFront();
        playerPlayPause.bringToFront();
    }


    /**
     * Replaces any earlier page with a new WebviewLayout that fills this view and is added last,
     * so it covers the panel and buttons; it uses the width and context captured by init.
     */
    public void webviewload(String url) {
        if (layout != null) {
            removeView(layout);
        }
        layout = new WebviewLayout(context, width);
        layout.loadUrl(url);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(layout, lp);
    }

    /**
     * Panel size set by init; initBoard reads it to size the picture, logo, link line offset and
     * column position.
     */
    int rootViewW, rootViewH;

    private void initBoard() {
        //左面板
        FrameLayout boardLayout = new FrameLayout(context);
        rootView.addView(boardLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //内容面板
        View contentLayout = new View(context);
        contentLayout.setBackground(DrawableUtils.getDrawable(context, "slt_content.png"));
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inset of the background view from the panel edges: 5 pixels at scale 1.
        int margin = (int) (5 * scale);
        lp1.setMargins(margin, margin, margin, margin);
        rootView.addView(contentLayout, lp1);

        //产品轮播图
        productIcon = new ImageView(context);
        productIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int contentMargin = DisplayUtil.dip2px(context, 10 * scale);

        // Picture is half the panel width by a third of it, less 20 pixels each way; a
        // 350-pixel-wide panel gives 155 by 96.
        FrameLayout.LayoutParams productIconParm = new FrameLayout.LayoutParams(rootViewW / 2 - 20, rootViewW / 3 - 20);
        productIconParm.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);
        boardLayout.addView(productIcon, productIconParm);

        //品牌logo及名字
        brandLogo = new RoundImageView(context);
        brandLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Square logo a third of the panel width less 20 pixels, so 96 by 96 for a 350-pixel
        // panel, pinned to the top right.
        FrameLayout.LayoutParams brandLogoParm = new FrameLayout.LayoutParams(rootViewW / 3 - 20, rootViewW / 3 - 20);
        brandLogoParm.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);
        brandLogoParm.gravity = Gravity.RIGHT;
        boardLayout.addView(brandLogo, brandLogoParm);

        productName = new TextView(context);

        productName.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams productNameParm = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // The same params object is set here and changed below; addView(productName) without
        // params uses it, so the later margin and gravity still apply.
        productName.setLayoutParams(productNameParm);
        productName.setTextSize(10 * scale);
        productNameParm.leftMargin = DisplayUtil.dip2px(context, 10 * scale);
        productNameParm.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        productName.setTextColor(Color.WHITE);
        // One em wide, so the name wraps into a single vertical column at the right side.
        productName.setEms(1);
        boardLayout.addView(productName);

        webUrl = new TextView(context);

        webUrl.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams webUrlParm = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        webUrl.setTextSize(8 * scale);
        webUrlParm.gravity = Gravity.CENTER;
        webUrl.setTextColor(Color.rgb(222, 222, 222));
        webUrl.setText("www.baidu.com");
        webUrl.setSingleLine();
        // Turned 90 degrees and moved left by half the panel width less 25 pixels, so the line
        // reads top to bottom near the left edge; a 350-pixel panel gives an offset of -150.
        webUrl.setRotation(90);
        webUrl.setX(-rootViewW / 2 + 25);
        boardLayout.addView(webUrl, webUrlParm);
        //产品描述
        desLayout = new LinearLayout(context);
        desLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Five equal-weight columns; setProductDes addresses them by child index 0 to 4, so this
        // count must match its loop.
        for (int i = 0; i < 5; i++) {

            LinearLayout.LayoutParams productDesParm = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            productDesParm.weight=1;
            productDesParm.leftMargin=5;

            TextView tv = new TextView(context);
            tv.setTextColor(Color.rgb(222, 222, 222));

            // One em wide so each column's text wraps one character per line.
            tv.setEms(1);

            tv.setTextSize(8 * scale);

            desLayout.addView(tv, productDesParm);
        }

        FrameLayout.LayoutParams desLayoutParm = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        desLayoutParm.gravity = Gravity.CENTER_HORIZONTAL;

        // Places the columns just below the picture and logo, whose height is about a third of the
        // panel width.
        desLayoutParm.topMargin = rootViewW / 3 + contentMargin;
        boardLayout.addView(desLayout, desLayoutParm);


        // Each tap builds a fresh BrandInfoView02 from the stored brand strings, adds it full
        // height at the right and hides the panel; init removes it again.
        brandLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                biv = new BrandInfoView02(context, scale, rootView, ProductInfoView02.this);
                biv.setBrandLogo(brandLogoStr);
                biv.setBrandName(brandNameStr);
                biv.setBrandDes(brandDesStr);
                biv.setBrandUrl(brandUrl);


                removeView(biv);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.RIGHT;
                addView(biv, lp);
                rootView.setVisibility(GONE);
            }

        });

        productIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null or blank URL is ignored here without a message, unlike the description
                // block, which reports it.
                if (productUrl != null && productUrl.trim().length() > 0) {
                    if (productUrl.startsWith("http")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(productUrl);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } else {

                        Toast.makeText(context, "链接非法", 2000).show();
                    }
                }
            }
        });


    }

    /**
     * Adds a horizontal row to rootView holding the description text and, pinned to its bottom
     * right, the price.
     */
    private void initProductDesBlock() {
        LinearLayout subRootView = new LinearLayout(context);
        subRootView.setOrientation(LinearLayout.HORIZONTAL);
        subRootView.setGravity(Gravity.TOP | Gravity.LEFT);
        //产品描述&价格面板
        FrameLayout productDesLayout = new FrameLayout(context);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A third of the parent width is kept clear on the right; it is 0 when init saw no parent.
        lp5.rightMargin = width / 3;
        subRootView.addView(productDesLayout, lp5);
        //产品描述
        productDes = new TextView(context);


        FrameLayout.LayoutParams productDesParm = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        productDes.setLayoutParams(productDesParm);
        productDes.setTextSize(8 * scale);
        productDesParm.leftMargin = DisplayUtil.dip2px(context, 12 * scale);
        productDes.setTextColor(Color.rgb(180, 180, 180));
        productDes.setGravity(Gravity.TOP | Gravity.LEFT);
        productDesLayout.addView(productDes, productDesParm);

        productDesLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before opening the link the tap is reported through the parent, which must be a
                // VideoLayout or the cast fails; a null or blank URL shows a message instead.
                if (productUrl != null && productUrl.trim().length() > 0) {
                    //分析
                    if (productUrl.startsWith("http")) {
                        ((VideoLayout) getParent()).fenxiObjectClick(0, "level2_text", productDes.getText().toString());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(productUrl);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "链接非法", 2000).show();
                    }
                } else {
                    Toast.makeText(context, "链接为空", 2000).show();
                }

            }
        });

        productPrice = new TextView(context);

        FrameLayout.LayoutParams productPriceParm = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        productPriceParm.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        productPrice.setTextSize(6 * scale);
        productPrice.setTextColor(Color.YELLOW);
        productPrice.setText("¥999");
        productDesLayout.addView(productPrice, productPriceParm);


        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (10 * scale);
        // Bottom margin of 10 pixels at scale 1.
        lp6.bottomMargin = margin;

        rootView.addView(subRootView, lp6);
    }

    /**
     * 播放暂停按钮
     */
    private void initStopStartButton(Context context) {
        // Placed at the bottom left, 50 and 150 raw pixels from the edges; init brings it above
        // the panel.
        playerPlayPause = new ImageView(context);
        playerPlayPause.setBackground(DrawableUtils.getDrawable(context, "play.png"));
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 50));
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        lp.leftMargin = 50;
        lp.bottomMargin = 150;
        addView(playerPlayPause, lp);
    }

    public ImageView getPlayerPlayPause() {
        return playerPlayPause;
    }

    public RoundImageView getBrandLogo() {
        return brandLogo;
    }

    /**
     * Stores the URL for the brand panel and loads it into the logo, so it needs init first for
     * both the context and brandLogo.
     */
    public void setBrandLogo(String brandLogoStr) {
        this.brandLogoStr = brandLogoStr;
        Glide.with(context).
                load(brandLogoStr)
                .into(brandLogo);
    }

    public TextView getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandNameStr) {
        // Only stored; nothing in this view shows it, and the brand panel receives it on a logo
        // tap.
        this.brandNameStr = brandNameStr;
    }

    public TextView getDate() {
        return date;
    }

    public void setDate(String date) {
        // The target view is built in the constructor, so this works before init.
        this.date.setText(date);
    }

    public TextView getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        // Needs init first, and the text is lost when a later init rebuilds the view.
        this.productName.setText(productName);
    }

    public ImageView getProductIcon() {
        return productIcon;
    }

    /**
     * 使用 Glide 加载网络图片
     */
    public void setProductIcon(String productIcon) {

        // Loads into the picture view made by init, so call it after init.
        Glide.with(context).load(productIcon).into(this.productIcon);
    }

    public TextView getProductDes() {
        return productDes;
    }

    /**
     * 描述按每段 11 个字符分到 5 列竖排文字中，从右往左排列
     */
    public void setProductDes(String productDes) {

        // Slice i covers characters 11*i up to 11*(i+1), clamped to the length, and goes to child
        // 4-i. A 30-character text fills the right three columns with 11, 11 and 8 characters and
        // clears the other two. Characters past 55 are dropped. The text must not be null, and
        // init must have built desLayout.
        for (int i = 0; i < 5; i++) {
            TextView tv = (TextView) desLayout.getChildAt(4 - i);

            int s = i * 11;
            int e = (i + 1) * 11;
            if (s > productDes.length()) s = productDes.length();
            if (e > productDes.length()) e = productDes.length();
            tv.setText(productDes.substring(s, e));
        }
    }

    /**
     * The brand panel last opened by a logo tap; init removes it from this view.
     */
    BrandInfoView02 biv;

    /**
     * 关闭按钮
     */
    private void initCloseButton(Context context) {
        ImageView playerDisappearBack = new ImageView(context);

        playerDisappearBack.setBackground(DrawableUtils.getDrawable(context, "slt_close.png"));
        LayoutParams lp1 = new LayoutParams(DisplayUtil.dip2px(context, 30), DisplayUtil.dip2px(context, 30));
        lp1.gravity = Gravity.LEFT;
        lp1.topMargin = 50;
        lp1.leftMargin = 50;
        playerDisappearBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this whole view, not only the panel, and tells the listener; init in this
                // class does not set the view visible again.
                setVisibility(GONE);
                if (videoAdsListener != null) {
                    videoAdsListener.dismiss();
                }
            }
        });
        addView(playerDisappearBack, lp1);
    }

    public TextView getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice.setText(productPrice);
    }

    public TextView getProductLookNum() {
        return productLookNum;
    }

    public void setProductLookNum(String productLookNum) {
        // Appends a fixed label to the given text; a null argument shows as "null" followed by the
        // label.
        this.productLookNum.setText(productLookNum + "人围观");
    }

    public TextView getProductCommentNum() {
        return productCommentNum;
    }

    public void setProductCommentNum(String productCommentNum) {
        this.productCommentNum.setText(productCommentNum + "评论");
    }

    public TextView getProductCollectionNum() {
        return productCollectionNum;
    }

    public void setProductCollectionNum(String productCollectionNum) {
        this.productCollectionNum.setText(productCollectionNum + "收藏");
    }

    public TextView getProductRecommendNum() {
        return productRecommendNum;
    }

    public void setProductRecommendNum(String productRecommendNum) {
        this.productRecommendNum.setText(productRecommendNum + "推荐");
    }

    public void setBrandDes(String brandDesStr) {
        this.brandDesStr = brandDesStr;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
        // Also shown on the rotated link line, which init creates, so this needs init first.
        webUrl.setText(brandUrl);
    }

    public void setProductUrl(String productUrl) {
        // Read only at tap time, so it can be set before or after init.
        this.productUrl = productUrl;
    }


    public void setOnVideoAdsListener(OnVideoAdsListener videoAdsListener) {
        this.videoAdsListener = videoAdsListener;
    }

    /**
     * Only dismiss is called in this class, by the close button.
     */
    public interface OnVideoAdsListener {
        void show();

        void dismiss();
    }


}
