package com.gardevex.opampcalculator.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by url on a background thread and keeps each decoded bitmap under its id.
 */
public class AsyncBitmapLoader {

	private Map<Integer, Bitmap> imageCache = new HashMap<Integer, Bitmap>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the bitmap cached for id, or null after starting a download whose result reaches
	 * imageCallBack on the main thread.
	 */
	public Bitmap loadBitmap(final int id, final ImageView imageView, final String imageURL,
			final ImageCallBack imageCallBack) {
		synchronized (imageCache) {
			if (imageCache.containsKey(id)) {
				return imageCache.get(id);
			}
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(imageURL).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					synchronized (imageCache) {
						imageCache.put(id, bitmap);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageCallBack.imageLoad(imageView, bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		}.start();
		return null;
	}

	public interface ImageCallBack {
		public void imageLoad(ImageView imageView, Bitmap bitmap);
	}
}
