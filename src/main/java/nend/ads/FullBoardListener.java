package nend.ads;

public interface FullBoardListener {
    /**
     * Called when the full board ad should close.
     */
    void onClose();
}
