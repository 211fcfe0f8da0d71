package ad.video.fullscreen.listeners;

import android.view.View;

import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

public class SkipClickListener implements View.OnClickListener {
    public final FullscreenVideoPlayingActivity activity;

    /**
     * Constructs listener object that points to main view.
     *
     * @param activity main activity
     */
    public SkipClickListener(final FullscreenVideoPlayingActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
    	// All skip handling is left to the activity through h.
    	FullscreenVideoPlayingActivity.h(activity);
    }
}
