/*
 * Builds a translucent overlay for a video that shows brand and product details, a play/pause
 * image and a close button. The constructor creates a hidden vertical root column and adds the two
 * buttons. init(Context) must run afterwards, once the view has a parent: it stores the context,
 * reads the parent width to derive a scale factor, rebuilds every row in order and shows the
 * column. The setters fill rows that init created, and the brand and URL strings they cache are
 * read later by the click handlers. Tapping the brand row swaps the column for a brand panel,
 * tapping the description opens the product URL, and close hides everything and notifies the
 * listener.
 */
package com.obretro.video.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obretro.video.library.utils.DisplayUtil;
import com.obretro.video.library.utils.DrawableUtils;

/**
 * 广告层View01 界面1
 */
public class ProductInfoView01 extends FrameLayout {

	/**
	 * Cached copies of the strings passed to the setters; the brand-row click handler copies the
	 * brand values into each new brand panel, and the description click handler reads productUrl
	 * at tap time.
	 */
	private String brandLogoStr, brandNameStr, brandDesStr, brandUrl, productUrl;

	private int object_id;

	public int getObject_id() {
		return object_id;
	}

	public void setObject_id(int object_id) {
		this.object_id = object_id;
	}

	/**
	 * Assigned only in init, not in the constructor, so webviewload and every setter that calls
	 * Glide need init to have run first.
	 */
	private Context context;

	/**
	 * Created once in the constructor and stays GONE until init has filled it; init clears and
	 * rebuilds its children on every call.
	 */
	private LinearLayout rootView;

	private RoundImageView brandLogo;// 品牌LOGO
	private TextView brandName;
	private WebviewLayout layout;
	private TextView date;// 时间
	private TextView productName;// 商品标题
	private ImageView productIcon;// 商品图标
	private TextView productDes;// 商品描述
	private TextView productPrice;// 商品价格

	private TextView productLookNum;// 商品信息,真正是:观看,播放量...
	private TextView productCommentNum;// 商品信息,评论量
	private TextView productCollectionNum;// 商品信息,收藏量
	private TextView productRecommendNum;// 商品信息,推荐量

	private ImageView playerPlayPause;// 播放,暂停键 图片层
	/**************** 上面为 信息布局 **************/
	/**************** 下面为 界面逻辑 **************/

	private int width;// 本身View控件宽度

	/**
	 * A new panel is created on each brand-row tap; init removes the current one so a rebuilt
	 * overlay starts without it.
	 */
	private BrandInfoView01 biv;// 品牌信息View界面

