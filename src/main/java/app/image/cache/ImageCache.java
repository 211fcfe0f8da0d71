package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

	/**
	 * Heap limit in kilobytes; one eighth of it becomes the cache budget, so 256 MB of heap gives
	 * 32768 KB.
	 */
	public static final int maxMemoryKb = (int)(Runtime.getRuntime().maxMemory()/1024);
	public static final int cacheSize = maxMemoryKb/8;

	public static LruCache<String, Bitmap> cache = new BitmapLruCache(cacheSize);


	public static void put(final String url, Bitmap bitmap) {
		// An existing live bitmap for the URL is never replaced; a recycled one is dropped by get
		// and then overwritten.
		Bitmap currentValue = get(url);
		if (currentValue == null || currentValue.isRecycled()) cache.put(url, bitmap);
	}

	public static Bitmap get(final String url) {
		Bitmap returnBitmap = cache.get(url);
		// A recycled bitmap cannot be drawn, so it is treated as a miss and evicted.
		if (returnBitmap != null && returnBitmap.isRecycled()) {
			returnBitmap = null;
			cache.remove(url);
		}
		return returnBitmap;
	}
}
