package app.util2;

import android.util.Log;

import nend.ads.LogLevel;
import nend.ads.Logger;

public final class AppLogger {

  public static boolean isLoggable(LogLevel level) {
    // Passes when the level's priority is at least the current level's.
    return level.getPriority() >= Logger.getLevel().getPriority();
  }

  /**
   * @param code エラーコード。
   * @param e   例外クラス
   */
  public static void debug(ErrorCode code, Throwable e) {
    log(Log.DEBUG, code.getMessage(), e);
  }

  /**
   * @param code エラーコード。
   * @param e   例外クラス
   */
  public static void error(ErrorCode code, Throwable e) {
    log(Log.ERROR, code.getMessage(), e);
  }

  /**
   * @param code エラーコード。
   */
  public static void warn(ErrorCode code) {
    log(Log.WARN, code.getMessage(), null);
  }

  /**
   * @param code エラーコード。
   * @param e   例外クラス
   */
  public static void warn(ErrorCode code, Throwable e) {
    log(Log.WARN, code.getMessage(), e);
  }

  /**
   * @param msg ログに残すメッセージ。
   * @param e   例外クラス
   */
  public static void warn(String msg, Throwable e) {
    log(Log.WARN, msg, e);
  }

  /**
   * @param msg ログに残すメッセージ。
   */
  public static void warn(String msg) {
    log(Log.WARN, msg, null);
  }

  /**
   * @param msg ログに残すメッセージ。
   * @param e   例外クラス
   */
  public static void error(String msg, Throwable e) {
    log(Log.ERROR, msg, e);
  }

  /**
   * @param msg ログに残すメッセージ。
   */
  public static void info(String msg) {
    log(Log.INFO, msg, null);
  }

  /**
   * @param msg ログに残すメッセージ。
   */
  public static void debug(String msg) {
    log(Log.DEBUG, msg, null);
  }

  /**
   * @param msg ログに残すメッセージ。
   */
  public static void error(String msg) {
    log(Log.ERROR, msg, null);
  }

  public static void log(int priority, String msg, Throwable e) {
    switch (priority) {
      case Log.ERROR:
        logWithLevel(msg, e, LogLevel.ERROR);
        break;
      case Log.WARN:
        logWithLevel(msg, e, LogLevel.WARN);
        break;
      case Log.INFO:
        logWithLevel(msg, e, LogLevel.INFO);
        break;
      case Log.DEBUG:
      // VERBOSE is logged at the DEBUG level.
      case Log.VERBOSE:
        logWithLevel(msg, e, LogLevel.DEBUG);
        // Other priorities are dropped without logging.
        break;
    }
  }

  public static void logWithLevel(String msg, Throwable e, LogLevel level) {
    if (isLoggable(level)) {
      // 呼び出し元のクラス名とメソッド名をメッセージの先頭に付ける
      StackTraceElement element = Thread.currentThread().getStackTrace()[5];
      msg = element.getClassName() + '.' + element.getMethodName() + ":\n" + msg;
      if (e != null) {
        msg += "\n" + Log.getStackTraceString(e);
      }
      // Without an installed logger nothing is output.
      if (Logger.getInstance().logger != null) {
        Logger.getInstance().logger.write(msg, level);
      }
    }
  }
}
