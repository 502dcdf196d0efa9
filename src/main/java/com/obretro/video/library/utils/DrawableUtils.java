/*
 * Reads a named image from the app's assets, decodes it to a bitmap and wraps it as a drawable
 * bound to the context's resources.
 */
package com.obretro.video.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class DrawableUtils
{
	/**
	 * Loads an image from the "img" folder of the assets.
	 */
	public static  Drawable getDrawable(Context context, String fileName)
	{
		// If opening fails, the error is only printed and is stays null, so decoding still runs
		// without a stream.
		InputStream is = null;
		try
		{
			is =context.getAssets().open("img/"+fileName);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Bitmap bitmap  = BitmapFactory.decodeStream(is);
		try
		{
			if (is != null)
				is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new BitmapDrawable(context.getResources(),bitmap);
	}
	
	
}
