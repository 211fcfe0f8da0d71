package app.bookmark.list;

import app.bookmark.SelectionMode;

/**
 * SelectionMode の switch 分岐で使う序数の対応表
 */
public final class SelectionStateMapCompat {
    public static final int[] $SwitchMap$app$bookmark$SelectionMode = new int[SelectionMode.values().length];
    public static final int[] $SwitchMap$app$bookmark$SelectionMode$;

    static {
        // Both arrays map NONE to 1 and SELECTING to 2 by ordinal.
        $SwitchMap$app$bookmark$SelectionMode[SelectionMode.NONE.ordinal()] = 1;
        $SwitchMap$app$bookmark$SelectionMode[SelectionMode.SELECTING.ordinal()] = 2;
        // Assigned inside the static block, so it is final yet set only after the first table is
        // filled.
        $SwitchMap$app$bookmark$SelectionMode$ = new int[SelectionMode.values().length];
        $SwitchMap$app$bookmark$SelectionMode$[SelectionMode.NONE.ordinal()] = 1;
        $SwitchMap$app$bookmark$SelectionMode$[SelectionMode.SELECTING.ordinal()] = 2;
    }
}
