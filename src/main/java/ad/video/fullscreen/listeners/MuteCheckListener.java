package ad.video.fullscreen.listeners;

import android.widget.CompoundButton;

import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

public class MuteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FullscreenVideoPlayingActivity activity;


    /**
     * Constructs listener object that points to main view.
     *
     * @param activity main activity
     */
    public MuteCheckListener(final FullscreenVideoPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    	// A checked button stores false, so the stored flag is the inverse of the checkbox.
    	FullscreenVideoPlayingActivity.a(activity, !isChecked);
    	// The player reads back the flag just stored, so it must be set on the line before.
    	FullscreenVideoPlayingActivity.e(activity).setMute(FullscreenVideoPlayingActivity.d(activity));
    }
}
