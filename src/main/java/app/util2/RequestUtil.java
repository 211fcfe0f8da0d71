package app.util2;

public class RequestUtil {

  /**
   * 画像デコード時の同期に使う共有の空配列を返す
   */
  public static Object[] getEmptyArray() {
    return EMPTY;
  }

  public static HttpRequestTask createRequest(final String urlString) {
    BitmapResponseParser callback = new BitmapResponseParser(urlString);
    return new HttpRequestTask(callback);
  }

  /**
   * 画像デコード時のロック用オブジェクト
   */
  public static final Object[] EMPTY = new Object[0];

  /**
   * @param value 値。
   * @return 30~99999の値のみを返す。
   */
  public static int clamp(int value) {
    // Values of 30 or less become 30; above 99999 become 99999; e.g. 5 gives 30.
    return value > 99999 ? 99999 : value <= 30 ? 30 : value;
  }
}
