package nend.ads;

import java.util.EventListener;

import net.nend.android.NendAdView;

public interface NendAdViewListener extends EventListener {
    /**
     * Callbacks for the ad view's life cycle.
     */
    void onAdLoaded(NendAdView nendAdView);

    void onAdFailed(NendAdView nendAdView);

    void onAdClicked(NendAdView nendAdView);

    void onAdClosed(NendAdView nendAdView);
}
