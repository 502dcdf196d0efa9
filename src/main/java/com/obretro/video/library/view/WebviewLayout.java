/*
 * Builds a translucent in-app browser panel: a dark header with a back image above a WebView that
 * fills the rest. The constructor width sets a scale against 1080 used for header sizes. Links
 * starting with "http" stay inside the WebView, the hardware back key walks its history, and the
 * panel hides itself with GONE when there is no history left or the header back image is tapped.
 * Callers show a page through loadUrl, which relies on the WebView made in the constructor.
 */
package com.obretro.video.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obretro.video.library.utils.DisplayUtil;
import com.obretro.video.library.utils.DrawableUtils;

public class WebviewLayout extends LinearLayout implements View.OnClickListener {
	int width;
	WebView mWebView;
	/**context**/
	private Context context;
	private float scale = 1f;

	public WebviewLayout(Context context,int width) {
		super(context);
		init(context,width);
	}

	private void init(Context context,int width) {
		this.context = context;
		this.width = width;
		this.setAlpha(0.7f);
		this.setOrientation(VERTICAL);
		// A width of 540 gives a scale of 0.5, so the header sizes below are halved.
		this.scale = width / 1080f;
		initHeader();
		initWebView();
	}

	private void initHeader() {
		FrameLayout header = new FrameLayout(context);
		header.setBackgroundColor(Color.rgb(64, 64, 64));
		ImageView back = new ImageView(context);
		back.setBackground(DrawableUtils.getDrawable(context,"slt_back_webview.png"));
		// The back image is 10 dip times scale square, converted to pixels; at scale 0.5 it is 5
		// dip.
		FrameLayout.LayoutParams backLayoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context,10 * scale),DisplayUtil.dip2px(context,10*scale));
		backLayoutParams.leftMargin= DisplayUtil.dip2px(context,8*scale);
		backLayoutParams.topMargin=DisplayUtil.dip2px(context,8*scale);
		backLayoutParams.bottomMargin=DisplayUtil.dip2px(context,8*scale);
		back.setLayoutParams(backLayoutParams);
		header.addView(back);
		back.setOnClickListener(this);
		this.addView(header,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	}

	public void loadUrl(String url){
		mWebView.loadUrl(url);
	}

	private void initWebView() {
		mWebView = new WebView(context);
		LayoutParams webViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mWebView,webViewLayoutParams);

		mWebView.getSettings().setBuiltInZoomControls(false);
		// 改变页面排列算法
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.getSettings().setUseWideViewPort(true);
		// 自适应屏幕
		mWebView.getSettings().setLoadWithOverviewMode(true);

		mWebView.getSettings().setSavePassword(true);
		mWebView.getSettings().setSaveFormData(true); // 保存表单数据
		mWebView.getSettings().setJavaScriptEnabled(true); // 启用js

		mWebView.getSettings().setDomStorageEnabled(true); // 启用localStorage
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 使用软件渲染
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		mWebView.setWebChromeClient(new xWebChromeClient());
		// 返回监听
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Other keys go on to the page; back acts once a press, when it is released.
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return false;
				}
				if (event.getAction() != KeyEvent.ACTION_UP) {
					// Consuming the key-down too keeps the back press from reaching other handlers
					// before the release is handled.
					return true;
				}
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					return true;
				} else {
					// Once cleared, this class never sets the listener again, so back keys after
					// the panel is shown again are not handled here.
					mWebView.setOnKeyListener(null);
					WebviewLayout.this.setVisibility(GONE);
				}
				return true;
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("ads", url);
				// The prefix test also matches "https"; other schemes return false, leaving the
				// WebView to handle them itself.
				if (url.startsWith("http")) {
					view.loadUrl(url);
					return true;
				} else {
					return false;
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {

			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}
		});
	}


@Override
public void onClick(View v) {
	// Only the header back image is given this listener; it hides the whole panel without touching
	// the page history.
	setVisibility(GONE);
}

	/**
	 * Leaves titles unused and reports progress through the base client.
	 */
	public class xWebChromeClient extends WebChromeClient {
		public void onReceivedTitle(WebView view, String title) {

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Any exception from the base callback is swallowed, so progress updates never throw
			// out of here.
			try {
				super.onProgressChanged(view, newProgress);
			} catch (Exception e) {
			}
		}
	}
}
