package ad.fullboard.listeners;

import ads.sdk.core.AdCloseListener;
import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;

public class FullBoardCallback implements AdCloseListener {

	public final NendAdFullBoardActivity activity;

	public FullBoardCallback(final NendAdFullBoardActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClose() {
        // Notifies the listener registered under the id the activity returns from a.
        FullBoardListenerRegistry.hide(NendAdFullBoardActivity.a(activity));
    }
}
