package nend.ads;

import ads.AdType;

/**
 * AdType の switch 分岐で使う序数の対応表
 */
public class AdFormatSwitchMap {
    public static final int[] $SwitchMap$ads$AdType = new int[AdType.values().length];

    static {
        // Each entry has its own try so a missing constant only leaves that slot at 0.
        try {
            $SwitchMap$ads$AdType[AdType.WEBVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$AdType[AdType.DYNAMICRETARGETING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$AdType[AdType.THIRD_PARTY_AD_SERVING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$AdType[AdType.ADVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
