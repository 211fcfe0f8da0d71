package app.util2;

@SuppressWarnings("SameParameterValue")
public class Preconditions {

  /**
   * @param arg 判定対象のオブジェクト。
   */
  public static <T> T requireNonNull(T arg) {
    if (arg == null) {
      throw new NullPointerException();
    }
    return arg;
  }

  /**
   * @param arg 判定対象のオブジェクト。
   */
  public static int requirePositive(int arg, String msg) {
    // Zero is rejected, the same as negatives.
    if (arg <= 0) {
      throw new IllegalArgumentException(msg);
    }
    return arg;
  }

  /**
   * @param arg 判定対象のオブジェクト。
   */
  public static <T extends CharSequence> T requireNonEmpty(T arg, Object msg) {
    if (isEmpty(arg)) {
      throw new IllegalArgumentException(String.valueOf(msg));
    }
    return arg;
  }

  /**
   * @param arg 判定対象のオブジェクト。
   */
  public static boolean isEmpty(CharSequence arg) {
    // Null counts as empty.
    return (arg == null || arg.length() == 0);
  }
}
