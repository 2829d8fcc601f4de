/*
 * Maps each URL to its decoded Bitmap in a map shared by the calling thread and one worker thread
 * per miss, with the map itself as the lock. A miss returns null at once; the worker downloads and
 * decodes, stores the picture, then posts the listener call to the main looper so the listener may
 * touch views.
 */
package com.EvveTix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads pictures off the UI thread and keeps each one it has loaded.
 */
public class ImageThreadLoader {

	public interface ImageLoadedListener {
		void imageLoaded(Bitmap imageBitmap);
	}

	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns a picture already loaded from this URL. Otherwise returns null, fetches the picture
	 * on another thread and hands it to the listener on the UI thread.
	 */
	public Bitmap loadImage(final String url, final ImageLoadedListener listener)
			throws MalformedURLException {
		// Parsed before the cache lookup, so a malformed address throws to the caller and no
		// thread starts.
		final URL address = new URL(url);
		synchronized (cache) {
			// Two calls for one URL before the first fetch ends both miss and both start a worker;
			// the later put replaces the earlier Bitmap.
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		new Thread() {
			public void run() {
				try {
					// Any failure here is swallowed, and data that does not decode returns early,
					// so in both cases nothing is cached and the listener is never called.
					InputStream in = address.openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					synchronized (cache) {
						cache.put(url, bitmap);
					}
					handler.post(new Runnable() {
						public void run() {
							listener.imageLoaded(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		}.start();
		return null;
	}
}
