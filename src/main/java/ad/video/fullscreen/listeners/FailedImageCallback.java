package ad.video.fullscreen.listeners;

import android.graphics.Color;

import ads.sdk.core.common.callback.ResultCallback;
import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;
import net.nend.android.internal.ui.views.formats.RoundedImageView;

/**
 * Marks a failed image load by giving the view a light gray background.
 */
public class FailedImageCallback implements ResultCallback {

    public final RoundedImageView imageView;

    /**
     * Constructs callback object that points to main view.
     *
     * @param activity main view
     * @param imageView image view to update
     */
    public FailedImageCallback(final FullscreenVideoPlayingActivity activity, final RoundedImageView imageView) {
        this.imageView = imageView;
    }


    @Override
    public void onResult(final Object error) {
    	// The result must be a Throwable or this cast throws ClassCastException.
        showError((Throwable) error);
    }

    /**
     * The exception is not read; every failure looks the same.
     */
    public void showError(final Throwable ex) {
        imageView.setBackgroundColor(Color.LTGRAY);
    }
}