	/**
	 * 初始化操作
	 */
	public ProductInfoView01(Context context) {
		// The constructor builds only the container and the two buttons; the content rows need the
		// parent width, so they wait for init.
		super(context);

		// 所有布局
		rootView = new LinearLayout(context);
		rootView.setVisibility(View.GONE);
		// Padding of 20, 10, 10 and 30 dp, converted to pixels, on the left, top, right and
		// bottom.
		rootView.setPadding(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 30));// 设置一点间隔
		rootView.setOrientation(LinearLayout.VERTICAL);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Both buttons are added after rootView, so they are drawn above it; init later reorders
		// the children with bringToFront.
		initStopStartButton(context);// 播放键View
		initCloseButton(context);
	}

	/**
	 * Sizes in the rows are multiplied by this factor so the layout follows the parent width. For
	 * example, a 720 px parent gives 720 / 1080 ≈ 0.667, so the 35 dp brand logo becomes about
	 * 23.3 dp. It stays 1 if init runs without a parent.
	 */
	private float scale = 1;// UI布局的比例

	/**
	 * 初始化布局UI
	 */
	public void init(Context context) {
		// Clearing the old rows first stops repeated init calls from stacking duplicate rows.
		rootView.removeAllViews();

		this.context = context;
		setBackgroundColor(Color.argb(180, 0, 0, 0));// 设置本身的背景
		if (biv != null)
			removeView(biv);
		// The width is read only here. If the parent has not been laid out yet, getWidth returns
		// 0, which makes width and scale 0 and shrinks every scaled size to zero.
		if (this.getParent() != null) {
			/** 获取到父容器宽高 **/
			width = ((View) this.getParent()).getWidth();
			scale = width / 1080f;
		}
		// The order of these calls sets the top-to-bottom order of the rows. Each call also
		// reassigns the view fields that the setters write into.
		initBrandRow();
		initDateRow();
		initProductNameRow();
		initProductRow();
		initLookNumRow();
		initMenuRow();

		rootView.setVisibility(View.VISIBLE);// 显示布局

		// bringToFront moves a child to the end of the drawing order. Calling it on the column
		// first and then on playerPlayPause leaves the play image above the column.
		rootView.bringToFront();// 当前广告显示布局ViewGroup置顶
		playerPlayPause.bringToFront();// 播放暂停键居首
	}

	/**
	 * 开始一个webView窗口
	 * 
	 * @param url
	 */
	public void webviewload(String url) {
		// Only one web layer is kept: any previous one is removed before a new one the size of
		// this overlay is added on top.
		if (layout != null)
			removeView(layout);

		layout = new WebviewLayout(context, width);// 尺寸和当前布局一样
		layout.loadUrl(url);// 加载
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		addView(layout, fl);// 加进去
	}

	/**
	 * 商品信息UI 品牌名称
	 */
	private void initBrandRow() {
		LinearLayout ll01 = new LinearLayout(context);
		ll01.setOrientation(LinearLayout.HORIZONTAL);
		ll01.setGravity(Gravity.CENTER_VERTICAL);// 重心为 垂直居中
		brandLogo = new RoundImageView(context);
		brandLogo.setBackground(DrawableUtils.getDrawable(context, "icon01.png"));
		// The logo is a 35 × 35 dp square scaled by the layout factor and converted to pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, scale * 35), DisplayUtil.dip2px(context, scale * 35));// 宽高
		brandLogo.setLayoutParams(layoutParams);
		ll01.addView(brandLogo);

		brandName = new TextView(context);
		brandName.setGravity(Gravity.CENTER);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);// 宽高
		brandName.setLayoutParams(layoutParams);
		brandName.setTextSize(scale * 10f);
		layoutParams.leftMargin = DisplayUtil.dip2px(context, 10 * scale);// 间距
		brandName.setTextColor(Color.WHITE);
		// Default text shown until setBrandName replaces it.
		brandName.setText("小罗伯特唐尼");
		ll01.addView(brandName);
		{// 添加移动图标并开启动画
			ImageView move01 = new ImageView(context);
			move01.setBackground(DrawableUtils.getDrawable(context, "move.png"));
			layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 4 * scale), DisplayUtil.dip2px(context, 8 * scale));// 宽高
			layoutParams.leftMargin = DisplayUtil.dip2px(context, 5 * scale);// 间距
			move01.setLayoutParams(layoutParams);
			ll01.addView(move01);
			{
				ImageView move02 = new ImageView(context);
				move02.setLeft(30);// 间距
				move02.setBackground(DrawableUtils.getDrawable(context, "move.png"));
				layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 4 * scale), DisplayUtil.dip2px(context, 8 * scale));// 宽高
				layoutParams.leftMargin = DisplayUtil.dip2px(context, 15 * scale);// 间距
				move02.setLayoutParams(layoutParams);
				ll01.addView(move02);
				// The second arrow starts 15 × scale dp to the right of the first arrow (which is
				// 4 × scale dp wide) and slides 17 × scale dp left. It ends overlapping the first
				// arrow by 2 × scale dp. At 2 s per cycle it repeats 10000 times, each cycle
				// starting again from 0.
				ObjectAnimator translateAnimator1 = ObjectAnimator.ofFloat(move02, "translationX", 0, DisplayUtil.dip2px(context, -17 * scale));
				translateAnimator1.setDuration(2000);
				translateAnimator1.setInterpolator(new DecelerateInterpolator());
				translateAnimator1.setRepeatCount(10000);
				translateAnimator1.start();
			}
		}
		// Height 0 with weight 1 makes this row share the column's spare height equally with the
		// menu row, which uses the same weight.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);// 宽高
		layoutParams.weight = 1;
		rootView.addView(ll01, layoutParams);

		// 开启品牌信息界面
		ll01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel receives the scale, the hidden column and this overlay, and it is
				// filled from the cached strings rather than from the TextViews.
				biv = new BrandInfoView01(context, scale, rootView, ProductInfoView01.this);
				biv.setBrandLogo(brandLogoStr);
				biv.setBrandName(brandNameStr);
				biv.setBrandDes(brandDesStr);
				biv.setBrandUrl(brandUrl);
				removeView(biv);

				// The panel covers half the parent width, for example 540 px when the parent is
				// 1080 px wide.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width / 2, FrameLayout.LayoutParams.MATCH_PARENT);// 长宽
				addView(biv, layoutParams);// 加入布局

				// The column is hidden while the brand panel is showing; the panel holds a
				// reference to rootView.
				rootView.setVisibility(View.GONE);// 隐藏
			}
		});

	}

	/**
	 * 日期
	 */
	private void initDateRow() {
		LinearLayout ll02 = new LinearLayout(context);
		ll02.setOrientation(LinearLayout.HORIZONTAL);

		date = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);// 宽高
		// This margin is 5 × scale in raw pixels, not dp, so it does not change with screen
		// density.
		layoutParams.bottomMargin = (int) (5 * scale);
		date.setLayoutParams(layoutParams);
		date.setText("2016-2-01");
		// setTextSize takes sp units, so 6 × scale sp, which is 6 sp at a 1080 px parent.
		date.setTextSize(6 * scale);
		date.setTextColor(Color.rgb(180, 180, 180));
		ll02.addView(date);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 宽高
		rootView.addView(ll02, layoutParams2);
	}

	/**
	 * 商品信息UI 商品名称
	 */
	private void initProductNameRow() {
		LinearLayout ll03 = new LinearLayout(context);
		ll03.setOrientation(LinearLayout.HORIZONTAL);
		ll03.setGravity(Gravity.CENTER);// 重心为 居中
		productName = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 宽高
		layoutParams.bottomMargin = (int) (5 * scale);
		productName.setLayoutParams(layoutParams);
		productName.setTextSize(10 * scale);
		TextPaint paint = productName.getPaint();
		// Fake bold lets the paint draw heavier strokes without needing a bold typeface.
		paint.setFakeBoldText(true);// 开启bodel
		productName.setTextColor(Color.WHITE);
		productName.setText("Under Armour 运动短袖T恤");
		ll03.addView(productName);
		{// 添加移动图标并开启动画
			ImageView move01 = new ImageView(context);
			move01.setBackground(DrawableUtils.getDrawable(context, "move.png"));
			layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 4 * scale), DisplayUtil.dip2px(context, 8 * scale));// 宽高
			// Unlike the other arrow sizes, this 5 dp gap does not use the scale factor.
			layoutParams.leftMargin = DisplayUtil.dip2px(context, 5);// 间距
			move01.setLayoutParams(layoutParams);
			ll03.addView(move01);
			{
				ImageView move02 = new ImageView(context);
				move02.setBackground(DrawableUtils.getDrawable(context, "move.png"));
				layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 4 * scale), DisplayUtil.dip2px(context, 8 * scale));// 宽高
				layoutParams.leftMargin = DisplayUtil.dip2px(context, 15 * scale);// 间距
				move02.setLayoutParams(layoutParams);
				ll03.addView(move02);
				ObjectAnimator translateAnimator1 = ObjectAnimator.ofFloat(move02, "translationX", 0, DisplayUtil.dip2px(context, -17 * scale));
				translateAnimator1.setDuration(2000);
				translateAnimator1.setInterpolator(new DecelerateInterpolator());
				translateAnimator1.setRepeatCount(10000);
				translateAnimator1.start();
			}
		}

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 宽高
		rootView.addView(ll03, layoutParams2);
	}

	// 防止底部view也来处理事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Event handlers on child views still get touches first; only touches none of them handles
		// reach this method and stop here.
		return true;
	}

	/**
	 * 商品信息进入
	 */
	private void initProductRow() {
		LinearLayout ll04 = new LinearLayout(context);
		ll04.setOrientation(LinearLayout.HORIZONTAL);
		ll04.setGravity(Gravity.TOP | Gravity.LEFT);// 重心为 居 左上

		productIcon = new ImageView(context);
		productIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 55 * scale), DisplayUtil.dip2px(context, 35 * scale));// 宽高
		productIcon.setLayoutParams(layoutParams);
		ll04.addView(productIcon);

		FrameLayout fl = new FrameLayout(context);
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);// 宽高
		// A right margin of one third of the parent width keeps the description and price box out
		// of that strip.
		layoutParams.rightMargin = width / 3;
		ll04.addView(fl, layoutParams);

		productDes = new TextView(context);
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);// 宽高
		productDes.setLayoutParams(flayoutParams);
		productDes.setTextSize(8 * scale);
		// The margin is set after setLayoutParams, but the same object is passed to addView below,
		// so it still applies.
		flayoutParams.leftMargin = DisplayUtil.dip2px(context, 12 * scale);
		productDes.setTextColor(Color.rgb(180, 180, 180));
		productDes.setGravity(Gravity.TOP | Gravity.LEFT);// 重心为 居 左上
		productDes.setText("巨遮瑕空气轻垫霜 02 自然色 14g（气垫BB霜 滋润保湿 遮瑕 控油）");
		fl.addView(productDes, flayoutParams);

		fl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A URL opens only if it is non-blank and starts with "http", which also matches
				// "https". A blank or null value and any other scheme each show a different toast
				// instead.
				if (productUrl != null && productUrl.trim().length() > 0) {
					// The click is reported to the parent before the browser intent starts, so the
					// parent must be a VideoLayout or the cast throws.
					if (productUrl.startsWith("http")) {
						((VideoLayout) getParent()).fenxiObjectClick(0, "level2_text", productDes.getText().toString());

						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.setData(Uri.parse(productUrl + ""));
						context.startActivity(i);

						Log.i("slt", productUrl + "ddd");
					} else {
						Toast.makeText(context, "链接非法", 2000).show();
					}
				} else {
					Toast.makeText(context, "链接为空", 2000).show();
				}

			}
		});

		productPrice = new TextView(context);
		FrameLayout.LayoutParams flayoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);// 宽高
		flayoutParams2.gravity = Gravity.RIGHT | Gravity.BOTTOM;// 居右下角
		productPrice.setTextSize(6 * scale);
		productPrice.setTextColor(Color.YELLOW);
		productPrice.setText("¥999");
		fl.addView(productPrice, flayoutParams2);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 宽高
		// 10 × scale raw pixels of space below the product row, before the view-count row.
		layoutParams3.bottomMargin = (int) (10 * scale);
		rootView.addView(ll04, layoutParams3);
	}

	/**
	 * 商品信息,真正是:观看,播放量...
	 */
	private void initLookNumRow() {
		LinearLayout ll05 = new LinearLayout(context);
		ll05.setOrientation(LinearLayout.HORIZONTAL);
		ll05.setGravity(Gravity.CENTER);// 重心为 居中

		ImageView coordinate = new ImageView(context);
		coordinate.setBackground(DrawableUtils.getDrawable(context, "coordinates.png"));
		// The icon is 15 × 10 dp scaled; these frame-style params are handed to a LinearLayout,
		// which converts them when the view is added.
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 15 * scale), DisplayUtil.dip2px(context, 10 * scale));// 宽高
		coordinate.setLayoutParams(flayoutParams);
		ll05.addView(coordinate);

		productLookNum = new TextView(context);
		flayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);// 宽高
		productLookNum.setLayoutParams(flayoutParams);
		productLookNum.setTextSize(6 * scale);
		productLookNum.setTextColor(Color.rgb(180, 180, 180));
		// Default count shown until setProductLookNum replaces it.
		productLookNum.setText("2.3万人围观");
		ll05.addView(productLookNum);
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);// 宽高
		rootView.addView(ll05, layoutParams3);
	}

	/**
	 * 加入底部三个图标
	 */
	private void initMenuRow() {
		LinearLayout ll06 = new LinearLayout(context);
		ll06.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 宽高
		// Only the first item gets just the top margin. The copy below keeps that top margin and
		// adds a fixed 30 dp left gap, and one params object is shared by the second and third
		// items because they need the same spacing.
		layoutParams.topMargin = DisplayUtil.dip2px(context, 10 * scale);
		ll06.addView(initMenu(0, "comments.png", "21评论"), layoutParams);
		// The copy constructor is needed so that the left margin does not also apply to the first
		// item, which is already using the original params.
		layoutParams = new LinearLayout.LayoutParams(layoutParams);// 第一项不带左间距
		layoutParams.leftMargin = DisplayUtil.dip2px(context, 30);
		ll06.addView(initMenu(1, "collection.png", "23收藏"), layoutParams);
		ll06.addView(initMenu(2, "share.png", "23推荐"), layoutParams);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);// 宽高

		layoutParams2.weight = 1;
		rootView.addView(ll06, layoutParams2);
	}

	/**
	 * 加入底部功能图标 index的含义: : 0.评论, 1.收藏, 2.推荐
	 */
	private View initMenu(final int index, String image, String text) {

		// Each item is a 10 dp scaled icon above a white label. The label TextView is stored in
		// the field that matches index, so later setters can change its text; an index outside 0
		// to 2 stores nothing.
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);// 重心为 水平居中

		ImageView imageView = new ImageView(context);
		imageView.setBackground(DrawableUtils.getDrawable(context, image));
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 10 * scale), DisplayUtil.dip2px(context, 10 * scale));// 宽高
		imageView.setLayoutParams(flayoutParams);
		ll.addView(imageView);

		TextView tv = new TextView(context);
		flayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);// 宽高
		tv.setLayoutParams(flayoutParams);
		tv.setTextSize(6 * scale);
		tv.setTextColor(Color.WHITE);
		tv.setText(text);
		ll.addView(tv);

		if (index == 0)
			productCommentNum = tv;
		if (index == 1)
			productCollectionNum = tv;
		if (index == 2)
			productRecommendNum = tv;

		return ll;
	}

	/**
	 * 初始化开始按钮布局
	 */
	private void initStopStartButton(Context context) {
		playerPlayPause = new ImageView(context);
		playerPlayPause.setBackground(DrawableUtils.getDrawable(context, "play.png"));
		// A fixed 50 dp square at the bottom right, ignoring the scale factor; its 50 and 150
		// margins are raw pixels.
		LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 50));// 宽高
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.rightMargin = 50;
		layoutParams.bottomMargin = 150;
		addView(playerPlayPause, layoutParams);
	}

	/**
	 * 关闭按钮
	 */
	private void initCloseButton(Context context) {
		ImageView closeButton = new ImageView(context);
		closeButton.setBackground(DrawableUtils.getDrawable(context, "slt_close.png"));
		// A fixed 30 dp close icon at the top right, with 50 px margins from the top and right
		// edges.
		LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(context, 30), DisplayUtil.dip2px(context, 30));// 宽高
		layoutParams.gravity = Gravity.RIGHT;// 居右
		layoutParams.topMargin = 50;
		layoutParams.rightMargin = 50;
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the whole overlay, including the play image; the listener is optional,
				// hence the null check.
				setVisibility(View.GONE);// 消失
				if (videoAdsListener != null)
					videoAdsListener.dismiss();
			}
		});
		addView(closeButton, layoutParams);
	}

	public ImageView getPlayerPlayPause() {
		return playerPlayPause;
	}

	public RoundImageView getBrandLogo() {
		return brandLogo;
	}

	/**
	 * Caches the URL for the brand panel and has Glide load the image into the logo view, so init
	 * must have run first.
	 */
	public void setBrandLogo(String brandLogo) {
		brandLogoStr = brandLogo;
		Glide.with(context).load(brandLogo).into(this.brandLogo);
	}

	public TextView getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		// The string is kept apart from the TextView so the brand panel receives exactly what was
		// set.
		brandNameStr = brandName;
		this.brandName.setText(brandName);
	}

	public TextView getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date.setText(date);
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

	public void setProductIcon(String productIcon) {
		Glide.with(context).load(productIcon).into(this.productIcon);
	}

	public TextView getProductDes() {
		return productDes;
	}

	public void setProductDes(String productDes) {
		this.productDes.setText(productDes);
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

		// The suffix is appended here, so callers pass only the number; for example "2.3万" becomes
		// "2.3万人围观".
		this.productLookNum.setText(productLookNum + "人围观");
	}

	public TextView getProductCommentNum() {
		return productCommentNum;
	}

	public void setProductCommentNum(String productCommentNum) {

		// Same suffix pattern as the view count: "21" becomes "21评论". The label exists only after
		// init has built the menu row.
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

	/**
	 * Only stored; it is read when the brand row is tapped.
	 */
	public void setBrandDes(String brandDes) {
		brandDesStr = brandDes;
	}

	public void setBrandUrl(String brandUrl) {
		this.brandUrl = brandUrl;
	}

	/**
	 * Read when the description is tapped, so it may be set before or after init.
	 */
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	// 视频广告监听接口
	public interface OnVideoAdsListener {
		/**
		 * Callbacks for the overlay appearing and disappearing; in this class only the close
		 * button calls dismiss.
		 */
		void show();// 控件显示出来

		void dismiss();// 控件消失
	}

	/**
	 * May stay null; the close handler then just hides the overlay.
	 */
	private OnVideoAdsListener videoAdsListener;

	public void setOnVideoAdsListener(OnVideoAdsListener videoAdsListener) {
		this.videoAdsListener = videoAdsListener;
	}

}
