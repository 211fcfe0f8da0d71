package app.bookmark.list;

import app.bookmark.SelectionMode;

/**
 * SelectionMode の switch 分岐で使う序数の対応表
 */
public final class SelectionStateMap {
    /**
     * Holds 1 for NONE and 2 for SELECTING, indexed by ordinal; every other slot stays 0.
     */
    public static final int[] CASE_OF_MODE = new int[SelectionMode.values().length];

    static {
        CASE_OF_MODE[SelectionMode.NONE.ordinal()] = 1;
        CASE_OF_MODE[SelectionMode.SELECTING.ordinal()] = 2;
    }
}
