package ads.sdk.core;

/**
 * Told when an ad is closed.
 */
public interface AdCloseListener {
    void onClose();
}
