package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {

	/**
	 * maxSizeKb is passed straight to LruCache, so it is a budget in kilobytes, matching the
	 * unit sizeOf reports.
	 */
	public BitmapLruCache(int maxSizeKb) {
		super(maxSizeKb);
	}


	/**
	 * キャッシュしているBitmapのサイズを取得する.
	 *
	 * @return キャッシュしているBitmapのKバイトサイズ
	 */
	public int sizeOfBitmap(String imageUrl, Bitmap bitmap) {
		// Integer division rounds down, so a bitmap under 1024 bytes counts as 0 and does not use
		// up the budget.
		return bitmap.getByteCount() / 1024;
	}

	@Override
	public int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
}
