package ad.video.fullscreen.listeners;

import android.view.View;

import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

public class PlayerCommandClickListener implements View.OnClickListener {
    public final FullscreenVideoPlayingActivity activity;

    /**
     * Constructs listener object that points to main view.
     *
     * @param activity main activity
     */
    public PlayerCommandClickListener(final FullscreenVideoPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Sends message 3 with no bundle; the receiver must accept a null payload.
        FullscreenVideoPlayingActivity.b(activity).send(3, null);
    }
}
