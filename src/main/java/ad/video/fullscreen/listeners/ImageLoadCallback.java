package ad.video.fullscreen.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;

import ads.sdk.core.common.callback.ResultCallback;
import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;
import net.nend.android.internal.ui.views.formats.RoundedImageView;

/**
 * Shows a loaded bitmap and clears any gray failure background.
 */
public class ImageLoadCallback implements ResultCallback {

	public final RoundedImageView imageView;


	/**
	 * Constructs callback object that points to main view.
	 *
	 * @param activity main view
	 * @param imageView image view to update
	 */
	public ImageLoadCallback(final FullscreenVideoPlayingActivity activity, final RoundedImageView imageView) {
		this.imageView = imageView;
	}


	@Override
	public void onResult(final Object image) {
		// The result must be a Bitmap or this cast throws ClassCastException.
		showImage((Bitmap) image);
	}


	public void showImage(final Bitmap image) {
		imageView.setImageBitmap(image);
		imageView.setBackgroundColor(Color.TRANSPARENT);
	}
}
