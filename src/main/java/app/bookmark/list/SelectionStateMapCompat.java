package app.bookmark.list;

import app.bookmark.SelectionMode;

/**
 * SelectionMode の switch 分岐で使う序数の対応表
 */
public final class SelectionStateMapCompat {
    public static final int[] CASE_OF_MODE = new int[SelectionMode.values().length];
    public static final int[] CASE_OF_MODE_COPY;

    static {
        // Both arrays map NONE to 1 and SELECTING to 2 by ordinal.
        CASE_OF_MODE[SelectionMode.NONE.ordinal()] = 1;
        CASE_OF_MODE[SelectionMode.SELECTING.ordinal()] = 2;
        // Assigned inside the static block, so it is final yet set only after the first table is
        // filled.
        CASE_OF_MODE_COPY = new int[SelectionMode.values().length];
        CASE_OF_MODE_COPY[SelectionMode.NONE.ordinal()] = 1;
        CASE_OF_MODE_COPY[SelectionMode.SELECTING.ordinal()] = 2;
    }
}
