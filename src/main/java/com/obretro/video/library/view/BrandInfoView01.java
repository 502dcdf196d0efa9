/*
 * Builds in code a vertical brand panel: a top bar with back and close icons, a logo and name row,
 * a divider, a description and a yellow more link. The constructor runs init, and the setters
 * later replace the placeholder name, description, logo and link. Both icons dismiss the panel by
 * showing rootView and removing the panel from its FrameLayout parent. The name row and the more
 * link open brandUrl in a viewer, and the link first reports the click to the VideoLayout two
 * levels up.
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
 * 品牌信息页(1)
 */
public class BrandInfoView01 extends LinearLayout implements View.OnClickListener
{
	/**
	 * Multiplier applied to every scaled dp size and text size below; at 1.5 the 35 dp logo
	 * becomes 52.5 dp.
	 */
	private float scale = 1f;

	private TextView brandName, brandDes;

	private RoundImageView brandLogo;

	private int width;

	private Context context;

	private View rootView;

	private ProductInfoView01 productInfoView;

	/**
	 * Empty by default, so both link handlers return at once until setBrandUrl gives a non-blank
	 * value.
	 */
	private String brandUrl = "";

	public BrandInfoView01(Context context, float scale, View rootView, ProductInfoView01 productInfoView)
	{
		super(context);
		this.scale = scale;
		this.rootView = rootView;
		this.productInfoView = productInfoView;
		init(context);
	}

