package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * URLを外部アプリで開く。
 */
public final class IntentHelper {

  /**
   * @param context コンテキスト。
   * @param url 開くURL。
   */
  public static void openUrl(Context context, String url) {
    // Covers both null and empty; nothing is started.
    if (TextUtils.isEmpty(url)) {
      AppLogger.warn("No URL to open.");
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // A context that is not an activity needs a new task to start one.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      // With no handler the failure is only logged, and the caller is not told.
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      AppLogger.warn("No activity to open " + url, e);
    }
  }
}
