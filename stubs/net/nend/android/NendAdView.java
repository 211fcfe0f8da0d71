/*
 * Stand-in for the ad network SDK's banner view, which is not available here: a plain layout that
 * NendAdViewListener and NendAdViewEvents name in their callbacks.
 */
package net.nend.android;

import android.content.Context;
import android.widget.RelativeLayout;

public class NendAdView extends RelativeLayout {

    public NendAdView(Context context) {
        super(context);
    }
}
