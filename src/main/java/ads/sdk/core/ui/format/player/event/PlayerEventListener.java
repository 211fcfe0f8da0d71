package ads.sdk.core.ui.format.player.event;

/**
 * Events a video player reports while it plays.
 */
public interface PlayerEventListener {
    /**
     * @param currentPosition position in milliseconds where playback stopped
     * @param completed whether playback reached the end
     */
    void onPositionChanged(int currentPosition, boolean completed);

    void onReady();

    void onError(int errorCode, String errType);

    /**
     * @param totalPlayableTime length in milliseconds
     * @param remainingTime time left in milliseconds
     */
    void onTimeChanged(int totalPlayableTime, int remainingTime);

    void onPlay();
}
