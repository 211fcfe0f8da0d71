package nend.ads;

import ads.AdType;

/**
 * AdType の switch 分岐で使う序数の対応表
 */
public class AdFormatSwitchMap {
    public static final int[] CASE_OF_TYPE = new int[AdType.values().length];

    static {
        // Each entry has its own try so a missing constant only leaves that slot at 0.
        try {
            CASE_OF_TYPE[AdType.WEBVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[AdType.DYNAMICRETARGETING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[AdType.THIRD_PARTY_AD_SERVING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[AdType.ADVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