	/**
	 * Padding is 20, 10, 10 and 30 dp for left, top, right and bottom and ignores scale; the call
	 * order fixes the children's top-to-bottom order.
	 */
	public void init(Context context)
	{
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setPadding(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10),
				DisplayUtil.dip2px(context, 30));
		initTopBar();
		initBrandRow();
		initDivider();
		initBrandDes();
		initMoreLink();
	}

	/**
	 * Both icons share this view's onClick, so back and close act alike.
	 */
	private void initTopBar()
	{
		FrameLayout frameLayout = new FrameLayout(context);
		ImageView backImg = new ImageView(context);
		backImg.setBackground(DrawableUtils.getDrawable(context, "move.png"));
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 6 * scale), DisplayUtil.dip2px(context, 10 * scale));
		backParams.leftMargin = DisplayUtil.dip2px(context, 5 * scale);
		backImg.setLayoutParams(backParams);
		frameLayout.addView(backImg);
		backImg.setOnClickListener(this);
		ImageView closeImg = new ImageView(context);
		closeImg.setBackground(DrawableUtils.getDrawable(context, "slt_close.png"));
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 10 * scale), DisplayUtil.dip2px(context, 10 * scale));
		closeParams.leftMargin = DisplayUtil.dip2px(context, 5 * scale);
		// The close icon is 10 by 10 dp times scale; right gravity in the full-width frame pins it
		// to the right edge.
		closeParams.gravity = Gravity.RIGHT;
		closeImg.setLayoutParams(closeParams);
		frameLayout.addView(closeImg);
		closeImg.setOnClickListener(this);
		LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(frameLayout, frameParams);
	}

	private void initBrandRow()
	{
		LinearLayout brandLayout = new LinearLayout(context);
		brandLayout.setOrientation(LinearLayout.HORIZONTAL);
		brandLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DisplayUtil.dip2px(context, 10 * scale);
		brandLogo = new RoundImageView(context);
		brandLogo.setBackground(DrawableUtils.getDrawable(context, "icon01.png"));
		LayoutParams imgParam = new LayoutParams(DisplayUtil.dip2px(context, 35.0f * scale), DisplayUtil.dip2px(context, 35.0f * scale));
		brandLogo.setLayoutParams(imgParam);
		brandLayout.addView(brandLogo);
		brandName = new TextView(context);
		brandName.setGravity(Gravity.CENTER);
		LayoutParams nameParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		brandName.setLayoutParams(nameParam);
		brandName.setTextSize(10 * scale);
		// Set after the params are attached, but on the same object, so the margin still applies
		// at layout.
		nameParam.leftMargin = DisplayUtil.dip2px(context, 10 * scale);
		brandName.setTextColor(Color.WHITE);
		brandName.setText("小罗伯特唐尼");
		brandLayout.addView(brandName);
		brandLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A null or blank link makes the tap do nothing.
				if (brandUrl == null || brandUrl.trim().length() <= 0)
				{
					return;
				}
				// The prefix test lets both http and https through; any other scheme only shows a
				// toast.
				if (!brandUrl.startsWith("http"))
				{
					Toast.makeText(context, "链接非法", 2000).show();
					return;
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(brandUrl);
				intent.setData(uri);
				context.startActivity(intent);
			}
		});
		addView(brandLayout, layoutParams);
	}

	private void initDivider()
	{
		LinearLayout divider = new LinearLayout(context);
		divider.setOrientation(LinearLayout.HORIZONTAL);
		divider.setGravity(Gravity.CENTER_VERTICAL);
		divider.setBackgroundColor(Color.WHITE);
		divider.setAlpha(0.5f);
		// Height is 2 raw pixels, not dp, so the line stays thin at any scale; alpha 0.5 dims the
		// white.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
		layoutParams.topMargin = DisplayUtil.dip2px(context, 8 * scale);
		addView(divider, layoutParams);
	}

	private void initBrandDes()
	{
		brandDes = new TextView(context);
		brandDes.setTextSize(8 * scale);
		brandDes.setTextColor(Color.rgb(200, 200, 200));
		
		// Placeholder text until setBrandDes; with at most four lines, longer text is cut off.
		brandDes.setText("巨遮瑕空气轻垫霜 02 自然色 14g（气垫BB霜 滋润保湿 遮瑕 控油）巨遮瑕空气轻垫霜 02 自然色 14g（气垫BB霜 滋润保湿 遮瑕 控油）巨遮瑕空气轻垫霜 02 自然色 14g（气垫BB霜 滋润保湿 遮瑕 控油）");
		brandDes.setMaxLines(4);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DisplayUtil.dip2px(context, 5 * scale);
		addView(brandDes, layoutParams);
	}

	private void initMoreLink()
	{
		TextView detailTextView = new TextView(context);
		detailTextView.setTextSize(8 * scale);
		detailTextView.setTextColor(Color.YELLOW);
		detailTextView.setText("点击了解更多>>");
		detailTextView.setGravity(Gravity.RIGHT);
		detailTextView.setMaxLines(4);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(detailTextView, layoutParams);
		detailTextView.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				if (brandUrl == null || brandUrl.trim().length() <= 0)
				{
					return;
				}
				// The click is reported before the scheme test, so a non-http link is still
				// reported; getParent().getParent() must be a VideoLayout or the cast throws.
				if (brandDes != null)
				{
					((VideoLayout) getParent().getParent()).fenxiObjectClick(0, "level1_title", brandDes.getText().toString());
				}
				if (!brandUrl.startsWith("http"))
				{
					Toast.makeText(context, "链接非法", 2000).show();
					return;
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(brandUrl);
				intent.setData(uri);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Handler for both top-bar icons: shows rootView again and detaches this panel, which requires
	 * the direct parent to be a FrameLayout.
	 */
	@Override
	public void onClick(View view)
	{
		rootView.setVisibility(View.VISIBLE);
		((FrameLayout) getParent()).removeView(this);
	}

	public void setBrandName(String brandTitle)
	{
		brandName.setText(brandTitle);
	}

	public void setBrandDes(String brandDesContent)
	{
		brandDes.setText(brandDesContent);
	}

	/**
	 * Glide loads the image into the logo's content; the asset set as background stays behind it.
	 */
	public void setBrandLogo(String url)
	{
		Glide.with(context).load(url).into(brandLogo);
	}

	/**
	 * Only stored; it takes effect at the next tap on the name row or the more link.
	 */
	public void setBrandUrl(String brandUrl)
	{
		this.brandUrl = brandUrl;
	}
}
