package app.util2;

/**
 * Request処理結果を解析するインターフェース。
 */
public interface ResponseParser {
  /**
   * May be null or empty, in which case HttpRequestTask sends nothing.
   */
  String getRequestUrl();

  /**
   * @param body レスポンス値。
   * @return パース済みの値。
   */
  Object parseResponse(byte[] body);
}
