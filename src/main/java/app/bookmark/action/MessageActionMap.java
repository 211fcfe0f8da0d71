package app.bookmark.action;

/**
 * DialogKind の switch 分岐で使う序数の対応表
 */
public final class MessageActionMap {
    public static final int[] $SwitchMap$app$bookmark$action$DialogType = new int[DialogKind.values().length];
    public static final int[] $SwitchMap$app$bookmark$action$DialogType$;

    static {
        // This first table covers only the two message dialogs; any other DialogKind reads 0 here.
        $SwitchMap$app$bookmark$action$DialogType[DialogKind.DELETE_ALL_MESSAGE.ordinal()] = 1;
        $SwitchMap$app$bookmark$action$DialogType[DialogKind.PRIVACY_POLICY_MESSAGE.ordinal()] = 2;
        // The second table numbers fifteen dialog types from 1 in this order, so case labels
        // depend on these exact values.
        $SwitchMap$app$bookmark$action$DialogType$ = new int[DialogKind.values().length];
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.FONT_SIZE.ordinal()] = 1;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.DIVISION_VERTICAL.ordinal()] = 2;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.DIVISION_HORIZONTAL.ordinal()] = 3;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.THEME.ordinal()] = 4;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.SWITCHING_DISPLAY.ordinal()] = 5;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.ADD_BOOKMARK.ordinal()] = 6;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.CHANGE_BOOKMARK.ordinal()] = 7;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.ADD_FOLDER.ordinal()] = 8;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.CHANGE_FOLDER.ordinal()] = 9;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.DELETE_FOLDERL_MESSAGE.ordinal()] = 10;
        // DELETE_ALL_MESSAGE and PRIVACY_POLICY_MESSAGE get different numbers here than in the
        // first table (11 and 15 versus 1 and 2).
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.DELETE_ALL_MESSAGE.ordinal()] = 11;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.EXPORT_FILE_HTML_MESSAGE.ordinal()] = 12;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.IMPORT_FILE_BIN_MESSAGE.ordinal()] = 13;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.EXPORT_FILE_BIN_MESSAGE.ordinal()] = 14;
        $SwitchMap$app$bookmark$action$DialogType$[DialogKind.PRIVACY_POLICY_MESSAGE.ordinal()] = 15;
    }
}
