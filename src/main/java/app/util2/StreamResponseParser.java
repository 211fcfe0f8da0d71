package app.util2;

import ads.network.HttpResponse;

/**
 * Request処理結果の解析用インターフェース。
 */
public interface StreamResponseParser extends ResponseParser {
  /**
   * Used in place of parseResponse when the parser is of this type.
   */
  Object parseRequest(HttpResponse response);
}
