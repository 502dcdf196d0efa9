/*
 * Fetches the application list for a media and platform id with a GET on the shared host and
 * passes the raw reply to ResponseListener. setResponseListener both stores the listener and fires
 * the request, so it is the call that starts the fetch; every failure is reported with code 1.
 */
package com.fenvirio.video.data.library.http.request;

import android.app.Activity;
import android.content.Context;

import com.fenvirio.video.data.library.http.VHttp;

public class ApplicationRequest {
	private Context context;
	private String platform_id="";
	private int media_id = 321;
	
	public ApplicationRequest(Context context, int media_id, String platform_id){
		this.context = context;
		this.media_id = media_id;
		this.platform_id = platform_id;
	}
	
	public void getObject(){
		
		// The context must be an Activity, or this cast throws.
		VHttp httpUtil = new VHttp((Activity)context);
		httpUtil.setOnResultListener(new VHttp.onResultListener() {
			
			@Override
			public void onSuccess(String json) {
				if (listener != null) {
					listener.onSuccess(json);
				}
			}
			@Override
			public void onFailure(String msg) {
				if (listener != null) {
					listener.onFailure(1, msg);
				}
			}
		});

		// 请求的地址
		String url = VHttp.hostUrl + "/application/allApplicationsList/id?media_id=" + media_id + "&platform_id="+platform_id;
		httpUtil.startGet(url);
	}

	/**
	 * 请求响应回调
	 * 
	 */
	public interface ResponseListener {

		public void onSuccess(String json);

		public void onFailure(int code, String msg);
	}

	public ResponseListener listener;

	/**
	 * 设置回调监听
	 * 
	 * @param handler
	 */
	public void setResponseListener(ResponseListener handler) {
		this.listener = handler;
		getObject();
	}
	
	
}
