package ad.view;

import android.content.Context;
import android.webkit.WebView;

import app.util2.AppLogger;
import app.util2.ErrorCode;
import app.util2.ResponseParser;

import java.io.UnsupportedEncodingException;

/**
 * リクエストURLとステータスコードをもつWebView
 * レスポンスはUTF-8の文字列として解析する
 */
public class AdWebView extends WebView implements ResponseParser {

  public StatusCode statusCode;
  public String requestUrl;

  @Override
  public String getRequestUrl() {
    return requestUrl;
  }

  public StatusCode getStatusCode() {
    return statusCode;
  }

  @Override
  public String parseResponse(byte[] body) {
    // A null body gives null, as does an encoding failure, which is logged.
    String result = null;
    try {
      if (body != null) {
        result = new String(body, "UTF-8");
      }
    } catch (UnsupportedEncodingException e) {
      AppLogger.error(ErrorCode.ERR_HTTP_REQUEST, e);
    }
    return result;
  }

  public AdWebView(Context context) {
    super(context);
  }
}
