package app.bookmark.list;

import app.bookmark.SelectionMode;

/**
 * SelectionMode の switch 分岐で使う序数の対応表
 */
public final class SelectionStateMap {
    /**
     * Holds 1 for NONE and 2 for SELECTING, indexed by ordinal; every other slot stays 0.
     */
    public static final int[] $SwitchMap$app$bookmark$SelectionMode = new int[SelectionMode.values().length];

    static {
        $SwitchMap$app$bookmark$SelectionMode[SelectionMode.NONE.ordinal()] = 1;
        $SwitchMap$app$bookmark$SelectionMode[SelectionMode.SELECTING.ordinal()] = 2;
    }
}
