package ads.sdk.core.common.callback;

/**
 * Receives the result of an asynchronous load.
 */
public interface ResultCallback {
    void onResult(Object result);
}
