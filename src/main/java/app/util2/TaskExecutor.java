package app.util2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
  /**
   * Cached pool: threads are created on demand and there is no upper limit.
   */
  public ExecutorService executor = Executors.newCachedThreadPool(new TaskThreadFactory(this));
  public static TaskExecutor instance;

  /**
   * Lazily created singleton, synchronized so only one instance exists.
   */
  public synchronized static TaskExecutor getInstance() {
    if (instance == null) {
      instance = new TaskExecutor();
    }
    return instance;
  }

  public synchronized Future submit(Callable callable) {
    return submit(callable, null);
  }

  /**
   * A null callback means the result is computed but never delivered.
   */
  public synchronized Future submit(Callable callable, ResultCallback callback) {
    CallbackFuture future = new CallbackFuture(this, callable, callback);
    executor.execute(future);
    return future;
  }

  public synchronized ExecutorService getExecutor() {
    return executor;
  }
}
