package app.util2;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * User-Agentを生成する非同期処理。
 */
public class UserAgentTask implements Callable<String> {

  /**
   * Weak so a pending task does not keep the context alive.
   */
  public final WeakReference<Context> contextRef;

  /**
   * @param context コンテキスト。
   */
  public UserAgentTask(Context context) {
    contextRef  = new WeakReference<>(context);
  }

  @Override
  public String call() {
    Context context = contextRef.get();
    // Empty string once the context has been collected.
    return context != null ? UserAgentProvider.getUserAgent(context) : "";
  }
}
