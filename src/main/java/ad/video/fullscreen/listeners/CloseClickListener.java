package ad.video.fullscreen.listeners;

import android.view.View;

import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

/**
 * Closes the fullscreen video activity when the view is tapped.
 */
public class CloseClickListener implements View.OnClickListener {
    public final FullscreenVideoPlayingActivity activity;

    /**
     * Constructs listener object that points to main view.
     *
     * @param activity main activity
     */
    public CloseClickListener(final FullscreenVideoPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Finishes the activity directly, without sending a message first.
        activity.finish();
    }
}
