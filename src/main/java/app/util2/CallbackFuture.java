package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 取得結果をコールバックするFutureクラス
 */
public class CallbackFuture extends FutureTask {

  public final ResultCallback callback;
  /**
   * Own flag lets cancel take effect even after the task finished.
   */
  public volatile boolean cancelled;

  public CallbackFuture(TaskExecutor executor, Callable callable, ResultCallback callback) {
    super(callable);
    cancelled     = false;
    this.callback = callback;
  }

  public static ResultCallback getCallback(CallbackFuture future) {
    return future.callback;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    cancelled = true;
    // Sets the flag first; returns false once done or already cancelled.
    return !isDone() && !super.isCancelled() ? super.cancel(mayInterruptIfRunning) : false;
  }

  @Override
  public void done() {
    // A null callback skips delivery entirely.
    if (!isCancelled() && callback != null) {
      try {
        deliverResult(get(), null);
      } catch (InterruptedException | ExecutionException e) {
        AppLogger.error("Failed to execute task.", e);
        deliverResult(null, e);
      }
    }
  }

  @Override
  public boolean isCancelled() {
    return super.isCancelled() || cancelled;
  }

  /**
   * メインスレッドで結果を通知する。
   *
   * @param result 処理結果。
   * @param e 想定外の例外が発生した場合はその例外情報。
   */
  public final void deliverResult(Object result, Exception e) {
    // Posts to the main looper, so callbacks always run on the UI thread.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new ResultDelivery(this, result, e));
  }
}
