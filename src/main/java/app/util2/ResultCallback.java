package app.util2;

/**
 * 処理の結果を呼び出し側にコールバックするインターフェースです。
 *
 */
public interface ResultCallback {

  /**
   * 結果取得をおこないます。
   *
   * @param result 処理結果の格納されたオブジェクト
   * @param e 想定外の例外が発生した場合は例外情報が格納されます
   */
  void onResult(Object result, Exception e);
}
