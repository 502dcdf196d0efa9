/*
 * Fetches related info for one application id and hands the listener a reply in which JSON sent as
 * quoted, escaped strings has been unwrapped into nested JSON. Only application_id goes into the
 * URL; setResponseListener stores the listener and starts the request, and failures are reported
 * with code 1.
 */
package com.fenvirio.video.data.library.http.request;

import android.app.Activity;
import android.content.Context;

import com.fenvirio.video.data.library.http.VHttp;

public class ProgressObjectRequest {
	private String hostUrl = "http://webapp.videodata.example";
	private int application_id = -1;
	private int platform_id = -1;
	private int object_id = -1;
	private Context context;
	public ProgressObjectRequest(Context context, int application_id){
		this.context = context;
		this.application_id = application_id;
	}
	
	public ProgressObjectRequest(Context context, int application_id, int platform_id, int object_id){
		this.context = context;
		this.application_id = application_id;
		this.platform_id = platform_id;
		this.object_id = object_id;
	}
	
	public void getObject(){
		
		VHttp httpUtil = new VHttp((Activity)context);
		httpUtil.setOnResultListener(new VHttp.onResultListener() {
			
			@Override
			public void onSuccess(String json) {
				try {
					// Example: "d":"{\"a\":[{\"b\":1}]}" loses the opening quote, then the quote
					// after }]}, then \" becomes ", giving "d":{"a":[{"b":1}]}; the last steps
					// strip any remaining "{ and }" pairs.
					json = json.replace("\"{\\\"", "{\\\"").replace("}]}\"", "}]}").replace("\\\"", "\"")
							.replace("\"{", "{").replace("\\\"", "\"").replace("}\"", "}");
					if (listener != null) {
						listener.onSuccess(json);
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onFailure(1, " 获取物体信息解析失败");
					}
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
		String url = VHttp.hostUrl + "/application/relatedInfoList_C_TEST?application_id=" + application_id;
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
