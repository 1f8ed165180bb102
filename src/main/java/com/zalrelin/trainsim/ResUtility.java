/*
 * Loads pictures from the app's assets through the context given at construction.
 */
package com.zalrelin.trainsim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ResUtility {
	private static final String TAG = "ResUtility";
	private Context context;

	public ResUtility(Context context) {
		this.context = context;
	}

	/** The picture in assets under that name, or null when there is none. */
	public Bitmap getImageFromAssetFile(String name) {
		try {
			InputStream is = context.getAssets().open(name);
			// decodeStream returns null, without throwing, when the data cannot be decoded as a
			// picture.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			return null;
		}
	}
}
