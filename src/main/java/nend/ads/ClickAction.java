package nend.ads;

public enum ClickAction {
    /**
     * The actions a user can take on an ad.
     */
    DOWNLOAD,
    CLOSE,
    INFORMATION,
}
