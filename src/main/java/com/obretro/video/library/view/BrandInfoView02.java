/*
 * Builds in code a brand panel with vertical text: a top bar with back and close icons over a
 * right-aligned row holding a more link, description columns, the brand name and the logo. Each
 * text view is one em wide, so its characters stack one per line. setBrandDes fills desLayout with
 * columns, and the other setters replace name, image and link. Both icons show rootView and remove
 * the panel from its FrameLayout parent. The link opens brandUrl after reporting the click to the
 * VideoLayout two levels up.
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
 * 品牌信息页(2)
 */
public class BrandInfoView02 extends LinearLayout implements View.OnClickListener
{
	private float scale = 1f;

	private TextView brandName;
	
	private LinearLayout desLayout;

	private int width;

	private Context context;

	private View rootView;

	private ProductInfoView02 productInfoView;

	private RoundImageView brandLogo;

	/**
	 * Null by default, which the link handler treats like a blank link.
	 */
	private String brandUrl;

	/**
	 * Kept from setBrandDes only to send with the click report.
	 */
	private String brandDes;

	public BrandInfoView02(Context context, float scale, View rootView, ProductInfoView02 productInfoView)
	{
		super(context);
		this.scale = scale;
		this.rootView = rootView;
		this.productInfoView = productInfoView;
		init(context);
	}

	public void init(Context context)
	{
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// Padding is 20 dp on three sides and 40 dp at the bottom, not scaled.
		setPadding(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 20),
				DisplayUtil.dip2px(context, 40));
		initTopBar();
		initBrandRow();
	}

	private void initTopBar()
	{
		FrameLayout frameLayout = new FrameLayout(context);
		ImageView backImg = new ImageView(context);
		backImg.setBackground(DrawableUtils.getDrawable(context, "move.png"));
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 6 * scale), DisplayUtil.dip2px(context, 10 * scale));
		backImg.setLayoutParams(backParams);
		frameLayout.addView(backImg);
		backImg.setOnClickListener(this);
		ImageView closeImg = new ImageView(context);
		closeImg.setBackground(DrawableUtils.getDrawable(context, "slt_close.png"));
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 10 * scale), DisplayUtil.dip2px(context, 10 * scale));
		closeParams.leftMargin = DisplayUtil.dip2px(context, 5 * scale);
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
		// Right gravity packs the row's children against its right edge, in the order added: link,
		// description columns, name, logo.
		brandLayout.setGravity(Gravity.RIGHT);
		
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = DisplayUtil.dip2px(context, 10 * scale);
		addView(brandLayout, layoutParams);
		TextView detailTextView = new TextView(context);
		detailTextView.setTextSize(8 * scale);
		detailTextView.setText("了解更多");
		// One em of width wraps each character onto its own line, giving vertical text.
		detailTextView.setEms(1);
		detailTextView.setTextColor(Color.YELLOW);
		detailTextView.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				if (brandUrl == null || brandUrl.trim().length() <= 0)
				{
					return;
				}
				// A missing description is reported as an empty string.
				if (brandDes == null)
				{
					brandDes = "";
				}
				// The scheme test runs before the report, so only http or https links are reported
				// and then opened.
				if (!brandUrl.startsWith("http"))
				{
					Toast.makeText(context, "链接非法", 2000).show();
					return;
				}
				((VideoLayout) getParent().getParent()).fenxiObjectClick(0, "level1_text", brandDes);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(brandUrl);
				intent.setData(uri);
				context.startActivity(intent);
			}
		});
		brandLayout.addView(detailTextView,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		// Empty until setBrandDes adds columns; it sits between the link and the name.
		desLayout = new LinearLayout(context);
		desLayout.setOrientation(LinearLayout.HORIZONTAL);
		brandLayout.addView(desLayout);
		brandName = new TextView(context);
		LayoutParams nameParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		brandName.setLayoutParams(nameParam);
		brandName.setTextSize(10 * scale);
		// Set after attaching, on the same params object, so the 10 dp gap before the name still
		// applies.
		nameParam.leftMargin = DisplayUtil.dip2px(context, 10 * scale);
		brandName.setTextColor(Color.WHITE);
		brandName.setText("小罗伯特唐尼");
		brandName.setEms(1);
		brandLayout.addView(brandName);
		// Added last, so the logo ends up at the row's far right.
		brandLogo = new RoundImageView(context);
		brandLogo.setBackground(DrawableUtils.getDrawable(context, "icon01.png"));
		brandLayout.addView(brandLogo, new LayoutParams(DisplayUtil.dip2px(context, 35.0f * scale), DisplayUtil.dip2px(context, 35.0f * scale)));
		
	}
	
	/**
	 * Shared by both top-bar icons; the direct parent must be a FrameLayout for the cast.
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
	
	/**
	 * The whole description in columns of 15 characters, column i taking characters from i*15. For
	 * example, 50 characters give 4 columns (0-14, 15-29, 30-44, 45-49); up to 15 characters give
	 * one. Each call appends columns without clearing earlier ones, and a null argument throws at
	 * length().
	 */
	public void setBrandDes(String brandDes)
	{
		this.brandDes = brandDes;
		// Splits the description into vertical text columns of up to 15 characters
		int line = (brandDes.length()+14)/15;
		for (int i = 0; i < line; i++) {
			int start = i*15;
			int end = (i+1)*15;
			if(start>=brandDes.length())
			{
				start= brandDes.length()-1;
			}
			// Clamps only the last column, whose nominal end can pass the string's length.
			if(end>brandDes.length())
			{
				end =  brandDes.length();
			}
			// Zero width with weight 1 splits desLayout's width equally between columns. The 5
			// left margin is raw pixels.
			LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1;
			layoutParams.leftMargin = 5;
			TextView textView = new TextView(context);
			textView.setTextColor(Color.rgb(222, 222, 222));
			textView.setEms(1);
			
			textView.setText(brandDes.substring(start,end));
			textView.setTextSize(8 * scale);
			desLayout.addView(textView,layoutParams);
		}
	}
	
	public void setBrandLogo(String url)
	{
		// Glide replaces the logo image; the asset background remains underneath.
		Glide.with(context).load(url).into(brandLogo);
	}
	
	public void setBrandUrl(String brandUrl)
	{
		this.brandUrl = brandUrl;
	}
}
