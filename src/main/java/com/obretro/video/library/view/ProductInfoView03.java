/*
 * Shows a product card over a dimmed overlay. The card has a row with the product picture between
 * two arrow buttons and, below it, a shaded block with the name and up to three lines of
 * description. The constructor adds the close and play-pause buttons and an empty column.
 * init(Context) stores the context, sizes everything from the parent, and rebuilds the card, so it
 * must run before the setters that touch the picture, name or description. Taps on the row or text
 * block go through onClick, which reports the tap and opens productUrl; the arrows call next() to
 * swap the picture between the logo and the product image.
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
public class ProductInfoView03 extends FrameLayout implements View.OnClickListener {
    /**
     * Null until init; the Glide loads, the arrow views and onClick all need it.
     */
    Context context;
    /**
     * Parent width divided by 1080, scaling text and arrow sizes; it stays 1 until init sees a
     * parent.
     */
    float scale = 1;


    private ImageView playerPlayPause;
    private String productUrl;
    private String logoUrl;
    private TextView productName;

    private ImageView productIcon;
    private TextView productDes;


    private OnVideoAdsListener videoAdsListener;
    private LinearLayout rootView;
    /**
     * True while the logo is shown in the picture view; next() flips it.
     */
    private boolean logoShown;
    /**
     * Parent height taken in init, 0 until init runs with a parent; it sets the picture and
     * description widths.
     */
    private int pHeight;

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    private WebviewLayout webview;


    public ProductInfoView03(Context context) {
        super(context);
        rootView = new LinearLayout(context);

        rootView.setPadding(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 30));
        rootView.setOrientation(LinearLayout.VERTICAL);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initStopStartButton(context);
        initCloseButton(context);
        // Hidden until init rebuilds and shows it.
        rootView.setVisibility(GONE);
    }

    /**
     * Also makes this view visible again after the close button hid it, and discards the card from
     * any earlier init, so setters must be applied again.
     */
    public void init(Context context) {
        setVisibility(VISIBLE);
        rootView.removeAllViews();
        rootView.setVisibility(VISIBLE);
        this.context = context;
        setBackgroundColor(Color.argb(180, 0, 0, 0));
        setPadding(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 30));
        if (getParent() != null) {
            pHeight = ((View) getParent()).getHeight();
            scale = ((View) getParent()).getWidth() / 1080F;
        }
        // The card column: image row first, text block below it.
        LinearLayout p = new LinearLayout(context);
        p.setOrientation(LinearLayout.VERTICAL);
        p.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        p.addView(initImageRow(), lp1);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addView(initTextBlock(), lp2);

        FrameLayout.LayoutParams p_lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        p_lp.gravity = Gravity.LEFT;

        rootView.addView(p, p_lp);

    }

    private View initImageRow() {
        LinearLayout p = new LinearLayout(context);
        p.setOrientation(LinearLayout.HORIZONTAL);
        p.setGravity(Gravity.CENTER);
        ImageView leftJiao = new ImageView(context);
        leftJiao.setBackground(DrawableUtils.getDrawable(context, "zuo_jiantou.png"));

        // Arrow sides are 10*scale passed through DisplayUtil.dip2px.
        leftJiao.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 10 * scale), DisplayUtil.dip2px(context, 10 * scale)));
        p.addView(leftJiao);
        leftJiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrows call the same toggle, so either one swaps logo and product image.
                next();
            }
        });
        productIcon = new ImageView(context);
        productIcon.setBackgroundColor(Color.argb(50, 200, 200, 200));

        // Picture height is 315/610 of the parent height and width is 250/315 of that, with
        // integer division; a 610-pixel parent gives 250 by 315. A pHeight of 0 leaves the picture
        // with no size.
        FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(pHeight * 315 / 610 * 250 / 315, pHeight * 315 / 610);
        productIcon.setLayoutParams(p1);
        productIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        p.addView(productIcon);

        ImageView rightJiao = new ImageView(context);
        rightJiao.setBackground(DrawableUtils.getDrawable(context, "you_jiantou.png"));
        rightJiao.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 10 * scale), DisplayUtil.dip2px(context, 10 * scale)));
        p.addView(rightJiao);

        rightJiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        // The picture has no listener of its own, so taps on it pass up to this row and reach
        // onClick.
        p.setOnClickListener(this);
        return p;
    }

    private View initTextBlock() {
        LinearLayout p = new LinearLayout(context);
        p.setOrientation(LinearLayout.VERTICAL);
        p.setGravity(Gravity.CENTER);
        int padd = 10;
        p.setPadding(padd, padd, padd, padd);
        p.setBackgroundColor(Color.argb(125, 200, 200, 200));

        // The name and description have no listeners, so taps on them reach onClick through this
        // block.
        p.setOnClickListener(this);
        productName = new TextView(context);
        productName.setText("奥迪牌汽车");
        productName.setGravity(Gravity.CENTER);
        productName.setTextSize(8 * scale);
        productName.setTextColor(Color.BLACK);

        FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        productName.setLayoutParams(p1);
        p.addView(productName);

        productDes = new TextView(context);
        productDes.setText("奥迪牌汽奥迪牌汽车奥迪牌汽车奥迪牌汽车车奥迪牌汽车奥迪牌汽车车奥迪牌汽车奥迪牌汽车车奥迪牌汽车奥迪牌汽车奥迪牌汽车奥迪牌汽车奥迪牌汽车");
        productDes.setTextSize(6 * scale);
        productDes.setTextColor(Color.WHITE);
        // Longer text is cut after three lines.
        productDes.setMaxLines(3);
        // Width is the picture width plus four times the padding, 290 pixels for a 610-pixel
        // parent.
        FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(pHeight * 315 / 610 * 250 / 315 + padd * 4, LayoutParams.WRAP_CONTENT);
        productDes.setLayoutParams(p2);
        p.addView(productDes);


        return p;
    }


    /**
     * 关闭按钮
     */
    private void initCloseButton(Context context) {
        ImageView playerDisappearBack = new ImageView(context);

        playerDisappearBack.setBackground(DrawableUtils.getDrawable(context, "slt_close.png"));
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 30), DisplayUtil.dip2px(context, 30));
        // Top right, 50 raw pixels in from both edges.
        lp1.gravity = Gravity.RIGHT;
        lp1.topMargin = 50;
        lp1.rightMargin = 50;
        playerDisappearBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole view and tells the listener; the next init shows it again.
                setVisibility(GONE);
                if (videoAdsListener != null) {
                    videoAdsListener.dismiss();
                }
            }
        });
        addView(playerDisappearBack, lp1);
    }

    /**
     * 播放暂停按钮
     */
    private void initStopStartButton(Context context) {
        // No image is set here; callers reach this view through getPlayerPlayPause.
        playerPlayPause = new ImageView(context);
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 50));
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lp.rightMargin = 50;
        lp.bottomMargin = 150;
        addView(playerPlayPause, lp);
    }


    public ImageView getPlayerPlayPause() {
        return playerPlayPause;
    }

    public void setPlayerPlayPause(ImageView playerPlayPause) {
        this.playerPlayPause = playerPlayPause;
    }


    public TextView getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes.setText(productDes);
    }

    public TextView getProductName() {
        return productName;
    }

    public void setProductName(String productName) {

        this.productName.setText(productName);
    }

    public ImageView getProductIcon() {
        return productIcon;
    }

    private String productIconUrl;

    /**
     * 使用 Glide 加载网络图片
     */
    public void setProductIcon(String productIcon) {
        // Kept so next() can switch back from the logo to this image.
        productIconUrl = productIcon;
        Glide.with(context).load(productIcon).into(this.productIcon);
    }

    /**
     * 在 Logo 图与产品图之间切换
     */
    public void next() {
        // Shows the logo on the first call and the product image on the next. setProductIcon does
        // not reset logoShown, so after it the next toggle may reload the same product image.
        if (!logoShown) {


            Glide.with(context).load(logoUrl).into(productIcon);
        } else {
            Glide.with(context).load(productIconUrl).into(productIcon);
        }
        logoShown = !logoShown;

    }

    public void webviewload(String url) {
        if (webview != null) {
            removeView(webview);
        }
        // Replaces any earlier page with one sized to this view's current width, added last so it
        // covers the card and buttons.
        webview = new WebviewLayout(context, getWidth());
        webview.loadUrl(url);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webview, lp);
    }

    @Override
    public void onClick(View v) {
        // A null or blank URL shows one message and a URL not beginning with "http" another.
        // Otherwise the tap is reported with the description text through the parent, which must
        // be a VideoLayout, and then the link opens.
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
