package ad.video.fullscreen.listeners;

import android.view.View;

import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

public class ReplayClickListener implements View.OnClickListener {
    public final FullscreenVideoPlayingActivity activity;

    /**
     * Constructs listener object that points to main view.
     *
     * @param activity main activity
     */
    public ReplayClickListener(final FullscreenVideoPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // f runs before g, the same call onReady makes, so the order must be kept.
        FullscreenVideoPlayingActivity.f(activity);
        FullscreenVideoPlayingActivity.g(activity);
    }
}
