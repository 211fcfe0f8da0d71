package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * AndroidManifestからメタデータを取得する。
 */
public class MetaDataReader {

  /**
   * @param context コンテキスト。
   * @param key メタデータキー。
   * @param defaultValue デフォルト値。
   * @return メタデータが取得できれば該当キーの値、そうでなければデフォルト値を返す。
   */
  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    Bundle metaData = getMetaData(context);
    // Missing metadata or key falls back to the default.
    return metaData != null ? metaData.getBoolean(key, defaultValue) : defaultValue;
  }

  /**
   * @param context コンテキスト。
   * @param key メタデータキー。
   * @param defaultValue デフォルト値。
   * @return 該当キーが定義されていれば値、そうでなければデフォルト値を返す。
   */
  public static String getString(Context context, String key, String defaultValue) {
    Bundle metaData = getMetaData(context);
    // Any null, whether the bundle or the value, yields the default.
    return metaData != null && metaData.getString(key) != null ? metaData.getString(key) : defaultValue;
  }

  /**
   * @param context コンテキスト。
   * @param key メタデータキー。
   * @return キーが定義されていれば{@code true}、そうでなければ{@code false}を返す。
   */
  public static boolean containsKey(Context context, String key) {
    Bundle metaData = getMetaData(context);
    return (metaData != null && metaData.containsKey(key));
  }

  /**
   * @param context アプリケーションコンテキスト。
   */
  public static Bundle getMetaData(Context context) {
    try {
      ApplicationInfo appInfo =
          context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      return appInfo.metaData;
    } catch (PackageManager.NameNotFoundException e) {
      AppLogger.debug(ErrorCode.ERR_UNEXPECTED, e);
    }
    return null;
  }
}
