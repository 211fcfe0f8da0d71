package app.util2;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import ads.network.HttpClient;
import ads.network.HttpResponse;

/**
 * HTTPリクエストを送る非同期処理
 */
public class HttpRequestTask implements Callable {

  /**
   * Weak, so a collected parser ends in a null URL and the request is skipped.
   */
  public final WeakReference<ResponseParser> parserRef;
  public final String method;
  public final JSONObject body;
  public final String url;
  public final boolean useRaw;

  /**
   * @param parser レスポンス解析用のコールバック。
   */
  public HttpRequestTask(ResponseParser parser) {
    this(parser, null, "GET");
  }

  /**
   * @param url リクエストURL。
   */
  public HttpRequestTask(String url) {
    // URL-only tasks send raw GETs and always return null.
    parserRef   = null;
    this.url    = url;
    body        = null;
    method      = "GET";
    useRaw      = true;
  }

  /**
   * @param parser レスポンス解析用のコールバック。
   * @param body 送信データ。
   * @param method メソッドタイプ。
   */
  public HttpRequestTask(ResponseParser parser, JSONObject body, String method) {
    parserRef   = new WeakReference<>(parser);
    url         = null;
    this.body   = body;
    this.method = method;
    // Stream parsers receive the whole response; all others get the raw body bytes.
    useRaw      = !(parser instanceof StreamResponseParser);
  }

  /**
   * @param callback レスポンス解析用のコールバック。
   * @param body 送信データ。
   */
  public static HttpRequestTask putRequest(ResponseParser callback, JSONObject body) {
    return new HttpRequestTask(callback, body, "PUT");
  }

  @Override
  public Object call() {
    ResponseParser parser = parserRef != null ? parserRef.get() : null;
    // A parser's URL replaces the stored one, which stays null for parser tasks.
    String url = parser != null ? parser.getRequestUrl() : this.url;
    if (!TextUtils.isEmpty(url)) {
      HttpResponse response = HttpClient.request(url, method, body, useRaw);
      if (parser != null) {
        // Response is read only when a parser is still alive.
        return useRaw ? parser.parseResponse(response.getBody()) : ((StreamResponseParser) parser).parseRequest(response);
      }
    } else {
      AppLogger.warn(ErrorCode.ERR_UNEXPECTED);
    }
    return null;
  }
}
