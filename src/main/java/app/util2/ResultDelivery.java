package app.util2;

/**
 * タスクがキャンセルされていなければ処理結果をコールバックに通知する
 */
public class ResultDelivery implements Runnable {

  public final CallbackFuture task;
  public final Object result;
  public final Exception error;

  /**
   * @param task 処理結果を生成したタスク。
   * @param result 処理結果。
   * @param e 想定外の例外が発生した場合はその例外情報。
   */
  public ResultDelivery(CallbackFuture task, Object result, Exception e) {
    this.task   = task;
    this.result = result;
    this.error  = e;
  }

  @Override
  public void run() {
    // Checked again on the main thread, so a cancel made after the result was posted still
    // suppresses the callback.
    if (!task.isCancelled()) {
      CallbackFuture.getCallback(task).onResult(result, error);
    }
  }
}
