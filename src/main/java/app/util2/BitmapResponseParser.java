package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * イメージ取得用コールバック
 */
public final class BitmapResponseParser implements ResponseParser {

  public final String url;

  /**
   * @param url リクエストURL。
   */
  public BitmapResponseParser(String url) {
    this.url  = url;
  }

  @Override
  public String getRequestUrl() {
    return url;
  }

  @Override
  public Bitmap parseResponse(byte[] body) {
    Bitmap bitmap = null;

    try {
      if (body != null) {
        // Decodes are serialized on the shared lock to limit memory peaks.
        synchronized (RequestUtil.getEmptyArray()) {
          bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        }
      }
    } catch (OutOfMemoryError e) {
      // On out of memory, null is returned after requesting a collection.
      System.gc();
      AppLogger.debug(ErrorCode.ERR_HTTP_REQUEST, e);
    } catch (IllegalStateException e) {
      AppLogger.debug(ErrorCode.ERR_HTTP_REQUEST, e);
    }

    return bitmap;
  }
}
