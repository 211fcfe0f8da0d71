package nend.ads;

public interface AdInfoListener {
    /**
     * Called after an impression is sent and when the ad is clicked.
     */
    void onImpression(AdInfo info);
    void onClick(AdInfo info);
}
