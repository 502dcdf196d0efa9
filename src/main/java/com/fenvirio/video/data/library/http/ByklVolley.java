/*
 * Keeps one process-wide Volley request queue bound to the application context, created lazily by
 * the singleton and handed out through getRequestQueue. Each getRequestQueue call starts the queue
 * and enqueues a request that clears a disk cache in the volley folder under the app cache
 * directory.
 */
package com.fenvirio.video.data.library.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * Volley服务请求
 * 
 */
public class ByklVolley {
	private static ByklVolley mInstance;
	/**
	 * Static so the queue outlives any one caller; the constructor fills it before getInstance
	 * returns.
	 */
	private static RequestQueue mRequestQueue;
	private Context context;

	private ByklVolley(Context context) {
		this.context = context.getApplicationContext();
		mRequestQueue = getRequestQueue();
		
	}

	/**
	 * 获取对象
	 * @param context
	 */
	public static synchronized ByklVolley getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ByklVolley(context);
		}
		return mInstance;
	}

	/**
	 * 获取请求队列
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		
		File cacheDir=new File(context.getCacheDir(),"volley");
		DiskBasedCache cache=new DiskBasedCache(cacheDir);

		mRequestQueue.start();

        // 清除磁盘缓存
        ClearCacheRequest clearCacheRequest = new ClearCacheRequest(
                cache, null);
        mRequestQueue.add(clearCacheRequest);
		return mRequestQueue;
	}
}
