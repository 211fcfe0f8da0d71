package ad.fullboard.listeners;

import android.view.View;

import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;

public class FullBoardCloseClickListener implements View.OnClickListener {

	public final NendAdFullBoardActivity activity;

	public FullBoardCloseClickListener(final NendAdFullBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// b runs before finish so it acts while the activity is still open.
		NendAdFullBoardActivity.b(activity);
        activity.finish();
	}
}
