package nend.ads;

public enum AdShowResult {
    /**
     * Results of an attempt to show an ad.
     */
    AD_SHOW_SUCCESS,
    AD_LOAD_INCOMPLETE,
    AD_REQUEST_INCOMPLETE,
    AD_DOWNLOAD_INCOMPLETE,
    AD_FREQUENCY_NOT_REACHABLE,
    AD_SHOW_ALREADY,
}
