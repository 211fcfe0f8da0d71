package ad.video.fullscreen.listeners;

import java.util.ArrayList;

import ads.sdk.core.ui.state.video.PlayerState;

/**
 * Holds every player state once, in the order PREPARING, PLAYING, PAUSING, COMPLETED.
 */
public final class PlayerStateList extends ArrayList<PlayerState> {
    public PlayerStateList() {
        super();

        add(PlayerState.PREPARING);
        add(PlayerState.PLAYING);
        add(PlayerState.PAUSING);
        add(PlayerState.COMPLETED);
    }
}
