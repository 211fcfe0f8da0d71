package app.util2;

import android.net.Uri;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtil {

  public static String md5(String in) {
    MessageDigest digest;
    // Left as 16 zero bytes if MD5 is unavailable.
    byte[] result = new byte[16];

    try {
      digest = MessageDigest.getInstance("MD5");
      // Uses the platform default charset.
      digest.update(in.getBytes());
      result = digest.digest();
    } catch (NoSuchAlgorithmException e) {
      AppLogger.error(e.getMessage(), e);
    }

    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < result.length; i++) {
      // Adding 0x100 keeps a leading zero; e.g. 0x0a becomes "10a", then "0a".
      sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
    }
    return sb.toString();
  }

  /**
   * 任意のURLに連結されたGETパラメータの生成
   *
   * @param baseUrl ベースパスのURL文字列
   * @param getParam 連結したいGETパラメータの集合
   * @return GETパラメータを連結したURL
   */
  public static String buildUrl(final String baseUrl, final HashMap<String, String> getParam) {
    Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
    for (Map.Entry<String, String> entry : getParam.entrySet()) {
      // Appended after any existing query parameters; map order is not fixed.
      builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }
    return builder.build().toString();
  }
}
