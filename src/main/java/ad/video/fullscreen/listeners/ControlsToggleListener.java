package ad.video.fullscreen.listeners;

import android.view.View;

import ads.sdk.core.ui.state.video.PlayerState;
import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

public class ControlsToggleListener implements View.OnClickListener {
    public final FullscreenVideoPlayingActivity activity;

    /**
     * Constructs listener object that points to main view.
     *
     * @param activity main activity.
     */
    public ControlsToggleListener(final FullscreenVideoPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // After completion the tap does nothing, so the layout set on completion stays in place.
        if (activity.p != PlayerState.COMPLETED) {
            // Each tap flips the controls between visible and invisible.
            if (FullscreenVideoPlayingActivity.a(activity).getVisibility() == View.VISIBLE) {
            	FullscreenVideoPlayingActivity.a(activity).setVisibility(View.INVISIBLE);
            } else {
            	FullscreenVideoPlayingActivity.a(activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
