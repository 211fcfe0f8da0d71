package ads.sdk.core.ui.state.video;

/**
 * State of the fullscreen video player.
 */
public enum PlayerState {
    PREPARING,
    PLAYING,
    PAUSING,
    COMPLETED,
}
