package app.util2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TaskExecutorのワーカースレッドを作る。
 */
public class TaskThreadFactory implements ThreadFactory {

  public final TaskExecutor executor;
  public final AtomicInteger count = new AtomicInteger();

  public TaskThreadFactory(TaskExecutor executor) {
    this.executor = executor;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // count starts at 0, so names run TaskExecutor-1, -2, …; it is atomic because threads may be
    // made concurrently.
    Thread thread = new Thread(runnable, "TaskExecutor-" + count.incrementAndGet());
    // Idle workers must not keep the process alive.
    thread.setDaemon(true);
    return thread;
  }
}
