package nend.ads;

public enum AdRequestResult {
    /**
     * Results of an ad request.
     */
    SUCCESS,
    INVALID_RESPONSE_TYPE,
    FAILED_AD_REQUEST,
    FAILED_AD_DOWNLOAD,
}
