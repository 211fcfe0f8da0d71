package app.util2;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * 端末のUser-Agentを取得する。
 */
public final class UserAgentProvider {

  /**
   * @param context コンテキスト。
   * @return WebViewの既定のUser-Agent。WebViewが使えなければシステムのhttp.agent。
   */
  public static String getUserAgent(Context context) {
    try {
      return WebSettings.getDefaultUserAgent(context);
    } catch (RuntimeException e) {
      // No WebView provider on this device.
      AppLogger.debug(ErrorCode.ERR_UNEXPECTED, e);
      // The default argument means this branch never returns null, even when http.agent is unset.
      return System.getProperty("http.agent", "");
    }
  }
}
