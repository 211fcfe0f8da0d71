package nend.ads;

import net.nend.android.NendAdView;

public interface NendAdViewEvents extends NendAdViewListener {

    /**
     * Adds a ready callback to the standard ad events.
     */
    void onAdViewReady(NendAdView adView);
}
