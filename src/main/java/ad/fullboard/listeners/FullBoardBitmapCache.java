package ad.fullboard.listeners;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public class FullBoardBitmapCache {

    public static SparseArray<Bitmap> bitmaps;

    static {
        // The AtomicInteger is created and discarded, so it holds no counter.
        new AtomicInteger();
        bitmaps = new SparseArray<Bitmap>();
    }

    public FullBoardBitmapCache() {
    	// NOP
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static Bitmap getBitmap(int id) {
        return bitmaps.get(id);
    }

    public static void removeBitmap(int id) {
        bitmaps.remove(id);
    }
}
