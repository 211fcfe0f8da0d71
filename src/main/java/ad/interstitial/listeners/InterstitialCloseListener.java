package ad.interstitial.listeners;

import ad.view.DismissDelegate;
import net.nend.android.internal.ui.activities.interstitial.NendAdInterstitialActivity;

/**
 * Ends the interstitial activity when the view is dismissed.
 */
public class InterstitialCloseListener implements DismissDelegate {
	public final NendAdInterstitialActivity activity;

	public InterstitialCloseListener(final NendAdInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.finish();
	}
}
