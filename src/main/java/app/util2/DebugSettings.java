package app.util2;

import android.content.Context;
import android.util.Log;

import nend.ads.LogLevel;
import nend.ads.Logger;

/**
 * デバッグ設定処理。
 */
public class DebugSettings {

  /**
   * @param context コンテキスト。
   */
  public static void initLogLevel(Context context) {
    // Manifest flag applies only while the level is still OFF, so a level set in code is never
    // overridden.
    if (Logger.getLevel().getPriority() == LogLevel.OFF.getPriority()) {
      Logger.setLevel(MetaDataReader.getBoolean(context, "NendDebuggable", false) ? LogLevel.DEBUG : LogLevel.OFF);

      if (MetaDataReader.containsKey(context, "NendDebuggable")) {
        Log.i("nend_SDK", "NendDebuggable is deprecated. Use NendAdLogger#setLogLevel(NendAdLogger.LogLevel) instead.");
      }
    }
  }
}
