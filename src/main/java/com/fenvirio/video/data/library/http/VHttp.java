/*
 * Wraps Volley string requests for one caller. Parameters gathered with put are the request
 * parameters, startGet or startPost sets the URL and enqueues on the shared ByklVolley queue, and
 * the reply comes back through onResultListener. The constructor may replace the static hostUrl
 * that the request classes build their URLs from. URLs and pretty-printed replies are logged only
 * when the app is debuggable.
 */
package com.fenvirio.video.data.library.http;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 * 
 */
public class VHttp {
	private final String TAG = "VHttp";
	private final int CONNECTION_TIME_OUT = 15*1000;
	/**
	 * Shared by all instances; the constructor overwrites it from manifest meta-data when a
	 * non-blank value is found.
	 */
	public static String hostUrl = "http://webapp.videodata.example";
	private String host; // 主机地址

	private HashMap<String, String> params = new HashMap<String, String>(); // 网络请求参数集合
	public Activity act;
	public onResultListener onResultListener; 
	

	

	public VHttp(Activity act) {
		this.act = act;
		
		//从本地获取host
		String _hostUrl = getHostUrl(act);
		// A null or whitespace-only meta-data value keeps the current host.
		if(_hostUrl!=null && !_hostUrl.trim().equals("")){
			VHttp.hostUrl = _hostUrl;
		}
		
		
	}

	/**
	 * 添加数据
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, String value) {
		// Null keys or values are rejected at once rather than at send time.
		if (key != null && value != null) {
			params.put(key, value);
		} else {
			throw new NullPointerException("参数key或者value不能为null");
		}
	}

	/**
	 * Post请求
	 * 
	 * @param host
	 *            主机地址
	 */
	public void startPost(String host) {
		this.host = host;
		request(Request.Method.POST);
	}

	/**
	 * Post请求
	 * 
	 * @param host
	 *            主机地址
	 * @param dataModelClass
	 *            数据模型
	 */
	public void startPost(String host, Class<?> dataModelClass) {
		this.host = host;
		request(Request.Method.POST);
	}

	/**
	 * Get请求
	 * 
	 * @param host
	 *            主机地址
	 */
	public void startGet(String host) {
		this.host = host;
		request(Request.Method.GET);

	}

	/**
	 * Get请求
	 * 
	 * @param host
	 *            主机地址
	 * @param dataModelClass
	 *            数据模型
	 */
	public void startGet(String host, Class<?> dataModelClass) {
		this.host = host;

		request(Request.Method.GET);

	}

	/**
	 * 请求操作
	 * 
	 * @param method
	 */
	@SuppressWarnings("static-access")
	private void request(int method) {
		log(host + "");
		
		// getRequestQueue also starts the queue and queues a cache clear on every request.
		RequestQueue mRequestQueue = ByklVolley.getInstance(act).getRequestQueue();

		StringRequest postRequest = new StringRequest(method, host,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String data) {
						if(data==null){
							data = "";
						}
						
						logParamsAndResult(data);
						// The listener is read without a null check, so setOnResultListener must
						// be called before a reply arrives.
						onResultListener.onSuccess(data);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						log(volleyError.getMessage());
						onResultListener.onFailure(volleyError.getMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley reads this map when it encodes a form body, which POST uses.
				return params;
			}
		};
		
		// Each attempt waits 15 s, with up to 3 retries; after each failure Volley grows the
		// timeout by itself times 1.0, so attempts wait 15, 30, 60 and 120 s.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIME_OUT,
				3,
				1.0F));
		
		mRequestQueue.add(postRequest);
	}

	/**
	 * 请求结果回调
	 * 
	 * 
	 */
	public interface onResultListener {
		public void onSuccess(String json);
		public void onFailure(String msg);
	}

	/**
	 * 调用方法设置回调
	 * 
	 * @param listener
	 */
	public void setOnResultListener(onResultListener listener) {
		this.onResultListener = listener;
	}

	/**
	 * 根据配置文件中是否为debugable确定是否为开发模式
	 */
	public boolean isApkDebugable() {
		// Any failure reading the flags counts as not debuggable.
		try {
			ApplicationInfo info = act.getApplicationInfo();
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 美化Json数据
	 * 
	 * @return 美化后的数据
	 */
	private String format(String jsonStr) {
		// Indents by brace depth without tracking quotes, so braces or commas inside string values
		// also break lines. Example: {"a":1} becomes {, a newline, three spaces and "a":1, a
		// newline, then }.
		int level = 0;
		StringBuffer jsonForMatStr = new StringBuffer();
		for (int i = 0; i < jsonStr.length(); i++) {
			char c = jsonStr.charAt(i);
			// Indent is added lazily before the first character of each new line, once the current
			// level is known.
			if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
				jsonForMatStr.append(getLevelStr(level));
			}
			switch (c) {
			case '{':
			case '[':
				jsonForMatStr.append(c + "\n");
				level++;
				break;
			case ',':
				jsonForMatStr.append(c + "\n");
				break;
			case '}':
			case ']':
				jsonForMatStr.append("\n");
				level--;
				// Level has already dropped here, so the closing bracket lines up with the line
				// that opened it.
				jsonForMatStr.append(getLevelStr(level));
				jsonForMatStr.append(c);
				break;
			default:
				jsonForMatStr.append(c);
				break;
			}
		}

		return jsonForMatStr.toString();
	}

	/**
	 * 获取Json数据中表示层级的空格
	 * 
	 * @param level
	 *            指定层级
	 */
	private String getLevelStr(int level) {
		StringBuffer levelStr = new StringBuffer();
		for (int levelI = 0; levelI < level; levelI++) {
			levelStr.append("   ");
		}
		return levelStr.toString();
	}

	/**
	 * 打印Url和结果
	 */
	private void logParamsAndResult(String result) {
		log("请求地址：\n" + host);
		log("返回数据：\n" + format(result));
	}

	/**
	 * 打印日志
	 * 
	 * @param msg
	 *            日志内容
	 */
	private void log(String msg) {
		if (isApkDebugable()) {
			Log.i(TAG, msg + "");
		}
	}

	/**
	 * 判断是否有网络
	 */
	@SuppressWarnings("deprecation")
	private boolean hasNetWork() {
		ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;

		NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
		if (allNetworkInfo != null) {
			// True as soon as any reported network is connected; a null array or none connected
			// yields false.
			for (NetworkInfo networkInfo : allNetworkInfo) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	/**
	 * 获取host地址
	 * @param context
	 */
	private String getHostUrl(Context context){
		String url = null;
		try {
			PackageManager pm = context.getPackageManager(); 
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing metaData bundle throws here and is swallowed, so the method returns null,
			// which the constructor treats as no override.
			url = info.metaData.getString("SLT_HOST_URL");//读取meta_data中指定标签值 
			
		} catch (Exception e) {
		
		}
		return url;
	}


}
